/*
 * Holds one spa treatment of six string fields, built from a database cursor row, from explicit
 * values, or from defaults, and passed between Android components as a Parcelable. The cursor and
 * no-argument constructors go through the mask constructor, so the fields start as empty strings.
 * The parcel form is six writeString calls, which SpaTreatmentCreator reads back in the same
 * order.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class SpaTreatment implements Parcelable {
   public String spaId;
   public String value;
   public String treatmentName;
   public String description;
   public String price;
   public String duration;
   /**
    * Android looks up this static field by name to rebuild instances from a Parcel.
    */
   public static final Parcelable.Creator CREATOR = new SpaTreatment.SpaTreatmentCreator();
   /**
    * Reads the cursor's current row, so the cursor must already sit on a row that has all six
    * named columns.
    */
   public SpaTreatment(Cursor c) {
      // Mask 63 sets all six bits, so each field starts as an empty string until the cursor value
      // replaces it.
      this(null, (String) null, (String) null, (String) null, (String) null, (String) null, 63);
      this.spaId = c.getString(c.getColumnIndex("spa_id"));
      this.value = c.getString(c.getColumnIndex("value"));
      // The name column fills treatmentName; each other column fills the field of matching
      // meaning.
      this.treatmentName = c.getString(c.getColumnIndex("name"));
      this.description = c.getString(c.getColumnIndex("description"));
      this.price = c.getString(c.getColumnIndex("price"));
      this.duration = c.getString(c.getColumnIndex("duration"));
   }

   /**
    * Stores the arguments as given, nulls included, with no defaults applied.
    */
   public SpaTreatment(String spaId, String value, String treatmentName, String description, String price, String duration) {
      this.spaId = spaId;
      this.value = value;
      this.treatmentName = treatmentName;
      this.description = description;
      this.price = price;
      this.duration = duration;
   }

   public SpaTreatment() {
      // Unlike the six-argument constructor, this one gives empty strings rather than nulls.
      this((String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 63);
   }

   @Override public int describeContents() {
      return 0;
   }

   // Each set bit in the mask replaces the matching argument with an empty string.
   public SpaTreatment(String spaId, String value, String treatmentName, String description, String price, String duration, int mask) {
      // Bits map to the parameters in order: 1 spaId, 2 value, 4 treatmentName, 8 description, 16
      // price, 32 duration. For example, mask 48 empties only price and duration.
      if ((mask & 1) != 0) {
         spaId = "";
      }

      if ((mask & 2) != 0) {
         value = "";
      }

      if ((mask & 4) != 0) {
         treatmentName = "";
      }

      if ((mask & 8) != 0) {
         description = "";
      }

      if ((mask & 16) != 0) {
         price = "";
      }

      if ((mask & 32) != 0) {
         duration = "";
      }

      this.spaId = spaId;
      this.value = value;
      this.treatmentName = treatmentName;
      this.description = description;
      this.price = price;
      this.duration = duration;
   }

   @Override public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SpaTreatment) {
            SpaTreatment that = (SpaTreatment)other;
            // Intrinsics.areEqual is null-safe, so two null fields count as equal and a null never
            // equals a non-null string.
            if (Intrinsics.areEqual((Object) this.spaId, (Object) that.spaId) && Intrinsics.areEqual((Object) this.value, (Object) that.value) && Intrinsics.areEqual((Object) this.treatmentName, (Object) that.treatmentName) && Intrinsics.areEqual((Object) this.description, (Object) that.description) && Intrinsics.areEqual((Object) this.price, (Object) that.price) && Intrinsics.areEqual((Object) this.duration, (Object) that.duration)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override public int hashCode() {
      int fieldHash;
      if (this.spaId != null) {
         fieldHash = this.spaId.hashCode();
      } else {
         fieldHash = 0;
      }

      // A base-31 polynomial over the six fields in declaration order, with a null field adding 0.
      // For example, spaId "a" (hash 97) with the rest null gives 97 * 31^5 = 2777027647. That
      // overflows int and wraps to -1517939649.
      int result = fieldHash * 31;
      if (this.value != null) {
         fieldHash = this.value.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.treatmentName != null) {
         fieldHash = this.treatmentName.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.description != null) {
         fieldHash = this.description.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.price != null) {
         fieldHash = this.price.hashCode();
      } else {
         fieldHash = 0;
      }

      result = (result + fieldHash) * 31;
      if (this.duration != null) {
         fieldHash = this.duration.hashCode();
      } else {
         fieldHash = 0;
      }

      return result + fieldHash;
   }

   @Override public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SpaTreatmentModel(spaId=");
      builder.append(this.spaId);
      builder.append(", value=");
      builder.append(this.value);
      // The treatmentName field is printed under the label name.
      builder.append(", name=");
      builder.append(this.treatmentName);
      builder.append(", description=");
      builder.append(this.description);
      builder.append(", price=");
      builder.append(this.price);
      builder.append(", duration=");
      builder.append(this.duration);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Writes six strings in declaration order. writeString accepts null, so no presence flags are
    * needed.
    */
   @Override public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.spaId);
      parcel.writeString(this.value);
      parcel.writeString(this.treatmentName);
      parcel.writeString(this.description);
      parcel.writeString(this.price);
      parcel.writeString(this.duration);
   }

   public static final class SpaTreatmentCreator implements Creator {
      @Override
      public SpaTreatment createFromParcel(Parcel in) {
         // Java evaluates arguments left to right, so the six reads fill the constructor's
         // parameters in the order they were written.
         return new SpaTreatment(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
      }

      @Override
      public SpaTreatment[] newArray(int size) {
         return new SpaTreatment[size];
      }
   }
}
