package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/** A drop-down text field whose list rows are tinted: the selected row and its ripple. */
public class SpinnerHost extends AutoCompleteTextView {
    /** The selected row's ripple colours; null for none. */
    public ColorStateList tintList;
    /** The selected row's fill; 0 for none. */
    public int tintColor;
    /** The focus ring colours of the selected row. */
    public ColorStateList focusColors;

    public SpinnerHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
