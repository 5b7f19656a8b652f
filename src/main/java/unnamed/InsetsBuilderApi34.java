package unnamed;

/** The insets builder from API 34, which builds as from API 30. */
public class InsetsBuilderApi34 extends InsetsBuilderApi31 {
    public InsetsBuilderApi34(InsetsSnapshot insets) {
        super(insets);
    }
}
