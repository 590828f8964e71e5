/*
 * Modal dialog that fills a text field with the decrypted name from the users row with id 1 and
 * offers OK and Cancel buttons, whose listeners receive the dialog. getNameField lets those
 * listeners read the edited name.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import unnamed.AuthorNameSaveListener;
import unnamed.DisposeListener;

// Dialog to change the author name
public class UpdateAuthorDialog extends JDialog {
	private JTextField nameField;
	public JButton okBtn, cancelBtn;

	public UpdateAuthorDialog(Frame frame) {
		super(frame, "Change Author Name", true);
		UpdateAuthorDialog app = this;
		setBackground(Color.white);
		setLayout(new MigLayout());

		okBtn = new JButton("Okey");
		okBtn.addActionListener(new AuthorNameSaveListener(app));		
		cancelBtn = new JButton("Cancel");
		cancelBtn.addActionListener(new DisposeListener(app));
		
		nameField = new JTextField(20);
		ResultSet rs;
		try {
			// A failed read leaves the field empty and only shows a message, so the dialog still
			// opens.
			rs = WriterFrame.stat.executeQuery("select * from users where id=" + 1);
			if (rs.next()) {
				nameField.setText(Crypt4Writer.decrypt(rs.getBytes("name")));
			}
		} catch (SQLException e) {
			JOptionPane.showMessageDialog(null, "The author's name could not be read: " + e.getMessage());
		}

		add(new JLabel("Your Name: "));
		add(nameField);

		JPanel auxPw = new JPanel();
		auxPw.setLayout(new FlowLayout());
		auxPw.add(okBtn);
		auxPw.add(cancelBtn);
		add(auxPw, "south");

		pack();

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Puts the top-left corner 250 px left of and 150 px above the screen centre, which
		// centres a 500 by 300 dialog whatever size pack chose.
		setLocation(screenSize.width / 2 - 250, screenSize.height / 2 - (300 / 2));
		// The dialog is modal, so this call blocks the constructor's caller until the dialog is
		// hidden or disposed.
		setVisible(true);
	}

	/**
	 * Static accessor for listeners in other packages.
	 */
	public static JTextField getNameField(UpdateAuthorDialog dialog) {
		return dialog.nameField;
	}

}
