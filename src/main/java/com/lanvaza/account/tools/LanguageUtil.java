package com.lanvaza.account.tools;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil {

    /**
     * Whether the language the app's resources are shown in is Chinese.
     */
    public static boolean isZh(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }
}
