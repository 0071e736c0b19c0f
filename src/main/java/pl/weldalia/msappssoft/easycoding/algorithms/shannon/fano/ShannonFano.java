/*
 * Builds a two-level binary prefix code for the characters of a text and reports its average
 * length, entropy and efficiency. czytajPlikILiczPrawdopodobienstwo must run first: it fills
 * tablica with per-character frequencies sorted highest first. shannonFanoKompresuj then splits
 * that list once by running sum and appends a code to each entry based on its position within its
 * half. It turns every entry into a WezelDrzewa in lista and accumulates the totals that the
 * getters return. tablica is the very list given to the constructor, so a caller holding it sees,
 * and can change, the same entries between the two calls.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.shannon.fano;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShannonFano {

    /**
     * Result rows, rebuilt by each shannonFanoKompresuj call, one per tablica entry in the same
     * order.
     */
    private List<WezelDrzewa> lista = new ArrayList<>();
    private BigDecimal sumaEntropii = BigDecimal.ZERO;
    private BigDecimal sprawnosc = BigDecimal.ZERO;
    /**
     * Sum of p times code length over all symbols, kept as a double and rounded only in its
     * getter.
     */
    private Double sredniaLiczbaBitow = 0.;
    private List<ElemTablicy> tablica;

    /**
     * One input row: a symbol, its relative frequency and the code built for it; toString prints
     * symbol and code.
     */
    public class ElemTablicy {

		Character symbol;
        BigDecimal czestotliwosc;
        String kodSymbolu = "";
        List<ElemTablicy> lewaLista = new ArrayList<>();
        List<ElemTablicy> prawaLista = new ArrayList<>();

        public ElemTablicy() {
        }

        public ElemTablicy(char symbol, BigDecimal czestotliwosc) {
            this.symbol = symbol;
            this.czestotliwosc = czestotliwosc;
        }

		@Override
		public String toString() {
			return this.symbol + "," + this.kodSymbolu;
		}
    }

    /**
     * One output row; prawdKum holds p times code length, not a running total, and equality
     * compares only the symbol, with two null symbols counted equal.
     */
    public class WezelDrzewa {

		Character symbol;
        BigDecimal prawd = BigDecimal.ZERO;
        BigDecimal prawdKum = BigDecimal.ZERO;
        String kodSymbolu = "";
        BigDecimal entropia = BigDecimal.ZERO;
        WezelDrzewa lewy;
        WezelDrzewa prawy;

		@Override
		public boolean equals(Object obj)
		{
			WezelDrzewa other = (WezelDrzewa) obj;
			return this.symbol == null ? other.symbol == null : this.symbol.equals(other.symbol);
		}

		@Override
		public String toString() {
			return symbol + "," + prawd + "," + prawdKum + "," + kodSymbolu;
		}
    }

    public ShannonFano(ArrayList<ElemTablicy> tablica) {
        this.tablica = tablica;
    }

    /**
     * Counts each character, divides by the text length and rounds to two places HALF_UP, so "aab"
     * gives a=0.67 and b=0.33, and rounded values need not sum to 1. Empty text leaves tablica
     * empty. Symbols with equal frequency keep the HashMap's iteration order, because
     * Collections.sort is stable.
     */
    public void czytajPlikILiczPrawdopodobienstwo(String alfabet) {
        tablica.clear();
        double size = 0;
        Map<Character, BigDecimal> set = new HashMap<>();
        for (Character c : alfabet.toCharArray()) {
            if (!set.containsKey(c)) {
                set.put(c, BigDecimal.ONE);
            } else {
                set.put(c, set.get(c).add(BigDecimal.ONE));
            }
            size++;
        }
        for (Map.Entry<Character, BigDecimal> e : set.entrySet()) {
            tablica.add(new ElemTablicy(e.getKey(), BigDecimal.valueOf(e.getValue().doubleValue() / size).setScale(2, RoundingMode.HALF_UP)));
        }
        // Descending order matters: the split in shannonFanoKompresuj walks the list from the most
        // frequent symbol.
        Collections.sort(tablica, new Comparator<ElemTablicy>() {
            @Override
            public int compare(ElemTablicy o1, ElemTablicy o2) {
                return o2.czestotliwosc.compareTo(o1.czestotliwosc);
            }
        });
    }

    /**
     * Worked through for "aabc" (a 0.50, then two symbols at 0.25), the codes come out as 00, 01
     * and 1, the average is 1.75 bits, the entropy is 1.50000 and the efficiency is 0.85714.
     */
    public void shannonFanoKompresuj() {
        sredniaLiczbaBitow = 0.;
        sumaEntropii = BigDecimal.ZERO;
        sprawnosc = BigDecimal.ZERO;
        lista.clear();
        List<ElemTablicy> lewaLista = new ArrayList<>();
        List<ElemTablicy> prawaLista = new ArrayList<>();
        BigDecimal lewaSuma = BigDecimal.ZERO;
        BigDecimal prawaSuma = BigDecimal.ZERO;
        ElemTablicy elem;
        ElemTablicy elem2;
        // Each symbol in turn gets "0" and joins the left half until the left sum exceeds the sum
        // of all later symbols; those get "1". With a at 0.50, the left sum of 0.50 is not above
        // 0.50, the next symbol lifts it to 0.75 > 0.25, and the last symbol goes right. Every
        // entry's code is reset here, so repeated calls don't lengthen codes. If the sums never
        // exceed, as with all-zero frequencies, every symbol stays on the left.
        for (int i = 0; i < tablica.size(); ++i) {
            prawaSuma = BigDecimal.ZERO;
            elem = tablica.get(i);
            elem.kodSymbolu = "0";
            lewaLista.add(elem);
            lewaSuma = lewaSuma.add(elem.czestotliwosc);

            for (int j = i + 1; j < tablica.size(); ++j) {
                elem2 = tablica.get(j);
                prawaSuma = prawaSuma.add(elem2.czestotliwosc);
            }
            if (lewaSuma.compareTo(prawaSuma) > 0) {
                for (int j = i + 1; j < tablica.size(); ++j) {
                    elem2 = tablica.get(j);
                    elem2.kodSymbolu = "1";
                    prawaLista.add(elem2);
                }
                break;
            }
        }
        // Within each half, entry i gets "0" appended and each later entry gets "1", so entry i
        // ends with i ones then a zero, and the last entry ends with all ones: a half of three
        // gets suffixes 0, 10, 11. A one-entry half gets no suffix. The sums here don't affect
        // codes; lewaSuma runs over both halves and is only printed.
        lewaSuma = BigDecimal.ZERO;
        //rozdzielanie lewej listy
        for (int i = 0; i < lewaLista.size() - 1; ++i) {
            prawaSuma = BigDecimal.ZERO;
            elem = lewaLista.get(i);
            elem.kodSymbolu += "0";
            lewaSuma = lewaSuma.add(elem.czestotliwosc);
            for (int j = i + 1; j < lewaLista.size(); ++j) {
                elem2 = lewaLista.get(j);
                elem2.kodSymbolu += "1";
                prawaSuma = prawaSuma.add(elem2.czestotliwosc);
            }
        }
        //rozdzielanie prawej listy
        for (int i = 0; i < prawaLista.size() - 1; ++i) {
            prawaSuma = BigDecimal.ZERO;
            elem = prawaLista.get(i);
            elem.kodSymbolu += "0";
            lewaSuma = lewaSuma.add(elem.czestotliwosc);
            for (int j = i + 1; j < prawaLista.size(); ++j) {
                elem2 = prawaLista.get(j);
                elem2.kodSymbolu += "1";
                prawaSuma = prawaSuma.add(elem2.czestotliwosc);
            }
        }
        for (int k = 0; k < tablica.size(); ++k) {
            elem = tablica.get(k);
            WezelDrzewa korzen = new WezelDrzewa();
            korzen.symbol = elem.symbol;
            korzen.kodSymbolu = elem.kodSymbolu;
            korzen.prawd = elem.czestotliwosc;
            // p times code length, e.g. 0.25 with code "01" gives 0.50; these terms add up to the
            // average code length.
            korzen.prawdKum = elem.czestotliwosc.multiply(BigDecimal.valueOf(elem.kodSymbolu.length()));
            // A zero prawd adds nothing, as p * log2(p) tends to 0. A negative value makes this
            // NaN, and BigDecimal.valueOf then throws NumberFormatException.
            korzen.entropia = korzen.prawd.signum() == 0 ? BigDecimal.ZERO : BigDecimal.valueOf((Math.log(korzen.prawd.doubleValue()) / Math.log(2) + 1.0e-10) * korzen.prawd.doubleValue()).setScale(5, RoundingMode.HALF_UP).plus();
            sumaEntropii = sumaEntropii.add(korzen.entropia);
            sredniaLiczbaBitow += korzen.prawdKum.doubleValue();
            System.out.println("Wiersz: " + korzen.toString());
            lista.add(korzen);
        }
        System.out.println("lewaSuma: " + lewaSuma);
        // Each term is p*log2(p), negative for p below 1, so the sum is flipped to a positive
        // entropy: for "aabc" the terms are three times -0.50000, giving 1.50000.
        if (sumaEntropii.compareTo(BigDecimal.ZERO) < 0) {
            sumaEntropii = sumaEntropii.negate();
        }
        // Entropy over average length at five places, e.g. 1.5 / 1.75 gives 0.85714; a zero
        // average, as for an empty table, divides by 1 and yields 0.
        sprawnosc = sumaEntropii.divide(BigDecimal.valueOf(sredniaLiczbaBitow == 0.0 ? 1 : sredniaLiczbaBitow), 5, RoundingMode.HALF_UP);
        System.out.println("Średnia liczba bitów: " + sredniaLiczbaBitow);
        System.out.println("Suma entropii: " + sumaEntropii);
        System.out.println("Efektywnosc: " + sprawnosc);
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
        // Rounded to two places for display, e.g. 1.75.
        return BigDecimal.valueOf(sredniaLiczbaBitow).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Returns the live list, so clearing or editing it changes what the next compression uses.
     */
    public List<ElemTablicy> getTablica() {
        return tablica;
    }
}
