/*
 * Converts a route leg to the JSON object that RouteLeg.parse reads, and back, through the
 * ValueSerializer contract. deserialize takes one JSON element from the decoder, requires it to be
 * an object and hands it to RouteLeg.parse, while serialize builds the object by hand. Writing
 * runs serialize, then step for each step, then maneuver for the step's maneuver and for each
 * intersection's maneuvers. list turns absent instruction lists into empty ones along the way. The
 * single INSTANCE and its descriptor hold no mutable state.
 */
package unnamed;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializer of a route leg in its Directions v5 JSON form: read with RouteLeg.parse, written with
 * the members that parse reads.
 */
public final class RouteLegSerializer implements ValueSerializer {
    public static final RouteLegSerializer INSTANCE = new RouteLegSerializer();
    private static final TypeDescriptor descriptor = new BasicDescriptor("RouteLeg", DescriptorKind.JSON);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        Object tree = decoder.decodeJsonElement();
        // Any other element, such as an array or a plain value, is rejected before parse sees it,
        // and the message carries the element as text.
        if (!(tree instanceof JSONObject)) {
            throw new SerialFormatException("Expected a route leg object, got " + tree, null);
        }
        return RouteLeg.parse((JSONObject) tree);
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        RouteLeg leg = (RouteLeg) value;
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null summary
            // is left out rather than written as null.
            JSONObject json = new JSONObject().put("summary", leg.summary);
            // A null step list leaves the key out, while a null entry inside the list becomes JSON
            // null so the other steps keep their positions.
            if (leg.steps != null) {
                JSONArray steps = new JSONArray();
                for (RouteStep step : leg.steps) {
                    steps.put(step == null ? JSONObject.NULL : step(step));
                }
                json.put("steps", steps);
            }
            encoder.encodeJsonElement(json);
        } catch (JSONException e) {
            throw new SerialFormatException("Cannot encode a route leg", e);
        }
    }

    /**
     * geometry gets JSONObject.NULL explicitly, so a missing geometry still appears as a null key,
     * unlike name and mode, which disappear when null.
     */
    private static JSONObject step(RouteStep step) throws JSONException {
        JSONObject json = new JSONObject()
                .put("distance", DoubleCodec.toJson(step.distance))
                .put("duration", DoubleCodec.toJson(step.duration))
                .put("geometry", step.geometry == null ? JSONObject.NULL : step.geometry)
                .put("name", step.name)
                .put("mode", step.mode)
                .putOpt("maneuver", maneuver(step.maneuver));
        // Intersections appear only when the list exists; within each one, maneuver returns null
        // for a missing maneuver and putOpt then omits that key.
        if (step.intersections != null) {
            JSONArray intersections = new JSONArray();
            for (IntersectionEntry entry : step.intersections) {
                intersections.put(new JSONObject()
                        .putOpt("maneuver", maneuver(entry.maneuver))
                        .put("distance", DoubleCodec.toJson(entry.distance))
                        .putOpt("exitManeuver", maneuver(entry.exitManeuver)));
            }
            json.put("intersections", intersections);
        }
        // Voice and banner arrays are always written, empty when the step has none, because list
        // turns a null list into an empty one.
        JSONArray voice = new JSONArray();
        for (Object item : list(step.voiceInstructions)) {
            VoiceInstruction instruction = (VoiceInstruction) item;
            voice.put(new JSONObject()
                    .put("distanceAlongGeometry", DoubleCodec.toJson(instruction.distance))
                    .put("announcement", instruction.announcement)
                    .put("ssmlAnnouncement", instruction.ssmlAnnouncement));
        }
        JSONArray banners = new JSONArray();
        for (Object item : list(step.bannerInstructions)) {
            EventBus banner = (EventBus) item;
            // The kind's name back in the answer's form: OFF_RAMP is "off ramp".
            String type = banner.step.kind == null ? ""
                    : banner.step.kind.name().toLowerCase(Locale.ROOT).replace('_', ' ');
            banners.put(new JSONObject()
                    .put("distanceAlongGeometry", DoubleCodec.toJson(banner.distance))
                    .put("primary", new JSONObject().put("text", banner.step.id).put("type", type)));
        }
        return json.put("voiceInstructions", voice).put("bannerInstructions", banners);
    }

    /**
     * Returns null for a null maneuver so the callers' putOpt drops the key. Inside, type,
     * modifier and location are written only when set, instruction is always present (null as JSON
     * null) and exit is omitted when null.
     */
    private static JSONObject maneuver(StepManeuver maneuver) throws JSONException {
        if (maneuver == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        if (maneuver.type != null) {
            json.put("type", maneuver.type.name);
        }
        if (maneuver.modifier != null) {
            json.put("modifier", maneuver.modifier.value);
        }
        if (maneuver.location != null) {
            // Only coords[0] and coords[1] are written, in that order, as a two-element array.
            json.put("location", new JSONArray().put(maneuver.location.coords[0]).put(maneuver.location.coords[1]));
        }
        json.put("instruction", maneuver.instruction == null ? JSONObject.NULL : maneuver.instruction);
        return json.putOpt("exit", maneuver.exitNumber);
    }

    private static List list(List items) {
        return items == null ? java.util.Collections.emptyList() : items;
    }
}
