package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Writes JSON tokens. */
public final class JsonTokenWriter {
    public JsonWriter writer;

    public void writeNull() {
        try {
            writer.nullValue();
        } catch (IOException e) {
            throw new JsonDocumentException("Cannot write JSON", e);
        }
    }

    /** Writes the string, or null when it is null. */
    public void writeString(String value) {
        try {
            writer.value(value);
        } catch (IOException e) {
            throw new JsonDocumentException("Cannot write JSON", e);
        }
    }
}
