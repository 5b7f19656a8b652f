package unnamed;

import java.util.AbstractList;

/** A list that cannot change after it is built (AbstractList refuses add, set and remove). */
public abstract class FrozenList extends AbstractList {
    public static final ImmutableBuilder BUILDER = new ImmutableBuilder();
}
