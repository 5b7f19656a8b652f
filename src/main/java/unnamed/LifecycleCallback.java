/*
 * Callback receiving start, stop and reset notifications.
 */
package unnamed;

public interface LifecycleCallback {

    void onStart ();

    void onStop ();

    void onReset ();

}
