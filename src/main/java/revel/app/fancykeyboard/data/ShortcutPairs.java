/*
 * Holds the keyboard's built-in text shortcuts as static, index-aligned lists shared across the
 * app.
 */
package revel.app.fancykeyboard.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Text shortcuts as two parallel lists: shortcutKeys.get(i) expands to shortcutValues.get(i).
 */
public class ShortcutPairs {

    /**
     * The lists are copied into ArrayLists so they can grow or shrink. Any edit must change the
     * same index in both lists, or keys pair with the wrong expansions.
     */
    public static List<String> shortcutKeys = new ArrayList<String>(Arrays.asList(
            "omw", "brb", "btw", "idk", "asap", "thx", "ty", "pls", "np", "imo", "tbh", "lol", "ttyl", "gtg"));
    public static List<String> shortcutValues = new ArrayList<String>(Arrays.asList(
            "on my way", "be right back", "by the way", "I don't know", "as soon as possible", "thanks", "thank you",
            "please", "no problem", "in my opinion", "to be honest", "laughing out loud", "talk to you later", "got to go"));
}
