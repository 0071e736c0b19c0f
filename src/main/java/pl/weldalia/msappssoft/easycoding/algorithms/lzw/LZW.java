package pl.weldalia.msappssoft.easycoding.algorithms.lzw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LZW {

    /**
     * Codes start at 1. Single characters take the first codes, and later entries continue from
     * size + 1.
     */
    private Map<String,Integer> inputDict = new HashMap<String,Integer>(); //definiowanie słownika wejściowego
    private Map<Integer,String> outputDict = new HashMap<Integer,String>(); //definiowanie słownika wyjściowego
    private String ciagZakodowany = "";
    private String ciagZdekodowany = "";
    private StringBuffer v; //string buffer dla dekodowania
    private StringBuffer w; //string buffer dla kodowania

    public void lzwKoduj(String ciagWejsciowy) {
        this.ciagZakodowany = "";
        inputDict.clear();
        w = new StringBuffer("");
        int licznik = 0;


        /*
        generowanie słowników
         */
        for(int i=0; i<ciagWejsciowy.length(); i++){
            String ciag = String.valueOf(ciagWejsciowy.charAt(i));
            if(!inputDict.containsKey(ciag)){
                licznik++;
                inputDict.put(ciag, licznik);
            }
        }

        /*
        generowanie kodu
         */
        for(int i=0; i<ciagWejsciowy.length(); i++) {
            Character k = ciagWejsciowy.charAt(i);
            if(inputDict.get("" + w + k) !=null){ //jeśli w+k znajduje się w słowniku
                w.append(k); //dołącz do string bufora k
            } else {
            // On a miss, w + k gets the next code, w's code is written with a trailing comma, and
            // w restarts at k. "ABAB" adds AB=3 and BA=4 and writes "1,2,3".
            inputDict.put("" + w + k, inputDict.size() + 1); //dodawanie w + k do słownika
            Integer temp = inputDict.get("" + w);  //temp ustawiam na wartosc przechowywana w s_buffer
            w = new StringBuffer("" + k); //w ustawiam na nowo na string w= k
            ciagZakodowany += temp + ",";  //komunikat wyjsciowy to temp
            }
        }
        // Writes the last pending w with no comma. For empty input w is empty, "" is not a key,
        // and nothing is written.
        if(inputDict.get("" + w) !=null){ //czy w jest w slowniku
            ciagZakodowany += String.valueOf(inputDict.get("" + w)); //jeśli tak, to obecny komunikat wyjściowy + wartość w
        }
        System.out.println(ciagZakodowany);
    }

    public void lzwDekoduj(String ciagWejsciowy, String slownik){
        this.ciagZdekodowany = "";
        outputDict.clear();
        v = new StringBuffer("");
        // Codes are split on commas only. A value that is not an integer makes valueOf throw.
        String[] tablica = ciagWejsciowy.split(",");
        List<Integer> lista = new ArrayList<Integer>();

        for(int i=0; i<tablica.length; i++){
            lista.add(Integer.valueOf(tablica[i].trim()));
        }
        int licznik = 0;
        // The dictionary is rebuilt from the given characters in order of first appearance. They
        // must be listed in the order the encoder first met them.
        for(int i=0; i<slownik.length(); i++){
            String ciag = String.valueOf(slownik.charAt(i));
            if(!outputDict.containsValue(ciag)){
                licznik++;
                outputDict.put(licznik, ciag);
            }
        }

        for(int i=0; i<lista.size(); i++) {
            Integer val = lista.get(i);
            // The first code is written directly and becomes v.
            if(v.length()==0) {
                v=new StringBuffer(outputDict.get(val));
                this.ciagZdekodowany += v;
            } else {
                String slowo = outputDict.get(val);
                // A code equal to the next unassigned number is an entry still being defined. It
                // decodes to v plus v's first character: "1,2" with alphabet "A" gives "AAA". Any
                // other missing code leaves slowo null, and entry.length() below throws.
                if(slowo == null && val == outputDict.size() + 1) {
                    slowo = ""; // kod, ktorego jeszcze nie ma w slowniku
                }
                String entry = slowo;
                if(entry.length()==0) {
                    entry= v.toString()+ v.charAt(0);
                }
                // New entries are numbered size + 1, in the same order the encoder used.
                outputDict.put(outputDict.size()+1, ""+v+entry.charAt(0));
                v=new StringBuffer(entry);
                this.ciagZdekodowany += v;
            }
        }
        System.out.println(ciagZdekodowany);
    }

    public String getCiagZakodowany() {
        return ciagZakodowany;
    }

    public String getCiagZdekodowany() {
        return ciagZdekodowany;
    }

    /**
     * Returns the live map, so clearing it from the activity empties the dictionary.
     */
    public Map<String,Integer> getInputDict() {
        return inputDict;
    }

    /**
     * Returns keys ordered by code 1..n. The outer loop repeats the scan size times, so every code
     * is found however the map iterates.
     */
    public List<String> getInputList() {
        List<String> inputList = new ArrayList<String>();
        int j = 1;
        for(int i=0; i<inputDict.size(); i++){
            for (Map.Entry<String, Integer> en : inputDict.entrySet()) {
                if (en.getValue() == j) {
                    j++;
                    inputList.add(en.getKey());
                }
            }
        }

        return inputList;
    }

    public Map<Integer,String> getOutputDict() {
        return outputDict;
    }

}
