/*
 * Drives the directory browser from MainActivity under Robolectric. setUp builds an AudioEvolution
 * folder in the emulated external storage with two subfolders and two files, registers free space,
 * holds background AsyncTasks and starts MainActivity. openBrowser taps the directory button and
 * builds DirectoryBrowserActivity from the captured intent. rows reads each list row's two texts,
 * tapRow clicks a position, and handBack passes the browser's result back to main. The tests cover
 * navigation, choosing and cancelling a folder, the root start, size formatting, free-space
 * arithmetic and MainActivity's checks on a chosen folder.
 */
package com.talridex.technofreepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garralia.resources.ViewIds;
import com.talridex.packshared.DirectoryBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirectoryBrowserTest {

	/** The rows of AudioEvolution as setUp fills it. */
	private static final List<String> AUDIO_ROWS = Arrays.asList("<Directory up>", "<dir> Alpha", "<dir> beta", "A.bin 1.5 KB", "b.txt 3 B");

	private File storage;
	private File audio;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		storage = Environment.getExternalStorageDirectory();
		audio = new File(storage, "AudioEvolution");
		assertTrue(new File(audio, "beta").mkdirs());
		assertTrue(new File(audio, "Alpha").mkdirs());
		// The sizes 3 and 1536 bytes give the rows "3 B" and "1.5 KB" (1536 / 1024 = 1.5).
		Files.write(new File(audio, "b.txt").toPath(), new byte[3]);
		Files.write(new File(audio, "A.bin").toPath(), new byte[1536]);
		// 2000 MB free, in blocks of ShadowStatFs.BLOCK_SIZE.
		ShadowStatFs.registerStats(storage, 1000000, 512000, 512000);
		// Held tasks run only at StartApp.settle, so installs in these tests finish exactly where
		// a test settles.
		StartApp.holdBackgroundWork();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private DirectoryBrowserActivity openBrowser() {
		main.findViewById(R.id.directoryButton).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The default target is AudioEvolution/SamplePacks, and the browser is asked to start at
		// its parent, the audio folder.
		assertEquals(audio.getPath(), started.intent.getStringExtra("StartingDirectory"));
		return Robolectric.buildActivity(DirectoryBrowserActivity.class, started.intent).setup().get();
	}

	/** Each row's name and size. */
	private static List<String> rows(Activity browser) {
		ListView list = browser.findViewById(ViewIds.directoryBrowserListView);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter inflate a fresh row; trim drops the trailing
			// space when the second text is empty, as on directory and up rows.
			View row = adapter.getView(i, null, list);
			rows.add((((TextView) row.findViewById(ViewIds.text1)).getText() + " "
					+ ((TextView) row.findViewById(ViewIds.text2)).getText()).trim());
		}
		return rows;
	}

	private static void tapRow(Activity browser, int position) {
		ListView list = browser.findViewById(ViewIds.directoryBrowserListView);
		// No row view is passed; the position doubles as the id.
		list.performItemClick(null, position, position);
	}

	private void handBack(Activity browser) {
		// The browser must have finished; its own intent is passed so main gets the request code
		// it used to start it.
		assertTrue(browser.isFinishing());
		shadowOf(main).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
	}

	@Test
	public void browsesSelectsAndInstallsIntoTheChosenFolder() {
		DirectoryBrowserActivity browser = openBrowser();
		assertEquals(AUDIO_ROWS, rows(browser));

		tapRow(browser, 1);
		assertEquals(Arrays.asList("<Directory up>"), rows(browser));
		tapRow(browser, 0);
		assertEquals(AUDIO_ROWS, rows(browser));
		tapRow(browser, 3);
		assertEquals(AUDIO_ROWS, rows(browser));

		tapRow(browser, 2);
		browser.findViewById(ViewIds.selectDirectoryButton).performClick();
		handBack(browser);
		assertEquals(audio + "/beta/SamplePacks", main.samplePacksPath);

		main.findViewById(R.id.installSamplePackButton).performClick();
		StartApp.settle();
		assertTrue(new File(audio, "beta/SamplePacks/Techno - Free Pack/Kick.wav").isFile());
	}

	@Test
	public void aStartingFolderNotMadeYetOpensAtItsNearestParent() {
		Intent intent = new Intent().putExtra("StartingDirectory", audio + "/new/SamplePacks");
		DirectoryBrowserActivity browser = Robolectric.buildActivity(DirectoryBrowserActivity.class, intent).setup().get();
		assertEquals(AUDIO_ROWS, rows(browser));
		browser.findViewById(ViewIds.selectDirectoryButton).performClick();
		assertEquals(audio.getPath(), shadowOf(browser).getResultIntent().getStringExtra("SelectedDirectory"));
	}

	@Test
	public void cancelKeepsTheTarget() {
		String target = main.samplePacksPath;
		DirectoryBrowserActivity browser = openBrowser();
		tapRow(browser, 1);
		browser.findViewById(ViewIds.cancelDirectoryButton).performClick();
		handBack(browser);
		assertEquals(target, main.samplePacksPath);
	}

	@Test
	public void startsAtTheRootWithoutAnUpRow() {
		DirectoryBrowserActivity browser = Robolectric.buildActivity(DirectoryBrowserActivity.class).setup().get();
		List<String> rows = rows(browser);
		assertTrue(rows.get(0).startsWith("<dir> "));
		assertFalse(rows.contains("<Directory up>"));
	}

	@Test
	public void formatSizeUsesTheLargestUnitNotAboveTheSize() {
		DirectoryBrowserActivity browser = Robolectric.buildActivity(DirectoryBrowserActivity.class).setup().get();
		assertEquals("0", browser.formatSize(0));
		assertEquals("0", browser.formatSize(-1));
		assertEquals("1,023 B", browser.formatSize(1023));
		assertEquals("1.5 KB", browser.formatSize(1536));
		assertEquals("1 MB", browser.formatSize(1024 * 1024));
	}

	@Test
	public void availableSpaceTruncatesEachFactorToKilobytes() {
		ShadowStatFs.registerStats(audio, 1000000, 512000, 512000);
		assertEquals(2000, MainActivity.getAvailableSpace(audio.getPath()));
		ShadowStatFs.registerStats(audio, 1000000, 1023, 1023);
		assertEquals(0, MainActivity.getAvailableSpace(audio.getPath()));
	}

	private void select(File directory) {
		// Delivers a result straight to main, with request code 123, without going through the
		// browser.
		main.onActivityResult(123, Activity.RESULT_OK, new Intent().putExtra("SelectedDirectory", directory.getPath()));
	}

	@Test
	public void selectionChecksTheFolderBeforeItBecomesTheTarget() {
		String target = main.samplePacksPath;
		select(new File(audio, "gone"));
		assertEquals("Directory does not exist!", ShadowToast.getTextOfLatestToast());
		assertEquals(target, main.samplePacksPath);

		// 80 MB free is not enough.
		ShadowStatFs.registerStats(new File(audio, "Alpha"), 1000000, 20480, 20480);
		select(new File(audio, "Alpha"));
		assertEquals("No space left on device!", ShadowToast.getTextOfLatestToast());
		assertEquals(target, main.samplePacksPath);

		File samplePacks = new File(storage, "SamplePacks");
		assertTrue(samplePacks.mkdir());
		// A folder that exists and has room becomes the target with its path stored unchanged.
		select(samplePacks);
		assertEquals(samplePacks.getPath(), main.samplePacksPath);
	}
}
