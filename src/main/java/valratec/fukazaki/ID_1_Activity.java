/*
 * Turns typed dimensions into lathe NC program text: a G01 move and a G02 corner arc, then
 * optionally a line to a second X with an optional second arc. X offsets are doubled and Z offsets
 * are not, so X works as a diameter. Pressing Enter writes the text into the output field once
 * start X, start Z, angle and first radius are filled. An empty nose radius counts as zero.
 */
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

public class ID_1_Activity extends Activity {

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.id_1);
		Button btn1 = (Button)findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
				
			public void onClick( View v ){
			finish();//このactivityを終了する
			}
		});
		// Empties all nine fields, including the output, and puts focus back on the first input.
		Button btn2 = (Button)findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
				
			public void onClick( View v ){
				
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
			EditText Text7 = ( EditText )findViewById(R.id.EditText7);
			Text7.setText( "", TextView.BufferType.NORMAL);
			EditText Text8 = ( EditText )findViewById(R.id.EditText8);
			Text8.setText( "", TextView.BufferType.NORMAL);
			EditText Text9 = ( EditText )findViewById(R.id.EditText9);
			Text9.setText( "", TextView.BufferType.NORMAL);
			Text1.requestFocus();
			}
		});

		// Only hides the soft keyboard; no result is computed here.
		Button btn3 = (Button)findViewById(R.id.button3);
		btn3.setOnClickListener(new View.OnClickListener() {
			@Override
				
			public void onClick( View v ){
			InputMethodManager mgr = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
			mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
		});
	}
	
	@Override
	public boolean dispatchKeyEvent( KeyEvent event) {
			
	// Enterキーで入力がそろっていればNCプログラムを作成する
	if( event.getKeyCode() == KeyEvent.KEYCODE_ENTER ){
		try {
		EditText Text1 = ( EditText )findViewById(R.id.EditText1);
		EditText Text2 = ( EditText )findViewById(R.id.EditText2);
		EditText Text3 = ( EditText )findViewById(R.id.EditText3);
		EditText Text4 = ( EditText )findViewById(R.id.EditText4);
		EditText Text5 = ( EditText )findViewById(R.id.EditText5);
		EditText Text6 = ( EditText )findViewById(R.id.EditText6);
		EditText Text7 = ( EditText )findViewById(R.id.EditText7);
		EditText Text9 = ( EditText )findViewById(R.id.EditText9);		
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
		int NT6 = Text6.getText().toString().length();
		boolean ET6 = (NT6 > 0);
		int NT7 = Text7.getText().toString().length();
		boolean ET7 = (NT7 > 0);
		// The second X (Text3), the second radius (Text6) and the nose radius (Text7) are
		// optional. Each one only adds output lines or offsets when it is filled.
		if( ET1 & ET2 & ET4 & ET5 ){
			CharSequence sp1 = Text1.getText();
			String D1 = sp1.toString();
			CharSequence sp2 = Text2.getText();
			String D2 = sp2.toString();
			CharSequence sp4 = Text4.getText();
			String D4 = sp4.toString();
			CharSequence sp5 = Text5.getText();
			String D5 = sp5.toString();
			double NR = 0;
			if( ET7 ){
				CharSequence sp7 = Text7.getText();
				String D7 = sp7.toString();
				NR = Double.valueOf( D7 );
			}
			double X1 = Double.valueOf( D1 );
			double Z1 = Double.valueOf( D2 );
			double A = Double.valueOf( D4 );
			// The angle is typed in degrees and used in radians from here on.
			A = Math.PI*A/180;
			double R1 = Double.valueOf( D5 );
			// With A = 45° and R1 = 1, tan(22.5°) ≈ 0.414, so CX1 = X1 + 0.828. With A = 90° the
			// tangent is 0 and CX1 equals X1.
			double CX1 = X1 + R1 * Math.tan( (Math.PI/2 -A )/2 )*2;
			double CZ1 = Z1 - R1;
			double XP1 = CX1 + 2*NR;
			double ZP1 = Z1;
			// Example: X1 = 50, Z1 = 0, A = 45°, R1 = 1 and NR = 0 give XP1 = 50.828, XP2 ≈ 49.414
			// and ZP2 ≈ -0.293.
			double XP2 = CX1 - Math.cos( A ) * (R1 + NR) *2 + 2 * NR;
			double ZP2 = Math.sin( A ) * (R1 + NR) + CZ1 - NR;
			DecimalFormat f = new DecimalFormat ( "0.0##" );
			// The "0.0##" format keeps one to three decimals, so 0 prints as 0.0 and 50.8284
			// prints as 50.828.
			String dat = "N1 G01 X" + f.format( XP1 ) + " Z" + f.format( ZP1 ) + "\n";
			dat += "N2 G02 X" + f.format( XP2 ) + " Z" + f.format( ZP2 ) + " R" + f.format(R1 + NR ) + "\n";
			if( ET3 ){
				CharSequence sp3 = Text3.getText();
				String D3 = sp3.toString();
				double X2 = Double.valueOf( D3 );
				// With X1 = 50, X2 = 40 and A = 45°, Z2 = -5. An angle of 0 makes Z2 infinite
				// rather than throwing.
				double Z2 = Z1 - (X1 - X2 ) /2 /Math.tan( A );
				// Without a second radius, the line runs straight to X2, with Z shifted by the
				// nose radius.
				if( !ET6 ){
					double ZP3 = Z2 - (1 - Math.tan( A/2 )) * NR; 
					dat +="N3 G01 X" + f.format( X2 ) + " Z" + f.format( ZP3 ) + "\n";
				}
				else{
					CharSequence sp6 = Text6.getText();
					String D6 = sp6.toString();
					double R2 = Double.valueOf( D6 );
					double CX2 = X2 + 2 * R2;
					double CZ2 = Z2 - Math.tan( A/2 ) * R2;
					double XP3 = CX2 - Math.cos( A ) * (R2 + NR) * 2 + 2 * NR;
					double ZP3 = Math.sin( A ) * (R2 + NR) + CZ2 - NR;
					dat +="N3 G01 X" + f.format( XP3 ) + " Z" + f.format( ZP3 ) + "\n";
					// This arc ends exactly at X2, with the radius enlarged by the nose radius
					// like the first arc.
					dat +="N4 G02 X" + f.format( X2 ) + " Z" + f.format( CZ2 - NR ) + " R" +f.format(R2 + NR );
				}
			}
			// The output is only replaced once every number has parsed. A parse failure above
			// leaves the earlier text in place.
			Text9.setText( dat );
			InputMethodManager mgr = (InputMethodManager)getSystemService( Context.INPUT_METHOD_SERVICE );
			mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
		} catch (NumberFormatException e) {
			// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
			// nothing is computed and earlier results stay.
		}
		}
		// The key event is always passed on, so Enter still reaches the focused field.
		return super.dispatchKeyEvent( event);
	}
}
