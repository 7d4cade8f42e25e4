/*
 * Solves a straight line between points (X1, Z1) and (X2, Z2) that meets the Z axis at angle A.
 * The user fills four of the five fields and presses Enter, and dispatchKeyEvent works out which
 * field is empty and computes it. The X difference is halved in every formula. One button empties
 * all five fields and puts focus back on the first; the other finishes the screen.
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

public class  Line_AngleActivity extends Activity{	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.line_angle);
	
		Button btn1 = (Button)this.findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Line_AngleActivity.this.finish();
			}
		});		

	    // Clears every input so that a new set of four values can be entered; focus returns to the
	    // first field.
	    Button btn2 = (Button)this.findViewById(R.id.button2);
	    btn2.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {  
				EditText Text1 = (EditText)findViewById(R.id.EditText1);
				Text1.setText("", TextView.BufferType.NORMAL);
				EditText Text2 = (EditText)findViewById(R.id.EditText2);
				Text2.setText("", TextView.BufferType.NORMAL);
				EditText Text3 = (EditText)findViewById(R.id.EditText3);
				Text3.setText("", TextView.BufferType.NORMAL);
				EditText Text4 = (EditText)findViewById(R.id.EditText4);
				Text4.setText("", TextView.BufferType.NORMAL);
				EditText Text5 = (EditText)findViewById(R.id.EditText5);
				Text5.setText("", TextView.BufferType.NORMAL);
				Text1.requestFocus();
      		}
      	});
	}	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	  // Runs on key down of Enter only. On the key up all five fields would be filled, and the
	  // first branch would overwrite the Z2 that was typed.
	  int keyCode = event.getKeyCode();
	  if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
			try {
			String D1,D2,D3,D4,D5;
			double	X1,X2,Z1,Z2,A;

			EditText Text1 = (EditText)findViewById(R.id.EditText1);
			EditText Text2 = (EditText)findViewById(R.id.EditText2);
			EditText Text3 = (EditText)findViewById(R.id.EditText3);
			EditText Text4 = (EditText)findViewById(R.id.EditText4);
			EditText Text5 = (EditText)findViewById(R.id.EditText5);

			// A field counts as given only when its text is non-empty. Text made only of spaces
			// counts as filled and then fails parsing.
			boolean A1 = Text1.getText().toString().length() > 0;
			boolean A2 = Text2.getText().toString().length() > 0;
			boolean A3 = Text3.getText().toString().length() > 0;
			boolean A4 = Text4.getText().toString().length() > 0;
			boolean A5 = Text5.getText().toString().length() > 0;
			
			// Shows up to three decimals and drops trailing zeros, so 5.0 shows as "5" and 12.3456
			// as "12.346".
			DecimalFormat f = new DecimalFormat("0.###");

			// the empty field is computed from the other filled ones
			if(A1 & A2 & A3 & A4){
				CharSequence sp1 = Text1.getText();
				D1 = sp1.toString();
				CharSequence sp2 = Text2.getText();
				D2 = sp2.toString();
				CharSequence sp3 = Text3.getText();
				D3 = sp3.toString();
				CharSequence sp4 = Text4.getText();
				D4 = sp4.toString();
				// Text that is not a number makes Double.valueOf throw NumberFormatException, which the
				// catch below turns into doing nothing.
				X1 = Double.valueOf(D1);
				Z1 = Double.valueOf(D2);
				A  = Double.valueOf(D3);
				// degrees to radians
				A = 6.2831852*A /360;
				X2 = Double.valueOf(D4);
				// Worked example: X1=10, Z1=0, A=45° and X2=20 give tan A=1 and Z2 = 0 + 10/2/1 =
				// 5.
				Z2 = Z1 + (X2 - X1)/2/Math.tan(A);
				Text5.setText(f.format(Z2), TextView.BufferType.NORMAL);
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}else if(A1 & A2 & A3 & A5){
				CharSequence sp1 = Text1.getText();
				D1 = sp1.toString();
				CharSequence sp2 = Text2.getText();
				D2 = sp2.toString();
				CharSequence sp3 = Text3.getText();
				D3 = sp3.toString();
				CharSequence sp5 = Text5.getText();
				D5 = sp5.toString();
				X1 = Double.valueOf(D1);
				Z1 = Double.valueOf(D2);
				A  = Double.valueOf(D3);
				A = 6.2831852*A /360;
				Z2 = Double.valueOf(D5);
				// Inverse of the first branch: X1=10, Z1=0, A=45° and Z2=5 give X2 = 10 + 2·5·1 =
				// 20.
				X2 = X1 + 2*(Z2 - Z1)*Math.tan(A);
				Text4.setText(f.format(X2), TextView.BufferType.NORMAL);
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}else if(A1 & A2 & A5 & A4){
				CharSequence sp1 = Text1.getText();
				D1 = sp1.toString();
				CharSequence sp2 = Text2.getText();
				D2 = sp2.toString();
				CharSequence sp4 = Text4.getText();
				D4 = sp4.toString();
				CharSequence sp5 = Text5.getText();
				D5 = sp5.toString();
				X1 = Double.valueOf(D1);
				Z1 = Double.valueOf(D2);
				X2 = Double.valueOf(D4);
				Z2 = Double.valueOf(D5);
				// atan only returns -90° to 90°, so the two checks below move the angle when Z
				// decreases. Example: (10,0) to (20,-5) gives atan(-1) = -45°, and adding 180
				// makes it 135°.
				A  = Math.atan((X2 - X1)/2/(Z2 - Z1))*180/3.1415926;
				if(X1 < X2 & Z1 > Z2){
					A = A + 180;
				}
				if(X1 > X2 & Z1 > Z2){
					// Example: (20,0) to (10,-5) gives atan(1) = 45°, and subtracting 180 makes it
					// -135°.
					A = A + (-180);
				}
				Text3.setText(f.format(A), TextView.BufferType.NORMAL);
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
				// nothing is computed and earlier results stay.
			}
	  }
	  // The event is always passed on, so Enter still gets its normal handling after any
	  // calculation.
	  return super.dispatchKeyEvent(event);
	}
}
