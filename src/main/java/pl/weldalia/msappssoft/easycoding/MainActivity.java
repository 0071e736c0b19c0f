/*
 * Builds the main menu: once the layout is set, each button id is paired by position with a screen
 * class, and clicking that button starts an explicit intent for the paired class. The two arrays
 * must stay the same length and in the same order, because index i of one is matched only to index
 * i of the other.
 */
package pl.weldalia.msappssoft.easycoding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import pl.weldalia.msappssoft.easycoding.algorithms.decimal.DecimalActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.delta.EliasDeltaActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.gamma.EliasGammaActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.elias.omega.EliasOmegaActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.huffman.HuffmannActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.lz78.LZ78Activity;
import pl.weldalia.msappssoft.easycoding.algorithms.lzw.LZWActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.shannon.ShannonActivity;
import pl.weldalia.msappssoft.easycoding.algorithms.shannon.fano.ShannonFanoActivity;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

/**
 * Main menu: one button for each coding screen.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the loop, since findViewById looks the buttons up in it
        // and a missing view would make setOnClickListener fail.
        setContentView(R.layout.activity_main);

        int[] przyciski = {R.id.btnDecimal, R.id.btnEliasGamma, R.id.btnEliasDelta, R.id.btnEliasOmega,
                R.id.btnHufmann, R.id.btnShannon, R.id.btnShannonFano, R.id.btnLZ78, R.id.btnLZW};
        Class<?>[] ekrany = {DecimalActivity.class, EliasGammaActivity.class, EliasDeltaActivity.class,
                EliasOmegaActivity.class, HuffmannActivity.class, ShannonActivity.class,
                ShannonFanoActivity.class, LZ78Activity.class, LZWActivity.class};

        for (int i = 0; i < przyciski.length; i++) {
            // Copied into a final local so the anonymous listener captures this iteration's class;
            // the listener cannot read the changing loop index.
            final Class<?> ekran = ekrany[i];
            findViewById(przyciski[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, ekran));
                }
            });
        }
    }
}
