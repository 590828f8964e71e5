/*
 * A card editor that extends BasicEditor with toolbar buttons for questions, delete and image
 * attach, tied to a database content row by id. attachImageToThis reads a chosen file and stores
 * its encrypted bytes in images, raises the card's image_count, and inserts an img tag. The tag's
 * src is built from the generated key, and the image goes into the document's imageCache under
 * that same string. updateThis saves the encrypted text, and deleteContent deletes the question,
 * organizer and image rows before the content row. makeUneditable passes the text and image to the
 * parent UneditableContentBox and then removes this box.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import unnamed.AttachImageAction;
import unnamed.BoxKeyListener;
import unnamed.BoxFocusListener;
import unnamed.ImageFileFilter;
import unnamed.OpenQuestionAction;
import unnamed.RemoveBoxAction;

public class EditableContentBox extends BasicEditor {

	/**
	 * Content row key used by every SQL statement here; -1 until assigned.
	 */
	public int id = -1;
	public int section_id = -1;
	public JButton addQsnBtn;
	private SmallButton deleteButton;
	private SmallButton attachImageButton;
	public int imageCount = 0;
	/**
	 * True while attachImageToThis runs, and set false again on each of its return paths.
	 */
	public boolean stickFocus;
	/**
	 * Key of the last inserted image; it forms the img src here and in makeUneditable.
	 */
	private int lastImageId;

	public EditableContentBox() {
		super();
		this.setBorder(new LineBorder(Color.black));
		ImageIcon qsnImageIcon = new ImageIcon(this.getClass().getResource(
				"/imgs/key_question.png"));
		this.stickFocus = false;
		Action openBoxAction = new OpenQuestionAction(this, "New",
				qsnImageIcon);
		this.addQsnBtn = new SmallButton(openBoxAction,
				"Add Questions to this card (Ctrl-?).");

		m_toolBar.addSeparator();
		this.m_toolBar.add(addQsnBtn);

		ImageIcon deleteIcon = new ImageIcon(this.getClass().getResource(
				"/imgs/delete.png"));
		Action removeAction = new RemoveBoxAction(this, "Delete", deleteIcon);
		this.deleteButton = new SmallButton(removeAction,
				"Delete this card(Ctrl-Delete).");
		this.m_toolBar.add(this.deleteButton);
		ImageIcon attachIcon = new ImageIcon(this.getClass().getResource(
				"/imgs/attachpin.png"));
		Action attachAction = new AttachImageAction(this, "Attach an Image",
				attachIcon);
		this.attachImageButton = new SmallButton(attachAction,
				"Attach an Image to this card.");
		this.m_toolBar.add(this.attachImageButton);
		this.m_monitor.addKeyListener(new BoxKeyListener(this));
		this.m_monitor.addFocusListener(new BoxFocusListener(this));
	}

	public void attachImageToThis() {
		stickFocus = true;

		final JFileChooser fc = new JFileChooser();
		final FileFilter imageFiles = new ImageFileFilter(this);
		fc.setFileFilter(imageFiles);
		int returnVal = fc.showOpenDialog(WriterFrame.instance);
		if (returnVal != JFileChooser.APPROVE_OPTION) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			stickFocus = false;
			return;

		}

		// finally add this image
		File imageFile = fc.getSelectedFile();

		FileInputStream fileInputStream = null;
		try {
			fileInputStream = new FileInputStream(imageFile);
		} catch (FileNotFoundException e1) {
			JOptionPane.showMessageDialog(null, "The image could not be opened: " + e1.getMessage());
			stickFocus = false;
			return;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try {
			// Copies in 1 KB chunks, e.g. a 2500-byte file reads 1024, 1024, then 452 bytes.
			for (int readNum; (readNum = fileInputStream.read(buf)) != -1;) {
				bos.write(buf, 0, readNum);

			}
			fileInputStream.close();
		} catch (IOException ex) {
			// On a read error the bytes read so far are still stored.
			System.err.println(ex.getMessage());
		}

		byte[] bytes = bos.toByteArray();

		try {
			PreparedStatement preparedStatement = WriterFrame.dbConnection
					.prepareStatement("INSERT INTO images(image,content_id) VALUES (?,?)");
			preparedStatement.setBytes(1, Crypt4Writer.encrypt(bytes));
			preparedStatement.setInt(2, this.id);

			int affectedRows = preparedStatement.executeUpdate();

            if (affectedRows > 0) {
             	ResultSet resultSet = preparedStatement.getGeneratedKeys();

				// Keeps the last key the result set returns, or 0 if it returns none.
				this.lastImageId = 0;
				while (resultSet.next()) {
					lastImageId = resultSet.getInt(1);
				}
				resultSet.close();
				preparedStatement.close();
				preparedStatement = WriterFrame.dbConnection
						.prepareStatement("UPDATE content set image_count = image_count+1 where id=?");
				preparedStatement.setInt(1, this.id);
				preparedStatement.executeUpdate();
				// Saved so makeUneditable can hand the same image to the uneditable view.
				WriterFrame.ii = new ImageIcon(bytes); // for setting icon
															// later
				HTMLEditorKit kit = (HTMLEditorKit) m_monitor.getEditorKit();
				// E.g. key 7 gives src "http:\7"; cacheImage gets the identical string, so the
				// view finds the image in the cache.
				String html = "<img src=\"http:\\" + this.lastImageId + "\" >";
				kit.insertHTML((HTMLDocument) m_doc,
						m_monitor.getCaretPosition(), html, 0, 0,
						HTML.Tag.IMG);
				this.cacheImage("http:\\" + this.lastImageId,
						WriterFrame.ii.getImage());
				// Hiding and reshowing forces the box to lay out and repaint with the new image.
				this.setVisible(false);
				this.setVisible(true);
				// Hiding the box took the focus from it; it comes back so that leaving the card saves it.
				m_monitor.grabFocus();
			} else {
				JOptionPane.showMessageDialog(null,
						"failed to attach image");
			}

			preparedStatement.close();

		} catch (Exception eek) {
			JOptionPane.showMessageDialog(null, "failed to attach image: " + eek.getMessage());
		}

		stickFocus = false;
	}

	/**
	 * Swing's HTML image view looks up an img src in the document's imageCache dictionary before
	 * loading it. The dictionary is created on first use, and keys that are not valid URLs are
	 * silently skipped.
	 */
	final void cacheImage(String key, Image image) {

		Dictionary<URL, Image> cache = (Dictionary<URL, Image>) (this.m_monitor
				.getDocument().getProperty("imageCache"));
		if (cache == null) {
			cache = new Hashtable<URL, Image>();
			this.m_monitor.getDocument().putProperty("imageCache", cache);
		}

		try {

			URL url = new URL(key);
			cache.put(url, image);
		} catch (MalformedURLException e) {
		}
	}

	/**
	 * The parent must be an UneditableContentBox, or the cast fails. A detached box returns
	 * without doing anything.
	 */
	public void makeUneditable() {

		if (this.getParent() == null) {
			return;
		}
		// Copies the HTML and registers the image under the same src key so it shows there too.
		// This box is then hidden and removed.
		UneditableContentBox p = (UneditableContentBox) this.getParent();
		p.m_monitor.setText(this.m_monitor.getText());
		JScrollPane pane = new JScrollPane(p.m_monitor);
		this.getParent().add(pane);
		if (WriterFrame.ii != null) {
			p.putImage("http:\\" + this.lastImageId,
					WriterFrame.ii.getImage());
		}
		this.setVisible(false);
		this.getParent().repaint();
		this.getParent().remove(this);
	}

	public void removeThis() {
		// The row is deleted even when the box is no longer attached to a parent.
		EditableContentBox.deleteContent(this.id);
		if (this.getParent() == null) {
			return;
		}
		WriterFrame.rightPanel.cbs.remove(this);

		// Hides the parent, removes it from the grandparent, then drops this box from its parent.
		// The right panel count goes down by one.
		this.getParent().setVisible(false);
		this.getParent().getParent().invalidate();
		this.getParent().getParent().remove(this.getParent());
		this.getParent().remove(this);
		WriterFrame.rightPanel.adjustRightmostPanel(-1);
	}

	public void updateThis() throws SQLException {
		if (this == null) {
			return;
		}
		// Text from WriterFrame.extactFrom is encrypted and written as a batch of one update.
		String text = WriterFrame.extactFrom(this);
		PreparedStatement preparedStatement;
		preparedStatement = WriterFrame.dbConnection
				.prepareStatement("update content set text = ? where id = ? ;");
		preparedStatement.setBytes(1, Crypt4Writer.encrypt(text));
		preparedStatement.setInt(2, this.id);
		preparedStatement.addBatch();
		preparedStatement.executeBatch();
		preparedStatement.close();
	}

	/**
	 * Child tables are cleared before the content row. The first failing statement stops the rest
	 * and shows a message.
	 */
	public static void deleteContent(int id) {
		try {

			WriterFrame.stat
					.executeUpdate("delete from question_options  where content_id = "
							+ id);
			WriterFrame.stat
					.executeUpdate("delete from question_titles  where content_id = "
							+ id);
			WriterFrame.stat
					.executeUpdate("delete from content_organizer  where content_id = "
							+ id);
			WriterFrame.stat
					.executeUpdate("delete from images where content_id = "
							+ id);
			WriterFrame.stat
					.executeUpdate("delete from content  where id = " + id);
		} catch (SQLException e1) {
			JOptionPane.showMessageDialog(null, "The card could not be deleted: " + e1.getMessage());
		}
	}
}
