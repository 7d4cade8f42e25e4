package valratec.fukazaki;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CutTime2Activity extends Activity {

	@Override

	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.cuttime2);
		
		Button btn1 = (Button)findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
				
			public void onClick( View v ){
			finish();//このactivityを終了する
			}
		});

		Button btn2 = (Button)findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
				
			public void onClick( View v ){
				
			// Text6 is the output field. Only Text1 to Text5 are read as input.
			EditText Text1 = ( EditText )findViewById(R.id.EditText1);
			Text1.setText( "", TextView.BufferType.NORMAL);
			EditText Text2 = ( EditText )findViewById(R.id.EditText2);
			Text2.setText( "", TextView.BufferType.NORMAL);
			EditText Text3 = ( EditText )findViewById(R.id.EditText3);
			Text3.setText( "", TextView.BufferType.NORMAL);
			EditText Text4 = ( EditText )findViewById(R.id.EditText4);
			Text4.setText( "", TextView.BufferType.NORMAL);
			EditText Text5 = ( EditText )findViewById(R.id.EditText5);
			Text5.setText( "", TextView.BufferType.NORMAL);
			EditText Text6 = ( EditText )findViewById(R.id.EditText6);
			Text6.setText( "", TextView.BufferType.NORMAL);
			Text1.requestFocus();
			}
		});
	}
	
	/**
	 * Enter arrives as both a press and a release event, so the time is computed twice per
	 * keystroke with the same result. Returning the super call lets the focused view still handle
	 * the key.
	 */
	@Override
	public boolean dispatchKeyEvent( KeyEvent event) {
			
	// Enterキーで入力がそろっていれば加工時間を計算する
	if( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ){
		try {
		EditText Text1 = ( EditText )findViewById(R.id.EditText1);
		EditText Text2 = ( EditText )findViewById(R.id.EditText2);
		EditText Text3 = ( EditText )findViewById(R.id.EditText3);
		EditText Text4 = ( EditText )findViewById(R.id.EditText4);
		EditText Text5 = ( EditText )findViewById(R.id.EditText5);
	
		int NT1 = Text1.getText().toString().length();
		boolean ET1 = (NT1 > 0);
		int NT2 = Text2.getText().toString().length();
		boolean ET2 = (NT2 > 0);
		int NT3 = Text3.getText().toString().length();
		boolean ET3 = (NT3 > 0);
		int NT4 = Text4.getText().toString().length();
		boolean ET4 = (NT4 > 0);
		int NT5 = Text5.getText().toString().length();
		boolean ET5 = (NT5 > 0);
		// Text that Double.valueOf cannot parse is rejected by the catch below, like an empty
		// field. A zero F, V or maxN gives an infinite or NaN time rather than an exception.
		if( ET1 & ET2 & ET3 & ET4 & ET5){
			CharSequence sp1 = Text1.getText();
			String D1 = sp1.toString();
			CharSequence sp2 = Text2.getText();
			String D2 = sp2.toString();
			CharSequence sp3 = Text3.getText();
			String D3 = sp3.toString();
			CharSequence sp4 = Text4.getText();
			String D4 = sp4.toString();
			CharSequence sp5 = Text5.getText();
			String D5 = sp5.toString();
			double V = Double.valueOf( D1 );
			double F = Double.valueOf( D2 );
			double d1 = Double.valueOf( D3 );
			double d2 = Double.valueOf( D4 );
			double maxN = Double.valueOf( D5 );
			// 最高回転数に達する直径
			double minD = V*1000/3.14 /maxN; 			
			double T;
			if( d2 > minD){
				// Cutting from d1 down to d2 at constant surface speed takes π(d1²−d2²)/(4000·F·V)
				// minutes. 188.4 is 60×3.14, so T is in seconds.
				T = 188.4*(d1*d1-d2*d2)/4000/F/V;
			}
			else{
				// Below minD the speed is fixed at maxN, so the radial distance (minD−d2)/2 is cut
				// at F per revolution. Multiplying by 60 gives seconds. A start diameter already below
				// minD is cut at maxN from the start.
				minD = Math.min( d1, minD );
				double T1 = ( minD - d2) *60/2/maxN/F;
				T = 188.4*(d1*d1-minD*minD)/4000/F/V + T1;
			}
			
			// Rounded to a tenth of a second before the split, so that 59.95 s or more carries a minute.
			T = Math.rint( T*10 )/10;
			// Splits the seconds into h:m:s. T = 3725.4 gives 1, 2 and 5.4, shown as "01:02:05.4".
			double tMin = Math.floor( T/60 );
			double tSec = T-tMin*60;
			double tHour = Math.floor( tMin/60 );
			tMin = (tMin - tHour*60);	
			DecimalFormat f = new DecimalFormat ( "00" );
			DecimalFormat f2 = new DecimalFormat ( "00.#" );
			EditText Text6 = ( EditText )findViewById(R.id.EditText6);
			Text6.setText( f.format( tHour )+ ":" + f.format( tMin )+ ":" + f2.format( tSec ), TextView.BufferType.NORMAL);
			
			InputMethodManager mgr = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
			mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			
			}
		} catch (NumberFormatException e) {
			// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
			// nothing is computed and earlier results stay.
		}
		}
		return super.dispatchKeyEvent( event);
	}
}
