package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.mileRel.UneditableContentBox;

/**
 * A click on a card's text opens the card for editing.
 */
public final class ContentBoxClickListener implements MouseListener {
	private UneditableContentBox box;
	
	/**
	 * Constructor
	 * @param box
	 */
	public ContentBoxClickListener(UneditableContentBox box) {
		this.box = box;
	}
	
	@Override
	public final void mouseClicked(MouseEvent arg0) {
		// makeEditable does nothing where the box has no edit permission, as in Reader.
		this.box.makeEditable();
	}
	@Override
	public final void mouseEntered(MouseEvent arg0) { }
	@Override
	public final void mouseExited(MouseEvent arg0) { }
	@Override
	public final void mousePressed(MouseEvent arg0) { }
	@Override
	public final void mouseReleased(MouseEvent arg0) { }
}
