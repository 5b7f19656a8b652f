package unnamed;

/** A web message's data: a string, or an array buffer (then data is null). */
public final class MessagePayload {
    public String data;
    public boolean isArrayBuffer;

    public MessagePayload() {
    }

    public MessagePayload(String data) {
        this.data = data;
    }
}
