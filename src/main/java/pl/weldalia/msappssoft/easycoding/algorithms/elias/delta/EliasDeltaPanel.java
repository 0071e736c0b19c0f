/*
 * Builds and reads Elias delta codes held as strings of '0' and '1'. koduj splits a number into
 * three strings read through the getters: wynik0 (zeros, one fewer than the bit count of the
 * length), wynik1 (the length in binary) and wynik2 (the number's bits without its leading 1).
 * rozkoduj counts the leading zeros to skip the length field. It then hands a restored leading 1
 * plus the remaining bits to rozkodujGamma and stores the result for getLiczbaZdekodowana.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias.delta;

import android.util.Log;

import java.util.ArrayList;

/**
 * Panel obslugi kodowania/dekodowania kodów Eliasa Delta.
 *
 */
public class EliasDeltaPanel {

    private int n2 = 0;
    private String wynik0 = "";
    private String wynik1 = "";
    private String wynik2 = "";
    private long liczbaZdekodowana;

    public void koduj(Long liczba) {
        n2 = 0;
        ArrayList<Long> tablica = new ArrayList<>();
        ArrayList<Long> tablica2 = new ArrayList<>();
        int i = 0;

        // Collects bits least significant first. For 10 the list is [0,1,0,1], so wynik2 becomes
        // "010", the length is 4, wynik1 is "100" and wynik0 is "00". A value of 0 or below leaves
        // all three strings empty.
        while (liczba > 0) {
            tablica.add(liczba % 2);
            liczba /= 2;
        }

        // Starting at size-2 skips the top bit, which is always 1.
        for (i = tablica.size() - 2; i >= 0; i--) {
            wynik2 = wynik2.concat(tablica.get(i).toString());
        }

        liczba = (long) tablica.size();

        while (liczba > 0) {
            n2++;
            tablica.add(liczba % 2);
            tablica2.add(liczba % 2);
            liczba /= 2;
        }

        for (i = tablica2.size() - 1; i >= 0; i--) {
            wynik1 = wynik1.concat(tablica2.get(i).toString());
        }

        String wynik = "";
        for (i = 0; i < n2 - 1; i++) {
            wynik = wynik.concat("0");
        }
        wynik0 = wynik;
    }

    public void rozkoduj(String kod) {
        int kn = kod.length();
        int liczbaBitowN = 0;
        liczbaZdekodowana = 0;
        String kodX = "1";


        if (kod.contains("1")) {
            for (int i = 0; i < kn; i++) {

                if (Integer.parseInt(String.valueOf(kod.charAt(i))) == 0) {
                    liczbaBitowN++;
                } else {
                    liczbaBitowN++;
                    break;
                }
            }

            try {
                // For "00100010" there are three bits up to the first '1', so the value bits start
                // at index 5, giving "1"+"010" = 10. If the substring fails, kodX stays "1" and
                // the result is 1.
                kodX = kodX.concat(kod.substring(liczbaBitowN + liczbaBitowN - 1, kn));
            } catch (Exception e) {
                Log.e("EliasDeltaPanel decode error", kod);
                Log.e("EliasDeltaPanel decode error", e.getMessage());
            }
            liczbaZdekodowana = rozkodujGamma(kodX);
        }
    }

    /**
     * Reads kod as binary, most significant bit first, into a long as the encoder takes.
     */
    private long rozkodujGamma(String kod) {
        int kn = kod.length();
        int k = 0;
        long liczbaZdekodowanaN = 0;
        for (int i = kn - 1; i >= 0; i--) {
            if (Integer.parseInt(String.valueOf(kod.charAt(i))) == 1) {
                // Math.pow returns a double; the compound += casts the sum back to long.
                liczbaZdekodowanaN += Math.pow(2, k);
            }
            k++;
        }
        return liczbaZdekodowanaN;
    }

    public String getWynik0() {
        return wynik0;
    }

    public String getWynik1() {
        return wynik1;
    }

    public String getWynik2() {
        return wynik2;
    }

    public long getLiczbaZdekodowana() {
        return liczbaZdekodowana;
    }
}
