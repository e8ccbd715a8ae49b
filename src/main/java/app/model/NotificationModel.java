/*
 * Carries a title, subtitle and data string through Android Parcels, with value equality, hashing
 * and a readable toString over the three fields. The no-argument constructor starts every field as
 * an empty string. writeToParcel and Creator.createFromParcel share the order title, subtitle,
 * data.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationModel implements Parcelable {
    public String title;
    public String subtitle;
    public String data;

    public static final Parcelable.Creator CREATOR = new Creator();

    public NotificationModel(String title, String subtitle, String data) {
        this.title = title;
        this.subtitle = subtitle;
        this.data = data;
    }

    public NotificationModel() {
        this("", "", "");
    }

    public static final class Creator implements Parcelable.Creator {
        @Override public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The field order here must follow writeToParcel exactly, because a Parcel holds the
            // strings by position only.
            return new NotificationModel(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override public final  Object[] newArray(int i) {
            return new NotificationModel[i];
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NotificationModel) {
                NotificationModel notificationModel = (NotificationModel) obj;
                // Intrinsics.areEqual is null-safe, so two notifications whose fields are all null
                // compare equal.
                if (Intrinsics.areEqual(title, notificationModel.title) && Intrinsics.areEqual(subtitle, notificationModel.subtitle) && Intrinsics.areEqual(data, notificationModel.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        String str = title;
        int i = 0;
        // Example: title "a" (hash 97) with subtitle and data null gives (97*31 + 0)*31 + 0 =
        // 93217, while data "a" with the others null gives 97, because position affects the hash.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = subtitle;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = data;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("NotificationModel(title=");
        stringBuilder.append(title);
        stringBuilder.append(", subtitle=");
        stringBuilder.append(subtitle);
        stringBuilder.append(", data=");
        stringBuilder.append(data);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeString(data);
    }
}
