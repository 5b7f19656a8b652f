/*
 * Wraps another serializer so that its values may be null. A non-null value goes straight to the
 * wrapped serializer. A null value is handled here as JSON null in both directions. The descriptor
 * mirrors the wrapped one in every respect except its name and its nullability.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

/** Lets its serializer's values be null: a null is written and read as JSON null. */
public final class NullableValueSerializer implements ValueSerializer {
    public final ValueSerializer serializer;
    private final TypeDescriptor descriptor;

    public NullableValueSerializer(ValueSerializer serializer) {
        this.serializer = serializer;
        // The wrapper is built once in the constructor, so getDescriptor returns the same object
        // every time.
        this.descriptor = new NullableDescriptor(serializer.getDescriptor());
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        if (value == null) {
            encoder.encodeJsonElement(JSONObject.NULL);
        } else {
            serializer.serialize(encoder, value);
        }
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        // The decoded element is checked for both Java null and JSONObject.NULL. Only when it is
        // neither does reading go on to the wrapped serializer.
        Object element = decoder.decodeJsonElement();
        return element == null || element == JSONObject.NULL ? null : serializer.deserialize(decoder);
    }

    /** The original descriptor, nullable, its name marked with "?". */
    static final class NullableDescriptor implements TypeDescriptor {
        final TypeDescriptor original;

        NullableDescriptor(TypeDescriptor original) {
            this.original = original;
        }

        @Override
        public String getSerialName() {
            // The name gains a trailing "?": a wrapped name "Point" becomes "Point?".
            return original.getSerialName() + "?";
        }

        @Override
        public DescriptorKind getKind() {
            return original.getKind();
        }

        @Override
        public boolean isNullable() {
            // This reports nullable whatever the wrapped descriptor says.
            return true;
        }

        @Override
        public boolean isInline() {
            return original.isInline();
        }

        @Override
        public int getElementsCount() {
            return original.getElementsCount();
        }

        @Override
        public String getElementName(int index) {
            return original.getElementName(index);
        }

        @Override
        public int getElementIndex(String name) {
            return original.getElementIndex(name);
        }

        @Override
        public boolean isElementOptional(int index) {
            return original.isElementOptional(index);
        }

        @Override
        public TypeDescriptor getElementDescriptor(int index) {
            return original.getElementDescriptor(index);
        }

        @Override
        public List getAnnotations() {
            return original.getAnnotations();
        }

        @Override
        public List getElementAnnotations(int index) {
            return original.getElementAnnotations(index);
        }

        @Override
        public boolean equals(Object other) {
            // Two wrappers are equal when their wrapped descriptors are equal, so a fresh wrapper
            // around an equal descriptor matches.
            return other instanceof NullableDescriptor && original.equals(((NullableDescriptor) other).original);
        }

        @Override
        public int hashCode() {
            // Scaling by 31 keeps equal wrappers' hashes equal and usually separates them from the
            // wrapped descriptor's own hash. For example, a wrapped hash of 7 gives 217.
            return original.hashCode() * 31;
        }

        @Override
        public String toString() {
            return original + "?";
        }
    }
}
