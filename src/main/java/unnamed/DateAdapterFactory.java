package unnamed;

import java.util.Date;

/** Makes the default date adapter for java.util.Date. */
public final class DateAdapterFactory implements Callback {
    @Override
    public ValueAdapter create(JsonFactory context, TypeRef type) {
        return type.rawType == Date.class ? new DefaultDateTypeAdapter(DateKind.DATE) : null;
    }
}
