/*
 * Holds one room reservation as a Parcelable value: guest counts, stay dates, the chosen room,
 * rate and hotel stay, the candidate hotel stays, plus city, id, an editing flag and a source
 * string. Two static helpers work on a list of reservations: selectCheapestStays keeps hotels
 * common to them and rewrites each reservation's hotelStays in place, while combineTotals adds up
 * guests into a ReservationDataModel. writeToParcel and RoomReservationCreator must keep the same
 * field order. Nullable nested models carry a 1/0 presence flag and the stay list carries its
 * size.
 */
package app.booking.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class RoomReservationModel implements Parcelable {
    public static final RoomReservationModel NULL_INSTANCE = null;
    /**
     * Android uses this to rebuild instances written by writeToParcel.
     */
    public static final Creator CREATOR = new RoomReservationCreator();
    public int numberOfAdults;
    public int numberOfChildren;
    public Date checkInDate;
    public Date checkOutDate;
    public RoomModel selectedRoom;
    public RateModel selectedRate;
    public HotelStayModel selectedHotelStay;
    /**
     * Non-null after construction, because the primary constructor rejects null.
     * selectCheapestStays replaces it with a new filtered list.
     */
    public ArrayList<HotelStayModel> hotelStays;
    public String city;
    public String uniqueId;
    public boolean isEditing;
    public String posSource;

    // Keeps only hotels offered for every reservation, picks the cheapest stay of each,
    // and prunes every reservation's stays down to those hotels.
    public static final ArrayList<HotelStayModel> selectCheapestStays(ArrayList<RoomReservationModel> arrayList) {
        // Throws on a null list. An empty list gives no stays, so it returns an empty result and
        // changes nothing.
        Intrinsics.checkParameterIsNotNull(arrayList, "reservations");
        // Flattens every stay of every reservation into one list, keeping reservation order.
        List arrayList2 = new ArrayList();
        for (RoomReservationModel roomReservation : arrayList) {
            for (HotelStayModel add : roomReservation.hotelStays) {
                arrayList2.add(add);
            }
        }
        // Groups stays by hotelId. LinkedHashMap keeps first-seen order, which becomes the order
        // of the result, and stays with a null hotelId share one group under the null key.
        Map linkedHashMap = new LinkedHashMap();
        for (Object next : arrayList2) {
            String str = ((HotelStayModel) next).hotelId;
            Object obj = linkedHashMap.get(str);
            if (obj == null) {
                obj = new ArrayList();
                linkedHashMap.put(str, obj);
            }
            ((List) obj).add(next);
        }
        Map linkedHashMap2 = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            // The group's entry count is compared with the number of reservations, not the number
            // of distinct reservations. With 3 reservations, hotel H listed once in each has 3
            // entries and is kept, while hotel K listed in only two has 2 and is dropped.
            if (((List) entry.getValue()).size() >= arrayList.size()) {
                linkedHashMap2.put(entry.getKey(), entry.getValue());
            }
        }
        ArrayList<HotelStayModel> arrayList4 = new ArrayList<>();
        for (Map.Entry value : (Set<Map.Entry>) linkedHashMap2.entrySet()) {
            // Placeholder that is added to the result when no stay in the group has a non-null
            // minRate.
            HotelStayModel hotelStayModel = new HotelStayModel(null, null, null, null, null, null, null, false, 255);
            double d = Double.MAX_VALUE;
            for (HotelStayModel hotelStayModel2 : (List<HotelStayModel>) value.getValue()) {
                Double d2 = hotelStayModel2.minRate;
                // Strict less-than means a tie keeps the first stay seen, and a null minRate is
                // skipped. For rates 120.0, null and 95.0, the stay at 95.0 is chosen.
                if (d2 != null && d2 < d) {
                    d = d2;
                    hotelStayModel = hotelStayModel2;
                }
            }
            arrayList4.add(hotelStayModel);
        }
        // Collects the hotel ids of the chosen stays and skips a null id, so the null-key group
        // never survives the pruning below.
        arrayList2 = new ArrayList();
        for (HotelStayModel hotelStayModel3 : arrayList4) {
            String str2 = hotelStayModel3.hotelId;
            if (str2 != null) {
                Intrinsics.checkNotNull(str2);
                arrayList2.add(str2);
            }
        }
        // Mutates every input reservation: only stays whose non-null hotelId is among the chosen
        // ids remain. A reservation that kept none ends with an empty list.
        for (RoomReservationModel roomReservation2 : arrayList) {
            Iterable iterable = roomReservation2.hotelStays;
            Collection arrayList5 = new ArrayList();
            for (Object next2 : iterable) {
                if (((HotelStayModel) next2).hotelId != null) {
                    arrayList5.add(next2);
                }
            }
            ArrayList arrayList6 = new ArrayList();
            for (Object next3 : (List) arrayList5) {
                String str3 = ((HotelStayModel) next3).hotelId;
                Intrinsics.checkParameterIsNotNull(arrayList2, "$this$contains");
                if (arrayList2.contains(str3)) {
                    arrayList6.add(next3);
                }
            }
            ArrayList arrayList7 = arrayList6;
            Intrinsics.checkParameterIsNotNull(arrayList7, "<set-?>");
            // Assigns a new list, so anyone still holding the old hotelStays list sees it
            // unchanged.
            roomReservation2.hotelStays = arrayList7;
        }
        // Returns one stay per surviving hotel, in the order each hotel was first seen.
        return arrayList4;
    }

    /**
     * Returns null for an empty list. Otherwise it sums adults and children across reservations:
     * (2 adults, 1 child) plus (1, 0) gives 3 and 1.
     */
    public static final ReservationDataModel combineTotals(ArrayList<RoomReservationModel> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "reservations");
        if (arrayList.size() == 0) {
            return null;
        }
        ReservationDataModel reservationDataModel = new ReservationDataModel(0, 0, null, null, null, 31);
        for (RoomReservationModel roomReservation : arrayList) {
            reservationDataModel.numOfAdults += roomReservation.numberOfAdults;
            reservationDataModel.numOfChildren += roomReservation.numberOfChildren;
            // Dates are copied only when a reservation has both. Later reservations overwrite
            // earlier ones, so the last complete pair wins, and a reservation with just one date
            // adds nothing to the dates.
            if (!(roomReservation.checkInDate == null || roomReservation.checkOutDate == null)) {
                Date date = roomReservation.checkInDate;
                Intrinsics.checkNotNull(date);
                Intrinsics.checkParameterIsNotNull(date, "<set-?>");
                reservationDataModel.checkInDate = date;
                date = roomReservation.checkOutDate;
                Intrinsics.checkNotNull(date);
                Intrinsics.checkParameterIsNotNull(date, "<set-?>");
                reservationDataModel.checkOutDate = date;
            }
        }
        return reservationDataModel;
    }

    // Each set bit in i3 replaces the matching argument with its default value.
    public RoomReservationModel(int i, int i2, Date date, Date date2, RoomModel roomModel, RateModel rateModel, HotelStayModel hotelStayModel, ArrayList arrayList, String str, String str2, boolean bl, String str3, int i3) {
        // The defaults are 1 adult, 0 children, null dates and selections, a new empty list, empty
        // strings and false. A bit that is set ignores whatever argument was passed in that slot.
        this((i3 & 1) != 0 ? 1 : i, (i3 & 2) != 0 ? 0 : i2, (i3 & 4) != 0 ? null : date, (i3 & 8) != 0 ? null : date2, (i3 & 16) != 0 ? null : roomModel, (i3 & 32) != 0 ? null : rateModel, (i3 & 64) == 0 ? hotelStayModel : null, (i3 & 128) != 0 ? new ArrayList() : arrayList, (i3 & 256) != 0 ? "" : str, (i3 & 512) != 0 ? "" : str2, (i3 & 1024) == 0 ? bl : false, (i3 & 2048) == 0 ? str3 : "");
    }

    /**
     * Rejects a null list or null strings with an exception. The list is stored as given, so the
     * caller and this object share it.
     */
    public RoomReservationModel(int i, int i2, Date date, Date date2, RoomModel roomModel, RateModel rateModel, HotelStayModel hotelStayModel, ArrayList<HotelStayModel> arrayList, String str, String str2, boolean z, String str3) {
        Intrinsics.checkParameterIsNotNull(arrayList, "hotelStays");
        Intrinsics.checkParameterIsNotNull(str, "city");
        Intrinsics.checkParameterIsNotNull(str2, "uniqueId");
        Intrinsics.checkParameterIsNotNull(str3, "posSource");
        this.numberOfAdults = i;
        this.numberOfChildren = i2;
        this.checkInDate = date;
        this.checkOutDate = date2;
        this.selectedRoom = roomModel;
        this.selectedRate = rateModel;
        this.selectedHotelStay = hotelStayModel;
        this.hotelStays = arrayList;
        this.city = str;
        this.uniqueId = str2;
        this.isEditing = z;
        this.posSource = str3;
    }

    /**
     * Mask 4095 sets all twelve low bits, so every argument here is replaced by its default. The
     * explicit 0 for adults therefore becomes 1.
     */
    public RoomReservationModel() {
        this(0, 0, null, null, null, null, null, null, null, null, false, null, 4095);
    }

    public final void setCity(String str) {
        // Rejects null, keeping city non-null as the constructor requires.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.city = str;
    }

    public final void setUniqueId(String str) {
        // Rejects null, keeping uniqueId non-null as the constructor requires.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.uniqueId = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // A same-reference check returns true at once. Otherwise all twelve fields must match, and
        // nullable ones are compared null-safely.
        if (this != obj) {
            if (!(obj instanceof RoomReservationModel)) {
                return false;
            }
            RoomReservationModel roomReservationModel = (RoomReservationModel) obj;
            if (this.numberOfAdults != roomReservationModel.numberOfAdults || this.numberOfChildren != roomReservationModel.numberOfChildren || !Intrinsics.areEqual(this.checkInDate, roomReservationModel.checkInDate) || !Intrinsics.areEqual(this.checkOutDate, roomReservationModel.checkOutDate) || !Intrinsics.areEqual(this.selectedRoom, roomReservationModel.selectedRoom) || !Intrinsics.areEqual(this.selectedRate, roomReservationModel.selectedRate) || !Intrinsics.areEqual(this.selectedHotelStay, roomReservationModel.selectedHotelStay) || !Intrinsics.areEqual(this.hotelStays, roomReservationModel.hotelStays) || !Intrinsics.areEqual(this.city, roomReservationModel.city) || !Intrinsics.areEqual(this.uniqueId, roomReservationModel.uniqueId) || this.isEditing != roomReservationModel.isEditing || !Intrinsics.areEqual(this.posSource, roomReservationModel.posSource)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same twelve fields as equals, each step multiplying by 31, so equal objects
        // hash alike. A null field adds 0 and isEditing adds 1 or 0.
        int i = ((this.numberOfAdults * 31) + this.numberOfChildren) * 31;
        Date date = this.checkInDate;
        i = (i + (date != null ? date.hashCode() : 0)) * 31;
        date = this.checkOutDate;
        i = (i + (date != null ? date.hashCode() : 0)) * 31;
        RoomModel roomModel = this.selectedRoom;
        int hashCode = (i + (roomModel != null ? roomModel.hashCode() : 0)) * 31;
        RateModel rateModel = this.selectedRate;
        hashCode = (hashCode + (rateModel != null ? rateModel.hashCode() : 0)) * 31;
        HotelStayModel hotelStayModel = this.selectedHotelStay;
        hashCode = (hashCode + (hotelStayModel != null ? hotelStayModel.hashCode() : 0)) * 31;
        ArrayList arrayList = this.hotelStays;
        hashCode = (hashCode + (arrayList != null ? arrayList.hashCode() : 0)) * 31;
        String str = this.city;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = this.uniqueId;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        int i2 = this.isEditing ? 1 : 0;
        hashCode = (hashCode + i2) * 31;
        str = this.posSource;
        return hashCode + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RoomReservationModel(numberOfAdults=");
        stringBuilder.append(this.numberOfAdults);
        stringBuilder.append(", numberOfChildren=");
        stringBuilder.append(this.numberOfChildren);
        stringBuilder.append(", checkInDate=");
        stringBuilder.append(this.checkInDate);
        stringBuilder.append(", checkOutDate=");
        stringBuilder.append(this.checkOutDate);
        stringBuilder.append(", selectedRoom=");
        stringBuilder.append(this.selectedRoom);
        stringBuilder.append(", selectedRate=");
        stringBuilder.append(this.selectedRate);
        stringBuilder.append(", selectedHotelStay=");
        stringBuilder.append(this.selectedHotelStay);
        stringBuilder.append(", hotelStays=");
        stringBuilder.append(this.hotelStays);
        stringBuilder.append(", city=");
        stringBuilder.append(this.city);
        stringBuilder.append(", uniqueId=");
        stringBuilder.append(this.uniqueId);
        stringBuilder.append(", isEditing=");
        stringBuilder.append(this.isEditing);
        stringBuilder.append(", posSource=");
        stringBuilder.append(this.posSource);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the exact read order in createFromParcel, so a change in one
        // needs the same change in the other. The flags argument is not used, and nested models
        // are written with 0.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.numberOfAdults);
        parcel.writeInt(this.numberOfChildren);
        // Dates go through Java serialization, which also carries a null.
        parcel.writeSerializable(this.checkInDate);
        parcel.writeSerializable(this.checkOutDate);
        RoomModel roomModel = this.selectedRoom;
        // Writes 1 followed by the model when present, or just 0 when null. The creator reads this
        // int to decide whether to read a model.
        if (roomModel != null) {
            parcel.writeInt(1);
            roomModel.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        RateModel rateModel = this.selectedRate;
        if (rateModel != null) {
            parcel.writeInt(1);
            rateModel.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        HotelStayModel hotelStayModel = this.selectedHotelStay;
        if (hotelStayModel != null) {
            parcel.writeInt(1);
            hotelStayModel.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        ArrayList<HotelStayModel> arrayList = this.hotelStays;
        // Writes the size and then each stay with no presence flag, so a null element would throw
        // here.
        parcel.writeInt(arrayList.size());
        for (HotelStayModel writeToParcel : arrayList) {
            writeToParcel.writeToParcel(parcel, 0);
        }
        // Strings follow the list in the order city, uniqueId, then isEditing as 1/0, then
        // posSource.
        parcel.writeString(this.city);
        parcel.writeString(this.uniqueId);
        parcel.writeInt(this.isEditing ? 1 : 0);
        parcel.writeString(this.posSource);
    }

    public static final class RoomReservationCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            int readInt = parcel.readInt();
            int readInt2 = parcel.readInt();
            Date date = (Date) parcel.readSerializable();
            Date date2 = (Date) parcel.readSerializable();
            // Each nested model is read only when its presence int is non-zero, mirroring
            // writeToParcel.
            RoomModel roomModel = parcel.readInt() != 0 ? (RoomModel) RoomModel.CREATOR.createFromParcel(parcel) : null;
            RateModel rateModel = parcel.readInt() != 0 ? (RateModel) RateModel.CREATOR.createFromParcel(parcel) : null;
            HotelStayModel hotelStayModel = parcel.readInt() != 0 ? (HotelStayModel) HotelStayModel.CREATOR.createFromParcel(parcel) : null;
            int readInt3 = parcel.readInt();
            ArrayList arrayList = new ArrayList(readInt3);
            // Counts down from the written size, reading exactly that many stays.
            while (readInt3 != 0) {
                arrayList.add((HotelStayModel) HotelStayModel.CREATOR.createFromParcel(parcel));
                readInt3--;
            }
            // Java evaluates arguments left to right, so the last four reads consume city,
            // uniqueId, isEditing and posSource in the order they were written.
            return new RoomReservationModel(readInt, readInt2, date, date2, roomModel, rateModel, hotelStayModel, arrayList, parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString());
        }

        @Override
        public final Object[] newArray(int i) {
            return new RoomReservationModel[i];
        }
    }
}
