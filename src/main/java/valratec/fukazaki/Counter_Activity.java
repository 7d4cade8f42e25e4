/*
 * Tally counter screen: up, down and reset change one integer shown as six zero-padded digits.
 * Memo appends the current value to a numbered list, and clear empties that list and restarts its
 * numbering without touching the count.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;

public class Counter_Activity extends Activity {
	
	/**
	 * Current tally, which can go below zero; DecimalFormat then puts a minus before the six
	 * digits, so -5 shows as -000005.
	 */
	private int count = 0; //カウント
	/**
	 * Count of memo entries since the last clear, which is also the adapter's item count and the
	 * number given to the next entry.
	 */
	private int Mcount = 0; //メモカウント

	TextView CountView; //カウント表示
	Button memo; //メモボタン	
	Button reset; //リセットボタン
	Button return_menu; //メニューに戻るボタン 
	Button all_clear; //クリアボタン
	Button up; //アップボタン
	Button down; //ダウンボタン	
	DecimalFormat f = new DecimalFormat( "000000" ); //出力フォーマット指定


	@Override

	/** Called when the activity is first created. */

	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.counter );
		
		// A local adapter shared by the memo and clear listeners. It reaches the ListView only
		// once a memo is added.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>
		(this, android.R.layout.simple_list_item_1 );

		CountView = ( TextView )findViewById( R.id.textView1 ); //カウント表示
	    memo = ( Button )findViewById( R.id.buttonMemo ); //メモボタン	
		reset = ( Button )findViewById( R.id.buttonReset ); //リセットボタン
		return_menu = ( Button )findViewById( R.id.buttonReturn ); //メニューに戻るボタン 
		all_clear = ( Button )findViewById( R.id.buttonClear ); //クリアボタン
		up = ( Button )findViewById( R.id.buttonUp ); //アップボタン
		down = ( Button )findViewById( R.id.buttonDown ); //ダウンボタン
		CountView.setText( f.format( count ) ); 
       /**
         * リターンボタンが押されたとき
         */
		return_menu.setOnClickListener( new View.OnClickListener() {
              
			 @Override

			 public void onClick( View v ) {
				 finish();//このactivityを終了する
			 }
		} );
		/**
         * クリアーボタンが押されたとき
         */
		 all_clear.setOnClickListener( new View.OnClickListener() {
              
			 @Override

			 public void onClick( View v ) {
				 adapter.clear();
				 // Restarts numbering at 1 so the numbers keep matching the emptied list.
				 Mcount = 0;
			 }
		} );
		/**
         * アップボタンが押されたとき
         */
		 up.setOnClickListener( new View.OnClickListener() {
              
			 @Override

			 public void onClick( View v ) {
				 count = count + 1;
				 CountView.setText( f.format( count ) ); 				
			 }
    	 });
		/**
	     * ダウンボタンが押されたとき
	     */
		    down.setOnClickListener( new View.OnClickListener() {
	         
				 @Override

				 public void onClick( View v ) {
					 count = count - 1;
					 CountView.setText( f.format( count ) ); 					
				 }
			 });
		/**
	     * メモボタンが押されたとき
	     */
		    memo.setOnClickListener( new View.OnClickListener() {
	         
				 @Override

	             public void onClick( View v ) {
					 Mcount = Mcount + 1;
					 // The memo number is right-aligned in three columns, then comes the padded
					 // count: Mcount 7 with count 42 gives "  7.        000042".
					 String txt = String.format( "%1$3d", Mcount ) +
					 "."+"        "+ f.format( count );
					 adapter.add( txt );
					 ListView listView = ( ListView )findViewById(R.id.listview);
					 listView.setAdapter(adapter);
					 // After the increment, Mcount equals the item count, so this position is one
					 // past the last index.
					 listView.setSelectionFromTop(Mcount, 0);
				 }
			 });	 
		/**
	     * リセットボタンが押されたとき
	     */
			reset.setOnClickListener( new View.OnClickListener() {
		         
				 @Override

				 public void onClick( View v ) {
					 // Only the tally resets; memo entries stay.
					 count = 0;
					 CountView.setText( f.format( count ) ); 					
				 }
			 });		

	 }

}
