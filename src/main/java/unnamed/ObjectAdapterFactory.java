/*
 * Supplies an ObjectValueAdapter, carrying this factory's index, only when the requested raw type
 * is exactly Object, and returns null for every other type.
 */
package unnamed;

public final class ObjectAdapterFactory implements Callback {
    public final int index;

    public ObjectAdapterFactory(int index) {
       this.index = index;

    }

    @Override
    public final ValueAdapter create(JsonFactory context, TypeRef typeToken) {
        if (typeToken.rawType == Object.class) {
            return new ObjectValueAdapter(context, this.index);
        }
        return null;
    }
}
