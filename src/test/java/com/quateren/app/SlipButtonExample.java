/*
 * Opens a SlipButton inside a Robolectric activity by touch and then closes it again, printing
 * each listener call and the IsOpen field after every press.
 */
package com.quateren.app;

import android.app.Activity;
import android.view.MotionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Example: a SlipButton in an Activity, switched on and off by touch. Run: mvn -q -B test -Dtest=SlipButtonExample */
@RunWith(RobolectricTestRunner.class)
public class SlipButtonExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlipButton button = new SlipButton(activity);
		activity.setContentView(button);
		button.setOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(boolean CheckState) {
				System.out.println("listener: OnChanged(" + CheckState + ")");
			}
		});
		// x 70 lies past the halfway point that SlipButtonTest checks, so this press opens the
		// button and the listener prints true.
		press(button, 70);
		System.out.println("after a press on the right: IsOpen=" + button.IsOpen);
		press(button, 10);
		System.out.println("after a press on the left: IsOpen=" + button.IsOpen);
	}

	/**
	 * Sends onTouch a down event and then an up event at the same x, with y at 15, so the release
	 * alone decides the state.
	 */
	private static void press(SlipButton button, float x) {
		button.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 15, 0));
		button.onTouch(button, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 15, 0));
	}
}
