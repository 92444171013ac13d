/*
 * Opens the directory chooser when its button is pressed, and shows any exception as a toast.
 */
package com.talridex.technofreepack;

import android.view.View;

class DirectoryClickListener implements View.OnClickListener
{
	final MainActivity activity;
	DirectoryClickListener(MainActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		try
		{
			activity.chooseDirectory();
		} catch (Exception e)
		{
			activity.showError(e);
		}
	}	
}
