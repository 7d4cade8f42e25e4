/*
 * Exercises the counter, stopwatch, timer and light screens by clicks. It reads their text views,
 * list rows, window flags and button backgrounds, plus Robolectric's records of vibration and
 * tones. The stopwatch and timer read the wall clock, so wait both sleeps and advances the main
 * looper by the same span; several timings are therefore checked against bounds. Those two tests
 * keep the ActivityController so they can destroy the screen and confirm that the display stops
 * changing.
 */
package valratec.fukazaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valratec.fukazaki.Screens.open;
import static valratec.fukazaki.Screens.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToneGenerator;
import org.robolectric.shadows.ShadowVibrator;

/** Counter, stopwatch, timer and light, opened from the launcher and worked by clicks. */
@RunWith(RobolectricTestRunner.class)
public class TimingScreensTest {

	/**
	 * Clicks run one after another in argument order, with each listener finishing before the next
	 * click.
	 */
	private static void click(Activity screen, int... buttons) {
		for (int button : buttons) {
			screen.findViewById(button).performClick();
		}
	}

	/** Lets real time pass, as the screens read the wall clock, then runs the ticks that are due. */
	private static void wait(int millis) throws InterruptedException {
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static int lines(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// A list that has no adapter yet counts as zero lines.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static String line(Activity screen, int position) {
		return (String) ((ListView) screen.findViewById(R.id.listview)).getAdapter().getItem(position);
	}

	private static boolean keptOn(Activity screen) {
		// FLAG_KEEP_SCREEN_ON is one bit in the window flags, so a mask tests it.
		return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private static int background(Activity screen, int view) {
		// Gives the drawable resource id the background was created from, so it can be compared
		// with R.drawable ids.
		return shadowOf(screen.findViewById(view).getBackground()).getCreatedFromResId();
	}

	private static ShadowVibrator vibrator(Activity screen) {
		return shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE));
	}

	/** The stopwatch's h, m, s and hundredths as one number of hundredths. */
	private static int hundredths(Activity s) {
		// Worked example: 01:02:03.04 gives ((1 × 60 + 2) × 60 + 3) × 100 + 4 = 372304.
		return ((Integer.parseInt(text(s, R.id.textView1)) * 60 + Integer.parseInt(text(s, R.id.textView3))) * 60
			+ Integer.parseInt(text(s, R.id.textView5))) * 100 + Integer.parseInt(text(s, R.id.textView7));
	}

	@Test
	public void counter() {
		Activity s = open(Counter_Activity.class);
		assertEquals("000000", text(s, R.id.textView1));
		click(s, R.id.buttonUp, R.id.buttonUp, R.id.buttonUp);
		assertEquals("000003", text(s, R.id.textView1));
		click(s, R.id.buttonDown);
		click(s, R.id.buttonMemo);
		assertEquals(1, lines(s));
		// A memo row is the number, padded to "  1.", followed by the padded six-digit count.
		assertEquals("  1.        000002", line(s, 0));
		click(s, R.id.buttonDown, R.id.buttonDown, R.id.buttonDown);
		// From 2, three Downs give −1, shown with the sign in front of six digits.
		assertEquals("-000001", text(s, R.id.textView1));
		click(s, R.id.buttonReset);
		assertEquals("000000", text(s, R.id.textView1));

		// Clear empties the memo list and numbering starts again at 1.
		click(s, R.id.buttonClear);
		assertEquals(0, lines(s));
		click(s, R.id.buttonMemo);
		assertEquals("  1.        000000", line(s, 0));

		click(s, R.id.buttonReturn);
		assertTrue(s.isFinishing());
	}

	@Test
	public void stopwatch() throws InterruptedException {
		ActivityController<StopWatchActivity> screen = Screens.launch(StopWatchActivity.class);
		Activity s = screen.get();
		click(s, R.id.buttonStart);
		assertEquals("Stop", text(s, R.id.buttonStart));
		assertEquals(R.drawable.red_button, background(s, R.id.buttonStart));
		// Starting records a 200 ms vibration; the timer's alarm later records 500 ms.
		assertEquals(200, vibrator(s).getMilliseconds());
		assertTrue(keptOn(s));
		wait(150);
		assertTrue(hundredths(s) >= 15);

		click(s, R.id.buttonLap);
		assertEquals(1, lines(s));
		// Under a second has passed, so the lap time begins 00:00:00 followed by its fraction.
		assertTrue(line(s, 0), line(s, 0).startsWith("  1.  00:00:00."));

		click(s, R.id.buttonStart);
		assertEquals("Start", text(s, R.id.buttonStart));
		assertEquals(R.drawable.green_button, background(s, R.id.buttonStart));
		assertFalse(keptOn(s));
		assertEquals("stopping adds a lap line", 2, lines(s));
		int stopped = hundredths(s);
		wait(100);
		assertEquals(stopped, hundredths(s));

		// Started again, it goes on from where it stopped.
		click(s, R.id.buttonStart);
		wait(50);
		int resumed = hundredths(s);
		// The upper bound of one second rules out a jump; the lower bound rules out a restart from
		// zero.
		assertTrue(stopped + " then " + resumed, resumed >= stopped && resumed < stopped + 100);

		click(s, R.id.buttonReset);
		assertEquals("00 00 00 00", text(s, R.id.textView1) + " " + text(s, R.id.textView3) + " "
			+ text(s, R.id.textView5) + " " + text(s, R.id.textView7));
		assertEquals("Start", text(s, R.id.buttonStart));
		wait(50);
		assertEquals(0, hundredths(s));

		click(s, R.id.buttonClear);
		assertEquals(0, lines(s));
		// Return while running ends the count once the screen is gone.
		click(s, R.id.buttonStart, R.id.buttonReturn);
		assertTrue(s.isFinishing());
		// Drives the screen through its lifecycle to destroyed; ticks still due after that must
		// leave the display alone.
		screen.pause().stop().destroy();
		int left = hundredths(s);
		wait(50);
		assertEquals(left, hundredths(s));
	}

	@Test
	public void timerCountsDownToItsAlarmAndUp() throws InterruptedException {
		ActivityController<Timer_Activity> screen = Screens.launch(Timer_Activity.class);
		Activity s = screen.get();
		assertEquals(View.VISIBLE, s.findViewById(R.id.LinearLayout2).getVisibility());
		assertEquals(View.GONE, s.findViewById(R.id.LinearLayout6).getVisibility());
		// Field 3 is the seconds value, as the 00:00:01 setting below shows; radioButton1 picks
		// counting down.
		Screens.field(s, 3).setText("1");
		click(s, R.id.radioButton1);
		Screens.focus(s, Screens.field(s, 3));
		click(s, R.id.buttonSet);
		assertEquals(View.GONE, s.findViewById(R.id.LinearLayout2).getVisibility());
		assertEquals(View.VISIBLE, s.findViewById(R.id.LinearLayout6).getVisibility());
		assertEquals("00:00:01", text(s, R.id.textSetting));
		assertEquals("01", text(s, R.id.textView5));

		// Clears recorded tones, so the count of 3 below comes from this alarm only.
		ShadowToneGenerator.reset();
		click(s, R.id.buttonStart);
		assertEquals("Stop", text(s, R.id.buttonStart));
		assertTrue(keptOn(s));
		// 1100 ms passes the one-second countdown, so the alarm, vibration and release of the
		// keep-on flag have all happened.
		wait(1100);
		assertEquals("00", text(s, R.id.textView5));
		assertEquals(500, vibrator(s).getMilliseconds());
		assertEquals(3, ShadowToneGenerator.getPlayedTones().size());
		assertFalse(keptOn(s));

		// Reset shows the set time again.
		click(s, R.id.buttonReset);
		assertEquals("00:00:01", text(s, R.id.textView1) + ":" + text(s, R.id.textView3) + ":"
			+ text(s, R.id.textView5));

		// Set again returns to the setting state; counting up starts from 00.
		click(s, R.id.buttonSet);
		assertEquals(View.VISIBLE, s.findViewById(R.id.LinearLayout3).getVisibility());
		click(s, R.id.radioButton2);
		Screens.field(s, 3).setText("5");
		click(s, R.id.buttonSet, R.id.buttonStart);
		wait(1100);
		assertEquals("00:00:01", text(s, R.id.textView1) + ":" + text(s, R.id.textView3) + ":"
			+ text(s, R.id.textView5));
		click(s, R.id.buttonReset);
		assertEquals("00", text(s, R.id.textView5));

		// A countdown of ten minutes or more keeps the screen on from its start.
		click(s, R.id.buttonSet, R.id.radioButton1);
		// Field 2 set to 15 gives the ten-minutes-or-more case; field 3 still holds 5 from the
		// count-up round.
		Screens.field(s, 2).setText("15");
		click(s, R.id.buttonSet, R.id.buttonStart);
		wait(150);
		assertTrue(keptOn(s));
		// Return while running ends the countdown once the screen is gone.
		click(s, R.id.buttonReturn);
		assertTrue(s.isFinishing());
		screen.pause().stop().destroy();
		// Minutes and seconds are read after destroy, then compared again once more than a second
		// has passed.
		String left = text(s, R.id.textView3) + ":" + text(s, R.id.textView5);
		wait(1100);
		assertEquals(left, text(s, R.id.textView3) + ":" + text(s, R.id.textView5));
	}

	@Test
	public void light() {
		Activity s = open(Light_Activity.class);
		assertEquals("100%", text(s, R.id.textView1));
		click(s, R.id.buttonLight2);
		assertEquals(1.0f, s.getWindow().getAttributes().screenBrightness, 0f);
		assertTrue(keptOn(s));
		assertEquals(Color.WHITE, ((ColorDrawable) s.findViewById(R.id.button1).getBackground()).getColor());
		assertEquals("Light off", text(s, R.id.buttonLight2));
		assertEquals(R.drawable.red_button, background(s, R.id.buttonLight2));

		click(s, R.id.buttonUp);
		assertEquals("100%", text(s, R.id.textView1));
		// Down steps by 10 with a floor at 10%: 100 reaches 10 after nine presses and the last
		// three change nothing. The Up to 20% below confirms the step size.
		for (int i = 0; i < 12; i++) {
			click(s, R.id.buttonDown);
		}
		assertEquals("10%", text(s, R.id.textView1));
		assertEquals(0.1f, s.getWindow().getAttributes().screenBrightness, 0.001f);
		click(s, R.id.buttonUp);
		assertEquals("20%", text(s, R.id.textView1));

		click(s, R.id.buttonLight2);
		// −1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, which hands brightness back
		// to the system setting.
		assertEquals(-1f, s.getWindow().getAttributes().screenBrightness, 0f);
		assertFalse(keptOn(s));
		assertEquals(Color.BLACK, ((ColorDrawable) s.findViewById(R.id.button1).getBackground()).getColor());
		assertEquals("Light on", text(s, R.id.buttonLight2));
		assertEquals(R.drawable.green_button, background(s, R.id.buttonLight2));
		click(s, R.id.buttonReturn);
		assertTrue(s.isFinishing());
	}
}
