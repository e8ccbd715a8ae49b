/*
 * Holds a property id, name and url, built directly, from a database cursor row or from a Parcel,
 * with value equality over all three fields. The cursor constructor starts from empty strings and
 * then overwrites each field from the columns property_id, name and url. writeToParcel and Creator
 * use one fixed string order.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkModel implements Parcelable {
    public String propertyId;
    public String name;
    public String url;

    public static final Parcelable.Creator CREATOR = new Creator();

    public NetworkModel(String propertyId, String name, String url) {
        this.propertyId = propertyId;
        this.name = name;
        this.url = url;
    }

    // Each set bit in flags replaces the matching argument with an empty string.
    public NetworkModel(String id, String code, String url, int flags) {
        // This constructor assigns the fields directly; flags 7 sets bits 1, 2 and 4 so all three
        // become empty strings, while flags 2 alone blanks only name.
        id = (flags & 1) != 0 ? "" : id;
        code = (flags & 2) != 0 ? "" : code;
        url = (flags & 4) != 0 ? "" : url;
        this.propertyId = id;
        this.name = code;
        this.url = url;
    }

    public NetworkModel() {
        this(null, null, null, 7);
    }

    public NetworkModel(Cursor cursor) {
        this(null, null, null, 7);
        Intrinsics.checkParameterIsNotNull(cursor, "c");
        // The cursor must already be positioned on a row; each value comes from the named column
        // of that row.
        propertyId = cursor.getString(cursor.getColumnIndex("property_id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        url = cursor.getString(cursor.getColumnIndex("url"));
    }

    public static final class Creator implements Parcelable.Creator {
        @Override public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads three strings in the order writeToParcel writes them: propertyId, name, url.
            return new NetworkModel(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override public final Object[] newArray(int i) {
            return new NetworkModel[i];
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NetworkModel) {
                NetworkModel networkModel = (NetworkModel) other;
                // Equal only when all three fields match, with null matching only null.
                if (Intrinsics.areEqual(propertyId, networkModel.propertyId) && Intrinsics.areEqual(name, networkModel.name) && Intrinsics.areEqual(url, networkModel.url)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        String propertyId = this.propertyId;
        int i = 0;
        // Example: propertyId "a" (hash 97) with name and url null gives (97*31 + 0)*31 + 0 =
        // 93217.
        int hashCode = (propertyId != null ? propertyId.hashCode() : 0) * 31;
        String strCode = name;
        hashCode = (hashCode + (strCode != null ? strCode.hashCode() : 0)) * 31;
        String str = url;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("NetworkModel(propertyId=");
        stringBuilder.append(propertyId);
        stringBuilder.append(", name=");
        stringBuilder.append(name);
        stringBuilder.append(", url=");
        stringBuilder.append(url);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(propertyId);
        parcel.writeString(name);
        parcel.writeString(url);
    }
}
