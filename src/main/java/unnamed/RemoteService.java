package unnamed;

import android.os.IInterface;

/** A service in another process; deliver sends it a result. */
public interface RemoteService extends IInterface {
    void deliver(Object result);
}
