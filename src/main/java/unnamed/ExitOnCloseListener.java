package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import net.mileRel.BasicEditor;

/** Exits the application when the window is closing
 */
public final class ExitOnCloseListener extends WindowAdapter{

	public ExitOnCloseListener(BasicEditor wframe) { super(); }
      
	/**
	 * This ends the whole JVM, not only this window.
	 */
	public final void windowClosing(WindowEvent e) { System.exit(0); }
}
