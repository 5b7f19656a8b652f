package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Kind 7: the soft keyboard of target, a view, before API 30. Kind 16: a web message port, its value set later. */
public final class DataHolder {
    public final Object target;

    public DataHolder(Object target, byte kind) {
        this.target = target;
    }

    /** Asks for the keyboard for the focused text editor of the view's window. */
    public void showKeyboard() {
        View view = (View) target;
        View editor;
        if (view.onCheckIsTextEditor()) {
            view.requestFocus();
            editor = view;
        } else {
            editor = view.getRootView().findFocus();
        }
        if (editor == null) {
            editor = view.getRootView().findViewById(android.R.id.content);
        }
        if (editor != null && editor.hasWindowFocus()) {
            View focused = editor;
            // Posted, so a focus change made just before has reached the input method first.
            focused.post(() -> inputMethods(focused).showSoftInput(focused, 0));
        }
    }

    public void hideKeyboard() {
        View view = (View) target;
        inputMethods(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager inputMethods(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    public Object value;

    /** The value is set later. */
    public DataHolder(byte kind, boolean empty) {
        this.target = null;
    }
}
