package com.talridex.technofreepack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric, its host here, which plays the phone's part:
 * mvn -q test -Dtest=StartApp -Dtaps="directoryButton 1 selectDirectoryButton" [-Dstorage=DIR]
 * A view id name taps that view on the screen on top, a number taps that row of its list. After
 * each tap the screen on top is printed: its buttons, texts, list rows and the newest toast.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	private Toast shownToast;

	@Test
	public void start() throws Exception {
		File storage = new File(System.getProperty("storage", "target/storage")).getAbsoluteFile();
		storage.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// The phone reports the real free space of the file systems.
		for (File volume : new File[] { new File("/"), storage })
			reportSpace(volume);
		holdBackgroundWork();

		screens.push(Robolectric.buildActivity(MainActivity.class).setup());
		print();
		for (String tap : System.getProperty("taps", "").trim().split("[,\\s]+")) {
			if (!tap.isEmpty()) {
				System.out.println("> tap " + tap);
				tap(tap);
				print();
			}
		}
	}

	private static void reportSpace(File volume) {
		int blocks = (int) Math.min(Integer.MAX_VALUE, volume.getTotalSpace() / ShadowStatFs.BLOCK_SIZE);
		int free = (int) Math.min(Integer.MAX_VALUE, volume.getFreeSpace() / ShadowStatFs.BLOCK_SIZE);
		int available = (int) Math.min(Integer.MAX_VALUE, volume.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
		ShadowStatFs.registerStats(volume, blocks, free, available);
	}

	private static final PausedExecutorService background = new PausedExecutorService();

	/** Holds the AsyncTasks that a tap starts until settle runs them. */
	static void holdBackgroundWork() {
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs the held AsyncTasks on a background thread, then what they hand back to the main thread. */
	static void settle() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void tap(String name) throws Exception {
		Activity top = screens.peek().get();
		if (name.matches("\\d+")) {
			ListView list = (ListView) find(top.findViewById(android.R.id.content), ListView.class);
			int position = Integer.parseInt(name);
			if (list == null || list.getAdapter() == null || position >= list.getAdapter().getCount()) {
				System.out.println("No row " + name + " on this screen");
				return;
			}
			list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		} else {
			View view = top.findViewById(top.getResources().getIdentifier(name, "id", top.getPackageName()));
			if (view == null) {
				System.out.println("No view " + name + " on this screen");
				return;
			}
			view.performClick();
		}
		settle();

		ShadowActivity shadow = shadowOf(top);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		if (started != null) {
			Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
			screens.push(Robolectric.buildActivity(cls, started.intent).setup());
		} else if (top.isFinishing() && screens.size() > 1) {
			screens.pop().pause().stop().destroy();
			shadowOf(screens.peek().get()).receiveResult(top.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
		}
		settle();
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The texts of a view and all views in it, buttons in brackets, joined by the separator. */
	private static String texts(View view, String separator) {
		StringBuilder out = new StringBuilder();
		if (view instanceof Button)
			out.append('[').append(((Button) view).getText()).append(']');
		else if (view instanceof TextView)
			out.append(((TextView) view).getText());
		else if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				out.append(i).append(": ").append(texts(list.getAdapter().getView(i, null, list), "  ")).append(separator);
		} else if (view instanceof ViewGroup && !(view instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				out.append(texts(((ViewGroup) view).getChildAt(i), separator)).append(separator);
		return out.toString().replaceAll("(" + separator + ")+", separator).trim();
	}

	void print() {
		Activity top = screens.peek().get();
		System.out.println("== " + top.getClass().getSimpleName());
		System.out.println(texts(top.findViewById(android.R.id.content), "\n"));
		if (ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
