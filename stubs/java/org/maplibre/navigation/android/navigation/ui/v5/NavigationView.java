// Stand-in for MapLibre Navigation's NavigationView (an outside library): the
// navigation screen's SDK view. It builds its child views with the ids the
// app looks up (map navigationMapView, instruction view instructionView with the sound button
// muteBtn, summary sheet summaryBottomSheet, recenter container mapInfoContainerView), loads the
// theme's map style once the map is ready and starts guidance for the options it is given.
package org.maplibre.navigation.android.navigation.ui.v5;

import ai.dalnorex.app.R;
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
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.navigation.android.navigation.ui.v5.camera.NavigationCamera;
import unnamed.LifecycleState;
import unnamed.NavigationHost;
import unnamed.NavigationLocationController;
import unnamed.NavigationOptions;
import unnamed.NavigationViewState;
import unnamed.StyleLoadedCallback;




public class NavigationView extends FrameLayout implements MapView.OnMapReadyCallback {
    /** The SDK's instruction banner; soundLayout holds the sound button. */
    public static final class InstructionView extends LinearLayout {
        public final FrameLayout soundLayout;
        public final ImageButton soundButton;
        public final TextView text;

        InstructionView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            text = new TextView(context);
            addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            soundLayout = new FrameLayout(context);
            soundButton = new ImageButton(context);
            soundButton.setId(R.id.muteBtn);
            soundButton.setImageResource(android.R.drawable.ic_lock_silent_mode_off);
            soundLayout.addView(soundButton);
            addView(soundLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The way-name chip; wayNameText shows the name. */
    public static final class WayNameView extends FrameLayout {
        public final TextView wayNameText;

        WayNameView(Context context) {
            super(context);
            wayNameText = new TextView(context);
            addView(wayNameText);
        }
    }

    /** The view's presenter, with the view it drives. */
    public static final class Presenter {
        public final Object view;

        Presenter(Object view) {
            this.view = view;
        }
    }

    /** The theme attribute naming the map style. */
    private static final int ATTR_MAP_STYLE = R.attr.mapStyle;

    public final MapView mapView;
    public final InstructionView instructionView;
    public final BottomSheetBehavior<LinearLayout> summaryBehavior;
    public final WayNameView wayNameView;
    public final Presenter navigationPresenter;
    public final NavigationViewState navigationViewState;
    /** The navigation map, once the style has loaded. */
    public NavigationLocationController navigationMap;
    /** Told when the navigation map is ready. */
    public NavigationHost onNavigationReadyCallback;
    /** The camera to start from, or null. */
    public CameraPosition initialMapCameraPosition;
    /** True once the navigation map is initialized. */
    public boolean isMapInitialized;
    public final androidx.lifecycle.LifecycleRegistry lifecycleRegistry = new androidx.lifecycle.LifecycleRegistry();
    public final LinearLayout summary;
    public final View recenter;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapView = new MapView(context);
        mapView.setId(R.id.navigationMapView);
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        instructionView = new InstructionView(context);
        instructionView.setId(R.id.instructionView);
        addView(instructionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        wayNameView = new WayNameView(context);
        wayNameView.setVisibility(GONE);
        addView(wayNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        recenter = new ImageButton(context);
        recenter.setId(R.id.mapInfoContainerView);
        ((ImageButton) recenter).setImageResource(android.R.drawable.ic_menu_mylocation);
        recenter.setVisibility(GONE);
        recenter.setOnClickListener(v -> recenter());
        addView(recenter, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        summary = new LinearLayout(context);
        summary.setId(R.id.summaryBottomSheet);
        ImageButton cancelButton = new ImageButton(context);
        cancelButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cancelButton.setOnClickListener(v -> NavigationView.this.navigationViewState.cancel());
        summary.addView(cancelButton);
        addView(summary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        summaryBehavior = new BottomSheetBehavior<>(summary);
        navigationPresenter = new Presenter(this);
        navigationViewState = new NavigationViewState(this);
        instructionView.soundButton.setOnClickListener(v -> navigationViewState.toggleMute());
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("navigation_view_summary_state")) {
            summaryBehavior.setHideable(true);
            summaryBehavior.setState(savedInstanceState.getInt("navigation_view_summary_state"));
        }
        lifecycleRegistry.setCurrentState(LifecycleState.CREATED);
    }

    public void onDestroy() {
        navigationViewState.onDestroy();
        mapView.onDestroy();
        lifecycleRegistry.setCurrentState(LifecycleState.DESTROYED);
    }

    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
        outState.putInt("navigation_view_summary_state", summaryBehavior.state);
    }

    /**
     * Only the lifecycle state changes here, while the SDK's onStart also starts the map view.
     */
    public void onStart() {
        lifecycleRegistry.setCurrentState(LifecycleState.STARTED);
    }

    /**
     * Likewise, onStop leaves the map view running here, while the SDK's onStop stops it.
     */
    public void onStop() {
        lifecycleRegistry.setCurrentState(LifecycleState.CREATED);
    }

    /** Shows or hides the way-name chip; it shows only with a name and the chip enabled. */
    public void updateWayNameVisibility(boolean visible) {
        boolean show = visible && wayNameView.wayNameText.getText().length() > 0 && navigationViewState.wayNameEnabled();
        wayNameView.setVisibility(show ? VISIBLE : GONE);
    }

    public void startNavigation(NavigationOptions options) {
        navigationViewState.start(options);
    }

    public void setSummaryBehaviorHideable(boolean hideable) {
        summaryBehavior.setHideable(hideable);
    }

    public void setSummaryBehaviorState(int state) {
        summaryBehavior.setState(state);
    }

    @Override
    public void onMapReady(MapLibreMap map) {
        TypedValue value = new TypedValue();
        String url = getContext().getTheme().resolveAttribute(ATTR_MAP_STYLE, value, true) && value.string != null
                ? value.string.toString() : null;
        map.setStyle(url, new StyleLoadedCallback(this, map));
    }

    /** The recenter button: the camera follows the driver again. */
    private void recenter() {
        recenter.setVisibility(GONE);
        if (navigationMap != null) {
            navigationMap.camera.updateCameraTrackingMode(NavigationCamera.TRACKING_GPS);
        }
    }
}
