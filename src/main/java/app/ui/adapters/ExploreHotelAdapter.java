/*
 * Builds a hotel detail list whose first row describes the hotel and whose other rows list explore
 * sections, one per ExploreHotelModel. Row 0 renders the hotel's HTML overview with a four-line
 * collapse toggle and shows contact and social cards that open the dialer, a map, a mail chooser
 * or a web link. Later rows show a section title and report taps to the listener. getItemViewType
 * returns the position itself, so onCreateViewHolder picks the description layout for type 0 and
 * the title layout for every other type, and item k sits at position k + 1.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnExploreItemClickListener;
import app.model.ExploreHotelModel;
import app.model.HotelModel;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Locale;

public class ExploreHotelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ExploreHotelModel> items;
    public final OnExploreItemClickListener listener;
    /**
     * Used both to start the intents fired from the description row and to load the section
     * backgrounds.
     */
    public final Context context;
    /**
     * Supplies everything shown on row 0; its fields are read at bind time, and networks must not
     * be null because the loop calls size() on it.
     */
    public final HotelModel hotel;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the only one whose view type is 0, so the holder here is always a
        // DescriptionViewHolder and the cast holds.
        if (position == 0) {
            DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
            // API 24 and later take a mode flag, where FROM_HTML_MODE_COMPACT separates block
            // elements with single line breaks; older releases use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionViewHolder.description.setText(Html.fromHtml(hotel.overview, Html.FROM_HTML_MODE_COMPACT));
            } else {
                descriptionViewHolder.description.setText(Html.fromHtml(hotel.overview));
            }

            descriptionViewHolder.toggleArrow.setOnClickListener(v -> {
                // The collapsed state is recognised only by a max of exactly four lines; any other
                // value counts as expanded, so a tap collapses it, and the arrow rotation of 180
                // or 0 mirrors the state.
                if (descriptionViewHolder.description.getMaxLines() == 4) {
                    descriptionViewHolder.description.setMaxLines(Integer.MAX_VALUE);
                    descriptionViewHolder.toggleArrow.setRotation(180);
                } else {
                    descriptionViewHolder.description.setMaxLines(4);
                    descriptionViewHolder.toggleArrow.setRotation(0);
                }
            });

            // Each contact card is made visible only when its field is non-empty; none of these
            // branches hides a card.
            if (!TextUtils.isEmpty(hotel.tel)) {
                descriptionViewHolder.phoneCard.setVisibility(View.VISIBLE);
                descriptionViewHolder.phoneCard.setOnClickListener(v -> {
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:" + hotel.tel));
                    context.startActivity(i);
                });
            }

            if (!TextUtils.isEmpty(hotel.latitude) && !TextUtils.isEmpty(hotel.longitude)) {
                descriptionViewHolder.locationCard.setVisibility(View.VISIBLE);
                descriptionViewHolder.locationCard.setOnClickListener(v -> {
                    // Locale.ENGLISH pins the formatting; latitude "41.7" and longitude "44.8"
                    // give geo:41.7,44.8, which ACTION_VIEW hands to an app registered for geo
                    // URIs.
                    String location = String.format(Locale.ENGLISH, "geo:%s,%s", hotel.latitude, hotel.longitude);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(location));
                    context.startActivity(i);
                });
            }

            if (!TextUtils.isEmpty(hotel.email)) {
                descriptionViewHolder.emailCard.setVisibility(View.VISIBLE);
                descriptionViewHolder.emailCard.setOnClickListener(v -> {
                    // Uri.fromParts encodes the address as the scheme-specific part of a mailto
                    // URI, and ACTION_SENDTO with it targets mail apps, from which the chooser
                    // lets the user pick.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", hotel.email, null));
                    context.startActivity(Intent.createChooser(intent, "Hello"));
                });
            }

            // Names are matched exactly and case-sensitively against five keys; other names are
            // ignored, a null name throws from the string switch, and a later entry with the same
            // name replaces the earlier click handler.
            for (int i = 0; i < hotel.networks.size(); i++) {
                // Copied to a local so each lambda keeps the URL of its own entry, since the
                // changing loop index cannot be captured.
                String url = hotel.networks.get(i).url;

                switch (hotel.networks.get(i).name) {
                    case "instagram":
                        if (!TextUtils.isEmpty(hotel.networks.get(i).url)) {
                            descriptionViewHolder.instagramCard.setVisibility(View.VISIBLE);
                            descriptionViewHolder.instagramCard.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            });
                        }
                        break;

                    case "youtube":
                        if (!TextUtils.isEmpty(hotel.networks.get(i).url)) {
                            descriptionViewHolder.youtubeCard.setVisibility(View.VISIBLE);
                            descriptionViewHolder.youtubeCard.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            });
                        }
                        break;

                    case "facebook":
                        if (!TextUtils.isEmpty(hotel.networks.get(i).url)) {
                            descriptionViewHolder.facebookCard.setVisibility(View.VISIBLE);
                            descriptionViewHolder.facebookCard.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            });
                        }
                        break;

                    case "twitter":
                        if (!TextUtils.isEmpty(hotel.networks.get(i).url)) {
                            descriptionViewHolder.twitterCard.setVisibility(View.VISIBLE);
                            descriptionViewHolder.twitterCard.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            });
                        }
                        break;

                    case "foursquare":
                        if (!TextUtils.isEmpty(hotel.networks.get(i).url)) {
                            descriptionViewHolder.foursquareCard.setVisibility(View.VISIBLE);
                            descriptionViewHolder.foursquareCard.setOnClickListener(v -> {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            });
                        }
                        break;
                }
            }
        } else {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // Position 1 is the first section and gets the top background; position items.size()
            // is the last and gets the bottom background with its divider hidden. The checks are
            // exclusive, so a single section gets only the top background and keeps its divider.
            // With three items, position 1 is top, 3 is bottom and 2 keeps the layout defaults.
            if (position - 1 == 0) {
                sectionViewHolder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.container_top_bg));
            } else if (position == items.size()) {
                sectionViewHolder.container.setBackground(ContextCompat.getDrawable(context, R.drawable.container_bottom_bg));
                sectionViewHolder.divider.setVisibility(View.GONE);
            }

            // Positions are offset by one for the description row, so position - 1 indexes items.
            sectionViewHolder.titleView.setText(items.get(position - 1).name);
            // The listener gets the adapter position, not the item index, together with the item;
            // both come from the bind-time position.
            sectionViewHolder.container.setOnClickListener(v -> listener.onExploreItemClicked(position, items.get(position - 1)));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType equals the position, so only position 0 gets the description layout.
        if (viewType == 0) {
            return new DescriptionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.explore_hotel_description_item, parent, false));
        }
        return new SectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_title_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // One extra row for the description; an empty items list leaves only that row.
        return items.size() + 1;
    }

    // Every position is its own view type, so holders are never reused across positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class DescriptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView description;
        public final ImageView toggleArrow;
        public final CardView phoneCard;
        public final CardView locationCard;
        public final CardView emailCard;
        public final CardView foursquareCard;
        public final CardView facebookCard;
        public final CardView twitterCard;
        public final CardView youtubeCard;
        public final CardView instagramCard;

        public DescriptionViewHolder(@NonNull View itemView) {
            super(itemView);

            description = itemView.findViewById(R.id.tvExploreDescription);
            toggleArrow = itemView.findViewById(R.id.ivToggleArrow);
            phoneCard = itemView.findViewById(R.id.cvPhone);
            locationCard = itemView.findViewById(R.id.cvLocation);
            emailCard = itemView.findViewById(R.id.cvEmail);
            foursquareCard = itemView.findViewById(R.id.cvFoursquare);
            facebookCard = itemView.findViewById(R.id.cvFacebook);
            twitterCard = itemView.findViewById(R.id.cvTwitter);
            youtubeCard = itemView.findViewById(R.id.cvYoutube);
            instagramCard = itemView.findViewById(R.id.cvInstagram);
        }
    }

    /**
     * Row for one explore section; container is the whole row, so a tap anywhere on it counts.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final TextView titleView;
        public final View container;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);

            this.container = itemView;
            this.divider = itemView.findViewById(R.id.vHROne);
            this.titleView = container.findViewById(R.id.tvTitle);
        }
    }

    public ExploreHotelAdapter(Context ctx, ArrayList<ExploreHotelModel> items, HotelModel hotel, OnExploreItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.context = ctx;
        this.hotel = hotel;
    }
}
