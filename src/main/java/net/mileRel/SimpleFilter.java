package net.mileRel;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser filter that shows folders and the files whose name ends in the extension, in any case.
 */
public class SimpleFilter extends FileFilter
{
	private String extension;
	private String description;

	public SimpleFilter( String extension , String description )
	{
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	@Override
	public boolean accept( File f )
	{
		return f.isDirectory() || f.getName().toLowerCase().endsWith( "." + extension );
	}

	@Override
	public String getDescription()
	{
		return description;
	}
}
