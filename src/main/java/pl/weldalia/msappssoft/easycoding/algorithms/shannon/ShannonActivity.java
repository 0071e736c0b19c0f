/*
 * Screen for building Shannon codes. Typing text makes the watcher count symbol probabilities into
 * the Shannon instance and draw a column of editable probability fields. Edits in those fields go
 * through mapa into the table's entries. The Code button checks the table, runs shannonKompresuj
 * and draws a row per symbol with its probability, code length, cumulative probability in decimal
 * and binary, and codeword, plus entropy, average length and efficiency. Clear empties the text,
 * every drawn layout and the shared lists. Code depends on the watcher having filled the table
 * first; an untouched screen is rejected by the size check.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.shannon;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class ShannonActivity extends BaseActivity {
	EditText txtLiczbaDekoduj, txtLiczbaKoduj;
	Button btnKoduj, btnDekoduj, btnClear, btnDekodujClear;
	CheckBox cbEdytuj;
	TextView txtWynikBin0, txtWynikBin1, txtWynikDekoduj;
	/**
	 * The single Shannon instance whose table and node list every handler reads or clears.
	 */
	Shannon panel;
	/**
	 * Screen density, handed to every GridTextView built for the code table.
	 */
	Float density = 0.0f;
	/**
	 * Whether probability fields accept input; applied to existing fields on toggle and to new
	 * fields as they are created.
	 */
	private Boolean edytuj = false;
	/**
	 * Probability fields currently shown, kept so the checkbox can enable or disable them all.
	 */
	private List<GridEditText> listaPrawd = new ArrayList<GridEditText>();
	/**
	 * Hand-edited probabilities keyed by symbol. Each re-count of the text and Clear drop them.
	 */
	private Map<Character, BigDecimal> mapa = new HashMap<Character, BigDecimal>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shannon);

		btnKoduj = (Button) findViewById(R.id.btnShannonKoduj);
		btnClear = (Button) findViewById(R.id.btnShannonKodujClear);
		txtLiczbaKoduj = (EditText) findViewById(R.id.txtShannonLiczba);
		cbEdytuj = (CheckBox) findViewById(R.id.cbShannonEdytujPrawd);
		panel = new Shannon(new ArrayList<Shannon.ElemTablicy>());

		density = getResources().getDisplayMetrics().density;

		cbEdytuj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the fields listed in listaPrawd change; the "P(S)" header field is not in
				// that list.
				edytuj = ((CheckBox) v).isChecked();
				for (GridEditText et : listaPrawd) {
					et.setEnabled(edytuj);
				}
			}
		});

		btnKoduj.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A single distinct symbol, or no text entered yet, leaves fewer than two entries,
				// so no code is built.
				if (panel.getTablica().size() < 2) {
					Toast t2 = Toast
							.makeText(ShannonActivity.this.getBaseContext(),
									ShannonActivity.this.getBaseContext()
											.getString(R.string.min_il),
									Toast.LENGTH_LONG);
					t2.show();
				} else if (czyZawieraZero()) {
					// A zero probability has no code of finite length.
					Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.min_val), Toast.LENGTH_LONG)
							.show();
				} else {
					// The getters below return values from this run, so it must come before any of
					// them is read.
					panel.shannonKompresuj();

					LinearLayout layoutKody = (LinearLayout) findViewById(R.id.layoutShannonRow4Inflater);
					layoutKody.removeAllViews();

					TextView txtSrDlKodu = (TextView) findViewById(R.id.txtShannonSredniaDlKodu);
					txtSrDlKodu.setText(String.valueOf(panel.getSredniaLiczbaBitow()));

					TextView txtEntropia = (TextView) findViewById(R.id.txtShannonEntropia);
					txtEntropia.setText(String.valueOf(panel.getSumaEntropii()));

					TextView txtEfektywnosc = (TextView) findViewById(R.id.txtShannonEfektywnosc);
					txtEfektywnosc.setText(String.valueOf(panel.getSprawnosc()));

					LinearLayout row;

					// The header row uses labels from string resources. Two column weights are
					// parsed from string resources with Float.valueOf, so those resources must
					// hold numbers.
					row = new LinearLayout(ShannonActivity.this
							.getBaseContext());
					row.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT));
					row.setWeightSum(2);

					row.addView(new GridTextView(
							ShannonActivity.this.getBaseContext(),
							ShannonActivity.this.getBaseContext().getString(
									R.string.xi), 55,
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,	0.37f, density));

					row.addView(new GridTextView(ShannonActivity.this
							.getBaseContext(), ShannonActivity.this
							.getBaseContext().getString(R.string.pxi), 155,
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0.36f, density));

					row.addView(new GridTextView(ShannonActivity.this
							.getBaseContext(), ShannonActivity.this
							.getBaseContext().getString(R.string.li), 155,
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0.37f, density));

					row.addView(new GridTextView(ShannonActivity.this
							.getBaseContext(), ShannonActivity.this
							.getBaseContext().getString(R.string.pi10), 155,
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
							Float.valueOf(ShannonActivity.this.getBaseContext().getString(R.string.dimpi10)), density));

					row.addView(new GridTextView(ShannonActivity.this
							.getBaseContext(), ShannonActivity.this
							.getBaseContext().getString(R.string.pi2), 155,
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
							Float.valueOf(ShannonActivity.this.getBaseContext().getString(R.string.dimpi2)), density));

					row.addView(new GridTextView(ShannonActivity.this
							.getBaseContext(), ShannonActivity.this
							.getBaseContext().getString(R.string.slowo_kodu),
							155, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0.34f, density));

					layoutKody.addView(row);
					// Rows follow getLista, which is already sorted by probability descending.
					for (Shannon.WezelDrzewa o : panel.getLista()) {

						// A symbol with probability 1 gets 0 bits and an empty codeword, so it
						// gets no row.
						if (o.kodSymbolu != null && !o.kodSymbolu.isEmpty()) {
							if (o.symbol != null) {
								row = new LinearLayout(
										ShannonActivity.this.getBaseContext());
								row.setLayoutParams(new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.MATCH_PARENT));
								row.setWeightSum(2);

								row.addView(new GridTextView(
										ShannonActivity.this.getBaseContext(),
										String.valueOf(o.symbol), 55,
										Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,	0.37f, density));

								row.addView(new GridTextView(ShannonActivity.this
										.getBaseContext(), String
										.valueOf(o.prawd), 155, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0.36f, density));

								row.addView(new GridTextView(ShannonActivity.this
										.getBaseContext(), String
										.valueOf(o.dlugoscKodu), 155, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0.37f, density));

								row.addView(new GridTextView(ShannonActivity.this
										.getBaseContext(), String
										.valueOf(o.prawdKum), 155, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
										Float.valueOf(ShannonActivity.this.getBaseContext().getString(R.string.dimpi10)), density));

								row.addView(new GridTextView(ShannonActivity.this
										.getBaseContext(), String
										.valueOf(o.prawdKumBin), 155, 2,
										Float.valueOf(ShannonActivity.this.getBaseContext().getString(R.string.dimpi2)), density));

								row.addView(new GridTextView(ShannonActivity.this
										.getBaseContext(), String
										.valueOf(o.kodSymbolu), 155, 2, 0.34f,	density));

								layoutKody.addView(row);
							}
						}
					}
				}
			}
		});

		txtLiczbaKoduj.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change re-counts the whole string, replacing tablica and any hand-edited
				// values it held; the edits in mapa and the old fields are dropped too.
				final String alfabet = s.toString();
				// An empty text leaves the table and the fields untouched. This is why Clear,
				// which sets the text to null, has to clear everything itself afterwards.
				if (alfabet.isEmpty())
					return;

				panel.czytajPlikILiczPrawdopodobienstwo(alfabet);
				List<Shannon.ElemTablicy> listaWierszy = panel.getTablica();

				final LinearLayout layoutPrawd = (LinearLayout) findViewById(R.id.layoutShannonRow2Inflater);
				// Old fields and edits are dropped before redrawing, so listaPrawd and mapa only
				// refer to symbols in the new table.
				layoutPrawd.removeAllViews();
				listaPrawd.clear();
				mapa.clear();

				LinearLayout grid = new LinearLayout(
						ShannonActivity.this.getBaseContext());
				grid.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				grid.setOrientation(LinearLayout.VERTICAL);
				grid.addView(new HufAlfTextView(ShannonActivity.this
						.getBaseContext(), "S", 55,
						Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
						0.4f));

				GridEditText psView = new GridEditText(
						ShannonActivity.this.getBaseContext(),
						"P(S)", 55,
						Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
						0.35f, true);
				// With no key listener the header cell shows "P(S)" but cannot be typed into.
				psView.setKeyListener(null);

				grid.addView(psView);

				layoutPrawd.addView(grid);

				for (final Shannon.ElemTablicy o : listaWierszy) {

					grid = new LinearLayout(ShannonActivity.this.getBaseContext());
					grid.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					grid.setOrientation(LinearLayout.VERTICAL);

					grid.addView(new HufAlfTextView(ShannonActivity.this
							.getBaseContext(), String.valueOf(o.symbol), 55,
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
							0.4f));

					// The field starts with the rounded counted probability. It is enabled
					// according to the checkbox's current state, so rebuilding rows keeps that
					// state.
					GridEditText get = new GridEditText(
							ShannonActivity.this.getBaseContext(),
							String.valueOf(o.czestotliwosc), 55,
							Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL,
							0.35f, edytuj);

					get.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(final CharSequence s,
								int start, int before, int count) {

							// Input that fails to parse, such as an empty field or ".", leaves the
							// symbol's previous mapa value in place. A typed 0 is stored and later
							// stops Code through czyZawieraZero.
							BigDecimal czestotliwosc = BigDecimal.ZERO;
							try {
								czestotliwosc = BigDecimal.valueOf(Double
										.parseDouble(s.toString()));
								mapa.put(o.symbol, czestotliwosc);
							} catch (Exception e) {
							}
						}

						@Override
						public void beforeTextChanged(CharSequence s,
								int start, int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// Runs after every keystroke, copying all edits gathered so far into
							// the table. The table is not re-sorted, so shannonKompresuj uses the
							// edited values in their original order.
							aktualizujListe();
						}
					});

					listaPrawd.add(get);
					grid.addView(get);

					layoutPrawd.addView(grid);
				}
			}
		});

		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This triggers the text watcher, which returns early on the empty string.
				txtLiczbaKoduj.setText(null);

				LinearLayout layoutPrawd = (LinearLayout) findViewById(R.id.layoutShannonRow2Inflater);
				layoutPrawd.removeAllViews();

				TextView txtSrDlKodu = (TextView) findViewById(R.id.txtShannonSredniaDlKodu);
				txtSrDlKodu.setText(null);
				TextView txtEfektywnosc = (TextView) findViewById(R.id.txtShannonEfektywnosc);
				txtEfektywnosc.setText(null);
				TextView txtEntropia = (TextView) findViewById(R.id.txtShannonEntropia);
				txtEntropia.setText(null);

				LinearLayout layoutKody = (LinearLayout) findViewById(R.id.layoutShannonRow4Inflater);
				layoutKody.removeAllViews();

				// Emptying the table makes the next Code press fail the size check until new text
				// is typed.
				panel.getTablica().clear();
				panel.getLista().clear();
				listaPrawd.clear();
				mapa.clear();
			}
		});

		super.setupUI(findViewById(R.id.parent_shannon));

	      // Loads a banner ad into the layout's AdView through Google Mobile Ads.
	      AdView mAdView = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
		
	}

	/**
	 * True if any probability is zero. compareTo ignores scale, so 0.00 counts as zero.
	 */
	private boolean czyZawieraZero() {
		// Checks the values in the table, including ones copied in from manual edits.
		for (Shannon.ElemTablicy e : panel.getTablica()) {
			if (e.czestotliwosc.compareTo(BigDecimal.ZERO) == 0)
				return true;
		}
		return false;
	}

	/**
	 * Overwrites the probability of each table entry whose symbol has an edit in mapa. Entries
	 * without an edit keep their counted value.
	 */
	private void aktualizujListe() {
		List<Shannon.ElemTablicy> listaWierszy = panel.getTablica();
		for (Shannon.ElemTablicy e : listaWierszy) {
			if (mapa.containsKey(e.symbol))
				e.czestotliwosc = mapa.get(e.symbol);
		}
	}
}
