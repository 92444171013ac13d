/*
 * Lets the user walk the file system and pick a directory. onCreate opens the directory given in
 * the "StartingDirectory" extra and wires the select and cancel buttons. openDirectory rebuilds
 * the list view, with subdirectories first and then files, each group sorted by name. Row taps go
 * through EntryClickListener, which calls openDirectory or navigateUp again. The listeners share
 * the currentDirectory field, and the select button returns it to the caller.
 */
package com.talridex.packshared;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.garralia.resources.LayoutIds;
import com.garralia.resources.ViewIds;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Activity to browse directories
 */
public class DirectoryBrowserActivity extends Activity {

	/**
	 * This function sets the current directory and updates the list view
	 * @param directory
	 */
	void openDirectory(File directory) {
		// A path that is not a directory, such as a tapped plain file, leaves both
		// currentDirectory and the list unchanged.
		if (directory.isDirectory()) {
			currentDirectory = directory;
			// listFiles returns null when the directory cannot be read, and populateList then
			// shows an empty list.
			File[] fileEntries = directory.listFiles();
			populateList(fileEntries);
		}
	}

	/**
	 * Only the RELATIVE case below builds rows, and EntryClickListener reads this same mode to
	 * turn a row back into a path.
	 */
	final PathMode pathMode = PathMode.RELATIVE;
	/**
	 * The click listeners read and update this field, so it must always name the directory whose
	 * contents are on screen.
	 */
	File currentDirectory = new File("/");
	
	private void populateList(File[] fileEntries) {
		try {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			List<FileItem> directoryItems = new ArrayList<FileItem>();
			List<FileItem> fileItems = new ArrayList<FileItem>();
			if (fileEntries != null) {
				switch ( pathMode )
				{
				// In relative path mode only the plain names of the entries are listed
				case RELATIVE:
					for (File currentFile : fileEntries) {
						if (currentFile.isDirectory()) {
							Date date = new Date(currentFile.lastModified());
							// Directory rows carry a "<dir> " prefix, no size and an empty path;
							// EntryClickListener strips those six characters to rebuild the path.
							FileItem item = new FileItem("<dir> " + currentFile.getName(), "", date.toString(), true, "");
							directoryItems.add(item);
						}
					}
					
					// Sort directory names
					Collections.sort(directoryItems, new DirectoryNameComparator( this));
					
					for (File currentFile : fileEntries) {
						if (currentFile.isFile()) {
							Date date = new Date(currentFile.lastModified());
							FileItem item = new FileItem(currentFile.getName(), formatSize(currentFile.length()), date.toString(), false, currentFile.getAbsolutePath());
							fileItems.add(item);
						}
					}

					// Sort file names
					Collections.sort(fileItems, new FileNameComparator( this));

					// Directories come before files, so a folder named "zeta" is listed above a
					// file named "alpha".
					directoryItems.addAll(fileItems);

					break;
				} // end of switch
			}
			// At "/" getParent returns null, so the root shows no "<Directory up>" row; elsewhere
			// that row is inserted at position 0.
			if (currentDirectory.getParent() != null) {
				// if the current file path has a parent folder, then
				// show the directory up option
				directoryItems.add(0, new FileItem("<Directory up>", "", "", true, ""));
			}
			// The list view exists only after onCreate has called setContentView, so this method
			// must not run before that.
			ListView listView = findViewById(ViewIds.directoryBrowserListView);
			listView.setClickable(true);
			listView.setAdapter(new FileEntryAdapter(this, directoryItems));

			// The adapter and this listener get the same list, so a tapped position maps to the
			// row shown at that position.
			listView.setOnItemClickListener(new EntryClickListener(this, directoryItems));
		} catch (Exception e) {

		}
	}
	
	/**
	 * At the root there is no parent, so nothing happens there.
	 */
	final void navigateUp() {
		// Navigate to parent directory
		if (currentDirectory.getParent() != null)
			openDirectory(currentDirectory.getParentFile());
	}

	/**
	 * Scales a byte count by powers of 1024 and adds a unit; 500 gives "500 B" and 1536 gives "1.5
	 * KB", while zero or negative input gives "0".
	 */
	public String formatSize(long v) {
		if (v <= 0)
			return "0";
		final String[] units = new String[] { "B", "KB", "MB", "GB", "TB" };
		// Takes the integer part of log base 1024; for 1536 that is log10(1536)/log10(1024), about
		// 1.06, which gives 1 and the unit "KB".
		int digitGroups = (int) (Math.log10(v) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(v / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        String startingDirectory = "/";
		Bundle extras = getIntent().getExtras();
		if (extras != null) 
        {
			// When extras are present, the value passed by the caller replaces the default "/".
			startingDirectory = extras.getString("StartingDirectory");
        }

        // The layout must be set before openDirectory, because populateList looks up the list view
        // in it.
        setContentView(LayoutIds.directorybrowserlistview);
		
		// A starting directory that doesn't exist yet, as on first run, opens at its nearest
		// existing parent.
		File directory = new File(startingDirectory);
		// For example, a missing "/a/b/AudioEvolution" opens "/a/b" if that exists; the loop
		// always stops at "/", whose parent is null.
		while (!directory.isDirectory() && directory.getParentFile() != null)
			directory = directory.getParentFile();
		openDirectory(directory);
		
		final Button selectDirectoryButton = findViewById(ViewIds.selectDirectoryButton);
		selectDirectoryButton.setOnClickListener(new SelectDirectoryClickListener(this));
		
		final Button cancelDirectoryButton = findViewById(ViewIds.cancelDirectoryButton);
		cancelDirectoryButton.setOnClickListener(new CancelClickListener(this));
	
	}
}
