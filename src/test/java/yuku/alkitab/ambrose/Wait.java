package yuku.alkitab.ambrose;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for work that comes back from other threads. */
public class Wait {
	public static void until(BooleanSupplier condition) throws InterruptedException {
		until(null, condition);
	}

	/** Draws the view each frame too, for animations such as a drawer's that settle in draw(). */
	public static void until(View drawn, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (drawn != null) drawn.draw(new Canvas());
		}
		assertTrue(condition.getAsBoolean());
	}
}
