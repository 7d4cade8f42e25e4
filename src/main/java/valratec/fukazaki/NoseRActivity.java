/*
 * From a radius in the first field and an angle in degrees in the second, pressing Enter computes
 * three values. These are written into fields 3 to 5 with three decimals. One button clears all
 * five fields and refocuses the first, and the other finishes the screen.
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

public class  NoseRActivity extends Activity{	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noser);
	
		Button btn1 = (Button)this.findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				NoseRActivity.this.finish();
			}
		});	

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
		  int keyCode = event.getKeyCode();
		  // There is no action check, so the calculation runs on both the key down and the key up
		  // of Enter. The inputs have not changed in between, so the same results are written
		  // twice.
		  if(keyCode == KeyEvent.KEYCODE_ENTER){
			try {
			String D1,D2;
			double R1,A,X, Z, Z2;

			EditText Text1 = (EditText)findViewById(R.id.EditText1);
			EditText Text2 = (EditText)findViewById(R.id.EditText2);

			boolean A1 = Text1.getText().toString().length() > 0;
			boolean A2 = Text2.getText().toString().length() > 0;

			if(A1 & A2 ){
				CharSequence sp1 = Text1.getText();
				D1 = sp1.toString();
				CharSequence sp2 = Text2.getText();
				D2 = sp2.toString();
				R1 = Double.valueOf(D1);
				A  = Double.valueOf(D2);
				// degrees to radians
				A = 6.2831852*A /360;
				// Worked example: R1=1 and A=60° give tan(30°)=0.57735, so Z=0.42265, Z2=1.57735
				// and X = 2·0.42265·1.73205 = 1.46410.
				Z  = R1*(1 - Math.tan(A/2));
				Z2 = R1*(1 + Math.tan(A/2));				
				X  = 2*Z*Math.tan(A);
				// Always three decimals, so the example above shows as "1.464", "0.423" and
				// "1.577".
				DecimalFormat f = new DecimalFormat("0.000");
				EditText Text3 = (EditText)findViewById(R.id.EditText3);
				Text3.setText(f.format(X), TextView.BufferType.NORMAL);
				EditText Text4 = (EditText)findViewById(R.id.EditText4);
				Text4.setText(f.format(Z), TextView.BufferType.NORMAL);
				EditText Text5 = (EditText)findViewById(R.id.EditText5);
				Text5.setText(f.format(Z2), TextView.BufferType.NORMAL);
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
				// nothing is computed and earlier results stay.
			}
		  }
		  return super.dispatchKeyEvent(event);
		}
}
