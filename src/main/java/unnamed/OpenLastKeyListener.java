package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import net.mileRel.InitDialog;
import net.mileRel.WriterFrame;

/**
 * Just to save a stroke. On pressing enter, the program moves to last viewed file directly.
 *
 */
public final class OpenLastKeyListener implements KeyListener {
	
	private InitDialog dialog;
	
	/**
	 * Constructor
	 * @param dialog
	 */
	public OpenLastKeyListener(InitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void keyTyped(KeyEvent e) {}

	@Override
	public final void keyReleased(KeyEvent e) {}

	@Override
	public final void keyPressed(KeyEvent e) {
		// Enter takes whatever the recent list shows, including index 0, which OpenFileAction
		// would skip.
		if( e.getKeyCode() == KeyEvent.VK_ENTER ) {
			WriterFrame.fileName = (String)this.dialog.openLastEdited.getSelectedItem();
			WriterFrame.isFileChoosen = true;
			this.dialog.dispose();
		}
	}
}
