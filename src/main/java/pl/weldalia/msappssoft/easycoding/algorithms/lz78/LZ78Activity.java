/*
 * Connects an LZ78 coder to a screen with an encode panel and a decode panel. The activity keeps
 * one LZ78 object for all its button handlers. The encode handler compresses the typed text,
 * rebuilds the block table below it and shows the coded string. The decode handler passes the
 * typed code to the decoder and shows the text it returns. Each clear handler empties its panel's
 * fields. The encode clear also empties the shared block list. Each handler reads only the widget
 * fields that onCreate filled in after it set the layout.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.lz78;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pl.weldalia.msappssoft.easycoding.HufAlfTextView;
import pl.weldalia.msappssoft.easycoding.LZ78TextView;
import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

/**
 * LZ78 Algorithm with interactive View
 */
public class LZ78Activity extends BaseActivity {

    /*
    Object variable
     */
    Button btnKoduj;
    Button btnClear;
    EditText txtLiczbaKoduj;
    Button btnDekoduj;
    Button btnDekodujClear;
    EditText txtLiczbaDekoduj;
    TextView txtWynikDekoduj;
    /**
     * Pixel size read from a dimension resource; the int cast drops any fraction. Used only for
     * the two header cells of the block table.
     */
    Integer fieldWidth;
    /**
     * Shared by every handler. Its block list and output string stay from the last encode until
     * the next encode or a clear.
     */
    LZ78 panel;

    /**
     * onCreate method
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_lz78);

        panel = new LZ78();

                /*
        ładownie elementów
         */
        btnKoduj = (Button) findViewById(R.id.btnLZ78Koduj);
        btnClear = (Button) findViewById(R.id.btnLZ78KodujClear);
        txtLiczbaKoduj = (EditText) findViewById(R.id.txtLZ78Liczba);
        btnDekoduj = (Button) findViewById(R.id.btnLZ78Dekoduj);
        btnDekodujClear = (Button) findViewById(R.id.btnLZ78DekodujClear);
        txtLiczbaDekoduj = (EditText) findViewById(R.id.txtLZ78Kod);
        txtWynikDekoduj = (TextView) findViewById(R.id.txtLZ78DekodujWynik);

        /*
        width of field
        */
        fieldWidth = (int) getResources().getDimension(R.dimen.lzMinFieldWidth);


        /*
        Obsługa zdarzenia dla przycisku clear
         */
        btnDekodujClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtLiczbaDekoduj.setText(null);
                txtWynikDekoduj.setText(null);
            }
        });

        /*
        Obsługa zdarzenia dla przycisku dekoduj
         */
        btnDekoduj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty code is ignored, so the previous decoded text stays on screen.
                if(!txtLiczbaDekoduj.getText().toString().isEmpty()) {
                    panel.lz78Dekoduj(txtLiczbaDekoduj.getText().toString());
                    txtWynikDekoduj.setText(String.valueOf(panel.getCiagZdekodowany()));
                }
            }
        });

        /*
        Obsługa zdarzenia dla przycisku koduj
         */
        btnKoduj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String alfabet = txtLiczbaKoduj.getText().toString();

                // Returning here leaves the previous table and coded string as they were.
                if(alfabet.isEmpty()){
                    return;
                }

                panel.lz78Kompresuj(alfabet);

                int i = 0;
                LinearLayout grid;
                LinearLayout wiersz;

                LinearLayout layoutLZ78 = (LinearLayout) findViewById(R.id.layoutLZ78Row2Inflater);
                // The old columns are removed first, so repeated encodes replace the table rather
                // than add to it.
                layoutLZ78.removeAllViews();

                grid = new LinearLayout(getBaseContext());
                grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                grid.setOrientation(LinearLayout.VERTICAL);

                // The header column goes in first, so the table reads left to right as label
                // column, then one column per block.
                grid.addView(new LZ78TextView(getBaseContext(), "    i  ", fieldWidth , fieldWidth, 0.3f));

                grid.addView(new LZ78TextView(getBaseContext(), getBaseContext().getString(R.string.blok), fieldWidth, fieldWidth, 0.3f));

                layoutLZ78.addView(grid);

                // One vertical column per list entry, index above block, starting with the "0"
                // placeholder at index 0. For "ABAB" the columns are 0/0, 1/A, 2/B, 3/AB.
                for (i=0; i<panel.getLista().size();i++) {

                    wiersz = new LinearLayout(getBaseContext());
                    wiersz.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    wiersz.setOrientation(LinearLayout.VERTICAL);

                    wiersz.addView(new HufAlfTextView(getBaseContext(), String.valueOf(i), 55, Gravity.CENTER, 0.4f));

                    wiersz.addView(new HufAlfTextView(getBaseContext(), panel.getLista().get(i), 55, Gravity.CENTER, 0.4f));

                    layoutLZ78.addView(wiersz);

                }

                TextView txtCiagWyjsciowy = (TextView) findViewById(R.id.txtLZ78CiagWyjsciowy);
                txtCiagWyjsciowy.setText(panel.getCiagWyjsciowy());
            }
        });


        /*
        Obsługa zdarzenia dla przycisku clear
         */
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtLiczbaKoduj.setText(null);

                LinearLayout layoutLZ78 = (LinearLayout) findViewById(R.id.layoutLZ78Row2Inflater);
                layoutLZ78.removeAllViews();

                final TextView txtCiagWyjsciowy = (TextView) findViewById(R.id.txtLZ78CiagWyjsciowy);
                txtCiagWyjsciowy.setText(null);

                // Empties the panel's block list. The next encode would clear it anyway before
                // building a new one.
                panel.getLista().clear();

            }
        });


        super.setupUI(findViewById(R.id.parent_lz78));

                /*
        Reklamy
         */

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A default ad request is built and loaded into the banner in the layout.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }
}
