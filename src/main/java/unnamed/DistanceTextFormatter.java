/*
 * Turns a distance in metres into a rounded, localized phrase such as "In 450 metres", and removes
 * such a phrase from the front of a text. formatDistance rounds the distance and picks a unit word
 * by language code, then formatPrefix adds that language's "in" wording. stripDistancePrefix uses
 * two regular expressions that match these phrases only when whitespace follows them. Every member
 * is static and no mutable state is shared.
 */
package unnamed;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class DistanceTextFormatter {
    /**
     * Matches the leading phrase for every non-Finnish output of formatDistance. The phrase is a
     * prefix word, then an integer or decimal with a dot or comma, then a metre or kilometre unit
     * word, then at least one whitespace character.
     */
    public static final Pattern distancePrefixPattern = Pattern.compile("^(?:Za|In|Om|În|След|Через|Už) \\d+(?:[.,]\\d+)? (?:metrów|metres|meter|metri|метра|метрів|metrų|kilometr|kilometry|kilometra|kilometres?|kilometer|kilometri|километра|кілометри|kilometrų)\\s+");
    /**
     * Finnish puts the number first and "päästä" after the unit, as in "2.5 kilometrin päästä", so
     * it needs its own pattern.
     */
    public static final Pattern finnishDistancePattern = Pattern.compile("^\\d+(?:[.,]\\d+)? (?:metrin|kilometrin) päästä\\s+");

    /**
     * Any other code, including "en", falls through to the English "In", and only "fi" puts its
     * word after the distance. A null lang would make the switch throw NullPointerException, which
     * formatDistance avoids by defaulting to "en".
     */
    public static String formatPrefix(String distance, String lang) {
        switch (lang) {
            case "no":
            case "sv":
                return "Om " + distance;
            case "ro":
                return "În " + distance;
            case "uk":
                return "Через " + distance;
            case "lt":
                return "Už " + distance;
            case "bg":
                return "След " + distance;
            case "pl":
                return "Za " + distance;
            case "fi":
                return distance + " päästä";
        }
        return "In " + distance;
    }

    // Returns null for distances below 30 metres.
    public static String formatDistance(String languageCode, double meters) {
        // Rounding happens before the threshold check, so 29.5 rounds to 30 and is formatted,
        // while 29.4 gives null.
        long rounded = Math.round(meters);
        if (rounded < 30) {
            return null;
        }
        // Lowercased with Locale.ROOT so codes like "PL" match the switch cases whatever the
        // device locale is; a null code means English.
        String lang = languageCode == null ? "en" : languageCode.toLowerCase(Locale.ROOT);
        double kilometers;
        String unit;
        String text;
        if (rounded >= 1000) {
            // From 3000 m up the distance is shown in whole kilometres: 3499 gives 3.499, which
            // rounds to 3.
            if (rounded >= 3000) {
                kilometers = Math.round(((double) rounded) / ((double) 1000));
            } else {
                // Between 1000 and 2999 m it is shown in half kilometres: 2740 / 500 = 5.48, which
                // rounds to 5 and halves to 2.5, while 1240 gives 1.0.
                kilometers = ((double) Math.round(((double) rounded) / 500.0d)) / 2.0d;
            }
            // Whole values print without a decimal, as "3". Other values use Locale.US, so the
            // separator is always a dot, as in "2.5".
            if (kilometers == Math.rint(kilometers)) {
                text = Long.toString(Math.round(kilometers));
            } else {
                text = String.format(Locale.US, "%.1f", java.lang.Double.valueOf(kilometers));
            }
            // Polish picks the unit by number. Exactly 1 gives "1 kilometr", whole 2 to 4 take
            // "kilometry", and 1.5, 2.5 or 5 and above take "kilometra".
            if ("pl".equals(lang)) {
                if (kilometers == 1.0d) {
                    text = "1 kilometr";
                } else if (kilometers == Math.rint(kilometers) && kilometers < 5.0d) {
                    text = text + " kilometry";
                } else {
                    text = text + " kilometra";
                }
            } else {
                switch (lang) {
                    case "no":
                    case "sv":
                        unit = " kilometer";
                        break;
                    case "ro":
                        unit = " kilometri";
                        break;
                    case "uk":
                        unit = " кілометри";
                        break;
                    case "lt":
                        unit = " kilometrų";
                        break;
                    case "bg":
                        unit = " километра";
                        break;
                    case "fi":
                        unit = " kilometrin";
                        break;
                    default:
                        // Only the default branch has a singular form: 1 km gives " kilometre" and
                        // every other value gives " kilometres".
                        if (kilometers == 1.0d) {
                            unit = " kilometre";
                        } else {
                            unit = " kilometres";
                        }
                    break;
                }
                text += unit;
            }
        } else {
            if (rounded >= 100) {
                // From 100 to 999 m the value rounds to the nearest 50: 437 / 50 = 8.74, which
                // rounds to 9 and gives 450. Values from 975 to 999 reach 1000 and print as "1000
                // metres".
                rounded = Math.round(((double) rounded) / 50.0d) * 50;
            } else {
                // From 30 to 99 m the value rounds to the nearest 10, so 64 gives 60 and 95 gives
                // 100.
                rounded = Math.max(10, 10 * Math.round(((double) rounded) / 10.0d));
            }
            switch (lang) {
                case "no":
                case "sv":
                    unit = " meter";
                    break;
                case "ro":
                    unit = " metri";
                    break;
                case "uk":
                    unit = " метрів";
                    break;
                case "lt":
                    unit = " metrų";
                    break;
                case "bg":
                    unit = " метра";
                    break;
                case "pl":
                    unit = " metrów";
                    break;
                case "fi":
                    unit = " metrin";
                    break;
                default:
                    unit = " metres";
                break;
            }
            text = rounded + unit;
        }
        // The number and unit are complete at this point, so formatPrefix only adds the language's
        // "in" wording.
        return formatPrefix(text, lang);
    }

    /**
     * Finnish is tried first, and each match must start at the beginning of the text. Only the
     * prefix and its trailing whitespace are removed, so "In 450 metres turn left" becomes "turn
     * left". Text with no match comes back unchanged.
     */
    public static String stripDistancePrefix(String text) {
        Matcher matcher = finnishDistancePattern.matcher(text);
        if (matcher.find()) {
            return text.substring(matcher.end());
        }
        Matcher matcher2 = distancePrefixPattern.matcher(text);
        if (matcher2.find()) {
            return text.substring(matcher2.end());
        }
        return text;
    }
}
