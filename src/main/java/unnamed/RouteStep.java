/*
 * Parses one Directions step from its JSON object: distance, duration, encoded line, name, mode,
 * maneuver, intersections and the voice and banner instruction lists. maneuverKind maps each
 * banner's type to a ManeuverKind. The length and lines fields are separate: parse never fills
 * them, and line, shape and maneuverLine read lines by index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;


/** One step of a Directions v5 leg. */
public final class RouteStep {
    public double distance;
    public double duration;
    /** The step's line, encoded as polyline6. */
    public String geometry;
    public String name;
    public String mode;
    public StepManeuver maneuver;
    public List<IntersectionEntry> intersections;
    /** VoiceInstruction entries, by falling distance left on the step. */
    public List voiceInstructions;
    /** Banner instructions (EventBus), by falling distance left on the step. */
    public List bannerInstructions;

    public static RouteStep parse(JSONObject json) {
        RouteStep step = new RouteStep();
        step.distance = json.optDouble("distance", 0.0);
        step.duration = json.optDouble("duration", 0.0);
        // org.json's isNull is true for a missing key as well as an explicit null, so both leave
        // geometry null. Any other value is turned into its string form.
        step.geometry = json.isNull("geometry") ? null : json.optString("geometry");
        step.name = json.optString("name", "");
        step.mode = json.optString("mode", "driving");
        step.maneuver = StepManeuver.parse(json.optJSONObject("maneuver"));
        JSONArray intersections = json.optJSONArray("intersections");
        // Unlike the instruction lists below, intersections stays null when the array is absent.
        // Entries that are not objects are skipped.
        if (intersections != null) {
            step.intersections = new ArrayList<>();
            for (int i = 0; i < intersections.length(); i++) {
                JSONObject entry = intersections.optJSONObject(i);
                if (entry != null) step.intersections.add(IntersectionEntry.parse(entry));
            }
        }
        // This is always a list, empty when the key is missing or null, so RouteState only returns
        // null here when the leg or step is missing. Distance defaults to 0.0 and the texts
        // default to empty.
        step.voiceInstructions = new ArrayList<>();
        JSONArray voice = json.optJSONArray("voiceInstructions");
        for (int i = 0; voice != null && i < voice.length(); i++) {
            JSONObject entry = voice.optJSONObject(i);
            if (entry != null) {
                step.voiceInstructions.add(new VoiceInstruction(entry.optDouble("distanceAlongGeometry", 0.0),
                        entry.optString("announcement", ""), entry.optString("ssmlAnnouncement", "")));
            }
        }
        step.bannerInstructions = new ArrayList<>();
        JSONArray banners = json.optJSONArray("bannerInstructions");
        for (int i = 0; banners != null && i < banners.length(); i++) {
            JSONObject entry = banners.optJSONObject(i);
            // An entry that is not an object, or has no primary object, is dropped, so the banner
            // list can be shorter than the JSON array.
            JSONObject primary = entry == null ? null : entry.optJSONObject("primary");
            if (primary != null) {
                step.bannerInstructions.add(new EventBus(entry.optDouble("distanceAlongGeometry", 0.0),
                        new BannerText(primary.optString("text", ""), maneuverKind(primary.optString("type", "")))));
            }
        }
        return step;
    }

    /** The banner's maneuver type ("off ramp" is OFF_RAMP); an unknown type is null. */
    static ManeuverKind maneuverKind(String type) {
        try {
            // Locale.ROOT keeps the uppercasing independent of the device language. An empty type
            // returns null without a lookup, and valueOf's IllegalArgumentException for a name
            // with no constant becomes null.
            return type.isEmpty() ? null : ManeuverKind.valueOf(type.toUpperCase(java.util.Locale.ROOT).replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
    public double length;
    public List<LineGeometry> lines;

    /**
     * line and shape read indexes 0 and 1, so lines must hold at least two entries or get throws.
     */
    public LineGeometry line() {
        return lines.get(0);
    }

    public LineGeometry shape() {
        return lines.get(1);
    }

    /** The upcoming maneuver's line, null for the last step. */
    public LineGeometry maneuverLine() {
        return lines.size() > 2 ? lines.get(2) : null;
    }
}
