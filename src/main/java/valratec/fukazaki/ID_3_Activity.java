/*
 * Screen that computes NC text, two G01 moves and one G03 arc, and writes it to box 9. Its inputs
 * are a start point (boxes 1–2), an end point (boxes 3–4), a radius (box 5), an optional angle
 * (box 6) and an optional NR offset (box 7). The buttons close the screen, clear all boxes and
 * hide the keyboard. Enter triggers dispatchKeyEvent, which rereads every box, so nothing carries
 * over between presses.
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
import android.widget.TextView;

import java.text.DecimalFormat;

public class ID_3_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide the button and EditText ids that the handlers below look up.
		setContentView(R.layout.id_3);

		// 閉じるボタンが押されたとき
		Button btn1 = (Button)findViewById(R.id.button1);
		btn1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// クリアボタンが押されたとき
		Button btn2 = (Button)findViewById(R.id.button2);
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//クリアボタンが押されたとき
				//全エディットボックスを初期化する
				EditText Text1 = (EditText) findViewById(R.id.EditText1);
				Text1.setText("", TextView.BufferType.NORMAL);
				EditText Text2 = (EditText) findViewById(R.id.EditText2);
				Text2.setText("", TextView.BufferType.NORMAL);
				EditText Text3 = (EditText) findViewById(R.id.EditText3);
				Text3.setText("", TextView.BufferType.NORMAL);
				EditText Text4 = (EditText) findViewById(R.id.EditText4);
				Text4.setText("", TextView.BufferType.NORMAL);
				EditText Text5 = (EditText) findViewById(R.id.EditText5);
				Text5.setText("", TextView.BufferType.NORMAL);
				EditText Text6 = (EditText) findViewById(R.id.EditText6);
				Text6.setText("", TextView.BufferType.NORMAL);
				EditText Text7 = (EditText) findViewById(R.id.EditText7);
				Text7.setText("", TextView.BufferType.NORMAL);
				EditText Text8 = (EditText) findViewById(R.id.EditText8);
				Text8.setText("", TextView.BufferType.NORMAL);
				EditText Text9 = (EditText) findViewById(R.id.EditText9);
				Text9.setText("", TextView.BufferType.NORMAL);
				
				// Focus returns to box 1 for the next entry.
				Text1.requestFocus();
			}
		});

		// フォーカス位置解除ボタンが押されたとき
		Button btn3 = (Button)findViewById(R.id.button3);
		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		});
	}

	//エディットボックスからエンターが押されたとき
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// This block runs on both key down and key up.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {    //エンターキーが押された
			try {

			// エディットボックスを取得
			EditText Text1 = (EditText)findViewById(R.id.EditText1);
			EditText Text2 = (EditText)findViewById(R.id.EditText2);
			EditText Text3 = (EditText)findViewById(R.id.EditText3);
			EditText Text4 = (EditText)findViewById(R.id.EditText4);
			EditText Text5 = (EditText)findViewById(R.id.EditText5);
			EditText Text6 = (EditText)findViewById(R.id.EditText6);
			EditText Text7 = (EditText)findViewById(R.id.EditText7);
			EditText Text9 = (EditText)findViewById(R.id.EditText9);
			//エディットボックスに値が記入されているかのチェック
			int len1 = Text1.getText().toString().length();
			int len2 = Text2.getText().toString().length();
			int len3 = Text3.getText().toString().length();
			int len4 = Text4.getText().toString().length();
			int len5 = Text5.getText().toString().length();
			int len6 = Text6.getText().toString().length();
			int len7 = Text7.getText().toString().length();

			// Boxes 1 to 5 are required. An empty box 6 makes the angle 0 and an empty box 7 makes
			// NR 0. Filled boxes must parse with Double.valueOf, or the catch below leaves box 9 as
			// it is.
			if(len1 > 0 & len2 > 0 & len3 > 0 & len4 > 0 & len5 > 0){
				//表示を更新する
				CharSequence sp1 = Text1.getText();
				String D1 = sp1.toString();
				CharSequence sp2 = Text2.getText();
				String D2 = sp2.toString();
				CharSequence sp3 = Text3.getText();
				String D3 = sp3.toString();
				CharSequence sp4 = Text4.getText();
				String D4 = sp4.toString();
				CharSequence sp5 = Text5.getText();
				String D5 = sp5.toString();
				double A = 0;
				if(len6 > 0){
					CharSequence sp6 = Text6.getText();
					String D6 = sp6.toString();
					A = Double.valueOf(D6);
					// The angle is typed in degrees and converted to radians for Math.tan, sin and
					// cos.
					A = Math.PI * A / 180;
				}
				double NR = 0;
				if(len7 > 0){
					CharSequence sp7 = Text7.getText();
					String D7 = sp7.toString();
					NR = Double.valueOf(D7);
				}

				//計算処理とNCデータの作成

				// 開始点Xの計算
				double X1 = Double.valueOf(D1);
				// 開始点Zの計算
				double Z1 = Double.valueOf(D2);
				// 終了点Xの計算
				double X2 = Double.valueOf(D3);
				// 終了点Zの計算
				double Z2 = Double.valueOf(D4);
				// 半径Rを解決
				double R1 = Double.valueOf(D5);

				//円弧と直線の接点X
				double L1 = Z1 - Z2;
				// L1 is the Z distance from start to end and L2 the radial run of a line at angle
				// A across it; L3 is what remains of half the X difference. Example with box 6
				// empty: X1=40, Z1=0, X2=50, Z2=−10 and R1=5 give L1=10, L2=0, L3=5 and L4=5.
				double L2 = L1 * Math.tan(A);
				double L3 = Math.abs(X2-X1)/2 - L2;
				double L4 = Math.cos(A) * L3;

				// In the example L5 = 5 − 5 = 0 and L6 = 5. When |L5| exceeds R1 the square root
				// is NaN, and that NaN flows through every value built from it into the printed
				// text.
				double L5 = R1 - Math.abs(L4);
				double L6 = Math.sqrt(R1 * R1 - L5 * L5);

				// atan returns an angle between −π/2 and π/2; an L6 of 0 with a nonzero L5 gives
				// ±π/2. In the example A2 = 0, so A3 = 0.
				double A2 = Math.atan(-L5 / L6);
				double A3 = A2 + A;	//角度毎に修正

				// X座標の算出 X座標=終了点X + SIN(A3)× R × 2
				double CX = X2 + Math.sin(A3) * R1 * 2;

				// Z座標の算出 Z座標=終了点Z + COS(A3)× R
				double CZ = Z2 + Math.cos(A3) * R1;

				// In the example CX = 50 + sin(0)·10 = 50 and CZ = −10 + 5 = −5. L7 is the radial
				// gap from the centre to X2 less NR, and L8 is the Z reach of the reduced radius
				// at that gap, here L7=0 and L8=5.
				double L7 = (X2 - CX) / 2 - NR;
				double L8 = Math.sqrt((R1-NR)*(R1-NR)-L7*L7);

				double XP1 = X1;	//2段第1直線終点X
				// Z1 is pulled back by (1 − tan(A/2))·NR; with NR=0 or A=90° it stays at Z1.
				double ZP1 = Z1 - (1 - Math.tan(A/2)) * NR;	//2段第1直線終点Z
				// Example: XP2 = cos(0)·5·2 + 50 = 60 and ZP2 = −5.
				double XP2 = Math.cos(A) * (R1 - NR)*2 + CX + 2 * NR;	//2段2円弧の終点X
				double ZP2 = CZ - Math.sin(A) * (R1 - NR) - NR;	//2段2円弧の終点Z
				double XP3 = X2;
				// Example: XP3 = 50 and ZP3 = −5 − 5 = −10, so the lines read "N1 G01 X40.0 Z0.0",
				// "N2 G01 X60.0 Z-5.0" and "N3 G03 X50.0 Z-10.0 R5.0".
				double ZP3 = CZ - L8 - NR;

				//0.0##の表示形式
				DecimalFormat f = new DecimalFormat("0.0##");	//小数点以下3桁まで
				String dat = "";
				dat += "N1 G01 X" + f.format(XP1) + " Z" + f.format(ZP1) + "\n";
				dat += "N2 G01 X" + f.format(XP2) + " Z" + f.format(ZP2) + "\n";
				dat += "N3 G03 X" + f.format(XP3) + " Z" + f.format(ZP3) + " R" + f.format(R1-NR) + "\n";

				//エディットボックス9に表示
				Text9.setText(dat);

				//キーボードが表示されていた場合は非表示にする
				InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden only after box 9 has been written.
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
				// nothing is computed and earlier results stay.
			}
		}
		// Enter is not consumed here; default dispatch still runs for every key.
		return super.dispatchKeyEvent(event);
	}
}
