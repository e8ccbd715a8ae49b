/*
 * Holds one room offer, with contact details, a from/to pair, a link, an enabled flag, a
 * description and a list of images, built from a JSON object or from explicit arguments and moved
 * between components as a Parcelable. The JSON constructor starts from the all-defaults
 * constructor, so every string is empty and the image list exists before it reads each key and
 * turns each entry of the images array into an ImageModel. The image list is parcelled as a count
 * followed by each image, and it also takes part in equals, hashCode and toString.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class RoomOfferModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public String name;
    public String code;
    public String email;
    public String tel;
    public String from;
    public String to;
    public String url;
    public boolean enabled;
    public String description;
    public ArrayList<ImageModel> images;

    public RoomOfferModel() {
        // Mask 1023 is 0x3FF, which sets all ten bits: each string becomes empty, enabled false
        // and images a new empty list.
        this(null, null, null, null, null, null, null, false, null, null, 1023);
    }

    public RoomOfferModel(JSONObject offer, String apikey, int noImage) throws JSONException {
        this();
        // Bit 2 of noImage blanks apikey before any image is built, so every ImageModel then
        // receives an empty key; other bits of noImage are not read.
        apikey = (noImage & 2) != 0 ? "" : apikey;
        // optString returns an empty string for a missing key, so absent fields end up empty
        // rather than null.
        this.name = offer.optString("name");
        this.code = offer.optString("code");
        this.email = offer.optString("email");
        this.tel = offer.optString("tel");
        this.from = offer.optString("from");
        this.to = offer.optString("to");
        this.url = offer.optString("url");
        // Any value other than the string "0" counts as enabled, including a missing key, which
        // optString turns into an empty string.
        this.enabled = !Intrinsics.areEqual(offer.optString("enabled"), "0");
        this.description = offer.optString("description");
        if (offer.has("images")) {

            // getJSONArray throws JSONException when images exists but is not an array, and
            // getJSONObject throws when an entry is not an object, so the constructor fails rather
            // than skipping bad entries.
            int n = offer.getJSONArray("images").length();

            for(int i = 0; i < n; i++) {
                ArrayList<ImageModel> images = this.images;
                JSONObject image = offer.getJSONArray("images").getJSONObject(i);
                // Appends to the list created by this(), so images keep their array order.
                images.add(new ImageModel(image, apikey, 9));
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.email);
        dest.writeString(this.tel);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.url);
        // enabled goes out as the int 1 or 0, which the creator turns back into a boolean with !=
        // 0.
        dest.writeInt((int)(this.enabled ? (byte)1 : 0));
        dest.writeString(this.description);
        Collection<ImageModel> images = this.images;
        // images must be non-null here; its size is written first so the creator knows how many
        // image records follow.
        dest.writeInt(images.size());
        Iterator<ImageModel> iterator = images.iterator();

        while(iterator.hasNext()) {
            ImageModel image = iterator.next();
            // Each image writes its own fields straight into the same parcel, right after the
            // previous one, with no separator between them.
            image.writeToParcel(dest, 0);
        }

    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("RoomOfferModel(name=").append(this.name).append(", code=").append(this.code).append(", email=").append(this.email).append(", tel=").append(this.tel).append(", from=").append(this.from).append(", to=").append(this.to).append(", url=").append(this.url).append(", enabled=").append(this.enabled).append(", description=").append(this.description).append(", images=").append(this.images).append(")");
        return builder.toString();
    }

    public int hashCode() {
        String value = this.name;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.code;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.email;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.tel;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.from;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.to;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.url;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        // enabled adds 1 or 0 to the running total before the multiply, matching the boolean
        // comparison in equals.
        result = (result + (this.enabled ? 1 : 0)) * 31;
        value = this.description;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        ArrayList<ImageModel> images = this.images;
        return result + (images != null ? images.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RoomOfferModel) {
                RoomOfferModel other = (RoomOfferModel)o;
                if (Intrinsics.areEqual(this.name, other.name) && Intrinsics.areEqual(this.code, other.code) && Intrinsics.areEqual(this.email, other.email) && Intrinsics.areEqual(this.tel, other.tel) && Intrinsics.areEqual(this.from, other.from) && Intrinsics.areEqual(this.to, other.to) && Intrinsics.areEqual(this.url, other.url) && this.enabled == other.enabled && Intrinsics.areEqual(this.description, other.description) && Intrinsics.areEqual(this.images, other.images)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public RoomOfferModel(String name, String code, String email, String tel, String from, String to, String url, boolean enabled, String description, ArrayList<ImageModel> images) {
        this.name = name;
        this.code = code;
        this.email = email;
        this.tel = tel;
        this.from = from;
        this.to = to;
        this.url = url;
        this.enabled = enabled;
        this.description = description;
        this.images = images;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public RoomOfferModel(String name, String code, String email, String tel, String from, String to, String url, boolean enabled, String description, ArrayList<ImageModel> images, int defaultsMask) {
        // Bit 0x80 sets enabled to false and bit 0x200 gives a fresh empty image list; the lower
        // bits blank the strings in argument order.
        this((defaultsMask & 1) != 0 ? "" : name, (defaultsMask & 2) != 0 ? "" : code,
                (defaultsMask & 4) != 0 ? "" : email, (defaultsMask & 8) != 0 ? "" : tel,
                (defaultsMask & 0x10) != 0 ? "" : from, (defaultsMask & 0x20) != 0 ? "" : to,
                (defaultsMask & 0x40) != 0 ? "" : url, (defaultsMask & 0x80) != 0 ? false : enabled,
                (defaultsMask & 0x100) != 0 ? "" : description,
                (defaultsMask & 0x200) != 0 ? new ArrayList<ImageModel>() : images);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        public RoomOfferModel createFromParcel(Parcel parcel) {
            String name = parcel.readString();
            String code = parcel.readString();
            String email = parcel.readString();
            String tel = parcel.readString();
            String from = parcel.readString();
            String to = parcel.readString();
            String url = parcel.readString();
            boolean enabled = parcel.readInt() != 0;
            String description = parcel.readString();
            // count is the size written by writeToParcel; the loop reads exactly that many image
            // records, which works because the images come after all other fields on both sides.
            int count = parcel.readInt();
            ArrayList<ImageModel> images = new ArrayList<>(count);
            for (; count != 0; count--) {
                // ImageModel.CREATOR reads one image at the current parcel position, so each call
                // continues where the previous one stopped.
                images.add((ImageModel) ImageModel.CREATOR.createFromParcel(parcel));
            }
            return new RoomOfferModel(name, code, email, tel, from, to, url, enabled, description, images);
        }

        public RoomOfferModel[] newArray(int size) {
            return new RoomOfferModel[size];
        }
    }
}
