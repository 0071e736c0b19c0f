package pl.weldalia.msappssoft.easycoding.algorithms.elias.gamma;

import java.util.ArrayList;

/**
 * Panel obslugi kodowania/dekodowania kodów Eliasa Gamma.
 *
 */
public class EliasGamma {

    private String wynik0 = ""; // (n-1) zer
    private String wynik1 = ""; // bity dwjkowe
    private long liczbaZdekodowana;

    /**
     * For 10 = 1010: wynik0 = "000", wynik1 = "1010". A value of 0 or less gives "" and "0".
     */
    public void koduj(Long liczba) {

        ArrayList<Long> tablica = new ArrayList<>(); //tutaj beda trafiać bity od najmniej znaczącego do najbardziej znaczącego
        int i;

        while (liczba > 0) {
            tablica.add(liczba % 2);
            liczba /= 2;
        }

        int n = tablica.size();

        String wynik = "";
        // One zero fewer than the bit count n.
        for (i = 0; i < n - 1; i++) {
            wynik = wynik.concat("0");
        }
        wynik0 = wynik;

        for (i = n - 1; i >= 0; i--) {
            wynik = wynik.concat(tablica.get(i).toString());
            wynik1 = wynik1.concat(tablica.get(i).toString());
        }

        if (wynik1.isEmpty()) {
            wynik1 = "0";
        }

    }

    /**
     * Reads the whole string as binary, so leading zeros add nothing: "0001010" and "1010" both
     * give 10. Only '1' adds, and a non-digit throws.
     */
    public void rozkoduj(String kod) {

        int kn = kod.length();
        int k = 0;
        liczbaZdekodowana = 0;
        for (int i = kn - 1; i >= 0; i--) {

            if (Long.parseLong(String.valueOf(kod.charAt(i))) == 1) {
                liczbaZdekodowana += Math.pow(2, k);
            }
            k++;

        }

    }

    public String getWynik0() {
        return wynik0;
    }

    public String getWynik1() {
        return wynik1;
    }

    public void setWynik0(String wynik0) {
        this.wynik0 = wynik0;
    }

    public void setWynik1(String wynik1) {
        this.wynik1 = wynik1;
    }

    public long getLiczbaZdekodowana() {
        return liczbaZdekodowana;
    }
}
