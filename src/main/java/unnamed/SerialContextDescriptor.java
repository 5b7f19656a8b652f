/*
 * Wraps a descriptor and ties it to a class reference. The serial name becomes the original's name
 * followed by the class's simple name in angle brackets. Kind, element count, names, descriptors,
 * annotations and optionality are all read from the original. The wrapper itself is never nullable
 * or inline and carries no annotations of its own. Two instances are equal when both their
 * originals and their class references are equal.
 */
package unnamed;

import java.util.List;

public final class SerialContextDescriptor implements TypeDescriptor {
    public final BasicDescriptor original;
    public final ClassReference kClass;
    public final String name;

    public SerialContextDescriptor(BasicDescriptor original, ClassReference kClass) {
        this.original = original;
        this.kClass = kClass;

        // For example, an original named "Base" with a class whose simple name is "Item" gives
        // "Base<Item>".
        this.name = new StringBuilder(original.serialName)
                .append('<')
                .append(kClass.getSimpleName())
                .append('>')
                .toString();
    }

    @Override
    public final int getElementIndex(String name) {
        // Throws NullPointerException for a null name before the original is asked.
        name.getClass();
        return original.getElementIndex(name);
    }

    @Override
    public final String getSerialName() {
        return name;
    }

    @Override
    public final DescriptorKind getKind() {
        return original.kind;
    }

    @Override
    public final int getElementsCount() {
        return original.elementsCount;
    }

    @Override
    public final String getElementName(int i) {
        // Element accessors index the original's arrays directly, so an index outside 0 to
        // getElementsCount() - 1 throws ArrayIndexOutOfBoundsException.
        return original.elementNames[i];
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final List getElementAnnotations(int i) {
        return original.elementAnnotations[i];
    }

    @Override
    public final TypeDescriptor getElementDescriptor(int i) {
        return original.elementDescriptors[i];
    }

    @Override
    public final boolean isElementOptional(int i) {
        return original.elementOptionality[i];
    }

    @Override
    public final List getAnnotations() {
        return EmptyLists.EMPTY;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final String toString() {
        return "ContextDescriptor(kClass: " + kClass + ", original: " + original + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        SerialContextDescriptor other = null;
        if (obj instanceof SerialContextDescriptor) {
            other = (SerialContextDescriptor) obj;
        }
        if (other == null) {
            return false;
        }
        if (!original.equals(other.original)) {
            return false;
        }
        return other.kClass.equals(kClass);
    }

    @Override
    public final int hashCode() {
        // Mixes the derived name with kClass's hash times 31.
        return name.hashCode() + kClass.hashCode() * 31;
    }
}
