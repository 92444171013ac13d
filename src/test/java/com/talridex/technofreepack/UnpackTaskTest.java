/*
 * Runs the install button end to end. Before each test, background work is held, MainActivity is
 * started and every text that progressTextView takes is recorded. tapInstall clicks and settles,
 * so the unpack task and its main-thread updates have finished. One test re-reads the bundled
 * TechnoFreePack.zip asset and compares each entry with what was written under samplePacksPath;
 * the other points the target below a plain file, where nothing can be written.
 */
package com.talridex.technofreepack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class UnpackTaskTest {

	private MainActivity activity;
	/** Every text that progressTextView showed, in order. */
	private final List<String> shown = new ArrayList<>();

	@Before
	public void openMainScreen() {
		StartApp.holdBackgroundWork();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TextView) activity.findViewById(R.id.progressTextView)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			// Called after each text change, so shown keeps every message in order, repeats
			// included, and its last element is the final status.
			public void afterTextChanged(Editable s) { shown.add(s.toString()); }
		});
	}

	private void tapInstall() {
		activity.findViewById(R.id.installSamplePackButton).performClick();
		StartApp.settle();
	}

	@Test
	public void installWritesEveryEntryOfThePack() throws Exception {
		tapInstall();

		File target = new File(activity.samplePacksPath);
		int files = 0;
		try (ZipInputStream zip = new ZipInputStream(activity.getAssets().open("TechnoFreePack.zip"))) {
			// Directory entries must exist; each file must match the asset byte for byte and must
			// have had its own "Unpacking" message.
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
				File written = new File(target, entry.getName());
				if (entry.isDirectory()) {
					assertTrue(written.isDirectory());
				} else {
					assertArrayEquals(entry.getName(), zip.readAllBytes(), Files.readAllBytes(written.toPath()));
					assertTrue(shown.contains("Unpacking " + entry.getName()));
					files++;
				}
			}
		}
		// Without this, an asset with no file entries would pass every check above.
		assertTrue(files > 0);
		assertTrue(new File(target, "Techno - Free Pack").isDirectory());
		assertEquals("Unpacking finished!", shown.get(shown.size() - 1));
	}

	@Test
	public void installWhereNoFileCanBeWrittenFails() throws Exception {
		File plainFile = new File(Environment.getExternalStorageDirectory(), "plain file");
		assertTrue(plainFile.createNewFile());
		// No folder can be made below a regular file, so unpacking fails and the last message must
		// be the error.
		activity.samplePacksPath = plainFile + "/SamplePacks";

		tapInstall();

		assertEquals("Error unpacking samples!", shown.get(shown.size() - 1));
	}
}
