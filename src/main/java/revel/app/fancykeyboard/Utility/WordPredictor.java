package revel.app.fancykeyboard.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Predicts a word from an ordered run of letters. The first letter starts it and the last letter
 * ends it. Letters in between may be skipped or doubled but never reordered.
 */
public class WordPredictor {

    private ArrayList<String> dictionary;

    String prefix;
    String suffix;
    char[] letters;
    ArrayList<String> results = new ArrayList<String>();
    public String suggestion = "";
    public String[] choices;

    int index;


    /**
     * choices must hold at least one entry. Its first entry is the suggestion until a prediction
     * succeeds.
     */
    public WordPredictor(String[] choices) {
        this.choices = choices;
        suggestion = this.choices[0];
    }

    // Grows every match by one later letter while the result is still a dictionary prefix
    private void extendMatches(ArrayList<WordMatch> matches) {
        ArrayList<WordMatch> newMatches = new ArrayList<WordMatch>();
        for (WordMatch match : matches) {
            int lastIndex = match.index;
            // A match that already uses the final letter and is a whole word is a result, so every
            // result ends with that letter. Unless it is a whole word, it may still grow by that
            // letter doubled.
            if (lastIndex + 1 == letters.length && dictionary.contains(match.word)) {
                results.add(match.word);
            }
            if (lastIndex + 1 < letters.length || !dictionary.contains(match.word)) for (int i = match.index; i < letters.length; i++) {

                // Only the match's own letter again and the letters after it are tried, which keeps
                // input order. For example, letters h,e,x,l,o with dictionary ["hello"] grow "he"
                // to "hel" to "hell" to "hello": a swipe gives a double letter only once.
                if (isPrefixOfAny((match.word + letters[i]).toCharArray(), false)) {
                    newMatches.add(new WordMatch(match.word + letters[i], i));
                }
            }
        }
        // Recurses until no match can grow. Results gather across every level and are cleared only
        // in suggest.
        if (newMatches.size() >= 1) {
            extendMatches(newMatches);
        } else {
            if (results.size() > 0)
                suggestion = results.get(results.size() - 1);
            else {
                // With no complete word, the first partial match becomes the suggestion and all
                // partial matches become results.
                suggestion = matches.get(0).word;
                for (WordMatch m : matches)
                    results.add(m.word);
            }
        }
    }

    private boolean matchesPattern(char[] letters) {

        boolean result = false;
        String l = "";
        int len = letters.length;
        for (int i = 0; i < len; i++)
            l += letters[i];
        for (String s : dictionary) {
            result = s.startsWith(l) && s.endsWith(suffix);
            if (result)
                break;
        }
        return result;
    }

    private boolean isPrefixOfAny(char[] letters, boolean ignoreLast) {
        String l = "";
        int len = letters.length;
        boolean isPrefix = false;
        for (int i = 0; i < len; i++)
            l += letters[i];
        for (String s : dictionary) {
            isPrefix = s.startsWith(l);
            if (isPrefix)
                break;
        }
        return isPrefix;

    }

    /**
     * letters must be non-empty. If no dictionary word starts with the first letter plus itself or
     * a later one and ends with the last letter, the previous suggestion is returned unchanged.
     */
    public String suggest(ArrayList<String> dict, int mPredictionLevel, char[] letters) {
        this.letters = letters;
        this.dictionary = dict;
        this.prefix = "" + letters[0];
        this.suffix = "" + letters[letters.length - 1];
        ArrayList<WordMatch> matches = new ArrayList<WordMatch>();
        for (index = 0; index < this.letters.length; index++) {
            if (matchesPattern(("" + prefix + this.letters[index]).toCharArray())) {
                boolean found = false;
                for (WordMatch m : matches)
                    found |= m.word.equals(prefix + this.letters[index]);
                if (!found)
                    matches.add(new WordMatch(prefix + this.letters[index], index));
            }
        }
        results.clear();
        if (matches.size() > 0)
            extendMatches(matches);


        return suggestion;
    }

    /**
     * Removes duplicates in place; the original order is not kept.
     */
    public ArrayList<String> distinctResults() {
        if (results == null) return results;
        Set<String> s = new HashSet<String>();
        s.addAll(results);
        results.clear();
        results.addAll(s);
        return results;
    }
}
