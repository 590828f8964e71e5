package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.mileRel.InitDialog;

/**
 * Action to perform when User Presses exit button.
 *
 */
public final class ExitAction implements ActionListener {

	public ExitAction(InitDialog dialog) {}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Ends the JVM at once with status 0; the dialog argument is not kept.
		System.exit(0);
	}
}
