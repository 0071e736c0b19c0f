/*
 * Checks that a touch away from an EditText hides the soft keyboard on the Elias gamma screen,
 * while a touch on the field itself leaves it showing.
 */
package pl.weldalia.msappssoft.easycoding.core.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.gamma.EliasGammaActivity;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Shows the keyboard for the field first so each check starts from a visible keyboard. It then
     * delivers an ACTION_DOWN at (1, 1) straight to the touched view and reads visibility from
     * Robolectric's input method shadow, so false means that touch hid the keyboard.
     */
    private static boolean keyboardShownAfterTouch(View touched, EditText field) {
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        long now = SystemClock.uptimeMillis();
        touched.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        return shadowOf(imm).isSoftInputVisible();
    }

    @Test
    public void touchOutsideAnEditTextHidesTheKeyboard() {
        EliasGammaActivity activity = Robolectric.setupActivity(EliasGammaActivity.class);
        EditText field = activity.findViewById(R.id.txtGammaLiczba);

        // Touching the field keeps the keyboard up, while touching the result view or the screen's
        // root layout hides it.
        assertTrue(keyboardShownAfterTouch(field, field));
        assertFalse(keyboardShownAfterTouch(activity.findViewById(R.id.txtGammaWynikBin1), field));
        assertFalse(keyboardShownAfterTouch(activity.findViewById(R.id.parent_elias_gamma), field));
    }
}
