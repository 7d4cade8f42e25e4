package valratec.fukazaki;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: opens a screen the way a user does, from the launcher, and types into its fields. */
final class Screens {

	/** R.id.EditText1 to EditText14, indexed by their number. */
	static final int[] FIELD = { 0, R.id.EditText1, R.id.EditText2, R.id.EditText3, R.id.EditText4,
		R.id.EditText5, R.id.EditText6, R.id.EditText7, R.id.EditText8, R.id.EditText9, R.id.EditText10,
		R.id.EditText11, R.id.EditText12, R.id.EditText13, R.id.EditText14 };

	private Screens() {
	}

	/** Picks the screen's entry on the launcher and starts the activity that it asked for. */
	static <T extends Activity> T open(Class<T> screen) {
		return launch(screen).get();
	}

	/** As open, keeping the controller that later takes the screen through pause, stop and destroy. */
	static <T extends Activity> ActivityController<T> launch(Class<T> screen) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.listview);
		int position = Arrays.asList(MainActivity.SCREENS).indexOf(screen);
		list.performItemClick(null, position, position);
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup();
	}

	/** Types the values into fields 1, 2, ...; a null leaves that field as it is. */
	static void fill(Activity screen, String... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				field(screen, i + 1).setText(values[i]);
			}
		}
	}

	/** Presses and releases Enter with field 1 focused, as the soft keyboard does. */
	static void enter(Activity screen) {
		focus(screen, field(screen, 1));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Robolectric's Activity.getCurrentFocus() answers only what the test has set. */
	static void focus(Activity screen, View view) {
		view.requestFocus();
		shadowOf(screen).setCurrentFocus(view);
	}

	static EditText field(Activity screen, int number) {
		return (EditText) screen.findViewById(FIELD[number]);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String field9(Activity screen) {
		return text(screen, R.id.EditText9);
	}
}
