package unnamed;

import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads JSON tokens. peek gives the next token's code: 1 begin array, 2 end array, 3 begin object,
 * 4 end object, 5 name, 6 string, 7 number, 8 boolean, 9 null, 10 end of document.
 */
public final class JsonTokenReader {
    public final JsonReader reader;
    /** 1 legacy strict, 2 lenient, 3 strict. */
    public int strictness = 1;

    public JsonTokenReader(Reader in) {
        this.reader = new JsonReader(in);
    }

    public int peek() {
        reader.setStrictness(Strictness.values()[strictness - 1]);
        try {
            return reader.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new JsonDocumentException("Cannot read JSON", e);
        }
    }

    /** Consumes a null. */
    public void skipNull() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new JsonDocumentException("Cannot read JSON", e);
        }
    }

    /** The next string, or a number as its text. */
    public String nextString() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new JsonDocumentException("Cannot read JSON", e);
        }
    }

    /** Where the reader is, as a JSONPath ("$.routes[0].distance"). */
    public String getPath() {
        return reader.getPath();
    }
}
