/*
 * Modal dialog for creating or editing a question of one of three types: multiple choice,
 * true/false, or single word/line answer. Both constructors call doCommonStuff to build the shared
 * widgets. The add constructor then attaches InsertQuestionAction; the edit constructor reads the
 * stored type and answer rows, fills the matching widgets, rebuilds the panel with the
 * adjustPanel4 method for that type and attaches UpdateQuestionAction. Index 0 of the type combo
 * is a prompt, and validateValues and the layout methods switch on indices 1 to 3. Static getters
 * expose private widgets to listener classes in another package.
 */
package net.mileRel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import unnamed.OptionEditor;
import unnamed.InsertQuestionAction;
import unnamed.UpdateQuestionAction;
import unnamed.CancelAction;
import unnamed.AddOptionAction;
import unnamed.QuestionTypeListener;
import unnamed.DeleteQuestionAction;

public class QuestionDialog extends JDialog
{
	/**
	 * In the add constructor id keeps -1; only the edit constructor sets it to the stored
	 * question's id.
	 */
	public int id = -1 , content_id = -1 , section_id = -1;				// -1 means no data at the time, null values :)
	public BasicEditor q_title;
	public Vector<OptionEditor> options;
	public JButton addEditBtn , cancelBtn;
	
	private JComboBox questionTypeBox;
	protected JButton appendBtn; // dynamic part of the dialog...
	private JPanel contentPanel; // again the dynamic part of the dialog.
	private JButton deleteBtn;
	private JScrollPane scrollPane;
	
	private ButtonGroup optionGroup;
	
	private JComboBox answerBox;
	private JTextField answerField;
	/**
	 * Row id of the stored answer for true/false and single-answer questions; set only while
	 * loading in the edit constructor, otherwise it stays 0.
	 */
	private int answerId;
	
	public QuestionDialog( Frame parent , int content_id , int section_id)
	{
		super( parent , "add question" , true );	
		this.content_id = content_id;
		this.section_id = section_id;
		// Must run first, since addEditBtn is created there.
		doCommonStuff();
		addEditBtn.addActionListener( new InsertQuestionAction( this ) );
		this.setVisible( true );
	}
	
	public boolean validateValues()
	{
		// Checked for every type, including when no type has been chosen.
		if( q_title.m_doc.getLength() == 0 )
		{
			JOptionPane.showMessageDialog( null , "You cannot leave the question box empty." );
			return false;
		}
		// validate the other inputs according to the question type
		switch( questionTypeBox.getSelectedIndex()  )
		{
			case 1: // Multiple choice...
				boolean anyCorrect = false;
				if( options.size() < 2 )
				{
					JOptionPane.showMessageDialog( null , "At least two options are required." );
					return false;
				}
				// Every option is checked for empty text; anyCorrect becomes true when at least
				// one option's radio button is selected.
				for( int i = 0 ; i < options.size() ; i++ )
				{
					if( options.elementAt( i ).correctButton.isSelected() )
						anyCorrect =  true;
					if( options.elementAt( i ).m_doc.getLength() == 0 )
					{
						JOptionPane.showMessageDialog( null , "You cannot leave the any option empty." );
						return false;
					}
				} // --- for ---
				if( !anyCorrect )
				{
					JOptionPane.showMessageDialog( null , "Mark exactly one option as correct." );
					return false;
				}
				break; // case 1: -> validation for multiple choice question.
			case 2:
				// validation for true false questions....
				if( answerBox.getSelectedIndex() == 0 )
				{
					JOptionPane.showMessageDialog( null , "Specify Correct Answer." );
					return false;
				}
			break; // case 2:
			case 3:
				if( answerField.getText().length() == 0 )
				{
					JOptionPane.showMessageDialog( null , "You cannot leave the answer field empty." );
					return false;
				}
			break; // case 3:
		} // END switch
		return true;
	} // validateValues(...)
	
	public QuestionDialog( WriterFrame parent , int id , int content_id, int section_id , String title )
	{
		super( parent , "Edit question" , true );
		// Runs before the title is set, because q_title is created there.
		doCommonStuff();
		this.q_title.m_monitor.setText( title );
		this.content_id = content_id;
		this.section_id = section_id;
		this.id = id; // question id...
		try{ // get the question type...
			// Selecting the stored type fires the item listener added in doCommonStuff whenever
			// the stored index differs from 0, before any option row is read.
			ResultSet quesType = WriterFrame.stat.executeQuery( "select question_type from question_titles where id = "+this.id );
			while( quesType.next() ) // must be a single row
			{
				questionTypeBox.setSelectedIndex( quesType.getInt( "question_type" ) );
				questionTypeBox.setEditable( false );
			}
			quesType.close();
			// fill in the fields...
			ResultSet options = WriterFrame.stat.executeQuery( "select id,text,isRight from question_options where question_title_id = "+this.id+";" );
			OptionEditor newOption;
			
			// Each row is handled according to the stored type; for true/false and single-answer
			// types a later row overwrites the values set by an earlier one.
			while( options.next() ) // going through elements...
			{
				switch( questionTypeBox.getSelectedIndex() ) // question type
				{
					case 1:// multiple choice
						newOption = new OptionEditor();
						newOption.m_monitor.setText(Crypt4Writer.decrypt(options.getBytes( "text" )) );
						newOption.optionIndex = options.getInt( "id" );
						// A new radio button, selected when isRight is 1, is joined to optionGroup
						// so that at most one of the loaded options can be on.
						newOption.correctButton = new JRadioButton( "Correct" , options.getInt( "isRight" ) == 1 );
						optionGroup.add( newOption.correctButton );
						this.options.add( newOption );
					break; // case 1:
					case 2: // True false
						answerId = options.getInt( "id" );
						String correctAnswer = Crypt4Writer.decrypt(options.getBytes( "text" ));
						// Compared without case, so "TRUE" or "True" select index 1; any other
						// text selects "False" at index 2.
						if( correctAnswer.toLowerCase().equals( "true" ) )
							answerBox.setSelectedIndex( 1 ); // set "True" as the right answer
						else
							answerBox.setSelectedIndex( 2 );
					break;// case 2
					case 3: // Single wrod / line question
						answerField.setText( Crypt4Writer.decrypt(options.getBytes( "text" )) );
						answerId = options.getInt( "id" ); // answer id...
					break;
				}
						
			} // -- while options --
			
			// The panel is rebuilt only after all rows are read, so the multiple-choice layout
			// lists every loaded option; a stored type of 0 matches no case.
			switch( questionTypeBox.getSelectedIndex() ) // question type
			{
				case 1:
					adjustPanel4MC();
				break;
				case 2:
					adjustPanel4TF();
				break;
				case 3:
					adjustPanel4SW();
				break;
			} // switch.
		}catch( SQLException excp ) {
			// The dialog is not shown, so that no half-loaded question can be saved over the stored one.
			JOptionPane.showMessageDialog( null , "The question could not be read: " + excp.getMessage() );
			return;
		};
		
		// The type cannot be changed while editing.
		questionTypeBox.setEnabled( false );
		addEditBtn.setText( "Save" );
		addEditBtn.addActionListener( new UpdateQuestionAction( this ) );
		this.setVisible( true );
	}
	
	/**
	 * Creates all widgets both constructors depend on and sets an 800 by 600 dialog whose content
	 * pane is a scroll pane around contentPanel, which initially shows only the type selector.
	 */
	public void doCommonStuff()
	{
		this.setBackground( Color.white );
		this.setLayout( new MigLayout() );
		q_title = new BasicEditor();
		q_title.setPreferredSize( new Dimension( 400 , 100 ) );
		
		contentPanel = new JPanel();
		optionGroup = new ButtonGroup();
		options = new Vector( 0 );
		
		String[] ans = { "Choose One" , "True" , "False" };
		answerBox = new JComboBox( ans );
		answerField = new JTextField( 30 );
		
		addEditBtn = new JButton( "Add" );
		cancelBtn = new JButton( "Cancel" );
		cancelBtn.addActionListener( new CancelAction( this ) );
		
		appendBtn = new JButton( "+ Add Option" );
		appendBtn.addActionListener( new AddOptionAction( this ) );
		
		String[] typs = { "Choose Question Type" , "Multiple Choice" , "True / False" , "Single Wrod / Line Answer" };
		questionTypeBox = new JComboBox( typs );
		questionTypeBox.addItemListener( new QuestionTypeListener( this ) );
		
		deleteBtn = new JButton( "Delete this Question." );
		deleteBtn.addActionListener( new DeleteQuestionAction( this ) );
		
		contentPanel.add( new JLabel( "Question Type: " ) , "split 2" );
		contentPanel.add( questionTypeBox );
		
		contentPanel.setLayout( new MigLayout() );
		scrollPane = new JScrollPane( contentPanel );
		
		this.setSize( 800 , 600 );
		// The scroll pane replaces the dialog's content pane, so contentPanel is what the
		// adjustPanel4 methods lay out.
		this.setContentPane( scrollPane );
	}
	
	public void adjustPanel4SW()
	{
		// removeAll then re-adding the same questionTypeBox, q_title and buttons moves those
		// instances into the new layout instead of creating new ones.
		contentPanel.removeAll();
		contentPanel.add( new JLabel( "Question Type: " ) , "split 2" );
		contentPanel.add( questionTypeBox , "wrap" );
		contentPanel.add( new JLabel( "Question Title: " ) , "span" );
		contentPanel.add( q_title , "span,wrap" );
		contentPanel.add( new JLabel( "Answer: " ) , "split 2" );
		contentPanel.add( answerField , "wrap" );
		
		contentPanel.add( addEditBtn , "split 3" );
		contentPanel.add( cancelBtn );
		contentPanel.add( deleteBtn );
		
		// validate makes the panel lay out the components added since removeAll.
		contentPanel.validate();
	}
	
	public void adjustPanel4TF()
	{
		contentPanel.removeAll();
		contentPanel.add( new JLabel( "Question Type: " ) , "split 2" );
		contentPanel.add( questionTypeBox , "wrap" );
		contentPanel.add( new JLabel( "Question Title: " ) , "span" );
		contentPanel.add( q_title , "span,wrap" );
		contentPanel.add( new JLabel( "Answer" ) , "split 2" );
		contentPanel.add( answerBox , "wrap" );
		
		contentPanel.add( addEditBtn , "split 3" );
		contentPanel.add( cancelBtn );
		contentPanel.add( deleteBtn );
		
		contentPanel.validate();
	}
	
	public void adjustPanel4MC()
	{
		contentPanel.removeAll();
		contentPanel.add( new JLabel( "Question Type: " ) , "split 2" );
		contentPanel.add( questionTypeBox , "wrap" );
		contentPanel.add( new JLabel( "Question Title: " ) , "span" );
		contentPanel.add( q_title , "span,wrap" );
		
		// Labels count from 1, so the option at index 0 shows as "Option 1:".
		for( int i = 0 ; i < options.size() ; i++ )
		{
			contentPanel.add( new JLabel( "Option "+(i+1)+":" ) , "split 3" );
			contentPanel.add( options.elementAt( i ) );
			contentPanel.add( options.elementAt( i ).correctButton , "wrap" );
		}
		// The add-option button only appears in the multiple-choice layout.
		contentPanel.add( appendBtn , "wrap" );
		
		contentPanel.add( addEditBtn , "split 3" );
		contentPanel.add( cancelBtn );
		contentPanel.add( deleteBtn );
		
		contentPanel.validate();
	}

	/**
	 * These static getters give outside listener classes access to the private widgets and
	 * answerId of a given dialog.
	 */
	public static JComboBox getQuestionTypeBox( QuestionDialog quesDialog )
	{
		return quesDialog.questionTypeBox;
	}

	public static JComboBox getAnswerBox( QuestionDialog quesDialog )
	{
		return quesDialog.answerBox;
	}

	public static JTextField getAnswerField( QuestionDialog quesDialog )
	{
		return quesDialog.answerField;
	}

	public static int getAnswerId( QuestionDialog quesDialog )
	{
		return quesDialog.answerId;
	}

	public static ButtonGroup getOptionGroup( QuestionDialog quesDialog )
	{
		return quesDialog.optionGroup;
	}

	public static JPanel getContentPanel( QuestionDialog quesDialog )
	{
		return quesDialog.contentPanel;
	}

}
