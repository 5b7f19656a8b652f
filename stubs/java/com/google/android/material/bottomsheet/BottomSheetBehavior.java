// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior (Material components, an AAR; obfuscated fields).
package com.google.android.material.bottomsheet;

/** A bottom sheet's behavior: which window insets it applies and the peek height they give. */
public class BottomSheetBehavior<V> {
    /** Pad the bottom with the system window inset. */
    public boolean p;
    /** Pad the left side with the system window inset. */
    public boolean q;
    /** Pad the right side with the system window inset. */
    public boolean r;
    /** Set the left, right and top margins from the system window insets. */
    public boolean t;
    public boolean u;
    public boolean v;
    /** The bottom system window inset. */
    public int w;
    /** The top system window inset. */
    public int x;
    /** The bottom mandatory gesture inset. */
    public int n;
    public int peekHeight;
    /** The peek height once the insets are taken into account. */
    public int calculatedPeekHeight;

    /** Updates the peek height from the insets. */
    public void M() {
        calculatedPeekHeight = !p && n > 0 ? Math.max(peekHeight, n) : peekHeight + w;
    }
}
