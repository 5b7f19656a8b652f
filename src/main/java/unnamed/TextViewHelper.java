package unnamed;

import android.widget.TextView;

/** Applies the app's text appearance to a text view. */
public final class TextViewHelper {
    public TextViewHelper(TextView view) {
    }
}
