package com.teltebex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What a person sees and does on a screen, for tests under Robolectric: time passing with the
 * screen drawn, a finger dragged, the texts on the screen read, a text tapped.
 */
public class Screen {

	/** Lets the app's clock run with its tasks, drawing the screen as a device does, so timers fire and scrolls move. */
	public static void pass(View screen, long millis) throws InterruptedException {
		Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888));
		for (long t = 0; t < millis; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			screen.draw(canvas);
		}
	}

	/** Drags one finger from the view's centre by these parts of its width and height: a swipe, a pull. */
	public static void drag(View view, float dx, float dy) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		for (int i = 0; i <= 6; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, x + view.getWidth() * dx * i / 6, y + view.getHeight() * dy * i / 6, 0));
		}
		pass(view.getRootView(), 600);
	}

	/** A finger moved straight up or down the view's middle between these heights, at once: no time passes. */
	public static void stroke(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 110, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** The texts on the screen in drawing order: a text view's text, a web view's address, an image's description. */
	public static List<String> texts(View screen) {
		List<String> texts = new ArrayList<String>();
		for (View view : shown(screen, new ArrayList<View>())) {
			CharSequence text = text(view);
			if (text.length() > 0) {
				texts.add(text.toString());
			}
		}
		return texts;
	}

	/** Taps what shows this text: the view, or the nearest item around it that takes taps (an icon's label taps its icon). */
	public static void tap(View screen, String text) throws InterruptedException {
		for (View view : shown(screen, new ArrayList<View>())) {
			if (text.contentEquals(text(view))) {
				for (View item = view; item != null; item = item.getParent() instanceof View ? (View) item.getParent() : null) {
					if (clickable(item) != null) {
						clickable(item).performClick();
						pass(screen.getRootView(), 300);
						return;
					}
				}
			}
		}
		throw new AssertionError("nothing to tap shows " + text);
	}

	/** The first view on the screen in this part of it that takes taps, or null. */
	public static View clickable(View part) {
		for (View view : shown(part, new ArrayList<View>())) {
			if (view.hasOnClickListeners()) {
				return view;
			}
		}
		return null;
	}

	/** The views on the screen under this one, in drawing order (Robolectric lays a WebView out empty). */
	private static List<View> shown(View view, List<View> out) {
		if (view.isShown() && (view.getGlobalVisibleRect(new Rect()) || view instanceof WebView)) {
			out.add(view);
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				shown(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	private static CharSequence text(View view) {
		CharSequence text = view instanceof TextView ? ((TextView) view).getText()
				: view instanceof WebView ? "[网页 " + ((WebView) view).getUrl() + "]" : view.getContentDescription();
		return text != null ? text : "";
	}
}
