/*
 * Ten fixed theme names, held as an array and as a resizable ArrayList copied from it.
 */
package revel.app.fancykeyboard.Utility;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeNames {
    public static String[] themes = {"car", "city", "colorfull", "flower", "gradient", "movie", "natural", "rainy", "space", "wood"};
    public static ArrayList<String> themeList = new ArrayList<String>(Arrays.asList(themes));
}
