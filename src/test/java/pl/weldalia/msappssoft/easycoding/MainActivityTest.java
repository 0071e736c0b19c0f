/*
 * Checks the main menu's wiring. For each button id, Screens.open clicks it on a fresh main
 * activity and builds the activity from the intent that click started. The test then asserts that
 * the built activity's class is the one at the same index.
 */
package pl.weldalia.msappssoft.easycoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.weldalia.msappssoft.easycoding.algorithms.decimal.DecimalActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.delta.EliasDeltaActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.gamma.EliasGammaActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.omega.EliasOmegaActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.huffman.HuffmannActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.lz78.LZ78Activity;
import pl.weldalia.msappssoft.easycoding.algorithms.lzw.LZWActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.shannon.ShannonActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.shannon.fano.ShannonFanoActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsScreen() {
        // These arrays pair buttons and screens in the same order as MainActivity; reordering one
        // side alone fails the check for the shifted entries.
        int[] buttons = {R.id.btnDecimal, R.id.btnEliasGamma, R.id.btnEliasDelta, R.id.btnEliasOmega,
                R.id.btnHufmann, R.id.btnShannon, R.id.btnShannonFano, R.id.btnLZ78, R.id.btnLZW};
        Class<?>[] screens = {DecimalActivity.class, EliasGammaActivity.class, EliasDeltaActivity.class,
                EliasOmegaActivity.class, HuffmannActivity.class, ShannonActivity.class,
                ShannonFanoActivity.class, LZ78Activity.class, LZWActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each iteration opens a new main activity, so the intent started by one click is
            // never read in the next check.
            assertEquals(screens[i], Screens.open(buttons[i]).getClass());
        }
    }
}
