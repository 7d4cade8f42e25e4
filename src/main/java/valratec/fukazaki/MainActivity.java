/*
 * Shows a list of tool screen names and starts the matching activity when a row is tapped. NAMES
 * and SCREENS are parallel arrays: a tapped row's position indexes SCREENS, so both must keep the
 * same order and length. The tests' Screens.launch also looks up a screen's row with indexOf on
 * SCREENS.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Launcher screen: one entry per tool screen. Picking an entry starts that screen; its own Return
 * button finishes it and comes back here.
 */
public class MainActivity extends Activity {

	/**
	 * Row labels in SCREENS order: entry i names the activity at SCREENS[i].
	 */
	static final String[] NAMES = {
		"Calculator", "Circle-circle intersection", "Circle-line NC program", "Point on circle",
		"Counter", "Cutting time", "Facing time (constant surface speed)",
		"Inner diameter 1", "Inner diameter 2", "Inner diameter 3", "Inner diameter 4",
		"Outer diameter 1", "Outer diameter 2", "Outer diameter 3", "Outer diameter 4",
		"Taper", "Nose R compensation", "Roughness / feed / nose R", "Speed / diameter / rpm",
		"Stopwatch", "Timer", "Light" };

	/**
	 * Activities started by row position. A new screen needs its label at the same index in NAMES,
	 * or taps start the wrong screen; a row past the end of SCREENS throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final Class<?>[] SCREENS = {
		CalActivity.class, Circle_Circle_Activity.class, Circle_Line_Activity.class, Circle_PointActivity.class,
		Counter_Activity.class, CutTimeActivity.class, CutTime2Activity.class,
		ID_1_Activity.class, ID_2_Activity.class, ID_3_Activity.class, ID_4_Activity.class,
		OD_1_Activity.class, OD_2_Activity.class, OD_3_Activity.class, OD_4_Activity.class,
		Line_AngleActivity.class, NoseRActivity.class, RaFeedActivity.class, RpmActivity.class,
		StopWatchActivity.class, Timer_Activity.class, Light_Activity.class };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before findViewById, because the list view comes from this layout.
		setContentView(R.layout.main);

		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, NAMES));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is the row's index in the adapter built from NAMES, so it maps straight
				// into SCREENS; each tap starts a new activity above this one.
				startActivity(new Intent(MainActivity.this, SCREENS[position]));
			}
		});
	}
}
