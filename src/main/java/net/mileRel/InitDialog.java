/*
 * Builds and shows a modal welcome dialog where the user can create a file, open one, pick a
 * recent file or cancel, beside an HTML information pane. The constructor clears
 * WriterFrame.isFileChoosen, calls URLReader.Check4updates, fills the recent-file combo from
 * WriterFrame.ri, and hands this dialog to each listener it registers on the buttons, the combo
 * and the pane. Layout is MigLayout with the pane docked in the center and the button row docked
 * south. Because the dialog is modal, the final setVisible(true) blocks the caller until the
 * dialog closes.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import net.miginfocom.swing.MigLayout;

import unnamed.SaveFileAction;
import unnamed.OpenFileAction;
import unnamed.OpenLastKeyListener;
import unnamed.ExitAction;
import unnamed.LinkClickListener;

public class InitDialog extends JDialog
{
	/**
	 * Public so that the listener objects given this dialog can reach the controls.
	 */
	public JButton newBtn, openBtn, cancelBtn;
	public JComboBox openLastEdited;
	
	public InitDialog( Frame parent )
	{
		super( parent , "Welcome" , true );
		// Set to false on every construction, before any control exists that could change it.
		WriterFrame.isFileChoosen = false;
		
		this.setBackground( Color.white );
		this.setLayout( new MigLayout() );
		
		// check for updates.
		URLReader.Check4updates();
		
		// create the button instances...
		newBtn = new JButton( "+ Create" );
		openBtn = new JButton( "Open" );
		cancelBtn = new JButton( "Cancel" );
		new JButton( "Open Last Edited File" );
		
		// Add button listeners...
		newBtn.addActionListener( new SaveFileAction( this ) );
		openBtn.addActionListener( new OpenFileAction( this ) );
		
		// Initialize the recent files list
		int liItems = 1;
		// One extra slot holds the header entry; with three recent files the array has length 4,
		// index 0 is "Recent files" and indices 1 to 3 take ri.get(0) to ri.get(2), while an empty
		// ri leaves only the header.
		String resArray[] = new String[WriterFrame.ri.size()+liItems];
		resArray[0] = "Recent files";
		
		for( int i = liItems ; i < resArray.length ; i++ )
			resArray[i] = WriterFrame.ri.get( i-liItems );
		// Index 0 of the combo is the header text, not a file path.
		openLastEdited = new JComboBox( resArray );
		openLastEdited.addKeyListener( new OpenLastKeyListener( this ) );
		
		// Add the cancel button listener...
		cancelBtn.addActionListener(new ExitAction( this ) );
		
		JTextPane infoPane = new JTextPane();
		infoPane.setContentType( "text/html" );
		infoPane.setText( "<html><body>" +
				"<h3>About Smart Crammer (Writer)</h3>" +
				"<p style=\"font-family:calibri;text-indent:20px;\">Smart Crammer is a free of charge software to aid the " +
				"memorization process. You can use this software to make your own notes, " +
				"or you can download from many freely available notes ( modules ) " +
				"on <a href=\"http://www.study-notes.example\">study-notes.example</a>.</p>" +
				"<p style=\"font-family:calibri;text-indent:20px;\">This is the \"writer\" component of Smart Crammer, you can use " +
				"the <strong>writer</strong> to make your own notes, and take advantage from psychological " +
				"<a href=\"http://en.wikipedia.org/wiki/Spaced_repetition\">spacing effect.</p>" +
				"<p style=\"font-family:calibri;text-indent:20px;\">And, if you make a good quality module (set of notes) for a particular " +
				"subject or topic, you can <a href=\"http://www.study-notes.example/upload\">share / sell your module</a> on <a href=\"http://www.study-notes.example\">study-notes.example</a>.</p>" +
				"<p style=\"font-family:calibri;text-indent:20px;\">You can help milerel improve by sharing your " +
				"modules on our website. <a href=\"http://www.study-notes.example/faq.php\">Learn more</a> here.</p>" +
				"</body></html>" );
		infoPane.setPreferredSize( new Dimension( 500 , 300 ) );
		infoPane.addHyperlinkListener( new LinkClickListener( this ) );
		// A JTextPane only fires hyperlink events while it is not editable, so this is what lets
		// LinkClickListener receive link clicks.
		infoPane.setEditable( false );
		
		this.add( new JScrollPane( infoPane ) , "dock center" );
		
		JPanel btnPane = new JPanel();
		btnPane.add( newBtn );
		this.add( btnPane , "dock south" );
		
		if( openLastEdited != null )
			btnPane.add( openLastEdited );
		btnPane.add( openBtn );
		btnPane.add( cancelBtn );
		
		// pack must come before setLocation and setVisible so the dialog has its final size when
		// shown.
		this.pack();
		// initialize window at the middle of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The offsets are half of the pane's preferred 500 by 300, so on a 1920 by 1080 screen the
		// top-left corner lands at (710, 390).
		this.setLocation( screenSize.width/2 - 250 , screenSize.height/2 - 150 );
		
		this.setResizable( false );
		// Blocks here until the modal dialog is disposed or hidden.
		this.setVisible( true );
	}
}
