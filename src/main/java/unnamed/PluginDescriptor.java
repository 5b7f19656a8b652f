package unnamed;

/** The descriptor a generated serializer builds for its class, one addElement per property. */
public final class PluginDescriptor extends TypeDescriptor {
    public final ValueSerializer generator;
    public final int elementsCount;

    public PluginDescriptor(String serialName, ValueSerializer generator, int elementsCount) {
        super(serialName, false);
        this.generator = generator;
        this.elementsCount = elementsCount;
    }

    public final void addElement(String name, boolean isOptional) {
        if (elementNames.size() >= elementsCount) {
            throw new IllegalStateException(serialName + " declares " + elementsCount + " elements");
        }
        elementNames.add(name);
        elementOptional.add(isOptional);
    }
}
