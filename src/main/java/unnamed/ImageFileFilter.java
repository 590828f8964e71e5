package unnamed;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import net.mileRel.EditableContentBox;

/**
 * File Filter to filter out image files ( PNG, GIF and JPEG)
 *
 */
public final class ImageFileFilter extends FileFilter {
	
	public ImageFileFilter(EditableContentBox ecb) {
		
	}

	@Override
	public final boolean accept(File f) {
		// Matching is by lowercased name suffix only, so "A.PNG" passes; file contents are not
		// checked.
		String ext = f.getName().toLowerCase();
		// Folders are shown, so that the user can go into them.
		if( f.isDirectory() ) return true;
		if( ext.endsWith(".png") ) return true;
		if( ext.endsWith(".gif") ) return true;
		if( ext.endsWith(".jpg") ) return true;
		return false;
	}

	@Override
	public final String getDescription() {
		return "Suppored Image Files (*.gif, *.jpg, *.png )";
	}

}
