/*
 * Drives the decimal conversion screen through its fields and buttons and asserts what it shows.
 * It covers encoding a decimal number into another base, with a division table for the integer
 * part and a multiplication table for the fraction. It also covers decoding into decimal with a
 * power table, switching modes, the field errors for bad bases, signs and lengths, and the clear
 * buttons.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.decimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.weldalia.msappssoft.easycoding.Screens.click;
import static pl.weldalia.msappssoft.easycoding.Screens.table;
import static pl.weldalia.msappssoft.easycoding.Screens.text;
import static pl.weldalia.msappssoft.easycoding.Screens.type;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.Screens;
import pl.weldalia.msappssoft.easycoding.algorithms.coders.AnyToDecCoder;

@RunWith(RobolectricTestRunner.class)
public class DecimalActivityTest {

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Gives the field's error as a String, or null when none is set, so messages can be compared.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void encodesWithTheDivisionTableAndClears() {
        Activity decimal = Screens.open(R.id.btnDecimal);
        type(decimal, R.id.txtActBinLiczbaBinary, "25");
        type(decimal, R.id.txtActBinPodstawaBinary, "2");
        click(decimal, R.id.btnActBinKoduj);
        assertEquals("(25)10 = (11001)2", text(decimal, R.id.txtActBinWynikBinary));
        // The division table reads top down: 25/2=12 r1, 12/2=6 r0, 6/2=3 r0, 3/2=1 r1, 1/2=0 r1.
        // The remainders read bottom up give 11001, the result above.
        assertEquals("Operation|Remainder|Sign\n25 : 2|1|1\n12 : 2|0|0\n6 : 2|0|0\n3 : 2|1|1\n1 : 2|1|1\n",
                table(decimal, R.id.layoutBinaryCodeDecInflater));
        assertEquals(View.VISIBLE, visibility(decimal, R.id.txtInfoDecimal));
        assertEquals(View.GONE, visibility(decimal, R.id.txtActBinWynikFrac));

        type(decimal, R.id.txtActBinLiczbaBinary, "-12,5");
        click(decimal, R.id.btnActBinKoduj);
        // A comma is the decimal separator in both input and output. -12,5 gives -1100 for 12 and
        // ,1 for 0,5, because 0,5 * 2 = 1,0.
        assertEquals("(-12,5)10 = (-1100,1)2", text(decimal, R.id.txtActBinWynikBinary));

        click(decimal, R.id.btnActBinKodujClear);
        assertEquals("", text(decimal, R.id.txtActBinLiczbaBinary) + text(decimal, R.id.txtActBinPodstawaBinary)
                + text(decimal, R.id.txtActBinWynikBinary) + table(decimal, R.id.layoutBinaryCodeDecInflater));
        assertEquals(View.GONE, visibility(decimal, R.id.txtActBinWynikDec));
    }

    @Test
    public void encodesARepeatingFractionWithItsPeriod() {
        Activity decimal = Screens.open(R.id.btnDecimal);
        type(decimal, R.id.txtActBinLiczbaBinary, "0,1");
        type(decimal, R.id.txtActBinPodstawaBinary, "2");
        click(decimal, R.id.btnActBinKoduj);
        // The fractions run 0,1, 0,2, 0,4, 0,8, 0,6 and back to 0,2, which repeats. So the digit
        // from 0,1 comes before the period, and the digits 0011 from 0,2 onward form the period in
        // parentheses. The last table row is the repeated step.
        assertEquals("(0,1)10 = (0,0(0011))2", text(decimal, R.id.txtActBinWynikFrac));
        assertEquals(View.VISIBLE, visibility(decimal, R.id.dec_lblOkres1));
        assertEquals(View.VISIBLE, visibility(decimal, R.id.dec_lblOkres2));
        assertEquals(View.GONE, visibility(decimal, R.id.txtInfoDecimal));
        assertEquals("Operation|Integer part|Sign\n0,1 * 2 = 0,2|0|0\n0,2 * 2 = 0,4|0|0\n0,4 * 2 = 0,8|0|0\n"
                        + "0,8 * 2 = 1,6|1|1\n0,6 * 2 = 1,2|1|1\n0,2 * 2 = 0,4|0|0\n",
                table(decimal, R.id.layoutBinaryCodeFracInflater));

        click(decimal, R.id.btnActBinKodujClear);
        assertEquals(View.GONE, visibility(decimal, R.id.dec_lblOkres1));
        assertEquals(View.GONE, visibility(decimal, R.id.txtActBinWynikFrac));
        assertEquals("", table(decimal, R.id.layoutBinaryCodeFracInflater));
    }

    @Test
    public void switchesModeAndDecodesWithTheTablesAndClears() {
        Activity decimal = Screens.open(R.id.btnDecimal);
        // The screen opens in encode mode: the encode switch is disabled because it is the active
        // one, and the decode layout is gone.
        assertFalse(decimal.findViewById(R.id.dec_btnKodujOn).isEnabled());
        assertEquals(View.GONE, visibility(decimal, R.id.dec_layoutDecode));

        click(decimal, R.id.dec_btnDekodujOn);
        assertTrue(decimal.findViewById(R.id.dec_btnKodujOn).isEnabled());
        assertFalse(decimal.findViewById(R.id.dec_btnDekodujOn).isEnabled());
        assertEquals(View.GONE, visibility(decimal, R.id.dec_layoutEncode));
        assertEquals(View.VISIBLE, visibility(decimal, R.id.dec_layoutDecode));
        assertEquals(View.INVISIBLE, visibility(decimal, R.id.dec_btnEncodeUnderline));
        assertEquals(View.VISIBLE, visibility(decimal, R.id.dec_BtnDecodeUnderline));

        type(decimal, R.id.dec_txtLiczbaDekoduj, "1a,8");
        type(decimal, R.id.dec_txtPodstawaDekoduj, "16");
        click(decimal, R.id.dec_btnDekoduj);
        // For 1A,8 in base 16, A=10 times 16^0 plus 1 times 16^1 gives 26, and 8 times 16^-1 gives
        // 0.5, so the result is 26,5. The table lists the lowest power first.
        assertEquals("(1A,8)16 = (26,5)10", text(decimal, R.id.dec_txtWynikDekoduj));
        assertEquals("Sign|Operation|Value\nA|10 * 16^0|10\n1|1 * 16^1|16\n",
                table(decimal, R.id.dec_layoutDecInflaterDekoduj));
        assertEquals("Sign|Operation|Value\n8|8 * 16^-1|0.5\n", table(decimal, R.id.dec_layoutFracCodeInflaterDekoduj));
        assertTrue(text(decimal, R.id.dec_lblAlfabetDekoduj).endsWith("10 = A, 11 = B, 12 = C, 13 = D, 14 = E, 15 = F"));

        click(decimal, R.id.dec_btnDekodujClean);
        assertEquals("", text(decimal, R.id.dec_txtLiczbaDekoduj) + text(decimal, R.id.dec_txtPodstawaDekoduj)
                + text(decimal, R.id.dec_txtWynikDekoduj) + table(decimal, R.id.dec_layoutDecInflaterDekoduj)
                + table(decimal, R.id.dec_layoutFracCodeInflaterDekoduj));
        assertEquals(View.GONE, visibility(decimal, R.id.dec_lblAlfabetDekoduj));

        click(decimal, R.id.dec_btnKodujOn);
        assertEquals(View.VISIBLE, visibility(decimal, R.id.dec_layoutEncode));
        assertEquals(View.GONE, visibility(decimal, R.id.dec_layoutDecode));
    }

    @Test
    public void rejectsBasesOutOfRange() {
        Activity decimal = Screens.open(R.id.btnDecimal);
        View encode = decimal.findViewById(R.id.btnActBinKoduj);
        String[][] cases = {{"10", "The base must not be 10"}, {"1", "The base must be at least 2"},
                {"33", "The base must be at most 32"}};
        for (String[] c : cases) {
            // Each case first sets a valid base 16 and checks that the button is enabled. The
            // disable seen next is therefore caused by the bad base and is not left over from the
            // previous case.
            type(decimal, R.id.txtActBinPodstawaBinary, "16");
            assertTrue(encode.isEnabled());
            type(decimal, R.id.txtActBinPodstawaBinary, c[0]);
            assertEquals(c[1], error(decimal, R.id.txtActBinPodstawaBinary));
            assertFalse(encode.isEnabled());
        }

        click(decimal, R.id.dec_btnDekodujOn);
        type(decimal, R.id.dec_txtPodstawaDekoduj, "10");
        assertEquals("The base must not be 10", error(decimal, R.id.dec_txtPodstawaDekoduj));
        assertFalse(decimal.findViewById(R.id.dec_btnDekoduj).isEnabled());
    }

    @Test
    public void rejectsASignNotBelowTheBaseAndOverlongInput() {
        Activity decimal = Screens.open(R.id.btnDecimal);
        click(decimal, R.id.dec_btnDekodujOn);
        type(decimal, R.id.dec_txtLiczbaDekoduj, "19");
        type(decimal, R.id.dec_txtPodstawaDekoduj, "8");
        // Validation runs as the fields change. In base 8 the sign 9 is flagged and decode is
        // disabled before any click.
        assertEquals("The sign 9 is not below the base", error(decimal, R.id.dec_txtLiczbaDekoduj));
        assertFalse(decimal.findViewById(R.id.dec_btnDekoduj).isEnabled());

        type(decimal, R.id.dec_txtLiczbaDekoduj, "1-9");
        // A minus between digits is not a number, whereas a leading minus is accepted when -101 is
        // decoded below.
        assertEquals("This is not a number", error(decimal, R.id.dec_txtLiczbaDekoduj));

        click(decimal, R.id.dec_btnKodujOn);
        type(decimal, R.id.txtActBinLiczbaBinary, "1234567890123456789");
        // The limit is 18 characters: 19 characters are refused, and exactly 18 enable the button
        // again.
        assertEquals("The number must have at most 18 characters", error(decimal, R.id.txtActBinLiczbaBinary));
        assertFalse(decimal.findViewById(R.id.btnActBinKoduj).isEnabled());
        type(decimal, R.id.txtActBinLiczbaBinary, "123456789012345678");
        assertTrue(decimal.findViewById(R.id.btnActBinKoduj).isEnabled());
    }

    @Test
    public void encodesFractionsWithLeadingZerosAndThenAnInteger() {
        Activity decimal = Screens.open(R.id.btnDecimal);
        type(decimal, R.id.txtActBinLiczbaBinary, "3,05");
        type(decimal, R.id.txtActBinPodstawaBinary, "2");
        click(decimal, R.id.btnActBinKoduj);
        // For 3,05, the integer 3 gives 11. The fractions run 0,05, 0,1, 0,2, 0,4, 0,8, 0,6 and
        // back to 0,2. The digits from 0,05 and 0,1 are therefore the two zeros before the same
        // period 0011.
        assertEquals("(3,05)10 = (11,00(0011))2", text(decimal, R.id.txtActBinWynikBinary));

        type(decimal, R.id.txtActBinLiczbaBinary, "0,001");
        click(decimal, R.id.btnActBinKoduj);
        // Only the prefix is checked: 0,001 times 2^9 is 0,512 and times 2^10 is 1,024, so the
        // first nine fraction digits are zero and the tenth is 1.
        assertTrue(text(decimal, R.id.txtActBinWynikFrac).startsWith("(0,001)10 = (0,0000000001"));

        type(decimal, R.id.txtActBinLiczbaBinary, "1/2");
        click(decimal, R.id.btnActBinKoduj);
        assertEquals("(1/2)10 = (0,1)2", text(decimal, R.id.txtActBinWynikBinary));

        type(decimal, R.id.txtActBinLiczbaBinary, "12");
        click(decimal, R.id.btnActBinKoduj);
        assertEquals("(12)10 = (1100)2", text(decimal, R.id.txtActBinWynikBinary));
        assertEquals(View.GONE, visibility(decimal, R.id.txtActBinWynikFrac));
        assertEquals(View.GONE, visibility(decimal, R.id.lblFracPart));
    }

    @Test
    public void decodesTypedLettersLongNumbersAndANegativeBinaryNumber() {
        Activity decimal = Screens.open(R.id.btnDecimal);
        click(decimal, R.id.dec_btnDekodujOn);
        EditText number = decimal.findViewById(R.id.dec_txtLiczbaDekoduj);
        for (char sign : "a1".toCharArray()) {
            // Inserting at the cursor one character at a time, as a keyboard does, checks that
            // typed letters appear in uppercase.
            number.getText().insert(number.getSelectionStart(), String.valueOf(sign));
        }
        assertEquals("A1", number.getText().toString());

        type(decimal, R.id.dec_txtLiczbaDekoduj, "10000000");
        type(decimal, R.id.dec_txtPodstawaDekoduj, "32");
        click(decimal, R.id.dec_btnDekoduj);
        // 10000000 in base 32 is 32^7 = 2^35 = 34359738368, which is larger than the int range.
        assertEquals("(10000000)32 = (34359738368)10", text(decimal, R.id.dec_txtWynikDecDekoduj));

        type(decimal, R.id.dec_txtLiczbaDekoduj, "-101");
        type(decimal, R.id.dec_txtPodstawaDekoduj, "2");
        click(decimal, R.id.dec_btnDekoduj);
        assertEquals("(-101)2 = (-5,0)10", text(decimal, R.id.dec_txtWynikDekoduj));
    }

    @Test
    public void decoderGivesNoResultForASignNotBelowTheBase() {
        AnyToDecCoder decoder = new AnyToDecCoder();
        // Calls the coder directly: a sign 9 in base 8 leaves getWynik null, and nothing is
        // thrown.
        decoder.koduj("19", 8);
        assertNull(decoder.getWynik());
    }
}
