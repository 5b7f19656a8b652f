/*
 * Focus changes reach the wrapped method only when it is non-null. getTransformation lets the
 * wrapped method transform the text first, then passes the whole resulting range to EmojiCompat.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Applies the wrapped transformation method, then runs emoji processing on the result
 * once emoji data has loaded.
 */
public final class DelegatingTransformationMethod implements TransformationMethod {

    public final TransformationMethod delegate;

    public DelegatingTransformationMethod(TransformationMethod wrapped) {
        delegate = wrapped;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused,
            int direction, Rect previouslyFocusedRect) {
        if (delegate != null) {
            delegate.onFocusChanged(view, sourceText, focused, direction,
                    previouslyFocusedRect);
        }
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode (the layout preview) the text comes back exactly as given, with neither the
        // delegate nor emoji processing applied.
        if (view.isInEditMode()) return charSequence;

        if (delegate != null) {
            charSequence = delegate.getTransformation(charSequence, view);
        }

        // A null result from the delegate is returned unchanged. Load state 1 is EmojiCompat's
        // succeeded state; in any other state the text skips emoji processing.
        if (charSequence != null && EmojiCompat.get().getLoadState() == 1) {
            return EmojiCompat.get().process(charSequence, 0, charSequence.length());
        } else {
            return charSequence;
        }
    }
}
