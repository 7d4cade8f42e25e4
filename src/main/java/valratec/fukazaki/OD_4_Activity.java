/*
 * Produces mode 4 of outer-diameter work: four G-code lines made of a G01 move, two G03 arcs of
 * the same radius and a closing G01, built from the od_4 layout's boxes and written into box 9.
 * onCreate only wires buttons to close the screen, empty every box and hide the keyboard.
 * dispatchKeyEvent does the work on an Enter key event once boxes 1 to 5 all hold text. It reads
 * those boxes as X1, Z1, X2, an angle in degrees and a radius, and takes box 7 as an optional NR
 * that defaults to 0. No state is kept, so every Enter rereads the boxes.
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
//モードは４です

public class OD_4_Activity extends Activity {

	//OD_4_Activityの画面が作成されたときの処理
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_4);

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
		    	// Empties all nine boxes, output box 9 included, then puts the cursor in box 1.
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
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			try {
			//テキストボックスが空かどうか
			EditText Text1 = ( EditText )findViewById( R.id.EditText1 );
			EditText Text2 = ( EditText )findViewById( R.id.EditText2 );
			EditText Text3 = ( EditText )findViewById( R.id.EditText3 );
			EditText Text4 = ( EditText )findViewById( R.id.EditText4 );
			EditText Text5 = ( EditText )findViewById( R.id.EditText5 );
			EditText Text7 = ( EditText )findViewById( R.id.EditText7 );
			EditText Text9 = ( EditText )findViewById( R.id.EditText9 );
			boolean TX1 = Text1.getText().toString().length() > 0;
			boolean TX2 = Text2.getText().toString().length() > 0;
			boolean TX3 = Text3.getText().toString().length() > 0;
			boolean TX4 = Text4.getText().toString().length() > 0;
			boolean TX5 = Text5.getText().toString().length() > 0;
			boolean TX7 = Text7.getText().toString().length() > 0;
			// Box 6 is not read in this mode; with any of boxes 1 to 5 empty nothing is computed
			// and box 9 keeps its text.
			if (TX5 & (TX1 & TX2 & TX3 & TX4 )) {
				double NR = 0.0;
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
				double A = Double.valueOf(D4);
				// Degrees to radians, e.g. 45 becomes about 0.7854.
				A = Math.PI * A / 180.0;
				double R1 = Double.valueOf(D5);
				// The centre sits R1 from X1 in radius, which is 2·R1 in diameter, and R1 along Z
				// from Z1.
				double CX1 = X1 + 2.0 * R1;		//円の中心X座標
				double CZ1 = Z1 + R1;			//円の中心Z座標
				double XP1 = CX1 - 2.0 * NR;	//座標の指定
				double ZP1 = Z1;
				double XP2 = X1;
				double ZP2 = CZ1 - NR;
				// Point 3 lies on the NR-reduced circle at angle A; sin is added to Z here, where
				// mode 2 subtracts it.
				double XP3 = CX1 - Math.cos(A) * (R1 - NR) * 2.0 - 2.0 * NR;
				double ZP3 = CZ1 + Math.sin(A) * (R1 - NR) - NR;
				double XP4 = X2;
				// Point 4 follows the line at angle A from point 3 until X reaches X2: half the X
				// change is the radial travel, and dividing it by tan A gives the Z travel.
				double ZP4 = ZP3 + (X2 - XP3) / 2 / Math.tan(A);
				DecimalFormat f = new DecimalFormat("0.0##"); //表示桁数の設定
				// With X1 40, Z1 0, X2 80, angle 45, R1 5 and box 7 empty: the centre is X50 Z5,
				// so the lines are X50.0 Z0.0, G03 X40.0 Z5.0 R5.0, G03 X42.929 Z8.536 R5.0, and
				// X80.0 Z27.071.
				String dat = "N1 G01 X" + f.format(XP1) + " Z" + f.format(ZP1) + "\n";
				dat += "N2 G03 X" + f.format(XP2) + " Z" + f.format(ZP2) + " R" + f.format(R1 - NR) + "\n";
				dat += "N3 G03 X" + f.format(XP3) + " Z" + f.format(ZP3) + " R" + f.format(R1 - NR) + "\n";
				dat += "N4 G01 X" + f.format(XP4) + " Z" + f.format(ZP4) + "\n";
				// Replaces the whole text of box 9, then hides the keyboard.
				Text9.setText(dat);
    			InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    			mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
			}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
				// nothing is computed and earlier results stay.
			}
		}
    	// Returned for every key, so Enter still reaches the focused box after the calculation.
    	return super.dispatchKeyEvent(event);
    }
}
