package unnamed;

import java.util.ArrayList;

/** Describes a serial structure: its name and its elements' names in index order. */
public class TypeDescriptor {
    public final String serialName;
    public final ArrayList<String> elementNames = new ArrayList<>();
    public final ArrayList<Boolean> elementOptional = new ArrayList<>();
    public final boolean isNullable;

    public TypeDescriptor(String serialName, boolean isNullable) {
        this.serialName = serialName;
        this.isNullable = isNullable;
    }

    public final boolean nullable() {
        return isNullable;
    }

    public final int getElementsCount() {
        return elementNames.size();
    }

    public final String getElementName(int index) {
        return elementNames.get(index);
    }
}
