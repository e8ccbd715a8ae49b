/*
 * Holds an explore-list hotel entry: its own string id, a hotel id, a name and an int order, with
 * value equality, Parcel support and a constructor that reads a cursor row. The Parcel layout is
 * three strings and then the order as a plain int, with no null marker because order is primitive.
 * The no-argument and cursor constructors start from empty strings and order 0 through the flag
 * constructor.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ExploreHotelModel implements Parcelable
{
    public String exploreHotelId;
    public String hotelId;
    public String name;
    public int order;

    // Each set bit in flags replaces the matching argument with its default value.
    public ExploreHotelModel(String exploreHotelId, String hotelId, String name, int order, int flags) {
        exploreHotelId = (flags & 1) != 0 ? ""  : exploreHotelId;
        hotelId = (flags & 2) != 0 ? ""  : hotelId;
        name = (flags & 4) != 0 ? ""  : name;
        order = (flags & 8) != 0 ? 0 : order;
        this.exploreHotelId = exploreHotelId;
        this.hotelId = hotelId;
        this.name = name;
        this.order = order;
    }

    public ExploreHotelModel() {
        // Flags 15 sets bits 1, 2, 4 and 8, so all four fields take their defaults.
        this((String)null, (String)null, (String)null, 0, 15);
    }

    public ExploreHotelModel(Cursor cursor) {
        this((String)null, (String)null, (String)null, 0, 15);
        // The cursor must be on a row with explore_hotel_id, hotelId, name and sort_order columns;
        // sort_order fills order.
        exploreHotelId = cursor.getString(cursor.getColumnIndex("explore_hotel_id"));
        hotelId = cursor.getString(cursor.getColumnIndex("hotelId"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        order = cursor.getInt(cursor.getColumnIndex("sort_order"));
    }

    public ExploreHotelModel(String exploreHotelId, String hotelId, String name, int order) {
        this.exploreHotelId = exploreHotelId;
        this.hotelId = hotelId;
        this.name = name;
        this.order = order;
    }


    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ExploreHotelModel(exploreHotelId=").append(exploreHotelId).append(", hotelId=").append(hotelId).append(", name=").append(name).append(", order=").append(order).append(")");
        return builder.toString();
    }

    public static final class ExploreHotelModelCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            // Reads in the same order writeToParcel writes: three strings, then the int.
            return new ExploreHotelModel(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        public final Object[] newArray(int size) {
            return new ExploreHotelModel[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new ExploreHotelModel.ExploreHotelModelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(exploreHotelId);
        parcel.writeString(hotelId);
        parcel.writeString(name);
        parcel.writeInt(order);
    }

    public int hashCode() {
        int result = exploreHotelId != null ? exploreHotelId.hashCode() : 0;
        result = result * 31 + (hotelId != null ? hotelId.hashCode() : 0);
        result = result * 31 + (name != null ? name.hashCode() : 0);
        // An int hashes to itself, so order is added as its own value; for example, all-null
        // strings and order 5 give 5.
        return result * 31 + order;
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof ExploreHotelModel)) {
                return false;
            }

            ExploreHotelModel otherObj = (ExploreHotelModel)other;
            // order is compared with != as a primitive, while the strings use null-safe areEqual.
            if(!Intrinsics.areEqual(exploreHotelId, otherObj.exploreHotelId) || !Intrinsics.areEqual(hotelId, otherObj.hotelId) || !Intrinsics.areEqual(name, otherObj.name) || order != otherObj.order) {
                return false;
            }
        }

        return true;
    }
}
