/*
 * Shows every hotel in a vertical list and adds, to each hotel with coordinates, its distance from
 * the device's last known GPS fix, in kilometres or miles according to a stored preference.
 * onCreate loads the hotels, reads the unit preference, checks location permission (showing a
 * dialog that requests fine location when neither location permission is held) and binds the
 * adapter. It then clears and refills the same hotels list object in place, sorts it with
 * YCoordinateComparator and refreshes the adapter. onRequestPermissionsResult closes the screen on
 * denial, or recreates it so onCreate runs again with the grant.
 */
package com.zalbevo.timehotels

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.adapters.AllHotelListAdapter
import app.model.HotelModel
import app.booking.network.PrefsHelper
import app.booking.network.DatabaseQueriesKt.getHotels
import app.booking.network.ThemeUtils.restartToMain
import app.booking.HotelListClickListener
import app.booking.YCoordinateComparator
import com.zalbevo.timehotels.widgets.MHImageView

class AllHotelList : AppCompatActivity() {

    private var hotelAdapter: AllHotelListAdapter? = null
    private var lastLocation: Location? = null
    @JvmField var hotels = ArrayList<HotelModel>()
    /**
     * True shows distances in kilometres and false in miles; it stays true when no preference
     * helper is available.
     */
    private var distanceInKm = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.all_hotel_list)

        hotels = getHotels("")
        hotelAdapter = AllHotelListAdapter(this, hotels, HotelListClickListener(this))

        PrefsHelper.getInstance()?.let {
            // A missing stored value falls back to kilometres; the !! relies on getBoolean
            // returning non-null.
            distanceInKm = it.getBoolean("SP_DISTANCE_UNIT_IS_KILOMETERS", true)!!
        }
        // Either a fine or a coarse grant is enough to try reading a fix, but the fix is always
        // asked of the "gps" provider.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {

            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // This is null when the provider has no cached fix; hotels with coordinates then fail
            // at lastLocation!! below and end up in the group without distances.
            lastLocation = locationManager.getLastKnownLocation("gps")


        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED
        ) {
            // This branch runs whenever neither location permission is held, because the first
            // branch already covers a coarse-only grant; request code 5000 is matched in
            // onRequestPermissionsResult.
            val alertDialog = AlertDialog.Builder(this).create()

            alertDialog.setTitle(R.string.title_location_permission)
            alertDialog.setMessage(getString(R.string.text_location_permission))
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.ok),
                DialogInterface.OnClickListener { _, _ ->
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        5000
                    )
                })

            alertDialog.show()
        }


        val llm = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvHotels).layoutManager = llm
        findViewById<RecyclerView>(R.id.rvHotels).itemAnimator = DefaultItemAnimator()
        findViewById<RecyclerView>(R.id.rvHotels).adapter = hotelAdapter
        // This first refresh shows the list exactly as loaded, before the distance pass below
        // rebuilds it.
        hotelAdapter!!.notifyDataSetChanged()

        findViewById<MHImageView>(R.id.ivBack).setOnClickListener(navClickListener)
        findViewById<MHImageView>(R.id.ivHome).setOnClickListener(navClickListener)

        // The list passed to the adapter is emptied here so that it can be refilled in place from
        // a fresh load.
        hotels.clear()

        val allHotels = getHotels("")
        val hotelsWithoutCoordinates = ArrayList<HotelModel>()

        for (hotel in allHotels) {
            try {

                // A hotel counts as located only when both coordinate strings are non-blank.
                val locationAvailable =
                    !(hotel.latitude.isNullOrBlank() || hotel.longitude.isNullOrBlank())
                if (locationAvailable) {

                    // When lastLocation is null (no permission or no fix), this throws and the
                    // catch below files the hotel as unlocated.
                    val userLat: Double = lastLocation!!.latitude
                    val userLng: Double = lastLocation!!.longitude

                    // A non-numeric coordinate throws NumberFormatException here, which is also
                    // caught below.
                    val hotelLat: Double = hotel.latitude!!.toDouble()
                    val hotelLng: Double = hotel.longitude!!.toDouble()

                    val results = FloatArray(1)
                    Location.distanceBetween(userLat, userLng, hotelLat, hotelLng, results)
                    // A distance of exactly 0 puts the hotel in neither list, so it is dropped.
                    // For example, 2500 m becomes 2.5 km, or 2500 / 1000 / 1.609 ≈ 1.554 miles.
                    if (results[0] > 0) {
                        // Metres to kilometres, or to miles
                        hotel.distance = if (distanceInKm) {
                            (results[0] / 1000)
                        } else {
                            (results[0] / 1000 / 1.609).toFloat()

                        }
                        hotels.add(hotel)
                    }

                } else {
                    hotelsWithoutCoordinates.add(hotel)
                }
            } catch (e: Exception) {
                // Any failure while computing the distance keeps the hotel visible without a
                // distance and reports the exception to Crashlytics.
                hotelsWithoutCoordinates.add(hotel)
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Hotels without a usable distance are appended after the located ones, before sorting.
        for (h in hotelsWithoutCoordinates) {
            hotels.add(h)
        }

        // Sorting is skipped for zero or one item; the final order is whatever
        // YCoordinateComparator defines.
        if (hotels.size > 1) {
            hotels.sortWith(YCoordinateComparator())
        }

        hotelAdapter?.notifyDataSetChanged()

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // 5000 matches the request code used by the permission dialog in onCreate.
        if (requestCode == 5000) {
            // An empty result, as when the request is interrupted, is treated as a denial; the
            // dialog's button closes this screen.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                val alertDialog = AlertDialog.Builder(this).create()

                alertDialog.setTitle(R.string.title_location_permission_not_granted)
                alertDialog.setMessage(getString(R.string.text_location_permission_not_granted))
                alertDialog.setButton(
                    DialogInterface.BUTTON_NEUTRAL,
                    getString(R.string.ok),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                        finish()
                    })

                alertDialog.show()

            } else {
                // The fix is read only when both permissions are granted, yet recreate below runs
                // in either case.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    val locationManager =
                        getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    lastLocation = locationManager.getLastKnownLocation("gps")
                }
                // The list and its distances are built in onCreate, so it runs again with the grant.
                recreate()
            }
        }
    }

    /**
     * The property is initialised when the activity is constructed, so it is already non-null when
     * onCreate attaches it. Back closes this screen, and home calls restartToMain.
     */
    private val navClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.ivBack -> finish()
            R.id.ivHome -> restartToMain(this)
        }
    }

}
