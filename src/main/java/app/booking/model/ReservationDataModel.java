/*
 * Holds adult and child counts, check-in and check-out dates and a hotel code, and moves them
 * between Android components through a Parcel. The bitmask constructor fills chosen arguments with
 * zero, the current time or an empty string, then delegates to the full constructor. writeToParcel
 * and the creator must keep the same field order.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public final class ReservationDataModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public int numOfAdults;
    public int numOfChildren;
    public Date checkInDate;
    public Date checkOutDate;
    public String hotelCode;

    public ReservationDataModel() {
        // 31 is 0x1F, all five bits, so both counts become 0, hotelCode becomes empty and both
        // dates become the current time. Each date takes its own Calendar reading, so the two may
        // differ by a few milliseconds.
        this(0, 0, null, null, null, 31);
    }

    public ReservationDataModel(int numOfAdults, int numOfChildren, Date checkInDate, Date checkOutDate,
            String hotelCode) {
        this.numOfAdults = numOfAdults;
        this.numOfChildren = numOfChildren;
        this.checkInDate = checkInDate;
        this.checkOutDate = checkOutDate;
        this.hotelCode = hotelCode;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default; dates default to now.
    public ReservationDataModel(int numOfAdults, int numOfChildren, Date checkInDate, Date checkOutDate,
            String hotelCode, int defaultsMask) {
        // Bits follow parameter order: 1 adults, 2 children, 4 check-in, 8 check-out, 0x10
        // hotelCode. Mask 0x0C, for instance, keeps the counts and the code and sets both dates to
        // now.
        this((defaultsMask & 1) != 0 ? 0 : numOfAdults, (defaultsMask & 2) != 0 ? 0 : numOfChildren,
                (defaultsMask & 4) != 0 ? Calendar.getInstance().getTime() : checkInDate,
                (defaultsMask & 8) != 0 ? Calendar.getInstance().getTime() : checkOutDate,
                (defaultsMask & 0x10) != 0 ? "" : hotelCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ReservationDataModel) {
                ReservationDataModel other = (ReservationDataModel) o;
                if (numOfAdults == other.numOfAdults && numOfChildren == other.numOfChildren
                        && Objects.equals(checkInDate, other.checkInDate)
                        && Objects.equals(checkOutDate, other.checkOutDate)
                        && Objects.equals(hotelCode, other.hotelCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the two counts, then folds in the dates and the code with factor 31, using 0
        // for null. With 2 adults, 1 child and the rest null: (2*31+1)*31 = 1953, times 31 is
        // 60543, times 31 is 1876833, plus 0.
        int result = (numOfAdults * 31 + numOfChildren) * 31;
        Date checkInDate = this.checkInDate;
        result = (result + (checkInDate != null ? checkInDate.hashCode() : 0)) * 31;
        Date checkOutDate = this.checkOutDate;
        result = (result + (checkOutDate != null ? checkOutDate.hashCode() : 0)) * 31;
        String hotelCode = this.hotelCode;
        return result + (hotelCode != null ? hotelCode.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("ReservationDataModel(numOfAdults=").append(numOfAdults)
                .append(", numOfChildren=").append(numOfChildren).append(", checkInDate=").append(checkInDate)
                .append(", checkOutDate=").append(checkOutDate).append(", hotelCode=").append(hotelCode)
                .append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(numOfAdults);
        parcel.writeInt(numOfChildren);
        // Dates go through Java serialization, which carries null as well as a value, so no
        // presence flag is needed; createFromParcel casts each one back to Date.
        parcel.writeSerializable(checkInDate);
        parcel.writeSerializable(checkOutDate);
        parcel.writeString(hotelCode);
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            return new ReservationDataModel(in.readInt(), in.readInt(), (Date) in.readSerializable(),
                    (Date) in.readSerializable(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ReservationDataModel[size];
        }
    }
}
