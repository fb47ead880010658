/*
 * Reads and writes int values by key in the private preferences file "MyPref". A missing key reads
 * as 0.
 */
package revel.app.fancykeyboard.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    public static int getInt(Context context, String name) {
        SharedPreferences shared = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        shared.edit();
        return shared.getInt(name, 0);
    }

    public static void putInt(Context context, int count, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putInt(name, count);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }
}
