package unnamed;

import java.util.List;

/** Describes a serial structure: its name, its kind and its elements in index order. */
public interface TypeDescriptor {
    String getSerialName();

    DescriptorKind getKind();

    default boolean isNullable() {
        return false;
    }

    /** Whether the value is written as its single element alone. */
    default boolean isInline() {
        return false;
    }

    int getElementsCount();

    String getElementName(int index);

    /** The index of the element of that name, or -3 when there is none. */
    int getElementIndex(String name);

    boolean isElementOptional(int index);

    TypeDescriptor getElementDescriptor(int index);

    default List getAnnotations() {
        return EmptyLists.EMPTY;
    }

    List getElementAnnotations(int index);
}
