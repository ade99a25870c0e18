/*
 * Returns a plain ContextWrapper around the given context, adding no behaviour of its own.
 */
package utils;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Wraps a (language-updated) context as an activity's base context.
 */
public class LocaleUtils {

    public static ContextWrapper wrapContext(Context context) {
        return new ContextWrapper(context);
    }
}
