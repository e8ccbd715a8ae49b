/*
 * Holds a holiday as five strings (date, weekend, city code, name and type), with value equality
 * over all of them and Parcel support. Values arrive through the five-string constructor or
 * through the creator, and the dates are kept as text without parsing. The Parcel layout is just
 * the five strings in field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class HolidayModel implements Parcelable
{
    public String date;
    public String weekend;
    public String cityCode;
    public String name;
    public String type;


    // Each set bit in flags replaces the matching argument with its default value.
    public HolidayModel(String date, String weekend, String cityCode, String name, String type, int flags) {
        date = (flags & 1) != 0 ? ""  : date;
        weekend = (flags & 2) != 0 ? ""  : weekend;
        cityCode = (flags & 4) != 0 ? ""  : cityCode;
        name = (flags & 8) != 0 ? ""  : name;
        type = (flags & 16) != 0 ? ""  : type;
        this.date = date;
        this.weekend = weekend;
        this.cityCode = cityCode;
        this.name = name;
        this.type = type;
    }

    public HolidayModel() {
        // Flags 31 sets all five bits, so every field becomes an empty string.
        this((String)null, (String)null, (String)null, (String)null, (String)null, 31);
    }

    public HolidayModel(String date, String weekend, String cityCode, String name, String type) {
        this.date = date;
        this.weekend = weekend;
        this.cityCode = cityCode;
        this.name = name;
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HolidayModel(date=").append(date).append(", weekend=").append(weekend).append(", cityCode=").append(cityCode).append(", name=").append(name).append(", type=");
        return builder.append(type).append(")").toString();
    }

    public static final class HolidayModelCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            // Reads the strings in the order writeToParcel writes them; reordering either side
            // shifts every field.
            return new HolidayModel(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public final Object[] newArray(int size) {
            return new HolidayModel[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new HolidayModel.HolidayModelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        // A null string is written and read back as null, so null fields survive the round trip.
        parcel.writeString(date);
        parcel.writeString(weekend);
        parcel.writeString(cityCode);
        parcel.writeString(name);
        parcel.writeString(type);
    }

    public int hashCode() {
        // Example: with only date set, to hash h, the result is h multiplied by 31 four times,
        // since each later null adds 0.
        int result = date != null ? date.hashCode() : 0;
        result = result * 31 + (weekend != null ? weekend.hashCode() : 0);
        result = result * 31 + (cityCode != null ? cityCode.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        return result * 31 + (type != null ? type.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof HolidayModel)) {
                return false;
            }

            HolidayModel otherObj = (HolidayModel)other;
            // Any field that differs, compared null-safely, makes the objects unequal; a call on
            // the same reference skips all comparisons.
            if(!Intrinsics.areEqual(date, otherObj.date) || !Intrinsics.areEqual(weekend, otherObj.weekend) || !Intrinsics.areEqual(cityCode, otherObj.cityCode) || !Intrinsics.areEqual(name, otherObj.name) || !Intrinsics.areEqual(type, otherObj.type)) {
                return false;
            }
        }

        return true;
    }
}
