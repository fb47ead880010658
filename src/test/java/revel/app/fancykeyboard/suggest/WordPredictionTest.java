package revel.app.fancykeyboard.suggest;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import revel.app.fancykeyboard.Utility.WordPredictor;

/** The word-prediction rules the keyboard's suggestion strip rests on. */
@RunWith(RobolectricTestRunner.class)
public class WordPredictionTest {

    private static final ArrayList<String> WORDS =
            new ArrayList<String>(Arrays.asList("halo", "hello", "help", "world"));

    @Test
    public void swipedLettersGiveTheWordFromFirstToLastLetterInOrder() {
        WordPredictor predictor = new WordPredictor(new String[]{"none"});

        assertEquals("hello", predictor.suggest(WORDS, 0, "hjello".toCharArray()));
        // no word runs from 'w' to 'x': the last suggestion stays
        assertEquals("hello", predictor.suggest(WORDS, 0, "wqx".toCharArray()));
    }

    @Test
    public void aSwipedLetterMayStandForTwoUnlessTheWordIsWholeWithOne() {
        ArrayList<String> words = new ArrayList<String>(Arrays.asList("all", "eel", "to", "too"));
        WordPredictor predictor = new WordPredictor(new String[]{"none"});

        assertEquals("all", predictor.suggest(words, 0, "al".toCharArray()));
        assertEquals("eel", predictor.suggest(words, 0, "el".toCharArray()));
        assertEquals("to", predictor.suggest(words, 0, "to".toCharArray()));
    }

    @Test
    public void aRunThatOnlyBeginsALongerWordGivesAWholeWord() {
        ArrayList<String> words = new ArrayList<String>(Arrays.asList("set", "seatbelt"));

        // "seat" only begins "seatbelt"; "set" is a word of its own
        assertEquals("set", new WordPredictor(new String[]{"none"}).suggest(words, 0, "seat".toCharArray()));
    }

    @Test
    public void closestWordTakesTheNearestThenTheMoreFrequentWord() {
        // "halo" and "help" are both 0.1 away from "hel", "hello" 0.2 however often it is used
        ArrayList<Integer> counts = new ArrayList<Integer>(Arrays.asList(1, 99, 7, 3));

        assertEquals("help", StringDistance.closestWord("hel", WORDS, counts));
    }
}
