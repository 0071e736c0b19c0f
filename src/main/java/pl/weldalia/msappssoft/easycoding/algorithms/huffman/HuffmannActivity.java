/*
 * Screen where the user types a text, sees and can edit the probability of each distinct
 * character, and then builds and shows the Huffman tree, the code table and the statistics. Every
 * change to the text field makes the Huffman panel recount tablica and rebuilds a row of
 * probability fields. Typing in a probability field stores the parsed value in mapa and copies it
 * into tablica. The encode button checks tablica, calls tworzDrzewo, draws the tree into a new
 * bitmap for an ImageView, and fills in the statistics and code rows.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.huffman;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.weldalia.msappssoft.easycoding.GridEditText;
import pl.weldalia.msappssoft.easycoding.GridTextViewHuffman;
import pl.weldalia.msappssoft.easycoding.HufAlfTextView;
import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.BaseActivity;

public class HuffmannActivity extends BaseActivity {

	private Button btnKoduj;
	private Button btnClear;

	private EditText txtLiczbaKoduj;
	private CheckBox cbEdytuj;
	/**
	 * Holds the checkbox state, so probability fields created after a toggle start enabled or
	 * disabled to match it.
	 */
	private Boolean edytuj = false;
	/**
	 * The probability fields currently shown, kept so the checkbox can enable or disable all of
	 * them.
	 */
	private List<GridEditText> listaPrawd = new ArrayList<>();

	Integer size = 0;
	Integer fontSize = 0;
	Float density = 0.0f;
	private Huffman panel;
	private Bitmap bitmap;
	private ImageView imageView;

	/**
	 * Maps a symbol to the last probability successfully parsed from its field.
	 */
	private Map<Character, BigDecimal> mapa = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huffmann);

		btnKoduj = (Button) findViewById(R.id.btnHuffmanKoduj);
		btnClear = (Button) findViewById(R.id.btnHuffmanKodujClear);

		txtLiczbaKoduj = (EditText) findViewById(R.id.txtHuffmanLiczba);

		cbEdytuj = (CheckBox) findViewById(R.id.cbHuffmanEdytujPrawd);

		size = (int) getResources().getDimension(R.dimen.stdTextSize);
		density = getResources().getDisplayMetrics().density;
		fontSize = (int) getResources().getDimension(R.dimen.huffmanTreeTextSize);

		// The panel is never added to a layout; it does the computing and is drawn through onDraw
		// into a bitmap.
		panel = new Huffman(getBaseContext(), new ArrayList<Huffman.ElemTablicy>(), density, fontSize);

		cbEdytuj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edytuj = ((CheckBox) v).isChecked();
				for (GridEditText et : listaPrawd) {
					et.setEnabled(edytuj);
				}
			}
		});

		btnKoduj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fewer than two symbols cannot be joined, because tworzDrzewo takes two nodes in
				// each step.
				if (panel.getTablica().size() < 2) {
					Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.min_il), Toast.LENGTH_LONG)
							.show();
				} else if (czyZawieraZero()) {
					Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.min_val), Toast.LENGTH_LONG)
							.show();
				} else {
					panel.tworzDrzewo();

					// The bitmap grows with the node count, at 37 by 45 density-scaled units per
					// node.
					Float height = panel.getLista().size() * 37 * density;
					Float width = panel.getLista().size() * 45 * density;

					// jezeli ekran jest wiekszy niz panel to powieksz
					DisplayMetrics metrics = getResources().getDisplayMetrics();
					float dp = metrics.widthPixels / metrics.density;

					// A width below the screen width in dp is raised to that dp value; otherwise a
					// width below the pixel width is raised to the full pixel width. Example: 7
					// nodes at density 3 on a 1080-pixel screen give a width of 945, raised to
					// 1080, and a height of 777.
					if (width < dp) {
						width = dp;
					} else if (width < metrics.widthPixels) {
						width = (float) metrics.widthPixels;
					}

					// Recycles the previous tree bitmap before a new one takes its place.
					if (imageView != null && imageView.getDrawable() != null) {
						((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
					}
					imageView = (ImageView) findViewById(R.id.hufmannImageView);

					bitmap = Bitmap.createBitmap(width.intValue() + 5, height.intValue(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					// Draws straight onto the bitmap's canvas rather than through the view layout.
					panel.onDraw(canvas);
					imageView.setImageBitmap(bitmap);

					TextView txtLiczbaBitow = (TextView) findViewById(R.id.txtHuffmanLiczbaBitow);
					txtLiczbaBitow.setText(String.valueOf(panel.getSumaBitow()));

					TextView txtSrDlKodu = (TextView) findViewById(R.id.txtHuffmanSredniaDlKodu);
					txtSrDlKodu.setText(String.valueOf(panel.getLk()));

					TextView txtEntropia = (TextView) findViewById(R.id.txtHuffmanEntropia);
					txtEntropia.setText(String.valueOf(panel.getSumaEntropii()));

					TextView txtEfektywnosc = (TextView) findViewById(R.id.txtHuffmanEfektywnosc);
					txtEfektywnosc.setText(String.valueOf(panel.getSprawnosc()));

					LinearLayout layoutKody = (LinearLayout) findViewById(R.id.layoutHuffmanRow8Inflater);

					layoutKody.removeAllViews();

					LinearLayout row = new LinearLayout(getBaseContext());
					row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

					GridTextViewHuffman txt = new GridTextViewHuffman(getBaseContext(), getBaseContext().getString(R.string.symbol), 55, Gravity.CENTER, 0.65f, density);
					row.addView(txt);

					txt = new GridTextViewHuffman(getBaseContext(), getBaseContext().getString(R.string.kod_symbolu), 155, Gravity.CENTER, 0.5f, density);
					row.addView(txt);

					layoutKody.addView(row);

					// Lists leaves only, in lista's order of descending probability, below the
					// header row.
					for (Huffman.WezelDrzewa o : panel.getLista()) {
						if (o.kodSymbolu != null && !o.kodSymbolu.isEmpty() && o.symbol != null) {
							row = new LinearLayout(getBaseContext());
							row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

							txt = new GridTextViewHuffman(getBaseContext(), String.valueOf(o.symbol), 55, Gravity.CENTER, 0.65f, density);
							row.addView(txt);

							txt = new GridTextViewHuffman(getBaseContext(), String.valueOf(o.kodSymbolu), 155, Gravity.CENTER, 0.5f, density);
							row.addView(txt);

							layoutKody.addView(row);
						}
					}
				}
			}
		});

		txtLiczbaKoduj.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				// Every change rebuilds tablica and the grid from the whole text, which replaces
				// edited probabilities with counted ones, so the edits in mapa and the old fields
				// are dropped too.
				String msg = s.toString();

				// An empty text clears the table, the tree and every result.
				if (msg.isEmpty()) {
					czyscTabliceIWidok();
				} else {
					panel.czytajPlikILiczPrawdopodobienstwo(msg);
					List<Huffman.ElemTablicy> listaWierszy = panel.getTablica();

					LinearLayout layoutPrawd = (LinearLayout) findViewById(R.id.layoutHuffmanRow2Inflater);
					layoutPrawd.removeAllViews();
					listaPrawd.clear();
					mapa.clear();
					LinearLayout grid = new LinearLayout(getBaseContext());

					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					grid.setLayoutParams(param);
					grid.setOrientation(LinearLayout.VERTICAL);

					HufAlfTextView txt = new HufAlfTextView(getBaseContext(), "S", 55, Gravity.CENTER, 0.4f);
					grid.addView(txt);

					GridEditText edit = new GridEditText(getBaseContext(), "P(S)", 55, Gravity.CENTER, 0.35f, true);
					// The null key listener stops the P(S) header field from accepting typed
					// input.
					edit.setKeyListener(null);
					grid.addView(edit);

					layoutPrawd.addView(grid);

					for (final Huffman.ElemTablicy o : listaWierszy) {

						grid = new LinearLayout(getBaseContext());

						param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						grid.setLayoutParams(param);
						grid.setOrientation(LinearLayout.VERTICAL);

						txt = new HufAlfTextView(getBaseContext(), String.valueOf(o.symbol), 55, Gravity.CENTER, 0.4f);
						grid.addView(txt);

						// The field shows the counted probability and starts enabled only if
						// edytuj is set.
						final GridEditText get = new GridEditText(getBaseContext(), String.valueOf(o.czestotliwosc), 55, Gravity.CENTER, 0.35f, edytuj);

						get.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								BigDecimal czestotliwosc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);

								try {
									// If the text does not parse, the exception is ignored and
									// mapa keeps the earlier value for this symbol.
									czestotliwosc = BigDecimal.valueOf(Double.parseDouble(s.toString()));
									mapa.put(o.symbol, czestotliwosc);
								} catch (Exception e) {

								}
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
								// Copies mapa into tablica, so the edits are used by the next
								// tworzDrzewo.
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

		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				czyscWszystko();
			}
		});

		super.setupUI(findViewById(R.id.parent_huffman));

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	private void czyscWszystko() {
		// Emptying the field fires the text watcher's empty branch; the explicit call that follows
		// clears everything again.
		txtLiczbaKoduj.setText(null);
		czyscTabliceIWidok();
	}

	/**
	 * Also empties the panel's tablica and lista, so the next encode press reports fewer than two
	 * symbols until new text is typed.
	 */
	private void czyscTabliceIWidok() {
		LinearLayout layoutPrawd = (LinearLayout) findViewById(R.id.layoutHuffmanRow2Inflater);
		layoutPrawd.removeAllViews();

		ImageView imageView = (ImageView) findViewById(R.id.hufmannImageView);
		imageView.setImageDrawable(null);

		TextView txtSrDlKodu = (TextView) findViewById(R.id.txtHuffmanSredniaDlKodu);
		txtSrDlKodu.setText(null);

		TextView txtLiczbaBitow = (TextView) findViewById(R.id.txtHuffmanLiczbaBitow);
		txtLiczbaBitow.setText(null);

		TextView txtEfektywnosc = (TextView) findViewById(R.id.txtHuffmanEfektywnosc);
		txtEfektywnosc.setText(null);

		TextView txtEntropia = (TextView) findViewById(R.id.txtHuffmanEntropia);
		txtEntropia.setText(null);

		LinearLayout layoutKody = (LinearLayout) findViewById(R.id.layoutHuffmanRow8Inflater);
		layoutKody.removeAllViews();

		panel.getTablica().clear();
		panel.getLista().clear();

		listaPrawd.clear();

		mapa.clear();
	}

	/**
	 * Overwrites a row's probability only when mapa holds a value for its symbol; rows that were
	 * not edited keep their counted value.
	 */
	private void aktualizujListe() {
		List<Huffman.ElemTablicy> listaWierszy = panel.getTablica();

		for (Huffman.ElemTablicy e : listaWierszy) {

			if (mapa.containsKey(e.symbol)) {
				e.czestotliwosc = mapa.get(e.symbol);
			}
		}
	}

	/**
	 * Returns true if any probability is null or numerically zero; compareTo treats "0.00" and "0"
	 * alike.
	 */
	private boolean czyZawieraZero() {
		boolean czyZawieraZero = false;

		List<Huffman.ElemTablicy> listaWierszy = panel.getTablica();

		for (Huffman.ElemTablicy e : listaWierszy) {
			if (e.czestotliwosc == null || e.czestotliwosc.compareTo(BigDecimal.ZERO) == 0) {
				czyZawieraZero = true;
				break;
			}
		}

		return czyZawieraZero;
	}

	/**
	 * Returns true as soon as any probability is greater than 1.
	 */
	private boolean czyWiekszeOdJeden() {
		boolean czyWiekszeOdJeden = false;

		List<Huffman.ElemTablicy> listaWierszy = panel.getTablica();

		for (Huffman.ElemTablicy e : listaWierszy) {
			if (e.czestotliwosc.compareTo(BigDecimal.ONE) > 0) {
				czyWiekszeOdJeden = true;
				break;
			}
		}

		return czyWiekszeOdJeden;
	}
}
