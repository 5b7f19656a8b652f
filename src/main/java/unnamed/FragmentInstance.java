package unnamed;

import android.content.Intent;

/** A fragment, by its id; keeps the last activity result delivered to it. */
public class FragmentInstance {
    public final String who;
    public int lastRequestCode = -1;
    public int lastResultCode;
    public Intent lastData;

    public FragmentInstance(String who) {
        this.who = who;
    }

    public void deliverActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastData = data;
    }
}
