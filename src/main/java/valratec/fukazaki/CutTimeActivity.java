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

public class CutTimeActivity extends Activity {
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.cuttime);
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
			// Text4 holds the result, so it is cleared along with the inputs.
			EditText Text1 = ( EditText )findViewById(R.id.EditText1);
			Text1.setText( "", TextView.BufferType.NORMAL);
			EditText Text2 = ( EditText )findViewById(R.id.EditText2);
			Text2.setText( "", TextView.BufferType.NORMAL);
			EditText Text3 = ( EditText )findViewById(R.id.EditText3);
			Text3.setText( "", TextView.BufferType.NORMAL);
			EditText Text4 = ( EditText )findViewById(R.id.EditText4);
			Text4.setText( "", TextView.BufferType.NORMAL);
			Text1.requestFocus();
			}
		});
	}
	@Override
	public boolean dispatchKeyEvent( KeyEvent event) {
			
	// Enterキーで入力がそろっていれば加工時間を計算する
	if( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ){
		try {
		EditText Text1 = ( EditText )findViewById(R.id.EditText1);
		EditText Text2 = ( EditText )findViewById(R.id.EditText2);
		EditText Text3 = ( EditText )findViewById(R.id.EditText3);
		int NT1 = Text1.getText().toString().length();
		boolean ET1 = (NT1 > 0);
		int NT2 = Text2.getText().toString().length();
		boolean ET2 = (NT2 > 0);
		int NT3 = Text3.getText().toString().length();
		boolean ET3 = (NT3 > 0);
		// Text that Double.valueOf does not accept is rejected by the catch below. A zero N or F
		// gives an infinite time instead of an exception.
		if( ET1 & ET2 & ET3 ){
			CharSequence sp1 = Text1.getText();
			String D1 = sp1.toString();
			CharSequence sp2 = Text2.getText();
			String D2 = sp2.toString();
			CharSequence sp3 = Text3.getText();
			String D3 = sp3.toString();
			double N = Double.valueOf( D1 );
			double F = Double.valueOf( D2 );
			double L = Double.valueOf( D3 );
			// L/(N·F) is in minutes, so multiplying by 60 gives seconds. L=100, N=500, F=0.2 gives
			// T=60, shown as "00:01:00".
			double T = L/N/F*60;
			// Rounded to a tenth of a second before the split, so that 59.95 s or more carries a minute.
			T = Math.rint( T*10 )/10;
			double tMin = Math.floor( T/60 );
			double tSec = T-tMin*60;
			double tHour = Math.floor( tMin/60 );
			tMin = (tMin - tHour*60);	
			DecimalFormat f1 = new DecimalFormat ( "00" );
			DecimalFormat f2 = new DecimalFormat ( "00.#" );
			EditText Text4 = ( EditText )findViewById(R.id.EditText4);
			Text4.setText( f1.format( tHour )+ ":" + f1.format( tMin ) + ":" + f2.format( tSec ), TextView.BufferType.NORMAL);			
			InputMethodManager mgr = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
			mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
		} catch (NumberFormatException e) {
			// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
			// nothing is computed and earlier results stay.
		}
		}
		// The event is always passed on, so Enter still reaches the focused field. This method
		// also sees the key release, so the result is written twice.
		return super.dispatchKeyEvent( event);
	}
}
