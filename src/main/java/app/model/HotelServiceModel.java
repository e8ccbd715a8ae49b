/*
 * Holds a hotel service record: a nullable integer id, a hotel id string, service and action names
 * with paths, and creation and modification dates kept as strings. It is built from a cursor row,
 * a Parcel or eight plain values, and has value equality over all eight fields. The Parcel layout
 * is the id with a presence marker followed by the seven strings in field order, and writeToParcel
 * and the creator must keep that order in step. The no-argument and cursor constructors start from
 * id 0 and empty strings.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class HotelServiceModel implements Parcelable
{
    public Integer id;
    public String zalbevoHotelId;
    public String serviceName;
    public String servicePath;
    public String actionName;
    public String actionPath;
    public String creationDate;
    public String modificationDate;


    // Each set bit in flags replaces the matching argument with its default value.
    public HotelServiceModel(Integer id, String zalbevoHotelId, String serviceName, String servicePath, String actionName, String actionPath, String creationDate, String modificationDate, int flags) {
        // Example: flags 6 sets bits 2 and 4, so zalbevoHotelId and serviceName become empty while
        // the other arguments are kept.
        id = (flags & 1) != 0 ? Integer.valueOf(0) :id;
        zalbevoHotelId = (flags & 2) != 0 ? ""  : zalbevoHotelId;
        serviceName = (flags & 4) != 0 ? ""  : serviceName;
        servicePath = (flags & 8) != 0 ? ""  : servicePath;
        actionName = (flags & 16) != 0 ? ""  : actionName;
        actionPath = (flags & 32) != 0 ? ""  : actionPath;
        creationDate = (flags & 64) != 0 ? ""  : creationDate;
        modificationDate = (flags & 128) != 0 ? ""  : modificationDate;
        this.id = id;
        this.zalbevoHotelId = zalbevoHotelId;
        this.serviceName = serviceName;
        this.servicePath = servicePath;
        this.actionName = actionName;
        this.actionPath = actionPath;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
    }


    public HotelServiceModel() {
        // Flags 255 sets all eight bits, so every field takes its default.
        this((Integer)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 255);
    }

    public HotelServiceModel(Cursor cursor) {
        // Defaults are set first, then each field is overwritten from the row; the cursor must be
        // on a row that holds all eight named columns.
        this((Integer)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 255);
        // The id is always boxed from an int here, so an object built from a cursor never has a
        // null id.
        id = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("hotel_service_id")));
        zalbevoHotelId = cursor.getString(cursor.getColumnIndex("zalbevo_hotel_id"));
        serviceName = cursor.getString(cursor.getColumnIndex("service_name"));
        servicePath = cursor.getString(cursor.getColumnIndex("service_path"));
        actionName = cursor.getString(cursor.getColumnIndex("action_name"));
        actionPath = cursor.getString(cursor.getColumnIndex("action_path"));
        creationDate = cursor.getString(cursor.getColumnIndex("creation_date"));
        modificationDate = cursor.getString(cursor.getColumnIndex("modification_date"));
    }

    /**
     * Stores the arguments as given, nulls included, with no defaults; the creator uses it, so a
     * null id read from a Parcel stays null.
     */
    public HotelServiceModel(Integer id, String zalbevoHotelId, String serviceName, String servicePath, String actionName, String actionPath, String creationDate, String modificationDate) {
        this.id = id;
        this.zalbevoHotelId = zalbevoHotelId;
        this.serviceName = serviceName;
        this.servicePath = servicePath;
        this.actionName = actionName;
        this.actionPath = actionPath;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
    }



    public int describeContents() {
        return 0;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HotelServiceModel(id=").append(id).append(", zalbevoHotelId=").append(zalbevoHotelId).append(", serviceName=").append(serviceName).append(", servicePath=").append(servicePath).append(", actionName=").append(actionName).append(", actionPath=").append(actionPath).append(", creationDate=").append(creationDate).append(", modificationDate=");
        return builder.append(modificationDate).append(")").toString();
    }

    public static final class HotelServiceModelCreator implements Creator {
        public final Object createFromParcel(Parcel in) {
            // A leading 0 yields a null id and the next read goes straight to the seven strings; a
            // non-zero marker is followed by the id value.
            return new HotelServiceModel(in.readInt() != 0 ? Integer.valueOf(in.readInt()) : (Integer)null, in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public final Object[] newArray(int size) {
            return new HotelServiceModel[size];
        }
    }

    public static final Parcelable.Creator CREATOR = new HotelServiceModel.HotelServiceModelCreator();

    public void writeToParcel(Parcel parcel, int flags) {
        Integer idValue = id;
        int intValue = 0;
        // Only a non-null id writes the marker 1; the shared writeInt below then writes its value,
        // or for a null id writes the lone 0 marker.
        if(idValue != null) {
            parcel.writeInt(1);
            intValue = idValue.intValue();
        }

        parcel.writeInt(intValue);
        parcel.writeString(zalbevoHotelId);
        parcel.writeString(serviceName);
        parcel.writeString(servicePath);
        parcel.writeString(actionName);
        parcel.writeString(actionPath);
        parcel.writeString(creationDate);
        parcel.writeString(modificationDate);
    }

    public int hashCode() {
        // Each field's hash is folded in with multiplier 31 in declaration order, with null as 0,
        // so equal objects hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = result * 31 + (zalbevoHotelId != null ? zalbevoHotelId.hashCode() : 0);
        result = result * 31 + (serviceName != null ? serviceName.hashCode() : 0);
        result = result * 31 + (servicePath != null ? servicePath.hashCode() : 0);
        result = result * 31 + (actionName != null ? actionName.hashCode() : 0);
        result = result * 31 + (actionPath != null ? actionPath.hashCode() : 0);
        result = result * 31 + (creationDate != null ? creationDate.hashCode() : 0);
        return result * 31 + (modificationDate != null ? modificationDate.hashCode() : 0);
    }

    public boolean equals(Object other) {
        if(this != other) {
            if(!(other instanceof HotelServiceModel)) {
                return false;
            }

            HotelServiceModel otherObj = (HotelServiceModel)other;
            // Fields are compared null-safely in declaration order, and the first mismatch returns
            // false.
            if(!Intrinsics.areEqual(id, otherObj.id) || !Intrinsics.areEqual(zalbevoHotelId, otherObj.zalbevoHotelId) || !Intrinsics.areEqual(serviceName, otherObj.serviceName) || !Intrinsics.areEqual(servicePath, otherObj.servicePath) || !Intrinsics.areEqual(actionName, otherObj.actionName) || !Intrinsics.areEqual(actionPath, otherObj.actionPath) || !Intrinsics.areEqual(creationDate, otherObj.creationDate) || !Intrinsics.areEqual(modificationDate, otherObj.modificationDate)) {
                return false;
            }
        }

        return true;
    }
}
