/*
 * Builds a Shannon code from symbol probabilities. czytajPlikILiczPrawdopodobienstwo turns a
 * string into a table of per-symbol relative frequencies, sorted from most to least likely.
 * shannonKompresuj then walks that table in its current order. It gives each symbol a code length
 * of ceil(-log2 p) and a codeword taken from the binary expansion of the sum of the probabilities
 * before it. Entropy, average code length and efficiency are accumulated along the way and read
 * through the getters until the next run.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.shannon;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shannon {

	/**
	 * Held by reference: the list passed in is the one filled, cleared and returned by getTablica.
	 */
	private List<ElemTablicy> tablica;
	/**
	 * Code nodes rebuilt by every shannonKompresuj run.
	 */
	private List<WezelDrzewa> lista = new ArrayList<Shannon.WezelDrzewa>();
	private BigDecimal sumaEntropii = BigDecimal.ZERO;
	private BigDecimal sprawnosc = BigDecimal.ZERO;
	private Double sredniaLiczbaBitow = 0.0;
	
	public List<ElemTablicy> getTablica() {
		return tablica;
	}

	public Shannon(ArrayList<ElemTablicy> tablica) {
		this.tablica = tablica;
	}

	public class ElemTablicy {
		Character symbol;
		BigDecimal czestotliwosc;

		public ElemTablicy() {
		}

		public ElemTablicy(char symbol, BigDecimal bigDecimal) {
			this.symbol = symbol;
			this.czestotliwosc = bigDecimal;
		}
	}

	public class WezelDrzewa {
		int dlugoscKodu;

		Character symbol;
		BigDecimal prawd = BigDecimal.ZERO;
		BigDecimal prawdKum = BigDecimal.ZERO;

		String prawdKumBin = "0.";
		String kodSymbolu = "";
		BigDecimal entropia = BigDecimal.ZERO;

		@Override
		public boolean equals(Object obj) {
			WezelDrzewa other = (WezelDrzewa) obj;
			// Nodes compare equal by symbol alone.
			return this.symbol == null ? other.symbol == null : this.symbol.equals(other.symbol);
		}
		
		@Override
		public String toString() {
			return symbol + "," +
					prawd + "," +
					prawdKum + "," +
					kodSymbolu;
		}
	}

	/**
	 * Counts each character and stores count/length rounded to two decimals, so probabilities need
	 * not sum to 1. Example: "aab" gives a=0.67, b=0.33.
	 */
	public void czytajPlikILiczPrawdopodobienstwo(String alfabet) {
		tablica.clear();
		double size = 0;
		Map<Character, BigDecimal> set = new HashMap<Character, BigDecimal>();
		for (Character c : alfabet.toCharArray()) {
			if (!set.containsKey(c)) {
				set.put(c, BigDecimal.ONE);
			} else {
				set.put(c, set.get(c).add(BigDecimal.ONE));
			}
			size += 1;
		}

		for (Map.Entry<Character, BigDecimal> e : set.entrySet()) {
			tablica.add(new ElemTablicy(e.getKey(), BigDecimal.valueOf(
					e.getValue().doubleValue() / size)
					.setScale(2, RoundingMode.HALF_UP)));
		}

		// Most probable first, which the cumulative sums in shannonKompresuj rely on. Ties follow
		// HashMap iteration order.
		Collections.sort(tablica, new Comparator<ElemTablicy>() {
			@Override
			public int compare(ElemTablicy o1, ElemTablicy o2) {
				return o2.czestotliwosc.compareTo(o1.czestotliwosc);
			}
		});
	}

	public void shannonKompresuj() {
		// Totals restart so that repeated runs do not add to the last result.
		sredniaLiczbaBitow = 0.0;
		sumaEntropii = BigDecimal.ZERO;
		sprawnosc = BigDecimal.ZERO;
		lista.clear();
		
		for (int i = 0; i < tablica.size(); i++) {
			WezelDrzewa korzen = new WezelDrzewa();
			korzen.symbol = tablica.get(i).symbol;
			korzen.prawd = tablica.get(i).czestotliwosc;
			// code length = ceil(-log2(p))
			Integer liczbaBitow = BigDecimal
					.valueOf((Math.log(korzen.prawd.doubleValue()) / Math
							.log(2)) + 0.0000000001).negate()
					.setScale(0, RoundingMode.CEILING).intValue();

			// The cumulative probability is the sum of all earlier probabilities in table order.
			// Example: for 0.5, 0.3, 0.2 the values are 0, 0.5 and 0.8.
			if (i == 0) {
				korzen.prawdKum = BigDecimal.ZERO;
			} else {
				korzen.prawdKum = lista.get(i - 1).prawd
						.add(lista.get(i - 1).prawdKum);
			}

			double t = korzen.prawdKum.doubleValue();
			String slowoKodowe = "";
			int licznik = 0;
			// Doubling and taking the integer part yields binary digits of prawdKum. Example: 0.8
			// with 3 bits gives 1 (0.6), 1 (0.2), 0, so the codeword is "110".
			while (licznik < liczbaBitow) {
				licznik++;
				if (2 * t >= 1) {
					slowoKodowe += "1";
					t = 2 * t - 1;
				} else {
					slowoKodowe = slowoKodowe + "0";
					t = 2 * t;
				}
			}
			korzen.dlugoscKodu = liczbaBitow;
			korzen.kodSymbolu = slowoKodowe;

			korzen.prawdKumBin += slowoKodowe;

			// The term p*log2(p) is negative, which is why the sum is negated afterwards. Example:
			// p=0.5 gives -0.50000.
			korzen.entropia = BigDecimal
					.valueOf(((Math.log(korzen.prawd.doubleValue()) / Math
							.log(2)) + 0.0000000001)
							* korzen.prawd.doubleValue())
					.setScale(5, RoundingMode.HALF_UP).plus();

			sumaEntropii = sumaEntropii.add(korzen.entropia);
			lista.add(korzen);
			// L = sum of p_i * l_i.
			sredniaLiczbaBitow = sredniaLiczbaBitow + (korzen.prawd.doubleValue() * korzen.dlugoscKodu);
		}
		if(sumaEntropii.compareTo(BigDecimal.ZERO) < 0) sumaEntropii = sumaEntropii.negate();
		// Efficiency is entropy divided by average code length. Codes of no bits (every probability
		// 1) have L=0 and divide by 1, which gives 0.
		sprawnosc = sumaEntropii.divide(BigDecimal.valueOf(sredniaLiczbaBitow == 0.0 ? 1 : sredniaLiczbaBitow), 5, RoundingMode.HALF_UP);
		if (lista.size() > 1) {
			// Reorders the output by probability descending. Because Collections.sort is stable,
			// ties keep their table order.
			Collections.sort(lista, new Comparator<WezelDrzewa>() {
				@Override
				public int compare(WezelDrzewa o1, WezelDrzewa o2) {

					int wynik = o2.prawd.compareTo(o1.prawd);
					if (wynik == 0) {
						o2.prawdKum.compareTo(o1.prawdKum);
					} else {
						return wynik;
					}
					return wynik;
				}
			});
		}
	}

	public List<WezelDrzewa> getLista() {
		return lista;
	}

	public BigDecimal getSprawnosc() {
		return sprawnosc;
	}
	
	public BigDecimal getSumaEntropii() {
		return sumaEntropii;
	}

	public BigDecimal getSredniaLiczbaBitow() {
		// Rounded to two decimals only here; the stored double keeps full precision for sprawnosc.
		return BigDecimal.valueOf(sredniaLiczbaBitow.doubleValue()).setScale(2,
				RoundingMode.HALF_UP);
	}
	
	
}
