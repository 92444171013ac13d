/*
 * Returns the browser's current directory to the caller and closes the browser. The absolute path
 * is put in the "SelectedDirectory" extra with RESULT_OK, which MainActivity reads in
 * onActivityResult.
 */
package com.talridex.packshared;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectDirectoryClickListener implements View.OnClickListener {
	
	final DirectoryBrowserActivity activity;
	SelectDirectoryClickListener(DirectoryBrowserActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Return selected directory
		Intent returnIntent = new Intent();
		returnIntent.putExtra("SelectedDirectory",activity.currentDirectory.getAbsolutePath());
		activity.setResult(Activity.RESULT_OK, returnIntent);
		activity.finish();	
	}
}
