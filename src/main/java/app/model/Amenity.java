/*
 * Holds one amenity record of six nullable fields, built from a database cursor row, from explicit
 * values, or from defaults, and passed between Android components as a Parcelable. The cursor and
 * no-argument constructors go through the mask constructor, so the fields start non-null.
 * writeToParcel and AmenityCreator must keep the same field order and presence flags. equals and
 * hashCode both cover all six fields, with nulls treated as equal.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class Amenity implements Parcelable {
   public Integer id;
   public String title;
   public Boolean enabled;
   public String propertyId;
   public String icon;
   public Integer iconId;
   /**
    * Android looks up this static field by name to rebuild instances from a Parcel.
    */
   public static final Parcelable.Creator CREATOR = new Amenity.AmenityCreator();
   /**
    * Reads the cursor's current row, so the cursor must already sit on a row that has all six
    * named columns.
    */
   public Amenity(Cursor c) {
      // Mask 63 sets all six bits, so the fields start as 0, empty strings, false and 0 until the
      // cursor values replace them.
      this(null, (String) null, (Boolean) null, (String) null, (String) null, (Integer) null, 63);
      this.id = c.getInt(c.getColumnIndex("amenity_id"));
      this.title = c.getString(c.getColumnIndex("title"));
      boolean isEnabled = false;
      // Any stored enabled value above zero reads as true; zero or a negative number reads as
      // false.
      if (c.getInt(c.getColumnIndex("enabled")) > 0) {
         isEnabled = true;
      }

      this.enabled = isEnabled;
      this.propertyId = c.getString(c.getColumnIndex("property_id"));
      this.icon = c.getString(c.getColumnIndex("icon"));
      this.iconId = c.getInt(c.getColumnIndex("icon_id"));
   }

   public Amenity(Integer id, String title, Boolean enabled, String propertyId, String icon, Integer iconId) {
      this.id = id;
      this.title = title;
      this.enabled = enabled;
      this.propertyId = propertyId;
      this.icon = icon;
      this.iconId = iconId;
   }

   public Amenity() {
      // Unlike the six-argument constructor, this one gives non-null defaults: id 0, empty
      // strings, enabled false and iconId 0.
      this((Integer) null, (String) null, (Boolean) null, (String) null, (String) null, (Integer) null, 63);
   }

   @Override public int describeContents() {
      return 0;
   }

   // Each set bit in the mask replaces the matching argument with its default value.
   public Amenity(Integer id, String title, Boolean enabled, String propertyId, String icon, Integer iconId, int mask) {
      // Bits map to the parameters in order: 1 id, 2 title, 4 enabled, 8 propertyId, 16 icon, 32
      // iconId. For example, mask 5 sets only id and enabled to their defaults.
      if ((mask & 1) != 0) {
         id = 0;
      }

      if ((mask & 2) != 0) {
         title = "";
      }

      if ((mask & 4) != 0) {
         enabled = false;
      }

      if ((mask & 8) != 0) {
         propertyId = "";
      }

      if ((mask & 16) != 0) {
         icon = "";
      }

      if ((mask & 32) != 0) {
         iconId = 0;
      }

      this.id = id;
      this.title = title;
      this.enabled = enabled;
      this.propertyId = propertyId;
      this.icon = icon;
      this.iconId = iconId;
   }

   @Override public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof Amenity) {
            Amenity that = (Amenity)other;
            // Intrinsics.areEqual is null-safe, so two null fields count as equal and a null never
            // equals a non-null value.
            if (Intrinsics.areEqual((Object) this.id, (Object) that.id) && Intrinsics.areEqual((Object) this.title, (Object) that.title) && Intrinsics.areEqual((Object) this.enabled, (Object) that.enabled) && Intrinsics.areEqual((Object) this.propertyId, (Object) that.propertyId) && Intrinsics.areEqual((Object) this.icon, (Object) that.icon) && Intrinsics.areEqual((Object) this.iconId, (Object) that.iconId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override public int hashCode() {
      int iconIdHash = 0;
      int fieldHash;
      if (this.id != null) {
         fieldHash = this.id.hashCode();
      } else {
         fieldHash = 0;
      }

      // Builds a base-31 polynomial over the six fields in declaration order, with a null field
      // adding 0. For example, id 1 with every other field null gives 31^5 = 28629151.
      int result = fieldHash * 31;
      if (this.title != null) {
         fieldHash = this.title.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.enabled != null) {
         fieldHash = this.enabled.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.propertyId != null) {
         fieldHash = this.propertyId.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.icon != null) {
         fieldHash = this.icon.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.iconId != null) {
         iconIdHash = this.iconId.hashCode();
      }

      return result + iconIdHash;
   }

   @Override public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AmenityModel(id=");
      builder.append(this.id);
      builder.append(", title=");
      builder.append(this.title);
      builder.append(", enabled=");
      builder.append(this.enabled);
      builder.append(", propertyId=");
      builder.append(this.propertyId);
      builder.append(", icon=");
      builder.append(this.icon);
      builder.append(", iconId=");
      builder.append(this.iconId);
      builder.append(")");
      return builder.toString();
   }

   @Override public void writeToParcel(Parcel parcel, int flags) {
      // The nullable Integer and Boolean fields are written as a flag, 1 or 0, and the value
      // follows only when the flag is 1. Strings go through writeString, which handles null
      // itself.
      Integer number = this.id;
      int enabledFlag;
      if (number != null) {
         parcel.writeInt(1);
         parcel.writeInt(number);
      } else {
         parcel.writeInt(0);
      }

      parcel.writeString(this.title);
      Boolean isEnabled = this.enabled;
      if (isEnabled != null) {
         parcel.writeInt(1);
         // The Boolean is stored as an int, 1 for true and 0 for false. For example, enabled =
         // false writes 1 and then 0.
         if (isEnabled) {
            enabledFlag = 1;
         } else {
            enabledFlag = 0;
         }

         parcel.writeInt(enabledFlag);
      } else {
         parcel.writeInt(0);
      }

      parcel.writeString(this.propertyId);
      parcel.writeString(this.icon);
      number = this.iconId;
      if (number != null) {
         parcel.writeInt(1);
         parcel.writeInt(number);
      } else {
         parcel.writeInt(0);
      }

   }

   public static final class AmenityCreator implements Creator {
      @Override
      public Amenity createFromParcel(Parcel in) {
         Integer id;
         // The reads mirror writeToParcel: a zero flag means the value was null, and no further
         // int follows for that field.
         if (in.readInt() != 0) {
            id = in.readInt();
         } else {
            id = null;
         }

         String title = in.readString();
         Boolean enabled;
         if (in.readInt() != 0) {
            boolean isEnabled;
            if (in.readInt() != 0) {
               isEnabled = true;
            } else {
               isEnabled = false;
            }

            enabled = isEnabled;
         } else {
            enabled = null;
         }

         // Java evaluates arguments left to right, so propertyId, icon, and then the iconId flag
         // and value are read in the order they were written.
         return new Amenity(id, title, enabled, in.readString(), in.readString(), in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null);
      }

      @Override
      public Amenity[] newArray(int size) {
         return new Amenity[size];
      }
   }
}
