/*
 * Converts a decimal number to any base from 2 to 36 except 10 and records every step for display.
 * koduj clears the previous run and checks the base and the input. parsuj then splits the input
 * into a non-negative integer part and fraction digits kept as text; convertIntegerPart converts
 * the integer by repeated division, and convertFractionalPart converts the fraction by repeated
 * multiplication. The result and the step lists stay in fields until the next koduj call.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.coders;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecToAnyCoder implements Parser {

    private Boolean validBase;
    private String negative = "";
    /**
     * Integer part with the sign removed; licznik holds the fraction digits as text, or null when
     * there is no fraction.
     */
    private Long decCalkowita = null;
    private String licznik = null;
    private String wynik = null;
    private String wynikCal = null;
    private String wynikFrac = null;
    private ArrayList<String> dzialaniaCalk = new ArrayList<String>();
    private ArrayList<String> dzialaniaFract = new ArrayList<String>();
    private ArrayList<String> wynikiCalk = new ArrayList<String>();
    private ArrayList<String> wynikiFract = new ArrayList<String>();
    private ArrayList<String> wynikiCalkSymb = new ArrayList<String>();
    private ArrayList<String> wynikiFractSymb = new ArrayList<String>();


    /**
     * Collects remainders from the least to the most significant digit and reverses them at the
     * end; for example, 6 in base 2 gives remainders 0, 1, 1 and the result "110". Zero returns
     * "0" without recording any step.
     */
    private String convertIntegerPart(int base, Long inputNum) {

        StringBuilder result = new StringBuilder();
        if (inputNum != 0) {
            while (inputNum > 0) {
                dzialaniaCalk.add(inputNum + " : " + base);
                wynikiCalk.add((inputNum % base) + "");
                wynikiCalkSymb.add(Sign.reVal(inputNum % base) + "");
                result.append(Sign.reVal(inputNum % base));
                inputNum /= base;
            }
        } else {
            return "0";
        }
        return result.reverse().toString();

    }


    /**
     * Clearing comes first, so a rejected base or input leaves wynik null and the step lists
     * empty. For example, "-6,5" in base 2 gives the sign "-", the integer part 110 and the
     * fraction digit 1, so wynik is "-110,1".
     */
    public void koduj(String input, Integer base) {
        wyczysc();
        if (validBase(base)) {
            if (valid(input)) {
                Sign.printSigns(base);
                parsuj(input);
                wynikCal = convertIntegerPart(base, decCalkowita);
                wynikFrac = convertFractionalPart(licznik, base);
                wynik = negative + wynikCal + (wynikFrac == null ? "" : ("," + wynikFrac));
                System.out.println(wynik);
            } else {
                System.out.println("String deasn't match");
            }
        }

    }

    private void wyczysc() {
        negative = "";
        licznik = null;
        wynik = null;
        validBase = false;
        wynikiCalk.clear();
        wynikiCalkSymb.clear();
        wynikiFract.clear();
        wynikiFractSymb.clear();
        dzialaniaCalk.clear();
        dzialaniaFract.clear();
    }

    /**
     * Accepts bases 2 to 9 and 11 to 36, whose digits Sign.reVal writes as 0-9 and then A-Z.
     */
    public boolean validBase(int base) {
        if (base <= 1 || base > 36 || base == 10) {
            System.out.println("Invalid base");
            this.validBase = false;

        } else {
            this.validBase = true;
        }
        return this.validBase;
    }

    /**
     * The unescaped "." matches any single character, so "3,25" and "1/2" both pass. At least two
     * digits are required, and a fraction's denominator must not be zero.
     */
    private boolean valid(String string) {
        /* Return true if 1234, -1234 */
        String pattern = "^-?\\d+.?\\d+$";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        return m.find() && !string.matches(".*/0+$");

    }

    /**
     * Treats the digit text as a numerator over 10^len. Each product with the base moves whatever
     * goes past len digits into the next output digit and keeps the last len digits as the new
     * fraction. It stops when the product is zero, after 21 steps, or when a step repeats.
     */
    String convertFractionalPart(String frac_part, int dest_base) {

        if (frac_part != null) {
            int len = frac_part.length();
            Long frac = 1L;
            String mul_str;
            StringBuilder sb = new StringBuilder();

            for (int count = 0; count <= 20 && frac != 0; count++) {
                frac = Long.parseLong(frac_part) * dest_base;
                mul_str = frac.toString();
                String int_part;
                String fraction;
                // For "5" times 2 = 10 with len 1, the next digit is 1 and the fraction is "0".
                if (mul_str.length() > len) {
                    int_part = mul_str.substring(0, mul_str.length() - len);
                } else {
                    int_part = "0";
                }

                while ((mul_str.length() - len) < 0) {
                    // Restores the leading zeros dropped by parseLong, e.g. "001" * 2 = 2 becomes
                    // "002".
                    mul_str = "0" + mul_str;
                }
                // A zero product means the expansion has ended, so that step is not recorded.
                if ((mul_str.length() - len) >= 0 && (frac != 0)) {
                    fraction = mul_str.substring(mul_str.length() - len, mul_str.length());
                } else {
                    break;
                }
                String s = "0," + frac_part + " * " + dest_base + " = " + int_part + "," + fraction;
                if (!dzialaniaFract.contains(s)) {
                    dzialaniaFract.add(s);
                    wynikiFract.add(int_part);
                    wynikiFractSymb.add(String.valueOf(Sign.reVal(Integer.valueOf(int_part))));
                    sb.append(Sign.reVal(Integer.valueOf(int_part)));

                    frac_part = fraction;
                } else {
                    // a repeated step marks the start of the periodic part
                    int poz = dzialaniaFract.indexOf(s);
                    dzialaniaFract.add(s);
                    wynikiFract.add(int_part);
                    wynikiFractSymb.add(String.valueOf(Sign.reVal(Integer.valueOf(int_part))));
                    // poz is also the index of that step's digit in sb, because every new step
                    // appended exactly one digit. For "1" in base 2 the digits are 00011 before
                    // the step "0,2 * 2 = 0,4" repeats at index 1, so the result is 0(0011).
                    sb.insert(poz, "(");
                    sb.append(")");
                    break;
                }
            }

            return sb.toString();
        }
        return null;
    }

    /**
     * A minus sign anywhere marks the number as negative and is then removed; a dot is read as a
     * comma.
     */
    @Override
    public void parsuj(String liczba) {
        if (liczba.contains("-")) {
            negative = "-";
        }
        liczba = liczba.replace("-", "");
        liczba = liczba.replace(".", ",");
        if (liczba.contains(",")) {
            String[] array = liczba.split(",");
            decCalkowita = Long.parseLong(array[0]);
            // Kept as text, so leading zeros stay: "3,05" has the fraction digits "05".
            licznik = array[1];
        } else if (liczba.contains(" ")){
            String[] array = liczba.split(" ");
            decCalkowita = Long.parseLong(array[0]);
            String ulamek = array[1];
            if(ulamek.contains("/")){
                String[] lm = ulamek.split("/");
                licznik = String.valueOf(Long.parseLong(lm[0]));
            }
        } else if (liczba.contains("/")){
            String[] lm = liczba.split("/");
            // The quotient, to at most 16 fraction digits: "1/2" gives 0 and "5", "3/2" 1 and "5".
            String[] iloraz = new BigDecimal(lm[0]).divide(new BigDecimal(lm[1]), 16, RoundingMode.DOWN)
                    .stripTrailingZeros().toPlainString().split("\\.");
            // toPlainString keeps whole quotients as plain digits, so "10/1" gives "10" with no
            // fraction, where the stripped value alone would print in exponent form.
            decCalkowita = Long.parseLong(iloraz[0]);
            licznik = iloraz.length > 1 ? iloraz[1] : null;
        }
        else {
            decCalkowita = Long.parseLong(liczba);
        }
    }

    public String getWynik() {
        return this.wynik;
    }

    public Boolean getValidBase() {
        return validBase;
    }

    /**
     * The getters return the list fields themselves, so their contents change on the next koduj
     * call.
     */
    public ArrayList<String> getDzialaniaCalk() {
        return dzialaniaCalk;
    }

    public ArrayList<String> getWynikiCalk() {
        return wynikiCalk;
    }

    public ArrayList<String> getWynikiFract() {
        return wynikiFract;
    }

    public ArrayList<String> getDzialaniaFract() {
        return dzialaniaFract;
    }

    /**
     * The Symb lists hold digit characters and the wyniki lists hold numeric values, for example
     * "B" and "11" in base 16.
     */
    public ArrayList<String> getWynikiCalkSymb() {
        return wynikiCalkSymb;
    }

    public ArrayList<String> getWynikiFractSymb() {
        return wynikiFractSymb;
    }

    public String getWynikCal() {
        return wynikCal;
    }

    public String getWynikFrac() {
        return wynikFrac;
    }

    public Long getDecCalkowita() {
        return decCalkowita;
    }

    public String getLicznik() {
        return licznik;
    }
}
