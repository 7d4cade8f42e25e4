/*
 * Runs a timer screen that counts down from, or up to, a time entered as hours, minutes and
 * seconds. The set button swaps between the entry layouts and the running layouts and converts the
 * fields into timer milliseconds. Start, stop and reset then work as in the stopwatch, with a
 * LoopEngine handler calling update every 100 ms. The radio button picks the mode on each tick.
 * Checked counts down and calls alarm at zero; unchecked counts up and calls it 500 ms past timer.
 * alarm_sw limits the alarm to one firing until reset or the set button re-arms it.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Timer_Activity extends Activity {

	TextView Set_Time,timer_h,timer_m,timer_s,space_1,space_2;
	Button start,reset,return_menu,set;
	CheckBox chkAlarm,chkVibrator;
	RadioButton radio;
	LinearLayout Layout1,Layout2,Layout3,Layout4,Layout5,Layout6,Layout7;
	/**
	 * Preset false means the entry screen is showing, and the set button flips it.
	 */
	private Boolean Preset=false;//タイマーの時間設定をする
	
	
	/**
	 * These hold the typed values while set runs, and the displayed fields during each tick.
	 */
	int hour=0,minute=0,second=0;
	private long StartTime;
	private long Tim;
	private long StopTime;
	/**
	 * timer is the set duration in milliseconds and the target for both modes. It stays 0 until
	 * set parses the fields.
	 */
	private long timer;
	private LoopEngine loopEngine = new LoopEngine();
	private Boolean start_sw = true;
	/**
	 * reset_sw true makes start take a fresh origin. Start clears it; reset and returning to entry
	 * set it again.
	 */
	private Boolean reset_sw = true;
	Boolean alarm_sw = true;//アラームを一回だけ実行する

	private Vibrator vib;
	DecimalFormat f = new DecimalFormat("00");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timer);
        vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        
        radio   = (RadioButton)findViewById(R.id.radioButton1);
        chkAlarm = (CheckBox)findViewById(R.id.checkBox1);
        chkVibrator = (CheckBox)findViewById(R.id.checkBox2);
        
        Layout1 = (LinearLayout)findViewById(R.id.LinearLayout1);
        Layout2 = (LinearLayout)findViewById(R.id.LinearLayout2);
        Layout3 = (LinearLayout)findViewById(R.id.LinearLayout3);
        Layout4 = (LinearLayout)findViewById(R.id.LinearLayout4);
        Layout5 = (LinearLayout)findViewById(R.id.LinearLayout5);
        Layout6 = (LinearLayout)findViewById(R.id.LinearLayout6);
        Layout7 = (LinearLayout)findViewById(R.id.LinearLayout7);
        
        // The screen opens on entry, with Layout2 and Layout3 shown and the running layouts
        // hidden.
        Layout1.setVisibility(View.GONE);
        Layout5.setVisibility(View.GONE);
        Layout6.setVisibility(View.GONE);
        Layout7.setVisibility(View.GONE);
        Layout2.setVisibility(View.VISIBLE);
        Layout3.setVisibility(View.VISIBLE);
        
		start   = (Button)findViewById(R.id.buttonStart);
		reset   = (Button)findViewById(R.id.buttonReset);
		return_menu = (Button)findViewById(R.id.buttonReturn);
		set     = (Button)findViewById(R.id.buttonSet);
        final EditText Text1 = (EditText)findViewById(R.id.EditText1);
 		final EditText Text2 = (EditText)findViewById(R.id.EditText2);
		final EditText Text3 = (EditText)findViewById(R.id.EditText3);
        Set_Time = (TextView)findViewById(R.id.textSetting);
		timer_h = (TextView)findViewById(R.id.textView1);
		timer_m = (TextView)findViewById(R.id.textView3);
		timer_s = (TextView)findViewById(R.id.textView5);
		space_1 = (TextView)findViewById(R.id.textView2);
		space_2 = (TextView)findViewById(R.id.textView4);
		
		return_menu.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
              finish();}});
		
		set.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			
			if (Preset==false){//はじめの画面　※時間設定
						Preset=true;
						Text3.requestFocus();
						
			            InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			            // Hides the soft keyboard. getCurrentFocus is read right after the
			            // requestFocus on Text3.
			            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
						Layout1.setVisibility(View.VISIBLE);
						Layout5.setVisibility(View.VISIBLE);
						Layout6.setVisibility(View.VISIBLE);
						Layout7.setVisibility(View.VISIBLE);

						Layout2.setVisibility(View.GONE);
						Layout3.setVisibility(View.GONE);

					// An empty field keeps the value the variable already has, which is 0 at
					// launch and after returning to entry. A non-empty field must parse as an int,
					// or parseInt throws.
					int len1 = Text1.getText().toString().length();
					int len2 = Text2.getText().toString().length();
					int len3 = Text3.getText().toString().length();

					if (len1>0){
					hour = Integer.parseInt(Text1.getText().toString());
					}
					if (len2>0){
					minute = Integer.parseInt(Text2.getText().toString());
					}
					if (len3>0){
					second = Integer.parseInt(Text3.getText().toString());
					}
					// The fields are rebuilt from the total so large minute or second entries
					// carry over. For example, 0 h 90 min 0 s gives 5,400,000 ms, shown as
					// 01:30:00.
					timer = (hour*3600+minute*60+second)*1000; //ミリ秒に戻す
					
					hour = (int)(timer/1000/60/60%60);
					minute = (int)(timer/1000/60%60);
			        second = (int)(timer/1000%60);
			       
			        
			       Set_Time.setText(f.format(hour) + ":" + f.format(minute) + ":" + f.format(second));
					// In countdown mode the display starts at the set time. In count-up mode it
					// keeps its previous digits.
					if (radio.isChecked()){
					timer_h.setText(f.format(hour));
					timer_m.setText(f.format(minute));
					timer_s.setText(f.format(second));	
					}
					

				}else{//時間設定をせず、スタートに戻る
					// Returning to entry clears the shown time, stops any run and re-arms the
					// alarm and fresh-start flags. timer keeps its value until the next set.
					Preset=false;

					Layout1.setVisibility(View.GONE);
					Layout5.setVisibility(View.GONE);
					Layout6.setVisibility(View.GONE);
					Layout7.setVisibility(View.GONE);
					Layout2.setVisibility(View.VISIBLE);
					Layout3.setVisibility(View.VISIBLE);

					Set_Time.setText("");
					timer_h.setText("00");
					timer_m.setText("00");
					timer_s.setText("00");	
					hour = 0;
					minute = 0;
					second = 0;
					
					loopEngine.stop();
					start_sw = true;
					alarm_sw = true;
					reset_sw = true;//Reset未使用の状態に戻す
					start.setText(R.string.Start);
					start.setBackgroundResource(R.drawable.green_button);
				}
			
			}});

		
		start.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if (start_sw){
  				if(reset_sw){
  				StartTime = System.currentTimeMillis();
  				reset_sw = false;	
  				}else{
  				// Resume: StartTime moves forward by the paused span, so elapsed time continues
  				// from StopTime.
  				StartTime = System.currentTimeMillis() - StopTime;
  				}
  				loopEngine.start();
  				start_sw = false;
  				start.setText(R.string.Stop);
  	  			start.setBackgroundResource(R.drawable.red_button);
  	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  			}else{
  			StopTime=System.currentTimeMillis() - StartTime;
  			loopEngine.stop();
  			start_sw = true;
			start.setText(R.string.Start);
  			start.setBackgroundResource(R.drawable.green_button);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	  			}
			}});


		reset.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			loopEngine.stop();
			start_sw = true;
			alarm_sw = true;
			start.setText(R.string.Start);
			start.setTextColor(Color.WHITE);
			
			// Countdown shows the full set time again, and count-up shows zeros. timer is
			// unchanged, so the next start uses the same target.
			if (radio.isChecked()){
				hour = (int)(timer/1000/60/60%60);
				minute = (int)(timer/1000/60%60);
		        second = (int)(timer/1000%60);
				timer_h.setText(f.format(hour));
				timer_m.setText(f.format(minute));
				timer_s.setText(f.format(second));
			}else{
			timer_h.setText("00");
			timer_m.setText("00");
			timer_s.setText("00");
			}
			reset_sw = true;//Reset未使用の状態に戻す
  			start.setBackgroundResource(R.drawable.green_button);
  			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		});
		
	}

	/** Return, or any other way off the screen, ends the update loop, and with it the alarm. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loopEngine.stop();
	}

	public void update() {
	    	  
		// The mode is read on every tick, so a change while running takes effect on the next tick.
		RadioButton radio = (RadioButton)findViewById(R.id.radioButton1); 	    	  
    	if (radio.isChecked()){
    		// This is the remaining time. For example, timer 60,000 with 15,300 ms elapsed gives
    		// 44,700, shown as 00:00:44.
    		Tim = timer - (System.currentTimeMillis() - StartTime); 
    		// alarm stops the loop, but this tick still draws Tim, which can be just below zero.
    		// Integer division truncates toward zero, so -50 ms shows 00:00:00.
    		if(Tim <=0){
    			//アラーム処理//
    			alarm();
    		}
    	}else{

    		Tim = System.currentTimeMillis() - StartTime;//カウントアップ;
    		if (Tim == timer-100){//設定時間の100ミリ秒前に時の表示を赤くする
    			timer_h.setBackgroundColor(Color.RED);
    		}
    	}
		hour = (int)(Tim/1000/60/60%60);
		minute = (int)(Tim/1000/60%60);
        second = (int)(Tim/1000%60);
        
		timer_h.setText(f.format(hour), TextView.BufferType.NORMAL);
		timer_m.setText(f.format(minute), TextView.BufferType.NORMAL);
		timer_s.setText(f.format(second), TextView.BufferType.NORMAL);
		
		// In count-up mode this fires on the first 100 ms tick after elapsed passes timer + 500.
		if ((radio.isChecked()==false)&&(Tim > timer+500)){
			//アラーム処理//
			alarm();
		}
		
		// Counts the minutes since the start in both modes; minute is the time left in a countdown.
		if ((System.currentTimeMillis() - StartTime)/1000/60 >9){//10分以上経過したら画面の常時点灯をやめる
 		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//画面ロックの解除
		}
		
	}

	/**
	 * Called from update on the main thread, so the three 1 s sleeps hold the screen for about
	 * three seconds. Once alarm_sw is false, later calls do nothing until reset or returning to
	 * entry sets it true.
	 */
	public void alarm(){
		if (alarm_sw){
		alarm_sw = false;//アラームを一回だけ実行する
		loopEngine.stop();
		for(int i = 0; i<3; i++){
			//アラーム処理//
	    	if (chkAlarm.isChecked()){
		        // Each pass makes a new ToneGenerator at full volume on the system stream, and
		        // plays a 300 ms tone.
		        ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MAX_VOLUME);
		        toneG.startTone(ToneGenerator.TONE_DTMF_S, 300);

	    	}
	    	
	    	// A 500 ms vibration with a 1 s sleep gives three separate pulses.
	    	if (chkVibrator.isChecked()){
	            vib.vibrate(500);
	    	}
	    	
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e){};
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//画面ロックの解除
		}
	}
	
	/**
	 * Same loop as the stopwatch's, ticking every 100 ms. removeMessages(0) keeps a repeated start
	 * from running a parallel chain, and stop takes effect at the next tick.
	 */
	class LoopEngine extends Handler {
		private boolean isUpdate;
		
		public void start() {
			isUpdate = true;
			handleMessage(new Message());
		}
		
		public void stop() {
			isUpdate = false;
		}

		@Override
		public void handleMessage(Message msg) {
			removeMessages(0);
			if (isUpdate) {
				update();
				sendMessageDelayed(obtainMessage(0), 100); //100ミリ秒
			}
		}
	};

}
