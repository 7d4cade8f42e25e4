/*
 * Computes mode 3 of outer-diameter work: a path of two G01 lines and a G02 arc, built from the
 * od_3 layout's boxes and written into box 9. onCreate wires the same three buttons as the other
 * modes: close the screen, empty every box and refocus box 1, and hide the keyboard. On an Enter
 * key event, dispatchKeyEvent requires boxes 1 to 5, which hold two X/Z points and a radius. It
 * reads box 6 as an optional angle in degrees and box 7 as an optional value NR, and both are zero
 * when empty. Nothing is stored between events, so each Enter rereads every box.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

//外径加工のプログラムを計算します
//モードは３です

public class OD_3_Activity extends Activity {

	//OD_3_Activityの画面が作成されたときの処理
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_3);

		//［戻る］が選択されたときの動作
		Button btn1 = (Button)findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		//［クリア］が選択されたときの動作
		Button btn2 = (Button)findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
		    	EditText Text1 = ( EditText )findViewById( R.id.EditText1 );
		    	Text1.setText("",TextView.BufferType.NORMAL);
		    	EditText Text2 = ( EditText )findViewById( R.id.EditText2 );
		    	Text2.setText("",TextView.BufferType.NORMAL);
		    	EditText Text3 = ( EditText )findViewById( R.id.EditText3 );
		    	Text3.setText("",TextView.BufferType.NORMAL);
		    	EditText Text4 = ( EditText )findViewById( R.id.EditText4 );
		    	Text4.setText("",TextView.BufferType.NORMAL);
		    	EditText Text5 = ( EditText )findViewById( R.id.EditText5 );
		    	Text5.setText("",TextView.BufferType.NORMAL);
		    	EditText Text6 = ( EditText )findViewById( R.id.EditText6 );
		    	Text6.setText("",TextView.BufferType.NORMAL);
		    	EditText Text7 = ( EditText )findViewById( R.id.EditText7 );
		    	Text7.setText("",TextView.BufferType.NORMAL);
		    	EditText Text8 = ( EditText )findViewById( R.id.EditText8 );
		    	Text8.setText("",TextView.BufferType.NORMAL);
		    	EditText Text9 = ( EditText )findViewById( R.id.EditText9 );
		    	Text9.setText("",TextView.BufferType.NORMAL);
		    	Text1.requestFocus();	//カーソルをTextbox1へ
			}
		});

		//［キー閉じ］が選択されたときの動作
		Button btn3 = (Button)findViewById(R.id.button3);
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
		});
	}

	//キーの入力があったときの処理
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any Enter event, whether press or release, runs the calculation below.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			try {
			//テキストボックスが空かどうか
			EditText Text1 = ( EditText )findViewById( R.id.EditText1 );
			EditText Text2 = ( EditText )findViewById( R.id.EditText2 );
			EditText Text3 = ( EditText )findViewById( R.id.EditText3 );
			EditText Text4 = ( EditText )findViewById( R.id.EditText4 );
			EditText Text5 = ( EditText )findViewById( R.id.EditText5 );
			EditText Text6 = ( EditText )findViewById( R.id.EditText6 );
			EditText Text7 = ( EditText )findViewById( R.id.EditText7 );
			EditText Text9 = ( EditText )findViewById( R.id.EditText9 );
			boolean TX1 = Text1.getText().toString().length() > 0;
			boolean TX2 = Text2.getText().toString().length() > 0;
			boolean TX3 = Text3.getText().toString().length() > 0;
			boolean TX4 = Text4.getText().toString().length() > 0;
			boolean TX5 = Text5.getText().toString().length() > 0;
			boolean TX6 = Text6.getText().toString().length() > 0;
			boolean TX7 = Text7.getText().toString().length() > 0;
			// All of boxes 1 to 5 must hold text; otherwise nothing is computed and box 9 keeps
			// what it showed.
			if (TX5 & (TX1 & TX2 & TX3 & TX4)) {
				double NR = 0.0;
				double A = 0.0;
				Editable sp1 = Text1.getText();
				String D1 = sp1.toString();
				Editable sp2 = Text2.getText();
				String D2 = sp2.toString();
				Editable sp3 = Text3.getText();
				String D3 = sp3.toString();
				Editable sp4 = Text4.getText();
				String D4 = sp4.toString();
				Editable sp5 = Text5.getText();
				String D5 = sp5.toString();
				// With box 6 empty, A stays 0, so tan A and sin A are 0 and cos A is 1 in
				// everything below.
				if (TX6) {
					Editable sp6 = Text6.getText();
					String D6 = sp6.toString();
					A = Double.valueOf(D6);
					A = Math.PI * A / 180.0;
				}
				if (TX7) {	//コーナーＲがある場合
					Editable sp7 = Text7.getText();
					String D7 = sp7.toString();
					NR = Double.valueOf(D7);
				}
				// Double.valueOf throws NumberFormatException for text that is not a number, and
				// the catch below then leaves box 9 as it is.
				double X1 = Double.valueOf(D1);
				double Z1 = Double.valueOf(D2);
				double X2 = Double.valueOf(D3);
				double Z2 = Double.valueOf(D4);
				double R1 = Double.valueOf(D5);
				// L1 is the Z distance between the two points, L2 is the radial offset that angle
				// A adds over it, and L3 is what remains of half the X difference; L5 and L6 are
				// then the legs of a right triangle with hypotenuse R1.
				double L1 = Z1 - Z2;
				double L2 = L1 * Math.tan(A);
				double L3 = Math.abs(X2 - X1) / 2.0 - L2;
				double L4 = Math.cos(A) * L3;
				double L5 = R1 - Math.abs(L4);
				double L6 = Math.sqrt(R1 * R1 - L5 * L5);
				// A zero L6 makes the division give an infinity, which atan turns into ±π/2
				// instead of throwing.
				double A2 = Math.atan(-L5 / L6);
				double A3 = A2 + A;
				// The centre CX, CZ is placed from the end point X2, Z2 using A3, and the X offset
				// is doubled because X holds a diameter.
				double CX = X2 - Math.sin(A3) * R1 * 2.0;
				double CZ = Z2 + Math.cos(A3) * R1;
				double L7 = (CX - X2) / 2.0 - NR;
				// L8 is the other leg of a right triangle with hypotenuse R1 - NR and leg L7; it
				// sets the Z where the arc meets X2.
				double L8 = Math.sqrt((R1 - NR) * (R1 - NR) - L7 * L7);
				double XP1 = X1;
				double ZP1 = Z1 - (1.0 - Math.tan(A / 2.0)) * NR;	//X1Z1からの加工位置
				double XP2 = CX - Math.cos(A) * (R1 - NR) * 2.0 - 2.0 * NR;	//円の加工位置
				double ZP2 = CZ - Math.sin(A) * (R1 - NR) - NR;
				double XP3 = X2;
				double ZP3 = CZ - L8 - NR;
				DecimalFormat f = new DecimalFormat("0.0##"); //表示桁数の設定
				// With X1 40, Z1 0, X2 60, Z2 -10, R1 10 and boxes 6 and 7 empty: L3 is 10, L5 is
				// 0, L6 is 10, A3 is 0, the centre is X60 Z0 and L8 is 10, so the lines read X40.0
				// Z0.0, X40.0 Z0.0 and G02 X60.0 Z-10.0 R10.0.
				String dat = "N1 G01 X" + f.format(XP1) + " Z" + f.format(ZP1) + "\n";
				dat += "N2 G01 X" + f.format(XP2) + " Z" + f.format(ZP2) + "\n";
				// The R word is R1 - NR, so a value in box 7 shrinks the arc radius by NR.
				dat += "N3 G02 X" + f.format(XP3) + " Z" + f.format(ZP3) + " R" + f.format(R1 - NR) + "\n";
				Text9.setText(dat);
    			InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    			mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
				// nothing is computed and earlier results stay.
			}
		}
    	// The event is passed on for every key, so Enter still reaches the focused box.
    	return super.dispatchKeyEvent(event);
    }
}
