/*
 * Unpacks the pack's zip asset off the UI thread. doInBackground extracts each entry under
 * samplePacksPath, creating folders as needed. publishProgress sends the entry name to
 * onProgressUpdate on the UI thread, which calls showProgress. The result is true only if at least
 * one file was written, and onPostExecute hands it to UnpackResultRunnable.
 */
package com.talridex.technofreepack;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class UnpackTask extends AsyncTask<Void, String, Boolean>
{
	final MainActivity activity;
	
	UnpackTask(MainActivity a)
	{
		activity = a;
	}
	
	protected Boolean unpackSamples(Void... params) {
		int nrFiles = 0;
		AssetManager am = activity.getAssets();
		try {
			String zipFileName = activity.packZipName;
			// openFd is used only to read the asset's length; it is closed before the zip is
			// opened as a stream.
			AssetFileDescriptor afd = am.openFd(zipFileName);
			long fileLength = afd.getLength();
			afd.close();
			
			// Create the pack directory
			activity.ensureDirectory(activity.samplePacksPath + "/" + activity.packName);

			// An asset of 10000 bytes or fewer is skipped, leaving nrFiles at 0 and the result
			// false.
			if (fileLength > 10000) {
				// Zip found inside package. Unzip it
				ZipInputStream zis = new ZipInputStream(activity.getAssets().open(zipFileName));
				try {
					ZipEntry ze = null;
					while ((ze = zis.getNextEntry()) != null) {
						// First make sure subdirectory exists if necessary
						if (ze.getName().contains("/"))
						{
							// Every folder up to the last path segment of the entry name is created here.
							String directoryPath = activity.samplePacksPath + "/" + ze.getName().substring(0, ze.getName().lastIndexOf('/'));
							activity.ensureDirectory(directoryPath);
						}		
					
						if (!ze.isDirectory())
						{
							// Write file 
							String fileName = activity.samplePacksPath + "/" + ze.getName();

							FileOutputStream fout = new FileOutputStream(fileName);
							try {

								publishProgress("Unpacking " + ze.getName());
						
								byte[] buffer = new byte[16384];
								while (true) {
									// read returns -1 at the end of the current entry, which ends
									// the copy of that file.
									int read = zis.read(buffer);
									if (read > 0)
										fout.write(buffer, 0, read);
									else
										break;
								}
								zis.closeEntry();
							} finally {
								fout.close();
							}
							nrFiles++;
						}
					} // end while
				} finally {
					zis.close();
				}
			}	// end if (fileLength > 10000)
		} catch (Exception e) {
			// Any exception, such as a missing asset or a write error, makes the result false,
			// even after some files were written.
			return false;
		}
		// An empty zip, or one that holds only directories, also counts as a failure.
		if (nrFiles == 0)
			return false;
		return true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return unpackSamples( params );
	}
	
    protected void onProgressUpdate(String... progress) {
    	reportProgress( progress );
    }

    final protected void reportProgress(String... progress)
    {
		// Only the first string passed to publishProgress is shown.
		activity.showProgress(progress[0]);
    }


	protected void onPreExecute() {
		
	}

    protected void onPostExecute(Boolean success) {
        finishUnpack(success);
    }
    
    final protected void finishUnpack(Boolean success)
    {
    	UnpackResultRunnable runnable = new UnpackResultRunnable(this, success);
    	// onPostExecute already runs on the UI thread, so runOnUiThread runs the runnable there at
    	// once.
    	activity.runOnUiThread(runnable);
    }
}
