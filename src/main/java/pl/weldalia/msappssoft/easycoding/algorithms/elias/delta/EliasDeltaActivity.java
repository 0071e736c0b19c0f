/*
 * Runs a screen that Elias-delta-encodes a typed number and decodes a typed bit string, creating a
 * new EliasDeltaPanel on each click. onCreate sets the layout, looks up the views, reads a
 * text-size dimension into size, then attaches four click listeners. Encode shows the three code
 * parts and resizes six views by the parts' lengths. Decode shows the recovered number, and the
 * two clear buttons empty their fields. Last, it passes the root view to the base class and loads
 * a banner ad.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias.delta;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

public class EliasDeltaActivity extends BaseActivity {

    /**
     * Pixel value of the stdTextSize dimension, used as an estimated width per character; it stays
     * 0 until onCreate reads it.
     */
    Integer size = 0;

    Button btnKoduj;
    Button btnClear;
    EditText txtLiczbaKoduj;

    /**
     * These three views show wynik0, wynik1 and wynik2 (zero prefix, length bits, value bits). The
     * three label views below are resized with them.
     */
    TextView txtWynikBin0;
    TextView txtWynikBin1;
    TextView txtWynikBin2;
    TextView txtDeltaKMinus1;
    TextView txtDeltaN;
    TextView txtDeltaX;

    Button btnDekoduj;
    Button btnDekodujClear;
    EditText txtLiczbaDekoduj;
    TextView txtWynikDekoduj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_elias_delta);

        btnKoduj = (Button) findViewById(R.id.btnDeltaKoduj);
        btnClear = (Button) findViewById(R.id.btnDeltaKodujClear);
        txtLiczbaKoduj = (EditText) findViewById(R.id.txtDeltaLiczba);
        txtWynikBin0 = (TextView) findViewById(R.id.txtDeltaWynikBin0);
        txtWynikBin1 = (TextView) findViewById(R.id.txtDeltaWynikBin1);
        txtWynikBin2 = (TextView) findViewById(R.id.txtDeltaWynikBin2);
        txtDeltaKMinus1 = (TextView) findViewById(R.id.txtDeltaKMinus1);
        txtDeltaN = (TextView) findViewById(R.id.txtDeltaN);
        txtDeltaX = (TextView) findViewById(R.id.txtDeltaX);

        btnDekoduj = (Button) findViewById(R.id.btnDeltaDekoduj);
        btnDekodujClear = (Button) findViewById(R.id.btnDeltaDekoduClear);
        txtLiczbaDekoduj = (EditText) findViewById(R.id.txtDeltaLiczbaBin);
        txtWynikDekoduj = (TextView) findViewById(R.id.txtDeltaWynikLiczba);

        // getDimension returns the size in pixels as a float, and the cast drops the fraction.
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
                if (!txtLiczbaDekoduj.getText().toString().isEmpty()) {
                    String liczbaBinarna = txtLiczbaDekoduj.getText().toString();
                    EliasDeltaPanel panel = new EliasDeltaPanel();
                    panel.rozkoduj(liczbaBinarna);
                    // The panel reports 0 when the input contains no '1'.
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
                        nbr = Long.parseLong(txtLiczbaKoduj.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // A new panel is needed each time because koduj appends to its result strings
                    // instead of resetting them.
                    EliasDeltaPanel panel = new EliasDeltaPanel();
                    panel.koduj(nbr);
                    txtWynikBin0.setText(panel.getWynik0());
                    txtWynikBin1.setText(panel.getWynik1());
                    txtWynikBin2.setText(panel.getWynik2());

                    // Each view's maximum width is its character count times size, so "100" with
                    // size 40 allows 120 px.
                    txtWynikBin0.setMaxWidth(panel.getWynik0().length() * size);
                    txtWynikBin1.setMaxWidth(panel.getWynik1().length() * size);
                    txtWynikBin2.setMaxWidth(panel.getWynik2().length() * size);


                    // Each label gets the same width as the result view it belongs to.
                    txtDeltaKMinus1.setMaxWidth(panel.getWynik0().length() * size);
                    txtDeltaN.setMaxWidth(panel.getWynik1().length() * size);
                    txtDeltaX.setMaxWidth(panel.getWynik2().length() * size);

                }
            }
        });

        this.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets every width to three characters. Only the input and the three result
                // texts are cleared below.
                txtWynikBin0.setMaxWidth(size * 3);
                txtWynikBin1.setMaxWidth(size * 3);
                txtWynikBin2.setMaxWidth(size * 3);

                txtDeltaKMinus1.setMaxWidth(size * 3);
                txtDeltaN.setMaxWidth(size * 3);
                txtDeltaX.setMaxWidth(size * 3);

                txtLiczbaKoduj.setText(null);
                txtWynikBin0.setText(null);
                txtWynikBin1.setText(null);
                txtWynikBin2.setText(null);
            }
        });

        super.setupUI(findViewById(R.id.parent_elias_delta));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // A default ad request, loaded into the adView from this layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

}
