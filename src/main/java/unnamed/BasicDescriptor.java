/*
 * Holds a fixed type descriptor: the constructor derives every per-element table from the element
 * descriptors it is given, and the getters read those tables by index. Element i is named by its
 * decimal index, has an empty annotation list and is not optional, so a lookup by name matches
 * only "0", "1" and so on.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A descriptor built whole: a leaf (string, number, JSON tree) has no elements, a list has one
 * element named "0" holding its items' descriptor.
 */
public final class BasicDescriptor implements TypeDescriptor {
    public final String serialName;
    public final DescriptorKind kind;
    public final int elementsCount;
    public final String[] elementNames;
    public final List[] elementAnnotations;
    public final TypeDescriptor[] elementDescriptors;
    public final boolean[] elementOptionality;

    /**
     * The varargs array is kept as passed, and every other per-element array takes its length from
     * it, so passing no descriptors gives a leaf with zero elements.
     */
    public BasicDescriptor(String serialName, DescriptorKind kind, TypeDescriptor... elementDescriptors) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementDescriptors.length;
        this.elementNames = new String[elementsCount];
        this.elementAnnotations = new List[elementsCount];
        this.elementDescriptors = elementDescriptors;
        // New boolean arrays start all false, so no element is ever marked optional.
        this.elementOptionality = new boolean[elementsCount];
        for (int i = 0; i < elementsCount; i++) {
            elementNames[i] = String.valueOf(i);
            elementAnnotations[i] = EmptyLists.EMPTY;
        }
    }

    @Override
    public String getSerialName() {
        return serialName;
    }

    @Override
    public DescriptorKind getKind() {
        return kind;
    }

    @Override
    public int getElementsCount() {
        return elementsCount;
    }

    @Override
    public String getElementName(int index) {
        return elementNames[index];
    }

    @Override
    public int getElementIndex(String name) {
        // This is a linear search over the index names; for a list descriptor, "0" gives 0 and any
        // other name gives -3.
        int index = Arrays.asList(elementNames).indexOf(name);
        return index < 0 ? -3 : index;
    }

    @Override
    public boolean isElementOptional(int index) {
        return elementOptionality[index];
    }

    @Override
    public TypeDescriptor getElementDescriptor(int index) {
        return elementDescriptors[index];
    }

    @Override
    public List getElementAnnotations(int index) {
        return elementAnnotations[index];
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BasicDescriptor)) {
            return false;
        }
        BasicDescriptor that = (BasicDescriptor) other;
        // Names, annotations and optionality are left out because they follow from the element
        // count; two descriptors are equal when serial name, kind and each element descriptor
        // match.
        return serialName.equals(that.serialName) && kind == that.kind
                && Arrays.equals(elementDescriptors, that.elementDescriptors);
    }

    @Override
    public int hashCode() {
        // Kind is not hashed, but equal descriptors still share a hash because equality needs the
        // same serial name and element descriptors.
        return serialName.hashCode() * 31 + Arrays.hashCode(elementDescriptors);
    }

    @Override
    public String toString() {
        return serialName;
    }
}
