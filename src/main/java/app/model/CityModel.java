/*
 * Holds a city as a nullable integer id and a name, built from JSON, a cursor row, a Parcel or
 * plain values, with value equality over both fields. The Parcel layout is the id with a presence
 * marker, then the name, and writeToParcel and the creator must keep that order in step. The
 * no-argument, JSON and cursor constructors first take defaults through the flag constructor, then
 * overwrite them.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CityModel implements Parcelable
{

    public Integer id;
    public String name;

    // Each set bit in flags replaces the matching argument with its default value.
    public CityModel(Integer id, String name, int flags) {
        id = (flags & 1) != 0 ? Integer.valueOf(0) : id;
        name = (flags & 2) != 0 ? "" : name;
        this.id = id;
        this.name = name;
    }

    public CityModel() {
        // Flags 3 sets bits 1 and 2, so id becomes 0 and name becomes an empty string.
        this(null, null, 3);
    }

    public CityModel(JSONObject city) {
        this(null, null, 3);

        // optInt and optString give 0 and an empty string for a missing key.
        id = Integer.valueOf(city.optInt("id"));
        name = city.optString("name");
    }

    public CityModel(Cursor cursor) {
        this(null, null, 3);

        id = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("city_id")));
        name = cursor.getString(cursor.getColumnIndex("name"));
    }

    public CityModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CityModel(id=").append(id).append(", name=");
        return builder.append(name).append(")").toString();
    }


    public static final class CityModelCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            // A first int of 0 means the id was null and no value follows; otherwise the next int
            // is the id.
            return new CityModel(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : (Integer) null, in.readString());
        }

        public final Object[] newArray(int size) {
            return new CityModel[size];
        }
    }


    public void writeToParcel(Parcel parcel, int flags) {
        Integer idValue = id;
        int intValue = 0;
        // A non-null id writes the marker 1 and then its value; a null id writes only the 0 below,
        // which matches what the creator reads.
        if(idValue != null) {
            parcel.writeInt(1);
            intValue = idValue.intValue();
        }

        parcel.writeInt(intValue);
        parcel.writeString(name);
    }

    public int hashCode() {
        // Example: id 1 and name null give 1 * 31 + 0 = 31; nulls count as 0, which agrees with
        // equals.
        return (id != null ? id.hashCode() : 0) * 31 + (name != null ? name.hashCode() : 0);
    }

    public static final Parcelable.Creator CREATOR = new CityModelCreator();

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof CityModel)) {
                return false;
            }

            CityModel otherObj = (CityModel) other;
            if(!Intrinsics.areEqual(id, otherObj.id) || !Intrinsics.areEqual(name, otherObj.name)) {
                return false;
            }
        }

        return true;
    }
}
