// Stand-in for AndroidX's LifecycleRegistry (an outside library, obfuscated a as the app names
// it): the lifecycle state of an owner, moved on the main thread.
package androidx.lifecycle;

import android.os.Looper;

import unnamed.LifecycleState;

public class a {
    /** The current state. */
    public LifecycleState b = LifecycleState.INITIALIZED;

    /** Refuses a call named methodName off the main thread. */
    public void d(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
        }
    }

    /** Moves to next; a destroyed lifecycle stays destroyed. */
    public void f(LifecycleState next) {
        if (b == next) {
            return;
        }
        if (b == LifecycleState.INITIALIZED && next == LifecycleState.DESTROYED) {
            throw new IllegalStateException("no event down from INITIALIZED");
        }
        if (b != LifecycleState.DESTROYED) {
            b = next;
        }
    }
}
