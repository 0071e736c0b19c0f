/*
 * Builds one editable grid cell for a numeric table. The constructor makes it fill its parent,
 * gives it the shared cell background, and limits entry to short unsigned decimal numbers. The
 * flag passed as edytuj decides whether the cell can be edited at all. Pressing Enter hides the
 * soft keyboard.
 */
package pl.weldalia.msappssoft.easycoding;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class GridEditText extends EditText {

    public GridEditText(Context context, String setText, Integer setMinWidth,
                        Integer gravity, Float weightSum, Boolean edytuj) {
        super(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        this.setText(setText);
        this.setTextColor(Color.BLACK);
        this.setBackgroundResource(R.drawable.back);
        this.setMinWidth(setMinWidth);
        this.setGravity(gravity);
        this.setEnabled(edytuj);
        // The key listener set further down replaces this input type, so that listener decides
        // which characters are accepted.
        this.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filterArray = new InputFilter[1];
        // Caps the text at four characters, for example "12.5" or "9999".
        filterArray[0] = new InputFilter.LengthFilter(4);
        this.setFilters(filterArray);
        // No sign and a decimal point allowed, so "-3" cannot be typed.
        DigitsKeyListener keyListener = new DigitsKeyListener(false, true);
        this.setKeyListener(keyListener);
        this.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed; returning false for every other key lets
                // normal key handling go on.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

    }


}
