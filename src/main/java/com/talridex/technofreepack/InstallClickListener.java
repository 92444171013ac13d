/*
 * Starts unpacking the sample pack when its button is pressed, and shows any exception as a toast.
 */
package com.talridex.technofreepack;

import android.view.View;

class InstallClickListener implements View.OnClickListener
{
	final MainActivity activity;
	InstallClickListener(MainActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		try
		{
			activity.startUnpack();
		} catch (Exception e)
		{
			activity.showError(e);
		}
	}	
}
