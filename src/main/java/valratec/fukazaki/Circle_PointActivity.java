/*
 * Gives two opposite points on a circle. Enter reads centre X, centre Z, radius and an angle in
 * degrees, then writes each point's X and Z plus the X and Z offsets leading from that point to
 * the centre. X positions are diameters, so the radial offset is doubled when added to centre X,
 * while the offsets themselves stay in radius units. onCreate wires the stop, clear and
 * keyboard-hide buttons, and dispatchKeyEvent computes, then passes every key to the default
 * dispatch.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView.BufferType;

import java.text.DecimalFormat;

/** アクティビティクラス **/
public class Circle_PointActivity extends Activity
{
    /** 以下のメソッドはアクティビティの初期化時に１回起動される **/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_point);    // UIを画面に表示
        
        /** ＳＴＯＰボタンを押すとこの画面を閉じる **/
        Button btn1 = (Button)findViewById(R.id.button1);
        btn1.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                finish();
            }
        });
        
        /** ＣＬＥＡＲボタンを押すとフォームクリア **/
        Button btn2 = (Button)findViewById(R.id.button2);
        // Clears all fourteen fields, including EditText4 and EditText6, which the calculation
        // never reads, and refocuses the first input.
        btn2.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View v){
                EditText Text1=(EditText)findViewById(R.id.EditText1);
                Text1.setText("",BufferType.NORMAL);
                EditText Text2=(EditText)findViewById(R.id.EditText2);
        		Text2.setText("",BufferType.NORMAL);
                EditText Text3=(EditText)findViewById(R.id.EditText3);
                Text3.setText("",BufferType.NORMAL);
        		EditText Text4=(EditText)findViewById(R.id.EditText4);
        		Text4.setText("",BufferType.NORMAL);
                EditText Text5=(EditText)findViewById(R.id.EditText5);
                Text5.setText("",BufferType.NORMAL);
                EditText Text6=(EditText)findViewById(R.id.EditText6);
                Text6.setText("",BufferType.NORMAL);
        		EditText Text7=(EditText)findViewById(R.id.EditText7);
        		Text7.setText("",BufferType.NORMAL);
                EditText Text8=(EditText)findViewById(R.id.EditText8);
                Text8.setText("",BufferType.NORMAL);
        		EditText Text9=(EditText)findViewById(R.id.EditText9);
        		Text9.setText("",BufferType.NORMAL);
                EditText Text10=(EditText)findViewById(R.id.EditText10);
                Text10.setText("",BufferType.NORMAL);
        		EditText Text11=(EditText)findViewById(R.id.EditText11);
        		Text11.setText("",BufferType.NORMAL);
                EditText Text12=(EditText)findViewById(R.id.EditText12);
                Text12.setText("",BufferType.NORMAL);
                EditText Text13=(EditText)findViewById(R.id.EditText13);
                Text13.setText("",BufferType.NORMAL);
                EditText Text14=(EditText)findViewById(R.id.EditText14);
                Text14.setText("",BufferType.NORMAL);
                Text1.requestFocus();
        	}
        });
       
        /** HIDEボタンを押すとソフトキーボードを隠す **/
        Button btn3 = (Button)findViewById(R.id.button3);
        btn3.setOnClickListener(new OnClickListener(){
        	@Override
        	public void onClick(View v){
                InputMethodManager mgr=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
    	      	        0);
        	}
        });
    }
       
	/** オーバライド...エンターキーが押された時に計算する **/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // Reruns on every Enter key event, down or up, because only the key code is tested.
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
    	    try {
    	    String DISP,D1,D2,D3,D5;
            double CX,CZ,R1,A,I,K,X,Z;
            EditText Text1=(EditText)findViewById(R.id.EditText1);
            EditText Text2=(EditText)findViewById(R.id.EditText2);
            EditText Text3=(EditText)findViewById(R.id.EditText3);
            EditText Text5=(EditText)findViewById(R.id.EditText5);
            EditText Text7=(EditText)findViewById(R.id.EditText7);
            EditText Text8=(EditText)findViewById(R.id.EditText8);
            EditText Text9=(EditText)findViewById(R.id.EditText9);
            EditText Text10=(EditText)findViewById(R.id.EditText10);
            EditText Text11=(EditText)findViewById(R.id.EditText11);
            EditText Text12=(EditText)findViewById(R.id.EditText12);
            EditText Text13=(EditText)findViewById(R.id.EditText13);
            EditText Text14=(EditText)findViewById(R.id.EditText14);
    	    DISP=Text1.getText().toString();
    	    int LEN1=DISP.length();
    	    DISP=Text2.getText().toString();
    	    int LEN2=DISP.length();
    	    DISP=Text3.getText().toString();
    	    int LEN3=DISP.length();
    	    DISP=Text5.getText().toString();
    	    int LEN5=DISP.length();
    	    // All four inputs are required; an empty one leaves earlier results on screen and the
    	    // keyboard open.
    	    boolean flag=(LEN1>0) & (LEN2>0) & (LEN3>0) & (LEN5>0);
    	    if (flag==true){
        	    CharSequence sp1=Text1.getText();
        	    D1=sp1.toString();
        	    CharSequence sp2=Text2.getText();
        	    D2=sp2.toString();
        	    CharSequence sp3=Text3.getText();
        	    D3=sp3.toString();
        	    CharSequence sp5=Text5.getText();
        	    D5=sp5.toString();
    	        // Any unparseable field throws before the first write, so the eight results change
    	        // together or not at all.
    	        CX = Double.valueOf(D1);
    	        CZ = Double.valueOf(D2);
    	   	    R1 = Double.valueOf(D3);
    	   	    A = Double.valueOf(D5);
    	   	    // Converts A from degrees to radians with a fixed constant, so 30 becomes about
    	   	    // 0.5236.
    	   	    A=6.2831852 * A / 360.0;
    	   	    I=R1*Math.cos(A);
    	   	    K=R1*Math.sin(A);
        	    // 0.### prints up to three decimals with trailing zeros dropped.
        	    DecimalFormat df4=new DecimalFormat("0.###");
        	    X=CX-I*2.0;
        	    Z=CZ+K;
        	    DISP=df4.format(X);
        	    Text7.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(Z);
        	    Text8.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(I);
        	    Text9.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(-K);
        	    Text10.setText(DISP,BufferType.NORMAL);
        	    // Point 2 mirrors point 1 through the centre, with offsets -I and K. In the
        	    // example it is X28.66 Z-2.5 with offsets -4.33 and 2.5.
        	    X=CX+I*2.0;
        	    Z=CZ-K;
        	    DISP=df4.format(X);
        	    Text11.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(Z);
        	    Text12.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(-I);
        	    Text13.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(K);
        	    Text14.setText(DISP,BufferType.NORMAL);
                // The keyboard is hidden only after all eight results are written.
                InputMethodManager mgr=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
    	      	        0);
        	}
    	    } catch (NumberFormatException e) {
    	    	// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
    	    	// nothing is computed and earlier results stay.
    	    }
        }
        // Enter still reaches the focused view after the calculation.
        return super.dispatchKeyEvent(event);
    }
}
