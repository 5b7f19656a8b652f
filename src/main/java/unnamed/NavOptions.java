/*
 * Parcelable set of route preferences. writeToParcel writes priority, the waypoint ids, the
 * highway flag, the speed limit and three more flags, with each boolean stored as one byte of 1 or
 * 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NavOptions implements Parcelable {
   public int[] waypointIds;
   public boolean avoidFerries;
   public boolean useMetric;
   public boolean voiceEnabled;
   public int priority;
   public boolean avoidHighways;
   public int speedLimit;
   /**
    * Whatever reads through this creator must follow exactly the write order below, since a Parcel
    * carries no field names.
    */
   public static final Creator<NavOptions> CREATOR = new ParcelableCreator((byte)19);

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.priority);
      dest.writeIntArray(this.waypointIds);
      dest.writeByte((byte)(this.avoidHighways ? 1 : 0));
      dest.writeInt(this.speedLimit);
      dest.writeByte((byte)(this.avoidFerries ? 1 : 0));
      dest.writeByte((byte)(this.useMetric ? 1 : 0));
      dest.writeByte((byte)(this.voiceEnabled ? 1 : 0));
   }
}
