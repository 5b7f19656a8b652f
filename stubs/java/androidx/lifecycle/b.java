// Stand-in for androidx.lifecycle.b (AndroidX LiveData, obfuscated; an AAR).
package androidx.lifecycle;

/** An observable value: e holds the data, or j when none was set. */
public class b {
    /** Marks a value that was never set. */
    public static final Object j = new Object();

    public volatile Object e = j;

    /** Sets the value from any thread. */
    public void post(Object value) {
        e = value;
    }
}
