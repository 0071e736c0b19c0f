/*
 * Drives the Shannon and Shannon-Fano screens end to end under Robolectric. Each test opens a
 * screen through the shared Screens helpers, types text into the input field, sometimes edits
 * per-symbol probabilities, then clicks encode or clear. It compares the rendered tables and
 * result fields with values worked out by hand. Tables are compared as text, one row per line with
 * cells joined by "|", and refusals are read from the latest toast.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.shannon;

import static org.junit.Assert.assertEquals;
import static pl.weldalia.msappssoft.easycoding.Screens.click;
import static pl.weldalia.msappssoft.easycoding.Screens.probability;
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

@RunWith(RobolectricTestRunner.class)
public class ShannonActivitiesTest {

    /**
     * 150 a, 60 b and one c make 211 signs, so the shares are 150/211 ≈ 0.71, 60/211 ≈ 0.28 and
     * 1/211 ≈ 0.0047, which shows as 0.00; Shannon refuses this input while Shannon-Fano encodes
     * it.
     */
    private static final String RARE_C = "a".repeat(150) + "b".repeat(60) + "c";

    @Test
    public void shannonEncodesTypedTextAndClears() {
        Activity shannon = Screens.open(R.id.btnShannon);
        type(shannon, R.id.txtShannonLiczba, "aaaabbcd");
        // Eight signs give a 4/8, b 2/8, and c and d 1/8 each, and 0.125 shows as 0.13.
        assertEquals("S|P(S)\na|0.50\nb|0.25\nc|0.13\nd|0.13\n", table(shannon, R.id.layoutShannonRow2Inflater));

        click(shannon, R.id.btnShannonKoduj);
        // Lengths are ceil(-log2 p), giving 1, 2, 3, 3. P(i) sums the earlier shares (0, 0.50,
        // 0.75, 0.875 shown as 0.88), and the code word is the binary fraction of P(i) cut to l(i)
        // bits, so 0.875 gives 0.111 and code 111.
        assertEquals("x(i)|p(x(i))|l(i)|P(i)|P(i) binary|Code word\n"
                + "a|0.50|1|0|0.0|0\n"
                + "b|0.25|2|0.50|0.10|10\n"
                + "c|0.13|3|0.75|0.110|110\n"
                + "d|0.13|3|0.88|0.111|111\n", table(shannon, R.id.layoutShannonRow4Inflater));
        // The average uses the rounded shares: 0.50·1 + 0.25·2 + 0.13·3 + 0.13·3 = 1.78, not the
        // 1.75 that exact eighths would give.
        assertEquals("1.78", text(shannon, R.id.txtShannonSredniaDlKodu));
        // Entropy also comes from the rounded shares: 0.5 + 0.5 + 2·0.13·2.9434 ≈ 1.765288, shown
        // cut to five places; efficiency on the next line is 1.76528 / 1.78 ≈ 0.99173.
        assertEquals("1.76528", text(shannon, R.id.txtShannonEntropia));
        assertEquals("0.99173", text(shannon, R.id.txtShannonEfektywnosc));

        click(shannon, R.id.btnShannonKodujClear);
        // Concatenating every field and both tables checks in one assertion that clearing empties
        // each of them.
        assertEquals("", text(shannon, R.id.txtShannonLiczba) + text(shannon, R.id.txtShannonSredniaDlKodu)
                + text(shannon, R.id.txtShannonEntropia) + text(shannon, R.id.txtShannonEfektywnosc)
                + table(shannon, R.id.layoutShannonRow2Inflater) + table(shannon, R.id.layoutShannonRow4Inflater));
    }

    @Test
    public void shannonRefusesOneSymbolAndAZeroProbability() {
        Activity shannon = Screens.open(R.id.btnShannon);
        type(shannon, R.id.txtShannonLiczba, "aaa");
        // "aaa" holds a single distinct symbol, so encoding stops with a message and the result
        // table stays empty.
        click(shannon, R.id.btnShannonKoduj);
        assertEquals("Enter at least two different symbols", ShadowToast.getTextOfLatestToast());
        assertEquals("", table(shannon, R.id.layoutShannonRow4Inflater));

        // One c in 211 signs rounds to 0.00.
        type(shannon, R.id.txtShannonLiczba, RARE_C);
        click(shannon, R.id.btnShannonKoduj);
        // -log2 0 has no finite value, so c can get no code length; the screen refuses and the
        // table stays empty.
        assertEquals("A probability must not be zero", ShadowToast.getTextOfLatestToast());
        assertEquals("", table(shannon, R.id.layoutShannonRow4Inflater));
    }

    @Test
    public void shannonFanoEncodesASymbolWhoseShareRoundsToZero() {
        Activity fano = Screens.open(R.id.btnShannonFano);
        type(fano, R.id.txtShannonFanoLiczba, RARE_C);
        click(fano, R.id.btnShannonFanoKoduj);
        // Shannon-Fano still gives c a code at share 0.00: the codes are 0, 10 and 11. The l(i)
        // column holds the code word itself, and l(i)·p(i) is code length times share: 1·0.71,
        // 2·0.28 = 0.56, 2·0.00.
        assertEquals("x(i)|l(i)|p(i)|l(i)·p(i)\n"
                + "a|0|0.71|0.71\n"
                + "b|10|0.28|0.56\n"
                + "c|11|0.00|0.00\n", table(fano, R.id.layoutShannonFanoRow4Inflater));
        // 0.86504 matches -0.71·log2 0.71 - 0.28·log2 0.28 ≈ 0.3508 + 0.5142, so the zero share
        // adds no term and the entropy stays finite.
        assertEquals("0.86504", text(fano, R.id.txtShannonFanoEntropia));
    }

    @Test
    public void shannonFanoEncodesTypedTextAndClears() {
        Activity fano = Screens.open(R.id.btnShannonFano);
        type(fano, R.id.txtShannonFanoLiczba, "aaaabbbccd");
        // Ten signs give shares of 4/10, 3/10, 2/10 and 1/10.
        assertEquals("S|P(S)\na|0.40\nb|0.30\nc|0.20\nd|0.10\n", table(fano, R.id.layoutShannonFanoRow2Inflater));

        click(fano, R.id.btnShannonFanoKoduj);
        // The first split here is {a, b} against {c, d}, which gives every symbol two bits.
        assertEquals("x(i)|l(i)|p(i)|l(i)·p(i)\n"
                + "a|00|0.40|0.80\n"
                + "b|01|0.30|0.60\n"
                + "c|10|0.20|0.40\n"
                + "d|11|0.10|0.20\n", table(fano, R.id.layoutShannonFanoRow4Inflater));
        // Each code has two bits and the shares sum to 1, so the average is 2.00. The entropy of
        // 0.4, 0.3, 0.2, 0.1 is 1.84644, and efficiency is 1.84644 / 2 = 0.92322.
        assertEquals("2.00", text(fano, R.id.txtShannonFanoSredniaDlKodu));
        assertEquals("1.84644", text(fano, R.id.txtShannonFanoEntropia));
        assertEquals("0.92322", text(fano, R.id.txtShannonFanoEfektywnosc));

        click(fano, R.id.btnShannonFanoKodujClear);
        assertEquals("", text(fano, R.id.txtShannonFanoLiczba) + text(fano, R.id.txtShannonFanoSredniaDlKodu)
                + text(fano, R.id.txtShannonFanoEntropia) + text(fano, R.id.txtShannonFanoEfektywnosc)
                + table(fano, R.id.layoutShannonFanoRow2Inflater) + table(fano, R.id.layoutShannonFanoRow4Inflater));
    }

    @Test
    public void editedProbabilitiesAreEncoded() {
        Activity shannon = Screens.open(R.id.btnShannon);
        type(shannon, R.id.txtShannonLiczba, "aaaabbcd");
        // Ticking the box lets the probability fields of the symbol table take typed values.
        // Indexes 1 and 3 are rows b and d, so b becomes 0.13 and d becomes 0.25.
        click(shannon, R.id.cbShannonEdytujPrawd);
        probability(shannon, R.id.layoutShannonRow2Inflater, 1).setText("0.13");
        probability(shannon, R.id.layoutShannonRow2Inflater, 3).setText("0.25");
        click(shannon, R.id.btnShannonKoduj);
        // Rows sort by share (a, d, b, c), but P(i) still adds shares in the order a, b, c, d: b
        // gets 0.50, c gets 0.50 + 0.13 = 0.63, and d gets 0.76. Cutting 0.76 to two bits gives
        // 11, and cutting 0.63, just over 0.625, to three bits gives 101.
        assertEquals("x(i)|p(x(i))|l(i)|P(i)|P(i) binary|Code word\n"
                + "a|0.50|1|0|0.0|0\n"
                + "d|0.25|2|0.76|0.11|11\n"
                + "b|0.13|3|0.50|0.100|100\n"
                + "c|0.13|3|0.63|0.101|101\n", table(shannon, R.id.layoutShannonRow4Inflater));

        // Probabilities of 1 give codes of no bits.
        probability(shannon, R.id.layoutShannonRow2Inflater, 0).setText("1");
        probability(shannon, R.id.layoutShannonRow2Inflater, 1).setText("1");
        probability(shannon, R.id.layoutShannonRow2Inflater, 2).setText("1");
        probability(shannon, R.id.layoutShannonRow2Inflater, 3).setText("1");
        click(shannon, R.id.btnShannonKoduj);
        // -log2 1 = 0, so every code length is zero and the average is 0.00 even though the shares
        // sum to 4.
        assertEquals("0.00", text(shannon, R.id.txtShannonSredniaDlKodu));

        Activity fano = Screens.open(R.id.btnShannonFano);
        type(fano, R.id.txtShannonFanoLiczba, "aaaabbbccd");
        click(fano, R.id.cbShannonFanoEdytujPrawd);
        probability(fano, R.id.layoutShannonFanoRow2Inflater, 0).setText("0.7");
        click(fano, R.id.btnShannonFanoKoduj);
        // The typed 0.7 appears as entered while b, c and d keep their counted shares, so the
        // shares sum to 1.3. With a weighted this way, a gets a one-bit code and the rest split as
        // 10, 110, 111, giving for example 3·0.20 = 0.60 for c.
        assertEquals("x(i)|l(i)|p(i)|l(i)·p(i)\n"
                + "a|0|0.7|0.7\n"
                + "b|10|0.30|0.60\n"
                + "c|110|0.20|0.60\n"
                + "d|111|0.10|0.30\n", table(fano, R.id.layoutShannonFanoRow4Inflater));
    }
}
