package unnamed;

import android.util.Log;

public class UriBuilder {

    public static StringBuilder begin(String text) {
        return new StringBuilder(text);
    }

    /**
     * Writes the text with the value appended to the error log under the tag.
     */
    public static void log(StringBuilder text, Object value, String tag) {
        Log.e(tag, text.append(value).toString());
    }
}
