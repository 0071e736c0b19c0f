/*
 * Encodes a positive number as an Elias omega bit string and decodes such a string back to a
 * number, keeping each result in a field that is read through getters. koduj keeps writing the
 * current value in binary, then moves on to that group's bit count minus one, until the value
 * reaches 1. It records one Omega row per group. All bits go into one list, least significant
 * first, so reversing the list puts the groups last-first and the 0 at the end. rozkodujOmega
 * reads groups from the front, and each group's value plus one gives the next group's length.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias.omega;

import java.util.ArrayList;

public class EliasOmega {
    /**
     * Bit count of the group being written; reset to 0 after each group.
     */
    private Long n = null;
    private Long liczbaZdekodowana = 0l;
    /**
     * koduj appends to this string without clearing it, so one instance serves one encoding.
     */
    String wynik = "";
    ArrayList<Omega> listaWierszy = new ArrayList<>();

    public EliasOmega() {
    }


    /**
     * Zero returns at once with no rows and wynik unchanged; 1 gives "0", with a row for the 0 and
     * the closing row.
     */
    public void koduj(Long liczba) {
        listaWierszy.clear();
        n = 0l;
        ArrayList <Long> tablica = new ArrayList<>();
        ArrayList <Long> tablicaSlow = new ArrayList<>();
        int krok = 1;

        // zero na poczatku
        if (liczba==0l)
            return;
        else
            tablica.add(0l);

        Omega wiersz = new Omega(krok,null,"0" ,null);
        listaWierszy.add(wiersz);
        Long liczbaTemp = liczba;

        Long liczbaDoObliczen = liczba;
        // Worked for 16: "10000" (5 bits), then 4 as "100" (3 bits), then 2 as "10" (2 bits), and
        // 2 - 1 = 1 ends the loop.
        while (liczba>1) {
            krok++;
            liczbaTemp = liczba;
            liczbaDoObliczen = liczba;
            while (liczbaDoObliczen > 0) {
                n++;
                tablica.add(liczbaDoObliczen % 2);
                tablicaSlow.add(liczbaDoObliczen % 2);
                liczbaDoObliczen = liczbaDoObliczen/2;
            }
            String slowo="";
            for (int i = tablicaSlow.size()-1; i>=0; i--)
                slowo+=tablicaSlow.get(i);
            listaWierszy.add(new Omega(krok,liczbaTemp,slowo,n));
            // The next value to encode is this group's bit count minus one.
            liczba = n - 1;
            n = 0l;
            tablicaSlow.clear();
        }

            // The closing row marks that the chain reached 1; it has no word or bit count.
            listaWierszy.add(new Omega(++krok,1l,null,null));

          // Reversal turns the least-significant-first list into the code, "10100100000" for 16.
          for (int i = tablica.size()-1; i>=0; i--)
            wynik = wynik.concat(tablica.get(i).toString());
    }


        /**
         * An empty code gives 0 and any single character gives 1. Otherwise the second character
         * picks the first group: '0' means "10" = 2 and other digits mean "11" = 3. That value
         * plus one is the next group's length. Lengths 2 to 3 stop there, 4 to 7 read one more
         * group, and longer codes loop. A non-digit or a group running past the end throws.
         */
        public void rozkodujOmega(String kod) {
            int kn = kod.length();
            int poczatek = 0;
            int koniec = 0;

            if (kn==0)
                liczbaZdekodowana=0l;
            else if (kn==1)
                liczbaZdekodowana=1l;
            else if (kn>1) {
                poczatek += 2;  // druga cyfra, na 0 jest 1
                koniec += 2;
                int ileBitowCzytac = 0;

                if (Integer.parseInt(String.valueOf(kod.charAt(1)))==0) {
                    liczbaZdekodowana=2l;
                    ileBitowCzytac=3;
                }else {
                    liczbaZdekodowana=3l;
                    ileBitowCzytac=4;
                }
                String kodX;
                if (kn>3) {
                    if (kn > 7) {
                        // Each group runs from poczatek to koniec. While a 1 starts the next group,
                        // the group's value plus one is the next group's length. Worked:
                        // "10100100000" reads "100" = 4 from position 2, so 5 bits follow and
                        // substring(5, 10) = "10000" gives 16.
                        koniec = koniec + ileBitowCzytac;

                        // The counter only caps the number of passes; reading stops at the break
                        // once koniec points at a 0 or at the last position.
                        for (int i = 2; i < kn; i++) {
                            if (koniec < kn-1 && kod.charAt(koniec) == '1') {
                                kodX = kod.substring(poczatek, koniec);
                                liczbaZdekodowana = rozkodujGamma(kodX) + 1;
                                poczatek = koniec;
                                koniec = koniec + liczbaZdekodowana.intValue();
                            }else
                            {
                                break;
                            }
                        }
                        kodX = kod.substring(poczatek, koniec);
                        liczbaZdekodowana= rozkodujGamma(kodX);
                    } else {

                        // Worked: "101000" has '0' second, so the three bits "100" from position 2
                        // give 4.
                        kodX = kod.substring(koniec , koniec + ileBitowCzytac);
                        liczbaZdekodowana = rozkodujGamma(kodX);
                    }
                }
            }

        }


    /**
     * Reads the string as an unsigned binary number, most significant bit first, by adding 2^k for
     * each '1' counted from the right: "100" gives 4. Digits other than 1 count as 0, and a
     * non-digit throws NumberFormatException.
     */
    private Long rozkodujGamma(String kod){
        int kn=kod.length();
        Long liczbaZdekodowanaN=0l;
        int k=0;
        for (int i=kn-1; i>=0; i--){
           if (Integer.parseInt(String.valueOf(kod.charAt(i)))==1){
               liczbaZdekodowanaN=liczbaZdekodowanaN+(long) Math.pow(2,k);
           }
            k++;
        }
        return liczbaZdekodowanaN;
    }


    public String getWynik() {
        return wynik;
    }

    public ArrayList<Omega> getListaWierszy() {
        return listaWierszy;
    }

    public Long getLiczbaZdekodowana() {
        return liczbaZdekodowana;
    }

}
