/*
 * Angle unit constants, each with its symbol and size in degrees: 1, 1/60 and 1/3600.
 */
package unnamed;

public abstract class AngleUnits {
    public static final AngleUnit DEGREE = new AngleUnit("°", 1.0);
    public static final AngleUnit ARC_MINUTE = new AngleUnit("′", 0.016666666666666666);
    public static final AngleUnit ARC_SECOND = new AngleUnit("″", 0.0002777777777777778);
}
