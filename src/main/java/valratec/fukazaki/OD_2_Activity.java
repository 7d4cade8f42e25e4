/*
 * Builds a short G-code path for mode 2 of outer-diameter work from numbers typed into the od_2
 * layout's boxes and shows it in box 9. onCreate wires three buttons: one closes the screen, one
 * empties every box and puts the cursor back in box 1, and one hides the soft keyboard. The
 * calculation runs in dispatchKeyEvent when an Enter key event arrives and boxes 1, 2, 4 and 5
 * hold text. It always writes a G01 line and a G02 arc, and adds one or two more lines when box 3
 * is filled. No fields are kept, so every value is read again from the EditTexts on each Enter.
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
//モードは２です

public class OD_2_Activity extends Activity {

	//OD_2_Activityの画面が作成されたときの処理
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.od_2);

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
		    	// Empties all nine boxes, output box 9 included, so the next Enter starts from
		    	// blank input.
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
		// Only the key code is tested, so both the press and the release of Enter run the
		// calculation.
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
			// Boxes 1, 2, 4 and 5 are required, while 3, 6 and 7 are optional; with any required
			// box empty nothing is computed and box 9 keeps its old text.
			if (TX5 & (TX1 & TX2 & TX4)) {
				double NR = 0.0;
				Editable sp1 = Text1.getText();
				String D1 = sp1.toString();
				Editable sp2 = Text2.getText();
				String D2 = sp2.toString();
				Editable sp4 = Text4.getText();
				String D4 = sp4.toString();
				Editable sp5 = Text5.getText();
				String D5 = sp5.toString();
				if (TX7) {	//コーナーＲがある場合
					Editable sp7 = Text7.getText();
					String D7 = sp7.toString();
					// NR stays 0 when box 7 is empty, so the arc radius R1 - NR equals R1 and no
					// point is shifted by NR.
					NR = Double.valueOf(D7);
				}
				// Double.valueOf throws NumberFormatException for text that is not a number, such
				// as a lone "-", and the catch below then leaves box 9 as it is.
				double X1 = Double.valueOf(D1);
				double Z1 = Double.valueOf(D2);
				double A = Double.valueOf(D4);
				// Degrees to radians, e.g. 45 becomes about 0.7854.
				A = Math.PI * A / 180.0;
				double R1 = Double.valueOf(D5);
				// X is handled as a diameter, so a radial distance such as R1 is doubled before it
				// is added to X.
				double CX1 = X1 + 2.0 * R1;		//円の中心X座標
				double CZ1 = Z1 + Math.tan(A / 2.0) * R1;	//円の中心Z座標
				double XP1 = X1;
				double ZP1 = CZ1 - NR;			//X1Z1からの加工位置
				double XP2 = CX1 - Math.cos(A) * (R1 - NR) * 2.0 - 2.0 * NR;	//円の加工位置
				double ZP2 = CZ1 - Math.sin(A) * (R1 - NR) - NR;
				// 0.0## prints one to three decimals: 50 becomes 50.0 and 52.92893 becomes 52.929.
				DecimalFormat f = new DecimalFormat("0.0##"); //表示桁数の設定
				// With X1 50, Z1 0, angle 45, R1 5 and box 7 empty: CX1 is 60 and CZ1 is 5·tan
				// 22.5° ≈ 2.071, so N1 is X50.0 Z2.071 and N2 is G02 X52.929 Z-1.464 R5.0.
				String dat = "N1 G01 X" + f.format(XP1) + " Z" + f.format(ZP1) + "\n";
				dat += "N2 G02 X" + f.format(XP2) + " Z" + f.format(ZP2) + " R" + f.format(R1 - NR) + "\n";
				if (TX3) {	//Ｚエンドがある場合
					double Z2 = Double.valueOf(Text3.getText().toString());
					// X2 is the X reached at Z2 on the line at angle A from X1, Z1; for the
					// example above with Z2 -10 it is 50 + 10·tan 45°·2 = 70.
					double X2 = X1 + (Z1 - Z2) * Math.tan(A) * 2.0;
					// With box 6 empty a single G01 line goes to Z2; otherwise box 6 gives a
					// second radius, and an N4 G02 arc is added without a trailing newline.
					if (!TX6) {	//コーナーＲがない場合
						double XP3 = X2 - (1.0 - Math.tan(A / 2.0)) * NR * Math.tan(A) * 2.0;
						dat += "N3 G01 X" + f.format(XP3) + " Z" + f.format(Z2) + "\n";
					}
					else {
						double R2 = Double.valueOf(Text6.getText().toString());
						double CX2 = X2 + Math.tan((Math.PI / 2.0 - A) / 2.0) * R2 * 2.0;
						double CZ2 = Z2 + R2;
						double XP3 = CX2 - Math.cos(A) * (R2 - NR) * 2.0 - 2.0 * NR;
						double ZP3 = CZ2 - Math.sin(A) * (R2 - NR) - NR;
						dat += "N3 G01 X" + f.format(XP3) + " Z" + f.format(ZP3) + "\n";
						dat += "N4 G02 X" + f.format(CX2 - 2 * NR) + " Z" + f.format(Z2) + " R" + f.format(R2 - NR);
					}
				}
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
