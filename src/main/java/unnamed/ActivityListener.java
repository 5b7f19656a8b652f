package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

/**
 * The screen's say on the SDK's own instructions. The screen paints its own instruction, so the
 * SDK banner shows only while it has none; an SDK announcement is dropped while a local conflict is
 * announced, after the arrival prompt, or when it repeats the last one voiced.
 */
public final class ActivityListener {
    public final NativeNavigationActivity activity;
    public String lastVoiced;

    public ActivityListener(NativeNavigationActivity activity) {
        this.activity = activity;
    }

    public boolean willDisplay(String instruction) {
        boolean show = activity.currentInstruction == null && activity.activeConflict() == null;
        activity.logState("sdkBanner shown=" + show);
        return show;
    }

    public SpokenPrompt willVoice(SpokenPrompt prompt) {
        String text = prompt.text;
        boolean drop = activity.activeConflict() != null || activity.arrivalRecorded
                || text != null && text.equals(lastVoiced);
        activity.logState("sdkVoice dropped=" + drop);
        if (drop) {
            return null;
        }
        lastVoiced = text;
        return prompt;
    }
}
