package pl.weldalia.msappssoft.easycoding.algorithms.lz78;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Class to coding and decoding algorithm LZ78
 */
public class LZ78 {

    // lista z blokami
    List<String> lista = new ArrayList<>();
    // komunikat wyjsciowy
    String ciagWyjsciowy = "";
    // ciag zdekodowany
    String ciagZdekodowany = "";

    /**
     * koduj algorytmem LZ78
     * @param ciagWejsciowy ciagWejsciowy
     */
    public void lz78Kompresuj(String ciagWejsciowy) {

        String blok = "";
        // czyszczenie listy
        // czyszczenie komunikatu wyjsciowego
        lista.clear();
        // Each call starts from an empty list and output, so nothing from an earlier input carries
        // over.
        ciagWyjsciowy = "";
        // dodanie pustego elementu
        blok = "0";
        // Index 0 always holds "0", so real blocks are numbered from 1 and an index of 0 means "no
        // prefix".
        lista.add(blok);

        // generowanie listy
        // generowanie bloków
        for(int i = 0; i < ciagWejsciowy.length(); i++){
            blok = String.valueOf(ciagWejsciowy.charAt(i));
            // The block grows while it is already known; the "0" at index 0 is no block, so a "0"
            // in the text is new at first. The length - 1 bound stops at the last character, so
            // the final block may repeat an earlier one. Example: "ABAB" gives 0, A, B, AB.
            while(lista.lastIndexOf(blok) > 0 && i < ciagWejsciowy.length() - 1) {
                i++;
                blok = blok + ciagWejsciowy.charAt(i);
            }
            lista.add(blok);
        }

        // generowanie komunikatu wyjściowego

        String blokKodu = "";
        List<String> zakodowaneElementy = new ArrayList<>();
        String kodDoDodania;
        // Entries 0 and 1 are written as they stand, so the output starts with "0" and the first
        // character. For "ABAB" the result is "0A0B1B". Indices are joined with no separator; one
        // followed by a digit is padded with zeros to the width of i - 1, the largest index that
        // block i can name, so the decoder can tell the digit from the index.
        for(int i = 0; i < lista.size(); i++){
            blokKodu = lista.get(i);
            if(i > 1) {
                char znak = blokKodu.charAt(blokKodu.length() - 1);
                String szerokosc = Character.isDigit(znak) ? "%0" + String.valueOf(i - 1).length() + "d" : "%d";
                // The prefix is the block minus its last character. A one-character block has no
                // prefix and checks itself instead, which gives "0" plus the character when it is
                // new.
                String kodDoSprawdzenia = blokKodu.substring(0, blokKodu.length() - 1);
                if (kodDoSprawdzenia.isEmpty()) {
                    kodDoSprawdzenia = blokKodu;
                }
                if(zakodowaneElementy.contains(kodDoSprawdzenia)) {
                    // zakodowaneElementy grows in step with lista, so this indexOf is the same
                    // number as the block's list index.
                    kodDoDodania = String.format(Locale.ROOT, szerokosc, zakodowaneElementy.indexOf(kodDoSprawdzenia)) + znak;
                    // A repeated one-character block can only be the last one. It is written as
                    // its index alone, e.g. "ABA" gives "0A0B1".
                    if (i == lista.size() - 1 && blokKodu.substring(0, blokKodu.length() - 1).isEmpty()) {
                        kodDoDodania = String.valueOf(zakodowaneElementy.indexOf(kodDoSprawdzenia));
                    }
                    ciagWyjsciowy += kodDoDodania;
                } else {
                    ciagWyjsciowy += String.format(Locale.ROOT, szerokosc, 0) + kodDoSprawdzenia;
                }
            } else {
                ciagWyjsciowy += blokKodu;
            }
            // Index 0 stands in as "", which no block equals.
            zakodowaneElementy.add(i == 0 ? "" : blokKodu);
        }

    }

    /**
     * dekoduj algorytm LZ78
     * @param ciagWejsciowy ciag wejściowy
     */
    public void lz78Dekoduj(String ciagWejsciowy){

        String blok;
        // The result is reset on each call. The element list is local to the call.
        this.ciagZdekodowany = "";
        List<String> zdekodowaneElementy = new ArrayList<>();
        Boolean dodano = false;

        for(int i=0; i<ciagWejsciowy.length(); i++){
            blok = String.valueOf(ciagWejsciowy.charAt(i));
            dodano = false;
            if(i > 0) {
                // From position 20 on, the index is the run of digits, at most as wide as the
                // largest index so far, followed by one character, e.g. "12B" is entry 12 plus
                // "B". An index at the very end has no character after it. If no digit starts
                // here, the one-digit path below is used.
                if(i >= 20) {

                    int koniec = i;
                    int szerokosc = String.valueOf(zdekodowaneElementy.size() - 1).length();
                    while (koniec < ciagWejsciowy.length() && koniec < i + szerokosc
                            && Character.isDigit(ciagWejsciowy.charAt(koniec))) {
                        koniec++;
                    }

                    try {
                        String blok2 = ciagWejsciowy.substring(i, koniec);
                        Integer licznik = Integer.parseInt(blok2);
                        i = koniec;
                        blok2 = i < ciagWejsciowy.length() ? String.valueOf(ciagWejsciowy.charAt(i)) : "";
                        // Index 0 means no prefix, as below.
                        blok2 = (licznik != 0 ? zdekodowaneElementy.get(licznik) : "") + blok2;
                        ciagZdekodowany += blok2;
                        zdekodowaneElementy.add(blok2);
                        dodano = true;
                    } catch (Exception e) {

                    }

                }

                if(!dodano) {
                    try {
                        // A single digit is an index whose entry is followed by one literal
                        // character. Position 1, the first character as it stands, and a non-digit
                        // land in the catch and become a literal entry on their own.
                        Integer licznik = Integer.parseInt(i == 1 ? "" : blok);

                        // A digit at the very end has no character after it, which matches the
                        // encoder's index-only last block.
                        if (i + 1 < ciagWejsciowy.length()) {
                            i++;
                            blok = String.valueOf(ciagWejsciowy.charAt(i));
                        } else {
                            blok = "";
                        }

                        // Index 0 means no prefix, so only the character is added.
                        if (licznik != 0) {
                            String kodDoDodania = zdekodowaneElementy.get(licznik) + blok;
                            ciagZdekodowany += kodDoDodania;
                            zdekodowaneElementy.add(kodDoDodania);
                        } else {
                            ciagZdekodowany += blok;
                            zdekodowaneElementy.add(blok);
                        }
                    }
                    catch(Exception e){
                        ciagZdekodowany += blok;
                        zdekodowaneElementy.add(blok);

                    }
                }
            } else{
                // Position 0 is the leading "0" of the code. It becomes entry 0 and adds nothing
                // to the output.
                zdekodowaneElementy.add(blok);
            }
            // Prints the partial result to standard output after every character.
            System.out.println(ciagZdekodowany);
        }

    }

    /*
    Gettery
     */

    public List<String> getLista() {
        // Returns the live list, so clearing it from a caller empties this object's block list.
        return lista;
    }

    public String getCiagWyjsciowy() {
        return ciagWyjsciowy;
    }

    public String getCiagZdekodowany() {
        return ciagZdekodowany;
    }
}
