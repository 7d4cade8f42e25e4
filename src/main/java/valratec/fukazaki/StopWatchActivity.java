/*
 * Runs a stopwatch screen with start/stop, lap, reset, clear and return buttons. Start begins or
 * resumes a LoopEngine handler chain that calls update every few milliseconds, and update writes
 * the elapsed hours, minutes, seconds and hundredths to four text views. The lap and stop handlers
 * read the Tim and field values from the last tick and subtract TimB to get the split. They append
 * a numbered line to one adapter that all the listeners share. Reset rewinds the timing state but
 * keeps the list, which only the clear button empties.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class StopWatchActivity extends Activity {
	TextView timer_h,timer_m,timer_s,timer_ms;
	Button start,lap,reset,return_menu,all_clear;
	
	/**
	 * StartTime is the wall-clock origin. After a pause it is shifted so that now minus StartTime
	 * continues from StopTime, the elapsed milliseconds saved at the last stop.
	 */
	private long StartTime;
	private long StopTime;
	private long Tim;
	/**
	 * TimB is the elapsed time at the previous lap or stop, and each split is measured from it.
	 * Reset puts it back to 0.
	 */
	private long TimB;
	private long Lap;
	private LoopEngine loopEngine = new LoopEngine();
	/**
	 * start_sw true means the next press starts rather than stops. reset_sw true means the run is
	 * fresh, so start takes a new origin instead of resuming.
	 */
	private Boolean start_sw = true;
	private Boolean reset_sw = true;
	
	int second,hour,minute,m_second;
	int LapS,LapM,LapH,Lapms;
	int count = 0;
	
	private Vibrator vib;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_watch);
		
		vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        // One adapter holds every lap line for the life of the screen, and it is re-attached to
        // the list view on each add.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_list_item_1);
        
		timer_h = (TextView)findViewById(R.id.textView1);
		timer_m = (TextView)findViewById(R.id.textView3);
		timer_s = (TextView)findViewById(R.id.textView5);
		timer_ms = (TextView)findViewById(R.id.textView7);
		start   = (Button)findViewById(R.id.buttonStart);
		lap     = (Button)findViewById(R.id.buttonLap);
		reset   = (Button)findViewById(R.id.buttonReset);
		return_menu = (Button)findViewById(R.id.buttonReturn);
		all_clear = (Button)findViewById(R.id.buttonClear);
		
		return_menu.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
              finish();}});
		
		all_clear.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
		//アダプタに登録されているデータの削除
	              adapter.clear();
	              count = 0;}});
		
		start.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			if (start_sw){
  				if(reset_sw){
  				StartTime = System.currentTimeMillis();
  				reset_sw = false;	
  				}else{
  				// Resume: stopped at 5,000 ms and restarted at time T gives StartTime = T - 5,000,
  				// so the display continues from 5,000 ms.
  				StartTime = System.currentTimeMillis() - StopTime;
  				}
  				loopEngine.start();
  				start_sw = false;
  				start.setText(R.string.Stop);
  				start.setBackgroundResource(R.drawable.red_button);
  	            vib.vibrate(200);
  	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
  			}else{
  			// Stopping also records a lap line. The split comes from StopTime, but the total comes
  			// from the hour, minute and second fields of the last update tick.
  			StopTime=System.currentTimeMillis() - StartTime;
  			loopEngine.stop();
  			start_sw = true;
			start.setText(R.string.Start);
			start.setBackgroundResource(R.drawable.green_button);
			    ////ラップタイムの表示/////////////////////
		        Lap =  StopTime-TimB;
                // Splits the value into fields the same way update does. For example, Lap = 65,230
                // ms gives 00:01:05.23, where Lapms is hundredths.
                LapH = (int)(Lap/1000/60/60%60);
				LapM = (int)(Lap/1000/60%60);
		        LapS = (int)(Lap/1000%60);
		        Lapms= (int)(Lap/10%100);

		        TimB=StopTime;
		        count++;
			    DecimalFormat f = new DecimalFormat("00");
		        // %1$3d right-aligns the count in three columns, giving lines like "  3.
		        // 00:01:05.23    00:04:10.75" with the split first and the total second.
		        String time=String.format("%1$3d", count) + ".  " + f.format(LapH) + ":" + f.format(LapM) + ":" + f.format(LapS) + "."
		                + f.format(Lapms) + "    " + f.format(hour) + ":" + f.format(minute) + ":" + f.format(second) + "." + f.format(m_second);
		        

				adapter.add(time);   // ListView にデータを追加
	            ListView listView1 = (ListView)findViewById(R.id.listview);
	            listView1.setAdapter(adapter);  // アダプタの設定
                listView1.setSelectionFromTop(count, 0);
                vib.vibrate(200);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	  		  }
			}});
		lap.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {

		//ラップタイムの表示/////////////////
		count++;
	    DecimalFormat f = new DecimalFormat("00");
		// Tim is from the last update tick, so the split is taken at that tick rather than at the
		// press.
		Lap = Tim - TimB;
		LapH = (int)(Lap/1000/60/60%60);
		LapM = (int)(Lap/1000/60%60);
        LapS = (int)(Lap/1000%60);
        Lapms= (int)(Lap/10%100);
        TimB=Tim;
		
        String time=String.format("%1$3d", count) + ".  " + f.format(LapH) + ":" + f.format(LapM) + ":" + f.format(LapS) + "."
                + f.format(Lapms) + "    " + f.format(hour) + ":" + f.format(minute) + ":" + f.format(second) + "." + f.format(m_second);
        
		adapter.add(time);   // ListView にデータを追加
        ListView listView1 = (ListView)findViewById(R.id.listview);
        listView1.setAdapter(adapter);  // アダプタの設定
       
        //スクロールポジションを最も下に設定
        listView1.setSelectionFromTop(count, 0);

        vib.vibrate(200);

			
			}});
		reset.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Reset leaves count and the list alone, so numbering continues until clear is
			// pressed.
			loopEngine.stop();
			start_sw = true;
			start.setText(R.string.Start);
			start.setTextColor(Color.WHITE);
			timer_h.setText("00");
			timer_m.setText("00");
			timer_s.setText("00");
			timer_ms.setText("00");
			reset_sw = true;//Reset未使用の状態に戻す
			TimB = 0;
  			start.setBackgroundResource(R.drawable.green_button);
   			vib.vibrate(200);
  			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		});
	}

	/** Return, or any other way off the screen, ends the update loop with it. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loopEngine.stop();
	}

	/**
	 * Called on each LoopEngine tick. Hours are taken modulo 60 like the other fields, so Tim =
	 * 3,723,450 ms shows 01:02:03.45.
	 */
	public void update() {
		Tim = System.currentTimeMillis() - StartTime;
		
		hour = (int)(Tim/1000/60/60%60);
		minute = (int)(Tim/1000/60%60);
        second = (int)(Tim/1000%60);
       m_second= (int)(Tim/10%100);
       
       // minute is the field modulo 60, so this fires while it reads 10 to 59.
       if (minute >9){//10分以上経過したら画面の常時点灯をやめる
       		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//画面ロックの解除
       }
       
	    DecimalFormat f = new DecimalFormat("00");
		timer_h.setText(f.format(hour), TextView.BufferType.NORMAL);
		timer_m.setText(f.format(minute), TextView.BufferType.NORMAL);
		timer_s.setText(f.format(second), TextView.BufferType.NORMAL);
		timer_ms.setText(f.format(m_second), TextView.BufferType.NORMAL);
	}

	/**
	 * Drives update through the main thread's message queue. start runs one tick at once, and each
	 * tick reposts message 0 after 2 ms until stop clears isUpdate, which ends the chain at its
	 * next tick.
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
			// Removing any pending message 0 first keeps a repeated start from running two chains
			// at once.
			removeMessages(0);
			if (isUpdate) {
				update();
				sendMessageDelayed(obtainMessage(0), 2);
			}
		}
	};
}
