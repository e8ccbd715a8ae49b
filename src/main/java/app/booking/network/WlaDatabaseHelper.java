/*
 * Manages the app's local SQLite database, WLA.db at schema version 45, which holds the user
 * profile, theme configuration and hotel reference data such as rooms, spas, restaurants, images
 * and amenities, in tables whose names all begin with wla_. Constructing the helper opens the
 * database at once, so onCreate or onUpgrade runs during construction. Any version change, up or
 * down, drops every wla_ table and rebuilds the empty schema, so stored rows do not survive it.
 * The two getters each read the first row of one table into a model object, or return null.
 */
package app.booking.network;

import app.model.ThemeData;
import app.model.UserProfile;

import app.util.OutlineSupport;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class WlaDatabaseHelper extends SQLiteOpenHelper {
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All tables are created inside one try block: if any statement throws, the tables after
        // it are not created and the exception is only logged, so onCreate still returns normally.
        try {
            // Every statement uses IF NOT EXISTS, so running onCreate again, as onUpgrade does
            // after dropping only wla_ tables, leaves any remaining table alone instead of
            // failing. Text columns default to an empty string and flag or id columns to 0, so
            // rows inserted without those values read back as '' or 0 rather than null.
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_user (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER NOT NULL DEFAULT 0, title TEXT DEFAULT '', first_name TEXT DEFAULT '', last_name TEXT DEFAULT '', email TEXT DEFAULT '', country TEXT DEFAULT '', tel TEXT DEFAULT '', notifications_check INTEGER DEFAULT 0, updates_check INTEGER DEFAULT 0, offers_check INTEGER DEFAULT 0, reset_token TEXT DEFAULT '', creation_date TEXT DEFAULT '', modification_date TEXT DEFAULT '', image_url TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_config (id INTEGER PRIMARY KEY AUTOINCREMENT, logo_url TEXT DEFAULT '', background_url TEXT DEFAULT '', colour TEXT DEFAULT '', tint TEXT DEFAULT '', font TEXT DEFAULT '', privacy_policy_url TEXT DEFAULT '', terms_and_conditions TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_countries (id INTEGER PRIMARY KEY AUTOINCREMENT, country_id INTEGER NOT NULL DEFAULT 0, name TEXT DEFAULT '', code TEXT DEFAULT '', phone_code TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_benefits (id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_titles (id INTEGER PRIMARY KEY AUTOINCREMENT, title_id INTEGER NOT NULL DEFAULT 0, name TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_hotel_services (id INTEGER PRIMARY KEY AUTOINCREMENT, hotel_service_id INTEGER NOT NULL DEFAULT 0, zalbevo_hotel_id TEXT DEFAULT '', service_name TEXT DEFAULT '', service_path TEXT DEFAULT '', action_name TEXT DEFAULT '', action_path TEXT DEFAULT '', creation_date TEXT DEFAULT '', modification_date TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_cities (id INTEGER PRIMARY KEY AUTOINCREMENT, city_id INTEGER NOT NULL DEFAULT 0, name TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_images (id INTEGER PRIMARY KEY AUTOINCREMENT, image_id INTEGER NOT NULL DEFAULT 0, property_id TEXT DEFAULT '', title TEXT DEFAULT '', name TEXT DEFAULT '', url TEXT DEFAULT '', type INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_networks (id INTEGER PRIMARY KEY AUTOINCREMENT, property_id INTEGER NOT NULL DEFAULT 0, name TEXT DEFAULT '', url TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_spa_treatments (id INTEGER PRIMARY KEY AUTOINCREMENT, spa_id TEXT DEFAULT '', value TEXT DEFAULT '', name TEXT DEFAULT '', description TEXT DEFAULT '', price TEXT DEFAULT '', duration TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_spa_features (id INTEGER PRIMARY KEY AUTOINCREMENT, spa_id TEXT DEFAULT '', feature TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_spas (id INTEGER PRIMARY KEY AUTOINCREMENT, spa_id TEXT DEFAULT '', property_id TEXT DEFAULT '', name TEXT DEFAULT '', email TEXT DEFAULT '', tel TEXT DEFAULT '', description TEXT DEFAULT '', hours TEXT DEFAULT '', type TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_restaurants (id INTEGER PRIMARY KEY AUTOINCREMENT, restaurant_id TEXT DEFAULT '', property_id TEXT DEFAULT '', code TEXT DEFAULT '', name TEXT DEFAULT '', cuisine TEXT DEFAULT '', description TEXT DEFAULT '', hours TEXT DEFAULT '', email TEXT DEFAULT '', tel TEXT DEFAULT '', dress_code TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_restaurant_menus (id INTEGER PRIMARY KEY AUTOINCREMENT, menu_id TEXT DEFAULT '', outlet_id TEXT DEFAULT '', name TEXT DEFAULT '', url TEXT DEFAULT '')");
            // This table names its hotel column "hotelId", unlike the zalbevo_hotel_id and
            // property_id used elsewhere; queries must use the exact name.
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_rooms (id INTEGER PRIMARY KEY AUTOINCREMENT, hotelId TEXT DEFAULT '', code TEXT DEFAULT '', title TEXT DEFAULT '', summary TEXT DEFAULT '', thumb TEXT DEFAULT '', description TEXT DEFAULT '', amenities TEXT DEFAULT '', trust_code_1 TEXT DEFAULT '', trust_code_2 TEXT DEFAULT '')");
            // Like wla_rooms, this table keys its hotel by hotelId rather than property_id;
            // sort_order is a NOT NULL integer that defaults to 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_explore_hotel (id INTEGER PRIMARY KEY AUTOINCREMENT, explore_hotel_id TEXT DEFAULT '', hotelId TEXT DEFAULT '', name TEXT DEFAULT '', sort_order INTEGER NOT NULL DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_amenities (id INTEGER PRIMARY KEY AUTOINCREMENT, amenity_id INTEGER NOT NULL DEFAULT 0, title TEXT DEFAULT '', property_id TEXT DEFAULT '', enabled INTEGER DEFAULT 0, icon TEXT DEFAULT '', icon_id INTEGER DEFAULT 0)");
            // Hotels keep longitude and latitude as text, and store both the country and city
            // names and their numeric ids.
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_hotels (id INTEGER PRIMARY KEY AUTOINCREMENT, zalbevo_hotel_id TEXT DEFAULT '', code TEXT DEFAULT '', name TEXT DEFAULT '', country TEXT DEFAULT '', city TEXT DEFAULT '', country_id INTEGER NOT NULL DEFAULT 0, city_id INTEGER NOT NULL DEFAULT 0, address TEXT DEFAULT '', tel TEXT DEFAULT '', email TEXT DEFAULT '', lon TEXT DEFAULT '', lat TEXT DEFAULT '', overview TEXT DEFAULT '', stars TEXT DEFAULT '', thumbnail TEXT DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS wla_service_actions (id INTEGER PRIMARY KEY AUTOINCREMENT, service_action_id INTEGER NOT NULL DEFAULT 0, property_id TEXT DEFAULT '', service_name TEXT DEFAULT '', service_path TEXT DEFAULT '', action_name TEXT DEFAULT '', action_path TEXT DEFAULT '', creation_date TEXT DEFAULT '', modification_date TEXT DEFAULT '', enabled INTEGER DEFAULT 0)");
        } catch (Exception e) {
            OutlineSupport.log(e, e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is handled exactly like an upgrade, dropping and recreating the wla_ tables,
        // instead of the platform default, which throws when the stored version is newer than 45.
        onUpgrade(db, oldVersion, newVersion);
    }

    // Drops every app table (prefixed "wla_") and recreates the schema
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // sqlite_master also lists tables made by the platform or by SQLite, such as
        // android_metadata and sqlite_sequence (created for AUTOINCREMENT); the prefix check below
        // leaves those in place.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        ArrayList<String> tables = new ArrayList<>();
        // All names are collected before any DROP runs, so the schema is not altered while the
        // cursor is still being stepped.
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }

        for (String table : tables) {
            if (table.startsWith("wla_")) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }

        cursor.close();
        // Every wla_ table is gone at this point, so the schema is rebuilt from the current
        // definitions with no rows.
        onCreate(db);
    }

    public WlaDatabaseHelper(Context context) {
        // Passes no custom cursor factory; raising the version number makes the next open call
        // onUpgrade, lowering it calls onDowngrade.
        super(context, "WLA.db", null, 45);
        WlaDatabaseHelper databaseHelper = this;
        // Opening here makes table creation or the version migration run inside the constructor
        // rather than on the first query.
        databaseHelper.getReadableDatabase();
    }

    public ThemeData getConfig() {
        SQLiteDatabase db = getReadableDatabase();
        // Only the first row is used; if wla_config holds several, the others are ignored.
        Cursor cursor = db.rawQuery("SELECT * FROM wla_config", null);
        ThemeData result = null;
        if (cursor != null) {
            // An empty table leaves moveToFirst false and the result null, so callers must handle
            // a missing config.
            boolean hasNext = cursor.moveToFirst();
            if (hasNext) {
                // ThemeData reads its fields from the cursor's current row, so it has to be built
                // before the cursor is closed.
                result = new ThemeData(cursor);
            }
            cursor.close();
        }
        return result;
    }

    public UserProfile getUser() {
        SQLiteDatabase db = getReadableDatabase();
        // Same single-row pattern as getConfig: the first wla_user row, or null when no user has
        // been stored.
        Cursor cursor = db.rawQuery("SELECT * FROM wla_user", null);
        UserProfile result = null;
        if (cursor != null) {
            boolean hasNext = cursor.moveToFirst();
            if (hasNext) {
                // UserProfile is built from the row the cursor stands on, before the cursor is
                // closed below.
                result = new UserProfile(cursor);
            }
            cursor.close();
        }
        return result;
    }
}
