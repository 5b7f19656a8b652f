/*
 * Checks how RouteOptionsFormat, NavHelper and DistanceTextFormatter turn a language tag, a route
 * step and a distance into the words shown to the driver. Each distance check also requires that
 * the prefix it gets can be removed again by stripDistancePrefix, so formatting and stripping must
 * change together. The expected strings are the rules themselves: any change of wording, rounding
 * step or angle bound in those classes has to be matched here.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The rules the navigation screen's instruction and distance texts are built by. */
public class GuidanceTextRulesTest {

    /** A roundabout step with the given text, turn angle and exit number. */
    private static RouteInstruction roundabout(String text, Double turnAngle, Integer exitNumber) {
        // Only text, angle and exit number vary; the other arguments stay fixed for every
        // roundabout step below.
        return new RouteInstruction(3, text, "roundabout", null, turnAngle, 120L, "s3", null, exitNumber);
    }

    /** The distance prefix, checked to be one that stripDistancePrefix removes again. */
    private static String distance(String language, double metres) {
        String prefix = DistanceTextFormatter.formatDistance(language, metres);
        // A prefix that stripDistancePrefix no longer recognises makes every distance check fail,
        // not only its own.
        assertEquals("turn left", DistanceTextFormatter.stripDistancePrefix(prefix + " turn left"));
        return prefix;
    }

    @Test
    public void aLanguageTagPicksTheTextsAndAnUnknownOneFallsBackToEnglish() {
        assertEquals("Dotarłeś do celu", RouteOptionsFormat.translate("arrived", "pl-PL"));
        // Tags are trimmed and case-folded, and "_" works as a separator like "-".
        assertEquals("Du er fremme", RouteOptionsFormat.translate("arrived", " NO "));
        assertEquals("Läser in rutten…", RouteOptionsFormat.translate("loadingRoute", "sv_SE"));
        assertEquals("You have arrived", RouteOptionsFormat.translate("arrived", "de"));
        assertEquals("You have arrived", RouteOptionsFormat.translate("arrived", null));
        // A key without texts is shown as it is.
        assertEquals("noSuchKey", RouteOptionsFormat.translate("noSuchKey", "pl"));

        assertEquals("en", RouteOptionsFormat.normalizeLanguage("en-GB"));
        assertEquals("uk", RouteOptionsFormat.normalizeLanguage("UK-ua"));
        // These fix the places of Polish and Norwegian in the language order, so inserting a
        // language ahead of them breaks these checks.
        assertEquals(0, RouteOptionsFormat.languageIndex("pl"));
        assertEquals(6, RouteOptionsFormat.languageIndex("no-NO"));
    }

    @Test
    public void aRoundaboutExitIsAddedInTheInstructionLanguage() {
        assertEquals("Continue on Main Street · at the roundabout take exit 2",
                NavHelper.formatInstruction(roundabout("Continue on Main Street", null, 2), "en-GB"));
        // Blank text is replaced by the exit clause; Polish names exits 1 to 9 by word.
        assertEquals("na rondzie wybierz trzeci zjazd", NavHelper.formatInstruction(roundabout("  ", null, 3), "pl"));
        assertEquals("na rondzie wybierz 12. zjazd", NavHelper.formatInstruction(roundabout("", null, 12), "pl"));
        assertEquals("Fortsett · ta 2. avkjørsel i rundkjøringen",
                NavHelper.formatInstruction(roundabout("Fortsett", null, 2), "no"));
        assertEquals("Продовжуйте · на кільці з'їзд 4", NavHelper.formatInstruction(roundabout("Продовжуйте", null, 4), "uk"));
        // Without an exit number only a blank roundabout step gets the phrase.
        assertEquals("I rondellen", NavHelper.formatInstruction(roundabout(" ", 270.0, null), "sv"));
        // With no exit number the 270-degree angle adds no "(left)" here or on the blank step
        // above.
        assertEquals("Keep left", NavHelper.formatInstruction(roundabout("Keep left", 270.0, null), "en"));
    }

    @Test
    public void theTurnAngleAddsLeftOrRightOnlyInsideItsRanges() {
        // The text already names the exit, so no clause is added, but the direction still is.
        String text = "Take the 2nd exit";
        // Left covers 225 to 315 degrees and right 45 to 135, both ends included; the next lines
        // test each bound from just outside.
        assertEquals(text + " (left)", NavHelper.formatInstruction(roundabout(text, 225.0, 2), "en"));
        assertEquals(text + " (left)", NavHelper.formatInstruction(roundabout(text, 315.0, 2), "en"));
        assertEquals(text + " (right)", NavHelper.formatInstruction(roundabout(text, 45.0, 2), "en"));
        assertEquals(text + " (right)", NavHelper.formatInstruction(roundabout(text, 135.0, 2), "en"));
        assertEquals(text, NavHelper.formatInstruction(roundabout(text, 224.9, 2), "en"));
        assertEquals(text, NavHelper.formatInstruction(roundabout(text, 315.1, 2), "en"));
        assertEquals(text, NavHelper.formatInstruction(roundabout(text, 44.9, 2), "en"));
        // 180 lies between the two ranges, and NaN compares false with every bound, so neither
        // gets a hint.
        assertEquals(text, NavHelper.formatInstruction(roundabout(text, 180.0, 2), "en"));
        assertEquals(text, NavHelper.formatInstruction(roundabout(text, Double.NaN, 2), "en"));
        // The hint is translated, and a text that already names its exit gets it without any exit
        // clause.
        assertEquals("Na rondzie drugi zjazd (w prawo)",
                NavHelper.formatInstruction(roundabout("Na rondzie drugi zjazd", 90.0, 2), "pl"));
        assertEquals("na rondzie wybierz pierwszy zjazd (w lewo)",
                NavHelper.formatInstruction(roundabout("", 270.0, 1), "pl"));
    }

    @Test
    public void distancesRoundInStepsAndTurnIntoKilometresFrom1000Metres() {
        // 29.4 m gives no prefix at all, while 29.5 already rounds up to 30.
        assertNull(DistanceTextFormatter.formatDistance("en", 29.4));
        assertEquals("In 30 metres", distance("en", 29.5));
        assertEquals("In 30 metres", distance("en", 34));
        assertEquals("In 100 metres", distance("en", 95));
        // 124 gives 100 and 125 gives 150, so here the step is 50 and a half step rounds up.
        assertEquals("In 100 metres", distance("en", 124));
        assertEquals("In 150 metres", distance("en", 125));
        assertEquals("In 1 kilometre", distance("en", 999.5));
        assertEquals("In 1.5 kilometres", distance("en", 1740));
        assertEquals("In 2.5 kilometres", distance("en", 2749));
        // Below 3 km kilometres round to halves (2749 to 2.5, 2750 to 3); from there on to whole
        // ones (3499 to 3, 3500 to 4).
        assertEquals("In 3 kilometres", distance("en", 2750));
        assertEquals("In 3 kilometres", distance("en", 3499));
        assertEquals("In 4 kilometres", distance("en", 3500));
    }

    @Test
    public void distanceWordsFollowTheLanguage() {
        assertEquals("Za 200 metrów", distance("PL", 200));
        // The Polish noun follows the number: kilometr for 1, kilometry for 2, kilometra for 1.5.
        assertEquals("Za 1 kilometr", distance("pl", 1000));
        assertEquals("Za 2 kilometry", distance("pl", 2000));
        assertEquals("Za 1.5 kilometra", distance("pl", 1500));
        assertEquals("Om 1.5 kilometer", distance("sv", 1500));
        assertEquals("Om 50 meter", distance("no", 50));
        assertEquals("Через 50 метрів", distance("uk", 50));
        assertEquals("След 2 километра", distance("bg", 2000));
        // Finnish puts the number before its words, and stripDistancePrefix must still remove the
        // whole phrase.
        assertEquals("300 metrin päästä", distance("fi", 300));
        assertEquals("In 50 metres", distance(null, 50));
    }
}
