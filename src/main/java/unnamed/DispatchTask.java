/*
 * Runnable that, when run, passes the stored code and payload to the EventSink in target.sink.
 */
package unnamed;

import java.io.Serializable;

public final class DispatchTask implements Runnable {

    public final LaunchQueue target;
    public final byte code;
    public final Serializable payload;

    public DispatchTask (LaunchQueue target, int code, Serializable payload) {
        this.target = target;
        // Narrowed to a byte, so only the low eight bits survive: 300 becomes 44.
        this.code = (byte)code;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ((EventSink)target.sink).dispatch(this.code, this.payload);
    }

}
