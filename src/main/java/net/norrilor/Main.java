/*
 * Entry point: applies the system look and feel, then accepts at most one argument as the file for
 * WriterFrame to open. More than one argument shows a message and exits with status 0. Otherwise
 * the main WriterFrame is built.
 */
package net.norrilor;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import net.mileRel.WriterFrame;

public class Main {
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
		}
		switch (args.length) {
		case 0:
			break;
		case 1:
			WriterFrame.fileName = args[0];
			WriterFrame.isFileChoosen = true;
			break;
		default:
			JOptionPane
					.showMessageDialog(
							null,
							"Sorry but in this software you can open only a single file at a time."
									+ args.length);
			System.exit(0);
		}
		@SuppressWarnings("unused")
		WriterFrame fram = new WriterFrame();
	}
}
