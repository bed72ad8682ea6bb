/*
 * Tests SlipButton by sending synthetic touch events straight to onTouch and by drawing it onto an
 * 80 by 30 bitmap whose pixels are compared with drawable colours. setUp builds a fresh activity
 * and button before each test, so no state carries over between tests.
 */
package com.quateren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlipButtonTest {
	private Activity activity;
	private SlipButton button;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		button = new SlipButton(activity);
		activity.setContentView(button);
	}

	private boolean touch(int action, float x, float y) {
		return button.onTouch(button, MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void slide(float downX, float upX) {
		// A down event inside the 80 by 30 area must be accepted; the return value of the up event
		// is not checked.
		assertTrue(touch(MotionEvent.ACTION_DOWN, downX, 15));
		touch(MotionEvent.ACTION_UP, upX, 15);
	}

	private int colour(int drawable) {
		// Reads only pixel (0, 0), so each drawable's colour is taken from its top-left pixel.
		return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
	}

	private int[] drawnAt(int... xs) {
		Bitmap bitmap = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
		button.draw(new Canvas(bitmap));
		int[] pixels = new int[xs.length];
		// Every sample is read from row 15, the middle of the 30-pixel height.
		for (int i = 0; i < xs.length; i++) pixels[i] = bitmap.getPixel(xs[i], 15);
		return pixels;
	}

	@Test
	public void drawsTheKnobLeftWhileClosedAtFiftyWhileOpenAndUnderTheFingerWhileSliding() {
		int knob = colour(R.drawable.show_slip);
		int on = colour(R.drawable.show_on);
		int off = colour(R.drawable.show_off);
		assertEquals(Arrays.toString(new int[] {knob, knob, on, on}), Arrays.toString(drawnAt(0, 29, 30, 79)));
		button.setState(0);
		assertEquals(Arrays.toString(new int[] {off, off, knob, knob}), Arrays.toString(drawnAt(0, 49, 50, 79)));
		// With a down at 70 and a move to 30, the knob spans x 15 to 44, which centres its
		// 30-pixel width on the finger (30 - 15 = 15).
		touch(MotionEvent.ACTION_DOWN, 70, 15);
		touch(MotionEvent.ACTION_MOVE, 30, 15);
		assertEquals(Arrays.toString(new int[] {on, knob, knob, on}), Arrays.toString(drawnAt(14, 15, 44, 45)));
	}

	@Test
	public void setStateOpensOnZeroClosesOnOneAndIgnoresOtherValues() {
		shadowOf(button).clearWasInvalidated();
		button.setState(0);
		assertTrue(button.IsOpen);
		assertTrue(shadowOf(button).wasInvalidated());
		button.setState(2);
		assertTrue(button.IsOpen);
		button.setState(1);
		assertFalse(button.IsOpen);
		button.setState(-1);
		assertFalse(button.IsOpen);
	}

	@Test
	public void releaseAtHalfTheBackgroundOpensBelowItClosesAndPressesOutsideAreRefused() {
		slide(10, 40);
		assertTrue(button.IsOpen);
		// x 81 lies past the 80-pixel width and y 31 lies past the 30-pixel height, so both downs
		// return false and IsOpen stays true.
		assertFalse(touch(MotionEvent.ACTION_DOWN, 81, 15));
		assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 31));
		assertTrue(button.IsOpen);
		// A release at 39, just below half of 80, closes the button even though the press began at
		// 70.
		slide(70, 39);
		assertFalse(button.IsOpen);
	}

	@Test
	public void listenerHearsOnlyReleasesThatChangeTheState() {
		final List<Boolean> heard = new ArrayList<Boolean>();
		button.setOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(boolean CheckState) {
				heard.add(CheckState);
			}
		});
		// The first release at 70 opens the button and reports true, the repeat leaves it open and
		// adds nothing, and the release at 10 reports false.
		slide(70, 70);
		slide(70, 70);
		slide(10, 10);
		assertEquals(Arrays.asList(true, false), heard);
	}
}
