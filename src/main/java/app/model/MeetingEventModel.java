/*
 * Holds one meeting or event entry: contact fields, a list of StyleCapacity entries and a list of
 * ImageModel entries. It can be built from a JSON object, from a Parcel, or with defaults. The
 * JSON constructor first sets every field to a default through the flags constructor, then
 * overwrites the fields from the object, so absent keys leave empty strings, 0 or empty lists.
 * writeToParcel and Creator.createFromParcel must keep the same field order and presence markers,
 * because a Parcel carries no field names. equals, hashCode and toString cover all eight fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class MeetingEventModel implements Parcelable {
    public Integer meetingId;
    public String hotelId;
    public String name;
    public String email;
    public String tel;
    public String description;
    /**
     * May be null when passed in directly or when read from a Parcel whose presence marker was 0;
     * the JSON and no-argument constructors always start it as an empty list.
     */
    public ArrayList<StyleCapacity> styleCapacities;
    /**
     * The main constructor rejects null here, and writeToParcel reads its size directly, so it is
     * expected to be non-null whenever the object is parcelled.
     */
    public ArrayList<ImageModel> images;

    /**
     * Rebuilds instances for Android's Parcelable mechanism, reading fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new Creator();

    public MeetingEventModel(Integer meetingId, String hotelId, String name, String email, String tel, String description, ArrayList<StyleCapacity> styleCapacities, ArrayList<ImageModel> images) {
        // Throws when images is null; every other argument, styleCapacities included, may be null.
        Intrinsics.checkParameterIsNotNull(images, "images");
        this.meetingId = meetingId;
        this.hotelId = hotelId;
        this.name = name;
        this.email = email;
        this.tel = tel;
        this.description = description;
        this.styleCapacities = styleCapacities;
        this.images = images;
    }

    // Each set bit in flags replaces the matching argument with its default value.
    public MeetingEventModel(Integer id, String hotelId, String name, String email, String tel, String description, ArrayList styleCapacities, ArrayList images, int flags) {
        // Example: flags 255 sets all eight bits, giving meetingId 0, hotelId and name null,
        // email, tel and description as empty strings, and two new empty lists; flags 0 passes
        // every argument through unchanged.
        this((flags & 1) != 0 ? Integer.valueOf(0) : id, (flags & 2) != 0 ? null : hotelId, (flags & 4) == 0 ? name : null, (flags & 8) != 0 ? "" : email, (flags & 16) != 0 ? "" : tel, (flags & 32) == 0 ? description : "", (flags & 64) != 0 ? new ArrayList() : styleCapacities, (128 & flags) != 0 ? new ArrayList() : images);
    }

    public MeetingEventModel() {
        // 255 selects every default, so all arguments are replaced; hotelId and name still end up
        // null because their defaults are null.
        this(null, null, null, null, null,null, null, null, 255);
    }

    public MeetingEventModel(JSONObject meetingsEvents) throws JSONException {
        // Starting from all defaults makes both lists non-null, so the null checks in the loops
        // below always pass for objects built here.
        this(null, null, null, null, null, null, null, null, 255);
        Intrinsics.checkParameterIsNotNull(meetingsEvents, "meetingsEvents");
        // optInt yields 0 and optString an empty string for a missing key, so a partial object
        // still builds; for example {"name":"Hall"} gives meetingId 0 and empty hotelId, email,
        // tel and description.
        meetingId = Integer.valueOf(meetingsEvents.optInt("id"));
        hotelId = meetingsEvents.optString("hotelId");
        name = meetingsEvents.optString("name");
        email = meetingsEvents.optString("email");
        tel = meetingsEvents.optString("tel");
        description = meetingsEvents.optString("description");
        int i;
        // The array is read only when the key exists; getJSONArray throws JSONException if the
        // value is not an array, and getJSONObject throws if an element is not an object, which
        // aborts construction.
        if (meetingsEvents.has("styleCapacities")) {
            if (styleCapacities != null) {
                styleCapacities.clear();
            }
            // The count is taken once; the array is looked up again by key on each pass and yields
            // the same elements.
            i = meetingsEvents.getJSONArray("styleCapacities").length();
            for (int i2 = 0; i2 < i; i2++) {
                if (styleCapacities != null) {
                    JSONObject jSONObject = meetingsEvents.getJSONArray("styleCapacities").getJSONObject(i2);
                    Intrinsics.checkExpressionValueIsNotNull(jSONObject, "meetingsEvents.getJSONAr…cities\").getJSONObject(i)");
                    Intrinsics.checkParameterIsNotNull(jSONObject, "sc");
                    // name and value are copied with optString, so missing keys inside an entry
                    // become empty strings.
                    StyleCapacity styleCapacity = new StyleCapacity(null,null,3);
                    styleCapacity.name = jSONObject.optString("name");
                    styleCapacity.value = jSONObject.optString("value");
                    styleCapacities.add(styleCapacity);
                }
            }
        }
        if (meetingsEvents.has("images")) {
            if (images != null) {
                images.clear();
            }
            i = meetingsEvents.getJSONArray("images").length();
            for (int i3 = 0; i3 < i; i3++) {
                if (images != null) {
                    JSONObject jSONObject = meetingsEvents.getJSONArray("images").getJSONObject(i3);
                    Intrinsics.checkExpressionValueIsNotNull(jSONObject, "meetingsEvents.getJSONAr…images\").getJSONObject(i)");
                    // Every image is built with an empty string and 0 as its second and third
                    // arguments, whatever the JSON entry holds.
                    Integer imageId = 0;
                    images.add(new ImageModel(jSONObject, "", imageId));
                }
            }
        }
    }

    public static final class Creator implements Parcelable.Creator {
        @Override public final Object createFromParcel(Parcel parcel) {
            int size;
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // A leading 1 means an id follows and 0 means null, matching the marker writeToParcel
            // writes first.
            Integer valueOf = parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null;
            String readString = parcel.readString();
            String readString2 = parcel.readString();
            String readString3 = parcel.readString();
            String readString4 = parcel.readString();
            String readString5 = parcel.readString();
            ArrayList arrayList = null;
            // styleCapacities uses the same marker: 0 leaves the list null; otherwise a count and
            // that many StyleCapacity records follow.
            if (parcel.readInt() != 0) {
                size = parcel.readInt();
                arrayList = new ArrayList(size);
                while (size != 0) {
                    arrayList.add((StyleCapacity) StyleCapacity.CREATOR.createFromParcel(parcel));
                    size--;
                }
            }
            // images carries no presence marker, only a count, so it always comes back as a list,
            // empty when the count is 0.
            size = parcel.readInt();
            ArrayList arrayList2 = new ArrayList(size);
            while (size != 0) {
                arrayList2.add((ImageModel) ImageModel.CREATOR.createFromParcel(parcel));
                size--;
            }
            // Argument order must match the write order; swapping two readString calls would
            // silently swap fields.
            return new MeetingEventModel(valueOf, readString, readString2, readString3, readString4, readString5, arrayList, arrayList2);
        }

        @Override public final Object[] newArray(int i) {
            return new MeetingEventModel[i];
        }
    }

    /**
     * Returns 0 because nothing such as a file descriptor is written to the Parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof MeetingEventModel) {
                MeetingEventModel other = (MeetingEventModel) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the
                // two lists compare element by element.
                if (Intrinsics.areEqual(meetingId, other.meetingId) && Intrinsics.areEqual(hotelId, other.hotelId) && Intrinsics.areEqual(name, other.name) && Intrinsics.areEqual(email, other.email) && Intrinsics.areEqual(tel, other.tel) && Intrinsics.areEqual(description, other.description) && Intrinsics.areEqual(styleCapacities, other.styleCapacities) && Intrinsics.areEqual(images, other.images)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        int i = 0;
        // Each field's hash, or 0 for null, is added and the running total is multiplied by 31
        // before the next field, so equal objects always hash equally.
        int hashCode = (meetingId != null ? meetingId.hashCode() : 0) * 31;
        String str = hotelId;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = name;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = email;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = tel;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = description;
        hashCode = (((hashCode + (str != null ? str.hashCode() : 0)) * 31 + (styleCapacities != null ? styleCapacities.hashCode() : 0)) * 31);
        ArrayList arrayList = images;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("MeetingEventModel(id=");
        stringBuilder.append(meetingId);
        stringBuilder.append(", acmeHotelId=");
        stringBuilder.append(hotelId);
        stringBuilder.append(", name=");
        stringBuilder.append(name);
        stringBuilder.append(", email=");
        stringBuilder.append(email);
        stringBuilder.append(", tel=");
        stringBuilder.append(tel);
        stringBuilder.append(", description=");
        stringBuilder.append(description);
        stringBuilder.append(", styleCapacities=");
        stringBuilder.append(styleCapacities);
        stringBuilder.append(", images=");
        stringBuilder.append(images);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes 1 followed by the id, or a lone 0 for null; createFromParcel reads this marker
        // before deciding whether to read an id.
        if (meetingId != null) {
            parcel.writeInt(1);
            parcel.writeInt(meetingId);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(hotelId);
        parcel.writeString(name);
        parcel.writeString(email);
        parcel.writeString(tel);
        parcel.writeString(description);
        // Same marker scheme for styleCapacities, followed by its size and each element's own
        // Parcel form.
        if (styleCapacities != null) {
            parcel.writeInt(1);
            parcel.writeInt(styleCapacities.size());
            for (StyleCapacity styleCapacity : styleCapacities) {
                styleCapacity.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        ArrayList arrayList = images;
        // images is written as a size followed by its elements with no marker, matching the read
        // side.
        parcel.writeInt(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((ImageModel) it.next()).writeToParcel(parcel, 0);
        }
    }
}
