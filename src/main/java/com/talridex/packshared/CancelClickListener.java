/*
 * Closes the directory browser without setting a result when its cancel button is pressed.
 */
package com.talridex.packshared;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final DirectoryBrowserActivity activity;
	CancelClickListener(DirectoryBrowserActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		// Cancel
		activity.finish();	
	}
}
