package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.util.Xml;

import java.util.HashMap;

/**
 * A named custom attribute value. The field that holds the value depends on valueType.
 */
public final class CustomAttribute {

    public int intValue;
    public float floatValue;
    public String stringValue;
    public boolean boolValue;

    public int colorValue;
    public boolean hasTransition = false;
    public int valueType;

    /**
     * Copies only the type from the given attribute and takes value as its value. The getClass
     * call throws NullPointerException on a null source.
     */
    public CustomAttribute(CustomAttribute source, Object value) {
        source.getClass();
        this.valueType = source.valueType;
        setValue(value);
    }

    /**
     * Reads one custom-attribute element and stores it in attributes under its name. If an index
     * appears more than once, the later one overwrites the earlier. The entry is added only when
     * both a name and a value were found.
     */
    public static void parseAttributes(Context context, XmlResourceParser parser, HashMap attributes) {
        int resolved;
        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleables.customAttribute);
        int indexCount = typedArray.getIndexCount();
        String attributeName = null;
        Object value = null;
        boolean transition = false;
        int type = 0;
        for (int j = 0; j < indexCount; j++) {
            int index = typedArray.getIndex(j);
            if (index == 0) {
                // A plain name gets its first letter upper-cased, e.g. "alpha" becomes "Alpha". An
                // empty name stays empty.
                attributeName = typedArray.getString(index);
                if (attributeName != null && attributeName.length() > 0) {
                    attributeName = Character.toUpperCase(attributeName.charAt(0)) + attributeName.substring(1);
                }
            } else if (index == 10) {
                // This name is used as written and marks the attribute as having a transition.
                attributeName = typedArray.getString(index);
                transition = true;
            } else if (index == 1) {
                value = Boolean.valueOf(typedArray.getBoolean(index, false));
                type = 6;
            } else if (index == 3) {
                value = Integer.valueOf(typedArray.getColor(index, 0));
                type = 3;
            } else if (index == 2) {
                value = Integer.valueOf(typedArray.getColor(index, 0));
                type = 4;
            } else if (index == 7) {
                // The dimension read here is converted again as dip.
                value = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, typedArray.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                type = 7;
            } else if (index == 4) {
                value = Float.valueOf(typedArray.getDimension(index, 0.0f));
                type = 7;
            } else if (index == 5) {
                value = Float.valueOf(typedArray.getFloat(index, Float.NaN));
                type = 2;
            } else if (index == 6) {
                value = Integer.valueOf(typedArray.getInteger(index, -1));
                type = 1;
            } else if (index != 9) {
                if (index == 8) {
                    // A resource id takes priority. Without one, the raw integer is used, and -1
                    // means neither was present.
                    int resourceId = typedArray.getResourceId(index, -1);
                    if (resourceId == -1) {
                        resolved = typedArray.getInt(index, -1);
                    } else {
                        resolved = resourceId;
                    }
                    value = Integer.valueOf(resolved);
                    type = 8;
                }
            } else {
                value = typedArray.getString(index);
                type = 5;
            }
        }
        // If the name or the value is missing, nothing is stored and the element is silently
        // ignored.
        if (attributeName != null && value != null) {
            CustomAttribute customAttribute = new CustomAttribute();
            customAttribute.valueType = type;
            customAttribute.hasTransition = transition;
            customAttribute.setValue(value);
            attributes.put(attributeName, customAttribute);
        }
        // Reached on every path that does not throw, so the TypedArray is always returned to the
        // pool.
        typedArray.recycle();
    }

    /**
     * value must have the Java type that matches the kind chosen by ordinal, or the cast throws
     * ClassCastException. Kinds not listed leave every field unchanged.
     */
    public final void setValue(final Object value) {
        int type = StringFormat.ordinal(this.valueType);
        if (type == 0 || type == 7) {
            this.intValue = ((Integer) value).intValue();
            return;
        }
        if (type == 1) {
            this.floatValue = ((Float) value).floatValue();
            return;
        }
        if (type != 2 && type != 3) {
            if (type == 4) {
                this.stringValue = (String) value;
                return;
            } else if (type == 5) {
                this.boolValue = ((Boolean) value).booleanValue();
                return;
            } else {
                // Any remaining kind that has no case here is ignored.
                if (type != 6) {
                    return;
                }
                this.floatValue = ((Float) value).floatValue();
                return;
            }
        }
        this.colorValue = ((Integer) value).intValue();
    }

    public CustomAttribute() {
        
    }

}
