// Stand-in for androidx.profileinstaller.ProfileInstallReceiver (AndroidX ProfileInstaller, an AAR).
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Answers a profile-install request with a result code: the app ships no baseline profile unless
 * its assets hold dexopt/baseline.prof.
 */
public class ProfileInstallReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_PROFILE = "androidx.profileinstaller.action.INSTALL_PROFILE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_INSTALL_PROFILE.equals(intent.getAction())) {
            return;
        }
        // 1 RESULT_INSTALL_SUCCESS, 6 RESULT_BASELINE_PROFILE_NOT_FOUND.
        try (InputStream profile = context.getAssets().open("dexopt/baseline.prof")) {
            setResultCode(1);
        } catch (IOException e) {
            setResultCode(6);
        }
    }
}
