/*
 * Installs a bundled sample pack zip into a folder on external storage. The install button starts
 * an UnpackTask, which extracts the zip asset under samplePacksPath and reports progress through
 * showProgress. The directory button opens DirectoryBrowserActivity, and its result may replace
 * samplePacksPath after existence, write and free-space checks. samplePacksPath is shared state,
 * so it must be set before unpacking begins, which onCreate does with a default.
 */
package com.talridex.technofreepack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talridex.packshared.DirectoryBrowserActivity;

import java.io.File;

public class MainActivity extends Activity 
{	
	final String packName = "Techno - Free Pack";
	final String packZipName = "TechnoFreePack.zip";

	/**
	 * Get the available space, roughly in megabytes, of the volume holding the given path
	 * @return
	 */
	public static long getAvailableSpace(String volumePath)
	{
		
		// The fallback of 1000 is returned if StatFs fails, which keeps the 80 check in
		// onActivityResult from blocking the choice.
		long freePlace = 1000;
		try {
			StatFs stat = new StatFs(volumePath);
			long blockSize = stat.getBlockSize() / 1024;
			freePlace = stat.getAvailableBlocks() / 1024;
			// Both values are divided by 1024 before multiplying; 51200 blocks of 4096 bytes give
			// 50 × 4 = 200, roughly megabytes.
			freePlace = freePlace * blockSize;
		} catch (Exception e) {
			// Most likely wrong volume path used
			Log.e("Main","Error calling StatFS with path " + volumePath);
		}

		return freePlace;
	}
	
	private void setupButtons()
	{
		// Null checks below let the activity start even if the layout lacks either button.
		Button installButton = findViewById(R.id.installSamplePackButton);
		Button dirButton = findViewById(R.id.directoryButton);
	
		if (installButton != null)
			installButton.setOnClickListener(new InstallClickListener(this));
		
		if (dirButton != null)
			dirButton.setOnClickListener(new DirectoryClickListener(this));
	}
	
	void showError(Exception e)
	{
		Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	}
	
	final void startUnpack()
	{
		UnpackTask task = new UnpackTask(this);
		task.execute(); 
	}

	/**
	 * Ensure the directory exists
	 * @param dirPath
	 */
	final void ensureDirectory(String dirPath)
	{
		File dir = new File(dirPath);
		// mkdirs creates any missing parents as well, so a nested pack path can be made in one
		// call.
		if (!dir.isDirectory())
			dir.mkdirs();
	}
	
	final void chooseDirectory()
	{
		Intent intent = new Intent(this,DirectoryBrowserActivity.class);
		// The browser opens at AudioEvolution, or at its nearest existing parent if that folder
		// does not exist yet.
		intent.putExtra("StartingDirectory", Environment.getExternalStorageDirectory() + "/AudioEvolution");
		// Request code 123 must match the case handled in onActivityResult.
		startActivityForResult(intent, 123);
	}

	final void showProgress(String message)
	{
		TextView progressView = findViewById(R.id.progressTextView);
		if (progressView != null)
		{
			progressView.setText(message);
			progressView.invalidate();
		}
	}
	
	/**
	 * This is read by UnpackTask on its background thread, so it should change only before an
	 * unpack starts.
	 */
	String samplePacksPath = null;

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
		case 123:
			if (resultCode == Activity.RESULT_OK)
			{
				String directory = data.getStringExtra("SelectedDirectory");
				File samplePacksDir = new File(directory);
				if (!samplePacksDir.exists())
				{
					Toast.makeText(this, "Directory does not exist!", Toast.LENGTH_SHORT).show();
				}
				else
				{
					if (!samplePacksDir.canWrite())
						Toast.makeText(this, "Selected directory " + directory + " is not writeable!", Toast.LENGTH_SHORT).show();
					
					// Check to see if we have more than 80 MB available, otherwise give a warning
					if ( getAvailableSpace(directory) <= 80)
					{
						Toast.makeText(this, "No space left on device!" , Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Check to see if the selected path ends with "SamplePacks"
						if (directory.endsWith("SamplePacks"))
							samplePacksPath = directory;
						else
							samplePacksPath = directory + "/SamplePacks";
					}
				}
			}
			break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// This default is used unless the directory browser later returns a folder that passes the
		// checks.
		samplePacksPath = 	Environment.getExternalStorageDirectory() + "/AudioEvolution/SamplePacks";
		try
		{
			setupButtons();
		} catch (Exception e)
		{
			showError(e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}
