/*
 * Screen that encodes a typed number to its Elias omega string, with a step table, and decodes a
 * typed omega string back to a number. onCreate looks up the views, attaches four click listeners,
 * then passes the root view to setupUI and loads a banner ad. Each encode or decode click builds a
 * new EliasOmega, so no result carries over between clicks. The encode handler also rebuilds the
 * table inside layoutOmegaRow4Inflater from the object's Omega rows.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias.omega;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import pl.weldalia.msappssoft.easycoding.GridTextView;
import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

public class EliasOmegaActivity extends BaseActivity {

    EditText txtLiczbaKoduj;
    Button btnKoduj;
    Button btnClear;
    TextView txtWynikBin0;
    TextView txtWynikBin1;
    Button btnDekoduj;
    Button btnDekodujClear;
    EditText txtLiczbaDekoduj;
    TextView txtWynikDekoduj;


    /**
     * Screen density, read once in onCreate and passed to every GridTextView.
     */
    Float density = 0.0f;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

       // The layout must be set before the lookups below, or findViewById finds none of these
       // views.
       setContentView(R.layout.activity_elias_omega);
        btnKoduj= (Button) findViewById(R.id.btnOmegaKoduj);
        btnClear = (Button) findViewById(R.id.btnOmegaKodujClear);
        txtLiczbaKoduj = (EditText) findViewById(R.id.txtOmegaLiczba);
        txtWynikBin0=(TextView) findViewById(R.id.txtOmegaWynik);

        btnDekoduj= (Button) findViewById(R.id.btnOmegaDekoduj);
        btnDekodujClear=(Button) findViewById(R.id.btnOmegaDekoduClear);
        txtLiczbaDekoduj = (EditText) findViewById(R.id.txtOmegaLiczbaBin);
        txtWynikDekoduj =(TextView) findViewById(R.id.txtOmegaWynikLiczba);

       density = getResources().getDisplayMetrics().density;

       // Clears only the decode input and its result.
       btnDekodujClear.setOnClickListener(new View.OnClickListener(
        ) {
           @Override
           public void onClick(View v) {
               txtLiczbaDekoduj.setText(null);
               txtWynikDekoduj.setText(null);
           }
       });

       btnDekoduj.setOnClickListener(new View.OnClickListener(
        ) {
           @Override
           public void onClick(View v) {
               String liczbaBinarna;
               if (txtLiczbaDekoduj.getText() != null) {
                   liczbaBinarna = txtLiczbaDekoduj.getText().toString();
                   EliasOmega panel = new EliasOmega();
                   // Any exception from decoding, such as a non-digit or a code too short for its
                   // groups, shows the incompatible-code toast and blanks the result.
                   try {
                       panel.rozkodujOmega(liczbaBinarna);
                       txtWynikDekoduj.setText(String.valueOf(panel.getLiczbaZdekodowana()));
                   } catch (Exception e)
                   {
                       Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.incompatible_code), Toast.LENGTH_SHORT).show();
                       txtWynikDekoduj.setText(null);
                   }
               }
           }

       });



        btnKoduj.setOnClickListener(new View.OnClickListener(
        ) {
            @Override
            public void onClick(View vi) {
                Long liczba;
                if (txtLiczbaKoduj.getText() != null) {
                    try {
                        // Empty text, non-digits or a value outside the long range throw
                        // NumberFormatException, and the click is then ignored without a message.
                        liczba = Long.parseLong(txtLiczbaKoduj.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // A fresh instance per click, because koduj appends to the object's result
                    // string.
                    EliasOmega panel = new EliasOmega();
                    panel.koduj(liczba);

                    txtWynikBin0.setText(panel.getWynik());

                    ArrayList<Omega> listaWierszy = panel.getListaWierszy();
                    //tworzenie siatki
                    LinearLayout layoutOmega = (LinearLayout)findViewById(R.id.layoutOmegaRow4Inflater);
                    // Drops the table from the previous click before building the new one.
                    layoutOmega.removeAllViews();

                    LinearLayout grid = new LinearLayout(getBaseContext());
                    grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
                    // The weight sum equals the four column weights 0.4 + 0.35 + 0.3 + 0.3, so the
                    // columns fill the row.
                    grid.setWeightSum(1.35f);

                    // Header row: step, number, code word and bit count, in that order.
                    grid.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.krok), 20, Gravity.CENTER, 0.4f, density));
                    grid.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.numer), 20, Gravity.CENTER, 0.35f, density));
                    grid.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.slowo_kodu), 20, Gravity.CENTER, 0.3f, density));
                    grid.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.liczba_bitow), 20, Gravity.CENTER, 0.3f, density));
                        layoutOmega.addView(grid);

                    // One row per Omega. A null number or bit count prints blank, as in the first
                    // "0" row and the closing row for 1.
                    for (Omega o : listaWierszy) {
                        grid = new LinearLayout(getBaseContext());
                        grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        grid.setWeightSum(1.35f);
                        grid.addView(new GridTextView(getBaseContext(), String.valueOf(o.getKrok()), 20, Gravity.CENTER_VERTICAL, 0.4f, density));
                        grid.addView(new GridTextView(getBaseContext(), String.valueOf(o.getK()==null?"":o.getK()), 20, Gravity.CENTER_VERTICAL, 0.35f, density));
                        grid.addView(new GridTextView(getBaseContext(), o.getSlowo(), 20, Gravity.CENTER_VERTICAL, 0.3f, density));
                        grid.addView(new GridTextView(getBaseContext(), String.valueOf(o.getLiczbaBitow()==null?"":o.getLiczbaBitow()), 20, Gravity.CENTER_VERTICAL, 0.3f, density));
                           layoutOmega.addView(grid);
                    }
                }
            }

        });

        // Clears the encode input, its result and the step table, leaving the decode side as it
        // is.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtLiczbaKoduj.setText(null);
                txtWynikBin0.setText(null);
                LinearLayout layoutOmega = (LinearLayout)findViewById(R.id.layoutOmegaRow4Inflater);
                layoutOmega.removeAllViews();

            }
        });


        super.setupUI(findViewById(R.id.parent_elias_omega));
        // Loads a banner into the layout's AdView with a default-built request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }



}
