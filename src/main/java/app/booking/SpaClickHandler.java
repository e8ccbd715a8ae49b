/*
 * Opens SingleSpa for a tapped spa. It takes the item at that position from the list captured at
 * construction and passes it as the "spa" extra. Each item must be Parcelable, or the cast throws.
 */
package app.booking;

import app.listener.OnSpaClickListener;

import android.content.Intent;
import android.os.Parcelable;

import com.zalbevo.timehotels.SingleSpa;
import com.zalbevo.timehotels.SpasExplore;

import java.util.ArrayList;

public final class SpaClickHandler implements OnSpaClickListener {
    public final SpasExplore spasExplore;
    public final ArrayList spas;

    public SpaClickHandler(SpasExplore spasExplore, ArrayList spas) {
        this.spasExplore = spasExplore;
        this.spas = spas;
    }

    @Override
    public void onSpaClicked(int listPosition) {
        Intent intent = new Intent(spasExplore, SingleSpa.class);
        intent.putExtra("spa", (Parcelable) this.spas.get(listPosition));
        spasExplore.startActivity(intent);
    }
}
