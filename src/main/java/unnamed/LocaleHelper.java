package unnamed;

import android.content.Context;

import java.util.Locale;

public final class LocaleHelper {
    private LocaleHelper() {
    }

    public static Locale getDeviceLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale != null ? locale : Locale.getDefault();
    }

    // Imperial in the countries that use it for road distances (US, Liberia, Myanmar), else metric.
    public static VoiceUnitsSetting getUnitPreference(Context context) {
        String country = getDeviceLocale(context).getCountry();
        boolean imperial = "US".equals(country) || "LR".equals(country) || "MM".equals(country);
        return new VoiceUnitsSetting(imperial ? "imperial" : "metric");
    }
}
