/*
 * Pairs a partial word with the index of the last input letter used.
 */
package revel.app.fancykeyboard.Utility;

public class WordMatch {
    public String word;
    public int index;

    public WordMatch(String word, int index) {
        this.word = word;
        this.index = index;
    }
}
