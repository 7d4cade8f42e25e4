/*
 * Runs a one-screen scientific calculator: digit keys build the typed entry keyStr as text, and
 * operator keys fold it into the running value total through calcMethod and equalMethod, which
 * show each result through numStr. Function keys (1/x, x², √, sin, cos, tan, ±) act on the typed
 * entry when there is one; otherwise they act on the shown result and also write the new value to
 * total. A ten-slot memory list, a shift toggle for inverse trigonometry and an Ans key share
 * these fields with the other keys. Values pass back and forth between the df2 formatter and
 * Double.valueOf, so the shown text and the stored numbers stay in step.
 */
package valratec.fukazaki;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CalActivity extends Activity {

	EditText disText;
	EditText lo;
	EditText lp;
	/**
	 * Shows at most 10 decimal places, drops trailing zeros and uses no grouping. Example: 1/3
	 * shows as 0.3333333333 and 2.50 as 2.5. The shown text is read back with Double.valueOf, so
	 * the decimal separator is a dot in every locale and infinity shows as "Infinity".
	 */
	DecimalFormat df2 = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.US));
	{
		// getDecimalFormatSymbols returns a copy, so the changed infinity symbol takes effect only
		// once it is set back on df2.
		DecimalFormatSymbols symbols = df2.getDecimalFormatSymbols();
		symbols.setInfinity("Infinity");
		df2.setDecimalFormatSymbols(symbols);
	}

	/**
	 * Holds the last shown result as df2 text. Handlers read it whenever keyStr is empty, so it
	 * must always parse with Double.valueOf.
	 */
	String numStr = "0"; // 数値表示用
	/**
	 * Pending operator that equalMethod applies. It is kept after Enter, so a later equalMethod
	 * with a new entry reuses it.
	 */
	int clacF = 0; // 0:数値 1:足す 2:引く 3:掛ける 4:割る
	int clacF2 = 0;
	/**
	 * Empty means nothing is typed, and "-" means a lone sign. Neither parses as a number, so each
	 * handler tests for both before calling Double.valueOf.
	 */
	String keyStr = ""; // 数値(連結可)代入用
	double total = 0; // 計算時の初期値
	/**
	 * Enter sets this to the result, and each operator key, and sin, cos or tan on a result, reset
	 * it to 0. While it is non-zero, calcMethod takes the typed entry as a fresh starting value
	 * instead of applying clacF. Example: 2 + 3 Enter leaves num2 = 5; then 4 + 1 Enter gives 5,
	 * not 10.
	 */
	double num2 = 0;
	/**
	 * Used both for degree-radian conversion and by the π key. It has 12 decimals, so after df2
	 * rounds it, the π key shows 3.1415926536.
	 */
	double PI = 3.141592653589;
	int shift = 0; // シフトフラグ 0:オフ 1:シフトオン
	double Ans = 0;
	/**
	 * Slots 1 to 10 hold stored values. MR and the down key treat a stored 0 as an empty slot.
	 */
	double[] Memory = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }; // メモリ用配列 0番目は使わない
	/**
	 * Selected slot. 0 means the memory is empty; otherwise the value runs from 1 to 10.
	 */
	int count = 0; /* メモリ呼び出し用 */
	/**
	 * Number of filled slots, held at 10 once the memory is full.
	 */
	int maxcnt = 0; /* 追加するメモリの度に1ずつインクリメント */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cal);

		final TextView Text1 = (TextView) findViewById(R.id.disText); // 数値表示用のテキストビュー

		/* テキストビューを初期化 */
		Text1.setText("0", TextView.BufferType.NORMAL);

		/* メモリ追加 */
		final Button btnMin = (Button) findViewById(R.id.buttonMin);
		// Stores the typed entry in the next slot and selects it, or stores the shown result when
		// nothing is typed. A lone "-" stores nothing. When all ten slots are full, slots 2 to 10
		// move down one place and the new value goes into slot 10, so the oldest value is dropped.
		// Example: with 10 values stored, an eleventh makes maxcnt 11, the loop shifts the slots,
		// and maxcnt goes back to 10.
		btnMin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView MemNo = (TextView) findViewById(R.id.disMem);
				TextView Text2 = (TextView) findViewById(R.id.disMemory);
				if (("").equals(keyStr)) {
				        maxcnt = maxcnt + 1;
					if(maxcnt > 10){
					    for(int i = 1; i <= 9; i++){ /* 1-10番目まで1つ前に詰める */
						Memory[i] = Memory[i+1];
					    }
					        maxcnt = 10;
						Memory[maxcnt] = Double.valueOf(numStr);
					}else{
					        Memory[maxcnt] = Double.valueOf(numStr);
					}
					// Rewrites the result in df2 form, the same text the memory line then shows.
					numStr = df2.format(Double.valueOf(numStr));
					count = maxcnt;
					MemNo.setText("M" + count);
					Text2.setText(numStr, TextView.BufferType.NORMAL);
				} else if (!(("-").equals(keyStr))) {
				        maxcnt = maxcnt + 1;
					if(maxcnt > 10){
					    for(int i = 1; i <= 9; i++){
						Memory[i] = Memory[i+1];
					    }
					        maxcnt = 10;
						Memory[maxcnt] = Double.valueOf(keyStr);
					}else{
					        Memory[maxcnt] = Double.valueOf(keyStr);
					}
					// The entry is normalised as well. Example: a typed "3." becomes "3" in both
					// the entry and the memory line.
					keyStr = df2.format(Double.valueOf(keyStr));
					count = maxcnt;
					MemNo.setText("M" + count);
					Text2.setText(keyStr, TextView.BufferType.NORMAL);
				}
			}
		});

		/* 値読み出し */
		Button btnMR = (Button) findViewById(R.id.buttonMR);
		// Copies the selected slot into the typed entry. With count 0 it reads slot 0, which
		// nothing ever writes, so it shows 0. A recalled 0 leaves the entry empty, so the display
		// reads 0 and the next keys act on the shown result.
		btnMR.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = df2.format(Memory[count]);
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				if (Memory[count] == 0.00) {
					keyStr = "";
				}
			}
		});

		/* メモリ番号上げ */
		Button btnMemUp = (Button) findViewById(R.id.buttonUp);
		// Moves the selection toward slot 1 and stops there. It does nothing while the memory is
		// empty (count 0).
		btnMemUp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			TextView MemNo = (TextView) findViewById(R.id.disMem);
			TextView Text2 = (TextView) findViewById(R.id.disMemory);
			if(count != 0){
			    count = count - 1;
			    if(count < 1){
				count = 1; /* 1未満にさせない */
			    }
			MemNo.setText("M" + count);
			Text2.setText(df2.format(Memory[count]));
			}
			}
		});

		/* メモリ番号下げ */
		Button btnMemDown = (Button) findViewById(R.id.buttonDown);
		// Moves the selection toward slot 10 but steps back when the next slot holds 0, so it
		// stays on filled slots. Example: with 3 values stored and count 3, the key tries slot 4,
		// finds 0 and stays at 3.
		btnMemDown.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			TextView MemNo = (TextView) findViewById(R.id.disMem);
			TextView Text2 = (TextView) findViewById(R.id.disMemory);
			if(count != 0){
			    count = count + 1;
			    if(count > 10){
				count = 10; /* 11以上にさせない */
			    }
			    if(Memory[count] == 0.00 ){
			    count = count - 1;
			    }
			MemNo.setText("M" + count);
			Text2.setText(df2.format(Memory[count]));
			}
			}
		});

		/* AC : オールクリア */
		final Button btnAC = (Button) findViewById(R.id.buttonClear);
		// Resets the calculation and the shift state but keeps the memory; the long press below
		// clears the memory.
		btnAC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				total = 0;
				numStr = "0";
				clacF = 0;
				clacF2 = 0;
				keyStr = "";
				num2 = 0;
				shiftOff();
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText("0", TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		btnAC.setOnLongClickListener(new View.OnLongClickListener() {
		public boolean onLongClick(View v) {
		    /* メモリクリア */
		    for(int i = 1; i <= 10; i++){
			Memory[i] = 0;
		    }
		    count = 0;
		    maxcnt = 0;
		    TextView MemNo = (TextView) findViewById(R.id.disMem);
		    TextView Text2 = (TextView) findViewById(R.id.disMemory);
		    MemNo.setText("", TextView.BufferType.NORMAL);
		    Text2.setText("", TextView.BufferType.NORMAL);
		    // Returning false leaves the long press unconsumed, so on release Android can still
		    // deliver the click above and clear the calculation too.
		    return false;
		}
		});

		Button btnReturn = (Button) findViewById(R.id.buttonReturn);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		Button btnPN = (Button) findViewById(R.id.buttonPN);
		btnPN.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Skipped while the shown result is 0 and nothing is typed, so a fresh display is
				// never turned into "-0".
				if (!(("0").equals(numStr) & ("").equals(keyStr))) {
					minusMethod();
				}
			}
		});

		Button btn1X = (Button) findViewById(R.id.button1X);
		btn1X.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With nothing typed it acts on the shown result and makes the new value the
				// running total. Otherwise it acts on the typed entry, and a lone "-" is left
				// alone. x², √, sin, cos and tan branch the same way.
				if (("").equals(keyStr)) {
					Double d = Double.valueOf(numStr);
					// Zero has no reciprocal, so 1/x on a shown 0, or a typed one, leaves it at 0.
					if (d != 0) {
						numStr = Double.toString(1 / d);
					}
					/* 最終値表示 ここから */
					numStr = df2.format(Double.valueOf(numStr));
					total = Double.valueOf(numStr);
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(numStr, TextView.BufferType.NORMAL);
					/* ここまで */
				} else if (!(("-").equals(keyStr))) {
					Double d = Double.valueOf(keyStr);
					if (d != 0) {
						keyStr = Double.toString(1 / d);
					}
					keyStr = df2.format(Double.valueOf(keyStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(keyStr, TextView.BufferType.NORMAL);
				}
			}
		});

		Button btnX2 = (Button) findViewById(R.id.buttonX2);
		btnX2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (("").equals(keyStr)) {
					Double d = Double.valueOf(numStr);
					// Squaring past the double range gives Infinity, which df2 shows as "Infinity"
					// and Double.valueOf reads back.
					numStr = Double.toString(d * d);
					numStr = df2.format(Double.valueOf(numStr));
					total = Double.valueOf(numStr);
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(numStr, TextView.BufferType.NORMAL);
				} else if (!(("-").equals(keyStr))) {
					Double d = Double.valueOf(keyStr);
					keyStr = Double.toString(d * d);
					keyStr = df2.format(Double.valueOf(keyStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(keyStr, TextView.BufferType.NORMAL);
				}
			}
		});

		/* . */
		Button btnDot = (Button) findViewById(R.id.buttonDot);
		btnDot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A dot on an empty entry starts "0.", and on a lone sign "-0."; a second dot in the
				// same entry is ignored.
				if (("").equals(keyStr) || ("-").equals(keyStr)) {
					keyStr = keyStr + "0.";
				}
				/* 現在特定の文字列を探す */
				int pos = keyStr.indexOf('.');
				/* 見つかった場合は見つかった位置が返される */
				if (pos == -1) {
					/* .を追加させないようifを書き加える */
					keyStr = keyStr + ".";
				}
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
			}
		});

		/* 0 */
		Button btn0 = (Button) findViewById(R.id.button0);
		btn0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "0";
							/* ここに0の連結にするif文 */ 
				if((keyStr.length()) == 2 && (keyStr.charAt(0) == '0') && (keyStr.charAt(1) != '.')){ /* 初めの一個の0のみに反応させる */ 
				    keyStr = keyStr.substring(1); /* 先頭の0を取り除く */
					}
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 1 */
		Button btn1 = (Button) findViewById(R.id.button1);
		btn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each digit key appends its digit to the typed entry and clears the operator sign
				// shown in disText5.
				keyStr = keyStr + "1";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 2 */
		Button btn2 = (Button) findViewById(R.id.button2);
		btn2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "2";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 3 */
		Button btn3 = (Button) findViewById(R.id.button3);
		btn3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "3";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 4 */
		Button btn4 = (Button) findViewById(R.id.button4);
		btn4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "4";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 5 */
		Button btn5 = (Button) findViewById(R.id.button5);
		btn5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "5";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 6 */
		Button btn6 = (Button) findViewById(R.id.button6);
		btn6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "6";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 7 */
		Button btn7 = (Button) findViewById(R.id.button7);
		btn7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "7";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 8 */
		Button btn8 = (Button) findViewById(R.id.button8);
		btn8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "8";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* 9 */
		Button btn9 = (Button) findViewById(R.id.button9);
		btn9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyStr = keyStr + "9";
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
			}
		});

		/* + */
		Button btnPuls = (Button) findViewById(R.id.buttonPuls);
		// First settles the typed entry through calcMethod, then records the operator. Clearing
		// num2 makes the next operator apply clacF instead of starting over. Example: 2 + 3 +
		// shows 5 and waits for the next number.
		btnPuls.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("+ ", TextView.BufferType.NORMAL);
				calcMethod();
				num2 = 0;
				clacF = 1;
			}
		});

		/* - */
		Button btnMinus = (Button) findViewById(R.id.buttonMinus);
		btnMinus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/* 本AC後は0であり、かつkeyStrが文字を返さない時-を表示するif文 */
				// With no running value and nothing typed, − starts a negative number instead of
				// subtracting. Example: after AC, − then 5 types -5.
				if ((total == 0) & ("").equals(keyStr)) {
					keyStr = "-";
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(keyStr, TextView.BufferType.NORMAL);
				} else {
					TextView Text5 = (TextView) findViewById(R.id.disText5);
					Text5.setText("- ", TextView.BufferType.NORMAL);
					calcMethod();
					num2 = 0;
					clacF = 2;
				}
			}
		});

		/* × */
		Button btnKakeru = (Button) findViewById(R.id.buttonKakeru);
		btnKakeru.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("× ", TextView.BufferType.NORMAL);
				calcMethod();
				num2 = 0;
				clacF = 3;
			}
		});

		/* ÷ */
		Button btnDev = (Button) findViewById(R.id.buttonDev);
		btnDev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("÷ ", TextView.BufferType.NORMAL);
				calcMethod();
				num2 = 0;
				clacF = 4;
			}
		});

		/* Enter */
		Button btnEqual = (Button) findViewById(R.id.buttonEqual);
		btnEqual.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextView Text5 = (TextView) findViewById(R.id.disText5);
				Text5.setText("", TextView.BufferType.NORMAL);
				// A non-zero num2 is copied back into total before the pending operator is
				// applied. Pressing Enter again with nothing typed changes nothing, because
				// equalMethod ignores an empty entry.
				if (num2 != 0) {
					total = num2;
				}
				equalMethod();
				// Marks that a result was just produced, so the next operator key starts over from
				// the typed entry.
				num2 = total;
			}
		});

		/* Sqrt: ルートキー */
		Button btnSqrt = (Button) findViewById(R.id.buttonSqrt);
		btnSqrt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sqrtMethod();
			}
		});

		/* π:ぱいキー */
		Button btnPi = (Button) findViewById(R.id.buttonPi);
		btnPi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Replaces the typed entry rather than appending to it, so a following digit is
				// added after the tenth decimal.
				keyStr = df2.format(PI);
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
			}
		});

		/* Sin */
		Button btnSin = (Button) findViewById(R.id.buttonSin);
		// Works in degrees. Without shift the input is converted to radians using PI. With shift,
		// the asin result is converted back to degrees and shift is released. Example: sin 30
		// gives 0.5, and shifted sin 1 gives 90.
		btnSin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (("").equals(keyStr)) {
					Double d = Double.valueOf(numStr);
					if (shift == 0) {
						d = (PI * d / 180);
						numStr = Double.toString(Math.sin(d));
					} else {
						d = 180 * Math.asin(d) / PI;
						numStr = Double.toString(d);
						shiftOff();
					}
					numStr = df2.format(Double.valueOf(numStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(numStr, TextView.BufferType.NORMAL);
					// The result becomes total, and num2 is cleared, so a following operator
					// applies clacF to it.
					total = Double.valueOf(numStr);
					num2 = 0;
				} else if (!(("-").equals(keyStr))) {
					Double d = Double.valueOf(keyStr);
					if (shift == 0) {
						d = (PI * d / 180);
						keyStr = Double.toString(Math.sin(d));
					} else {
						d = 180 * Math.asin(d) / PI;
						keyStr = Double.toString(d);
						shiftOff();
					}
					keyStr = df2.format(Double.valueOf(keyStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(keyStr, TextView.BufferType.NORMAL);
				}
			}
		});

		Button btnTan = (Button) findViewById(R.id.buttonTan);
		// Same steps as sin, using tan and atan. Example: tan 45 gives 1.
		btnTan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (("").equals(keyStr)) {
					Double d = Double.valueOf(numStr);
					if (shift == 0) {
						d = (PI * d / 180);
						numStr = Double.toString(Math.tan(d));
					} else {
						d = 180 * Math.atan(d) / PI;
						numStr = Double.toString(d);
						shiftOff();
					}
					numStr = df2.format(Double.valueOf(numStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(numStr, TextView.BufferType.NORMAL);
					total = Double.valueOf(numStr);
					num2 = 0;
				} else if (!(("-").equals(keyStr))) {
					Double d = Double.valueOf(keyStr);
					if (shift == 0) {
						d = (PI * d / 180);
						keyStr = Double.toString(Math.tan(d));
					} else {
						d = 180 * Math.atan(d) / PI;
						keyStr = Double.toString(d);
						shiftOff();
					}
					keyStr = df2.format(Double.valueOf(keyStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(keyStr, TextView.BufferType.NORMAL);
				}
			}
		});

		Button btnCos = (Button) findViewById(R.id.buttonCos);
		// Same steps as sin, using cos and acos. Example: cos 60 gives 0.5.
		btnCos.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (("").equals(keyStr)) {
					Double d = Double.valueOf(numStr);
					if (shift == 0) {
						d = (PI * d / 180);
						numStr = Double.toString(Math.cos(d));
					} else {
						d = 180 * Math.acos(d) / PI;
						numStr = Double.toString(d);
						shiftOff();
					}
					numStr = df2.format(Double.valueOf(numStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(numStr, TextView.BufferType.NORMAL);
					total = Double.valueOf(numStr);
					num2 = 0;
				} else if (!(("-").equals(keyStr))) {
					Double d = Double.valueOf(keyStr);
					if (shift == 0) {
						d = (PI * d / 180);
						keyStr = Double.toString(Math.cos(d));
					} else {
						d = 180 * Math.acos(d) / PI;
						keyStr = Double.toString(d);
						shiftOff();
					}
					keyStr = df2.format(Double.valueOf(keyStr));
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(keyStr, TextView.BufferType.NORMAL);
				}
			}
		});

		/* shift: シフトキー */

		final Button btnShift = (Button) findViewById(R.id.buttonShift);
		// Shift lasts for one inverse sin, cos or tan, each of which calls shiftOff afterwards.
		// Pressing the key again, or AC, also turns it off.
		btnShift.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (shift == 0) {
					shift = 1;
					btnShift.setBackgroundResource(R.drawable.yellow_button);
					TextView Text3 = (TextView) findViewById(R.id.disText3);
					Text3.setText("shift", TextView.BufferType.NORMAL);
				} else {
					shiftOff();
				}
			}
		});

		/* Ans: 直前の最終値キー */
		Button btnAns = (Button) findViewById(R.id.buttonAns);
		btnAns.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Ans is assigned only in equalMethod, so values made by 1/x, x², √, ± or sin, cos
				// and tan on a shown result are not recalled here.
				keyStr = Double.toString(Ans);
				keyStr = df2.format(Double.valueOf(keyStr));
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
			}
		});

		/* Del:クリアキー */
		Button btnDel = (Button) findViewById(R.id.buttonDel);
		btnDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Removing the only character empties the entry and shows 0, so later keys act on
				// numStr again. Example: "-5" becomes "-", then empty.
				int len = keyStr.length();
				if (len > 1) {
					keyStr = keyStr.substring(0, len - 1);
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText(keyStr, TextView.BufferType.NORMAL);
				} else {
					keyStr = "";
					TextView Text1 = (TextView) findViewById(R.id.disText);
					Text1.setText("0", TextView.BufferType.NORMAL);
				}
			}
		});
	}

	public void calcMethod() {
		// A lone sign is not a number yet: the operator is only noted, and the sign stays for the
		// number typed next. Example: after AC, − + 5 Enter gives -5.
		if (!(("").equals(keyStr)) && !(("-").equals(keyStr))) {
			// After Enter (num2 non-zero), the typed entry replaces total instead of being
			// combined with the earlier result. It is neither shown as a result nor copied to Ans.
			if (num2 != 0) {
				total = Double.valueOf(keyStr);
				keyStr = "";
			} else {
				equalMethod();
			}
		}
	}

	public void equalMethod() {
		if (!(("").equals(keyStr)) && !(("-").equals(keyStr))) { /* Enterを連続で押されても良いようにするif文 */
			Double d = Double.valueOf(keyStr);
			// clacF 0, meaning no operator yet, makes the entry the running value. Dividing a
			// non-zero total by 0 gives Infinity as a double, not an exception.
			switch (clacF) {
			case 1: /* + */
				total = total + d;
				break;

			case 2: /* - */
				total = total - d;
				break;

			case 3: /* × */
				total = total * d;
				break;

			case 4: /* ÷ */
				total = total / d;
				break;

			default:
				total = d;
				break;
			}
			/* 最終値表示 ここから */
			df2.setMaximumIntegerDigits(17);
			numStr = df2.format(total);
			TextView Text1 = (TextView) findViewById(R.id.disText);
			Text1.setText(numStr, TextView.BufferType.NORMAL);
			/* ここまで */
			keyStr = "";
			Ans = total;
		}
	}

	/* - ボタン押下時の処理 */
	public void minusMethod() {
		// A typed "0" is left unsigned. With nothing typed, the shown result flips sign and
		// becomes total; otherwise the typed entry flips. Example: "12" becomes "-12", and a lone
		// "-" becomes empty.
		if (!(("0").equals(keyStr))) {
			if (("").equals(keyStr)) {
				if (numStr.charAt(0) == '-') {
					numStr = numStr.substring(1, numStr.length());
				} else {
					numStr = "-" + numStr;
				}
				total = Double.valueOf(numStr); /* 代入 */
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(numStr, TextView.BufferType.NORMAL);
			} else {
				if (keyStr.charAt(0) == '-') {
					keyStr = keyStr.substring(1, keyStr.length());
				} else {
					keyStr = "-" + keyStr;
				}
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
			}

		}
	}

	/* sqrtボタン押下時の処理 */
	public void sqrtMethod() {
		// Negative values are left unchanged. On the shown result the root becomes total; on a
		// typed entry only the entry changes. Example: √2 shows 1.4142135624.
		if (("").equals(keyStr)) {
			Double d = Double.valueOf(numStr);
			if (!(d < 0)) {
				numStr = Double.toString(Math.sqrt(Double.valueOf(numStr)));
				total = Double.valueOf(numStr);
				numStr = df2.format(total);
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(numStr, TextView.BufferType.NORMAL);
			}
		} else if (!(("-").equals(keyStr))) {
			Double d = Double.valueOf(keyStr);
			if (!(d < 0)) {
				keyStr = Double.toString(Math.sqrt(Double.valueOf(keyStr)));
				keyStr = df2.format(Double.valueOf(keyStr));
				TextView Text1 = (TextView) findViewById(R.id.disText);
				Text1.setText(keyStr, TextView.BufferType.NORMAL);
			}
		}
	}

	/* シフトオフ */
	public void shiftOff() {
		// Restores the shift key's green background and clears the shift label. It is called after
		// each inverse sin, cos or tan, by AC and by the shift key.
		final Button btnShift = (Button) findViewById(R.id.buttonShift);
		shift = 0;
		btnShift.setTypeface(Typeface.DEFAULT);
		TextView Text3 = (TextView) findViewById(R.id.disText3);
		Text3.setText("", TextView.BufferType.NORMAL);
		btnShift.setBackgroundResource(R.drawable.green_button);
	}
}
