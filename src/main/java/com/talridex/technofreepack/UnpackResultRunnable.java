/*
 * Turns an unpack result into a finished or error message and shows it in the activity's progress
 * text.
 */
package com.talridex.technofreepack;

class UnpackResultRunnable implements Runnable
{
	final UnpackTask task;

	UnpackResultRunnable(UnpackTask t, Boolean s)
	{
		task = t;
		success = s;
	}
	
    @Override
    public void run() {

    	String message;
		if (success)
		{
			message = "Unpacking finished!";
		}
		else
		{
			message = "Error unpacking samples!";
		}
		
		task.activity.showProgress(message);
    }

	private final Boolean success;
}
