package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import net.mileRel.UneditableContentBox;

/**
 * A key pressed on a card opens the card for editing.
 */
public final class ContentBoxKeyListener implements KeyListener {
	private UneditableContentBox box;
	
	/**
	 * Constructor
	 * @param box
	 */
	public ContentBoxKeyListener(UneditableContentBox box) {
		this.box = box;
	}
	
	@Override
	public final void keyTyped(KeyEvent e) {}
	@Override
	public final void keyReleased(KeyEvent e) {}
	@Override
	public final void keyPressed(KeyEvent e) {
		this.box.makeEditable();
	}
}
