/*
 * Turns three numeric fields into a small solver. Pressing Enter fills whichever single field is
 * empty from the other two, using F = sqrt(8 × Ra × Nr / 1000), where Ra is the first field and is
 * scaled by four when radio1 is checked. The radio listener, the clear button and the Enter
 * handler share no fields of their own; each looks the three fields up when it runs, so the text
 * in them is the only state.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

public class RaFeedActivity extends Activity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feeda);
		
		// Results depend on which radio button is checked, so any change of selection clears all
		// three fields and puts focus on the first one. This keeps a result from one mode from
		// being mixed with input for the other.
		RadioGroup group = (RadioGroup)findViewById(R.id.radioGroup1);
        group.setOnCheckedChangeListener(
        	new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged( RadioGroup group, int checkedId ){
                	final EditText Text1 = (EditText) findViewById(R.id.EditText1);
                	Text1.setText("", TextView.BufferType.NORMAL);
                	final EditText Text2 = (EditText) findViewById(R.id.EditText2);
                	Text2.setText("", TextView.BufferType.NORMAL);
                	final EditText Text3 = (EditText) findViewById(R.id.EditText3);
                	Text3.setText("", TextView.BufferType.NORMAL);
                	
                    Text1.requestFocus();
                }
            }
        );
		
		// Closes the screen; nothing is kept, since the text fields hold the only state.
		final Button btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Resets the form the same way the radio listener does, so a new pair of values can be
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
	 * Only the key code is tested, so this runs for both the press and the release of Enter. After
	 * the press fills the empty field, all three are filled, and the release computes nothing.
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
        	final RadioButton radio = (RadioButton) findViewById(R.id.radio1);

        	// A value is computed only when exactly one field is empty. With none or two empty,
        	// nothing happens. Non-numeric text makes Double.valueOf throw NumberFormatException,
        	// and the catch below then leaves every field as it is.
        	if(((len3  == 0)&(len1  > 0 & len2  > 0))==true){
        		//ラウンドpがセットされています。
        		final Editable sp1 = Text1.getText();
    	        final String D1=sp1.toString();
        		final Editable sp2 = Text2.getText();
    	        final String D2=sp2.toString();
    	        
    	        double Ra = Double.valueOf(D1);
    	        // When radio1 is checked, the first field's value is multiplied by four before
    	        // use.
    	        if(radio.isChecked()==true){
    	        	Ra = Ra*4.0f;
    	        }

    	        double Nr = Double.valueOf(D2);
    	        //理論面粗さFをラウンドpの値とノーズRより算出します
    	        double F = Math.sqrt(8.0 * Ra * Nr / 1000);
              // Example with radio1 unchecked: Ra 1 and Nr 0.8 give sqrt(8 × 1 × 0.8 / 1000) =
              // sqrt(0.0064) = 0.08, written as "0.08" with at most three decimals.
              DecimalFormat f=new DecimalFormat("0.###");
    	        Text3.setText(f.format(F), TextView.BufferType.NORMAL);
        	}
        	else if(((len3  > 0)&(len1  > 0 & len2  == 0))==true){
        		//理論粗さがセットされています。
        		final Editable sp1 = Text1.getText();
    	        final String D1=sp1.toString();
        		final Editable sp3 = Text3.getText();
    	        final String D3=sp3.toString();
    	        
    	        // Inverts the first branch: dividing by 8 and then by 4 divides by 32, so when
    	        // radio1 is unchecked Ra is divided by four first to cancel the extra 4. Example,
    	        // unchecked: Ra 1 becomes 0.25, and F 0.08 gives 0.0064 × 1000 / 0.25 / 32 = 0.8,
    	        // shown as "0.8".
    	        double Ra = Double.valueOf(D1);
    	        if(radio.isChecked()==false){
    	        	Ra = Ra/4.0;
    	        }
    	        
    	        double F = Double.valueOf(D3);
    	        //理論面粗さVhよりノーズRを算出します
    	        double Nr = F * F *1000 / Ra / 8 / 4;
              DecimalFormat f=new DecimalFormat("0.#");
    	        Text2.setText(f.format(Nr), TextView.BufferType.NORMAL);
        	}
        	else if(((len3  > 0)&(len1  == 0 & len2  > 0))==true){
        		final Editable sp2 = Text2.getText();
    	        final String D2=sp2.toString();
        		final Editable sp3 = Text3.getText();
    	        final String D3=sp3.toString();

    	        // Solves the same relation for the first field, then undoes the radio scaling. F
    	        // 0.08 and Nr 0.8 give 6.4 / 0.8 / 32 = 0.25, which is multiplied by four when
    	        // radio1 is unchecked to give 1, matching the first branch's input.
    	        double Nr = Double.valueOf(D2);
    	        double F = Double.valueOf(D3);
    	        double Ra = F * F *1000 / Nr / 8.0 / 4.0;
    	        if(radio.isChecked()==false){
    	        	Ra = Ra * 4.0;
    	        }
    	        DecimalFormat f=new DecimalFormat("0.#");
    	        Text1.setText(f.format(Ra), TextView.BufferType.NORMAL);
        	}
        	} catch (NumberFormatException e) {
        		// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
        		// nothing is computed and earlier results stay.
        	}
        }
        // The event is always handed on, so Enter keeps its usual effect in the focused view after
        // the calculation.
        return super.dispatchKeyEvent(event);
	}
}
