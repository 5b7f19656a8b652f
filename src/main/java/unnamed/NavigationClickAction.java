/*
 * Handles a click according to the action byte set at construction. Action 0 exits the activity
 * with the reason "driver_close_arrived". Action 1 tries, in turn, ways to get a Google
 * text-to-speech voice installed. Any other value hides the banner view.
 */
package unnamed;

import ai.dalnorex.app.NativeNavigationActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class NavigationClickAction implements View.OnClickListener {
    public final byte action;
    public final NativeNavigationActivity activity;

    public NavigationClickAction(NativeNavigationActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte action = this.action;
        final NativeNavigationActivity activity = this.activity;
        switch (action) {
            case 0:
                int closeLimit = NativeNavigationActivity.DEFAULT_LIMIT;

                activity.exitWithReason("driver_close_arrived");
                break;
            case 1:
                int voiceLimit = NativeNavigationActivity.DEFAULT_LIMIT;

                // If the Google engine is not installed, its Play Store page is tried first and
                // the method returns on success; if that launch throws, control falls through to
                // the install-data request.
                if (!ThemeHelper.installedTtsEngines(activity).contains("com.google.android.tts")) {
                    Intent playStore = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.google.android.tts"));
                    try {
                        activity.startActivity(playStore);
                        return;
                    } catch (RuntimeException ignored) {
                    }
                }
                // Asks the Google engine package directly to install voice data; an installed
                // engine skips straight to this step.
                Intent intent = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
                intent.setPackage("com.google.android.tts");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    activity.startActivity(intent);
                } catch (RuntimeException e) {
                    // Used when the install request cannot be started: opens the system
                    // text-to-speech settings instead.
                    Intent settings = new Intent("com.android.settings.TTS_SETTINGS");
                    settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(settings);
                    } catch (RuntimeException ex) {
                        // Last step when neither screen can be opened: a message translated into
                        // the activity's language.
                        Toast.makeText(activity, RouteOptionsFormat.translate("voiceMissing", activity.language), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                int bannerLimit = NativeNavigationActivity.DEFAULT_LIMIT;

                // GONE, not just invisible, so the banner also gives up its layout space.
                activity.bannerView.setVisibility(View.GONE);
        }
    }
}
