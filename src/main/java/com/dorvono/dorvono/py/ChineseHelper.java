package com.dorvono.dorvono.py;

import android.os.Build;

/**
 * Simplified to traditional Chinese, by the platform's ICU transliterator ("Simplified-Traditional").
 * Where the platform has none, the text is returned as it is.
 */
public class ChineseHelper {

    private static Object transliterator;
    private static boolean tried;

    private static synchronized Object getTransliterator() {
        if (!tried) {
            tried = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    transliterator = android.icu.text.Transliterator.getInstance("Simplified-Traditional");
                } catch (Throwable e) {
                    transliterator = null;
                }
            }
        }
        return transliterator;
    }

    public static String convertToTraditional(String text) {
        if (text == null || text.length() == 0) {
            return text;
        }
        Object t = getTransliterator();
        if (t == null) {
            return text;
        }
        return ((android.icu.text.Transliterator) t).transliterate(text);
    }
}
