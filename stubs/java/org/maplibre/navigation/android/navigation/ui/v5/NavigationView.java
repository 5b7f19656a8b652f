// Stand-in for MapLibre Navigation's NavigationView (an outside library, obfuscated members as the
// app reads them): the navigation screen's SDK view. It builds its child views with the ids the
// app looks up (map 2131231093, instruction view 2131230983 with the sound button 2131231222,
// summary sheet 2131231256, recenter container 2131231165), loads the theme's map style once the
// map is ready and starts guidance for the options it is given.
package org.maplibre.navigation.android.navigation.ui.v5;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.f;
import unnamed.LifecycleState;
import unnamed.NavigationHost;
import unnamed.NavigationLocationController;
import unnamed.NavigationOptions;
import unnamed.NavigationViewState;
import unnamed.StyleLoadedCallback;




public class NavigationView extends FrameLayout implements MapView.OnMapReadyCallback {
    /** The SDK's instruction banner; z holds the sound button. */
    public static final class InstructionView extends LinearLayout {
        public final FrameLayout z;
        public final ImageButton soundButton;
        public final TextView text;

        InstructionView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            text = new TextView(context);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            z = new FrameLayout(context);
            soundButton = new ImageButton(context);
            soundButton.setId(2131231222);
            soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
            z.addView(soundButton);
            addView(z, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The way-name chip; b shows the name. */
    public static final class WayNameView extends FrameLayout {
        public final TextView b;

        WayNameView(Context context) {
            super(context);
            b = new TextView(context);
            addView(b);
        }
    }

    /** The view's presenter; b is the view it drives. */
    public static final class Presenter {
        public final Object b;

        Presenter(Object view) {
            b = view;
        }
    }

    /** The theme attribute naming the map style (R.attr.mapStyle). */
    private static final int ATTR_MAP_STYLE = 2130904152;

    public final MapView z;
    public final InstructionView A;
    public final BottomSheetBehavior<LinearLayout> C;
    public final WayNameView F;
    public final Presenter H;
    public final NavigationViewState J;
    /** The navigation map, once the style has loaded. */
    public NavigationLocationController K;
    /** Told when the navigation map is ready. */
    public NavigationHost L;
    /** The camera to start from, or null. */
    public CameraPosition O;
    /** True once the navigation map is initialized. */
    public boolean P;
    public final androidx.lifecycle.a R = new androidx.lifecycle.a();
    public final LinearLayout summary;
    public final View recenter;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        z = new MapView(context);
        z.setId(2131231093);
        addView(z, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        A = new InstructionView(context);
        A.setId(2131230983);
        addView(A, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        F = new WayNameView(context);
        F.setVisibility(GONE);
        addView(F, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recenter = new ImageButton(context);
        recenter.setId(2131231165);
        ((ImageButton) recenter).setImageResource(android.R.drawable.ic_menu_mylocation);
        recenter.setVisibility(GONE);
        recenter.setOnClickListener(v -> recenter());
        addView(recenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        summary = new LinearLayout(context);
        summary.setId(2131231256);
        ImageButton cancelButton = new ImageButton(context);
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cancelButton.setOnClickListener(v -> NavigationView.this.J.cancel());
        summary.addView(cancelButton);
        addView(summary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        C = new BottomSheetBehavior<>(summary);
        H = new Presenter(this);
        J = new NavigationViewState(this);
        A.soundButton.setOnClickListener(v -> J.toggleMute());
    }

    /** onCreate. */
    public void A(Bundle savedInstanceState) {
        z.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("navigation_view_summary_state")) {
            C.setHideable(true);
            C.setState(savedInstanceState.getInt("navigation_view_summary_state"));
        }
        R.f(LifecycleState.CREATED);
    }

    /** onDestroy. */
    public void B() {
        J.onDestroy();
        z.onDestroy();
        R.f(LifecycleState.DESTROYED);
    }

    /** onSaveInstanceState. */
    public void C(Bundle outState) {
        z.onSaveInstanceState(outState);
        outState.putInt("navigation_view_summary_state", C.P);
    }

    /** onStart. */
    public void D() {
        R.f(LifecycleState.STARTED);
    }

    /** onStop. */
    public void E() {
        R.f(LifecycleState.CREATED);
    }

    /** Shows or hides the way-name chip; it shows only with a name and the chip enabled. */
    public void G(boolean visible) {
        boolean show = visible && F.b.getText().length() > 0 && J.wayNameEnabled();
        F.setVisibility(show ? VISIBLE : GONE);
    }

    /** startNavigation. */
    public void z(NavigationOptions options) {
        J.start(options);
    }

    public void setSummaryBehaviorHideable(boolean hideable) {
        C.setHideable(hideable);
    }

    public void setSummaryBehaviorState(int state) {
        C.setState(state);
    }

    @Override
    public void onMapReady(f map) {
        TypedValue value = new TypedValue();
        String url = getContext().getTheme().resolveAttribute(ATTR_MAP_STYLE, value, true) && value.string != null
                ? value.string.toString() : null;
        map.m(url, new StyleLoadedCallback(this, map));
    }

    /** The recenter button: the camera follows the driver again. */
    private void recenter() {
        recenter.setVisibility(GONE);
        if (K != null) {
            K.camera.d(0);
        }
    }
}
