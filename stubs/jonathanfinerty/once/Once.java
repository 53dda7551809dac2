// Stand-in for the Once library (jonathanfinerty, not in the registry): remembers when a tagged
// action was last done, in SharedPreferences, so that callers can debounce it.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

public class Once {
    private static SharedPreferences prefs;

    public static void initialise(Context context) {
        prefs = context.getSharedPreferences("once", Context.MODE_PRIVATE);
    }

    /**
     * True when the tag was marked done within the last timeSpan milliseconds.
     */
    public static boolean beenDone(long timeSpan, String tag) {
        long last = prefs.getLong(tag, -1);
        return last >= 0 && System.currentTimeMillis() - last < timeSpan;
    }

    public static void markDone(String tag) {
        prefs.edit().putLong(tag, System.currentTimeMillis()).apply();
    }
}
