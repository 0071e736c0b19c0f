/*
 * Exercises the three Elias screens through their fields and buttons. It asserts the encoded
 * parts, the decoded numbers and the clear buttons, plus error, empty and oversized input. The
 * last test calls EliasOmegaKopia directly.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias;

import static org.junit.Assert.assertEquals;
import static pl.weldalia.msappssoft.easycoding.Screens.click;
import static pl.weldalia.msappssoft.easycoding.Screens.table;
import static pl.weldalia.msappssoft.easycoding.Screens.text;
import static pl.weldalia.msappssoft.easycoding.Screens.type;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.Screens;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.omega.EliasOmegaKopia;

@RunWith(RobolectricTestRunner.class)
public class EliasActivitiesTest {

    @Test
    public void gammaEncodesDecodesAndClears() {
        Activity gamma = Screens.open(R.id.btnEliasGamma);
        type(gamma, R.id.txtGammaLiczba, "10");
        click(gamma, R.id.btnGammaKoduj);
        // Gamma for 10: binary 1010 has four digits, so three zeros, one fewer than its length,
        // are shown before it.
        assertEquals("000", text(gamma, R.id.txtGammaWynikBin0));
        assertEquals("1010", text(gamma, R.id.txtGammaWynikBin1));

        type(gamma, R.id.txtGammaLiczbaBin, "0001010");
        click(gamma, R.id.btnGammaDekoduj);
        assertEquals("10", text(gamma, R.id.txtGammaWynikLiczba));

        click(gamma, R.id.btnGammaKodujClear);
        click(gamma, R.id.btnGammaDekoduClear);
        assertEquals("", text(gamma, R.id.txtGammaLiczba) + text(gamma, R.id.txtGammaWynikBin0)
                + text(gamma, R.id.txtGammaWynikBin1) + text(gamma, R.id.txtGammaLiczbaBin)
                + text(gamma, R.id.txtGammaWynikLiczba));
    }

    @Test
    public void deltaEncodesDecodesAndClears() {
        Activity delta = Screens.open(R.id.btnEliasDelta);
        type(delta, R.id.txtDeltaLiczba, "10");
        click(delta, R.id.btnDeltaKoduj);
        // Delta for 10: x=1010 has n=4 digits. 4 is 100 in binary with 3 digits, so 2 zeros
        // precede it, and x loses its leading 1 to give 010.
        assertEquals("00", text(delta, R.id.txtDeltaWynikBin0));
        assertEquals("100", text(delta, R.id.txtDeltaWynikBin1));
        assertEquals("010", text(delta, R.id.txtDeltaWynikBin2));
        assertEquals("k-1 n x", text(delta, R.id.txtDeltaKMinus1) + " " + text(delta, R.id.txtDeltaN)
                + " " + text(delta, R.id.txtDeltaX));

        type(delta, R.id.txtDeltaLiczbaBin, "00100010");
        click(delta, R.id.btnDeltaDekoduj);
        assertEquals("10", text(delta, R.id.txtDeltaWynikLiczba));

        click(delta, R.id.btnDeltaKodujClear);
        click(delta, R.id.btnDeltaDekoduClear);
        assertEquals("", text(delta, R.id.txtDeltaLiczba) + text(delta, R.id.txtDeltaWynikBin0)
                + text(delta, R.id.txtDeltaWynikBin1) + text(delta, R.id.txtDeltaWynikBin2)
                + text(delta, R.id.txtDeltaLiczbaBin) + text(delta, R.id.txtDeltaWynikLiczba));
    }

    @Test
    public void omegaEncodesWithItsStepTableDecodesAndClears() {
        Activity omega = Screens.open(R.id.btnEliasOmega);
        type(omega, R.id.txtOmegaLiczba, "17");
        click(omega, R.id.btnOmegaKoduj);
        assertEquals("10100100010", text(omega, R.id.txtOmegaWynik));
        // Omega for 17 is built backward. 17 is 10001 with 5 digits, 5-1=4 is 100 with 3 digits,
        // 3-1=2 is 10, and the steps stop at 1. The groups in reverse, followed by the final 0 of
        // step 1, give 10 100 10001 0.
        assertEquals("Step|Number|Code word|Bits\n1||0|\n2|17|10001|5\n3|4|100|3\n4|2|10|2\n5|1||\n",
                table(omega, R.id.layoutOmegaRow4Inflater));

        // Codes of one sign, of two or three, of four to seven and of more take their own branches;
        // 65536 has a fourth group.
        String[][] codes = {{"0", "1"}, {"110", "3"}, {"101000", "4"}, {"10100100010", "17"},
                {"10" + "100" + "10000" + "10000000000000000" + "0", "65536"}};
        // The expected values follow the omega rule. Start at N=1, and while the next digit is 1,
        // read N+1 digits as the new N. For 65536: 10 gives 2, 100 gives 4, 10000 gives 16, and
        // the 17-digit group gives 65536 before the closing 0.
        for (String[] code : codes) {
            type(omega, R.id.txtOmegaLiczbaBin, code[0]);
            click(omega, R.id.btnOmegaDekoduj);
            assertEquals(code[1], text(omega, R.id.txtOmegaWynikLiczba));
        }

        click(omega, R.id.btnOmegaKodujClear);
        assertEquals("", text(omega, R.id.txtOmegaLiczba) + text(omega, R.id.txtOmegaWynik));
        assertEquals("", table(omega, R.id.layoutOmegaRow4Inflater));
        click(omega, R.id.btnOmegaDekoduClear);
        assertEquals("", text(omega, R.id.txtOmegaLiczbaBin) + text(omega, R.id.txtOmegaWynikLiczba));
    }

    @Test
    public void omegaShowsIncompatibleCodeForASignOtherThanZeroOrOne() {
        Activity omega = Screens.open(R.id.btnEliasOmega);
        type(omega, R.id.txtOmegaLiczbaBin, "10100100010");
        click(omega, R.id.btnOmegaDekoduj);
        type(omega, R.id.txtOmegaLiczbaBin, "1a1");
        click(omega, R.id.btnOmegaDekoduj);
        // The valid decode first fills the result, so the empty field after the bad code shows
        // that the result is cleared as well as the toast being shown.
        assertEquals("Incompatible code", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(omega, R.id.txtOmegaWynikLiczba));
    }

    @Test
    public void emptyInputChangesNothing() {
        Activity gamma = Screens.open(R.id.btnEliasGamma);
        click(gamma, R.id.btnGammaKoduj);
        click(gamma, R.id.btnGammaDekoduj);
        Activity delta = Screens.open(R.id.btnEliasDelta);
        click(delta, R.id.btnDeltaKoduj);
        click(delta, R.id.btnDeltaDekoduj);
        Activity omega = Screens.open(R.id.btnEliasOmega);
        click(omega, R.id.btnOmegaKoduj);
        // Clicks with empty fields must leave every result and the omega table empty without
        // crashing.
        assertEquals("", text(gamma, R.id.txtGammaWynikBin1) + text(gamma, R.id.txtGammaWynikLiczba)
                + text(delta, R.id.txtDeltaWynikBin1) + text(delta, R.id.txtDeltaWynikLiczba)
                + text(omega, R.id.txtOmegaWynik));
        assertEquals("", table(omega, R.id.layoutOmegaRow4Inflater));
    }

    @Test
    public void numbersPastTheLongRangeAreIgnored() {
        Activity gamma = Screens.open(R.id.btnEliasGamma);
        type(gamma, R.id.txtGammaLiczba, "99999999999999999999");
        click(gamma, R.id.btnGammaKoduj);
        Activity delta = Screens.open(R.id.btnEliasDelta);
        type(delta, R.id.txtDeltaLiczba, "99999999999999999999");
        click(delta, R.id.btnDeltaKoduj);
        // A number above Long.MAX_VALUE leaves both encoders' result fields empty.
        assertEquals("", text(gamma, R.id.txtGammaWynikBin1) + text(delta, R.id.txtDeltaWynikBin1));
    }

    @Test
    public void omegaCopyWritesTwoGroupCodesAndReadsSevenSigns() {
        EliasOmegaKopia kopia = new EliasOmegaKopia();
        // 2 is 10 in binary, followed by the final 0. 5 is 101, preceded by 10 for 3-1=2, giving
        // 10 101 0.
        assertEquals("100", kopia.koduj(2L));
        assertEquals("101010", kopia.koduj(5L));
        kopia.rozkodujOmega("1110000");
        // 1110000 reads 11 as 3, then four digits 1000 as 8, then the closing 0: seven signs in
        // all.
        assertEquals(Long.valueOf(8), kopia.getLiczbaZdekodowana());
    }
}
