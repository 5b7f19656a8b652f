/*
 * Classifies a stream of route-match results into phases 1 to 4, keeping its state between calls
 * in this object. update first resets on arrival, on cancellation or on a changed generation. It
 * then pauses on very inaccurate fixes and short-circuits while the position stays within a
 * remembered corridor. Otherwise a heading-departure test, an accuracy-based distance threshold
 * and a confidence score nudged on each fix move the state between phases 1, 2 and 3. Phase 4 is
 * never produced here, and while it is current the scoring step returns the previous state
 * unchanged.
 */
package unnamed;

/**
 * Tracks the off-route phase across successive fixes. lastOffset holds the previous offset in
 * metres.
 */
public final class MapMatchTracker {

    public final RouteGeometry helper;
    /**
     * A value of 0 means no generation has been seen yet, so the first update adopts any value
     * without a reset.
     */
    public long generation;
    /**
     * Last returned state. Its phase and confidence carry over into the next update.
     */
    public OffRouteState state;
    /**
     * NaN after a reset, which turns off the moved-away and moved-closer checks for the next fix.
     */
    public double lastOffset;
    /**
     * Previous fix that passed every heading-departure precondition. It is null when that chain
     * was broken.
     */
    public FixSample lastPoint;
    /**
     * Offset recorded together with lastPoint.
     */
    public double lastDistance;
    /**
     * While this is not NaN, fixes close to this offset are treated as staying in the same
     * corridor.
     */
    public double corridorOffset;

    /**
     * First fix seen while a corridor is active. It is the base for measuring how long and how far
     * the position has moved since.
     */
    public FixSample headingPoint;

    public MapMatchTracker () {
        this.helper = new RouteGeometry();
        this.state = new OffRouteState(1, 0.0, false, "init", 0.0, 0.0f, null);
        this.lastOffset = Double.NaN;
        this.corridorOffset = Double.NaN;
    }

    /**
     * NaN passes both comparisons and is returned unchanged.
     */
    public static double clamp01 (final double value) {
        double atLeastZero = value;
        if (value < 0.0) {
            atLeastZero = 0.0;
        }
        double clamped = atLeastZero;
        if (atLeastZero > 1.0) {
            clamped = 1.0;
        }
        return clamped;
    }

    /**
     * Uses elapsedNanos, truncated to whole milliseconds, when both fixes have it, and timeMs
     * otherwise. The result is negative when to is the older fix.
     */
    public static long elapsedMillis (final FixSample from, final FixSample to) {
        if (from.elapsedNanos != null && to.elapsedNanos != null) {
            return (to.elapsedNanos - from.elapsedNanos) / 1000000L;
        }
        return to.timeMs - from.timeMs;
    }

    /**
     * Heading is rounded to whole degrees and shown as na when absent. Confidence is shown as a
     * percentage, so 0.724 prints 72.
     */
    public final String describe () {
        final Double heading = this.state.headingDeg;
        String value;
        if (heading == null) {
            value = "na";
        } else {
            value = String.valueOf(Math.round(heading));
        }
        return "phase=" + StringFormat.phaseName(this.state.phase) + " conf=" + Math.round(this.state.confidence * 100.0) + " paused=" + this.state.paused + " accM=" + Math.round(this.state.accuracyM) + " distM=" + Math.round(this.state.distanceM) + " headingDeg=" + value + " event=" + this.state.event;
    }

    /**
     * Returns the tracker to phase 1 with zero confidence, clears all per-fix memory and tags the
     * new state with event.
     */
    public final void reset (final long generation, final String event) {
        this.generation = generation;
        this.lastOffset = Double.NaN;
        this.lastPoint = null;
        this.corridorOffset = Double.NaN;
        this.headingPoint = null;
        this.state = new OffRouteState(1, 0.0, false, event, 0.0, 0.0f, null);
    }

    public final OffRouteState update(final MatchResult matchResult, final FixSample fixSample, final long generation, final boolean arrived, final boolean cancelled) {
        final double ambiguity = matchResult.ambiguity;
        final double offset = matchResult.distanceM;
        // Arrival and cancellation are checked before the generation, so they win even when the
        // generation also changed.
        if (arrived) {
            this.reset(generation, "arrival");
            return this.state;
        }
        if (cancelled) {
            this.reset(generation, "cancel");
            return this.state;
        }
        final long previousGeneration = this.generation;
        // Any change from a nonzero generation resets the tracker and discards this fix.
        if (previousGeneration != 0L && generation != previousGeneration) {
            this.reset(generation, "generation");
            return this.state;
        }
        this.generation = generation;
        final float accuracy = fixSample.accuracy;
        final Float speed = fixSample.speed;
        this.helper.getClass();

        // Very inaccurate fixes pause the evaluation and keep the current phase
        if (accuracy > 100F) {
            // lastOffset is not updated, so the next good fix is compared with the offset from
            // before the pause.
            this.lastPoint = null;
            this.state = new OffRouteState(this.state.phase, this.state.confidence, true, "pause_weak_fix", matchResult.distanceM, fixSample.accuracy, matchResult.headingDeg);
            return this.state;
        }

        // Moving away needs more than 4 m of growth and moving closer more than 8 m of shrinkage.
        // With lastOffset 20, an offset of 25 is away and 11 is closer.
        final boolean movedAway = !Double.isNaN(this.lastOffset) && offset > this.lastOffset + 4.0;
        final boolean movedCloser = !Double.isNaN(this.lastOffset) && offset < this.lastOffset - 8.0;
        final double confidence = matchResult.confidence;
        final Double headingDeg = matchResult.headingDeg;
        // Stored before any early return below, so each non-paused fix becomes the next comparison
        // base.
        this.lastOffset = offset;
        if (!Double.isNaN(this.corridorOffset)) {
            if (this.headingPoint == null) {
                this.headingPoint = fixSample;
            }
            boolean leftCorridor = false;
            // The corridor is left early only by an accurate, moving fix that has spent at least 8
            // s and covered at least max(40 m, 3 × accuracy) since headingPoint. At accuracy 20
            // that distance is 60 m.
            if (accuracy <= 30.0 && speed != null && speed >= 3.0F) {
                final FixSample headingPoint = this.headingPoint;
                if (elapsedMillis(headingPoint, fixSample) >= 8000L &&
                        GeoMath.distanceMeters(headingPoint.latitude, headingPoint.longitude, fixSample.latitude, fixSample.longitude) >= Math.max(40.0, accuracy * 3.0)) {
                    leftCorridor = true;
                }
            }
            // Staying within 4 m of the corridor offset keeps phase 1 and skips all scoring.
            // Otherwise the corridor is cleared.
            if (offset <= this.corridorOffset + 4.0 && !leftCorridor) {
                this.state = new OffRouteState(1, 0.0, false, "same_corridor", matchResult.distanceM, fixSample.accuracy, matchResult.headingDeg);
                return this.state;
            }
            this.corridorOffset = Double.NaN;
            this.headingPoint = null;
        }

        final Float bearing = fixSample.bearing;
        final Float bearingAccuracy = fixSample.bearingAccuracy;
        boolean headingDeparture = false;
        // Every precondition must hold. For example, accuracy 10 needs an offset of at least
        // max(12, 20) = 20. When any precondition fails, lastPoint is cleared.
        if (Float.isFinite(accuracy) && accuracy >= 0.0f && accuracy <= 12.0f && speed != null && Float.isFinite(speed) && speed >= 3.0F && bearing != null && Float.isFinite(bearing) && bearingAccuracy != null && Float.isFinite(bearingAccuracy) && bearingAccuracy >= 0.0f && bearingAccuracy <= 20.0f && headingDeg != null && Double.isFinite(headingDeg) && headingDeg >= 25.0 && offset >= Math.max(12.0, accuracy * 2.0) && confidence >= 0.45 && !matchResult.ambiguous) {
            final FixSample lastPoint = this.lastPoint;
            final double lastDistance = this.lastDistance;
            // The new fix becomes the base at once. The branch below restores the old base when
            // the gap is too short.
            this.lastPoint = fixSample;
            this.lastDistance = offset;
            if (lastPoint != null) {
                final long elapsedMillis = elapsedMillis(lastPoint, fixSample);
                // With headingDeg under 60, the gap must reach 2 s and the offset must grow by
                // max(6, accuracy). Otherwise 1 s and 3 m are enough.
                final boolean slowRoad = headingDeg < 60.0;
                long minGap;
                if (slowRoad) {
                    minGap = 2000L;
                } else {
                    minGap = 1000L;
                }
                // A gap that is too short keeps the older base, so the gap keeps growing from it.
                // A gap over 3 s leaves the new fix as the base without confirming.
                if (elapsedMillis > 0L && elapsedMillis < minGap) {
                    this.lastPoint = lastPoint;
                    this.lastDistance = lastDistance;
                } else if (elapsedMillis >= minGap && elapsedMillis <= 3000L) {
                    double minDelta;
                    if (slowRoad) {
                        minDelta = Math.max(6.0, accuracy);
                    } else {
                        minDelta = 3.0;
                    }
                    if (offset >= lastDistance + minDelta && GeoMath.distanceMeters(lastPoint.latitude, lastPoint.longitude, fixSample.latitude, fixSample.longitude) >= 5.0) {
                        // The bearing change is folded into 0..180: bearings 350 and 10 differ by
                        // 340, which folds to 20 and passes the 25-degree limit.
                        final double difference = Math.abs((double) lastPoint.bearing.floatValue() - bearing.floatValue()) % 360.0;
                        double angle;
                        if (difference > 180.0) {
                            angle = 360.0 - difference;
                        } else {
                            angle = difference;
                        }
                        if (angle <= 25.0) {
                            headingDeparture = true;
                        }
                    }
                }
            }
        } else {
            this.lastPoint = null;
        }

        // Needs rejectReason "backward", a finite speed of at least 1.5 and a headingDeg of at
        // least 120.
        final boolean wrongWay = "backward".equals(matchResult.rejectReason) && headingDeg != null && speed != null && Float.isFinite(speed) && !(speed < 1.5F) && headingDeg >= 120.0;
        // A weak, ambiguous match zeroes confidence and drops to phase 1 unless phase 4 is
        // current. Wrong-way fixes skip this check.
        if (!wrongWay && confidence < 0.45 && ambiguity >= 0.45) {
            int phase;
            if (this.state.phase == 4) {
                phase = 4;
            } else {
                phase = 1;
            }
            this.state = new OffRouteState(phase, 0.0, false, "uncertain_match", matchResult.distanceM, fixSample.accuracy, matchResult.headingDeg);
            return this.state;
        }

        // A null or NaN speed never counts as stationary.
        final boolean stationary = speed != null && Float.isFinite(speed.floatValue()) && speed.floatValue() < 0.5F;

        // Off-route distance threshold grows with the fix accuracy
        Integer threshold;
        // Only a NaN or negative accuracy leaves no threshold, which makes beyondThreshold false.
        // Accuracy 60 gives 25 + 60 = 85.
        if (Float.isFinite(accuracy) && !(accuracy < 0.0F)) {
            if (accuracy <= 15.0F) {
                threshold = 35;
            } else if (accuracy <= 30.0F) {
                threshold = 50;
            } else if (accuracy <= 50.0F) {
                threshold = 75;
            } else if (accuracy <= 100.0F) {
                threshold = Math.round(25.0F + accuracy);
            } else {
                threshold = null;
            }
        } else {
            threshold = null;
        }
        final boolean beyondThreshold = threshold != null && offset > threshold.intValue();

        // While stationary, phase and confidence are kept unless the offset grew or passed the
        // threshold.
        if (stationary && !movedAway && !beyondThreshold) {
            this.state = new OffRouteState(this.state.phase, this.state.confidence, false, "stationary", matchResult.distanceM, fixSample.accuracy, matchResult.headingDeg);
            return this.state;
        }

        // Wrong-way starts at a full score. Otherwise the score is 1 − ambiguity. It is then
        // adjusted by +0.06 when moving away, −0.1 when moving closer, and +0.08 when at least 100
        // m off with accuracy 30 or better.
        double score = 1.0;
        if (!wrongWay) {
            score = clamp01(1.0 - ambiguity);
        }
        if (movedAway) {
            score = clamp01(score + 0.06);
        }
        if (movedCloser) {
            score = clamp01(score - 0.1);
        }
        if (offset >= 100.0 && accuracy <= 30.0) {
            score = clamp01(score + 0.08);
        }
        double weight;
        if (accuracy <= 30.0) {
            weight = 0.22;
        } else if (accuracy <= 50.0) {
            weight = 0.14;
        } else {
            weight = 0.08;
        }
        // A score of 0.5 is neutral. Score 1.0 at accuracy 20 gives (0.5 × 2) × 0.22 = 0.22 added
        // to confidence.
        double direction = (score - 0.5) * 2.0 * weight;
        if (direction > 0.24) {
            direction = 0.24;
        }
        if (direction < -0.24) {
            direction = -0.24;
        }
        final OffRouteState prev = this.state;
        int phase = prev.phase;
        // Phase 4 returns the previous state as it is, with no new event, distance or accuracy.
        if (phase == 4) {
            return prev;
        }
        double newConfidence = clamp01(prev.confidence + direction);
        String event;
        // A heading departure confirms at once, lifting confidence to at least 0.72.
        if (headingDeparture) {
            newConfidence = Math.max(newConfidence, 0.72);
            event = "confirmed_heading_departure";
            phase = 3;
        } else {
            event = "suspected";
            // Phase 1 becomes 2 once confidence reaches 0.35.
            if (phase == 1) {
                if (newConfidence >= 0.35) {
                    phase = 2;
                } else {
                    event = "on_route";
                }
            } else if (phase == 2) {
                // Phase 2 confirms when the offset passes the threshold without moving closer, or
                // when confidence reaches 0.72. It falls back to 1 with zero confidence at 0.25 or
                // less, and otherwise stays suspected.
                if (phase == 2 && threshold != null && offset > threshold.intValue() && !movedCloser) {
                    newConfidence = Math.max(newConfidence, 0.72);
                    phase = 3;
                    event = "confirmed";
                } else if (!(newConfidence >= 0.72)) {
                    if (newConfidence <= 0.25) {
                        phase = 1;
                        event = "recovered";
                        newConfidence = 0.0;
                    }
                } else {
                    phase = 3;
                    event = "confirmed";
                }
            } else if (phase == 3) {
                // Leaving phase 3 also requires matchScore above 0.7.
                if (newConfidence <= 0.25 && matchResult.matchScore > 0.7) {
                    phase = 1;
                    event = "recovered";
                    newConfidence = 0.0;
                } else {
                    event = "confirmed";
                }
            } else {
                event = "hold";
            }
        }
        // Wrong-way only relabels an on-route result and leaves the phase unchanged.
        if (wrongWay && "on_route".equals(event)) {
            event = "wrong_way";
        }
        this.state = new OffRouteState(phase, newConfidence, false, event, matchResult.distanceM, fixSample.accuracy, matchResult.headingDeg);
        return this.state;
    }

}
