package unnamed;

import android.content.Intent;

/** A fragment; nothing reads the activity results delivered to it. */
public class FragmentInstance {
    public void deliverActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
