package unnamed;

/** The insets builder for API 29, which replaces insets as before API 30. */
public class InsetsBuilderApi29 extends InsetsBuilderBase {
    public InsetsBuilderApi29(InsetsSnapshot insets) {
        super(insets);
    }
}
