package unnamed;

import android.view.WindowInsets;

/**
 * Builds insets from a copy of others, with some types' insets replaced. Before API 30 only the
 * system window insets can be replaced: the bars' and the IME's.
 */
public class InsetsBuilderBase {
    private WindowInsets platformInsets;

    public InsetsBuilderBase(InsetsSnapshot insets) {
        platformInsets = ((WindowInsetsImpl) insets.impl).platformInsets;
    }

    /** The insets that type (a single type bit) now has. */
    public void setInsets(int type, InsetValues values) {
        WindowInsets current = platformInsets;
        int left = current.getSystemWindowInsetLeft();
        int top = current.getSystemWindowInsetTop();
        int right = current.getSystemWindowInsetRight();
        int bottom = current.getSystemWindowInsetBottom();
        switch (type) {
            case 1:
                top = values.top;
                break;
            case 2:
                left = values.left;
                right = values.right;
                bottom = values.bottom;
                break;
            case 8:
                bottom = values.bottom;
                break;
            default:
                // No legacy slot holds this type.
                return;
        }
        platformInsets = current.replaceSystemWindowInsets(left, top, right, bottom);
    }

    public InsetsSnapshot build() {
        return InsetsSnapshot.fromPlatform(platformInsets, null);
    }

    /** The builder for the running platform. */
    public static InsetsBuilderBase create(InsetsSnapshot insets) {
        int sdk = android.os.Build.VERSION.SDK_INT;
        return sdk >= 34 ? new InsetsBuilderApi34(insets)
                : sdk >= 31 ? new InsetsBuilderApi31(insets)
                : sdk >= 30 ? new InsetsBuilderApi30(insets)
                : sdk >= 29 ? new InsetsBuilderApi29(insets)
                : new InsetsBuilderBase(insets);
    }
}
