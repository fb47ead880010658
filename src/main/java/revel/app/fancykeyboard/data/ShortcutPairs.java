package revel.app.fancykeyboard.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Text shortcuts as two parallel lists: shortcutKeys.get(i) expands to shortcutValues.get(i).
 * Nothing fills them yet.
 */
public class ShortcutPairs {

    public static List<String> shortcutKeys = new ArrayList<String>();
    public static List<String> shortcutValues = new ArrayList<String>();
}
