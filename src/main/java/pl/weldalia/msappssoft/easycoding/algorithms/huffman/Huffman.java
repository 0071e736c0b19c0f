/*
 * Builds a binary Huffman code for the characters of a text and draws its tree onto a canvas.
 * czytajPlikILiczPrawdopodobienstwo fills the shared tablica with one probability for each
 * distinct character. tworzDrzewo turns tablica into leaves, joins them into a tree held in lista,
 * assigns 0/1 codes and computes code lengths, entropy and efficiency. onDraw then draws from the
 * root. Calls must come in that order, since tworzDrzewo reads tablica and onDraw reads the first
 * element of lista.
 */
package pl.weldalia.msappssoft.easycoding.algorithms.huffman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.weldalia.msappssoft.easycoding.R;
import pl.weldalia.msappssoft.easycoding.core.utilities.Ordering;

public class Huffman extends View {

    /**
     * density scales the offsets used when drawing nodes, and fontSize divided by density gives
     * the text size.
     */
    private Float density = 0.0f;
    private Integer fontSize = 0;

    public Huffman(Context context, List<ElemTablicy> tablica, Float density, Integer fontSize) {
        super(context);
        this.tablica = tablica;
        this.density = density;
        this.fontSize = fontSize;
    }

    /**
     * The caller passes this list in and reads or edits its rows through getTablica, so changes
     * made there reach tworzDrzewo.
     */
    private List<ElemTablicy> tablica;
    /**
     * Holds every node of the tree, both leaves and joins; after tworzDrzewo it is sorted by
     * descending probability, so the root comes first.
     */
    private List<WezelDrzewa> lista = new ArrayList<>();
    private BigDecimal sumaEntropii = BigDecimal.ZERO;
    private BigDecimal sprawnosc = BigDecimal.ZERO;
    /**
     * sumaBitow is the plain sum of the leaf code lengths, while lk is their probability-weighted
     * average.
     */
    private int sumaBitow;
    private Double lk;

    /**
     * Picks the divisor of the canvas width that gives the root's x position; more nodes give a
     * smaller divisor and so a root further right. Example: 7 nodes give 1.80, so on a 1080-pixel
     * canvas the root is drawn at x = 600.
     */
    private double dajDzielnik(int liczba) {
        if (liczba > 24) {
            return 1.20;
        } else if (liczba > 22) {
            return 1.25;
        } else if (liczba > 20) {
            return 1.30;
        } else if (liczba > 18) {
            return 1.35;
        } else if (liczba > 16) {
            return 1.40;
        } else if (liczba > 14) {
            return 1.45;
        } else if (liczba > 12) {
            return 1.50;
        } else if (liczba > 10) {
            return 1.60;
        } else if (liczba > 8) {
            return 1.70;
        } else if (liczba > 6) {
            return 1.80;
        } else if (liczba > 4) {
            return 1.90;
        } else if (liczba > 2) {
            return 2.05;
        } else {
            return 2.10;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Needs tworzDrzewo to have run first, because only its final descending sort makes
        // element 0 the root; an empty lista throws here.
        lista.get(0).draw(canvas, (int) (canvas.getWidth() / dajDzielnik(lista.size())), 0);
    }

    /**
     * Rebuilds tablica from scratch. Each distinct character gets its count divided by the text
     * length, and its priority is the index of its last occurrence, because orderSet is
     * overwritten on every occurrence. Example: "aabc" gives a 0.50, b 0.25 and c 0.25 with
     * priorities 1, 2 and 3.
     */
    public void czytajPlikILiczPrawdopodobienstwo(String alfabet) {
        tablica.clear();

        double size = 0.0;

        // Najpierw liczenie symboli i konstruowanie z nich tablicy
        Map<Character, BigDecimal> set = new HashMap<>();
        Map<Character, Integer> orderSet = new HashMap<>();

        // Wyliczenie prawdopodobienstwa
        int i = 0;
        for (Character ch : alfabet.toCharArray()) {
            int index = i++;

            // dopisanie priorytetu w zaleznosci od pozycji występowania
            orderSet.put(ch, index);

            if (!set.containsKey(ch)) {
                set.put(ch, BigDecimal.ONE);
            } else {
                set.put(ch, set.get(ch).add(BigDecimal.ONE));
            }
            size += 1.0;
        }
        // ustawienie prawdopodobienstwa
        for (Map.Entry<Character, BigDecimal> e : set.entrySet()) {
            // Rounding to two places can turn a rare character into 0.00: one occurrence in 201
            // characters is 0.004975, which becomes 0.00.
            tablica.add(new ElemTablicy(e.getKey(), BigDecimal.valueOf(e.getValue().doubleValue() / size).setScale(2, RoundingMode.HALF_UP), orderSet.get(e.getKey())));
        }

        // Posorotwanie tablicy malejaco wg prawdopodobienstwa
        Collections.sort(tablica, new Ordering<ElemTablicy>() {
            @Override
            public int compare(ElemTablicy lhs, ElemTablicy rhs) {
                int wynik = rhs.czestotliwosc.compareTo(lhs.czestotliwosc);
                if (wynik == 0) {
                    wynik += lhs.priority.compareTo(rhs.priority);
                }
                return wynik;
            }
        });
    }

    /**
     * Rebuilds lista on every call and adds size - 1 joined nodes, giving 2·size - 1 nodes in all;
     * it needs at least two rows in tablica, because each step removes two nodes from wolne.
     */
    public void tworzDrzewo() {

        lista.clear();

        // sprawdzen czy el z tablicy juz nie istnieje na liscie wezlow
        for (int i = 0; i < tablica.size(); i++) {
            WezelDrzewa korzen = new WezelDrzewa();

            korzen.symbol = tablica.get(i).symbol;
            korzen.czestotliwosc = tablica.get(i).czestotliwosc;

            // contains relies on WezelDrzewa.equals, which compares symbols; a symbol already
            // present has its probability added to the existing leaf instead of getting a second
            // leaf.
            if (!lista.contains(korzen)) {
                lista.add(korzen);
            } else {
                for (int j = 0; j < lista.size(); j++) {
                    if (lista.get(j).symbol == korzen.symbol) {
                        lista.get(j).czestotliwosc = lista.get(j).czestotliwosc.add(korzen.czestotliwosc);
                    }
                }
            }

        }

        // Posortowanie wezlow rosnaco wed. czestotliwosci
        Collections.sort(lista, new Comparator<WezelDrzewa>() {
            public int compare(WezelDrzewa o1, WezelDrzewa o2) {
                // Collections.sort is stable, so leaves of equal probability keep their tablica
                // order; "aabc" gives the order b, c, a.
                return o1.czestotliwosc.compareTo(o2.czestotliwosc);
            }
        });

        // size is the leaf count, and the loop makes size - 1 joins. Each step joins the two
        // nodes of lowest probability not yet joined, kept in ascending order in wolne; a combined
        // node goes left, so the deeper branch is drawn on the left. Example: leaves 0.1, 0.2,
        // 0.3, 0.4 give 0.3, 0.6 and the root 1.0, and lista ends with 7 nodes.
        int size = lista.size();
        List<WezelDrzewa> wolne = new ArrayList<>(lista);
        // utworzonie wezlow
        for (int i = 0; i < size; i++) {

            // r-wezel o najmn. czestotliwosci
            WezelDrzewa r = wolne.remove(0);
            // s-wezel o kolejnej czestotliwosci
            WezelDrzewa s = wolne.remove(0);
            if (r.symbol != null && s.symbol == null) {
                WezelDrzewa t = r;
                r = s;
                s = t;
            }

            WezelDrzewa korzen = new WezelDrzewa();

            korzen.czestotliwosc = r.czestotliwosc.add(s.czestotliwosc);
            korzen.czestotliwosc.setScale(2, RoundingMode.HALF_UP);
            korzen.lewy = r;
            korzen.prawy = s;

            lista.add(korzen);
            // After the nodes of lower or equal probability.
            int k = 0;
            // Inserting after equal values makes an older node of the same probability join first.
            // In "aabc", b + c = 0.50 goes after leaf a, so the next step joins a with that node,
            // and the swap above puts the join on the left.
            while (k < wolne.size() && wolne.get(k).czestotliwosc.compareTo(korzen.czestotliwosc) <= 0) {
                k++;
            }
            wolne.add(k, korzen);

            // Skips one step, since the loop runs over all size leaves but makes size - 1 joins.
            if (i == 0) {
                i++;
            }

        }

        // sortowanie listy
        Collections.sort(lista, new Comparator<WezelDrzewa>() {
            // A parent's probability is the sum of two positive children, so descending order puts
            // every parent before its children, and the code assignment below depends on that
            // order.
            public int compare(WezelDrzewa o1, WezelDrzewa o2) {
                return o2.czestotliwosc.compareTo(o1.czestotliwosc);
            }
        });

        // zakodowanie symboli 0, 1

        for (WezelDrzewa w : lista) {
            if (w.lewy != null) {
                // kodSymbolu starts as "" and is never null here, so each child gets its parent's
                // code plus its own digit, and the root keeps "". For "aabc": the join gets "0", a
                // gets "1", b "00" and c "01".
                w.lewy.kodSymbolu += w.kodSymbolu == null ? "" : w.kodSymbolu + "0";
            }
            if (w.prawy != null) {
                w.prawy.kodSymbolu += w.kodSymbolu == null ? "" : w.kodSymbolu + "1";
            }
        }

        sumaBitow = 0;

        lk = 0.0;

        sumaEntropii = BigDecimal.ZERO;

        // Obliczenie sredniej ilosci bitow oraz sumy enetropii
        for (WezelDrzewa w : lista) {
            // Only leaves with a code are counted. For "aabc", lk = 0.5·1 + 0.25·2 + 0.25·2 = 1.5
            // and sumaBitow = 5.
            if (w.kodSymbolu != null && !w.kodSymbolu.isEmpty() && w.symbol != null) {

                w.dlugoscKodu = w.kodSymbolu.length();
                lk += (w.czestotliwosc.doubleValue() * w.dlugoscKodu);
                sumaBitow += w.dlugoscKodu;

                // The entropy term is p·log2 p, with log2 computed as ln p / ln 2 and the result
                // rounded to five places; for p = 0.5 the term is -0.50000.
                w.entropia = BigDecimal.valueOf((Math.log(w.czestotliwosc.doubleValue()) / Math.log(2.0) + 0.0000000001) * w.czestotliwosc.doubleValue()).setScale(5, RoundingMode.HALF_UP).plus();
                sumaEntropii = sumaEntropii.add(w.entropia);
            }
        }

        // For probabilities up to 1 the terms are negative or zero, so the sum is negated to
        // report the entropy as a positive number.
        if (sumaEntropii.compareTo(BigDecimal.ZERO) < 0) {
            sumaEntropii = sumaEntropii.negate();
        }

        // Efficiency is entropy divided by average code length, to five places; "aabc" gives 1.5 /
        // 1.5 = 1.00000.
        sprawnosc = sumaEntropii.plus().divide(BigDecimal.valueOf(lk), 5, RoundingMode.HALF_UP);

    }

    public List<ElemTablicy> getTablica() {
        return tablica;
    }

    public List<WezelDrzewa> getLista() {
        return lista;
    }

    public BigDecimal getSprawnosc() {
        return sprawnosc;
    }

    public void setSumaBitow(int sumaBitow) {
        this.sumaBitow = sumaBitow;
    }

    public int getSumaBitow() {
        return sumaBitow;
    }

    public void setSumaEntropii(BigDecimal sumaEntropii) {
        this.sumaEntropii = sumaEntropii;
    }

    public BigDecimal getSumaEntropii() {
        return sumaEntropii;
    }

    public void setLk(Double lk) {
        this.lk = lk;
    }

    /**
     * Rounds lk to two places; lk is set only by tworzDrzewo or setLk.
     */
    public BigDecimal getLk() {

        return BigDecimal.valueOf(lk).setScale(2, RoundingMode.HALF_UP);
    }

    @SuppressLint("DrawAllocation")
	public class WezelDrzewa {

        /**
         * A null symbol marks a joined node; only leaves carry a character.
         */
        Character symbol;
        BigDecimal czestotliwosc = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        WezelDrzewa lewy, prawy;
        String kodSymbolu = "";
        int dlugoscKodu;
        BigDecimal entropia = BigDecimal.ZERO;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.drzewo);

        @Override
        public boolean equals(Object obj) {
            // Two nodes are equal when their symbols are the same by ==, so any two joined nodes,
            // whose symbols are null, count as equal.
            return (symbol == ((WezelDrzewa) obj).symbol);
        }

        /**
         * Draws this node's bitmap at (x, y), then its children one bitmap height lower: the left
         * child one bitmap width to the left and the right child one width to the right, each
         * branch line labelled 0 or 1.
         */
        public void draw(Canvas canvas, int x, int y) {

            // intValue truncates the density, so a density of 2.75 gives 2 and a scale of 18.
            int scale = 9 * density.intValue();
            float mnoznik = density;

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(fontSize / density);

            canvas.drawBitmap(bmp, x, y, null);
            if (symbol != null) {
                canvas.drawText(String.valueOf(symbol), 0, 1, x + 28 * mnoznik, y + 15 * mnoznik, paint);
            }
            // Rounded to the two places shown, e.g. an edited 0.125 is drawn as 0.13.
            czestotliwosc = czestotliwosc.setScale(2, RoundingMode.HALF_UP);

            // Draws the first four characters; scale 2 makes every value from 0 up to just under
            // 10 exactly four characters long, for example "0.25".
            canvas.drawText(String.valueOf(czestotliwosc), 0, 4, x + 21 * mnoznik, y + 31 * mnoznik, paint);

            if (lewy != null) {
                canvas.drawLine(x + scale, bmp.getHeight() + y - scale, x - scale, bmp.getHeight() + y + scale, paint);
                canvas.drawText(String.valueOf(0), 0, 1, x - 6 * mnoznik, bmp.getHeight() + y, paint);
                lewy.draw(canvas, x - (bmp.getWidth()), bmp.getHeight() + y);
            }
            if (prawy != null) {
                canvas.drawLine(bmp.getWidth() + x - scale, bmp.getHeight() + y - scale, bmp.getWidth() + x + scale, bmp.getHeight() + y + scale, paint);
                canvas.drawText(String.valueOf(1), 0, 1, bmp.getWidth() + x + 2 * mnoznik, bmp.getHeight() + y, paint);
                prawy.draw(canvas, bmp.getWidth() + x, bmp.getHeight() + y);
            }
        }
    }


    /**
     * One row of the probability table: a symbol, its probability, and a priority used only to
     * break ties when sorting.
     */
    public class ElemTablicy {

        Character symbol;
        BigDecimal czestotliwosc;
        Integer priority;

        public ElemTablicy() {

        }

        public ElemTablicy(char symbol, BigDecimal czestotliwosc, Integer priority) {
            this.symbol = symbol;
            this.czestotliwosc = czestotliwosc;
            this.priority = priority;
        }

    }


}
