/*
 * Performs the same Elias omega encoding and decoding as EliasOmega, but koduj returns the code
 * string. Its loop is written out as at most three group passes after the leading 0, each adding
 * an Omega row. All bits go into one list, least significant first. dajSlowo reverses a list into
 * a string, both for each row's word and for the final code. rozkodujOmega resets the decoded
 * value first and otherwise reads the groups the same way.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias.omega;

import java.util.ArrayList;

public class EliasOmegaKopia {
    /**
     * n, n2 and n3 hold the bit counts of the first, second and third groups.
     */
    private Long n = null;
    private Long n2 = null;
    private Long n3 = null;
    private Long liczbaZdekodowana = 0l;
    String wynik = "";
    ArrayList<Omega> listaWierszy = new ArrayList<>();


    /**
     * Zero gives an empty string and 1 gives "0", both without rows. Worked for 16: "10000" (n =
     * 5), "100" for 4 (n2 = 3), "10" for 2 (n3 = 2), reversed into "10100100000".
     */
    public String koduj(Long liczba) {
        listaWierszy.clear();
        n = 0l;
        n2 = 0l;
        n3 = 0l;
        ArrayList <Long> tablica = new ArrayList<>();
        ArrayList <Long> tablicaSlow = new ArrayList<>();
        int krok = 1;

        if (liczba==0l)
            return dajSlowo(tablica);
        else
            tablica.add(0l);

        if (liczba==1l)
            return dajSlowo(tablica);

        listaWierszy.add(new Omega(krok,null,"0" ,null));
        Long liczbaTemp = liczba;
        while (liczba>0) {
            n++;
            tablica.add(liczba % 2);
            tablicaSlow.add(liczba % 2);
            liczba = liczba/2;
        }
        // Row for the first group: the input, its binary word and its bit count.
        listaWierszy.add(new Omega(++krok,liczbaTemp,dajSlowo(tablicaSlow),n));
        liczba = n - 1;
        liczbaTemp = liczba;
        tablicaSlow.clear();
        // A two-bit group leaves a length minus one of 1, so encoding ends here.
        if (liczba==1l)
            return  dajSlowo(tablica);

        // The second group encodes n - 1; for 8, four bits leave 3, written "11", and n2 - 1 = 1
        // returns "1110000".
        while (liczba>0) {
            n2++;
            tablica.add(liczba % 2);
            tablicaSlow.add(liczba % 2);
            liczba = liczba/2;
        }
        listaWierszy.add(new Omega(++krok,liczbaTemp,dajSlowo(tablicaSlow),n2));
        liczba = n2 - 1;
        liczbaTemp = liczba;
        tablicaSlow.clear();
        if (liczba==1l)
            return  dajSlowo(tablica);

        // The third group encodes n2 - 1, after which the code is returned.
        while (liczba>0) {
            n3++;
            tablica.add(liczba % 2);
            tablicaSlow.add(liczba % 2);
            liczba = liczba/2;
        }
        listaWierszy.add(new Omega(++krok,liczbaTemp,dajSlowo(tablicaSlow),n3));
        liczbaTemp = liczba;
        tablicaSlow.clear();

        //ostatni wiersz
        if (liczbaTemp>0)
            listaWierszy.add(new Omega(++krok,null,null,null));

        return dajSlowo(tablica);

    }

    /**
     * Joins the list from its last element to its first, turning least-significant-first bits into
     * a most-significant-first string; an empty list gives "".
     */
    private String dajSlowo(ArrayList<Long> tab)
    {
        String wynik="";
        for (int i = tab.size()-1; i>=0; i--)
            wynik = wynik.concat(tab.get(i).toString());
        return wynik;
    }


        /**
         * An empty code gives 1 here, as does any one-character code. Longer codes are read as in
         * EliasOmega: the second character picks 2 or 3 and the next group's length, and the last
         * group read is the result. Malformed codes can throw from Integer.parseInt or substring.
         */
        public void rozkodujOmega(String kod) {
            liczbaZdekodowana = 0l;
            int kn = kod.length();
            int poczatek = 0;
            int koniec = 0;
            if (kn > 1) {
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
                        koniec = koniec + ileBitowCzytac;

                        // Each pass decodes the group [poczatek, koniec) and uses its value plus
                        // one as the next group's length. It stops when the next group would start
                        // with 0 or koniec reaches the last position.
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

                        kodX = kod.substring(koniec , koniec + ileBitowCzytac);
                        liczbaZdekodowana = rozkodujGamma(kodX);
                    }
                }
            }else
            {
                liczbaZdekodowana=1l;
            }

        }


    /**
     * Binary string to value, most significant bit first: "10000" gives 16; any digit other than 1
     * counts as 0.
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
