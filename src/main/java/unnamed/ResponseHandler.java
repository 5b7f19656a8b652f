package unnamed;

/** Converts a response body into the value it holds. */
public interface ResponseHandler {
    Object decodeBody(Object body);
}
