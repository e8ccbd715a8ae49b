/*
 * Holds a room's codes, text, image links, availability flags and a list of RateModel rates, and
 * moves them between Android components through a Parcel. Every field is public and nullable. The
 * bitmask constructor substitutes empty strings, 0.0, false or new empty lists for chosen
 * arguments, then delegates to the full constructor. writeToParcel and the creator share one field
 * order, with a presence flag ahead of each nullable Double, Boolean and list. Each rate is nested
 * by calling RateModel.writeToParcel and read back with RateModel.CREATOR, so a change to the rate
 * format affects rooms too.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public final class RoomModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public String hotelId;
    public String roomCode;
    public String roomTypeCode;
    public String roomName;
    public String roomDescription;
    public String roomImage;
    public Double minRate;
    public String currencyCode;
    public ArrayList<String> images;
    public Boolean available;
    public Boolean hasMemberRate;
    public ArrayList<RateModel> rates;
    public Double priceBeforeDiscount;

    public RoomModel() {
        // 8191 is 0x1FFF, the thirteen low bits, one per field, so a bare RoomModel gets empty
        // strings, 0.0 amounts, false flags and empty lists instead of the null arguments.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, 8191);
    }

    /**
     * Assigns each argument as given; the images and rates lists are the caller's own instances,
     * not copies.
     */
    public RoomModel(String hotelId, String roomCode, String roomTypeCode, String roomName, String roomDescription,
            String roomImage, Double minRate, String currencyCode, ArrayList<String> images, Boolean available,
            Boolean hasMemberRate, ArrayList<RateModel> rates, Double priceBeforeDiscount) {
        this.hotelId = hotelId;
        this.roomCode = roomCode;
        this.roomTypeCode = roomTypeCode;
        this.roomName = roomName;
        this.roomDescription = roomDescription;
        this.roomImage = roomImage;
        this.minRate = minRate;
        this.currencyCode = currencyCode;
        this.images = images;
        this.available = available;
        this.hasMemberRate = hasMemberRate;
        this.rates = rates;
        this.priceBeforeDiscount = priceBeforeDiscount;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public RoomModel(String hotelId, String roomCode, String roomTypeCode, String roomName, String roomDescription,
            String roomImage, Double minRate, String currencyCode, ArrayList images, Boolean available,
            Boolean hasMemberRate, ArrayList rates, Double priceBeforeDiscount, int defaultsMask) {
        // Bits follow parameter order: 1 hotelId up to 0x20 roomImage, then 0x40 minRate, 0x80
        // currencyCode, 0x100 images, 0x200 available, 0x400 hasMemberRate, 0x800 rates and 0x1000
        // priceBeforeDiscount. Mask 0x600, for example, sets both Boolean flags to false and
        // passes the rest through unchanged.
        this((defaultsMask & 1) != 0 ? "" : hotelId, (defaultsMask & 2) != 0 ? "" : roomCode,
                (defaultsMask & 4) != 0 ? "" : roomTypeCode, (defaultsMask & 8) != 0 ? "" : roomName,
                (defaultsMask & 0x10) != 0 ? "" : roomDescription, (defaultsMask & 0x20) != 0 ? "" : roomImage,
                (defaultsMask & 0x40) != 0 ? Double.valueOf(0.0) : minRate,
                (defaultsMask & 0x80) == 0 ? currencyCode : "",
                (defaultsMask & 0x100) != 0 ? new ArrayList() : images,
                (defaultsMask & 0x200) != 0 ? Boolean.valueOf(false) : available,
                (defaultsMask & 0x400) != 0 ? Boolean.valueOf(false) : hasMemberRate,
                (defaultsMask & 0x800) != 0 ? new ArrayList() : rates,
                (defaultsMask & 0x1000) != 0 ? Double.valueOf(0.0) : priceBeforeDiscount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when it is the same object, or when all thirteen fields match by Objects.equals;
        // the rates list compares each RateModel with its field-by-field equals.
        if (this != o) {
            if (o instanceof RoomModel) {
                RoomModel other = (RoomModel) o;
                if (Objects.equals(hotelId, other.hotelId) && Objects.equals(roomCode, other.roomCode)
                        && Objects.equals(roomTypeCode, other.roomTypeCode)
                        && Objects.equals(roomName, other.roomName)
                        && Objects.equals(roomDescription, other.roomDescription)
                        && Objects.equals(roomImage, other.roomImage) && Objects.equals(minRate, other.minRate)
                        && Objects.equals(currencyCode, other.currencyCode) && Objects.equals(images, other.images)
                        && Objects.equals(available, other.available)
                        && Objects.equals(hasMemberRate, other.hasMemberRate) && Objects.equals(rates, other.rates)
                        && Objects.equals(priceBeforeDiscount, other.priceBeforeDiscount)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String hotelId = this.hotelId;
        // Uses the same thirteen fields as equals, folded with factor 31 and 0 for null. Boolean
        // hashes differ, so a null flag adds 0, false adds 1237 and true adds 1231.
        int result = (hotelId != null ? hotelId.hashCode() : 0) * 31;
        String roomCode = this.roomCode;
        result = (result + (roomCode != null ? roomCode.hashCode() : 0)) * 31;
        String roomTypeCode = this.roomTypeCode;
        result = (result + (roomTypeCode != null ? roomTypeCode.hashCode() : 0)) * 31;
        String roomName = this.roomName;
        result = (result + (roomName != null ? roomName.hashCode() : 0)) * 31;
        String roomDescription = this.roomDescription;
        result = (result + (roomDescription != null ? roomDescription.hashCode() : 0)) * 31;
        String roomImage = this.roomImage;
        result = (result + (roomImage != null ? roomImage.hashCode() : 0)) * 31;
        Double minRate = this.minRate;
        result = (result + (minRate != null ? minRate.hashCode() : 0)) * 31;
        String currencyCode = this.currencyCode;
        result = (result + (currencyCode != null ? currencyCode.hashCode() : 0)) * 31;
        ArrayList<String> images = this.images;
        result = (result + (images != null ? images.hashCode() : 0)) * 31;
        Boolean available = this.available;
        result = (result + (available != null ? available.hashCode() : 0)) * 31;
        Boolean hasMemberRate = this.hasMemberRate;
        result = (result + (hasMemberRate != null ? hasMemberRate.hashCode() : 0)) * 31;
        ArrayList<RateModel> rates = this.rates;
        result = (result + (rates != null ? rates.hashCode() : 0)) * 31;
        Double priceBeforeDiscount = this.priceBeforeDiscount;
        return result + (priceBeforeDiscount != null ? priceBeforeDiscount.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Includes each rate's full toString, so the output grows with the number of rates.
        return new StringBuilder().append("RoomModel(hotelId=").append(hotelId).append(", roomCode=")
                .append(roomCode).append(", roomTypeCode=").append(roomTypeCode).append(", roomName=")
                .append(roomName).append(", roomDescription=").append(roomDescription).append(", roomImage=")
                .append(roomImage).append(", minRate=").append(minRate).append(", currencyCode=")
                .append(currencyCode).append(", images=").append(images).append(", available=").append(available)
                .append(", hasMemberRate=").append(hasMemberRate).append(", rates=").append(rates)
                .append(", priceBeforeDiscount=").append(priceBeforeDiscount).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This write order is the wire format read back by ParcelCreator; any change here must be
        // mirrored there.
        parcel.writeString(hotelId);
        parcel.writeString(roomCode);
        parcel.writeString(roomTypeCode);
        parcel.writeString(roomName);
        parcel.writeString(roomDescription);
        parcel.writeString(roomImage);
        Double minRate = this.minRate;
        if (minRate != null) {
            parcel.writeInt(1);
            parcel.writeDouble(minRate);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeString(this.currencyCode);
        ArrayList<String> images = this.images;
        // Images are written as plain strings after a presence flag and a count, and writeString
        // carries a null entry through as null.
        if (images != null) {
            parcel.writeInt(1);
            parcel.writeInt(images.size());
            for (String image : images) {
                parcel.writeString(image);
            }
        } else {
            parcel.writeInt(0);
        }
        Boolean available = this.available;
        // A Boolean takes two ints, a presence flag then 1 or 0: true writes 1,1, false writes 1,0
        // and null writes a single 0.
        if (available != null) {
            parcel.writeInt(1);
            parcel.writeInt(available.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        Boolean hasMemberRate = this.hasMemberRate;
        if (hasMemberRate != null) {
            parcel.writeInt(1);
            parcel.writeInt(hasMemberRate.booleanValue() ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
        ArrayList<RateModel> rates = this.rates;
        if (rates != null) {
            parcel.writeInt(1);
            parcel.writeInt(rates.size());
            // Each rate writes its full nested record, including its own policy and nightly lists,
            // with flags 0; entries must be non-null.
            for (RateModel rate : rates) {
                rate.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        Double priceBeforeDiscount = this.priceBeforeDiscount;
        if (priceBeforeDiscount != null) {
            parcel.writeInt(1);
            parcel.writeDouble(priceBeforeDiscount);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Reads fields back in the order writeToParcel wrote them; reading one out of step
            // shifts every value after it.
            String hotelId = in.readString();
            String roomCode = in.readString();
            String roomTypeCode = in.readString();
            String roomName = in.readString();
            String roomDescription = in.readString();
            String roomImage = in.readString();
            Double minRate = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            String currencyCode = in.readString();
            ArrayList<String> images;
            if (in.readInt() != 0) {
                int count = in.readInt();
                images = new ArrayList<>(count);
                for (; count != 0; count--) {
                    images.add(in.readString());
                }
            } else {
                images = null;
            }
            // The first int says whether a value follows; the second is the value itself, with
            // non-zero meaning true.
            Boolean available = in.readInt() != 0 ? Boolean.valueOf(in.readInt() != 0) : null;
            Boolean hasMemberRate = in.readInt() != 0 ? Boolean.valueOf(in.readInt() != 0) : null;
            ArrayList<RateModel> rates;
            if (in.readInt() != 0) {
                // The stored count fixes both the capacity and the number of RateModel records
                // read from the parcel.
                int count = in.readInt();
                rates = new ArrayList<>(count);
                for (; count != 0; count--) {
                    rates.add((RateModel) RateModel.CREATOR.createFromParcel(in));
                }
            } else {
                rates = null;
            }
            Double priceBeforeDiscount = in.readInt() != 0 ? Double.valueOf(in.readDouble()) : null;
            // Goes through the plain constructor, so absent values stay null and do not take the
            // mask defaults.
            return new RoomModel(hotelId, roomCode, roomTypeCode, roomName, roomDescription, roomImage, minRate,
                    currencyCode, images, available, hasMemberRate, rates, priceBeforeDiscount);
        }

        @Override
        public final Object[] newArray(int size) {
            // Typed array for the framework when it unparcels arrays of rooms.
            return new RoomModel[size];
        }
    }
}
