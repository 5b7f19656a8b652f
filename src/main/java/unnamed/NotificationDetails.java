package unnamed;

import org.json.JSONObject;

/**
 * A notification's details (requested and actual value, unit, message), kept as their JSON object
 * since the app passes them through unread.
 */
public final class NotificationDetails {
    public final JSONObject json;

    public NotificationDetails(JSONObject json) {
        this.json = json;
    }
}
