package unnamed;

/** The strength vector of a solver variable: nine values, most significant first. */
public class SolverRow {
    public final float[] values = new float[9];
}
