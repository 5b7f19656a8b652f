package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Finds the emoji sequences of a text, once emoji data has loaded, and marks each with an
 * EmojiSpan. Load states: 0 loading, 1 loaded, 2 failed, 3 not started.
 */
public final class EmojiCompat {
    public static volatile EmojiCompat sInstance;

    public volatile int loadState = 3;
    /** The trie of known emoji sequences. */
    public EmojiNode root = new EmojiNode();
    /** Callbacks waiting for the load to end. */
    public final ArrayList<InitCallback> initCallbacks = new ArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Marks one emoji sequence of a processed text. */
    public static final class EmojiSpan {
        public EmojiSpan(EmojiEntry entry) {
        }
    }

    public static EmojiCompat get() {
        EmojiCompat instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return instance;
    }

    public int getLoadState() {
        return loadState;
    }

    /** Once the load has ended the callback is told on the main thread; until then it waits. */
    public void registerInitCallback(InitCallback callback) {
        synchronized (initCallbacks) {
            int state = loadState;
            if (state == 1 || state == 2) {
                mainHandler.post(new CallbackNotifier(Collections.singletonList(callback), state, null));
            } else {
                initCallbacks.add(callback);
            }
        }
    }

    /**
     * Marks the emoji sequences between start and end, the longest known one at each point,
     * replacing earlier marks there. A text that is not Spannable comes back as a new one.
     */
    public CharSequence process(CharSequence text, int start, int end) {
        if (loadState != 1 || text == null) {
            return text;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        for (EmojiSpan old : spannable.getSpans(start, end, EmojiSpan.class)) {
            spannable.removeSpan(old);
        }
        int i = start;
        while (i < end) {
            EmojiNode node = root;
            EmojiEntry match = null;
            int matchEnd = i;
            int j = i;
            while (j < end) {
                int codePoint = Character.codePointAt(spannable, j);
                node = node.children.get(codePoint);
                if (node == null) {
                    break;
                }
                j += Character.charCount(codePoint);
                if (node.entry != null) {
                    match = node.entry;
                    matchEnd = j;
                }
            }
            if (match != null) {
                spannable.setSpan(new EmojiSpan(match), i, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                i = matchEnd;
            } else {
                i += Character.charCount(Character.codePointAt(spannable, i));
            }
        }
        return spannable;
    }
}
