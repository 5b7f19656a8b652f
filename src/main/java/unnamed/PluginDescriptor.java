/*
 * Records a class's properties as parallel lists of names and optional flags, filled by addElement
 * in declaration order, and answers descriptor queries from them. Element descriptors come from
 * the generator's child serializers, looked up by the same index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The descriptor a generated serializer builds for its class, one addElement per property. */
public final class PluginDescriptor implements TypeDescriptor {
    public final String serialName;
    public final ValueSerializer generator;
    public final int elementsCount;
    public final ArrayList<String> elementNames = new ArrayList<>();
    public final ArrayList<Boolean> elementOptional = new ArrayList<>();

    public PluginDescriptor(String serialName, ValueSerializer generator, int elementsCount) {
        this.serialName = serialName;
        this.generator = generator;
        this.elementsCount = elementsCount;
    }

    public final void addElement(String name, boolean isOptional) {
        // Caps additions at elementsCount: with elementsCount 2, the third call throws.
        if (elementNames.size() >= elementsCount) {
            throw new IllegalStateException(serialName + " declares " + elementsCount + " elements");
        }
        elementNames.add(name);
        elementOptional.add(isOptional);
    }

    @Override
    public String getSerialName() {
        return serialName;
    }

    @Override
    public DescriptorKind getKind() {
        return DescriptorKind.CLASS;
    }

    @Override
    public int getElementsCount() {
        // Counts the elements added so far, which stays below elementsCount until every addElement
        // call has run.
        return elementNames.size();
    }

    @Override
    public String getElementName(int index) {
        return elementNames.get(index);
    }

    @Override
    public int getElementIndex(String name) {
        int index = elementNames.indexOf(name);
        // An unknown name gives -3 instead of indexOf's -1.
        return index < 0 ? -3 : index;
    }

    @Override
    public boolean isElementOptional(int index) {
        return elementOptional.get(index);
    }

    /** The element's descriptor, from the generator's child serializers. */
    @Override
    public TypeDescriptor getElementDescriptor(int index) {
        if (!(generator instanceof StructSerializer)) {
            throw new IndexOutOfBoundsException(serialName + " has no element descriptors");
        }
        return ((StructSerializer) generator).childSerializers()[index].getDescriptor();
    }

    @Override
    public List getElementAnnotations(int index) {
        // Called only for its bounds check, so a bad index throws as it does in the other element
        // queries.
        getElementName(index);
        return EmptyLists.EMPTY;
    }

    @Override
    public String toString() {
        // Prints the name followed by the list, e.g. Point[x, y].
        return serialName + elementNames;
    }
}
