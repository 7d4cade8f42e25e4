package valratec.fukazaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valratec.fukazaki.Screens.open;
import static valratec.fukazaki.Screens.text;

import android.app.Activity;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator, opened from the launcher and worked by clicking its keys. */
@RunWith(RobolectricTestRunner.class)
public class CalActivityTest {

	private Activity cal;

	@Before
	public void openCalculator() {
		cal = open(CalActivity.class);
	}

	private void press(int... keys) {
		for (int key : keys) {
			cal.findViewById(key).performClick();
		}
	}

	private String display() {
		return text(cal, R.id.disText);
	}

	@Test
	public void arithmetic() {
		press(R.id.button2, R.id.buttonPuls, R.id.button3, R.id.buttonKakeru);
		assertEquals("5", display());
		assertEquals("× ", text(cal, R.id.disText5));
		press(R.id.button4, R.id.buttonEqual);
		assertEquals("20", display());
		assertEquals("", text(cal, R.id.disText5));
		// A second Enter keeps the result as the running total.
		press(R.id.buttonEqual, R.id.buttonPuls, R.id.button1, R.id.buttonEqual);
		assertEquals("21", display());
		// A number typed after Enter starts a new total.
		press(R.id.button7, R.id.buttonKakeru, R.id.button2, R.id.buttonEqual);
		assertEquals("14", display());
		press(R.id.buttonPN);
		assertEquals("-14", display());
		press(R.id.buttonDev, R.id.button7, R.id.buttonEqual);
		assertEquals("-2", display());

		press(R.id.button1, R.id.button2, R.id.button3, R.id.buttonDel);
		assertEquals("12", display());
		press(R.id.buttonDel, R.id.buttonDel);
		assertEquals("0", display());
		press(R.id.button9, R.id.buttonPN);
		assertEquals("-9", display());

		press(R.id.buttonMinus, R.id.buttonClear);
		assertEquals("0", display());
		assertEquals("", text(cal, R.id.disText5));
		// After AC, minus starts a negative number.
		press(R.id.buttonMinus, R.id.button5, R.id.buttonMinus, R.id.button2, R.id.buttonEqual);
		assertEquals("-7", display());

		press(R.id.buttonReturn);
		assertTrue(cal.isFinishing());
	}

	@Test
	public void functions() {
		press(R.id.button4, R.id.button1X);
		assertEquals("0.25", display());
		press(R.id.buttonClear, R.id.button3, R.id.buttonX2);
		assertEquals("9", display());
		// A squared result is what the next operator works on, as with the other function keys.
		press(R.id.buttonClear, R.id.button3, R.id.buttonPuls, R.id.button2, R.id.buttonEqual, R.id.buttonX2,
			R.id.buttonPuls, R.id.button1, R.id.buttonEqual);
		assertEquals("26", display());
		press(R.id.buttonClear, R.id.button9, R.id.buttonSqrt);
		assertEquals("3", display());
		press(R.id.buttonPi);
		assertEquals("3.1415926536", display());
		press(R.id.buttonClear, R.id.button3, R.id.button0, R.id.buttonSin);
		assertEquals("0.5", display());
		press(R.id.buttonClear, R.id.button6, R.id.button0, R.id.buttonCos);
		assertEquals("0.5", display());
		press(R.id.buttonClear, R.id.button4, R.id.button5, R.id.buttonTan);
		assertEquals("1", display());

		press(R.id.buttonClear, R.id.button1, R.id.buttonShift);
		assertEquals("shift", text(cal, R.id.disText3));
		assertEquals(R.drawable.yellow_button,
			shadowOf(cal.findViewById(R.id.buttonShift).getBackground()).getCreatedFromResId());
		press(R.id.buttonSin);
		assertEquals("90", display());
		assertEquals("", text(cal, R.id.disText3));
		assertEquals(R.drawable.green_button,
			shadowOf(cal.findViewById(R.id.buttonShift).getBackground()).getCreatedFromResId());
		press(R.id.buttonClear, R.id.button1, R.id.buttonShift, R.id.buttonTan);
		assertEquals("45", display());

		press(R.id.buttonClear, R.id.button6, R.id.buttonKakeru, R.id.button7, R.id.buttonEqual);
		press(R.id.buttonClear, R.id.buttonAns);
		assertEquals("42", display());
	}

	@Test
	public void memory() {
		press(R.id.button5, R.id.buttonMin);
		assertEquals("M1", text(cal, R.id.disMem));
		assertEquals("5", text(cal, R.id.disMemory));
		press(R.id.buttonClear, R.id.button2, R.id.buttonPuls, R.id.button5, R.id.buttonEqual, R.id.buttonMin);
		assertEquals("M2", text(cal, R.id.disMem));
		assertEquals("7", text(cal, R.id.disMemory));

		press(R.id.buttonUp);
		assertEquals("M1 5", text(cal, R.id.disMem) + " " + text(cal, R.id.disMemory));
		press(R.id.buttonUp);
		assertEquals("M1", text(cal, R.id.disMem));
		press(R.id.buttonMR);
		assertEquals("5", display());
		press(R.id.buttonDown, R.id.buttonDown);
		assertEquals("M2 7", text(cal, R.id.disMem) + " " + text(cal, R.id.disMemory));

		// Slots 3 to 10 take 3 to 10; the eleventh store drops slot 1's value and moves the rest up.
		for (int key : new int[] { R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7,
				R.id.button8, R.id.button9 }) {
			press(R.id.buttonClear, key, R.id.buttonMin);
		}
		press(R.id.buttonClear, R.id.button1, R.id.button0, R.id.buttonMin);
		press(R.id.buttonClear, R.id.button1, R.id.button1, R.id.buttonMin);
		assertEquals("M10 11", text(cal, R.id.disMem) + " " + text(cal, R.id.disMemory));
		for (int i = 0; i < 9; i++) {
			press(R.id.buttonUp);
		}
		assertEquals("M1 7", text(cal, R.id.disMem) + " " + text(cal, R.id.disMemory));

		cal.findViewById(R.id.buttonClear).performLongClick();
		assertEquals("", text(cal, R.id.disMem) + text(cal, R.id.disMemory));
		press(R.id.buttonMR);
		assertEquals("0", display());
	}

	@Test
	public void resultsUseADotInACommaLocale() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			cal = open(CalActivity.class);
			press(R.id.button1, R.id.buttonDev, R.id.button4, R.id.buttonEqual);
			assertEquals("0.25", display());
			press(R.id.buttonSqrt);
			assertEquals("0.5", display());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void keysThatTheCodeRefuses() {
		// 1/x of the shown 0 leaves it at 0, and so does 1/x of a typed 0 (below).
		press(R.id.button1X);
		assertEquals("0", display());
		// No square root of a negative entry.
		press(R.id.buttonMinus, R.id.button4, R.id.buttonSqrt);
		assertEquals("-4", display());
		// A second dot in one entry is ignored; a first one on an empty entry starts "0.".
		press(R.id.buttonClear, R.id.buttonDot, R.id.button5, R.id.buttonDot, R.id.button2);
		assertEquals("0.52", display());
		press(R.id.buttonClear, R.id.button0, R.id.button1X, R.id.buttonPuls, R.id.button2, R.id.buttonEqual);
		assertEquals("2", display());
		// A lone sign is no number yet: operators keep it for the number that follows, and other keys
		// leave it alone.
		press(R.id.buttonClear, R.id.buttonMinus, R.id.buttonMinus, R.id.buttonSin, R.id.buttonMin, R.id.button5,
			R.id.buttonEqual);
		assertEquals("5", display());
		press(R.id.buttonClear, R.id.buttonMinus, R.id.buttonDot);
		assertEquals("-0.", display());
		// Division by zero shows Infinity, which the keys after it still read.
		press(R.id.buttonClear, R.id.button5, R.id.buttonDev, R.id.button0, R.id.buttonEqual);
		assertEquals("Infinity", display());
		press(R.id.buttonSqrt, R.id.buttonPN);
		assertEquals("-Infinity", display());
	}
}
