/*
 * String-matching helpers built around a custom edit distance. distance scores string1 against
 * string2, and closestWord uses it to pick the best entry from a word list with parallel counts.
 * sortEntries and sortedKeys order a map by descending value.
 */
package revel.app.fancykeyboard.suggest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StringDistance {

    /**
     * Mismatches copy the diagonal at no cost, so equal-length strings always score 0 (e.g. "cat"
     * and "dog"), while each extra character of string1 costs 1 ("abc" against "ab" gives 1.0). A
     * matching character copies d[i][j] without taking the minimum.
     */
    public static double distance(String string1, String string2) {
        int m = string1.length();
        int n = string2.length();

        if (string1.compareTo(string2) == 0)
            return 0.0d;

        // A proper prefix costs 0.1 per missing character: "hel" against "hello" gives 0.2.
        if( (m < n) && (string2.substring(0, m).compareTo(string1) == 0))
            return 0.1d * (n - m) ;

        double delDC = 1.0d;
        double insDC = 1.0d;

        // Declare the matrix
        double[][] d = new double[m + 1][n + 1];

        // Initialize the first row and
        //  column of the matrix

        for (int i = 0; i <= m; i++) {
            d[i][0] = i * delDC;
        }
        for (int j = 0; j <= n; j++) {
            d[0][j] = j * insDC;
        }
        // populate the matrix

        for (int i = 0; i < m; i++) {
            char ch1 = string1.charAt(i);
            for (int j = 0; j < n; j++) {
                char ch2 = string2.charAt(j);
                if (ch1 == ch2) {
                    d[i + 1][j + 1] = d[i][j];
                } else {
                    // substitution is free; extending past the end of string1 on its last row costs 0.1
                    d[i + 1][j + 1] = d[i][j];

                    // E.g. "ab" against "xyz": the diagonal reaches 0 at column 2, and the step to
                    // column 3 on this row adds 0.1, giving 0.1.
                    if (i == m - 1 && j > m - 1)
                        d[i + 1][j + 1] = Math.min(d[i + 1][j + 1], d[i + 1][j] + 0.1d);
                    else
                        d[i + 1][j + 1] = Math.min(d[i + 1][j + 1], d[i + 1][j] + delDC);

                    d[i + 1][j + 1] = Math.min(d[i + 1][j + 1], d[i][j + 1] + insDC);

                }
            }
        }
        return d[m][n];
    }

    /**
     * counts must have an entry for each word. The lowest distance wins, ties go to the higher
     * count and then to the earlier word, and an empty list gives "". E.g. candidate "hel" with
     * "he" and "help" picks "help" at 0.1 over "he" at 1.0.
     */
    public static String closestWord( String w_candidate, ArrayList<String> englishWords, ArrayList<Integer> counts) {
        String closest = "";
        double r, dMin = 1.0E6d;
        int countMax = 0;
         for ( int i = 0; i < englishWords.size(); i++ ) {
             String w = englishWords.get(i);
             int count = counts.get(i);
            r = StringDistance.distance(w_candidate, w);
            if ( (r < dMin) || ( (r == dMin) && (count > countMax) ) )  {
                dMin = r;
                closest = w;
                countMax = count;
            }
        }
        return closest;
    }

    /** Returns the entries sorted by descending value */
   static <K, V extends Comparable<? super V>> List<Map.Entry<K, V>> sortEntries(Map<K, V> map)
    {
        List<Map.Entry<K,V>> sortedEntries = new ArrayList<Map.Entry<K,V>>(map.entrySet());

        // Collections.sort is stable, so equal values keep the map's iteration order; null values
        // throw when compared.
        Collections.sort(sortedEntries, new DescendingValueComparator<K, V>());

        return sortedEntries;
    }

    /**
     * E.g. {a=3, b=7, c=5} gives [b, c, a].
     */
    public static ArrayList<String> sortedKeys(Map<String, Integer> frequencies) {
        ArrayList<String> sortedKeys = new ArrayList();
        List<Map.Entry<String,Integer>> sortedEntries = StringDistance.sortEntries(frequencies);

        for(Map.Entry<String, Integer> entry : sortedEntries) {
            sortedKeys.add(entry.getKey());
        }

        return sortedKeys;
    }
}
