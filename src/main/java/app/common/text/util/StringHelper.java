/*
 * Builds one line of display text from two string resources, the first before the second with a
 * space between; MoreApps labels each promoted app's row this way.
 */
package app.common.text.util;

import android.content.Context;

public class StringHelper {

    /**
     * Joins two string resources with a space, e.g. an app's name and what it is.
     */
    public static String combineStrings(Context context, int first, int second) {
        return context.getString(first) + " " + context.getString(second);
    }
}
