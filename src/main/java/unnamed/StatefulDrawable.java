/*
 * A drawable that always reports itself stateful and otherwise behaves like its base class.
 */
package unnamed;

public final class StatefulDrawable extends StatefulDrawableBase {
    @Override
    public boolean isStateful() {
        return true;
    }

    public StatefulDrawable(ViewContext context) {
        super(context);
    }
}
