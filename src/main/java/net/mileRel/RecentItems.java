package net.mileRel;

import java.util.Vector;
import java.util.prefs.Preferences;

/**
 * The recently opened files, newest first, without repeats and at most max of them. The list is
 * kept in the given Preferences node, so it carries over from one run to the next.
 */
public class RecentItems
{
	private static final String KEY = "recent.file."; //$NON-NLS-1$
	private int max;
	private Preferences node;
	private Vector<String> items = new Vector<String>();

	public RecentItems( int max , Preferences node )
	{
		this.max = max;
		this.node = node;
		for( int i = 0 ; i < max ; i++ )
		{
			String item = node.get( KEY + i , null );
			if( item != null )
				items.add( item );
		}
	}

	/**
	 * Puts the path at the top of the list, moving it up if it was already there, and stores the
	 * list.
	 */
	public void push( String path )
	{
		items.remove( path );
		items.add( 0 , path );
		if( items.size() > max )
			items.setSize( max );
		for( int i = 0 ; i < max ; i++ )
		{
			if( i < items.size() )
				node.put( KEY + i , items.get( i ) );
			else
				node.remove( KEY + i );
		}
	}

	public int size()
	{
		return items.size();
	}

	public String get( int i )
	{
		return items.get( i );
	}
}
