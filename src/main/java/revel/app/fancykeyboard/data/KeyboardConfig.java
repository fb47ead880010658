package revel.app.fancykeyboard.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The fancy-font styles. Each style maps the char codes of a-z, A-Z and 0-9 to styled letters
 * from the Mathematical Alphanumeric Symbols (and Enclosed Alphanumerics) blocks. charMap is the
 * style in use; it stays empty until the keyboard picks one from fancyList.
 */
public class KeyboardConfig {

    public static ArrayList<HashMap<Integer, String>> fancyList = new ArrayList<HashMap<Integer, String>>();
    public static ArrayList<String> fancyFontList = new ArrayList<String>();
    public static Map<Integer, String> charMap = new HashMap<Integer, String>();

    // First code point of 'A', 'a' and '0' in each style; 0 keeps the plain characters.
    private static final int[][] STYLES = {
            {0x1D400, 0x1D41A, 0x1D7CE}, // bold
            {0x1D434, 0x1D44E, 0}, // italic
            {0x1D4D0, 0x1D4EA, 0}, // bold script
            {0x1D56C, 0x1D586, 0}, // bold fraktur
            {0x1D538, 0x1D552, 0x1D7D8}, // double-struck
            {0x1D5D4, 0x1D5EE, 0x1D7EC}, // sans-serif bold
            {0x1D670, 0x1D68A, 0x1D7F6}, // monospace
            {0x24B6, 0x24D0, 0x245F}, // circled (1-9 at U+2460; 0 is elsewhere)
    };

    // Reserved code points in these runs, and the characters that stand in for them.
    private static final int[][] HOLES = {
            {0x1D455, 0x210E}, // italic h
            {0x1D53A, 0x2102}, {0x1D53F, 0x210D}, {0x1D545, 0x2115}, {0x1D547, 0x2119},
            {0x1D548, 0x211A}, {0x1D549, 0x211D}, {0x1D551, 0x2124}, // double-struck C H N P Q R Z
            {0x245F, 0x24EA}, // circled 0
    };

    public static void loadDefaults() {
        if (!fancyList.isEmpty())
            return;
        for (int[] style : STYLES) {
            HashMap<Integer, String> map = new HashMap<Integer, String>();
            for (int i = 0; i < 26; i++) {
                map.put('A' + i, styled(style[0] + i));
                map.put('a' + i, styled(style[1] + i));
            }
            for (int i = 0; i < 10; i++) {
                map.put('0' + i, style[2] == 0 ? String.valueOf((char) ('0' + i)) : styled(style[2] + i));
            }
            String name = "";
            for (char ch : "Fancy".toCharArray()) {
                name += map.get((int) ch);
            }
            fancyList.add(map);
            fancyFontList.add(name);
        }
    }

    private static String styled(int codePoint) {
        for (int[] hole : HOLES) {
            if (hole[0] == codePoint)
                codePoint = hole[1];
        }
        return new String(Character.toChars(codePoint));
    }
}
