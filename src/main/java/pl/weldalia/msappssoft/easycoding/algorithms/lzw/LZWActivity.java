/*
 * Connects an LZW coder to a screen with an encode panel and a decode panel, all sharing one LZW
 * object. Encoding takes the typed text and lists every dictionary entry in code order, numbered
 * from 1. It also shows the comma-separated codes. Decoding needs both the codes and an alphabet
 * string, which rebuilds the starting dictionary in order of first appearance. Any exception from
 * decoding becomes a short toast. A text watcher on the code field flags text that does not fit
 * the expected number pattern. It also turns every dot into a comma.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.lzw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.weldalia.msappssoft.easycoding.HufAlfTextView;
import pl.weldalia.msappssoft.easycoding.LZ78TextView;
import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

/**
 * LZ Algorithm with interactive View
 */
public class LZWActivity extends BaseActivity {

    /*
    Object variable
     */
    Button btnKoduj;
    Button btnClear;
    EditText txtLiczbaKoduj;
    Button btnDekoduj;
    Button btnDekodujClear;
    EditText txtCiagDekoduj;
    EditText txtSlownik;
    TextView txtWynikDekoduj;
    /**
     * Shared by all handlers. Its dictionaries persist between clicks until the next call or a
     * clear.
     */
    LZW panel;
    Integer fieldWidth;

    /*
    OnCreate method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lzw);

        panel = new LZW();
        /*
        ładownie elementów
         */
        btnKoduj = (Button) findViewById(R.id.btnLZWKoduj);
        btnClear = (Button) findViewById(R.id.btnLZWKodujClear);
        txtLiczbaKoduj = (EditText) findViewById(R.id.txtLZWLiczba);
        btnDekoduj = (Button) findViewById(R.id.btnLZWDekoduj);
        btnDekodujClear = (Button) findViewById(R.id.btnLZWDekodujClear);
        txtCiagDekoduj = (EditText) findViewById(R.id.txtLZWKod);
        txtSlownik = (EditText) findViewById(R.id.txtLZWSlownik);
        txtWynikDekoduj = (TextView) findViewById(R.id.txtLZWDekodujWynik);

        /*
        width of field
        */
        fieldWidth = (int) getResources().getDimension(R.dimen.lzMinFieldWidth);


        /*
        Obsługa zdarzenia dla przycisku clear
         */
        btnClear.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                txtLiczbaKoduj.setText(null);

                LinearLayout layoutLZW = (LinearLayout)findViewById(R.id.layoutLZWRow2Inflater);
                layoutLZW.removeAllViews();

                final TextView txtCiagWyjsciowy = (TextView) findViewById(R.id.txtLZWCiagWyjsciowy);
                txtCiagWyjsciowy.setText(null);

                // Empties the encode dictionary. lzwKoduj also clears it at the start of each run.
                panel.getInputDict().clear();

            }
        }

        );

        DigitsKeyListener.getInstance("1234567890,");

        txtCiagDekoduj.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flags the field only when it is non-empty and fails valid(). For example
                // "1,2,13" passes, while "123" or "1,,2" is flagged, because each number may have
                // one or two digits.
                if(s.length() > 0 && !valid(s.toString()))
                {
                    txtCiagDekoduj.setError(getResources().getString(R.string.error_lzw_invalid_input));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable et) {
                String s = et.toString();
                // After the replacement, setText fires this watcher again. The new text has no
                // dot, so the second pass changes nothing and the cycle stops.
                if (s.contains(".")) {

                    s = s.replace(".", ",");
                    txtCiagDekoduj.setText(s);
                }
            }
        });

        /*
        Obsługa zdarzenia dla przycisku clear
         */
        btnDekodujClear.setOnClickListener(new View.OnClickListener()

                                     {
                                         @Override
                                         public void onClick(View v) {
                                             // Empties the decode dictionary as well as the three
                                             // fields. lzwDekoduj clears it anyway before each
                                             // run.
                                             panel.getOutputDict().clear();
                                             txtCiagDekoduj.setText(null);
                                             txtSlownik.setText(null);
                                             txtWynikDekoduj.setText(null);
                                         }
                                     }

        );

        /*
        Obsługa zdarzenia dla przycisku dekoduj
         */
        btnDekoduj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fields are required. The alphabet must list the characters in the order
                // they first appear in the encoded text. For example, codes "1,2,3" with alphabet
                // "AB" decode to "ABAB", but with "BA" to "BABA".
                if(!txtCiagDekoduj.getText().toString().isEmpty() && !txtSlownik.getText().toString().isEmpty()) {
                    // Any failure, such as a non-numeric item or a code the dictionary cannot
                    // supply, shows a toast. The result field keeps its previous text.
                    try {
                        panel.lzwDekoduj(txtCiagDekoduj.getText().toString(),txtSlownik.getText().toString());
                        txtWynikDekoduj.setText(String.valueOf(panel.getCiagZdekodowany()));
                    } catch (Exception e) {
                        String s = getBaseContext().getString(R.string.decode_exception);
                        Toast toast = Toast.makeText(getBaseContext(), s, Toast.LENGTH_SHORT);
                        toast.show();
                    }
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

                // An empty input returns early, leaving the old table and codes on screen.
                if(alfabet.isEmpty()){
                    return;
                }

                panel.lzwKoduj(alfabet);
                int i = 0;
                LinearLayout grid;
                LinearLayout wiersz;

                LinearLayout layoutLZW = (LinearLayout) findViewById(R.id.layoutLZWRow2Inflater);
                // Old columns are removed so repeated encodes replace the table instead of adding
                // to it.
                layoutLZW.removeAllViews();

                grid = new LinearLayout(getBaseContext());
                grid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                grid.setOrientation(LinearLayout.VERTICAL);

                grid.addView(new LZ78TextView(getBaseContext(), "   i  ", fieldWidth, fieldWidth, 0.4f));

                grid.addView(new LZ78TextView(getBaseContext(), getBaseContext().getString(R.string.blok), fieldWidth, fieldWidth, 0.4f));

                layoutLZW.addView(grid);

                i=0;
                // getInputList returns keys ordered by their code 1, 2, 3 and so on, and i counts
                // from 1 to match. For "ABAB" the columns are 1/A, 2/B, 3/AB, 4/BA, and the code
                // shown below is "1,2,3".
                for (String s : panel.getInputList()) {
                    i++;
                    wiersz = new LinearLayout(getBaseContext());
                    wiersz.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    wiersz.setOrientation(LinearLayout.VERTICAL);

                    wiersz.addView(new HufAlfTextView(getBaseContext(), String.valueOf(i), 55, Gravity.CENTER, 0.4f));

                    wiersz.addView(new HufAlfTextView(getBaseContext(), s, 55, Gravity.CENTER, 0.4f));

                    layoutLZW.addView(wiersz);

                }

                TextView txtCiagWyjsciowy = (TextView) findViewById(R.id.txtLZWCiagWyjsciowy);
                txtCiagWyjsciowy.setText(panel.getCiagZakodowany());
            }
        });

        super.setupUI(findViewById(R.id.parent_lzw));

                /*
        Reklamy
         */

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Accepts one or more numbers of one or two digits, separated by a comma or a dot. Because the
     * pattern is anchored at both ends, find() has to match the whole string, so "5.12" is valid
     * while "5," and ",5" are not.
     */
    public boolean valid(String string) {
        final String pattern = "^[0-9]{1,2}([,.][0-9]{1,2})*$";

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        return m.find();
    }
}
