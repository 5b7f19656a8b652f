package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

/** Asks for transient audio focus with ducking, for spoken guidance. */
public final class AudioFocusHelper {
    public final AudioManager audioManager;
    public final AudioFocusRequest request;

    public AudioFocusHelper(AudioManager audioManager) {
        this.audioManager = audioManager;
        this.request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .build();
    }
}
