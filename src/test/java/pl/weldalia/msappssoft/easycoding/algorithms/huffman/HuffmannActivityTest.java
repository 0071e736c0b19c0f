/*
 * Drives the Huffman screen. Typing text fills a symbol probability table, and encoding draws the
 * tree, fills the code table and shows the statistics. The tests also cover edited probabilities,
 * equal probabilities, too few distinct symbols, a zero probability and clearing.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.huffman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pl.weldalia.msappssoft.easycoding.Screens.click;
import static pl.weldalia.msappssoft.easycoding.Screens.probability;
import static pl.weldalia.msappssoft.easycoding.Screens.table;
import static pl.weldalia.msappssoft.easycoding.Screens.text;
import static pl.weldalia.msappssoft.easycoding.Screens.type;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.Screens;

@RunWith(RobolectricTestRunner.class)
public class HuffmannActivityTest {

    @Test
    public void encodesTypedTextIntoTreeCodesAndStatistics() {
        Activity huffman = Screens.open(R.id.btnHufmann);
        type(huffman, R.id.txtHuffmanLiczba, "aaaabbbccd");
        // Each probability is a count over the text length: 4, 3, 2 and 1 of 10 letters.
        assertEquals("S|P(S)\na|0.40\nb|0.30\nc|0.20\nd|0.10\n", table(huffman, R.id.layoutHuffmanRow2Inflater));

        click(huffman, R.id.btnHuffmanKoduj);
        assertNotNull(((ImageView) huffman.findViewById(R.id.hufmannImageView)).getDrawable());
        assertEquals("Symbol|Code\na|1\nb|01\nc|001\nd|000\n", table(huffman, R.id.layoutHuffmanRow8Inflater));
        // The average length is 0.4*1 + 0.3*2 + 0.2*3 + 0.1*3 = 1.90. The entropy is the sum of -p
        // log2 p, 1.84644, and the efficiency is 1.84644/1.90 = 0.97181. The 9 equals 1+2+3+3, the
        // sum of the code lengths.
        assertEquals("9", text(huffman, R.id.txtHuffmanLiczbaBitow));
        assertEquals("1.90", text(huffman, R.id.txtHuffmanSredniaDlKodu));
        assertEquals("1.84644", text(huffman, R.id.txtHuffmanEntropia));
        assertEquals("0.97181", text(huffman, R.id.txtHuffmanEfektywnosc));

        click(huffman, R.id.btnHuffmanKodujClear);
        assertEquals("", text(huffman, R.id.txtHuffmanLiczba) + text(huffman, R.id.txtHuffmanLiczbaBitow)
                + text(huffman, R.id.txtHuffmanSredniaDlKodu) + text(huffman, R.id.txtHuffmanEntropia)
                + text(huffman, R.id.txtHuffmanEfektywnosc) + table(huffman, R.id.layoutHuffmanRow2Inflater)
                + table(huffman, R.id.layoutHuffmanRow8Inflater));
        assertNull(((ImageView) huffman.findViewById(R.id.hufmannImageView)).getDrawable());
    }

    @Test
    public void encodesAnEditedProbability() {
        Activity huffman = Screens.open(R.id.btnHufmann);
        type(huffman, R.id.txtHuffmanLiczba, "aaaabbbccd");
        EditText a = probability(huffman, R.id.layoutHuffmanRow2Inflater, 0);
        // Probability fields stay disabled until the edit checkbox is checked.
        assertFalse(a.isEnabled());
        click(huffman, R.id.cbHuffmanEdytujPrawd);
        assertTrue(a.isEnabled());

        a.setText("0.05");
        click(huffman, R.id.btnHuffmanKoduj);
        // A probability of 0.05 makes a the rarest symbol, so it takes a three-digit code, and b,
        // now the most likely, gets the one-digit code.
        assertEquals("Symbol|Code\nb|1\nc|01\nd|001\na|000\n", table(huffman, R.id.layoutHuffmanRow8Inflater));

        a.setText("0.125");
        click(huffman, R.id.btnHuffmanKoduj);
        // At 0.125, a sits above d's 0.10, so a and d swap places in the table and in their codes.
        assertEquals("Symbol|Code\nb|1\nc|01\na|001\nd|000\n", table(huffman, R.id.layoutHuffmanRow8Inflater));
    }

    @Test
    public void equalProbabilitiesGetCodesOfEqualLength() {
        Activity huffman = Screens.open(R.id.btnHufmann);
        type(huffman, R.id.txtHuffmanLiczba, "abcd");
        click(huffman, R.id.btnHuffmanKoduj);
        // Four symbols of 0.25 each get two-digit codes, so the average length is 2.00.
        assertEquals("Symbol|Code\na|00\nb|01\nc|10\nd|11\n", table(huffman, R.id.layoutHuffmanRow8Inflater));
        assertEquals("2.00", text(huffman, R.id.txtHuffmanSredniaDlKodu));
    }

    @Test
    public void refusesOneSymbolAndAZeroProbability() {
        Activity huffman = Screens.open(R.id.btnHufmann);
        type(huffman, R.id.txtHuffmanLiczba, "aaa");
        click(huffman, R.id.btnHuffmanKoduj);
        // Text with one distinct symbol is refused with a toast, and so is a zero probability,
        // which also leaves the code table empty.
        assertEquals("Enter at least two different symbols", ShadowToast.getTextOfLatestToast());

        type(huffman, R.id.txtHuffmanLiczba, "ab");
        click(huffman, R.id.cbHuffmanEdytujPrawd);
        probability(huffman, R.id.layoutHuffmanRow2Inflater, 1).setText("0");
        click(huffman, R.id.btnHuffmanKoduj);
        assertEquals("A probability must not be zero", ShadowToast.getTextOfLatestToast());
        assertEquals("", table(huffman, R.id.layoutHuffmanRow8Inflater));
    }
}
