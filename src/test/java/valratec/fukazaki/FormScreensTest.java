/*
 * Drives each form screen as a user would: Screens.open starts it from the launcher, fill types
 * strings into the numbered fields, and enter presses Enter with field 1 focused; the test then
 * compares the field texts with worked values. Several tests refill some fields and press Enter
 * again on the same screen, where null keeps a field's text, so later checks build on earlier
 * state. Most tests end with enterRejects. The last test takes every form through Clear, keyboard
 * hiding and Return.
 */
package valratec.fukazaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static valratec.fukazaki.Screens.enter;
import static valratec.fukazaki.Screens.field;
import static valratec.fukazaki.Screens.field9;
import static valratec.fukazaki.Screens.fill;
import static valratec.fukazaki.Screens.open;
import static valratec.fukazaki.Screens.text;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The form screens: typed values, then Enter, give the result that the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class FormScreensTest {

	/** Field 1 holding only a sign or a dot is rejected like an empty field: Enter changes nothing. */
	private static void enterRejects(Activity s, String lone) {
		// Only field 1 changes; the other fields keep the values and results of the previous
		// Enter, so the check covers a full, filled screen.
		fill(s, lone);
		// Snapshot taken after the lone value is typed, so only Enter's own effect is compared.
		String before = fields(s);
		enter(s);
		assertEquals(before, fields(s));
	}

	/**
	 * Joins the texts of fields 1 to 14 with '|' and uses an empty string for ids missing from the
	 * screen's layout. Two snapshots are equal only when every present field matches.
	 */
	private static String fields(Activity s) {
		StringBuilder shown = new StringBuilder();
		// Starts at 1 because FIELD[0] is a 0 placeholder, not a view id.
		for (int i = 1; i < Screens.FIELD.length; i++) {
			shown.append(field(s, i) == null ? "" : field(s, i).getText()).append('|');
		}
		return shown.toString();
	}

	@Test
	public void circleCircleGivesBothMeetingPoints() {
		Activity s = open(Circle_Circle_Activity.class);
		// Centres (0, 0) and (12, 0) with radius 5 each: the points lie on x = 6 and 6² + y² = 25
		// gives y = ±4. Field 4 stays untouched.
		fill(s, "0", "0", "5", null, "12", "0", "5");
		enter(s);
		assertEquals("6 -4 6 4", text(s, R.id.EditText9) + " " + text(s, R.id.EditText10) + " "
			+ text(s, R.id.EditText11) + " " + text(s, R.id.EditText12));
		enterRejects(s, "-");
	}

	@Test
	public void circleLineWritesTheProgram() {
		Activity s = open(Circle_Line_Activity.class);
		fill(s, "0", "0", "20", "-10", "20");
		enter(s);
		// The comment's example says X0; rounding leaves a tiny negative X, shown as -0.0.
		assertEquals("N1 G01 X0.0 Z0.0\nN2 G01 X-0.0 Z7.321\nN3 G02 X0.0 Z-27.321 R20.0\n", field9(s));
		enterRejects(s, ".");
	}

	@Test
	public void circlePointGivesTwoOppositePoints() {
		Activity s = open(Circle_PointActivity.class);
		fill(s, "100", "0", "10", null, "30");
		enter(s);
		StringBuilder shown = new StringBuilder();
		// Reads fields 7 to 14 in order, each followed by a space, so the expected string ends
		// with one.
		for (int i = 7; i <= 14; i++) {
			shown.append(field(s, i).getText()).append(' ');
		}
		// The expected values fit 100 ∓ 2 × 10 × cos 30° = 82.679 and 117.321, ±10 × cos 30° =
		// 8.66, and ±10 × sin 30° = 5.
		assertEquals("82.679 5 8.66 -5 117.321 -5 -8.66 5 ", shown.toString());
		enterRejects(s, "-");
	}

	@Test
	public void cuttingTime() {
		Activity s = open(CutTimeActivity.class);
		// The expected 00:01:00 matches 100 / (500 × 0.2) = 1 minute, and the next round gives
		// 1200 / (1000 × 0.1) = 12.
		fill(s, "500", "0.2", "100");
		enter(s);
		assertEquals("00:01:00", text(s, R.id.EditText4));
		// 11.999999999999998 minutes: the rounded seconds carry into the minute.
		fill(s, "1000", "0.1", "1200");
		enter(s);
		assertEquals("00:12:00", text(s, R.id.EditText4));
		enterRejects(s, ".");
	}

	@Test
	public void facingTimeAboveAndBelowTheMaximumRpmDiameter() {
		Activity s = open(CutTime2Activity.class);
		fill(s, "100", "0.2", "100", "50", "2000");
		enter(s);
		assertEquals("00:00:17.7", text(s, R.id.EditText6));
		// Below 100000/3.14/2000 = 15.9 mm the spindle stays at its maximum rpm.
		fill(s, null, null, null, "10");
		enter(s);
		assertEquals("00:00:23.4", text(s, R.id.EditText6));
		// 59.97 s rounds up to a whole minute.
		fill(s, null, "0.1", "120", "40.835", "5000");
		enter(s);
		assertEquals("00:01:00", text(s, R.id.EditText6));
		// A start diameter already below that diameter is cut at the maximum rpm all the way:
		// (10 - 0) / 2 / 2000 / 0.1 minutes.
		fill(s, "100", "0.1", "10", "0", "2000");
		enter(s);
		// The formula in the comment above gives 0.025 minutes, which is 1.5 s.
		assertEquals("00:00:01.5", text(s, R.id.EditText6));
		enterRejects(s, "-");
	}

	@Test
	public void innerDiameter1() {
		Activity s = open(ID_1_Activity.class);
		fill(s, "20", "0", null, "45", "1");
		enter(s);
		assertEquals("N1 G01 X20.828 Z0.0\nN2 G02 X19.414 Z-0.293 R1.0\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void innerDiameter2() {
		Activity s = open(ID_2_Activity.class);
		fill(s, "50", "0", null, "90", "5");
		enter(s);
		// The comment's example says Z0; rounding leaves a tiny negative Z, shown as -0.0.
		assertEquals("N1 G01 X50.0 Z5.0\nN2 G03 X40.0 Z-0.0 R5.0\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void innerDiameter3() {
		Activity s = open(ID_3_Activity.class);
		fill(s, "50", "0", "40", "-20", "10");
		enter(s);
		// The expected Z of −11.34 equals −20 + √(10² − 5²), where 5 is half of 50 − 40; OD_3
		// below gives the same Z.
		assertEquals("N1 G01 X50.0 Z0.0\nN2 G01 X50.0 Z-11.34\nN3 G03 X40.0 Z-20.0 R10.0\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void innerDiameter4() {
		Activity s = open(ID_4_Activity.class);
		fill(s, "50", "0", "30", "45", "5");
		enter(s);
		assertEquals("N1 G01 X40.0 Z0.0\nN2 G02 X50.0 Z5.0 R5.0\nN3 G02 X47.071 Z8.536 R5.0\n"
			+ "N4 G01 X30.0 Z17.071\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void outerDiameter1() {
		Activity s = open(OD_1_Activity.class);
		fill(s, "50", "0", null, "45", "2");
		enter(s);
		assertEquals("N1 G01 X48.343 Z0.0\nN2 G03 X51.172 Z-0.586 R2.0\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void outerDiameter2() {
		Activity s = open(OD_2_Activity.class);
		fill(s, "50", "0", null, "30", "5", null, "0.4");
		enter(s);
		// The program radius here is 5 − 0.4 = 4.6, while the nose R test on OD_1 adds 0.4 to the
		// radius.
		assertEquals("N1 G01 X50.0 Z0.94\nN2 G02 X51.233 Z-1.36 R4.6\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void outerDiameter3() {
		Activity s = open(OD_3_Activity.class);
		fill(s, "40", "0", "50", "-20", "10");
		enter(s);
		assertEquals("N1 G01 X40.0 Z0.0\nN2 G01 X40.0 Z-11.34\nN3 G02 X50.0 Z-20.0 R10.0\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void outerDiameter4() {
		Activity s = open(OD_4_Activity.class);
		fill(s, "40", "0", "60", "45", "5");
		enter(s);
		assertEquals("N1 G01 X50.0 Z0.0\nN2 G03 X40.0 Z5.0 R5.0\nN3 G03 X42.929 Z8.536 R5.0\n"
			+ "N4 G01 X60.0 Z17.071\n", field9(s));
		enterRejects(s, "-");
	}

	@Test
	public void noseRCompensation() {
		Activity s = open(NoseRActivity.class);
		fill(s, "0.8", "45");
		enter(s);
		// The expected values fit 0.8 × (1 − tan 22.5°) = 0.469, twice that (0.937), and 0.8 × √2
		// = 1.131.
		assertEquals("0.937 0.469 1.131", text(s, R.id.EditText3) + " " + text(s, R.id.EditText4) + " "
			+ text(s, R.id.EditText5));
		enterRejects(s, "-");
	}

	@Test
	public void taperSolverFindsTheEmptyField() {
		Activity s = open(Line_AngleActivity.class);
		fill(s, "10", "0", "45", "20");
		enter(s);
		assertEquals("5", text(s, R.id.EditText5));

		// Each Enter solves for the one field left empty. Emptying field 4 and typing the first
		// round's 5 gives back 20.
		fill(s, null, null, null, "", "5");
		enter(s);
		assertEquals("20", text(s, R.id.EditText4));

		fill(s, "10", "5", "", "20", "0");
		enter(s);
		assertEquals("135", text(s, R.id.EditText3));
		enterRejects(s, "-");
	}

	@Test
	public void feedRoughnessAndNoseRUnderBothRoughnessKinds() {
		Activity s = open(RaFeedActivity.class);
		assertTrue(((RadioButton) s.findViewById(R.id.radio1)).isChecked());
		fill(s, "1.6", "0.8");
		enter(s);
		// The values fit f = √(8 × R × Rz / 1000), where Ra mode takes Rz as 4 × Ra: √(8 × 0.8 ×
		// 6.4 / 1000) = 0.202. Under Rz, 1.6 gives 0.101.
		assertEquals("0.202", text(s, R.id.EditText3));
		fill(s, "1", "", "0.4");
		enter(s);
		// Solving the same relation for R: 0.4² × 1000 / (8 × 4 × 1) = 5. Under Rz the factor 4
		// drops, giving 20.
		assertEquals("5", text(s, R.id.EditText2));
		fill(s, "", "1", "0.4");
		enter(s);
		assertEquals("5", text(s, R.id.EditText1));

		// Choosing Rz empties the fields; the first one then holds Rz, four times Ra.
		((RadioButton) s.findViewById(R.id.radio2)).performClick();
		assertEquals("", text(s, R.id.EditText1));
		fill(s, "1.6", "0.8");
		enter(s);
		assertEquals("0.101", text(s, R.id.EditText3));
		fill(s, "1", "", "0.4");
		enter(s);
		assertEquals("20", text(s, R.id.EditText2));
		fill(s, "", "1", "0.4");
		enter(s);
		assertEquals("20", text(s, R.id.EditText1));
		fill(s, null, null, "");
		enterRejects(s, "-");
	}

	@Test
	public void speedDiameterAndRpm() {
		Activity s = open(RpmActivity.class);
		fill(s, "100", "50");
		enter(s);
		// 1000 × 100 / (π × 50) = 636.6, shown rounded as 637. The reverse rounds 637 × π × 50 /
		// 1000 = 100.06 to 100.
		assertEquals("637", text(s, R.id.EditText3));
		fill(s, "", "50", "637");
		enter(s);
		assertEquals("100", text(s, R.id.EditText1));
		fill(s, "100", "", "637");
		enter(s);
		assertEquals("50", text(s, R.id.EditText2));
		fill(s, null, null, "");
		enterRejects(s, ".");
	}

	@Test
	public void optionalFieldsAddBlocksToTheProgram() {
		Activity s = open(OD_1_Activity.class);
		// Field 3 set to 60 adds an N3 straight block to X60.0; field 6 then adds an N4 arc of
		// R1.0.
		fill(s, "50", "0", "60", "45", "2");
		enter(s);
		assertEquals("N1 G01 X48.343 Z0.0\nN2 G03 X51.172 Z-0.586 R2.0\nN3 G01 X60.0 Z-5.0\n", field9(s));
		fill(s, null, null, null, null, null, "1");
		enter(s);
		assertEquals("N1 G01 X48.343 Z0.0\nN2 G03 X51.172 Z-0.586 R2.0\nN3 G01 X59.414 Z-4.707\n"
			+ "N4 G03 X60.0 Z-5.414 R1.0", field9(s));
		// A nose R moves every point and grows each radius by it.
		fill(s, null, null, "", null, null, "", "0.4");
		enter(s);
		assertEquals("N1 G01 X47.543 Z0.0\nN2 G03 X50.937 Z-0.703 R2.4\n", field9(s));
	}

	@Test
	public void aRequiredFieldLeftEmptyMakesEnterDoNothing() {
		Activity s = open(CutTimeActivity.class);
		fill(s, "500", "0.2");
		enter(s);
		// Field 3 is left empty, so Enter leaves the result field blank.
		assertEquals("", text(s, R.id.EditText4));
	}

	@Test
	public void everyFormOpensFromTheLauncherAndClearsHidesAndReturns() {
		Class<?>[] forms = { Circle_Circle_Activity.class, Circle_Line_Activity.class, Circle_PointActivity.class,
			CutTimeActivity.class, CutTime2Activity.class, RaFeedActivity.class, RpmActivity.class,
			Line_AngleActivity.class, NoseRActivity.class, ID_1_Activity.class, ID_2_Activity.class,
			ID_3_Activity.class, ID_4_Activity.class, OD_1_Activity.class, OD_2_Activity.class,
			OD_3_Activity.class, OD_4_Activity.class };
		for (Class<?> form : forms) {
			// asSubclass gives the Class<? extends Activity> that open's type parameter needs.
			Activity s = open(form.asSubclass(Activity.class));
			for (int i = 1; i < Screens.FIELD.length; i++) {
				EditText f = field(s, i);
				if (f != null) {
					f.setText("1");
				}
			}
			// Focus goes to field 2 first, so the hasFocus check below shows that Clear moves
			// focus back to field 1.
			Screens.focus(s, field(s, 2));
			s.findViewById(R.id.button2).performClick();
			for (int i = 1; i < Screens.FIELD.length; i++) {
				EditText f = field(s, i);
				assertTrue(form.getSimpleName() + " field " + i, f == null || f.length() == 0);
			}
			assertTrue(form.getSimpleName(), field(s, 1).hasFocus());

			View hide = s.findViewById(R.id.button3);
			// Only forms whose layout has button3 get the keyboard-hiding check.
			if (hide != null) {
				InputMethodManager keyboard = (InputMethodManager) s.getSystemService(Context.INPUT_METHOD_SERVICE);
				Screens.focus(s, field(s, 1));
				keyboard.showSoftInput(field(s, 1), 0);
				hide.performClick();
				assertFalse(form.getSimpleName(), shadowOf(keyboard).isSoftInputVisible());
			}

			s.findViewById(R.id.button1).performClick();
			assertTrue(form.getSimpleName(), s.isFinishing());
		}
	}
}
