/*
 * Converts numbers between decimal and another base in two modes the user toggles: decimal to base
 * through a DecToAnyCoder, and base to decimal through an AnyToDecCoder. Text watchers on the
 * number and base fields set field errors and enable or disable each mode's convert button as the
 * user types; they accept bases 2 to 32 other than 10. A convert click parses both fields and runs
 * the coder's koduj. It then reads the result strings and step lists back through getters to fill
 * summary lines with subscripted bases and to rebuild step tables for the integer and fractional
 * parts row by row. Clear buttons empty the fields, hide the result views and remove the generated
 * rows.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.decimal;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pl.weldalia.msappssoft.easycoding.GridTextViewNoBorder;
import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.algorithms.coders.AnyToDecCoder;
import pl.weldalia.msappssoft.easycoding.algorithms.coders.DecToAnyCoder;
import pl.weldalia.msappssoft.easycoding.algorithms.coders.Sign;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;
import pl.weldalia.msappssoft.easycoding.core.utilities.BorderSide;

/**
 * Holds every view reference and both coders as fields, all assigned in onCreate; the anonymous
 * watchers and click listeners read and write these fields directly.
 */
public class DecimalActivity extends BaseActivity {
    /**
     * The On pair switches modes, the Und pair are markers under the active mode button, Koduj and
     * Dekoduj run a conversion, and the two clear buttons reset their side.
     */
    private Button btnKodujOn;
    private Button btnDekodujOn;
    private Button btnKoduj;
    private Button btnClear;
    private Button btnKodujUnd;
    private Button btnDekodujUnd;
    private Button btnDekoduj;
    private Button btnDekodujClear;

    /**
     * Only one of these two containers takes space at a time; the mode toggles flip them between
     * VISIBLE and GONE.
     */
    private LinearLayout layoutEncode;
    private LinearLayout layoutDecode;

    private EditText txtLiczba;
    private EditText txtPodstawa;
    private TextView txtWynik;
    private TextView txtWynikFrac;
    private TextView txtWynikDec;
    private TextView lblFracPart;
    private TextView lblDecimalPart;
    private TextView txtInfoDecimal;
    private TextView lblDecMaxLength;
    private TextView lblDecAlfabet;
    private TextView lblOkres1;
    private TextView lblOkres2;

    /**
     * Passed unchanged as the density argument of every table cell built here; nothing in this
     * class changes it.
     */
    private Float density=0.0f; //standardDensity
    /**
     * Encode column weights for the step, remainder and symbol cells; the decode fraction table
     * also uses them, in the order third, first, second.
     */
    private Float firstCol=2.5f;
    private Float seconCol=1.5f;
    private Float thirdCol=1.0f;
    /**
     * Sum of the three encode weights, 5.0. It is passed as the weight of each table row inside
     * its container, as the third LayoutParams argument, not as a weightSum.
     */
    private Float weight_sum=(firstCol+seconCol+thirdCol);

    /**
     * One coder is kept for the activity's life; each encode click calls koduj on it and then
     * reads every displayed value through its getters, so the getters are read only after koduj.
     */
    private DecToAnyCoder koder=new DecToAnyCoder();


    private EditText txtLiczbaDekoduj;
    private EditText txtPodstawaDekoduj;
    private TextView txtWynikD;
    private TextView txtWynikDecD;
    private TextView txtWynikFracD;
    private TextView lblFracPartD;
    private TextView lblDecimalPartD;
    private TextView lblFracMaxLengthD;
    private TextView lblDecAlfabetD;

    /**
     * Decode integer-table weights for the input symbol, step and value columns; they also sum to
     * 5.0, matching the row weight the decode rows reuse.
     */
    private Float firstColD=1.0f;
    private Float seconColD=1.5f;
    private Float thirdColD=2.5f;

    /**
     * Besides converting, its valid method is what the decode number watcher uses to reject
     * malformed input.
     */
    private AnyToDecCoder dekoder=new AnyToDecCoder();

    /**
     * Looks up every view before attaching the mode toggles, watchers and click handlers, since
     * the listeners read the fields assigned here. It then hands the root view to setupUI and
     * loads the banner ad.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal);

        btnKodujOn=(Button)findViewById(R.id.dec_btnKodujOn);
        btnDekodujOn=(Button)findViewById(R.id.dec_btnDekodujOn);

        btnKodujUnd=(Button)findViewById(R.id.dec_btnEncodeUnderline);
        btnDekodujUnd=(Button)findViewById(R.id.dec_BtnDecodeUnderline);

        layoutEncode=(LinearLayout)findViewById(R.id.dec_layoutEncode);
        layoutDecode=(LinearLayout)findViewById(R.id.dec_layoutDecode);

        btnKoduj=(Button)findViewById(R.id.btnActBinKoduj);
        btnClear=(Button)findViewById(R.id.btnActBinKodujClear);
        txtLiczba=(EditText)findViewById(R.id.txtActBinLiczbaBinary);
        txtPodstawa=(EditText)findViewById(R.id.txtActBinPodstawaBinary);
        txtWynik=(TextView)findViewById(R.id.txtActBinWynikBinary);
        txtWynikDec=(TextView)findViewById(R.id.txtActBinWynikDec);
        txtWynikFrac=(TextView)findViewById(R.id.txtActBinWynikFrac);
        lblDecimalPart=(TextView)findViewById(R.id.lblDecimalPart);
        txtInfoDecimal=(TextView)findViewById(R.id.txtInfoDecimal);
        lblFracPart=(TextView)findViewById(R.id.lblFracPart);
        lblDecMaxLength=(TextView)findViewById(R.id.dec_max_length);
        lblDecAlfabet=(TextView)findViewById(R.id.lblDecAlfabet);
        lblOkres1=(TextView)findViewById(R.id.dec_lblOkres1);
        lblOkres2=(TextView)findViewById(R.id.dec_lblOkres2);

        btnDekoduj=(Button)findViewById(R.id.dec_btnDekoduj);
        btnDekodujClear=(Button)findViewById(R.id.dec_btnDekodujClean);
        txtLiczbaDekoduj=(EditText)findViewById(R.id.dec_txtLiczbaDekoduj);
        txtPodstawaDekoduj=(EditText)findViewById(R.id.dec_txtPodstawaDekoduj);
        txtWynikD=(TextView)findViewById(R.id.dec_txtWynikDekoduj);
        txtWynikDecD=(TextView)findViewById(R.id.dec_txtWynikDecDekoduj);
        txtWynikFracD=(TextView)findViewById(R.id.dec_txtWynikFracDekoduj);
        lblDecimalPartD=(TextView) findViewById(R.id.dec_lblDecimalPartDekoduj);
        lblFracPartD=(TextView)findViewById(R.id.dec_lblFracPartDekoduj);
        lblFracMaxLengthD=(TextView)findViewById(R.id.dec_lblFracMaxLength);
        lblDecAlfabetD=(TextView)findViewById(R.id.dec_lblAlfabetDekoduj);

        // Picking encode disables its own button so the active mode can't be chosen again, and
        // re-enables the other. The markers use INVISIBLE so they keep their space, while the mode
        // layouts use GONE so only one takes room.
        btnKodujOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDekodujOn.setEnabled(true);
                btnKodujOn.setEnabled(false);

                btnKodujUnd.setVisibility(View.VISIBLE);
                btnDekodujUnd.setVisibility(View.INVISIBLE);

                layoutEncode.setVisibility(View.VISIBLE);
                layoutDecode.setVisibility(View.GONE);
            }
        });
        // Mirror of the encode toggle for decode mode.
        btnDekodujOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnKodujOn.setEnabled(true);
                btnDekodujOn.setEnabled(false);

                btnKodujUnd.setVisibility(View.INVISIBLE);
                btnDekodujUnd.setVisibility(View.VISIBLE);

                layoutEncode.setVisibility(View.GONE);
                layoutDecode.setVisibility(View.VISIBLE);
            }
        });      /*Switch*/

        // Validates the encode base on each edit. Empty text is skipped, leaving the button as it
        // was; otherwise the base must be 2 to 32 and not 10. For example "1" and "33" set an
        // error and disable Koduj, while "16" enables it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Abort if field is empty
                Boolean enable=true;
                if(s.length() != 0) {
                    // A long entry such as "1234567890" would overflow parseInt; czytajPodstawe
                    // turns it into Integer.MAX_VALUE, which then fails the >32 check.
                    Integer base = czytajPodstawe(s.toString());
                    // The checks form one else-if chain, so each edit sets at most one error
                    // message.
                    if (base<=1){
                        txtPodstawa.setError(getResources().getString(R.string.error_eq_lt_1));
                        enable=false;
                    }
                    else if (base==10){
                        txtPodstawa.setError(getResources().getString(R.string.error_eq_10));
                        enable=false;
                    }
                    else if (base > 32) {
                        txtPodstawa.setError(getResources().getString(R.string.error_gt_32));
                        enable=false;
                    }
                    // On a valid base both inner branches end with Koduj enabled.
                    if (enable) {
                        if (txtPodstawa.getError() == null) {
                            btnKoduj.setEnabled(true);
                        } else
                            btnKoduj.setEnabled(enable);
                    } else btnKoduj.setEnabled(enable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        txtPodstawa.addTextChangedListener(watcher);

        // Caps the decimal input at 18 characters.
        txtLiczba.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nineteen or more characters set the length error and disable Koduj. Within the
                // cap the button is re-enabled only while the base field shows no error; otherwise
                // its state is left as it was.
                if (s.length()>18) {
                    txtLiczba.setError(getResources().getString(R.string.error_max_length_20));
                    btnKoduj.setEnabled(false);
                }
                else {
                    if (txtPodstawa.getError()==null)
                        btnKoduj.setEnabled(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Checks for empty fields itself, because both watchers skip empty text and so can leave
        // the button enabled. The base text goes straight to parseInt here.
        btnKoduj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                if ((txtLiczba.getText() != null)&& (txtPodstawa.getText() != null)) {
                    if ((txtLiczba.getText().length() != 0) && (txtPodstawa.getText().length() != 0)) {
                        String liczba = (txtLiczba.getText().toString());
                        Integer podstawa = Integer.parseInt(txtPodstawa.getText().toString());

                        // koduj fills the coder's result and step lists; everything shown below is
                        // read from the coder afterwards.
                        koder.koduj(liczba, podstawa);

                        // With a null result no output is touched, so views from an earlier
                        // conversion stay as they were.
                        if (koder.getWynik()!=null) {

                            // Summary in subscript notation: for input 25 and base 16 it reads
                            // (25)₁₀ = (result)₁₆, with each base in a small subscript.
                            txtWynik.setText(Html.fromHtml("("+ liczba + ")<sub><small>10</small></sub>" + " = " + "" +
                                    "(" + koder.getWynik() + ")" + "<sub><small>" + podstawa + "<small></sub>"));

                            // Both tables are emptied before they are rebuilt, so repeated clicks
                            // replace the rows instead of appending to them.
                            LinearLayout layoutDecInflater=(LinearLayout)findViewById(R.id.layoutBinaryCodeDecInflater);
                            layoutDecInflater.removeAllViews();

                            LinearLayout layoutFracInflater=(LinearLayout)findViewById(R.id.layoutBinaryCodeFracInflater);
                            layoutFracInflater.removeAllViews();

                            // This shows txtInfoDecimal, which the empty-steps branch below may
                            // hide again; the hide only sticks because it runs after this call.
                            setDecimalVisibility(View.VISIBLE);

                            LinearLayout gridRowDec= new LinearLayout(getBaseContext());


                            // A single LayoutParams object is shared by the header row and every
                            // step row of both tables.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, // width
                                    ViewGroup.LayoutParams.WRAP_CONTENT, // height
                                    weight_sum
                            );

                            gridRowDec.setLayoutParams(params);

                            // For bases above 10 the label shows the resource prefix followed by
                            // Sign.printSigns(podstawa); for lower bases it is hidden.
                            if (podstawa > 10){
                                lblDecAlfabet.setVisibility(View.VISIBLE);
                                lblDecAlfabet.setText(getResources().getString(R.string.dec_base_signs) + Sign.printSigns(podstawa));
                            } else lblDecAlfabet.setVisibility(View.GONE);

                            // The header row is added only when there are integer-part steps. With
                            // none, the explanation text is hidden and the loop below adds
                            // nothing.
                            if (!koder.getDzialaniaCalk().isEmpty()) {
                                gridRowDec.addView(createTextView(R.string.lbl_dzialanie, 20, Gravity.START, firstCol, density,BorderSide.BOTTOM));
                                gridRowDec.addView(createTextView(R.string.lbl_reszta, 20, Gravity.START, seconCol, density,BorderSide.BOTTOM));
                                gridRowDec.addView(createTextView(R.string.lbl_reszta_znak, 20, Gravity.START, thirdCol, density,BorderSide.BOTTOM));

                                layoutDecInflater.addView(gridRowDec);
                            }
                            else txtInfoDecimal.setVisibility(View.GONE);


                            // Each step becomes one row of operation, remainder and remainder
                            // symbol. Row i reads index i of all three lists, so the two remainder
                            // lists must be at least as long as the step list.
                            for (int i=0 ; i<koder.getDzialaniaCalk().size();i++){
                                LinearLayout gridRow= new LinearLayout(getBaseContext());

                                gridRow.setLayoutParams(params);

                                gridRow.addView(createTextView(koder.getDzialaniaCalk().get(i), 20, Gravity.END, firstCol, density,BorderSide.RIGHT));
                                gridRow.addView(createTextView(koder.getWynikiCalk().get(i), 20, Gravity.START, seconCol, density));
                                gridRow.addView(createTextView(koder.getWynikiCalkSymb().get(i), 20, Gravity.START, thirdCol, density,BorderSide.LEFT));
                                layoutDecInflater.addView(gridRow);
                            }
                                // Summary for the integer part alone, in the same subscript form
                                // as the full result.
                                txtWynikDec.setText(Html.fromHtml("("+ koder.getDecCalkowita() + ")<sub><small>10</small></sub>" + " = " + "" +
                                        "(" + koder.getWynikCal() + ")" + "<sub><small>" + podstawa + "<small></sub>"));

                          // The fraction section is built only when the coder returns a fractional
                          // result; getLicznik is printed after "0," on the decimal side.
                          if (koder.getWynikFrac() != null) {
                              txtWynikFrac.setText(Html.fromHtml("(0," + koder.getLicznik() + ")<sub><small>10</small></sub>" + " = " + "" +
                                      "(0," + koder.getWynikFrac() + ")" + "<sub><small>" + podstawa + "<small></sub>"));
                              setFracVisibility(View.VISIBLE);
                              // A "(" in the fractional result marks a repeating period, so both
                              // period labels are shown; otherwise they are hidden.
                              int okres = koder.getWynikFrac().contains("(") ? View.VISIBLE : View.GONE;
                              lblOkres1.setVisibility(okres);
                              lblOkres2.setVisibility(okres);
                              LinearLayout gridRowFrac= new LinearLayout(getBaseContext());



                              gridRowFrac.setLayoutParams(params);

                              // Fraction header labels: operation, integer part and symbol, laid
                              // out with the same weights as the integer table.
                              gridRowFrac.addView(createTextView(R.string.lbl_dzialanie, 20, Gravity.START, firstCol, density,BorderSide.BOTTOM));
                              gridRowFrac.addView(createTextView(R.string.lbl_czesc_calkwita, 20, Gravity.START, seconCol, density,BorderSide.BOTTOM));
                              gridRowFrac.addView(createTextView(R.string.lbl_reszta_znak, 20, Gravity.START, thirdCol, density,BorderSide.BOTTOM));

                              layoutFracInflater.addView(gridRowFrac);

                              // One row per fraction step, again indexing three lists together by
                              // i.
                              for (int i=0;i<koder.getDzialaniaFract().size();i++) {
                                  LinearLayout gridRowFrac1 = new LinearLayout(getBaseContext());

                                  gridRowFrac1.setLayoutParams(params);

                                  gridRowFrac1.addView(createTextView(koder.getDzialaniaFract().get(i), 20, Gravity.START, firstCol, density,BorderSide.RIGHT));
                                  gridRowFrac1.addView(createTextView(koder.getWynikiFract().get(i), 20, Gravity.START, seconCol, density));
                                  gridRowFrac1.addView(createTextView(koder.getWynikiFractSymb().get(i), 20, Gravity.START, thirdCol, density,BorderSide.LEFT));
                                  layoutFracInflater.addView(gridRowFrac1);
                                  // Index 19 is the twentieth row, so only an expansion of at
                                  // least twenty steps reveals the max-length label; shorter ones
                                  // keep it hidden because setFracVisibility hid it first.
                                  if (i==19)
                                  lblDecMaxLength.setVisibility(View.VISIBLE);
                              }
                          } else {
                              // An integer hides the fraction output of an earlier number.
                              setFracVisibility(View.GONE);
                              lblOkres1.setVisibility(View.GONE);
                              lblOkres2.setVisibility(View.GONE);
                          }
                        }
                    }
                }
            }
        });
        // Koduj is enabled directly. Setting the fields to null then fires their watchers with
        // empty text: the base watcher ignores it, and the number watcher re-enables Koduj only if
        // the base shows no error.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnKoduj.setEnabled(true);

                setDecimalVisibility(View.GONE);
                setFracVisibility(View.GONE);

                lblDecAlfabet.setText(null);
                lblDecAlfabet.setVisibility(View.GONE);

                txtLiczba.setText(null);
                txtPodstawa.setText(null);
                txtWynik.setText(null);

                lblOkres1.setVisibility(View.GONE);
                lblOkres2.setVisibility(View.GONE);

                // The generated step rows are removed here, since hiding the headings alone would
                // leave the rows on screen.
                LinearLayout layoutBinaryDec=(LinearLayout)findViewById(R.id.layoutBinaryCodeDecInflater);
                layoutBinaryDec.removeAllViews();

                LinearLayout layoutBinaryFrac=(LinearLayout)findViewById(R.id.layoutBinaryCodeFracInflater);
                layoutBinaryFrac.removeAllViews();
            }
        });

        // Applies the same range checks as the encode base watcher. When the base is in range and
        // a number is already typed, it also checks every digit of that number against the new
        // base, so changing the base can flag a number entered earlier.
        TextWatcher watcherDekoduj = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Abort if field is empty
                Boolean enable=true;
                if(s.length() != 0) {
                    Integer base = czytajPodstawe(s.toString());
                    if (base<=1){
                        txtPodstawaDekoduj.setError(getResources().getString(R.string.error_eq_lt_1));
                        enable=false;
                    }
                    else if (base==10){
                        txtPodstawaDekoduj.setError(getResources().getString(R.string.error_eq_10));
                        enable=false;
                    }
                    else if (base>32) {
                        txtPodstawaDekoduj.setError(getResources().getString(R.string.error_gt_32));
                        enable=false;
                    }

                    else {
                        if (txtLiczbaDekoduj.getText().toString().length() > 0) {
                            // The minus sign and both separators are removed first, so "-1A,5" is
                            // scanned as "1A5". The first character whose Sign.val is at or above
                            // the base ends the scan and is named in the error.
                            String dzies = (txtLiczbaDekoduj.getText().toString()).replace("-", "").replace(".", "").replace(",", "");

                            for (int i = 0, len = dzies.length(); i < len; i++) {
                                if (Sign.val(dzies.charAt(i)) >= base) {
                                    txtLiczbaDekoduj.setError(getResources().getString(R.string.error_base_exceed) + " "+ dzies.charAt(i) + " " + getResources().getString(R.string.error_base_exceed2));
                                    enable=false;
                                    break;
                                }
                            }

                        }

                    }
                    if (enable) {
                        if (txtLiczbaDekoduj.getError() == null) {
                            btnDekoduj.setEnabled(true);
                        } else
                            btnDekoduj.setEnabled(enable);
                    } else btnDekoduj.setEnabled(enable);
                }}

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        txtPodstawaDekoduj.addTextChangedListener(watcherDekoduj);

        // Input of 1 to 18 characters is checked by dekoder.valid and, if a base is typed, digit
        // by digit against that base. Longer input gets the length error, and empty input sets no
        // error.
        txtLiczbaDekoduj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               Boolean enable=true;
                if (s.length()>0 && s.length()<=18) {
                    // A failed valid check skips the digit scan, so only the invalid-input message
                    // is shown.
                    if (!dekoder.valid(s.toString())) {
                        txtLiczbaDekoduj.setError(getResources().getString(R.string.error_invalid_input));
                        enable=false;
                    }
                    else {
                        if (txtPodstawaDekoduj.getText().toString().length() > 0) {
                            String dzies = (s.toString()).replace("-", "").replace(".", "").replace(",", "");
                            // The base is read again from its field at each edit, so the scan
                            // always uses the base currently typed.
                            Integer base = czytajPodstawe(txtPodstawaDekoduj.getText().toString());

                            for (int i = 0, len = dzies.length(); i < len; i++) {
                                if (Sign.val(dzies.charAt(i)) >= base) {
                                    txtLiczbaDekoduj.setError(getResources().getString(R.string.error_base_exceed) + " "+ dzies.charAt(i) + " " + getResources().getString(R.string.error_base_exceed2));
                                    enable=false;
                                    break;
                                }
                            }

                        }

                    }
                } else {
                    // Empty text matches neither branch, so it sets no error and leaves enable
                    // true.
                    if (s.length() > 18){
                        txtLiczbaDekoduj.setError(getResources().getString(R.string.error_max_length_20));
                        enable=false;
                    }
                }

                if (enable) {
                    if (txtPodstawaDekoduj.getError()==null)
                        btnDekoduj.setEnabled(true);
                    else btnDekoduj.setEnabled(enable);
                }
                else btnDekoduj.setEnabled(enable);
            }
            // Setting the text from inside afterTextChanged fires every watcher on this field
            // again. On that second pass the text is already upper case, so the equality check
            // ends the recursion after one round. For example, "1f" becomes "1F". The cursor is
            // put back where it was, so typing goes on after it.
            @Override
            public void afterTextChanged(Editable et) {
                String s = et.toString();
                if(!s.equals(s.toUpperCase()))
                {
                    s = s.toUpperCase();
                    int kursor = txtLiczbaDekoduj.getSelectionStart();
                    txtLiczbaDekoduj.setText(s);
                    txtLiczbaDekoduj.setSelection(kursor);
                }
            }
        });

        // Mirrors the encode handler using the decoder's getters. Here the integer table always
        // gets its header row, and its rows show the input symbol, the operation and the value.
        btnDekoduj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vi) {
                if ((txtLiczbaDekoduj.getText() != null)&& (txtPodstawaDekoduj.getText() != null)) {
                    if ((txtLiczbaDekoduj.getText().length() != 0) && (txtPodstawaDekoduj.getText().length() != 0)) {
                        String liczba = (txtLiczbaDekoduj.getText().toString());
                        Integer podstawa = Integer.parseInt(txtPodstawaDekoduj.getText().toString());

                        // koduj must run before any dekoder getter below is read, because they
                        // return what this call produced.
                        dekoder.koduj(liczba, podstawa);

                        if (dekoder.getWynik()!=null) {

                            // The summary reads the other way: for input 1F and base 16 it shows
                            // (1F)₁₆ = (result)₁₀.
                            txtWynikD.setText(Html.fromHtml("("+ liczba + ")"+"<sub><small>" + podstawa + "</small></sub>"+ " = " +
                                    "(" + dekoder.getWynik() + ")<sub><small>10<small></sub>"));

                            LinearLayout layoutDecInflater=(LinearLayout)findViewById(R.id.dec_layoutDecInflaterDekoduj);
                            layoutDecInflater.removeAllViews();

                            LinearLayout layoutFracInflater=(LinearLayout)findViewById(R.id.dec_layoutFracCodeInflaterDekoduj);
                            layoutFracInflater.removeAllViews();

                            setDecimalVisibilityDekoduj(View.VISIBLE);

                            LinearLayout gridRowDec= new LinearLayout(getBaseContext());


                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, // width
                                    ViewGroup.LayoutParams.WRAP_CONTENT, // height
                                    weight_sum
                            );

                            gridRowDec.setLayoutParams(params);

                            if (podstawa > 10){
                                lblDecAlfabetD.setVisibility(View.VISIBLE);
                                lblDecAlfabetD.setText(getResources().getString(R.string.dec_base_signs) + Sign.printSigns(podstawa));
                            } else lblDecAlfabetD.setVisibility(View.GONE);

                            gridRowDec.addView(createTextView(R.string.lbl_reszta_znak, 20, Gravity.START, firstColD, density,BorderSide.BOTTOM));
                            gridRowDec.addView(createTextView(R.string.lbl_dzialanie, 20, Gravity.START, seconColD, density,BorderSide.BOTTOM));
                            gridRowDec.addView(createTextView(R.string.lbl_wartosc, 20, Gravity.START, thirdColD, density,BorderSide.BOTTOM));

                            layoutDecInflater.addView(gridRowDec);


                            // Row i reads index i of the symbol and value lists, so they must be
                            // at least as long as the operation list.
                            for (int i=0 ; i<dekoder.getDzialaniaCalk().size();i++){
                                LinearLayout gridRow= new LinearLayout(getBaseContext());

                                gridRow.setLayoutParams(params);

                                gridRow.addView(createTextView(dekoder.getWejscieCalkSymb().get(i), 20, Gravity.START, firstColD, density,BorderSide.RIGHT));
                                gridRow.addView(createTextView(dekoder.getDzialaniaCalk().get(i), 20, Gravity.START, seconColD, density,BorderSide.RIGHT));
                                gridRow.addView(createTextView(dekoder.getWynikiCalk().get(i), 20, Gravity.START, thirdColD, density));


                                layoutDecInflater.addView(gridRow);
                            }
                            txtWynikDecD.setText(Html.fromHtml("("+ dekoder.getDecCalkowita() + ")" +"<sub><small>" + podstawa + "</small></sub>"+ " = " +
                                    "(" + dekoder.getWynikCal() + ")<sub><small>10<small></sub>"));

                            // The decode fraction section depends on getLicznik rather than on the
                            // fractional result. The decimal fraction result has its '.' replaced
                            // by ',' for display.
                            if (dekoder.getLicznik() != null) {
                                txtWynikFracD.setText(Html.fromHtml("(0." + dekoder.getLicznik() + ")"+"<sub><small>" + podstawa + "</small></sub>"+ " = "  +
                                        "("+dekoder.getWynikFrac().replace(".",",")+")<sub><small>10</small></sub>"));
                                setFracVisibilityDekoduj(View.VISIBLE);

                                LinearLayout gridRowFrac= new LinearLayout(getBaseContext());



                                gridRowFrac.setLayoutParams(params);

                                // The header reuses the encode weights in the order 1.0, 2.5, 1.5,
                                // so the symbol column is the narrowest and the operation column
                                // the widest.
                                gridRowFrac.addView(createTextView(R.string.lbl_reszta_znak, 20, Gravity.START, thirdCol, density,BorderSide.BOTTOM));
                                gridRowFrac.addView(createTextView(R.string.lbl_dzialanie, 20, Gravity.START, firstCol, density,BorderSide.BOTTOM));
                                gridRowFrac.addView(createTextView(R.string.lbl_wartosc, 20, Gravity.START, seconCol, density,BorderSide.BOTTOM));

                                layoutFracInflater.addView(gridRowFrac);

                                for (int i=0;i<dekoder.getDzialaniaFract().size();i++) {
                                    LinearLayout gridRowFrac1 = new LinearLayout(getBaseContext());

                                    gridRowFrac1.setLayoutParams(params);

                                    gridRowFrac1.addView(createTextView(dekoder.getWejscieFractSymb().get(i), 20, Gravity.START, thirdCol,density,BorderSide.RIGHT));
                                    gridRowFrac1.addView(createTextView(dekoder.getDzialaniaFract().get(i), 20, Gravity.START, firstCol,density,BorderSide.RIGHT));
                                    gridRowFrac1.addView(createTextView(dekoder.getWynikiFract().get(i), 20, Gravity.START, seconCol, density));
                                    layoutFracInflater.addView(gridRowFrac1);
                                    // The twentieth fraction row reveals the decode max-length
                                    // label, hidden again by the next setFracVisibilityDekoduj
                                    // call.
                                    if (i==19)
                                        lblFracMaxLengthD.setVisibility(View.VISIBLE);
                                }
                            } else setFracVisibilityDekoduj(View.GONE);
                        }
                    }
                }
            }
        });
        // Resets only the decode side; the period labels belong to encode mode and are not touched
        // here. Clearing the number field runs its watcher, whose afterTextChanged leaves empty
        // text unchanged.
        btnDekodujClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDekoduj.setEnabled(true);

                setDecimalVisibilityDekoduj(View.GONE);
                setFracVisibilityDekoduj(View.GONE);

                lblDecAlfabetD.setText(null);
                lblDecAlfabetD.setVisibility(View.GONE);

                txtLiczbaDekoduj.setText(null);
                txtPodstawaDekoduj.setText(null);
                txtWynikD.setText(null);

                LinearLayout layoutBinaryDec=(LinearLayout)findViewById(R.id.dec_layoutDecInflaterDekoduj);
                layoutBinaryDec.removeAllViews();

                LinearLayout layoutBinaryFrac=(LinearLayout)findViewById(R.id.dec_layoutFracCodeInflaterDekoduj);
                layoutBinaryFrac.removeAllViews();
            }
        });

        // setupUI receives the screen's root view once every listener is attached.
        super.setupUI(findViewById(R.id.parent_decimal));

        // A default AdRequest loads the banner declared in the layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * Reads a base field. Ten or more digits are past any accepted base, and past the int range.
     */
    private static Integer czytajPodstawe(String podstawa) {
        // Nine digits reach at most 999999999, which fits an int. For example "123456789" parses
        // normally and is then rejected by the watchers' >32 check.
        return podstawa.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(podstawa);
    }
    /**
     * Shows or hides the encode integer-part heading, explanation and summary together.
     */
    private void setDecimalVisibility(int i){
        lblDecimalPart.setVisibility(i);
        txtInfoDecimal.setVisibility(i);
        txtWynikDec.setVisibility(i);
    }
    /**
     * This also hides the max-length label, which the twentieth fraction step shows again.
     */
    private void setFracVisibility(int i){
        lblFracPart.setVisibility(i);
        txtWynikFrac.setVisibility(i);
        lblDecMaxLength.setVisibility(View.GONE);

    }
    /**
     * Decode counterpart of setDecimalVisibility; the decode side has no explanation text to
     * toggle.
     */
    private void setDecimalVisibilityDekoduj(int i){

        lblDecimalPartD.setVisibility(i);
        txtWynikDecD.setVisibility(i);
    }
    /**
     * This also hides the decode max-length label, which the twentieth fraction step shows again.
     */
    private void setFracVisibilityDekoduj(int i){

        lblFracPartD.setVisibility(i);
        txtWynikFracD.setVisibility(i);
        lblFracMaxLengthD.setVisibility(View.GONE);
    }
    /**
     * Builds one table cell from literal step text on the base context, passing any BorderSide
     * values through, possibly none.
     */
    private GridTextViewNoBorder createTextView(String text, int minWidth, int gravity, float weight, float density, BorderSide... bside){
        return new GridTextViewNoBorder(getBaseContext(), text,minWidth, gravity, weight, density, bside);
    }
    /**
     * Same as the overload above, but it first resolves a string resource id; the header rows use
     * this form.
     */
    private GridTextViewNoBorder createTextView(int r_int, int minWidth, int gravity, float weight, float density, BorderSide... bside){
        return new GridTextViewNoBorder(getBaseContext(), getBaseContext().getString(r_int), minWidth, gravity, weight, density, bside);
    }
}
