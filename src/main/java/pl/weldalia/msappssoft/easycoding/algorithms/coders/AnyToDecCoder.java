package pl.weldalia.msappssoft.easycoding.algorithms.coders;

import android.util.Log;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts a number in base 2 to 36 (not 10) to decimal and records each digit's term so the steps
 * can be listed.
 */
public class AnyToDecCoder implements Parser {
    private static final String TAG = "AnyToDecCoder";
    int base;
    private Boolean validBase;
    private String negative = "";
    private String decCalkowita = null;
    private String licznik = null;
    private String wynik = null;
    private String wynikCal = null;
    private String wynikFrac = null;
    private ArrayList<String> dzialaniaCalk = new ArrayList<String>();
    private ArrayList<String> dzialaniaFract = new ArrayList<String>();
    private ArrayList<String> wynikiCalk = new ArrayList<String>();
    private ArrayList<String> wynikiFract = new ArrayList<String>();
    private ArrayList<String> wejscieCalkSymb = new ArrayList<String>();
    private ArrayList<String> wejscieFractSymb = new ArrayList<String>();

    /**
     * Walks the integer digits right to left so the first power is base^0. For example, "1A" in
     * base 16 gives 10*16^0 + 1*16^1 = 26. Returns -1 at the first digit not below the base,
     * leaving the step lists partly filled.
     */
    public Long toDeci(String str) {

        int len = str.length();
        long power = 1; // Initialize power of base
        Long num = 0L; // Initialize result
        Long numTemp = 0L;
        String ss;
        String s;
        int j = 0;



		/* Decimal equivalent is str[len-1]*1 +
           str[len-2]*base + str[len-3]*(base^2) + ...
           */
        for (int i = len - 1; i >= 0; i--) {
            // A digit in input number must be
            // less than number's base
            if (Sign.val(str.charAt(i)) >= base) {
                Log.i(TAG, "toDeci : Invalid number");
                return -1L;
            }
            s = String.valueOf(str.charAt(i));
            ss = Sign.val(str.charAt(i)) + " * " + base + "^" + j;
            numTemp = Sign.val(str.charAt(i)) * power;
            wejscieCalkSymb.add(s);
            dzialaniaCalk.add(ss);
            wynikiCalk.add(numTemp.toString());
            num = num + Sign.val(str.charAt(i)) * power;

            power = power * base;
            j++;

        }
        return num;
    }

    /**
     * Both patterns need at least two digit characters, so a single digit such as "7" is rejected.
     * The second pattern accepts the base-2 sign-flag form, e.g. "1.101,01".
     */
    public boolean valid(String string) {
        /* Return true if 1234, -1234, 12A1B34Z */
        String pattern = "^-?[A-Z0-9]+[.,]?[A-Z0-9]+$";
        /* 0 lub 1 przed kropką i dowolnie dużo (przynajmniej jedna cyfra) po */
        String pattern2 = "^[0-1]{1}([,.]{1}[0-1]+)([,.]{1}[0-1]+)?$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        Pattern p2 = Pattern.compile(pattern2);
        Matcher m2 = p2.matcher(string);
        return m.find() || m2.find();

    }

    public void koduj(String liczba, int base) {
        wyczysc();
        // Must be set before conversion, because toDeci and toDzies compare every digit against
        // it.
        this.base = base;
        if (validBase(base) && valid(liczba)) {
            parsuj(liczba);

            //przeliczenie części calkowitej
            Double wynikD = toDeci(decCalkowita).doubleValue();
            //przeliczenie ułamka *tylko kiedy istnieje
            Double wynikUlamka = toDzies(licznik);
            // -1 from either part marks a digit not below the base; wynik then stays null.
            if (wynikD < 0 || wynikUlamka < 0) {
                return;
            }
            //przygotowanie wyniku
            wynikCal = String.valueOf(wynikD.longValue());
            wynikD = wynikD + wynikUlamka;
            // Fraction of the combined sum, taken before the sign is applied. For example, 26.5
            // gives "0.5".
            wynikFrac = String.valueOf(wynikD % 1);
            //ze zmienną negative
            if (negative != null && (negative.contains("1") || negative.contains("-"))) {
                // Applied last so wynikCal and wynikFrac stay unsigned. In base 2, a flag of "1"
                // before the point means negative.
                wynikD = wynikD * -1;
            }
            // Shows a decimal comma, e.g. -26.5 becomes "-26,5".
            wynik = wynikD.toString().replace(".", ",");
        }


    }

    /* Funkcja odpowiada za parsowanie ciągu znaków na fragmenty wg których będziemy
    przeliczać */
    @Override
    public void parsuj(String liczba) {
        // Null here rather than "", so koduj null-checks it before reading.
        negative = null;
        String[] array;
        // In base 2, the first character is a sign flag and only the text after the first dot is
        // kept. For example, "1.101.01" gives sign "1", integer "101" and fraction "01". Without a
        // dot, a leading minus marks a negative number in every base.
        if (liczba.contains(".") && base == 2) {
            negative = String.valueOf(liczba.charAt(0));
            liczba = liczba.substring(liczba.indexOf(".") + 1);

        } else if (liczba.contains("-")) {
            negative = String.valueOf(liczba.charAt(0));
            liczba = liczba.substring(1);
        }
        liczba = liczba.replace(".", ",");
        array = (liczba.split(","));
        // One or two pieces are handled; the second becomes the fraction digits.
        if (array.length == 1) {
            decCalkowita = array[0];
        } else if (array.length == 2) {
            decCalkowita = array[0];
            licznik = array[1];
        }
    }

    /**
     * Reads fraction digits left to right with falling negative powers. For example, "8" in base
     * 16 gives 8*16^-1 = 0.5. Null gives 0, and an invalid digit gives -1.
     */
    private Double toDzies(String dzies) {

        Double num;
        if (dzies != null) {
            int len = dzies.length();
            int power = -1; // Initialize power of base
            num = 0d;
            Double numTemp = 0d;
            String ss;
            String s;


		/* Decimal equivalent is str[0]*base^-1 +
           str[1]*base^-2 + str[2]*base^-3 + ...
           */
            for (int i = 0; i < len; i++) {
                // A digit in input number must be
                // less than number's base
                if (Sign.val(dzies.charAt(i)) >= base) {
                    Log.i(TAG, "toDeci : Invalid number");
                    return -1d;
                }
                s = String.valueOf(dzies.charAt(i));
                ss = Sign.val(dzies.charAt(i)) + " * " + base + "^" + power;
                numTemp = Sign.val(dzies.charAt(i)) * Math.pow(base, power);
                wejscieFractSymb.add(s);
                dzialaniaFract.add(ss);
                wynikiFract.add(numTemp.toString());
                num = num + Sign.val(dzies.charAt(i)) * Math.pow(base, power);

                power--;
            }

        } else {
            num = 0d;
        }

        return num;
    }

    /**
     * Clears the step lists so they hold only the latest conversion.
     */
    private void wyczysc() {
        negative = "";
        licznik = null;
        wynik = null;
        validBase = false;
        wynikiCalk.clear();
        wejscieCalkSymb.clear();
        wynikiFract.clear();
        wejscieFractSymb.clear();
        dzialaniaCalk.clear();
        dzialaniaFract.clear();
    }


    public String getWynik() {
        return this.wynik;
    }

    @Override
    public boolean validBase(int base) {
        // The upper bound of 36 is digits 0-9 plus letters A-Z.
        if (base <= 1 || base > 36 || base == 10) {
            System.out.println("Invalid base");
            this.validBase = false;

        } else {
            this.validBase = true;
        }
        return this.validBase;
    }

    public String getDecCalkowita() {
        return decCalkowita;
    }

    /**
     * The getters return the live lists, which the next koduj call clears.
     */
    public ArrayList<String> getDzialaniaCalk() {
        return dzialaniaCalk;
    }

    public ArrayList<String> getDzialaniaFract() {
        return dzialaniaFract;
    }

    public String getLicznik() {
        return licznik;
    }

    public String getWynikCal() {
        return wynikCal;
    }

    public String getWynikFrac() {
        return wynikFrac;
    }

    public ArrayList<String> getWejscieCalkSymb() {
        return wejscieCalkSymb;
    }

    public ArrayList<String> getWejscieFractSymb() {
        return wejscieFractSymb;
    }

    public ArrayList<String> getWynikiCalk() {
        return wynikiCalk;
    }

    public ArrayList<String> getWynikiFract() {
        return wynikiFract;
    }
}
