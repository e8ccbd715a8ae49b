/*
 * Reads and writes the app's local SQLite tables through the shared helper held by HotelApp.
 * Insert methods copy one model's fields into ContentValues columns and report whether a row was
 * added. List readers run a query, build a list from the cursor, wrap each row in a model and
 * close the cursor. saveUser and clearUser manage the single stored user, while clearAllTables
 * wipes the cached hotel content tables.
 */
package app.booking.network;

import app.model.CountryModel;
import app.model.ExploreHotelModel;
import app.model.HotelModel;
import app.model.ImageModel;
import app.model.RestaurantModel;
import app.model.ServiceActionModel;
import app.model.ThemeData;
import app.model.TitleItem;
import app.model.UserProfile;
import app.model.ValueItem;

import app.util.OutlineSupport;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.zalbevo.timehotels.HotelApp;

import java.util.ArrayList;

/**
 * Static helpers over the app-wide HotelApp.helper. Only getUser and saveUser check it for
 * null; the rest dereference it directly.
 */
public final class DatabaseQueriesKt {
    /**
     * Writes one wla_hotels row from the model; SQLiteDatabase.insert returns -1 on failure, so
     * the > 0 test turns that into false.
     */
    public static final boolean insertHotel(HotelModel hotel) {
        SQLiteOpenHelper helper = HotelApp.helper;
        int countryId = hotel.countryId;
        int cityId = hotel.cityId;
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("zalbevo_hotel_id", hotel.hotelId);
        values.put("code", hotel.hotelCode);
        values.put("name", hotel.hotelName);
        values.put("country", hotel.country);
        values.put("city", hotel.city);
        values.put("country_id", Integer.valueOf(countryId));
        values.put("city_id", Integer.valueOf(cityId));
        values.put("address", hotel.address);
        values.put("tel", hotel.tel);
        values.put("email", hotel.email);
        values.put("lon", hotel.longitude);
        values.put("lat", hotel.latitude);
        values.put("overview", hotel.overview);
        values.put("stars", hotel.stars);
        values.put("thumbnail", hotel.thumbnail);
        return writableDatabase.insert("wla_hotels", null, values) > 0L;
    }

    /**
     * Same insert pattern for wla_service_actions. Only serviceActionId is read into an int and
     * boxed; the other fields are put with their declared types.
     */
    public static final boolean insertServiceAction(ServiceActionModel serviceAction) {
        SQLiteOpenHelper helper = HotelApp.helper;
        int serviceActionId = serviceAction.serviceActionId;
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("service_action_id", Integer.valueOf(serviceActionId));
        values.put("property_id", serviceAction.propertyId);
        values.put("service_name", serviceAction.serviceName);
        values.put("service_path", serviceAction.servicePath);
        values.put("action_name", serviceAction.actionName);
        values.put("action_path", serviceAction.actionPath);
        values.put("creation_date", serviceAction.creationDate);
        values.put("modification_date", serviceAction.modificationDate);
        values.put("enabled", serviceAction.enabled);
        return writableDatabase.insert("wla_service_actions", null, values) > 0L;
    }

    /**
     * Same insert pattern for wla_restaurants, returning false when insert reports -1.
     */
    public static final boolean insertRestaurant(RestaurantModel restaurant) {
        SQLiteOpenHelper helper = HotelApp.helper;
        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("restaurant_id", restaurant.restaurantId);
        values.put("property_id", restaurant.propertyId);
        values.put("code", restaurant.code);
        values.put("name", restaurant.name);
        values.put("cuisine", restaurant.cuisine);
        values.put("description", restaurant.description);
        values.put("hours", restaurant.hours);
        values.put("email", restaurant.email);
        values.put("tel", restaurant.tel);
        values.put("dress_code", restaurant.dressCode);
        return writableDatabase.insert("wla_restaurants", null, values) > 0L;
    }

    /**
     * Returns null rather than an empty list when rawQuery yields no cursor, so callers must check
     * for null.
     */
    public static final ArrayList<ValueItem> getBenefits() {
        SQLiteOpenHelper helper = HotelApp.helper;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        ArrayList<ValueItem> list = null;
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM wla_benefits", null);
        if (cursor != null) {
            list = OutlineSupport.createList(cursor);
            // Reads from wherever createList leaves the cursor until it passes the last row.
            // ValueItem must copy its columns in the constructor, because the cursor is closed
            // before the list is returned.
            while (!cursor.isAfterLast()) {
                list.add(new ValueItem(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public static final ThemeData getConfig() {
        // Delegates straight to the helper; unlike getUser there is no null guard here.
        ThemeData config = HotelApp.helper.getConfig();
        return config;
    }

    public static final UserProfile getUser() {
        WlaDatabaseHelper dBHelper = HotelApp.helper;
        // Yields null instead of throwing when the helper has not been set.
        UserProfile userProfile = dBHelper != null ? dBHelper.getUser() : null;
        return userProfile;
    }

    public static final void clearUser() {
        // Deletes every row in wla_user with no WHERE clause. clearAllTables does not touch this
        // table, so signing out needs this call separately.
        HotelApp.helper.getWritableDatabase().delete("wla_user", null, null);
    }

    /**
     * Same read pattern as getBenefits over wla_countries: null when there is no cursor, otherwise
     * one CountryModel per row.
     */
    public static final ArrayList<CountryModel> getCountries() {
        SQLiteOpenHelper helper = HotelApp.helper;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        ArrayList<CountryModel> list = null;
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM wla_countries", null);
        if (cursor != null) {
            list = OutlineSupport.createList(cursor);
            while (!cursor.isAfterLast()) {
                list.add(new CountryModel(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Same read pattern over wla_titles, producing one TitleItem per row.
     */
    public static final ArrayList<TitleItem> getTitles() {
        SQLiteOpenHelper helper = HotelApp.helper;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        ArrayList<TitleItem> list = null;
        Cursor cursor = readableDatabase.rawQuery("SELECT * FROM wla_titles", null);
        if (cursor != null) {
            list = OutlineSupport.createList(cursor);
            while (!cursor.isAfterLast()) {
                list.add(new TitleItem(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns a three-state Boolean: null when there is no helper, otherwise true or false from
     * the insert result.
     */
    public static final Boolean saveUser(UserProfile user) {
        SQLiteOpenHelper helper = HotelApp.helper;
        Boolean saved = null;
        if (helper != null) {
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            // Only one user is stored at a time
            writableDatabase.delete("wla_user", null, null);
            // The delete and the insert are not wrapped in a transaction, so if the insert fails
            // the previous user is already gone and false is returned.
            ContentValues values = new ContentValues();
            values.put("user_id", Integer.valueOf(user.userId));
            values.put("title", user.title);
            values.put("first_name", user.firstName);
            values.put("last_name", user.lastName);
            values.put("email", user.email);
            values.put("country", user.country);
            values.put("tel", user.tel);
            // The three preference flags are put as Boolean objects.
            values.put("notifications_check", Boolean.valueOf(user.notificationsCheck));
            values.put("updates_check", Boolean.valueOf(user.updatesCheck));
            values.put("offers_check", Boolean.valueOf(user.offersCheck));
            values.put("reset_token", user.resetToken);
            values.put("creation_date", user.creationDate);
            values.put("modification_date", user.modificationDate);
            values.put("image_url", user.imageUrl);
            saved = writableDatabase.insert("wla_user", null, values) > 0L;
        }
        return saved;
    }

    /**
     * A null or empty propertyId returns every hotel; otherwise only rows whose zalbevo_hotel_id
     * equals it are returned.
     */
    public static final ArrayList<HotelModel> getHotels(String propertyId) {
        SQLiteOpenHelper helper = HotelApp.helper;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        ArrayList<HotelModel> list = null;
        Cursor cursor;
        if (TextUtils.isEmpty(propertyId)) {
            cursor = readableDatabase.rawQuery("SELECT * FROM wla_hotels", null);
        } else {
            // String.format builds "SELECT * FROM wla_hotels WHERE zalbevo_hotel_id = ?", and
            // propertyId is bound to the placeholder. For example, "42" returns only rows whose
            // zalbevo_hotel_id is '42'.
            cursor = readableDatabase.rawQuery(String.format("%s WHERE %s = ?", "SELECT * FROM wla_hotels",
                    "zalbevo_hotel_id"), new String[]{propertyId});
        }
        if (cursor != null) {
            list = OutlineSupport.createList(cursor);
            while (!cursor.isAfterLast()) {
                list.add(new HotelModel(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Mirrors getHotels over wla_explore_hotel, but it filters on the hotelId column instead of
     * zalbevo_hotel_id. A null or empty propertyId returns every row.
     */
    public static final ArrayList<ExploreHotelModel> getExploreHotels(String propertyId) {
        SQLiteOpenHelper helper = HotelApp.helper;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        ArrayList<ExploreHotelModel> list = null;
        Cursor cursor;
        if (TextUtils.isEmpty(propertyId)) {
            cursor = readableDatabase.rawQuery("SELECT * FROM wla_explore_hotel", null);
        } else {
            cursor = readableDatabase.rawQuery(String.format("%s WHERE %s = ?", "SELECT * FROM wla_explore_hotel",
                    "hotelId"), new String[]{propertyId});
        }
        if (cursor != null) {
            list = OutlineSupport.createList(cursor);
            while (!cursor.isAfterLast()) {
                list.add(new ExploreHotelModel(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Empties 13 content tables one at a time, without a transaction, so a failure partway leaves
     * the earlier tables already cleared. wla_user, wla_benefits, wla_countries and wla_titles are
     * not in the list, so they survive. Each getWritableDatabase call returns the helper's cached
     * open database rather than opening a new one.
     */
    public static final void clearAllTables() {
        HotelApp.helper.getWritableDatabase().delete("wla_hotel_services", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_images", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_networks", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_amenities", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_spas", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_spa_treatments", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_spa_features", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_restaurants", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_restaurant_menus", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_rooms", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_hotels", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_explore_hotel", null, null);
        HotelApp.helper.getWritableDatabase().delete("wla_service_actions", null, null);
    }

    /**
     * Returns null when no cursor comes back, otherwise one ImageModel per matching row.
     */
    public static final ArrayList<ImageModel> getImages(String propertyId, int type) {
        SQLiteOpenHelper helper = HotelApp.helper;
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        ArrayList<ImageModel> list = null;
        Cursor cursor;
        // Without a property and with a positive type, every stored image is loaded
        if (TextUtils.isEmpty(propertyId) && type > 0) {
            cursor = readableDatabase.rawQuery("SELECT * FROM wla_images", null);
        } else {
            // Every other combination filters on both columns. type is an int concatenated into
            // the SQL, so type 3 gives "AND type = 3", while propertyId goes through the
            // placeholder. For example, an empty propertyId with type 0 matches only rows whose
            // property_id is empty text. A null propertyId is bound as the text "null" by
            // String.valueOf.
            cursor = readableDatabase.rawQuery("SELECT * FROM wla_images WHERE property_id = ? AND type = " + type,
                    new String[]{String.valueOf(propertyId)});
        }
        if (cursor != null) {
            list = OutlineSupport.createList(cursor);
            while (!cursor.isAfterLast()) {
                list.add(new ImageModel(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }
}
