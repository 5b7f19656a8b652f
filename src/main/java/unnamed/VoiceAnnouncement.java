package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice milestone: triggers when the distance left on the current step reaches one of the
 * step's voice instructions, each instruction once per step.
 */
public final class VoiceAnnouncement extends RouteUpdate {
    // The instruction that triggered last: the very object of the route step's list.
    public VoiceInstruction instruction;
    public final ArrayList remaining = new ArrayList();
    public DirectionsRouteModel route;
    public int legIndex = -1;
    public int stepIndex = -1;
    public final UpdateLink link = new UpdateLink(this);

    // The route utilities the SDK hands every milestone; this one needs none of them.
    public VoiceAnnouncement(RouteStepStore routeUtils) {
    }

    @Override
    public UpdateLink getLink() {
        return link;
    }

    public String getText() {
        return instruction == null ? null : instruction.ssmlAnnouncement;
    }

    public String getSpeech() {
        return instruction == null ? null : instruction.announcement;
    }

    // The milestone's instruction text for this progress update.
    public static String applyRouteState(VoiceAnnouncement milestone, RouteState progress) {
        return milestone.getSpeech();
    }

    @Override
    public boolean isOccurring(RouteState previous, RouteState current) {
        // A new route, leg or step reloads the step's instructions, all still to be spoken.
        if (current.route != route || current.legIndex != legIndex || current.stepIndex != stepIndex) {
            route = current.route;
            legIndex = current.legIndex;
            stepIndex = current.stepIndex;
            remaining.clear();
            List instructions = current.voiceInstructions();
            if (instructions != null) {
                remaining.addAll(instructions);
            }
        }
        for (int i = 0; i < remaining.size(); i++) {
            VoiceInstruction candidate = (VoiceInstruction) remaining.get(i);
            if (candidate != null && candidate.distance >= current.stepDistanceRemaining) {
                instruction = candidate;
                remaining.remove(i);
                return true;
            }
        }
        return false;
    }
}
