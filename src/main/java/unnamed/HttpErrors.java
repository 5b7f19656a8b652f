package unnamed;

import org.json.JSONObject;

/** The reroute failure reason of a refused directions request. */
public final class HttpErrors {
    /** A known reason the server names in its body ({"reason": ...}) wins over the status. */
    public static String reason(int status, String body) {
        try {
            String named = new JSONObject(body).optString("reason", "");
            switch (named) {
                case "timeout": case "provider": case "validation": case "busy": case "rate": case "session":
                    return named;
                default:
                    break;
            }
        } catch (Exception ignored) {
            // not JSON: the status decides
        }
        if (status == 401 || status == 403) return "session";
        if (status == 408 || status == 504) return "timeout";
        if (status == 429) return "rate";
        if (status == 400 || status == 422) return "validation";
        if (status >= 500) return "provider";
        return "response";
    }
}
