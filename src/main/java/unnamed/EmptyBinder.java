/*
 * A Binder subclass that adds nothing to android.os.Binder's behavior.
 */
package unnamed;

import android.os.Binder;

public final class EmptyBinder extends Binder {}
