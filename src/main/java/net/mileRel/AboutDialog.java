/*
 * Builds and shows a modal about box: an HTML pane with the version heading and a clickable link,
 * over a panel holding a Dismiss button, placed near the screen centre.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import net.miginfocom.swing.MigLayout;

import unnamed.DisposeListener;
import unnamed.LinkClickListener;

public class AboutDialog extends JDialog {
	public JButton okBtn;

	public AboutDialog(Frame frame) {
		super(frame, Messages.getString("WriterFrame.27"), true); //$NON-NLS-1$
		this.setBackground(Color.white);
		this.setLayout(new MigLayout());
		okBtn = new JButton("Dismiss"); //$NON-NLS-1$
		okBtn.addActionListener(new DisposeListener(this));
		JPanel dailogPane = new JPanel();

		dailogPane.add(this.okBtn);
		JTextPane clickableHyperlink = new JTextPane();
		clickableHyperlink.setContentType("text/html"); //$NON-NLS-1$
		// The text after the version number depends on WriterFrame.isBeta.
		clickableHyperlink.setText(
				"<html><body><h3>Smart Crammer ( Writer ) - v" //$NON-NLS-1$
						+ WriterFrame.currentVersion
						+ (WriterFrame.isBeta ? " (beta) " : "+</h3>") + "<p>Please visit <a href=\"http://www.product-site.example\" >Smart Crammer Website</a> to learn more.</p></body></html>"); //$NON-NLS-1$ //$NON-NLS-2$  //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
		clickableHyperlink.setPreferredSize(new Dimension(300, 120));
		// Link clicks go to LinkClickListener, which is given this dialog.
		clickableHyperlink.addHyperlinkListener(new LinkClickListener(this));
		clickableHyperlink.setEditable(false);

		super.add(clickableHyperlink, "dock center");
		super.add(dailogPane, "south");
		super.pack();

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Offsets the top-left corner from the centre, e.g. a 1920x1080 screen gives (710, 390).
		super.setLocation(d.width / 2 - 250, d.height / 2 - 150);
		// The dialog is modal, so this call blocks until Dismiss disposes it.
		super.setVisible(true);
	}
}
