/*
 * Handles a tap on a browser row. The "<Directory up>" row moves to the parent directory. Any
 * other row has its "<dir> " prefix removed and is resolved to a path against the current
 * directory, which openDirectory opens only if it is a directory.
 */
package com.talridex.packshared;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.List;

class EntryClickListener implements AdapterView.OnItemClickListener {
	
	final DirectoryBrowserActivity activity;
	
	EntryClickListener(DirectoryBrowserActivity a, List<FileItem> d)
	{
		activity = a;
		entries = d;
	}
	
	private final List<FileItem> entries;
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		File fileEntry = null;
		// Position indexes the same list the adapter shows, so the top row may be the "<Directory
		// up>" entry.
		String fileName = entries.get(position).name;
		if (fileName.equals("<Directory up>"))
		{
			activity.navigateUp();
			return;
		}
		
		if ( fileName.startsWith("<dir> "))
			fileName = fileName.substring(6);

		// Determine the selected file path
		switch ( activity.pathMode )
		{
		case ABSOLUTE:
			fileEntry = new File(fileName);
			break;
		case RELATIVE:
			// In relative mode, a row "music" under "/sdcard" becomes "/sdcard/music".
			fileName = activity.currentDirectory.getAbsolutePath() + "/" + fileName;
			fileEntry = new File(fileName);
			break;
		}
		
		if (fileEntry != null)
			activity.openDirectory(fileEntry);
	}
}
