package unnamed;

import android.app.Fragment;

/**
 * Headless fragment added to each activity under
 * "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag"; before API 29 it reports the
 * activity's start and resume to dispatchListener.
 */
public class LifecycleReportFragment extends Fragment {
    /** Callers read it only to load this class before they look the fragment up. */
    public static int initMarker;

    public ProcessListener dispatchListener;

    @Override
    public void onStart() {
        super.onStart();
        if (dispatchListener != null) {
            dispatchListener.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dispatchListener != null) {
            dispatchListener.onResume();
        }
    }
}
