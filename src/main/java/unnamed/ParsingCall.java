package unnamed;

/** An API call whose HTTP response is turned into a RequestInfo by its converter. */
public final class ParsingCall implements ApiCall {
    public ResponseHandler converter;

    /** A 2xx body is converted (204 and 205 carry none); any other status keeps its error body. */
    public RequestInfo parseResponse(SourceRequest raw) {
        if (!raw.isSuccessful()) {
            return RequestInfo.error(raw.body, raw);
        }
        if (raw.code == 204 || raw.code == 205) {
            if (raw.body != null) {
                raw.body.close();
            }
            return RequestInfo.success(null, raw);
        }
        return RequestInfo.success(converter.decodeBody(raw.body), raw);
    }
}
