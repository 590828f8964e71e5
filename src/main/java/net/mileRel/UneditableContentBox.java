/*
 * Panel that shows a card's text in an HTML text pane inside a scroll pane, with click and key
 * listeners attached. putImage stores images in the document's imageCache property, the dictionary
 * that Swing's HTML image views look up by URL before loading. makeEditable, which works only
 * while editPermission is true, replaces the pane with the shared WriterFrame.aliveCard and copies
 * the id, section, text, image count and the card's images into it.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.DefaultStyledDocument;

import net.miginfocom.swing.MigLayout;

import unnamed.ContentBoxClickListener;
import unnamed.ContentBoxKeyListener;

public class UneditableContentBox extends JPanel {
    public JTextPane m_monitor;
	public int id = -1;
	public int section_id = -1;
	public DefaultStyledDocument m_doc;
	public boolean editPermission = true;
	public int imageCount;

	public UneditableContentBox() {

		setBackground(Color.white);
		m_monitor = new JTextPane();
		m_doc = new DefaultStyledDocument();
        m_monitor.setDocument(m_doc);
        m_monitor.setContentType("text/html");
        m_monitor.addMouseListener(new ContentBoxClickListener(this));
        m_monitor.addKeyListener(new ContentBoxKeyListener(this));
        // WriterFrame.aliveCard must exist before any box is built, because its preferred size
        // sets the size of this pane.
        m_monitor.setPreferredSize(WriterFrame.aliveCard.getPreferredSize());
        setLayout(new MigLayout());
        
        add(new JScrollPane(m_monitor), "dock center");
		
	}
	
	
	public void makeEditable(){
		if(!editPermission)return;
	
		// Removing the scroll pane leaves aliveCard as the only child, and adding aliveCard here
		// detaches it from any previous parent, since a Swing component has only one parent.
		removeAll();
		WriterFrame.aliveCard.id = id;
		WriterFrame.aliveCard.section_id = section_id;
		WriterFrame.aliveCard.m_monitor.setText(m_monitor.getText());
		WriterFrame.aliveCard.imageCount = imageCount;
		try {
			ResultSet rs1 = WriterFrame.stat
					.executeQuery("select * from images where content_id ="
							+ id + ";");
			while (rs1.next()) {
				ImageIcon icon = new ImageIcon(
						Crypt4Writer.decrypt2Bytes(rs1
								.getBytes("image")));
				WriterFrame.aliveCard.cacheImage(
						"http:\\" + rs1.getInt("id"),
						(icon).getImage());
			}
		} catch (SQLException e1) {
			JOptionPane.showMessageDialog(null, "The card's images could not be read: " + e1.getMessage());
		}
		
		WriterFrame.aliveCard.setVisible(true);
		add(WriterFrame.aliveCard);
		revalidate();
		repaint();
		WriterFrame.aliveCard.m_monitor.grabFocus();
	}
	
	public void putImage(String path, Image aImage) {
		// sets an image in this document's image cache.
		URL key = null;
		try {
			Dictionary cache = (Dictionary) m_monitor.getDocument()
					.getProperty("imageCache");
			// The cache is created on first use and kept on the document, so later calls add to
			// it.
			if (cache == null) {
				cache = new Hashtable();
				m_monitor.getDocument().putProperty("imageCache", cache);
			}

			key = new URL(path);
			cache.put(key, aImage);

		} catch (MalformedURLException e) {
			
		}

	}


}
