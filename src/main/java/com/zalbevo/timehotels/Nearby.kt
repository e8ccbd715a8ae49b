/*
 * Shows hotels within 5000 km of the user's last known location, both as map markers and as a
 * horizontal snapping list, and hands the hotel the user picks back to the caller. onCreate loads
 * cached hotels and calls showSearchDetails, which fills the stay header, builds the adapter over
 * the shared nearbyHotels list, wires the list and asks for the map. onMapReady checks location
 * permission, then refills nearbyHotels sorted by distance and rebuilds markers in the same order,
 * so a list position is also an index into markers. Tapping an info window returns the matching
 * hotel as "chosenHotel" with RESULT_OK. A refused permission goes through
 * requestLocationPermission and onRequestPermissionsResult, which asks for the map again.
 */
package com.zalbevo.timehotels

import app.booking.network.DataCache
import app.booking.network.DatabaseQueriesKt
import app.booking.network.PrefsHelper
import app.booking.network.ThemeUtils
import app.dialog.DialogHelper
import app.listener.OnDismissListener
import app.listener.OnPickListener
import app.model.HotelModel
import app.booking.model.ReservationDataModel
import app.booking.model.RoomReservationModel
import app.ui.adapters.NearbyHotelAdapter

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.zalbevo.timehotels.widgets.MHTextView
import com.squareup.picasso.Picasso

import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

class Nearby : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Null until onMapReady runs; every map call after that goes through this field.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Cached hotels from DataCache, used only to derive searchCriteria and for the null check in
     * showSearchDetails.
     */
    private var hotels: ArrayList<RoomReservationModel>? = null
    private var searchCriteria: ReservationDataModel? = null
    /**
     * Built in showSearchDetails over the nearbyHotels instance; onMapReady refills that same list
     * and calls notifyDataSetChanged, so nearbyHotels must be changed in place and never
     * reassigned.
     */
    private var hotelAdapter: NearbyHotelAdapter? = null
    private var userLocation: Location? = null
    private var markerOptions = ArrayList<MarkerOptions>()
    private var nearbyHotels = ArrayList<HotelModel>()
    /**
     * Index-aligned with nearbyHotels: markers[i] is the pin for the hotel at list position i,
     * which the pick and scroll handlers rely on.
     */
    private var markers = ArrayList<Marker>()

    /**
     * One zoom level shared by every camera move on this screen.
     */
    private val zoomLevel = 5f

    /**
     * Read from preferences in showSearchDetails, which runs before the map is requested, so
     * onMapReady already sees the user's unit when it stores each hotel's distance.
     */
    private var useKilometers = true
    /**
     * Last snapped list position; starting at -1 means the first snapped position always counts as
     * a change.
     */
    var selectedIndex = -1

    private val clickListener = View.OnClickListener { view ->
        when (view.id) {
            // Back closes only this screen, while home goes through ThemeUtils.restartToMain.
            R.id.ivBack -> finish()
            R.id.ivHome -> ThemeUtils.restartToMain(this)
        }
    }

    /**
     * The screen only works with hotels already in DataCache; without them a notice is shown and
     * dismissing it closes the activity, so the map is never requested.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.nearby)

        if (DataCache.getInstance() != null && DataCache.getInstance()!!.hotels != null) {
            hotels = DataCache.getInstance()?.hotels
            // combineTotals merges the cached reservations into one set of dates and guest counts
            // for the header.
            searchCriteria = RoomReservationModel.combineTotals(hotels!!)
            showSearchDetails()
        } else {
            DialogHelper.createNoticeDialog(
                this,
                true,
                getString(R.string.oops),
                getString(R.string.error_in_nearby_hotels),
                getString(R.string.ok).uppercase(Locale.ENGLISH),
                object : OnDismissListener {
                    override fun onDismiss() {
                        finish()
                    }
                }).show()
        }
    }

    /**
     * Runs each time a getMapAsync request completes, which can be more than once, so it rebuilds
     * the nearby list and markers from scratch on every call.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // With neither fine nor coarse location granted, the rest waits until
        // onRequestPermissionsResult asks for the map again.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestLocationPermission()
        } else {
            val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The block evaluates to the chosen last known location, or null, in which case the
            // hotel list is left as it was.
            val userLocation = if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestLocationPermission()
                null
            } else {
                val locationManager: LocationManager =
                    applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Only enabled providers are asked; a provider with no cached fix is skipped.
                val providers: List<String> = locationManager.getProviders(true)
                var bestLocation: Location? = null
                // Pick the most accurate last known location among the enabled providers
                for (provider in providers) {
                    val l = locationManager.getLastKnownLocation(provider) ?: continue
                    // A smaller accuracy value means a tighter radius, so a 20 m GPS fix beats a
                    // 500 m network fix.
                    if (bestLocation == null || l.accuracy < bestLocation.accuracy) {
                        bestLocation = l
                    }
                }
                bestLocation
            }
            this.userLocation = userLocation
            if (userLocation != null) {
                nearbyHotels.clear()
                for (hotel in DatabaseQueriesKt.getHotels("")) {
                    try {
                        val distance = FloatArray(1)
                        // Hotels with a missing or blank latitude or longitude are left out.
                        if (!hotel.latitude.isNullOrBlank() && !hotel.longitude.isNullOrBlank()) {
                            Location.distanceBetween(
                                userLocation!!.latitude,
                                userLocation!!.longitude,
                                hotel.latitude!!.toDouble(),
                                hotel.longitude!!.toDouble(),
                                distance
                            )
                            // Keeps hotels more than 0 m and at most 5000 km away; a hotel at
                            // exactly the user's point gives 0 and is left out. Example: 12,345 m
                            // gives 12.345 km, which passes.
                            if (distance[0] > 0 && distance[0] / 1e3 <= 5000) {
                                // Stored in the chosen unit: 12,345 m becomes 12.345 km, or 12.345
                                // / 1.609 ≈ 7.67 miles.
                                hotel.distance = if (useKilometers) distance[0] / 1e3.toFloat() else (distance[0] / 1e3.toFloat() / 1.609).toFloat()
                                nearbyHotels.add(hotel)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Nearest first; this order drives both the list and the marker indices.
                if (nearbyHotels.size > 1) {
                    nearbyHotels.sortWith(compareBy { it.distance })
                }
                // The adapter was created in showSearchDetails before the map was requested, so
                // this refreshes the list with the new hotels.
                hotelAdapter?.notifyDataSetChanged()
            }
            // Old pins are removed before new ones are added, so a repeated onMapReady does not
            // stack duplicate markers.
            for (marker in this.markers) {
                marker.remove()
            }
            this.markers.clear()
            this.markerOptions.clear()
            if (this.googleMap != null) {
                // The title carries "name|thumbnail" and the snippet "address|code", split again by the info window
                for (hotel in nearbyHotels) {
                    // Unselected pins use the grey "A5A4A3" colour; selected ones switch to the
                    // configured theme colour.
                    val markerOptions = MarkerOptions().position(
                        LatLng(
                            hotel.latitude!!.toDouble(),
                            hotel.longitude!!.toDouble()
                        )
                    ).icon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this, R.drawable.ic_map_marker, "A5A4A3")))
                        .title("${hotel.hotelName}|${hotel.thumbnail}")
                        .snippet("${hotel.address}|${hotel.hotelCode}")
                    this.markerOptions.add(markerOptions)
                }
                // Added in the order of markerOptions, which follows nearbyHotels, to keep markers
                // index-aligned with the list.
                for (i in this.markerOptions.indices) {
                    markers.add(this.googleMap!!.addMarker(this.markerOptions[i]))
                }
                // Shows the blue my-location dot; location permission was confirmed above.
                this.googleMap!!.isMyLocationEnabled = true
                val manager =
                    getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val criteria = Criteria()
                // getBestProvider with false may name a provider that is switched off, and
                // requireNonNull throws if no provider matches; a null fix simply leaves the
                // camera where it is.
                val location = manager.getLastKnownLocation(
                    Objects.requireNonNull(
                        manager.getBestProvider(
                            criteria,
                            false
                        )
                    )!!
                )
                if (location != null) {
                    // Both animations aim at the same point and zoom; the second also sets tilt
                    // and bearing to 0.
                    val update =
                        CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), zoomLevel)
                    this.googleMap!!.animateCamera(update)
                    val addr = CameraPosition(
                        LatLng(location.latitude, location.longitude),
                        zoomLevel, 0f, 0f
                    )
                    this.googleMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(addr))
                }
            }

            this.googleMap?.setInfoWindowAdapter(HotelInfoWindowAdapter(layoutInflater))

            this.googleMap?.let { googleMap ->
                googleMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
                    // Turns the tapped pin to the theme colour and, 500 ms later, hides and
                    // reshows its info window so it is redrawn. Returning false keeps the map's
                    // default behaviour of centring on the marker and opening its info window.
                    override fun onMarkerClick(marker: Marker?): Boolean {
                        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this@Nearby, R.drawable.ic_map_marker, DatabaseQueriesKt.getConfig().themeColor)))
                        Handler().postDelayed({
                            marker?.hideInfoWindow()
                            marker?.showInfoWindow()
                            marker?.setIcon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this@Nearby, R.drawable.ic_map_marker, DatabaseQueriesKt.getConfig().themeColor)))
                        }, 500)
                        return false
                    }
                })
            }

            this.googleMap?.let { googleMap ->
                googleMap.setOnInfoWindowCloseListener(object : GoogleMap.OnInfoWindowCloseListener {
                    override fun onInfoWindowClose(marker: Marker?) {
                        // Closing an info window puts the pin back to grey, undoing the highlight
                        // from a tap or list selection.
                        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this@Nearby, R.drawable.ic_map_marker, "A5A4A3")))
                    }
                })
            }

            this.googleMap?.let { googleMap ->
                googleMap.setOnInfoWindowClickListener(object : GoogleMap.OnInfoWindowClickListener {
                    // The snippet's second part is the hotel code; the first hotel with that code
                    // is returned to the caller and the screen closes. If no code matches, nothing
                    // happens.
                    override fun onInfoWindowClick(marker: Marker) {
                        val strings = marker.snippet!!.split("|")
                        for (hotel in nearbyHotels) {
                            if (hotel.hotelCode == strings[1]) {
                                val intent = Intent()
                                intent.putExtra("chosenHotel", hotel)
                                setResult(RESULT_OK, intent)
                                finish()
                                break
                            }
                        }
                    }
                })
            }

        }
    }

    /**
     * Fills the header and list and starts the map request. It runs from onCreate and again after
     * permission is granted, and each run replaces the adapter and listeners.
     */
    fun showSearchDetails() {
        // A missing hotel list shows a notice that closes the screen on dismissal, but the method
        // carries on with empty search criteria.
        if (hotels == null) {
            DialogHelper.createNoticeDialog(
                this,
                true,
                getString(R.string.oops),
                getString(R.string.error_in_booking_process),
                getString(R.string.ok).uppercase(Locale.ENGLISH),
                object : OnDismissListener {
                    override fun onDismiss() {
                        finish()
                    }
                }).show()
        }

        // Each date is shown in three parts, weekday, day of month and short month name, formatted
        // through cid_cod_date.
        findViewById<MHTextView>(R.id.tvCID).text = getString(
            R.string.cid_cod_date,
            ThemeUtils.formatDate(searchCriteria?.checkInDate, "EEE"),
            ThemeUtils.formatDate(searchCriteria?.checkInDate, "dd"),
            ThemeUtils.formatDate(searchCriteria?.checkInDate, "MMM")
        )

        findViewById<MHTextView>(R.id.tvCOD).text = getString(
            R.string.cid_cod_date,
            ThemeUtils.formatDate(searchCriteria?.checkOutDate, "EEE"),
            ThemeUtils.formatDate(searchCriteria?.checkOutDate, "dd"),
            ThemeUtils.formatDate(searchCriteria?.checkOutDate, "MMM")
        )

        val cid = searchCriteria?.checkInDate
        val cod = searchCriteria?.checkOutDate
        var diff: Long = 0

        if (cid != null && cod != null) {
            // Difference in milliseconds, later turned into whole nights.
            diff = cod.time - cid.time
        }

        // Rounded to the nearest day, so a 47-hour stay over a clock change counts as 2 nights. If
        // either date is missing, diff stays 0 and 0 nights are shown.
        val nights = Math.round(diff / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()

        findViewById<MHTextView>(R.id.tvNights).text = getString(R.string.nights_count, nights)

        // The guest counts come from the combined criteria and are passed to the format string as
        // they are, even when null.
        findViewById<MHTextView>(R.id.tvAdults).text = getString(R.string.adults_count, searchCriteria?.numOfAdults)

        findViewById<MHTextView>(R.id.tvChildren).text = getString(R.string.child_count, searchCriteria?.numOfChildren)

        // Defaults to kilometres when the preference is missing.
        PrefsHelper.getInstance()?.let { prefs ->
            useKilometers = prefs.getBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true)!!
        }

        // Tells the user the search radius: 5000 km shows as "5000.00" with "KM", otherwise 5000 /
        // 1.609 ≈ 3107.52 with "M". String.format uses the default locale, so the decimal mark can
        // be a comma.
        findViewById<MHTextView>(R.id.tvNotice).text = if (useKilometers) {
            val limit = 5000.0
            val limitText = try {
                String.format("%.02f", limit)
            } catch (e: Exception) {
                e.printStackTrace()
                limit.toString()
            }
            getString(
                R.string.nearby_hotels_in_approximately,
                limitText,
                "KM"
            )
        } else {
            val limit = (5000f / 1.609).toFloat().toDouble()
            val limitText = try {
                String.format("%.02f", limit)
            } catch (e: Exception) {
                e.printStackTrace()
                limit.toString()
            }
            getString(
                R.string.nearby_hotels_in_approximately,
                limitText,
                "M"
            )
        }

        // A picked card highlights the pin at the same index, opens its info window and centres
        // the map on it, then redraws the window 500 ms later as the marker click does.
        hotelAdapter = NearbyHotelAdapter(nearbyHotels,this ,object : OnPickListener {
            override fun onPicked(position: Int) {
                markers[position].showInfoWindow()
                markers[position].setIcon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this@Nearby, R.drawable.ic_map_marker, DatabaseQueriesKt.getConfig().themeColor)))
                val update =  CameraUpdateFactory.newLatLngZoom(markers[position].position, zoomLevel)
                googleMap?.animateCamera(update)
                Handler().postDelayed({
                    markers[position].hideInfoWindow()
                    markers[position].showInfoWindow()
                    markers[position].setIcon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this@Nearby, R.drawable.ic_map_marker, DatabaseQueriesKt.getConfig().themeColor)))
                }, 500)
            }
        })

        findViewById<RecyclerView>(R.id.rvHotels).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvHotels).adapter = hotelAdapter
        // SnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling listener,
        // so any existing one is cleared first.
        findViewById<RecyclerView>(R.id.rvHotels).onFlingListener = null
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvHotels))
        findViewById<RecyclerView>(R.id.rvHotels).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // When scrolling settles, the snapped card's position becomes the selection and its
            // pin is highlighted and centred, just as for a tap.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager
                var position = RecyclerView.NO_POSITION
                if (layoutManager != null) {
                    val snapView = snapHelper.findSnapView(layoutManager)
                    if (snapView != null) {
                        position = layoutManager.getPosition(snapView)
                    }
                }
                if (selectedIndex != position) {
                    selectedIndex = position
                    markers[position].showInfoWindow()
                    markers[position].setIcon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this@Nearby, R.drawable.ic_map_marker, DatabaseQueriesKt.getConfig().themeColor)))
                    val update =  CameraUpdateFactory.newLatLngZoom(markers[position].position, zoomLevel)
                    googleMap?.animateCamera(update)
                    // Hide and show the info window again so it is redrawn
                    Handler().postDelayed({
                        markers[position].hideInfoWindow()
                        markers[position].showInfoWindow()
                        markers[position].setIcon(BitmapDescriptorFactory.fromBitmap(ThemeUtils.createMarkerBitmap(this@Nearby, R.drawable.ic_map_marker, DatabaseQueriesKt.getConfig().themeColor)))
                    }, 500)
                }
            }
        })

        // Asks for the map asynchronously; onMapReady runs when it is ready. The cast assumes the
        // R.id.map fragment is a SupportMapFragment.
        val mapFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.map)
        (mapFragment as SupportMapFragment).getMapAsync(this)

        // Clips the container's children to its outline, such as rounded corners.
        findViewById<View>(R.id.llNearbyContainer).clipToOutline = true

        findViewById<View>(R.id.ivBack).setOnClickListener(clickListener)
        findViewById<View>(R.id.ivHome).setOnClickListener(clickListener)
    }

    /**
     * Returns at once when fine location is held; otherwise it explains the need in a dialog and
     * only asks for fine and coarse location, with request code 5000, after the user presses OK.
     */
    private fun requestLocationPermission() {
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            return
        }
        val alertDialogBuilder = AlertDialog.Builder(this)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setTitle(R.string.title_location_permission)
        alertDialog.setMessage(
            this.getString(R.string.text_location_permission)
        )
        alertDialog.setButton(
            AlertDialog.BUTTON_NEUTRAL, this.getString(R.string.ok)
        ) { dialog, _ ->
            dialog.dismiss()

            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 5000
            )
        }
        alertDialog.show()
    }

    /**
     * Handles only request code 5000. Any granted permission re-requests the map and rebuilds the
     * details; a denial shows a dialog that closes the screen.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            5000 -> {
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {


                    // Either fine or coarse must be granted here.
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {

                        return
                    }
                    // showSearchDetails also calls getMapAsync, so onMapReady can run twice; it
                    // clears its markers and list each time, so the result is the same.
                    val mapFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.map)
                    (mapFragment as SupportMapFragment).getMapAsync(this)
                    showSearchDetails()
                } else {


                    // Without location the screen cannot list nearby hotels, so the only button
                    // closes it.
                    val alertDialogBuilder = AlertDialog.Builder(this)
                    val alertDialog = alertDialogBuilder.create()
                    alertDialog.setTitle(R.string.title_location_permission_not_granted)
                    alertDialog.setMessage(
                        this.getString(R.string.text_location_permission_not_granted)
                    )
                    alertDialog.setButton(
                        AlertDialog.BUTTON_NEUTRAL, this.getString(R.string.ok)
                    ) { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    }
                    alertDialog.show()
                }
            }
        }
    }


    /**
     * Fills the default info window from the "name|thumbnail" title and the "address|code" snippet built
     * in onMapReady.
     */
    class HotelInfoWindowAdapter(private val layoutInflater: LayoutInflater) :
        GoogleMap.InfoWindowAdapter {

        /**
         * Fills only the contents of the info window; since getInfoWindow returns null, the map
         * draws its default frame around this view.
         */
        override fun getInfoContents(marker: Marker): View {
            // Inflated without a parent, so the map sizes the view itself.
            val view = layoutInflater.inflate(R.layout.custom_info_contents, null)

            (view.findViewById<View>(R.id.tvInfoWindowTitle) as TextView).text = marker.title!!.split("|")[0]
            (view.findViewById<View>(R.id.tvInfoWindowSnippet) as TextView).text = marker.snippet!!.split("|")[0]

            // The second part of the title, the hotel's thumbnail, is loaded by Picasso as the image. A blank
            // part keeps the layout's own image.
            if (marker.title!!.split("|")[1].isNotBlank()) {
                // The load is asynchronous and the map draws the info window as an image, so the
                // photo only shows once the window is drawn again, which the 500 ms hide-and-show
                // in the click, pick and scroll handlers does. The bg drawable stands in while
                // loading and on failure.
                Picasso.get().load(marker.title!!.split("|")[1])
                    .placeholder(R.drawable.bg)
                    .error(R.drawable.bg)
                    .resize(200, 200)
                    .into(view.findViewById<View>(R.id.ivHotelImage) as ImageView)
            }

            return view
        }

        /**
         * Returning null keeps the default info window frame and asks getInfoContents for the
         * inside.
         */
        override fun getInfoWindow(marker: Marker?): View? {
            return null
        }


    }
}
