/*
 * Screen that builds four NC lines, a G01 move, two G02 arcs of radius R1 − NR and a closing G01
 * slope, and shows them in box 9. Its inputs are start X and Z (boxes 1–2), end X (box 3), an
 * angle in degrees (box 4), a radius (box 5) and an optional NR (box 7). The buttons close the
 * screen, clear the boxes and hide the keyboard. The work is done in dispatchKeyEvent on Enter,
 * which rereads the boxes each time and keeps no state.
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

public class ID_4_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide the button and EditText ids that the handlers below look up.
		setContentView(R.layout.id_4);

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
			EditText Text7 = (EditText)findViewById(R.id.EditText7);
			EditText Text9 = (EditText)findViewById(R.id.EditText9);
			//エディットボックスに値が記入されているかのチェック
			int len1 = Text1.getText().toString().length();
			int len2 = Text2.getText().toString().length();
			int len3 = Text3.getText().toString().length();
			int len4 = Text4.getText().toString().length();
			int len5 = Text5.getText().toString().length();
			int len7 = Text7.getText().toString().length();

			// Boxes 1 to 5 are required and box 7 is optional. A filled box whose text
			// Double.valueOf rejects ends in the catch below, leaving box 9 unchanged.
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
				double NR = 0;
				if(len7 > 0){
					CharSequence sp7 = Text7.getText();
					String D7 = sp7.toString();
					// An empty box 7 leaves NR at 0, which removes every NR term below.
					NR = Double.valueOf(D7);
				}

				//計算処理とNCデータの作成

				// 開始点Xの計算
				double X1 = Double.valueOf(D1);
				// 開始点Zの計算
				double Z1 = Double.valueOf(D2);
				// 終点X
				double X2 = Double.valueOf(D3);
				// 終了角度を解決
				double A = Double.valueOf(D4);
				// Degrees become radians for Math.sin, cos and tan.
				A = Math.PI * A / 180;
				// 半径Rを解決
				double R1 = Double.valueOf(D5);

				// The arc centre lies R1 in from the start point, 2·R1 lower in X because X steps
				// are doubled, and R1 further in Z. Example: X1=50, Z1=0, R1=5 and NR=0 give
				// CX1=40 and CZ1=5.
				double CX1 = X1 - 2 * R1;	//1段中心座標X
				double CZ1 = Z1 + R1;		//1段中心座標Z
				// XP1 and ZP2 are the centre shifted by NR; with NR=0 the example gives XP1=40,
				// ZP1=0, XP2=50 and ZP2=5.
				double XP1 = CX1 + 2 * NR;	//2段R切戻し終点X
				double ZP1 = Z1;			//2段R切戻し終点Z
				double XP2 = X1;			//2段2分の1円終点X
				double ZP2 = CZ1 - NR;		//2段2分の1円終点Z
				// The second arc ends at angle A on the reduced radius; with A=45° this gives XP3
				// ≈ 47.071 and ZP3 ≈ 8.536.
				double XP3 = Math.cos(A) * (R1-NR)*2 + CX1 + 2 * NR;	//2段傾斜直線終点X
				double ZP3 = Math.sin(A) * (R1-NR) + CZ1 - NR;			//2段傾斜直線終点Z
				double XP4 = X2;			//2段終点X
				// ZP4 follows the slope from the arc end to X2. With X2=70, ZP4 = 8.536 + (47.071
				// − 70)/2/1 ≈ −2.929. An angle of 0 makes tan(A) zero, so ZP4 becomes infinite or
				// NaN.
				double ZP4 = ZP3 + (XP3 - X2) / 2 / Math.tan(A);		//2段終点Z

				//0.0##の表示形式
				DecimalFormat f = new DecimalFormat("0.0##");	//小数点以下3桁まで
				String dat = "";
				// Each line ends in a newline, and values keep at most three decimals, so the
				// example's last line is "N4 G01 X70.0 Z-2.929".
				dat += "N1 G01 X" + f.format(XP1) + " Z" + f.format(ZP1) + "\n";
				dat += "N2 G02 X" + f.format(XP2) + " Z" + f.format(ZP2) + " R" + f.format(R1-NR) + "\n";	//1段めのデータ作成
				dat += "N3 G02 X" + f.format(XP3) + " Z" + f.format(ZP3) + " R" + f.format(R1-NR) + "\n";
				dat += "N4 G01 X" + f.format(XP4) + " Z" + f.format(ZP4) + "\n";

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
