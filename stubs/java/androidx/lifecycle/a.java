// Stand-in for AndroidX's LifecycleRegistry (an outside library), under the obfuscated name the
// code uses: b is the current state, d(name) checks that a method runs on the main thread, and
// f(state) moves to a state and tells the observers.
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;
import java.util.function.Consumer;

import unnamed.Lifecycle;
import unnamed.LifecycleState;

public class a extends Lifecycle {
    public LifecycleState b = LifecycleState.INITIALIZED;
    private final ArrayList<Consumer<LifecycleState>> observers = new ArrayList<>();

    @Override
    public void addObserver(Consumer<LifecycleState> observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Consumer<LifecycleState> observer) {
        observers.remove(observer);
    }

    public void d(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
        }
    }

    public void f(LifecycleState state) {
        if (b == state) return;
        b = state;
        for (Consumer<LifecycleState> observer : new ArrayList<>(observers)) observer.accept(state);
    }
}
