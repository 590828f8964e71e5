/*
 * Shows a question's HTML title as a read-only 600 by 100 text pane, keeping its question, content
 * and section ids for the mouse listener it registers on itself.
 */
package net.mileRel;

import java.awt.Dimension;

import javax.swing.JTextPane;

import unnamed.QuestionBoxMouseListener;

public class QuestionBox extends JTextPane
{
	public int questionId = -1 , contentId = -1 , sectionId = -1;
	public static Dimension defDimension;
	
	public QuestionBox( int qId , int contId , int sId, String title )
	{
		super();
		questionId = qId;
		contentId = contId;
		sectionId = sId;
		defDimension = new Dimension( 600 , 100 );
		this.setPreferredSize( defDimension );
		this.setSize( defDimension );
		this.setContentType( "text/html" );
		this.setText( title );
		this.setEditable( false );
		this.addMouseListener( new QuestionBoxMouseListener( this ) );
	}
}
