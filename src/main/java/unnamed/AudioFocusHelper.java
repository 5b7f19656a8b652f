package unnamed;

import android.media.AudioManager;

/** The audio focus of spoken guidance; no request is made with it. */
public final class AudioFocusHelper {
    public AudioFocusHelper(AudioManager audioManager) {
    }
}
