/*
 * Read-only HTML text pane that acts as one answer option, holding a correct flag and a selected
 * flag; a mouse listener given this option is registered at construction.
 */
package net.mileRel;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import unnamed.OptionToggleListener;

public class QuestionOption extends JTextPane
{
	private boolean correct , selected;
	private static Border unselectedBorder = new LineBorder( Color.lightGray );
	private static Border selectedBorder = new LineBorder( Color.gray );
	
	public QuestionOption()
	{
		super();
		this.setLayout( new MigLayout() );
		this.setBackground( Color.WHITE );
		this.setCorrent( false );
		this.setContentType( "text/html" );
		this.setBorder( null );
		this.setEditable( false );
		this.setSelected( false );
		this.addMouseListener( new OptionToggleListener( this ) );
	}

	public boolean isCorrent()
	{
		return correct;
	}

	public void setCorrent( boolean correct )
	{
		this.correct = correct;
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Selected options get a gray border and a (230, 170, 230) background; unselected ones get a
	 * light gray border and white, which also replaces the null border set in the constructor.
	 */
	public void setSelected( boolean selected )
	{
		this.selected = selected;
		if( selected )
		{
			setBorder( selectedBorder );
			setBackground( new Color( 230 , 170 , 230 ) );
			return;
		}
		setBorder( unselectedBorder );
		setBackground( Color.white );
	}

	public static boolean isOptionSelected( QuestionOption opt )
	{
		return opt.selected;
	}
}
