/*
 * Launches the app's launcher activity under Robolectric with native graphics on a 360x640 dp
 * screen, while a local devotions server answers its requests. It then runs the main looper frame
 * by frame and draws each frame into one bitmap. Finally it prints the visible view tree and
 * writes the last frame as a PNG. The server is stopped in the finally block, so a failed launch
 * or write still shuts it down.
 */
package yuku.alkitab.ambrose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import devotions.DevotionsServer;

/**
 * Starts the app as a launcher would, under Robolectric, with the devotions replacement server:
 * prints what the screen shows and saves it as target/start.png. Run with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		final DevotionsServer server = DevotionsServer.start(DevotionsServer.DATA);
		try {
			final Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.wordforwealthcreation");
			// The activity class is loaded by name from the launch intent's component and started
			// with that intent, so whichever activity the manifest marks as launcher is the one
			// shown.
			final Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			final View decor = activity.getWindow().getDecorView();
			final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
			// 150 rounds of 16 ms give 2400 ms of looper time, and each 20 ms real sleep lets work
			// from other threads arrive; only the final frame stays in the bitmap.
			for (int i = 0; i < 150; i++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
				decor.draw(new Canvas(bitmap));
			}
			System.out.println("Started " + activity.getClass().getName());
			print(decor, "");
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screenshot: target/start.png");
		} finally {
			server.stop();
		}
	}

	/**
	 * Depth-first, one line per view, indented two spaces per level; a view that is not VISIBLE is
	 * skipped along with its whole subtree.
	 */
	static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		final String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
		final String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + id + text);
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
