/*
 * Builds the JSON body for a room search request from the BookARoom screen's state. It parses the
 * body produced by the parent request, adds the hotel id list, check-in and check-out dates, room
 * and guest counts and the rate code, and returns the result as UTF-8 bytes. The hotel id list
 * sent is also stored in the shared DataCache, so other code can read which hotels were queried.
 */
package app.booking;

import app.model.HotelModel;
import app.booking.network.DataCache;
import app.booking.network.RequestManager;

import com.android.volley.Response;

import android.text.TextUtils;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.widgets.MHEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;

public final class BookingRequest extends RequestManager.ApiRequest {
	public BookingRequest(BookARoom bookARoom, String clientFinal, int method, String url, Response.Listener listenerFinal, Response.ErrorListener errorListener) {
		super(clientFinal, method, url, listenerFinal, errorListener);
		this.bookARoom = bookARoom;
	}
	
	public final BookARoom bookARoom;
	
	@Override
	public byte[] getBody() {
		try {
		// The parent body must be valid JSON object text, because the fields below are added to
		// it. A parse failure is a JSONException, which the catch at the end wraps.
		byte[] base_body = super.getBody();
		JSONObject body = new JSONObject(new String(base_body, Charsets.UTF_8));
		// With a chosen hotel the list holds just that hotel's id; otherwise it holds every hotel
		// id for the current city.
		if (bookARoom.hasSelectedHotel) {
			JSONArray jsonArray = new JSONArray();
			HotelModel modell = bookARoom.selectedHotel;
			jsonArray.put(modell.hotelId);
			body.put("zalbevoHotelIdList", jsonArray);
			DataCache cache = DataCache.getInstance();
			cache.cachedJson = jsonArray;
		} else {
			body.put("zalbevoHotelIdList", BookARoom.getHotelsJsonForCity(bookARoom));
			DataCache cache2 = DataCache.getInstance();
			JSONArray hotelsJsonForCity = BookARoom.getHotelsJsonForCity(bookARoom);
			cache2.cachedJson = hotelsJsonForCity;
		}
		Date date = bookARoom.checkInDate;
		// A null date is sent as an empty string; otherwise it uses yyyy-MM-dd, a four-digit year
		// then a two-digit month and day, with the English locale so the output does not depend on
		// the device language.
		String date2 = date != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date) : "";
		{
			body.put("dateIn", date2);
			date = bookARoom.checkOutDate;
			String date3 = date != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date) : "";
			{
				body.put("dateOut", date3);
				// Sent as the fixed string "1" whatever roomCount is.
				body.put("rooms", "1");
				BookARoom bookARoom = this.bookARoom;
				if (bookARoom == null) {
					throw null;
				} else {
					JSONArray people = new JSONArray();
					
					// A roomCount of 1, 2 or 3 adds one adults/children entry per room, from rooms
					// index 0 up to count minus one, with the numbers sent as strings. Null or any
					// other count leaves people an empty array. rooms must hold at least roomCount
					// entries.
					Integer i = bookARoom.roomCount;
					if (i == null || i != 1) {
						if (i == null || i != 2) {
							if (i != null && i == 3) {
								JSONObject it = new JSONObject();
								it.put("adults", String.valueOf(bookARoom.rooms.get(0).numberOfAdults));
								it.put("children", String.valueOf(bookARoom.rooms.get(0).numberOfChildren));
								people.put(it);
								it = new JSONObject();
								it.put("adults", String.valueOf(bookARoom.rooms.get(1).numberOfAdults));
								it.put("children", String.valueOf(bookARoom.rooms.get(1).numberOfChildren));
								people.put(it);
								it = new JSONObject();
								it.put("adults", String.valueOf(bookARoom.rooms.get(2).numberOfAdults));
								it.put("children", String.valueOf(bookARoom.rooms.get(2).numberOfChildren));
								people.put(it);
							}
						} else {
							JSONObject it = new JSONObject();
							it.put("adults", String.valueOf(bookARoom.rooms.get(0).numberOfAdults));
							it.put("children", String.valueOf(bookARoom.rooms.get(0).numberOfChildren));
							people.put(it);
							it = new JSONObject();
							it.put("adults", String.valueOf(bookARoom.rooms.get(1).numberOfAdults));
							it.put("children", String.valueOf(bookARoom.rooms.get(1).numberOfChildren));
							people.put(it);
						}
					} else {
						JSONObject it;
						it = new JSONObject();
						it.put("adults", String.valueOf(bookARoom.rooms.get(0).numberOfAdults));
						it.put("children", String.valueOf(bookARoom.rooms.get(0).numberOfChildren));
						people.put(it);
					}
					body.put("people", people);
					// An empty rate code field is sent as an empty corpCode.
					MHEditText etRateCode = (MHEditText) bookARoom.findCachedView(ViewIds.etRateCode);
					CharSequence str = "";
					if (!TextUtils.isEmpty(String.valueOf(etRateCode.getText()))) {
						MHEditText etRateCode2 = (MHEditText) bookARoom.findCachedView(ViewIds.etRateCode);
						str = String.valueOf(etRateCode2.getText());
					}
					body.put("corpCode", str);
					
					String message = "body: " + body.toString(4);
					message = body.toString();
					byte[] out = message.getBytes(Charsets.UTF_8);
					return out;
				}
			}
		}
		} catch (JSONException e) {
			// getBody may not throw JSONException; Volley reports a runtime failure as a VolleyError.
			throw new RuntimeException(e);
		}
	}
}
