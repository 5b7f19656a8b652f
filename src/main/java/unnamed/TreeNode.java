/*
 * Immutable parcelable node holding an id, a non-null name, an optional title and key, an optional
 * parent and a frozen child list. The constructor allows only one level of parent. When key or
 * children are not given, it takes them from the parent. It checks every child for null before
 * storing them in a frozen list. Equality compares every field, including children, while the hash
 * leaves children out. writeToParcel writes the fields under numbered tags inside an object
 * header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;

public final class TreeNode extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TreeNode> CREATOR;
    public final FrozenList children;
    public final String key;
    public final TreeNode parent;
    public final String title;
    public final int id;
    public final String name;

    static {
        CREATOR = new ParcelableCreator((byte) 23);
        android.os.Process.myUid();
        android.os.Process.myPid();
    }

    public TreeNode(int id, String name, String title, String key,
                     ArrayList children, TreeNode parent) {
        // getClass throws NullPointerException on a null name, so name is never null afterwards,
        // and toString relies on that.
        name.getClass();
        // Only a single level of nesting is allowed.
        if (parent != null) {
            TreeNode grandparent = parent.parent;
            if (grandparent != null) {
                NavigationLog.fail("Failed requirement.");
                throw null;
            }
        }
        this.id = id;
        this.name = name;
        this.title = title;
        // A null key falls back to the parent's key, so a child shares its parent's key unless it
        // is given one; with no parent the key stays null.
        if (key == null) { if (parent != null) key = parent.key; else key = null; } this.key = key;
        // Given children win, even an empty list; otherwise the parent's children are used, and
        // then the shared empty list, so inputChildren is never null past this line.
        AbstractCollection inputChildren; if (children != null) inputChildren = children; else { if (parent != null) inputChildren = parent.children; else inputChildren = null; if (inputChildren == null) inputChildren = ArrayFrozenList.EMPTY; }
        ImmutableBuilder builder = FrozenList.BUILDER;
        Object[] array = inputChildren.toArray();
        int count = array.length;
        // Any null child aborts construction; e.g. a null at index 2 gives a builder capacity of 1
        // + 9 = 10 and the message "at index 2".
        for (int index=0; index<count; index++) { if (array[index] == null) { int messageLength = String.valueOf(index).length(); messageLength += 9; String msg = new StringBuilder(messageLength).append("at index ").append(index).toString(); throw new NullPointerException(msg); } }
        // An empty array reuses the shared EMPTY list instead of allocating a new one.
        ArrayFrozenList immutableList = count == 0 ? ArrayFrozenList.EMPTY : new ArrayFrozenList(array, count);
        immutableList.getClass();
        this.children = immutableList;
        this.parent = parent;
    }

    public final boolean equals(Object obj) {
        boolean equal;
        if (obj instanceof TreeNode) {
            TreeNode treeNode = (TreeNode)obj;
            // Comparing parent calls the parent's own equals, which recurses at most one level
            // because a parent never has a parent.
            if (this.id == treeNode.id && GlobalRouteHolder.areEqual(this.name, treeNode.name) && GlobalRouteHolder.areEqual(this.title, treeNode.title) && GlobalRouteHolder.areEqual(this.key, treeNode.key) && GlobalRouteHolder.areEqual(this.parent, treeNode.parent) && this.children.equals(treeNode.children)) {
                equal = true;
                return equal;
            }
        }
        equal = false;
        return equal;
    }

    public final int hashCode() {
        // Children are left out of the hash; equal nodes still hash alike, because equals checks
        // every hashed field too.
        Object[] objectArray = new Object[]{this.id, this.name, this.title, this.key, this.parent};
        return Arrays.hashCode(objectArray);
    }

    public final String toString() {
        // Capacity is only a sizing hint: for id 7, name "Bus" and title "Bus Stop" it is 3 + 18 +
        // 8 = 29, and the output is "7/Bus[ Stop]" when startsWith matches.
        int nameCapacity = this.name.length() + 18;
        int titleLength = this.title != null ? this.title.length() : 0;
        StringBuilder stringBuilder = new StringBuilder(nameCapacity + titleLength);
        String name = this.name;
        stringBuilder.append(this.id);
        stringBuilder.append("/");
        stringBuilder.append(name);
        if (this.title != null) {
            stringBuilder.append("[");
            if (StringOps.startsWith(this.title, name, false)) {
                stringBuilder.append(this.title, this.name.length(), this.title.length());
            } else {
                stringBuilder.append(this.title);
            }
            stringBuilder.append("]");
        }
        if (this.key != null) {
            stringBuilder.append("/");
            // The key is shown only as the hex of its hashCode, never as its text.
            stringBuilder.append(Integer.toHexString(this.key.hashCode()));
        }
        return stringBuilder.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        int headerPosition = CameraMath.beginObjectHeader(parcel, 20293);
        // Field tags used are 1, 3, 4, 6, 7 and 8; the int id gets an explicit 4-byte header
        // before its raw value.
        CameraMath.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.id);
        CameraMath.writeString(parcel, 3, this.name);
        CameraMath.writeString(parcel, 4, this.title);
        CameraMath.writeString(parcel, 6, this.key);
        CameraMath.writeParcelable(parcel, 7, this.parent, flags);
        CameraMath.writeTypedList(parcel, 8, this.children);
        // Closes the object header at the position returned by beginObjectHeader, after all fields
        // are written.
        CameraMath.finishObjectHeader(parcel, headerPosition);
    }
}
