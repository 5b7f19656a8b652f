package unnamed;

import java.io.Serializable;

/** Receives a code and payload from DispatchTask. */
public interface EventSink {
    void dispatch(byte code, Serializable payload);
}
