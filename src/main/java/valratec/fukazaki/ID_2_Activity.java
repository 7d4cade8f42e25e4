/*
 * Screen that turns typed dimensions into a few NC program lines, G01 straight moves and G03 arcs,
 * and shows them in box 9. onCreate wires three buttons: one closes the screen, one empties every
 * box and one hides the soft keyboard. All calculation happens in dispatchKeyEvent when Enter
 * arrives. It rereads the boxes each time and keeps no fields, so the result depends only on what
 * the boxes hold at that moment.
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

public class ID_2_Activity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must supply button1 to button3 and EditText1 to EditText9, because every
		// handler below looks its views up by these ids.
		setContentView(R.layout.id_2);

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
				
				// Focus goes back to box 1 so typing resumes at the first field.
				Text1.requestFocus();
			}
		});

		// フォーカス位置解除ボタンが押されたとき
		Button btn3 = (Button)findViewById(R.id.button3);
		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden for the window that holds the currently focused view.
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		});
	}

	//エディットボックスからエンターが押されたとき
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// dispatchKeyEvent sees both key down and key up, so this block runs twice per press and
		// the second run writes the same text to box 9.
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

			// Boxes 1, 2, 4 and 5 are required, and 3, 6 and 7 are optional. Every filled box must
			// hold text Double.valueOf accepts, or the catch below leaves box 9 as it is.
			if(len1 > 0 & len2 > 0 & len4 > 0 & len5 > 0){
				//表示を更新する
				CharSequence sp1 = Text1.getText();
				String D1 = sp1.toString();
				CharSequence sp2 = Text2.getText();
				String D2 = sp2.toString();
				CharSequence sp4 = Text4.getText();
				String D4 = sp4.toString();
				CharSequence sp5 = Text5.getText();
				String D5 = sp5.toString();
				double NR = 0;
				if(len7 > 0){
					CharSequence sp7 = Text7.getText();
					String D7 = sp7.toString();
					// NR stays 0 when box 7 is empty, so every "- NR" and "2 * NR" term below
					// drops out.
					NR = Double.valueOf(D7);
				}

				//計算処理とNCデータの作成

				// 開始点Xの計算
				double X1 = Double.valueOf(D1);
				// 開始点Zの計算
				double Z1 = Double.valueOf(D2);
				// 終了角度を解決
				double A = Double.valueOf(D4);
				// Degrees become radians, since Math.tan, sin and cos take radians; 90 becomes
				// π/2.
				A = Math.PI * A / 180;
				// 半径Rを解決
				double R1 = Double.valueOf(D5);

				// X steps are doubled while Z steps are not, so X moves twice as far as Z for the
				// same radial distance. Example: X1=50, Z1=0, A=90° and R1=5 give CX1=40 and CZ1 =
				// 0 + tan(45°)·5 = 5.
				double CX1 = X1 - 2 * R1;	//1段中心座標X
				double CZ1 = Z1 + Math.tan(A/2) * R1;	//1段中心座標Z
				double XP1 = X1;	//2段第1直線終点X
				double ZP1 = CZ1 - NR;	//2段第1直線終点Z
				// With that example and NR=0, XP2 = cos(90°)·5·2 + 40 = 40 and ZP2 = 5 −
				// sin(90°)·5 = 0, so the arc ends at X40 Z0.
				double XP2 = Math.cos(A) * (R1 - NR)*2 + CX1 + 2 * NR;	//2段2円弧の終点X
				double ZP2 = CZ1 - Math.sin(A) * (R1 - NR) - NR;	//2段2円弧の終点Z

				//0.0##の表示形式
				DecimalFormat f = new DecimalFormat("0.0##");	//小数点以下3桁まで
				String dat = "";
				// The pattern prints at least one and at most three decimals, so 5 prints as 5.0
				// and 12.34567 as 12.346; the example yields "N1 G01 X50.0 Z5.0" and "N2 G03 X40.0
				// Z0.0 R5.0".
				dat += "N1 G01 X" + f.format(XP1) + " Z" + f.format(ZP1) + "\n";
				// The radius written is R1 − NR, the same reduced radius used for XP2 and ZP2.
				dat += "N2 G03 X" + f.format(XP2) + " Z" + f.format(ZP2) + " R" + f.format(R1-NR) + "\n";	//1段めのデータ作成

				//次の段があればそのデータも作成
				if(len3 > 0){
					//3段めの直線終点Z座標を求める
					double Z2 = Double.valueOf(Text3.getText().toString());
					//3段めの直線終点X座標を求める
					double X2 = X1 - (Z1 - Z2) * Math.tan(A) * 2;
					// X2 lies on a line at angle A from the start. With A=45°, X1=50, Z1=0 and box
					// 3 = −10, X2 = 50 − 10·1·2 = 30. Box 6 then chooses between one straight move
					// and a straight move followed by a second arc.
					if(len6 == 0){
						// アール指定無しの場合
						//3段めの直線終点X座標を求める
						double XP3 = X2 + (1 - Math.tan(A/2)) * NR * Math.tan(A) * 2;
						// With NR=0, XP3 equals X2, so the example writes "N3 G01 X30.0 Z-10.0".
						dat += "N3 G01 X" + f.format(XP3) + " Z" + f.format(Z2) + "\n";
					}else{
						// アール指定有りの場合
						double R2 = Double.valueOf(Text6.getText().toString());
						// The second centre sits off X2 by tan of half the complement of A, times
						// R2, doubled for X.
						double CX2 = X2 - Math.tan((Math.PI/2-A)/2) * R2 * 2;	//次の段中心座標X
						double CZ2 = Z2 + R2;	//次の段中心座標Z
						double XP3 = Math.cos(A) * (R2 - NR)*2 + CX2 + 2 * NR;	//2段2円弧の終点X
						double ZP3 = CZ2 - Math.sin(A) * (R2 - NR) - NR;	//2段2円弧の終点Z
						dat += "N3 G01 X" + f.format(XP3) + " Z" + f.format(ZP3) + "\n";
						// The N4 arc ends at CX2 shifted by 2·NR at depth Z2, with radius R2 − NR.
						dat += "N4 G03 X" + f.format(CX2 + 2 * NR) + " Z" + f.format(Z2) + " R" + f.format(R2-NR);
					}
				}
				//エディットボックス9に表示
				Text9.setText(dat);

				//キーボードが表示されていた場合は非表示にする
				InputMethodManager mgr = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden only after a successful calculation; with a required box
				// empty, nothing on screen changes.
				mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			} catch (NumberFormatException e) {
				// Text that is not a number, such as a lone "-" or ".", is rejected like an empty field:
				// nothing is computed and earlier results stay.
			}
		}
		// Every key event, Enter included, still goes on to default handling, so the focused box
		// also sees the Enter.
		return super.dispatchKeyEvent(event);
	}
}
