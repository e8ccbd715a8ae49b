/*
 * Holds a reservation's extra details as a Parcelable value: a string-keyed map, a hotel code, a
 * nullable modifiable flag and a confirmation number. A static helper builds a JSON array of
 * accepted card types. Parceling writes presence flags for the map and the Boolean, and
 * TravelClickInfoCreator reads the fields back in the same order.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TravelClickInfo implements Parcelable {
    public static final TravelClickInfo NULL_INSTANCE = null;
    public static final Creator CREATOR = new TravelClickInfoCreator();
    public HashMap<String, Object> posSource;
    public String hotelCode;
    public Boolean isModifiable;
    public String confirmationNumber;

    public TravelClickInfo() {
        // Defaults to an empty map, empty strings and false.
        this(new HashMap(), "", Boolean.valueOf(false), "");
    }

    /**
     * Does no null checks, so any of the four fields may be null, and the map is kept by
     * reference.
     */
    public TravelClickInfo(HashMap<String, Object> hashMap, String str, Boolean bool, String str2) {
        this.posSource = hashMap;
        this.hotelCode = str;
        this.isModifiable = bool;
        this.confirmationNumber = str2;
    }

    // Fixed list of accepted card types: code, id, display name, full code.
    public static final JSONArray buildCardTypes() throws JSONException {
        // Each inner list is read by position below, so its four entries must stay in that order.
        ArrayList<ArrayList<String>> cardTypes = CollectionsKt.arrayListOf(CollectionsKt.arrayListOf("AX", "15", "American Express", "Amex"), CollectionsKt.arrayListOf("MC", "92", "MasterCard", "MasterCard"), CollectionsKt.arrayListOf("VI", "145", "Visa", "Visa"), CollectionsKt.arrayListOf("DS", "63", "Discover", "Discover"), CollectionsKt.arrayListOf("DN", "62", "Diners Club", "DinersClub"));
        JSONArray jSONArray = new JSONArray();
        for (List<String> list : cardTypes) {
            JSONObject jSONObject = new JSONObject();
            // Every card type is marked as not needing a card verification number. Output order
            // follows the list above.
            jSONObject.put("cvNumberRequired", false);
            jSONObject.put("cardCode", (String) list.get(0));
            jSONObject.put("cardId", (String) list.get(1));
            jSONObject.put("cardName", (String) list.get(2));
            jSONObject.put("cardCodeFull", (String) list.get(3));
            jSONArray.put(jSONObject);
        }
        return jSONArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof TravelClickInfo)) {
                return false;
            }
            TravelClickInfo travelClickInfo = (TravelClickInfo) obj;
            if (!Intrinsics.areEqual(this.posSource, travelClickInfo.posSource) || !Intrinsics.areEqual(this.hotelCode, travelClickInfo.hotelCode) || !Intrinsics.areEqual(this.isModifiable, travelClickInfo.isModifiable) || !Intrinsics.areEqual(this.confirmationNumber, travelClickInfo.confirmationNumber)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field adds 0, matching the null-safe comparisons in equals.
        Map map = this.posSource;
        int i = 0;
        int hashCode2 = (map != null ? map.hashCode() : 0) * 31;
        String str = this.hotelCode;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        Boolean bool = this.isModifiable;
        hashCode2 = (hashCode2 + (bool != null ? bool.hashCode() : 0)) * 31;
        str = this.confirmationNumber;
        if (str != null) {
            i = str.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TravelClickInfo(posSource=");
        stringBuilder.append(this.posSource);
        stringBuilder.append(", hotelCode=");
        stringBuilder.append(this.hotelCode);
        stringBuilder.append(", isModifiable=");
        stringBuilder.append(this.isModifiable);
        stringBuilder.append(", confirmationNumber=");
        stringBuilder.append(this.confirmationNumber);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        boolean z = true;
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // A present map is written as 1, its size, then each key as a string and each value via
        // writeValue. Parcel throws for a value type it cannot write.
        Map<String, Object> map = this.posSource;
        if (map != null) {
            parcel.writeInt(1);
            parcel.writeInt(map.size());
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                parcel.writeString((String) entry.getKey());
                parcel.writeValue(entry.getValue());
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.hotelCode);
        Boolean bool = this.isModifiable;
        // A present Boolean takes two ints (1, then its value as 1 or 0), while null takes a
        // single 0, so the creator reads a second int only after a 1.
        if (bool != null) {
            parcel.writeInt(1);
            if (!bool.booleanValue()) {
                z = false;
            }
            parcel.writeInt(z ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.confirmationNumber);
    }

    public static final class TravelClickInfoCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            HashMap hashMap = null;
            // A zero flag leaves the map null instead of empty, preserving a null map across
            // parceling.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                hashMap = new HashMap(readInt);
                while (readInt != 0) {
                    String readString = parcel.readString();
                    ClassLoader classLoader = Object.class.getClassLoader();
                    hashMap.put(readString, parcel.readValue(classLoader));
                    readInt--;
                }
            }
            // Arguments run left to right: hotelCode, then the Boolean flag and possibly its
            // value, then confirmationNumber, matching the write order.
            return new TravelClickInfo(hashMap, parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            return new TravelClickInfo[i];
        }
    }
}
