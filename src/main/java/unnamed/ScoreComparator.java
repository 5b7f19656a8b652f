package unnamed;

import java.util.function.ToDoubleFunction;

/** Sort key of the matcher's candidates: their score. */
public final class ScoreComparator implements ToDoubleFunction<Candidate> {
    @Override
    public double applyAsDouble(Candidate candidate) {
        return candidate.score;
    }
}
