/*
 * Checks that the launcher has one row per expected class and that clicking row i starts an intent
 * naming the i-th class. The expected array is written out separately from MainActivity.SCREENS,
 * so reordering SCREENS fails this test until the array here changes too.
 */
package valratec.fukazaki;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsEveryScreenAndStartsThePickedOne() {
		Class<?>[] expected = {
			CalActivity.class, Circle_Circle_Activity.class, Circle_Line_Activity.class, Circle_PointActivity.class,
			Counter_Activity.class, CutTimeActivity.class, CutTime2Activity.class,
			ID_1_Activity.class, ID_2_Activity.class, ID_3_Activity.class, ID_4_Activity.class,
			OD_1_Activity.class, OD_2_Activity.class, OD_3_Activity.class, OD_4_Activity.class,
			Line_AngleActivity.class, NoseRActivity.class, RaFeedActivity.class, RpmActivity.class,
			StopWatchActivity.class, Timer_Activity.class, Light_Activity.class };
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.listview);

		assertEquals(expected.length, list.getAdapter().getCount());
		for (int i = 0; i < expected.length; i++) {
			// A null view still reaches the listener with position i. getNextStartedActivity takes
			// intents in order, so each check sees this click's intent.
			list.performItemClick(null, i, i);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(expected[i].getName(), started.getComponent().getClassName());
		}
	}
}
