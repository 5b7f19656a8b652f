package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FixAndOffRouteRulesTest {
    private static final long NOW = 1_700_000_000_000L;
    private static final double LAT = 52.2297;
    private static final double LON = 21.0122;

    private static boolean usable(double lat, double lon, long fixTimeMs) {
        return FixValidator.isUsableCoordinate(lat, lon, fixTimeMs, NOW, null, null, null);
    }

    private static boolean ordered(long fixTimeMs, Long previousFixTimeMs, Long elapsedNanos, Long previousElapsedNanos) {
        return FixValidator.isUsableCoordinate(LAT, LON, fixTimeMs, NOW, previousFixTimeMs, elapsedNanos, previousElapsedNanos);
    }

    @Test
    public void coordinatesMustBeARealPositionWithAFixTimeFrom2sAheadTo30sBehind() {
        assertTrue(usable(LAT, LON, NOW));
        assertTrue(usable(-90.0, 180.0, NOW));
        assertFalse(usable(90.5, LON, NOW));
        assertFalse(usable(LAT, -180.5, NOW));
        assertFalse(usable(Double.NaN, LON, NOW));
        assertFalse(usable(LAT, Double.POSITIVE_INFINITY, NOW));
        // 0,0 is what providers report without a position; one zero axis alone is fine.
        assertFalse(usable(0.0, 0.0, NOW));
        assertTrue(usable(0.0, LON, NOW));
        assertTrue(usable(LAT, LON, NOW - 30_000L));
        assertFalse(usable(LAT, LON, NOW - 30_001L));
        assertTrue(usable(LAT, LON, NOW + 2_000L));
        assertFalse(usable(LAT, LON, NOW + 2_001L));
    }

    @Test
    public void aFixMayNotStepBackInTimeOnTheElapsedClockWhenBothHaveItOtherwiseOnFixTime() {
        assertTrue(ordered(NOW, NOW, null, null));
        assertFalse(ordered(NOW - 1L, NOW, null, null));
        // Both elapsed stamps present: they decide, whatever the fix times say.
        assertTrue(ordered(NOW - 5_000L, NOW, 2_000_000_000L, 1_000_000_000L));
        assertFalse(ordered(NOW, NOW - 5_000L, 1_000_000_000L, 2_000_000_000L));
        // A missing or zero elapsed stamp falls back to the fix times.
        assertFalse(ordered(NOW - 1L, NOW, 2_000_000_000L, null));
        assertFalse(ordered(NOW - 1L, NOW, 2_000_000_000L, 0L));
        assertTrue(ordered(NOW, NOW - 1L, 1_000_000_000L, 0L));
    }

    @Test
    public void aUsableFixAlsoNeedsAFiniteAccuracyOfAtMost100mAndAUsableCoordinate() {
        assertTrue(FixValidator.isUsableFix(LAT, LON, 0.0F, NOW, NOW, null, null, null));
        assertTrue(FixValidator.isUsableFix(LAT, LON, 100.0F, NOW, NOW, null, null, null));
        assertFalse(FixValidator.isUsableFix(LAT, LON, 100.5F, NOW, NOW, null, null, null));
        assertFalse(FixValidator.isUsableFix(LAT, LON, -1.0F, NOW, NOW, null, null, null));
        assertFalse(FixValidator.isUsableFix(LAT, LON, Float.NaN, NOW, NOW, null, null, null));
        assertFalse(FixValidator.isUsableFix(0.0, 0.0, 5.0F, NOW, NOW, null, null, null));
        assertFalse(FixValidator.isUsableFix(LAT, LON, 5.0F, NOW - 40_000L, NOW, null, null, null));
    }

    private static FixSample sample(float accuracy, long timeMs) {
        return new FixSample(LAT, LON, accuracy, timeMs, null, 10.0F, null, null);
    }

    /** No candidate in the corridor, as the activity builds it for a fix far from the route. */
    private static MatchResult distant(double offsetM) {
        return new MatchResult(0.0, offsetM, LAT, LON, offsetM);
    }

    /** A near, confident match; matchScore 0 is what a backward rejection reports. */
    private static MatchResult near(double matchScore, String rejectReason) {
        return new MatchResult(matchScore > 0.7, false, 500.0, 3.0, LAT, LON, 0.9, 5.0, 3.0, 0.95, matchScore, rejectReason);
    }

    private static void assertState(int phase, double confidence, String event, OffRouteState state) {
        assertEquals(StringFormat.phaseName(phase), StringFormat.phaseName(state.phase));
        assertEquals(confidence, state.confidence, 1e-9);
        assertEquals(event, state.event);
    }

    @Test
    public void distantFixesGoFromOnRouteToSuspectedToOffRouteAndOnlyAnAcceptedNearMatchRecovers() {
        MapMatchTracker tracker = new MapMatchTracker();
        // Accuracy 10 m: weight 0.22, threshold 35 m; 80 m away scores 1, so +0.22 per fix.
        assertState(1, 0.22, "on_route", tracker.update(distant(80.0), sample(10.0F, 1_000L), 7L, false, false));
        assertState(2, 0.44, "suspected", tracker.update(distant(80.0), sample(10.0F, 2_000L), 7L, false, false));
        // Suspected and beyond the 35 m threshold confirms at once, with confidence raised to 0.72.
        assertState(3, 0.72, "confirmed", tracker.update(distant(80.0), sample(10.0F, 3_000L), 7L, false, false));
        // Back near the route, but the match is rejected (score 0): confidence falls, the phase stays.
        assertState(3, 0.50, "confirmed", tracker.update(near(0.0, "backward"), sample(10.0F, 4_000L), 7L, false, false));
        assertState(3, 0.302, "confirmed", tracker.update(near(0.0, "backward"), sample(10.0F, 5_000L), 7L, false, false));
        assertState(3, 0.104, "confirmed", tracker.update(near(0.0, "backward"), sample(10.0F, 6_000L), 7L, false, false));
        assertState(1, 0.0, "recovered", tracker.update(near(1.0, ""), sample(10.0F, 7_000L), 7L, false, false));
        assertEquals("phase=ON_ROUTE conf=0 paused=false accM=10 distM=3 headingDeg=5 event=recovered", tracker.describe());
    }

    @Test
    public void aWeakFixPausesWithTheSuspicionKeptAndANewGenerationStartsOver() {
        MapMatchTracker tracker = new MapMatchTracker();
        tracker.update(distant(80.0), sample(10.0F, 1_000L), 3L, false, false);
        tracker.update(distant(80.0), sample(10.0F, 2_000L), 3L, false, false);
        OffRouteState paused = tracker.update(distant(80.0), sample(150.0F, 3_000L), 3L, false, false);
        assertState(2, 0.44, "pause_weak_fix", paused);
        assertTrue(paused.paused);
        // The next good fix carries on from the kept suspicion and confirms.
        assertState(3, 0.72, "confirmed", tracker.update(distant(80.0), sample(10.0F, 4_000L), 3L, false, false));
        // A fix of another launch generation resets, even while off route and far away.
        OffRouteState reset = tracker.update(distant(80.0), sample(10.0F, 5_000L), 4L, false, false);
        assertState(1, 0.0, "generation", reset);
        assertFalse(reset.paused);
        assertEquals(4L, tracker.generation);
        // Arrival resets too, ahead of any scoring.
        tracker.update(distant(80.0), sample(10.0F, 6_000L), 4L, false, false);
        assertState(1, 0.0, "arrival", tracker.update(distant(80.0), sample(10.0F, 7_000L), 4L, true, false));
    }
}
