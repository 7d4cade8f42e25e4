/*
 * Builds a short numbered listing of G01 lines and G03 arcs from the entries in the fields. The
 * required entries are a start point X1/Z1, an angle A in degrees and a first radius R1. A second
 * X, a second radius and a radius offset NR are optional, and each extends or shifts the listing.
 * Pressing Enter rebuilds the whole text into field 9 once fields 1, 2, 4 and 5 are filled. One
 * button clears all nine fields, one hides the keyboard and one finishes the screen.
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

public class  OD_1_Activity extends Activity{	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_1);
	
		Button btn1 = (Button)this.findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OD_1_Activity.this.finish();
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
				EditText Text6 = (EditText)findViewById(R.id.EditText6);
				Text6.setText("", TextView.BufferType.NORMAL);
				EditText Text7 = (EditText)findViewById(R.id.EditText7);
				Text7.setText("", TextView.BufferType.NORMAL);
				EditText Text8 = (EditText)findViewById(R.id.EditText8);
				Text8.setText("", TextView.BufferType.NORMAL);
				EditText Text9 = (EditText)findViewById(R.id.EditText9);
				Text9.setText("", TextView.BufferType.NORMAL);
				Text1.requestFocus();
      		}
      	});
	    
	    Button btn3 = (Button)this.findViewById(R.id.button3);
	    btn3.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {  
				InputMethodManager mgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      		}
      	});
	    
	}
	


	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		  int keyCode = event.getKeyCode();
		  // The handler runs on both key down and key up, and each run rebuilds the same text from
		  // unchanged fields.
		  if(keyCode == KeyEvent.KEYCODE_ENTER){
			try {
			String D1,D2,D3,D4,D5,D6,D7;
			double CX1, CZ1, XP1, ZP1, XP2, ZP2, CX2, CZ2, X1, Z1, X2, Z2,A,R1,R2,NR;

			EditText Text1 = (EditText)findViewById(R.id.EditText1);
			EditText Text2 = (EditText)findViewById(R.id.EditText2);
			EditText Text3 = (EditText)findViewById(R.id.EditText3);
			EditText Text4 = (EditText)findViewById(R.id.EditText4);
			EditText Text5 = (EditText)findViewById(R.id.EditText5);
			EditText Text6 = (EditText)findViewById(R.id.EditText6);
			EditText Text7 = (EditText)findViewById(R.id.EditText7);
			// Field 8 is only cleared and never read here, and field 9 receives the generated
			// listing.
			EditText Text9 = (EditText)findViewById(R.id.EditText9);

			boolean A1 = Text1.getText().toString().length() > 0;
			boolean A2 = Text2.getText().toString().length() > 0;
			boolean A3 = Text3.getText().toString().length() > 0;
			boolean A4 = Text4.getText().toString().length() > 0;
			boolean A5 = Text5.getText().toString().length() > 0;
			boolean A6 = Text6.getText().toString().length() > 0;
			boolean A7 = Text7.getText().toString().length() > 0;

			// Fields 3 (X2), 6 (R2) and 7 (NR) are optional. Without all four required fields
			// nothing is written.
			if(A1 & A2 & A4 & A5){
				CharSequence sp1 = Text1.getText();
				D1 = sp1.toString();
				CharSequence sp2 = Text2.getText();
				D2 = sp2.toString();
				CharSequence sp4 = Text4.getText();
				D4 = sp4.toString();
				CharSequence sp5 = Text5.getText();
				D5 = sp5.toString();
				// optional radius offset, zero when left empty
				NR = 0;
				if(A7){
					CharSequence sp7 = Text7.getText();
					D7 = sp7.toString();
					NR = Double.valueOf(D7);
				}
				X1 = Double.valueOf(D1);
				Z1 = Double.valueOf(D2);
				A = Double.valueOf(D4);
				// This screen converts with Math.PI, not a literal constant.
				A = Math.PI*A/180;
				R1 = Double.valueOf(D5);
				// Worked example: X1=20, Z1=0, A=45° and R1=1 give tan(22.5°)=0.41421, so CX1 = 20
				// − 0.82843 = 19.17157 and CZ1 = -1. X offsets are doubled relative to Z offsets
				// throughout.
				CX1 = X1 - 2 * R1 * Math.tan((Math.PI/2 - A)/2);
				CZ1 = Z1 - R1;
				XP1 = CX1 - 2*NR;
				ZP1 = Z1;
				// Continuing with NR=0: XP2 = 19.17157 + 2·0.70711 = 20.58579 and ZP2 = -1 +
				// 0.70711 = -0.29289.
				XP2 = CX1 + 2*(R1+NR)*Math.cos(A) - 2*NR;
				ZP2 = CZ1 + (R1+NR)*Math.sin(A) - NR ;
				// Gives at least one decimal and at most three, so the example lines read "N1 G01
				// X19.172 Z0.0" and "N2 G03 X20.586 Z-0.293 R1.0".
				DecimalFormat f = new DecimalFormat("0.0##");

				String dat;
				
				dat = "N1 G01 X"+f.format(XP1)+" Z"+f.format(ZP1)+"\n";
				dat = dat+"N2 G03 X"+f.format(XP2)+" Z"+f.format(ZP2)+" R"+f.format(R1+NR)+"\n";				
								
				// Without X2 the listing ends after N2, whatever is in the R2 field.
				if(A3){
					CharSequence sp3 = Text3.getText();
					D3 = sp3.toString();
					X2 = Double.valueOf(D3);
					// Z2 is taken from the line at angle A through X1/Z1. Example: X1=20, Z1=0,
					// A=45° and X2=30 give Z2 = 0 − 10/2/1 = -5.
					Z2 = Z1 - (X2 - X1)/2/Math.tan(A);
					// Without R2 a single straight move goes to X2, with its Z shifted by NR.
					if(!A6){
						ZP1 = Z2 - (1 - Math.tan(A/2))*NR;
						dat = dat + "N3 G01 X"+f.format(X2)+" Z"+f.format(ZP1)+"\n";
					}else{
						CharSequence sp6 = Text6.getText();
						D6 = sp6.toString();
						R2 = Double.valueOf(D6);
						CX2 = X2 - 2*R2;
						CZ2 = Z2 - R2*Math.tan(A/2);
						XP1 = CX2 + 2*(R2+NR)*Math.cos(A) - 2*NR;
						ZP1 = CZ2 + (R2+NR)*Math.sin(A) - NR ;
						dat = dat + "N3 G01 X"+f.format(XP1)+" Z"+f.format(ZP1)+"\n";
						// N4 has no trailing newline because it is always the last line.
						dat = dat + "N4 G03 X"+f.format(X2)+" Z"+f.format(CZ2-NR)+" R"+f.format(R2+NR);
					}
				}
				// The output field is replaced in full on each run, so stale lines never remain.
				Text9.setText(dat);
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
