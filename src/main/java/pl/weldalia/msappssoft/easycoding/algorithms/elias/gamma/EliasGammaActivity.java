/*
 * Runs a screen that Elias-gamma-encodes a typed number and decodes a typed bit string, creating a
 * new EliasGamma on each click. onCreate sets the layout, looks up the views, reads a text-size
 * dimension into size, then attaches the encode, decode and two clear listeners. Encode shows the
 * zero prefix and the binary digits and resizes the result views and their labels by the digit
 * counts. Decode turns the whole bit string into a number. The root view then goes to the base
 * class, and a banner ad is loaded.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias.gamma;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

/**
 * Ekran kodowania i dekodowania liczb kodem Eliasa Gamma.
 */
public class EliasGammaActivity extends BaseActivity {

    /**
     * Pixel size of stdTextSize, used as a per-character width; it is 0 until onCreate reads it.
     */
    Integer size = 0;

    Button btnKoduj;
    Button btnClear;
    EditText txtLiczbaKoduj;
    TextView txtWynikBin0;
    TextView txtWynikBin1;
    TextView txtValNMinus1;
    TextView txtValX;

    Button btnDekoduj;
    Button btnDekodujClear;
    EditText txtLiczbaDekoduj;
    TextView txtWynikDekoduj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below can find the views.
        setContentView(R.layout.activity_elias_gamma);

        btnKoduj = (Button) findViewById(R.id.btnGammaKoduj);
        btnClear = (Button) findViewById(R.id.btnGammaKodujClear);
        txtLiczbaKoduj = (EditText) findViewById(R.id.txtGammaLiczba);
        txtWynikBin0 = (TextView) findViewById(R.id.txtGammaWynikBin0);
        txtWynikBin1 = (TextView) findViewById(R.id.txtGammaWynikBin1);
        txtValNMinus1 = (TextView) findViewById(R.id.val_n_minus_1);
        txtValX = (TextView) findViewById(R.id.val_x);

        btnDekoduj = (Button) findViewById(R.id.btnGammaDekoduj);
        btnDekodujClear = (Button) findViewById(R.id.btnGammaDekoduClear);
        txtLiczbaDekoduj = (EditText) findViewById(R.id.txtGammaLiczbaBin);
        txtWynikDekoduj = (TextView) findViewById(R.id.txtGammaWynikLiczba);

        // getDimension gives pixels as a float, and the cast truncates it.
        this.size = (int) this.getResources().getDimension(R.dimen.stdTextSize);

        this.btnDekodujClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtLiczbaDekoduj.setText(null);
                txtWynikDekoduj.setText(null);
            }
        });

        this.btnDekoduj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is skipped. Leading zeros in the input add nothing, so "0001010"
                // decodes to 10, the same as "1010".
                if (!txtLiczbaDekoduj.getText().toString().isEmpty()) {
                    String liczbaBinarna = txtLiczbaDekoduj.getText().toString();
                    EliasGamma panel = new EliasGamma();
                    panel.rozkoduj(liczbaBinarna);
                    txtWynikDekoduj.setText(String.valueOf(panel.getLiczbaZdekodowana()));
                }
            }
        });

        this.btnKoduj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                if (!txtLiczbaKoduj.getText().toString().isEmpty()) {
                    // Text that Long.parseLong rejects, including values beyond the long range,
                    // is ignored with no message.
                    Long nbr;
                    try {
                        // Values of 0 or below encode to an empty prefix and the digits "0".
                        nbr = Long.parseLong(txtLiczbaKoduj.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // A new EliasGamma is used because koduj appends to wynik1 instead of
                    // resetting it.
                    EliasGamma panel = new EliasGamma();
                    panel.koduj(nbr);
                    txtWynikBin0.setText(panel.getWynik0());
                    txtWynikBin1.setText(panel.getWynik1());

                    // Widths are character count times size. For 5 ("101", prefix "00") with size
                    // 40, the prefix views get 80 px and the digit views get 120 px.
                    txtValNMinus1.setMaxWidth(panel.getWynik0().length() * size);
                    txtValX.setMaxWidth(panel.getWynik1().length() * size);
                    txtWynikBin0.setMaxWidth(panel.getWynik0().length() * size);
                    txtWynikBin1.setMaxWidth(panel.getWynik1().length() * size);

                }
            }
        });

        this.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets each width to two characters. The label views keep their text, and only
                // the input and results are emptied.
                txtValNMinus1.setMaxWidth(size * 2);
                txtValX.setMaxWidth(size * 2);
                txtWynikBin0.setMaxWidth(size * 2);
                txtWynikBin1.setMaxWidth(size * 2);


                txtLiczbaKoduj.setText(null);
                txtWynikBin0.setText(null);
                txtWynikBin1.setText(null);
            }
        });

        super.setupUI(findViewById(R.id.parent_elias_gamma));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A default ad request, loaded into the adView from this layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
