// Stand-in for androidx.lifecycle.LiveData (AndroidX LiveData, an AAR).
package androidx.lifecycle;

/** An observable value: its data, or NOT_SET when none was set. */
public class LiveData {
    /** Marks a value that was never set. */
    public static final Object NOT_SET = new Object();

    public volatile Object data = NOT_SET;

    /** Sets the value from any thread. */
    public void post(Object value) {
        data = value;
    }
}
