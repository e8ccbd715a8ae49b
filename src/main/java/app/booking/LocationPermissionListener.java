/*
 * Dialog button handler on the all-hotels screen. It dismisses the dialog first, then asks for
 * both fine and coarse location permissions with request code 5000, which the activity's
 * permission-result callback receives.
 */
package app.booking;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.zalbevo.timehotels.AllHotelList;

public final class LocationPermissionListener implements DialogInterface.OnClickListener {
    public final AllHotelList list;

    public LocationPermissionListener(AllHotelList allHotelList) {
        this.list = allHotelList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(this.list, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 5000);
    }
}
