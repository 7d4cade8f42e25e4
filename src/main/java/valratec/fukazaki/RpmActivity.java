/*
 * Solves N = 1000 × V / 3.14 / D among three fields: on Enter, whichever single field is empty is
 * computed from the other two and written back. The fields are the only state; each handler looks
 * them up when it runs. Button1 closes the screen and button2 empties all fields. Results for the
 * first and third fields are rounded to whole numbers, while the second field's result keeps one
 * decimal.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RpmActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rpm);
		
		final Button btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Clears all three fields and puts focus back on the first so a new pair of values can be
		// typed.
		final Button btn2 = (Button) findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
            	final EditText Text1 = (EditText) findViewById(R.id.EditText1);
            	Text1.setText("", TextView.BufferType.NORMAL);
            	final EditText Text2 = (EditText) findViewById(R.id.EditText2);
            	Text2.setText("", TextView.BufferType.NORMAL);
            	final EditText Text3 = (EditText) findViewById(R.id.EditText3);
            	Text3.setText("", TextView.BufferType.NORMAL);
            	
                Text1.requestFocus();
			}
		});
		
	}
	
	/**
	 * Only the key code is tested, so both the press and the release of Enter reach this. The
	 * release finds every field filled and computes nothing.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode()== KeyEvent.KEYCODE_ENTER) {
        	try {
        	final EditText Text1 = (EditText) findViewById(R.id.EditText1);
        	final EditText Text2 = (EditText) findViewById(R.id.EditText2);
        	final EditText Text3 = (EditText) findViewById(R.id.EditText3);
        	final int len1 = Text1.getText().toString().length();
        	final int len2 = Text2.getText().toString().length();
        	final int len3 = Text3.getText().toString().length();
        	
            // "0.#" prints at most one decimal and drops a trailing zero, so the results rounded
            // below print as plain integers such as "3185".
            DecimalFormat f=new DecimalFormat("0.#"); 
        	// Works only when exactly one field is empty. Non-numeric text makes Double.valueOf
        	// throw NumberFormatException, and the catch below then leaves every field as it is.
        	if(((len3  == 0)&(len1  > 0 & len2  > 0))==true){
        		final Editable sp1 = Text1.getText();
    	        final String V1=sp1.toString();
        		final Editable sp2 = Text2.getText();
    	        final String D1=sp2.toString();
    	        double V = Double.valueOf(V1);
    	        double D = Double.valueOf(D1);
    	        // Example: V 100 and D 10 give 100000 / 3.14 / 10 ≈ 3184.7, which Math.round turns
    	        // into 3185.
    	        double N = 1000 * V / 3.14 / D;

    	        N = Math.round(N);
    	        Text3.setText(f.format(N), TextView.BufferType.NORMAL);
        	}
        	else if(((len3  > 0)&(len1  == 0 & len2  > 0))==true){
        		final Editable sp2 = Text2.getText();
    	        final String D1=sp2.toString();
        		final Editable sp3 = Text3.getText();
    	        final String N1=sp3.toString();
    	        
    	        double N = Double.valueOf(N1);
    	        double D = Double.valueOf(D1);
    	        // Example: N 3185 and D 10 give 3.14 × 31850 / 1000 ≈ 100.009, rounded to 100.
    	        double V = 3.14 * N * D / 1000;

    	        V = Math.round(V);
    	        Text1.setText(f.format(V), TextView.BufferType.NORMAL);
        	}
        	else if(((len3  > 0)&(len1  > 0 & len2  == 0))==true){
        		final Editable sp1 = Text1.getText();
    	        final String V1=sp1.toString();
        		final Editable sp3 = Text3.getText();
    	        final String N1=sp3.toString();
    	        
    	        double N = Double.valueOf(N1);
    	        double V = Double.valueOf(V1);
    	        // This result is not rounded to an integer; only the one-decimal format trims it.
    	        // V 100 and N 3185 give about 9.999, shown as "10".
    	        double D = 1000 * V / N / 3.14;
    	        
    	        // Uses the same pattern as f, so this result prints like the others.
    	        DecimalFormat f1=new DecimalFormat("0.#"); 
    	        Text2.setText(f1.format(D), TextView.BufferType.NORMAL);
        	}
        	} catch (NumberFormatException e) {
        		// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
        		// nothing is computed and earlier results stay.
        	}
        }
        // The event is passed on in every case, so Enter keeps its normal effect.
        return super.dispatchKeyEvent(event);
	}
}
