package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

/** The insets builder from API 30, where the platform replaces any type's insets. */
public class InsetsBuilderApi30 extends InsetsBuilderApi29 {
    private final WindowInsets.Builder builder;

    public InsetsBuilderApi30(InsetsSnapshot insets) {
        super(insets);
        builder = new WindowInsets.Builder(((WindowInsetsImpl) insets.impl).platformInsets);
    }

    @Override
    public void setInsets(int type, InsetValues values) {
        // The platform's type bits are the same as these.
        builder.setInsets(type, Insets.of(values.left, values.top, values.right, values.bottom));
    }

    @Override
    public InsetsSnapshot build() {
        return InsetsSnapshot.fromPlatform(builder.build(), null);
    }
}
