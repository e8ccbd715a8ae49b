/*
 * Keeps one lazily created, process-wide cache object holding a list of room reservation models
 * and a JSON array that starts empty; getInstance creates it on first call.
 */
package app.booking.network;

import app.booking.model.RoomReservationModel;

import java.util.ArrayList;

import org.json.JSONArray;

public final class DataCache {
    public static DataCache instance;
    public ArrayList<RoomReservationModel> hotels;
    public JSONArray cachedJson = new JSONArray();

    public static final DataCache getInstance() {
        DataCache dataCache = instance;
        if (dataCache == null) {
            dataCache = new DataCache();
            instance = dataCache;
        }
        return dataCache;
    }
}
