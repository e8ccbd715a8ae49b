/*
 * Holds a restaurant's details plus its menus and images, built directly, from a database cursor
 * row or from a Parcel. The cursor constructor reads ten text columns, then opens the app's
 * readable database to load the menus whose outlet_id equals restaurantId, turning each row into a
 * RestaurantMenuModel. It then fetches images through DatabaseQueriesKt.getImages. The Parcel form
 * is ten strings, then a count and that many menus, then a count and that many images, and Creator
 * reads them back in that order. equals and hashCode cover all twelve fields.
 */
package app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.booking.network.DatabaseQueriesKt;
import com.zalbevo.timehotels.HotelApp;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class RestaurantModel implements Parcelable {
    public String restaurantId;
    public String propertyId;
    public String code;
    public String name;
    public String cuisine;
    public String description;
    public String hours;
    public String email;
    public String tel;
    public String dressCode;
    /**
     * The main constructor rejects null here, and writeToParcel reads its size directly.
     */
    public ArrayList<RestaurantMenuModel> menus;
    public ArrayList<ImageModel> images;

    public static final Parcelable.Creator CREATOR = new Creator();

    public RestaurantModel(String restaurantId, String propertyId, String code, String name, String cuisine, String description,
                           String hours, String email, String tel, String dressCode, ArrayList<RestaurantMenuModel> menus,
                           ArrayList<ImageModel> images) {
        // Both lists must be non-null or construction throws; the ten strings may be null.
        Intrinsics.checkParameterIsNotNull(menus, "menus");
        Intrinsics.checkParameterIsNotNull(images, "images");
        this.restaurantId = restaurantId;
        this.propertyId = propertyId;
        this.code = code;
        this.name = name;
        this.cuisine = cuisine;
        this.description = description;
        this.hours = hours;
        this.email = email;
        this.tel = tel;
        this.dressCode = dressCode;
        this.menus = menus;
        this.images = images;
    }

    // Each set bit in flags replaces the matching argument with its default value.
    public RestaurantModel(String restaurantId, String propertyId, String code, String name, String cuisine, String description,
                           String hours, String email, String tel, String dresCode, ArrayList arrayList1, ArrayList arrayList2, int flags) {
        // Example: flags 4095 sets all twelve bits, giving ten empty strings and two new empty
        // lists; flags 1024 alone replaces only the menus argument with an empty list.
        this((flags & 1) != 0 ? "" :restaurantId, (flags & 2) != 0 ? "" :propertyId, (flags & 4) != 0 ? "" :code, (flags & 8) != 0 ? "" :name,
                (flags & 16) != 0 ? "" :cuisine, (flags & 32) != 0 ? "" :description, (flags & 64) != 0 ? "" :hours,
                (flags & 128) != 0 ? "" :email, (flags & 256) != 0 ?"" :tel, (flags & 512) == 0 ? dresCode : "",
                (flags & 1024) != 0 ? new ArrayList() : arrayList1, (flags & 2048) != 0 ? new ArrayList() : arrayList2);
    }

    /**
     * 4095 replaces every null argument, so the two null lists never reach the non-null checks in
     * the main constructor.
     */
    public RestaurantModel() {
        this(null,null, null, null,null, null, null, null, null, null,
               null, null,4095);
    }

    public RestaurantModel(Cursor c) {
        // Defaults come first so that both lists are non-null even before the menu and image
        // lookups replace them.
        this(null,null, null, null,null, null, null, null, null, null,
                null, null,4095);
        Intrinsics.checkParameterIsNotNull(c, "c");
        // The cursor must already be on a row; each field is taken from the named column of that
        // row.
        restaurantId = c.getString(c.getColumnIndex("restaurant_id"));
        propertyId = c.getString(c.getColumnIndex("property_id"));
        code = c.getString(c.getColumnIndex("code"));
        name = c.getString(c.getColumnIndex("name"));
        cuisine = c.getString(c.getColumnIndex("cuisine"));
        description = c.getString(c.getColumnIndex("description"));
        hours = c.getString(c.getColumnIndex("hours"));
        email = c.getString(c.getColumnIndex("email"));
        tel = c.getString(c.getColumnIndex("tel"));
        dressCode = c.getString(c.getColumnIndex("dress_code"));
        // restaurantId serves as the outlet id for the menu lookup below.
        String outletId = restaurantId;
        // HotelApp.helper must be set before any RestaurantModel is built from a cursor; checkNotNull
        // throws otherwise.
        SQLiteOpenHelper helper = HotelApp.helper;
        Intrinsics.checkNotNull(helper);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;
        ArrayList menus = null;
        // An empty or null restaurantId selects every row of wla_restaurant_menus rather than
        // none; otherwise the id is bound as a query argument instead of being placed in the SQL
        // text.
        if(TextUtils.isEmpty(outletId)) {
            cursor = db.rawQuery("SELECT * FROM wla_restaurant_menus", null);
            Intrinsics.checkParameterIsNotNull(String.format("query: %s", "SELECT * FROM wla_restaurant_menus"), "message");
        } else {
            cursor = db.rawQuery(String.format("%s WHERE %s = ?", "SELECT * FROM wla_restaurant_menus", "outlet_id"), new String[]{outletId});
            Intrinsics.checkParameterIsNotNull(String.format("query: %s WHERE %s = \"%s\"", "SELECT * FROM wla_restaurant_menus", "outlet_id", outletId), "message");
        }
        // Each row from the first onward becomes a RestaurantMenuModel that reads the current row;
        // an empty result leaves menus as an empty list, and the cursor is closed after the loop
        // passes the last row.
        if(cursor != null) {
            menus = new ArrayList();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RestaurantMenuModel mModel = new RestaurantMenuModel(cursor);
                menus.add(mModel);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // Throws if menus is still null, which happens only when rawQuery returned null.
        Intrinsics.checkExpressionValueIsNotNull(menus, "dBHelper!!.getRestaurantMenus(outletId)");
        this.menus = menus;
        // Replaces the empty images list set by the defaults with the result of the lookup for
        // this restaurantId.
        images = DatabaseQueriesKt.getImages(restaurantId, 3);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override public final Object createFromParcel(Parcel parcel) {
            int size;
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            String str = parcel.readString();
            String str2 = parcel.readString();
            String str3 = parcel.readString();
            String str4 = parcel.readString();
            String str5 = parcel.readString();
            String str6 = parcel.readString();
            String str7 = parcel.readString();
            String str8 = parcel.readString();
            String str9 = parcel.readString();
            String str10 = parcel.readString();
            // Menus and images carry no null marker: each is a count followed by that many
            // records, so both lists come back non-null, and empty for a count of 0.
            size = parcel.readInt();
            ArrayList arrayList = new ArrayList(size);
            while (size != 0) {
                arrayList.add((RestaurantMenuModel) RestaurantMenuModel.CREATOR.createFromParcel(parcel));
                size--;
            }
            size = parcel.readInt();
            ArrayList arrayList2 = new ArrayList(size);
            while (size != 0) {
                arrayList2.add((ImageModel) ImageModel.CREATOR.createFromParcel(parcel));
                size--;
            }
            // The ten strings must be passed in the order writeToParcel wrote them, restaurantId
            // through dressCode.
            return new RestaurantModel(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, arrayList, arrayList2);
        }

        @Override public final Object[] newArray(int i) {
            return new RestaurantModel[i];
        }
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RestaurantModel) {
                RestaurantModel restaurantModel = (RestaurantModel) obj;
                // Compares the ten strings and menus first, then images; Intrinsics.areEqual
                // treats two nulls as equal and otherwise calls equals, so the lists match element
                // by element.
                if (Intrinsics.areEqual(restaurantId, restaurantModel.restaurantId) && Intrinsics.areEqual(propertyId, restaurantModel.propertyId) && Intrinsics.areEqual(code, restaurantModel.code) && Intrinsics.areEqual(name, restaurantModel.name) && Intrinsics.areEqual(cuisine, restaurantModel.cuisine) && Intrinsics.areEqual(description, restaurantModel.description) && Intrinsics.areEqual(hours, restaurantModel.hours) && Intrinsics.areEqual(email, restaurantModel.email) && Intrinsics.areEqual(tel, restaurantModel.tel) && Intrinsics.areEqual(dressCode, restaurantModel.dressCode) && Intrinsics.areEqual(menus, restaurantModel.menus)) {
                    if (Intrinsics.areEqual(images, restaurantModel.images)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        String str = restaurantId;
        int i = 0;
        // Each field's hash, or 0 for null, is added before multiplying by 31, so the same value
        // in a different field gives a different result; the images hash is added last without a
        // multiply.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        str = propertyId;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = code;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = name;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = cuisine;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = description;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = hours;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = email;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = tel;
        hashCode = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        str = dressCode;
        hashCode = (((hashCode + (str != null ? str.hashCode() : 0)) * 31 + (menus != null ? menus.hashCode() : 0)) * 31);
        ArrayList arrayList = images;
        if (arrayList != null) {
            i = arrayList.hashCode();
        }
        return hashCode + i;
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("RestaurantModel(id=");
        stringBuilder.append(restaurantId);
        stringBuilder.append(", propertyId=");
        stringBuilder.append(propertyId);
        stringBuilder.append(", code=");
        stringBuilder.append(code);
        stringBuilder.append(", name=");
        stringBuilder.append(name);
        stringBuilder.append(", cuisine=");
        stringBuilder.append(cuisine);
        stringBuilder.append(", description=");
        stringBuilder.append(description);
        stringBuilder.append(", hours=");
        stringBuilder.append(hours);
        stringBuilder.append(", email=");
        stringBuilder.append(email);
        stringBuilder.append(", tel=");
        stringBuilder.append(tel);
        stringBuilder.append(", dressCode=");
        stringBuilder.append(dressCode);
        stringBuilder.append(", menus=");
        stringBuilder.append(menus);
        stringBuilder.append(", images=");
        stringBuilder.append(images);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The write order here defines the Parcel layout that Creator.createFromParcel reads back.
        parcel.writeString(restaurantId);
        parcel.writeString(propertyId);
        parcel.writeString(code);
        parcel.writeString(name);
        parcel.writeString(cuisine);
        parcel.writeString(description);
        parcel.writeString(hours);
        parcel.writeString(email);
        parcel.writeString(tel);
        parcel.writeString(dressCode);
        ArrayList arrayList = menus;
        // Writes the menu count and then each menu through RestaurantMenuModel.writeToParcel;
        // menus must be non-null at this point.
        parcel.writeInt(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((RestaurantMenuModel) it.next()).writeToParcel(parcel, 0);
        }
        arrayList = images;
        // Images follow the menus in the same count-then-records form.
        parcel.writeInt(arrayList.size());
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            ((ImageModel) it2.next()).writeToParcel(parcel, 0);
        }
    }
}
