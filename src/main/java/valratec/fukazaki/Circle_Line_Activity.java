/*
 * Intersects a line with a circle and prints the result as three G-code style lines in one text
 * field. Enter reads a start point, the circle's centre and radius, an optional angle A in degrees
 * and an optional NR value. It writes N1 and N2 G01 lines and an N3 G02 line carrying the radius
 * R1-NR. X values are diameters, halved for the geometry and doubled on output. onCreate wires the
 * stop, clear and keyboard-hide buttons.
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
public class Circle_Line_Activity extends Activity
{
    /** 以下のメソッドはアクティビティの初期化時に１回起動される **/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_line);    // UIを画面に表示
        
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
        // Clears all nine fields, EditText8 included even though it is never read, and refocuses
        // the first input.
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
        // Runs on every Enter key event, down or up, because the action is not checked.
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
    	    try {
    	    String DISP,D1,D2,D3,D4,D5,D6,D7;
            double X1,Z1,R1,A,NR,X,Y,ZP1,XP1,ZP2,XP2,XP3,ZP3,CX,CZ;
            double K,L,A1,A2;
            EditText Text1=(EditText)findViewById(R.id.EditText1);
            EditText Text2=(EditText)findViewById(R.id.EditText2);
            EditText Text3=(EditText)findViewById(R.id.EditText3);
            EditText Text4=(EditText)findViewById(R.id.EditText4);
            EditText Text5=(EditText)findViewById(R.id.EditText5);
            EditText Text6=(EditText)findViewById(R.id.EditText6);
            EditText Text7=(EditText)findViewById(R.id.EditText7);
            EditText Text9=(EditText)findViewById(R.id.EditText9);
    	    DISP=Text1.getText().toString();
    	    int LEN1=DISP.length();
    	    DISP=Text2.getText().toString();
    	    int LEN2=DISP.length();
    	    DISP=Text3.getText().toString();
    	    int LEN3=DISP.length();
    	    DISP=Text4.getText().toString();
    	    int LEN4=DISP.length();
    	    DISP=Text5.getText().toString();
    	    int LEN5=DISP.length();
    	    DISP=Text6.getText().toString();
    	    int LEN6=DISP.length();
    	    DISP=Text7.getText().toString();
    	    int LEN7=DISP.length();
    	    // Only the first five inputs are required. EditText6 and EditText7 may stay empty, in
    	    // which case A and NR keep their 0.0 defaults below.
    	    boolean flag=(LEN1>0) & (LEN2>0) & (LEN3>0) & (LEN4>0) & (LEN5>0);
    	    if (flag==true){
        	    CharSequence sp1=Text1.getText();
        	    D1=sp1.toString();
        	    CharSequence sp2=Text2.getText();
        	    D2=sp2.toString();
        	    CharSequence sp3=Text3.getText();
        	    D3=sp3.toString();
        	    CharSequence sp4=Text4.getText();
        	    D4=sp4.toString();
        	    CharSequence sp5=Text5.getText();
        	    D5=sp5.toString();
        	    A=0.0;
        	    if (LEN6>0){
            	    CharSequence sp6=Text6.getText();
            	    D6=sp6.toString();
        	        A=Double.valueOf(D6);
        	        // Converts degrees to radians, so 90 becomes pi/2.
        	        A=Math.PI * A / 180.0;
        	    }
        	    NR=0.0;
			    if (LEN7>0){
         	        CharSequence sp7=Text7.getText();
           	        D7=sp7.toString();
    	            NR=Double.valueOf(D7);
			    }
    	        X1 = Double.valueOf(D1);
    	        Z1 = Double.valueOf(D2);
    	        CX = Double.valueOf(D3);
    	        CZ = Double.valueOf(D4);
    	   	    R1 = Double.valueOf(D5);
                // The start point is moved NR along A before any geometry, with the X step doubled
                // as a diameter. If NR is 0 or empty, the point is unchanged.
                X1=X1+Math.cos(A)*NR*2.0;
    	        Z1=Z1+Math.sin(A)*NR;
    	   	    // X is the radial centre offset and Y its unsigned Z offset, so the geometry below
    	   	    // always treats the centre as lying on the +Z side. The CZ>Z1 branch later
    	   	    // restores the true side. A Y of 0 would divide by zero, so that case takes
    	   	    // A2=pi/2 directly.
    	   	    X=(CX-X1)/2.0;
    	   	    Y=Math.abs(CZ-Z1);
    	   	    if (Y==0.0)
    	   	    	A2=Math.PI/2.0;
    	   	    else
    	   	    	A2=Math.atan(X/Y);
    	   	    // K is the centre's offset scaled by the sine of its angle relative to A, over the
    	   	    // working radius R1-NR. L is acos(K) by the atan identity. If |K| exceeds 1 or R1
    	   	    // equals NR, every coordinate becomes NaN.
    	   	    K=Math.sqrt(X*X+Y*Y)*Math.sin(A2-A)/(R1-NR);
    	   	    L=Math.atan(-K/Math.sqrt(-K*K+1.0))+2.0*Math.atan(1.0);
    	   	    // A1 and A2 are the two crossing directions around the centre, placed L either
    	   	    // side of A minus pi/2.
    	   	    A1=A-Math.PI/2.0-L;
    	   	    A2=A-Math.PI/2.0+L;
    	   	    // Undoes the unsigned Y, so the Z offsets point up or down depending on which side
    	   	    // of the start point the centre lies.
    	   	    if (CZ>Z1){
	    	   	    ZP2=CZ+(R1-NR)*Math.cos(A1)-NR;
	    	   	    ZP3=CZ+(R1-NR)*Math.cos(A2)-NR;
    	   	    }
    	   	    else{
	    	   	    ZP2=CZ-(R1-NR)*Math.cos(A1)-NR;
	    	   	    ZP3=CZ-(R1-NR)*Math.cos(A2)-NR;
    	   	    }
    	   	    // Every output point is shifted back by NR, doubled in X for the diameter. Example
    	   	    // with A and NR empty: start X0 Z0, centre X16 Z5 and R1 10 give K=0.8. The output
    	   	    // is then N1 X0 Z0, N2 X0 Z-1 and N3 X0 Z11 R10, where the line through the start
    	   	    // crosses the circle.
    	   	    XP1=X1-NR*2.0;
    	   	    ZP1=Z1-NR;
    	   	    XP2=CX+(R1-NR)*Math.sin(A1)*2.0-NR*2.0;
    	   	    XP3=CX+(R1-NR)*Math.sin(A2)*2.0-NR*2.0;
        	    // 0.0## keeps one to three decimals, so 11 prints as 11.0 and the arc radius as
        	    // 10.0.
        	    DecimalFormat df4=new DecimalFormat("0.0##");
        	    DISP="N1 G01 X" + df4.format(XP1) + " Z"
        	    +df4.format(ZP1)+"\n";
        	    DISP=DISP+"N2 G01 X" + df4.format(XP2) + " Z"
        	    +df4.format(ZP2)+"\n";
        	    DISP=DISP+"N3 G02 X" + df4.format(XP3) + " Z"
        	    +df4.format(ZP3)+" R"+df4.format(R1-NR)+"\n";
        	    Text9.setText(DISP);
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
