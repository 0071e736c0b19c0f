/*
 * Holds one row of the Elias omega step table: the step number, the value encoded at that step,
 * its binary word and its bit count.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.elias.omega;

public class Omega {

    int krok = 0;
    /**
     * Null when the row encodes no value, as in the first "0" row; the table then prints it blank.
     */
    Long k = null;
    String slowo = "";
    Long liczbaBitow = null;

    public Omega() {
    }
    public Omega(int krok, Long k , String slowo , Long liczbaBitow)
    {
        this.krok =krok;
        this.k =k;
        this.slowo = slowo;
        this.liczbaBitow=liczbaBitow;

    }

    public int getKrok() {
        return krok;
    }

    public void setKrok(int krok) {
        this.krok = krok;
    }

    public Long getK() {
        return k;
    }

    public void setK(Long k) {
        this.k = k;
    }

    public String getSlowo() {
        return slowo;
    }

    public void setSlowo(String slowo) {
        this.slowo = slowo;
    }

    public Long getLiczbaBitow() {
        return liczbaBitow;
    }

    public void setLiczbaBitow(Long liczbaBitow) {
        this.liczbaBitow = liczbaBitow;
    }
}
