/*
 * Describes a menu entry linked to an outlet by outletId, built directly, from a database cursor
 * row or from a Parcel. The cursor constructor sets every field to an empty string and then reads
 * the columns menu_id, outlet_id, name and url. RestaurantModel builds its menu list with that
 * constructor, one instance per row. writeToParcel and Creator.createFromParcel share the order
 * id, outletId, name, url.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class RestaurantMenuModel implements Parcelable {
    public String id;
    public String outletId;
    public String name;
    public String url;

    public RestaurantMenuModel(String id, String outletId, String name, String url) {
        this.id = id;
        this.outletId = outletId;
        this.name = name;
        this.url = url;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The four readString calls run left to right, matching the write order id, outletId,
            // name, url.
            return new RestaurantMenuModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override public final Object[] newArray(int i) {
            return new RestaurantMenuModel[i];
        }
    }

    /**
     * Although declared after Creator, this field is initialized when the class loads, before any
     * unparcelling can use it.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    // Each set bit in flags replaces the matching argument with an empty string.
    public RestaurantMenuModel(String id, String outletId, String name, String url, int flags) {
        // Example: flags 5 (bits 1 and 4) blanks id and name and keeps outletId and url; flags 15
        // blanks all four.
        id = (flags & 1) != 0 ? "" : id;
        outletId = (flags & 2) != 0 ? "" : outletId;
        name = (flags & 4) != 0 ? "" : name;
        url = (flags & 8) != 0 ? "" : url;
        this.id = id;
        this.outletId = outletId;
        this.name = name;
        this.url = url;
    }

    public RestaurantMenuModel() {
        this(null, null, null, null, 15);
    }

    public RestaurantMenuModel(Cursor c) {
        this(null, null, null, null, 15);
        Intrinsics.checkParameterIsNotNull(c, "c");
        // id is read from the menu_id column; the cursor must already point at a row.
        id = c.getString(c.getColumnIndex("menu_id"));
        outletId = c.getString(c.getColumnIndex("outlet_id"));
        name = c.getString(c.getColumnIndex("name"));
        url = c.getString(c.getColumnIndex("url"));
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RestaurantMenuModel) {
                RestaurantMenuModel model = (RestaurantMenuModel) other;
                // All four fields must match, with null matching only null.
                if (Intrinsics.areEqual(id, model.id) && Intrinsics.areEqual(outletId, model.outletId) && Intrinsics.areEqual(name, model.name) && Intrinsics.areEqual(url, model.url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        String str = id;
        int i = 0;
        // The same 31-multiplier chain runs over id, outletId, name and url, with null
        // contributing 0 and the url hash added last without a multiply.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = outletId;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = name;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = url;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RestaurantMenuModel(id=");
        stringBuilder.append(id);
        stringBuilder.append(", outletId=");
        stringBuilder.append(outletId);
        stringBuilder.append(", name=");
        stringBuilder.append(name);
        stringBuilder.append(", url=");
        stringBuilder.append(url);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(id);
        parcel.writeString(outletId);
        parcel.writeString(name);
        parcel.writeString(url);
    }
}
