/*
 * Checks MainActivity under Robolectric: its button labels, progress view, options menu and
 * default target folder, and that an error thrown when the install tap starts its background task
 * is shown as a toast.
 */
package com.talridex.technofreepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.RejectedExecutionException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void opensTheMainScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("Directory", ((Button) activity.findViewById(R.id.directoryButton)).getText().toString());
		assertEquals("Install", ((Button) activity.findViewById(R.id.installSamplePackButton)).getText().toString());
		assertNotNull(activity.findViewById(R.id.progressTextView));
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
		assertEquals(Environment.getExternalStorageDirectory() + "/AudioEvolution/SamplePacks", activity.samplePacksPath);
	}

	@Test
	public void showsTheErrorOfATapAsAToast() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Every AsyncTask execute now throws, so the failure happens inside performClick itself;
		// the test passes only if MainActivity catches it and toasts its message.
		ShadowPausedAsyncTask.overrideExecutor(command -> {
			throw new RejectedExecutionException("No thread to unpack on");
		});
		activity.findViewById(R.id.installSamplePackButton).performClick();
		assertEquals("No thread to unpack on", ShadowToast.getTextOfLatestToast());
	}
}
