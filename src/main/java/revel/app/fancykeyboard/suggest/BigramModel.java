/*
 * Word-pair statistics read from an asset text file: a count for each ordered pair and, for each
 * first word, the set of words that followed it. loadFromAssets fills both maps line by line, and
 * getCount and getFollowers answer lookups afterwards, giving 0 or null for pairs and words never
 * loaded. The constructor's context is used only to open the asset.
 */
package revel.app.fancykeyboard.suggest;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class BigramModel {

    /**
     * Keyed by makeKey, so a later line for the same pair replaces the earlier count.
     */
    private Map<String, Integer> counts = new HashMap();
    private Map<String, HashSet<String>> followers = new HashMap();
    Context context;

    public BigramModel(Context applicationContext) {
        context = applicationContext;
    }

    public static String makeKey(String word1, String word2) {
        return word1 + "_" + word2;
    }

    /**
     * Returns the stored set itself, or null for a word never seen first.
     */
    public HashSet<String> getFollowers(String word1) {
        return this.followers.get(word1);
    }

    public void setCount(String word1, String word2, int count) {
        this.counts.put(makeKey(word1, word2), count);
    }

    /**
     * Each line needs at least four space-separated tokens: first word, second word, an unread
     * third token, and an integer count. E.g. "of the x 12" stores 12 under "of_the"; shorter
     * lines or a non-integer count throw.
     */
    public void loadFromAssets(String filename) throws IOException {


        BufferedReader reader;
        reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(filename)));
        String line = null;
        while ((line = reader.readLine()) != null) {
            //read and parse line
            String[] tokens = line.split(" ");
            String word1 = tokens[0];
            String word2 = tokens[1];
            int count = Integer.parseInt(tokens[3]);
            this.setCount(word1, word2, count);
            this.addFollower(word1, word2);
        }
        reader.close();
    }

    public void addFollower(String word1, String word2) {
        if (this.followers.get(word1) != null) {
            this.followers.get(word1).add(word2);
        } else {
            HashSet<String> follower = new HashSet();
            follower.add(word2);
            this.followers.put(word1, follower);
        }
    }

    public int getCount(String word1, String word2) {
        String bigram = makeKey(word1, word2);
        return this.counts.get(bigram) != null ? this.counts.get(bigram).intValue() : 0;
    }

}
