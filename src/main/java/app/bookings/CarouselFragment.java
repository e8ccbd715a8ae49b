/*
 * Shows one carousel entry as a fragment. The caller sets item and clickListener through the
 * public fields. onCreateView then inflates the entry layout, fills its icon and title from item,
 * and passes taps on the container to clickListener.
 */
package app.bookings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalbevo.timehotels.R;

import app.listener.OnCarouselItemClickListener;
import app.model.LabeledValue;

public class CarouselFragment extends Fragment {

    public LabeledValue item = null;
    public OnCarouselItemClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as adding items to the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the carousel item layout holding an icon and a title.
        ViewGroup rootView = (ViewGroup) inflater
                .inflate(R.layout.carousel_item, container, false);
        // Without an item, the layout comes back unfilled and with no click handler. The item's
        // priority field is used as the drawable resource id.
        if(item != null) {
            ((ImageView) rootView.findViewById(R.id.ivCarouselItemIcon))
                    .setImageDrawable(requireContext().getDrawable(item.priority));
            ((TextView) rootView.findViewById(R.id.tvCarouselItemTitle)).setText(item.label);
            ((LinearLayout) rootView.findViewById(R.id.llCarouselItemContainer)).setOnClickListener(v->{clickListener.onCarouselItemClicked();});
        }
        return rootView;
    }
}
