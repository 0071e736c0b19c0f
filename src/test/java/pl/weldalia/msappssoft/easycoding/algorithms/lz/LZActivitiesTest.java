/*
 * Drives the LZ78 and LZW screens. Each encodes sample text, checks the output and the dictionary
 * table, decodes the output back and clears. Further tests round-trip generated and mixed text
 * through LZ78, and check LZW's code-field input rules and its toast for an undecodable code.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.lz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static pl.weldalia.msappssoft.easycoding.Screens.click;
import static pl.weldalia.msappssoft.easycoding.Screens.table;
import static pl.weldalia.msappssoft.easycoding.Screens.text;
import static pl.weldalia.msappssoft.easycoding.Screens.type;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.Screens;

@RunWith(RobolectricTestRunner.class)
public class LZActivitiesTest {

    private static final String TEXT = "TOBEORNOTTOBEORTOBEORNOT";
    /**
     * This is the LZW output for TEXT when the starting dictionary holds T, O, B, E, R and N as
     * entries 1 to 6.
     */
    private static final String CODE = "1,2,3,4,2,5,6,2,1,7,9,11,16,10,12,14";

    @Test
    public void lz78EncodesDecodesAndClears() {
        Activity lz78 = Screens.open(R.id.btnLZ78);
        type(lz78, R.id.txtLZ78Liczba, "ABBCBCABABCAABCAAB");
        click(lz78, R.id.btnLZ78Koduj);
        // LZ78 pairs a dictionary index with the next letter. 0A and 0B add A and B, then 2C adds
        // BC from entry 2, 3A adds BCA, and so on up to BCAAB as entry 7.
        assertEquals("0A0B2C3A2A4A6B", text(lz78, R.id.txtLZ78CiagWyjsciowy));
        assertEquals("    i  |Block\n0|0\n1|A\n2|B\n3|BC\n4|BCA\n5|BA\n6|BCAA\n7|BCAAB\n",
                table(lz78, R.id.layoutLZ78Row2Inflater));

        type(lz78, R.id.txtLZ78Kod, "0A0B2C3A2A4A6B");
        click(lz78, R.id.btnLZ78Dekoduj);
        assertEquals("ABBCBCABABCAABCAAB", text(lz78, R.id.txtLZ78DekodujWynik));

        click(lz78, R.id.btnLZ78KodujClear);
        assertEquals("", text(lz78, R.id.txtLZ78Liczba) + text(lz78, R.id.txtLZ78CiagWyjsciowy)
                + table(lz78, R.id.layoutLZ78Row2Inflater));
        click(lz78, R.id.btnLZ78DekodujClear);
        assertEquals("", text(lz78, R.id.txtLZ78Kod) + text(lz78, R.id.txtLZ78DekodujWynik));
    }

    @Test
    public void lz78DecodesTwoDigitIndices() {
        Activity lz78 = Screens.open(R.id.btnLZ78);
        type(lz78, R.id.txtLZ78Liczba, "ABCABCABCABCABCABCABCABCABCABC");
        click(lz78, R.id.btnLZ78Koduj);
        // Indices reach 11, so the decoder must read 11C as one two-digit index followed by its
        // letter.
        assertEquals("0A0B0C1B3A2C4C7A6A9B5B11C", text(lz78, R.id.txtLZ78CiagWyjsciowy));

        type(lz78, R.id.txtLZ78Kod, "0A0B0C1B3A2C4C7A6A9B5B11C");
        click(lz78, R.id.btnLZ78Dekoduj);
        assertEquals("ABCABCABCABCABCABCABCABCABCABC", text(lz78, R.id.txtLZ78DekodujWynik));
    }

    @Test
    public void lz78DecodesWhatItEncodes() {
        StringBuilder random = new StringBuilder();
        long seed = 1;
        for (int i = 0; i < 600; i++) {
            // A fixed seed and a mask keeping 31 bits make the 600 letters the same on every run.
            seed = (seed * 1103515245 + 12345) & 0x7fffffff;
            random.append("ABCD".charAt((int) (seed >> 16) % 4));
        }
        // Three-digit indices; a lone two-digit index at the end; digits in the text.
        String[] texts = {random.toString(), "ABCABCABCABCABCABCABCABCABCABCDD",
                "1A2B12AB9", "12 apples and 30 pears cost 4.50, 7 plums 1.20 and 3 figs 0.99"};
        Activity lz78 = Screens.open(R.id.btnLZ78);
        for (String text : texts) {
            type(lz78, R.id.txtLZ78Liczba, text);
            click(lz78, R.id.btnLZ78Koduj);
            // The encoder's output is typed into the decoder unchanged, so each text must come
            // back exactly.
            type(lz78, R.id.txtLZ78Kod, text(lz78, R.id.txtLZ78CiagWyjsciowy));
            click(lz78, R.id.btnLZ78Dekoduj);
            assertEquals(text, text(lz78, R.id.txtLZ78DekodujWynik));
        }
    }

    @Test
    public void lzwEncodesDecodesAndClears() {
        Activity lzw = Screens.open(R.id.btnLZW);
        type(lzw, R.id.txtLZWLiczba, TEXT);
        click(lzw, R.id.btnLZWKoduj);
        assertEquals(CODE, text(lzw, R.id.txtLZWCiagWyjsciowy));
        StringBuilder dictionary = new StringBuilder("   i  |Block\n");
        // Each new entry is the block just emitted plus the next letter of the text; for example,
        // entry 7, TO, is T followed by O. The last code, OT, adds none, so the table ends at
        // entry 21.
        String[] entries = "T O B E R N TO OB BE EO OR RN NO OT TT TOB BEO ORT TOBE EOR RNO".split(" ");
        for (int i = 0; i < entries.length; i++) {
            dictionary.append(i + 1).append('|').append(entries[i]).append('\n');
        }
        assertEquals(dictionary.toString(), table(lzw, R.id.layoutLZWRow2Inflater));

        type(lzw, R.id.txtLZWKod, CODE);
        // The decoder gets the starting alphabet separately, and its order numbers the entries 1
        // to 6.
        type(lzw, R.id.txtLZWSlownik, "TOBERN");
        click(lzw, R.id.btnLZWDekoduj);
        assertEquals(TEXT, text(lzw, R.id.txtLZWDekodujWynik));

        click(lzw, R.id.btnLZWKodujClear);
        assertEquals("", text(lzw, R.id.txtLZWLiczba) + text(lzw, R.id.txtLZWCiagWyjsciowy)
                + table(lzw, R.id.layoutLZWRow2Inflater));
        click(lzw, R.id.btnLZWDekodujClear);
        assertEquals("", text(lzw, R.id.txtLZWKod) + text(lzw, R.id.txtLZWSlownik) + text(lzw, R.id.txtLZWDekodujWynik));
    }

    @Test
    public void lzwFlagsCodeTextAndCodesItCannotDecode() {
        Activity lzw = Screens.open(R.id.btnLZW);
        EditText code = lzw.findViewById(R.id.txtLZWKod);
        code.setText("1.2");
        // A dot typed in the code field is replaced by a comma, and the result raises no error.
        assertEquals("1,2", code.getText().toString());
        assertNull(code.getError());

        code.setText("123");
        // 123 is a single number of three digits, which the field rejects.
        assertEquals("Enter numbers of one or two digits separated by commas", code.getError().toString());

        code.setText("1,9");
        type(lzw, R.id.txtLZWSlownik, "AB");
        click(lzw, R.id.btnLZWDekoduj);
        // With only A and B as entries 1 and 2, index 9 cannot be resolved, so decoding shows a
        // toast.
        assertEquals("This code cannot be decoded", ShadowToast.getTextOfLatestToast());
    }
}
