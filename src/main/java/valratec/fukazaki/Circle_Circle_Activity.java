/*
 * Finds where two circles cross. Enter reads centre X, centre Z and radius of each circle from six
 * fields, then writes X and Z of both crossing points into four result fields. X values are
 * diameters: they are halved before the geometry and doubled afterwards, while Z values and radii
 * are used as given. onCreate wires the stop, clear and keyboard-hide buttons, and
 * dispatchKeyEvent computes, then hands every key to the default dispatch. Each Enter rereads all
 * fields, so nothing is stored between presses.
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
public class Circle_Circle_Activity extends Activity
{
    /** 以下のメソッドはアクティビティの初期化時に１回起動される **/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_circle);    // UIを画面に表示
        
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
        // Blanks all twelve fields, including EditText4 and EditText8, which the calculation never
        // reads. It then returns focus to the first input so new values start from the top.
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
        // Only the key code is tested, not down or up, so every Enter key event reaching this
        // activity reruns the calculation.
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
    	    try {
    	    String DISP,D1,D2,D3,D5,D6,D7;
            double X1,Z1,R1,X2,Z2,R2,IA,HA,KA,JA,LA,ZP1,XP1,ZP2,XP2,X;
            EditText Text1=(EditText)findViewById(R.id.EditText1);
            EditText Text2=(EditText)findViewById(R.id.EditText2);
            EditText Text3=(EditText)findViewById(R.id.EditText3);
            EditText Text5=(EditText)findViewById(R.id.EditText5);
            EditText Text6=(EditText)findViewById(R.id.EditText6);
            EditText Text7=(EditText)findViewById(R.id.EditText7);
            EditText Text9=(EditText)findViewById(R.id.EditText9);
            EditText Text10=(EditText)findViewById(R.id.EditText10);
            EditText Text11=(EditText)findViewById(R.id.EditText11);
            EditText Text12=(EditText)findViewById(R.id.EditText12);
    	    DISP=Text1.getText().toString();
    	    int LEN1=DISP.length();
    	    DISP=Text2.getText().toString();
    	    int LEN2=DISP.length();
    	    DISP=Text3.getText().toString();
    	    int LEN3=DISP.length();
    	    DISP=Text5.getText().toString();
    	    int LEN5=DISP.length();
    	    DISP=Text6.getText().toString();
    	    int LEN6=DISP.length();
    	    DISP=Text7.getText().toString();
    	    int LEN7=DISP.length();
    	    // If any of the six inputs is empty, nothing is computed and earlier results stay on
    	    // screen; the catch below does the same for text that is not a number.
    	    boolean flag=(LEN1>0) & (LEN2>0) & (LEN3>0) & (LEN5>0) & (LEN6>0) &
    	    	(LEN7>0);
    	    if (flag==true){
        	    CharSequence sp1=Text1.getText();
        	    D1=sp1.toString();
        	    CharSequence sp2=Text2.getText();
        	    D2=sp2.toString();
        	    CharSequence sp3=Text3.getText();
        	    D3=sp3.toString();
        	    CharSequence sp5=Text5.getText();
        	    D5=sp5.toString();
        	    CharSequence sp6=Text6.getText();
        	    D6=sp6.toString();
        	    CharSequence sp7=Text7.getText();
        	    D7=sp7.toString();
    	        // All parsing happens before any write, so a NumberFormatException from any field
    	        // leaves all four result fields unchanged.
    	        X1 = Double.valueOf(D1);
    	        Z1 = Double.valueOf(D2);
    	   	    R1 = Double.valueOf(D3);
    	   	    X2 = Double.valueOf(D5);
    	   	    Z2 = Double.valueOf(D6);
    	   	    R2 = Double.valueOf(D7);
    	   	    // IA halves the X difference because X is a diameter, so JA is the true distance
    	   	    // between the centres.
    	   	    IA=(X2-X1)/2.0;
    	   	    HA=Z2-Z1;
    	   	    JA=Math.sqrt(HA*HA+IA*IA);
    	   	    // X is the cosine of the angle from +Z to the centre line. The branch below gets
    	   	    // acos(X) as atan(-X/sqrt(1-X*X)) + pi/2, where 2*atan(1) is pi/2. X of exactly 1
    	   	    // would divide by zero, so that case is set to acos(1)=0. Coinciding centres make
    	   	    // JA 0, and then every result is NaN.
    	   	    X=HA/JA;
    	   	    if (X==1.0)
    	   	    	KA=0.0;
    	   	    else
    	   	    	KA=Math.atan(-X/Math.sqrt(-X*X+1.0))+2.0*Math.atan(1.0);
    	   	    // acos only returns 0 to pi, so a second centre at smaller X flips KA negative,
    	   	    // making it a signed direction.
    	   	    if (0.0>IA)
    	   	    	KA=-KA;
    	   	    // The law of cosines gives the cosine of the angle at centre 1 between the centre
    	   	    // line and a crossing point. Circles that do not meet push |X| above 1, and every
    	   	    // result becomes NaN.
    	   	    X=(R1*R1+JA*JA-R2*R2)/2.0/R1/JA;
    	   	    LA=Math.atan(-X/Math.sqrt(-X*X+1.0))+2.0*Math.atan(1.0);
    	   	    // The points lie at KA+LA and KA-LA around centre 1: cosine moves Z, and sine
    	   	    // moves X, doubled back to a diameter. Example: X0 Z0 R5 and X0 Z8 R5 give KA=0
    	   	    // and cos LA=0.8, so the points are X6 Z4 and X-6 Z4.
    	   	    ZP1=Z1+Math.cos(KA+LA)*R1;
    	   	    XP1=X1+Math.sin(KA+LA)*R1*2.0;
    	   	    ZP2=Z1+Math.cos(KA-LA)*R1;
    	   	    XP2=X1+Math.sin(KA-LA)*R1*2.0;
        	    // 0.### prints up to three decimals without trailing zeros, so 6.0 shows as 6 and
        	    // 1.23456 as 1.235.
        	    DecimalFormat df4=new DecimalFormat("0.###");
        	    DISP=df4.format(XP1);
        	    Text9.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(ZP1);
        	    Text10.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(XP2);
        	    Text11.setText(DISP,BufferType.NORMAL);
        	    DISP=df4.format(ZP2);
        	    Text12.setText(DISP,BufferType.NORMAL);
                // This is reached only after all four results are written, so an empty or bad
                // field keeps the keyboard open.
                InputMethodManager mgr=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
    	      	        0);
        	}
    	    } catch (NumberFormatException e) {
    	    	// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
    	    	// nothing is computed and earlier results stay.
    	    }
        }
        return super.dispatchKeyEvent(event);
    }
}
