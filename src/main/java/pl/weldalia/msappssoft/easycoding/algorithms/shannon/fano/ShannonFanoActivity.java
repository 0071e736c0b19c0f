/*
 * Screen where the user types a text, sees each character's probability in a row of fields, and
 * presses a button to show the resulting code table and totals. Typing rebuilds panel's frequency
 * table and the fields; edits to a field are stored in mapa and written back into that table. The
 * Koduj button compresses whatever table panel holds at that moment. The checkbox toggles whether
 * the fields accept input, and Clear empties inputs, results and the shared state. Every handler
 * works on the same panel instance.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.shannon.fano;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.weldalia.msappssoft.easycoding.GridEditText;
import pl.weldalia.msappssoft.easycoding.GridTextView;
import pl.weldalia.msappssoft.easycoding.HufAlfTextView;
import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

public class ShannonFanoActivity extends BaseActivity
{
    Button btnKoduj;
    Button btnClear;
    EditText txtLiczbaKoduj;
    CheckBox cbEdytuj;
    TextView txtWynikBin0;
    TextView txtWynikBin1;
    TextView txtWynikDekoduj;
    Button btnDekoduj;
    Button btnDekodujClear;
    EditText txtLiczbaDekoduj;
    /**
     * Screen density read in onCreate and passed to each GridTextView.
     */
    Float density = 0F;
    /**
     * Single ShannonFano for the screen's lifetime: the text watcher fills its table,
     * aktualizujListe edits it and the Koduj button reads it.
     */
    ShannonFano panel;
    /**
     * Last checkbox state; probability fields created later start enabled or disabled by it.
     */
    private Boolean edytuj = false;
    /**
     * Probability fields now shown, kept so the checkbox can toggle them; rebuilt with each text
     * change.
     */
    private List<GridEditText> listaPrawd = new ArrayList<>();
    /**
     * Holds user-entered probabilities by symbol until the text changes or Clear, so every later
     * edit reapplies all of them to matching symbols.
     */
    private Map<Character, BigDecimal> mapa = new HashMap<Character, BigDecimal>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shannon_fano);

        btnKoduj = (Button) findViewById(R.id.btnShannonFanoKoduj);
        btnClear = (Button) findViewById(R.id.btnShannonFanoKodujClear);
        txtLiczbaKoduj = (EditText) findViewById(R.id.txtShannonFanoLiczba);
        cbEdytuj = (CheckBox) findViewById(R.id.cbShannonFanoEdytujPrawd);
        density = getResources().getDisplayMetrics().density;
        // The table starts empty, so pressing Koduj before any text is typed shows nothing.
        panel = new ShannonFano(new ArrayList<ShannonFano.ElemTablicy>());

        cbEdytuj.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Reaches only the fields now in listaPrawd; fields created later take edytuj when
                // they are built.
                edytuj = ((CheckBox) v).isChecked();
                for (GridEditText et : listaPrawd) {
                    et.setEnabled(edytuj);
                }
            }
        });
        btnKoduj.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Compresses the current table, edits included; typing alone doesn't refresh the
                // result views, so earlier results stay until this is pressed again.
                panel.shannonFanoKompresuj();

                // With an empty result, as before any text or after Clear, no view is touched.
                if (!panel.getLista().isEmpty()) {
                    LinearLayout layoutKody = (LinearLayout) findViewById(R.id.layoutShannonFanoRow4Inflater);
                    layoutKody.removeAllViews();
                    final TextView txtSrDlKodu = (TextView) findViewById(R.id.txtShannonFanoSredniaDlKodu);
                    txtSrDlKodu.setText(String.valueOf(panel.getSredniaLiczbaBitow()));
                    final TextView txtEntropia = (TextView) findViewById(R.id.txtShannonFanoEntropia);
                    txtEntropia.setText(String.valueOf(panel.getSumaEntropii()));
                    final TextView txtEfektywnosc = (TextView) findViewById(R.id.txtShannonFanoEfektywnosc);
                    txtEfektywnosc.setText(String.valueOf(panel.getSprawnosc()));
                    // Header row with column weights 0.3, 0.26, 0.25 and 0.25; the data rows below
                    // use the same weights, so the columns line up.
                    LinearLayout row = new LinearLayout(getBaseContext());
                    row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    row.setWeightSum(1f);
                    row.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.xi), 55, Gravity.CENTER, 0.3f, density));
                    row.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.li), 155, Gravity.CENTER, 0.26f, density));
                    row.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.sfpi10), 155, Gravity.CENTER, 0.25f, density));
                    row.addView(new GridTextView(getBaseContext(), getBaseContext().getString(R.string.li_pi), 155, Gravity.CENTER, 0.25f, density));
                    layoutKody.addView(row);

                    // One row per node, in table order: symbol, code, probability and p times code
                    // length; a at 0.50 with code 00 shows 1.00 in the last column.
                    for (ShannonFano.WezelDrzewa o : panel.getLista()) {
                        if (o.kodSymbolu != null && !o.kodSymbolu.isEmpty() && o.symbol != null) {
                            row = new LinearLayout(getBaseContext());
                            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            row.setWeightSum(1f);
                            row.addView(new GridTextView(getBaseContext(), String.valueOf(o.symbol), 55, Gravity.CENTER, 0.3f, density));
                            row.addView(new GridTextView(getBaseContext(), String.valueOf(o.kodSymbolu), 155, 2, 0.26f, density));
                            row.addView(new GridTextView(getBaseContext(), String.valueOf(o.prawd), 155, Gravity.CENTER, 0.25f, density));
                            row.addView(new GridTextView(getBaseContext(), String.valueOf(o.prawdKum), 155, Gravity.CENTER, 0.25f, density));
                            layoutKody.addView(row);
                        }
                    }
                }
            }
        });

        txtLiczbaKoduj.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void afterTextChanged(Editable s)
            {
                // Each text change rebuilds the table from scratch, dropping edited values from
                // it, from mapa and the old fields. Empty text leaves the shown table in place, and Clear relies on that when it
                // empties the field.
                String alfabet = s.toString();
                if (!alfabet.isEmpty()) {
                    panel.czytajPlikILiczPrawdopodobienstwo(alfabet);
                    List<ShannonFano.ElemTablicy> listaWierszy = panel.getTablica();
                    LinearLayout layoutPrawd = (LinearLayout) findViewById(R.id.layoutShannonFanoRow2Inflater);
                    layoutPrawd.removeAllViews();
                    listaPrawd.clear();
                    mapa.clear();
                    LinearLayout grid = new LinearLayout(getBaseContext());
                    grid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    grid.setOrientation(LinearLayout.VERTICAL);
                    // Leading column of labels "S" and "P(S)"; the P(S) field has its key listener
                    // removed, so it can't be typed into.
                    grid.addView(new HufAlfTextView(getBaseContext(), "S", 55, Gravity.CENTER, 0.4F));
                    GridEditText psView = new GridEditText(getBaseContext(), "P(S)", 55, Gravity.CENTER, 0.35F, true);
                    psView.setKeyListener(null);
                    grid.addView(psView);
                    layoutPrawd.addView(grid);

                    for (final ShannonFano.ElemTablicy o : listaWierszy) {
                        grid = new LinearLayout(getBaseContext());
                        grid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        grid.setOrientation(LinearLayout.VERTICAL);
                        grid.addView(new HufAlfTextView(getBaseContext(), String.valueOf(o.symbol), 55, Gravity.CENTER, 0.4f));
                        // Shows the rounded frequency. The watcher is added after construction, so
                        // only later changes to the text reach mapa.
                        GridEditText get = new GridEditText(getBaseContext(), String.valueOf(o.czestotliwosc), 55, Gravity.CENTER, 0.35f, edytuj);
                        get.addTextChangedListener(new TextWatcher()
                        {
                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                                BigDecimal czestotliwosc = BigDecimal.ZERO;
                                // Text that doesn't parse, such as empty or "-", is ignored, so
                                // mapa keeps the last valid value for the symbol and clearing a
                                // field does not undo an edit. "0.4" stores 0.4; values need not
                                // sum to 1.
                                try {
                                    czestotliwosc = BigDecimal.valueOf(Double.parseDouble(s.toString()));
                                    mapa.put(o.symbol, czestotliwosc);
                                }
                                catch (Exception e) {

                                }
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after)
                            {
                            }

                            public void afterTextChanged(Editable s)
                            {
                                // Runs after every change, writing all stored edits into the
                                // table, not only this field's.
                                aktualizujListe();
                            }
                        });
                        listaPrawd.add(get);
                        grid.addView(get);
                        layoutPrawd.addView(grid);
                    }
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // setText(null) fires the text watcher with empty text, which returns early, so
                // the fields and results are removed here instead.
                txtLiczbaKoduj.setText(null);
                LinearLayout layoutPrawd = (LinearLayout) findViewById(R.id.layoutShannonFanoRow2Inflater);
                layoutPrawd.removeAllViews();
                final TextView txtSrDlKodu = (TextView) findViewById(R.id.txtShannonFanoSredniaDlKodu);
                txtSrDlKodu.setText(null);
                final TextView txtEfektywnosc = (TextView) findViewById(R.id.txtShannonFanoEfektywnosc);
                txtEfektywnosc.setText(null);
                final TextView txtEntropia = (TextView) findViewById(R.id.txtShannonFanoEntropia);
                txtEntropia.setText(null);
                LinearLayout layoutKody = (LinearLayout) findViewById(R.id.layoutShannonFanoRow4Inflater);
                layoutKody.removeAllViews();
                // Clears the panel's own lists through its getters, so a Koduj press afterwards
                // finds lista empty and draws nothing.
                panel.getTablica().clear();
                panel.getLista().clear();
                listaPrawd.clear();
                mapa.clear();
            }
        });

        super.setupUI(findViewById(R.id.parent_shannon_fano));

        // Loads an ad into the layout's AdView.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Overwrites the frequency of each table entry whose symbol has a value in mapa; other entries
     * keep their computed value. The table is not re-sorted, so an edited entry keeps its place
     * and the split in shannonFanoKompresuj still follows the original order: raising the last
     * symbol to 0.9 does not move it to the front.
     */
    private void aktualizujListe() {
        List<ShannonFano.ElemTablicy> listaWierszy = panel.getTablica();
        for (ShannonFano.ElemTablicy e : listaWierszy) {
            if (mapa.containsKey(e.symbol)) {
                e.czestotliwosc = mapa.get(e.symbol);
            }
        }
    }
}
