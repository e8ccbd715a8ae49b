/*
 * Holds one hotel stay's id, currency, check-in and check-out dates, night count, lowest rate,
 * room list and availability flag, and carries them between Android components as a Parcelable.
 * Instances come from the plain constructor or from the masked constructor, whose bits swap chosen
 * arguments for defaults; the no-argument constructor uses the masked one to build an all-default
 * instance. writeToParcel and HotelStayCreator.createFromParcel share one field order and the same
 * 1/0 presence flags, so a change to either must be mirrored in the other. equals, hashCode and
 * toString each cover all eight fields.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import app.util.OutlineSupport;

public final class HotelStayModel implements Parcelable {

    public HotelStayModel() {
        // Mask 255 sets all eight low bits, so every field takes its default: empty strings, zero
        // nights, a 0.0 rate, a new empty room list and available set to true.
        this(null, null, null, null, null, null, null, false, 255);
    }

    /**
     * Stores each argument as given, nulls included; the parcel creator relies on this to keep
     * null fields null after a round trip. The rooms list is kept by reference, not copied.
     */
    public HotelStayModel(String hotelId, String currencyCode, String checkinDate, String checkoutDate, Integer numOfNights, Double minRate, ArrayList<RoomModel> rooms, boolean available) {
        this.hotelId = hotelId;
        this.currencyCode = currencyCode;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        this.numOfNights = numOfNights;
        this.minRate = minRate;
        this.rooms = rooms;
        this.available = available;
    }

    // Each set bit of defaultMask replaces the matching argument with its default value.
    public HotelStayModel(String hotelId, String currencyCode, String checkinDate, String checkoutDate, Integer numOfNights, Double minRate, ArrayList rooms, boolean available, int defaultMask) {
        // Bits follow parameter order: 1 hotelId, 2 currencyCode, 4 checkinDate, 8 checkoutDate,
        // 16 numOfNights, 32 minRate, 64 rooms, 128 available. Mask 20 (4 + 16), for example,
        // blanks checkinDate and sets numOfNights to 0; a clear bit keeps the argument even when
        // it is null.
        String hotelIdValue = (defaultMask & 1) != 0 ? "" : hotelId;
        String currencyCodeValue = (defaultMask & 2) != 0 ? "" : currencyCode;
        String checkinDateValue = (defaultMask & 4) != 0 ? "" : checkinDate;
        String checkoutDateValue = (defaultMask & 8) != 0 ? "" : checkoutDate;
        Integer numOfNightsValue;
        if ((defaultMask & 16) != 0) {
            numOfNightsValue = 0;
        } else {
            numOfNightsValue = numOfNights;
        }

        Double minRateValue;
        if ((defaultMask & 32) != 0) {
            minRateValue = (double)0.0F;
        } else {
            minRateValue = minRate;
        }

        ArrayList roomsValue;
        if ((defaultMask & 64) != 0) {
            // Each defaulted instance gets its own new list.
            roomsValue = new ArrayList();
        } else {
            roomsValue = rooms;
        }

        boolean availableValue;
        if ((defaultMask & 128) != 0) {
            availableValue = true;
        } else {
            availableValue = available;
        }

        this.hotelId = hotelIdValue;
        this.currencyCode = currencyCodeValue;
        this.checkinDate = checkinDateValue;
        this.checkoutDate = checkoutDateValue;
        this.numOfNights = numOfNightsValue;
        this.minRate = minRateValue;
        this.rooms = roomsValue;
        this.available = availableValue;
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new HotelStayModel.HotelStayCreator();

    public String hotelId;
    public String currencyCode;
    public String checkinDate;
    public String checkoutDate;
    public Integer numOfNights;
    public Double minRate;
    public ArrayList<RoomModel> rooms;
    public boolean available;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof HotelStayModel) {
                HotelStayModel model = (HotelStayModel)other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // rooms match only with equal RoomModel elements in the same order, and minRate
                // follows Double.equals, where NaN equals NaN but 0.0 and -0.0 differ.
                if (Intrinsics.areEqual(this.hotelId, model.hotelId) && Intrinsics.areEqual(this.currencyCode, model.currencyCode) && Intrinsics.areEqual(this.checkinDate, model.checkinDate) && Intrinsics.areEqual(this.checkoutDate, model.checkoutDate) && Intrinsics.areEqual(this.numOfNights, model.numOfNights) && Intrinsics.areEqual(this.minRate, model.minRate) && Intrinsics.areEqual(this.rooms, model.rooms) && this.available == model.available) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as result = result * 31 + fieldHash, with a null
        // field counting as 0, so equal models hash equally.
        String hotelId = this.hotelId;
        int roomsHash = 0;
        int fieldHash;
        if (hotelId != null) {
            fieldHash = hotelId.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = fieldHash * 31;
        String currencyCode = this.currencyCode;
        if (currencyCode != null) {
            fieldHash = currencyCode.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        String date = this.checkinDate;
        if (date != null) {
            fieldHash = date.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        date = this.checkoutDate;
        if (date != null) {
            fieldHash = date.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Integer numOfNights = this.numOfNights;
        if (numOfNights != null) {
            fieldHash = numOfNights.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        Double minRate = this.minRate;
        if (minRate != null) {
            fieldHash = minRate.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        ArrayList rooms = this.rooms;
        if (rooms != null) {
            roomsHash = rooms.hashCode();
        }

        roomsHash = (result + roomsHash) * 31;
        boolean available = this.available;
        // available adds 1 when true and 0 when false, after the last multiply by 31.
        fieldHash = available ? 1 : 0;
        if (available) {
            fieldHash = 1;
        }

        return roomsHash + fieldHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = OutlineSupport.start("HotelStayModel(hotelId=");
        builder.append(this.hotelId);
        builder.append(", currencyCode=");
        builder.append(this.currencyCode);
        builder.append(", checkinDate=");
        builder.append(this.checkinDate);
        builder.append(", checkoutDate=");
        builder.append(this.checkoutDate);
        builder.append(", numOfNights=");
        builder.append(this.numOfNights);
        builder.append(", minRate=");
        builder.append(this.minRate);
        builder.append(", rooms=");
        builder.append(this.rooms);
        builder.append(", available=");
        builder.append(this.available);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes in a fixed order that createFromParcel reads back step for step. Strings go in
        // directly since Parcel.writeString accepts null; each boxed number is preceded by an int
        // flag, 1 when a value follows and 0 when it is null.
        parcel.writeString(this.hotelId);
        parcel.writeString(this.currencyCode);
        parcel.writeString(this.checkinDate);
        parcel.writeString(this.checkoutDate);
        Integer numOfNights = this.numOfNights;
        if (!(numOfNights == null)) {
            parcel.writeInt(1);
            parcel.writeInt(numOfNights);
        } else {
            parcel.writeInt(0);
        }

        Double minRate = this.minRate;
        if (!(minRate == null)) {
            parcel.writeInt(1);
            parcel.writeDouble(minRate);
        } else {
            parcel.writeInt(0);
        }

        ArrayList rooms = this.rooms;
        // A list is written as flag 1, its size, then each RoomModel's own parcel data; two rooms
        // give 1, 2, room one, room two. A null list writes only the flag 0.
        if (!(rooms == null)) {
            parcel.writeInt(1);
            parcel.writeInt(rooms.size());
            Iterator iterator = rooms.iterator();

            while(iterator.hasNext()) {
                ((RoomModel)iterator.next()).writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        parcel.writeInt(this.available ? 1 : 0);
    }

    public static final class HotelStayCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads fields in exactly the order writeToParcel wrote them; one read out of order
            // shifts every later value.
            String hotelId = in.readString();
            String currencyCode = in.readString();
            String checkinDate = in.readString();
            String checkoutDate = in.readString();
            Integer numOfNights;
            if (!(in.readInt() == 0)) {
                numOfNights = in.readInt();
            } else {
                numOfNights = null;
            }

            Double minRate;
            if (!(in.readInt() == 0)) {
                minRate = in.readDouble();
            } else {
                minRate = null;
            }

            ArrayList rooms;
            if (!(in.readInt() == 0)) {
                // The size read here fixes how many RoomModel records follow, each read by
                // RoomModel.CREATOR from the current parcel position.
                int count = in.readInt();
                rooms = new ArrayList(count);

                while (count != 0) {
                    rooms.add((RoomModel) RoomModel.CREATOR.createFromParcel(in));
                    --count;
                }
            } else {
                rooms = null;
            }

            boolean available;
            if (in.readInt() != 0) {
                available = true;
            } else {
                available = false;
            }

            // The plain constructor keeps nulls read from the parcel as nulls instead of replacing
            // them with defaults.
            return new HotelStayModel(hotelId, currencyCode, checkinDate, checkoutDate, numOfNights, minRate, rooms, available);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the parcel
            // framework's array reads.
            return new HotelStayModel[size];
        }
    }
}
