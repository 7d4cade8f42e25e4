/*
 * Turns the screen into a light. A toggle button overrides the window brightness with the level
 * held in BL and keeps the screen on. Up and Down step that level by 0.1, and the new level
 * reaches the window only while the light is on. The return button gives brightness control back
 * to the system before finishing. The click listeners share the SW2 and BL fields.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

public class  Light_Activity extends Activity{	
	Button LightSw1, LightSw2, Light2, Up, Down, return_menu;
	private Boolean SW2 = false;
	/**
	 * Brightness fraction passed as screenBrightness, where 1.0f is full; it starts at full and is
	 * kept within about 0.1 to 1.0 by the step handlers.
	 */
	private float BL = 1.0f;
	/**
	 * The percent pattern multiplies by 100, so a BL of 0.5 is shown as "50%".
	 */
	DecimalFormat df2 = new DecimalFormat("###%");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.light);
	
		LightSw2 = (Button)findViewById(R.id.buttonLight2);	
		Light2 = (Button)findViewById(R.id.button1);
		Up = (Button)findViewById(R.id.buttonUp);
		Down = (Button)findViewById(R.id.buttonDown);
		return_menu = (Button)findViewById(R.id.buttonReturn);
		final TextView Text1 = (TextView)findViewById(R.id.textView1);
		Text1.setText(df2.format(BL));
				 
		return_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// restore the system brightness before leaving
				WindowManager.LayoutParams wlp = getWindow().getAttributes();
				wlp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				getWindow().setAttributes(wlp);
				Light_Activity.this.finish();
			}
		});

		LightSw2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// SW2 records whether the override is active, so each press flips between light on
				// and system brightness.
				if(SW2==false){
					SW2 = true;
					WindowManager.LayoutParams wlp = getWindow().getAttributes();
					wlp.screenBrightness = BL; 
					getWindow().setAttributes(wlp);
					LightSw2.setText(R.string.Light2_off);
					LightSw2.setBackgroundResource(R.drawable.red_button);	
					Light2.setBackgroundResource(android.R.color.white);
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}else{
					SW2 = false;
					WindowManager.LayoutParams wlp = getWindow().getAttributes();
					wlp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE; 
					getWindow().setAttributes(wlp);
					LightSw2.setText(R.string.Light2_on);
					LightSw2.setBackgroundResource(R.drawable.green_button);
					Light2.setBackgroundResource(android.R.color.black);
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});	
		
		Down.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	BL = BL - 0.1f;
		    	// A step that lands at zero or below is reset to 0.1, so this path never writes a
		    	// zero or negative brightness.
		    	if(BL<=0.0f) {BL = 0.1f;}
				Text1.setText(df2.format(BL));
				// While the light is off the new level is only stored and shown; the next
				// switch-on applies it.
				if(SW2 == true){
					WindowManager.LayoutParams wlp = getWindow().getAttributes();
					wlp.screenBrightness = BL; 
					getWindow().setAttributes(wlp);
				}
		    }
		});  		

		Up.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View view) {
		    	BL = BL + 0.1f;
		    	// Float steps can drift past full, so anything above 1.0 is cut back to exactly
		    	// 1.0.
		    	if(BL>1.0f) {BL = 1.0f;}		
				Text1.setText(df2.format(BL));
				if(SW2 == true){
					WindowManager.LayoutParams wlp = getWindow().getAttributes();
					wlp.screenBrightness = BL; 
					getWindow().setAttributes(wlp);
				}
		    }
		});  		
 }
}
