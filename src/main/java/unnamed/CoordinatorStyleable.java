package unnamed;

import ai.dalnorex.app.R;

/** Attribute sets of CoordinatorLayout; each index is the attribute's position. */
public final class CoordinatorStyleable {
    /** A child's layout attributes: keyline, anchor, inset edge, behavior, dodge gravity, anchor gravity, dodge inset edge. */
    public static final int[] layoutAttrs = {
        R.attr.layout_keyline, R.attr.layout_anchor, R.attr.layout_insetEdge, R.attr.layout_behavior,
        R.attr.layout_dodgeGravity, R.attr.layout_anchorGravity, R.attr.layout_dodgeInsetEdge
    };
}
