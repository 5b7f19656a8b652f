package unnamed;

/** The insets builder for API 31 to 33, which builds as from API 30. */
public class InsetsBuilderApi31 extends InsetsBuilderApi30 {
    public InsetsBuilderApi31(InsetsSnapshot insets) {
        super(insets);
    }
}
