package unnamed;

import java.util.List;

/**
 * One step of a Directions v5 route leg: its voice instructions (VoiceInstruction) and banner
 * instructions (EventBus), each ordered by falling distanceAlongGeometry.
 */
public final class RouteStep {
    public List voiceInstructions;
    public List bannerInstructions;
}
