/*
 * Holds one service action row, with a numeric id, a property id, service and action names and
 * paths, creation and modification dates and an enabled flag, loaded from a database cursor or
 * built from arguments and passed between components as a Parcelable. The cursor constructor
 * starts from the all-defaults constructor, which sets the id to 0, each string to empty and
 * enabled to false, and then overwrites every field from its column. The id and the enabled flag
 * are boxed and may be null, so the parcel writes each of them behind a presence marker that the
 * creator reads before deciding whether a value follows.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceActionModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public Integer serviceActionId;
    public String propertyId;
    public String serviceName;
    public String servicePath;
    public String actionName;
    public String actionPath;
    public String creationDate;
    public String modificationDate;
    public Boolean enabled;

    public ServiceActionModel() {
        // Mask 511 sets all nine bits, giving id 0, empty strings and enabled false.
        this(null, null, null, null, null, null, null, null, null, 511);
    }

    /**
     * Reads the cursor's current row, so the caller must position the cursor first; column names
     * here are snake_case, unlike the field names.
     */
    public ServiceActionModel(Cursor c) {
        this();
        this.serviceActionId = c.getInt(c.getColumnIndex("service_action_id"));
        this.propertyId = c.getString(c.getColumnIndex("property_id"));
        this.serviceName = c.getString(c.getColumnIndex("service_name"));
        this.servicePath = c.getString(c.getColumnIndex("service_path"));
        this.actionName = c.getString(c.getColumnIndex("action_name"));
        this.actionPath = c.getString(c.getColumnIndex("action_path"));
        this.creationDate = c.getString(c.getColumnIndex("creation_date"));
        this.modificationDate = c.getString(c.getColumnIndex("modification_date"));
        // Any stored value above 0 counts as enabled, so 0 and negative numbers both give false.
        this.enabled = c.getInt(c.getColumnIndex("enabled")) > 0;

    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // A leading 1 means an id follows and 0 means it was null; createFromParcel reads this
        // marker first and reads the id only when it is non-zero.
        if (this.serviceActionId != null) {
            dest.writeInt(1);
            dest.writeInt(this.serviceActionId.intValue());
        } else {
            dest.writeInt(0);
        }

        // The seven strings are written in the same order as the creator's constructor arguments,
        // between the two nullable values.
        dest.writeString(this.propertyId);
        dest.writeString(this.serviceName);
        dest.writeString(this.servicePath);
        dest.writeString(this.actionName);
        dest.writeString(this.actionPath);
        dest.writeString(this.creationDate);
        dest.writeString(this.modificationDate);
        // Same marker scheme as the id: 1 followed by the flag as 1 or 0 when enabled is set, or a
        // single 0 when it is null, so a null flag takes one int and a set one takes two.
        if (this.enabled != null) {
            dest.writeInt(1);
            dest.writeInt((int)(this.enabled ? (byte)1 : (byte)0));
        } else {
            dest.writeInt(0);
        }

    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ServiceActionModel(id=").append(this.serviceActionId).append(", propertyId=").append(this.propertyId).append(", serviceName=").append(this.serviceName).append(", servicePath=").append(this.servicePath).append(", actionName=").append(this.actionName).append(", actionPath=").append(this.actionPath).append(", creationDate=").append(this.creationDate).append(", modificationDate=").append(this.modificationDate).append(", enabled=").append(this.enabled).append(")");
        return builder.toString();
    }

    public int hashCode() {
        // Folds in all nine fields with a multiplier of 31, treating null as 0, and covers the
        // same fields as equals so equal objects hash equally.
        Integer id = this.serviceActionId;
        int result = (id != null ? id.hashCode() : 0) * 31;
        String value = this.propertyId;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.serviceName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.servicePath;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.actionName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.actionPath;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.creationDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.modificationDate;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        Boolean enabled = this.enabled;
        return result + (enabled != null ? enabled.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ServiceActionModel) {
                ServiceActionModel other = (ServiceActionModel)o;
                // The boxed id and flag are compared by value with null-safe equality, so two null
                // ids count as equal.
                if (Intrinsics.areEqual(this.serviceActionId, other.serviceActionId) && Intrinsics.areEqual(this.propertyId, other.propertyId) && Intrinsics.areEqual(this.serviceName, other.serviceName) && Intrinsics.areEqual(this.servicePath, other.servicePath) && Intrinsics.areEqual(this.actionName, other.actionName) && Intrinsics.areEqual(this.actionPath, other.actionPath) && Intrinsics.areEqual(this.creationDate, other.creationDate) && Intrinsics.areEqual(this.modificationDate, other.modificationDate) && Intrinsics.areEqual(this.enabled, other.enabled)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public ServiceActionModel(Integer serviceActionId, String propertyId, String serviceName, String servicePath, String actionName, String actionPath, String creationDate, String modificationDate, Boolean enabled) {
        this.serviceActionId = serviceActionId;
        this.propertyId = propertyId;
        this.serviceName = serviceName;
        this.servicePath = servicePath;
        this.actionName = actionName;
        this.actionPath = actionPath;
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.enabled = enabled;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public ServiceActionModel(Integer serviceActionId, String propertyId, String serviceName, String servicePath, String actionName, String actionPath, String creationDate, String modificationDate, Boolean enabled, int defaultsMask) {
        // Bit 1 gives id 0 and bit 0x100 gives enabled false; the bits between blank the strings
        // in argument order, for example mask 0x40 blanks only creationDate.
        this((defaultsMask & 1) != 0 ? Integer.valueOf(0) : serviceActionId, (defaultsMask & 2) != 0 ? "" : propertyId,
                (defaultsMask & 4) != 0 ? "" : serviceName, (defaultsMask & 8) != 0 ? "" : servicePath,
                (defaultsMask & 0x10) != 0 ? "" : actionName, (defaultsMask & 0x20) != 0 ? "" : actionPath,
                (defaultsMask & 0x40) != 0 ? "" : creationDate, (defaultsMask & 0x80) != 0 ? "" : modificationDate,
                (defaultsMask & 0x100) != 0 ? Boolean.valueOf(false) : enabled);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public ServiceActionModel createFromParcel(Parcel parcel) {
            // Arguments run left to right, so the first readInt is the id marker and the last
            // reads are the enabled marker and, only when that marker is non-zero, the flag
            // itself.
            return new ServiceActionModel(parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null,
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null);
        }

        public ServiceActionModel[] newArray(int size) {
            return new ServiceActionModel[size];
        }
    }
}
