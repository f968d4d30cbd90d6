package com.calbera.utils;

import android.content.Context;

public class CalberaUtils {

    /**
     * The string resource of that name in the app's package, or null when there is none.
     */
    public static String getStringFromResources(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        // getIdentifier answers 0 when no string has that name.
        return id == 0 ? null : context.getString(id);
    }
}
