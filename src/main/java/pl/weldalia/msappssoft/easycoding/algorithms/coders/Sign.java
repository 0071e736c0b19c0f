package pl.weldalia.msappssoft.easycoding.algorithms.coders;

public class Sign {

    /**
     * Builds a digit legend, e.g. " 0 = 0, 1 = 1, 2 = 2" for base 3, with the trailing ", " cut
     * off.
     */
    public static String printSigns(int base) {

        String s = " ";

        for (int i = 0; i < base; i++) {
            s += i + " = " + reVal(i) + ", ";
        }

        return s.substring(0, s.length() - 2);
    }

    // Function to return the character of a digit value
    public static char reVal(long num) {
        // Maps 0-9 to '0'-'9' and 10-35 to 'A'-'Z', so 10 gives 'A' and 35 gives 'Z'.
        if (num >= 0 && num <= 9)
            return (char) (num + 48);
        else
            return (char) (num - 10 + 65);
    }

    // Function to return value of a character
    public static long val(char c) {
        // Inverse of reVal. Lowercase letters map above 35, so every coder rejects them.
        if (c >= '0' && c <= '9')
            return (c - 48);
        else
            return (c - 'A' + 10);
    }


}
