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
     * Copies only the type from the given attribute and takes its value from obj. The getClass
     * call throws NullPointerException on a null source.
     */
    public CustomAttribute(CustomAttribute arrayList, Object obj) {
        arrayList.getClass();
        int i = arrayList.valueType;
        this.valueType = i;
        setValue(obj);
    }

    /**
     * Reads one custom-attribute element and stores it in hashMap under its name. If an index
     * appears more than once, the later one overwrites the earlier. The entry is added only when
     * both a name and a value were found.
     */
    public static void parseAttributes(Context context, XmlResourceParser xMLParser, HashMap hashMap) {
        String string;
        int integer;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xMLParser), Styleables.customAttribute);
        int indexCount = obtainStyledAttributes.getIndexCount();
        String attributeName = null;
        Object value = null;
        boolean transition = false;
        int type = 0;
        for (int j = 0; j < indexCount; j++) {
            int index = obtainStyledAttributes.getIndex(j);
            if (index == 0) {
                // A plain name gets its first letter upper-cased, e.g. "alpha" becomes "Alpha". An
                // empty name stays empty.
                attributeName = obtainStyledAttributes.getString(index);
                if (attributeName != null && attributeName.length() > 0) {
                    attributeName = Character.toUpperCase(attributeName.charAt(0)) + attributeName.substring(1);
                }
            } else if (index == 10) {
                // This name is used as written and marks the attribute as having a transition.
                attributeName = obtainStyledAttributes.getString(index);
                transition = true;
            } else if (index == 1) {
                value = Boolean.valueOf(obtainStyledAttributes.getBoolean(index, false));
                type = 6;
            } else if (index == 3) {
                value = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                type = 3;
            } else if (index == 2) {
                value = Integer.valueOf(obtainStyledAttributes.getColor(index, 0));
                type = 4;
            } else if (index == 7) {
                // The dimension read here is converted again with TypedValue unit 1, which is dip.
                value = Float.valueOf(TypedValue.applyDimension(1, obtainStyledAttributes.getDimension(index, 0.0f), context.getResources().getDisplayMetrics()));
                type = 7;
            } else if (index == 4) {
                value = Float.valueOf(obtainStyledAttributes.getDimension(index, 0.0f));
                type = 7;
            } else if (index == 5) {
                value = Float.valueOf(obtainStyledAttributes.getFloat(index, Float.NaN));
                type = 2;
            } else if (index == 6) {
                value = Integer.valueOf(obtainStyledAttributes.getInteger(index, -1));
                type = 1;
            } else if (index != 9) {
                if (index == 8) {
                    // A resource id takes priority. Without one, the raw integer is used, and -1
                    // means neither was present.
                    int resourceId = obtainStyledAttributes.getResourceId(index, -1);
                    if (resourceId == -1) {
                        integer = obtainStyledAttributes.getInt(index, -1);
                    } else {
                        integer = resourceId;
                    }
                    value = Integer.valueOf(integer);
                    type = 8;
                }
            } else {
                string = obtainStyledAttributes.getString(index);
                value = string;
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
            hashMap.put(attributeName, customAttribute);
        }
        // Reached on every path that does not throw, so the TypedArray is always returned to the
        // pool.
        obtainStyledAttributes.recycle();
    }

    /**
     * obj must have the Java type that matches the kind chosen by ordinal, or the cast throws
     * ClassCastException. Kinds not listed leave every field unchanged.
     */
    public final void setValue(final Object obj) {
        int type = StringFormat.ordinal(this.valueType);
        if (type == 0 || type == 7) {
            this.intValue = ((Integer) obj).intValue();
            return;
        }
        if (type == 1) {
            this.floatValue = ((Float) obj).floatValue();
            return;
        }
        if (type != 2 && type != 3) {
            if (type == 4) {
                this.stringValue = (String) obj;
                return;
            } else if (type == 5) {
                this.boolValue = ((Boolean) obj).booleanValue();
                return;
            } else {
                // Any remaining kind that has no case here is ignored.
                if (type != 6) {
                    return;
                }
                this.floatValue = ((Float) obj).floatValue();
                return;
            }
        }
        this.colorValue = ((Integer) obj).intValue();
    }

    public CustomAttribute() {
        
    }

}
