/*
 * Home screen. onCreate registers TokenLogger on the Firebase instance-id task and calls
 * DatabaseQueriesKt.getBenefits. It sets up the carousel pager over carouselItems and shows the
 * signed-in user's first name and photo, or a login label. It then wires one click listener to the
 * navigation tiles. Back needs two presses: the first sets backPressed and shows a toast, the
 * second calls AppExitHelper.exit. Views are memoized by findCachedView.
 */
package com.zalbevo.timehotels;

import app.booking.BookRoomSelectListener;
import app.booking.ViewIds;
import app.ui.adapters.TabPagerAdapter;
import app.dialog.BaseActivity;
import app.model.LabeledValue;
import app.model.UserProfile;
import app.booking.network.DatabaseQueriesKt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.zalbevo.timehotels.widgets.MHButton;
import com.zalbevo.timehotels.widgets.MHConstraintLayout;
import com.zalbevo.timehotels.widgets.MHHomeViewPager;
import com.zalbevo.timehotels.widgets.MHLinearLayout;
import com.zalbevo.timehotels.widgets.MHTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainActivity extends BaseActivity {
    /**
     * Created in onCreate over carouselItems and notified once the book-a-room entry is added.
     */
    public TabPagerAdapter carouselAdapter;
    /**
     * Initialized at declaration so the adapter receives a non-null list before its only entry is
     * added.
     */
    public ArrayList<LabeledValue> carouselItems = new ArrayList<LabeledValue>();
    /**
     * Set by the first back press and not reset in this class, so any later back press exits.
     */
    public boolean backPressed;
    public HashMap viewCache;
    public final View.OnClickListener clickListener;

    @Override
    public void onBackPressed() {
        if (backPressed)
            AppExitHelper.exit(this);
        else {
            backPressed = true;
            Toast.makeText(this, this.getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);

        // Completion is delivered on the main thread to the shared TokenLogger instance.
        Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
        TokenLogger tokenLogger = TokenLogger.instance;
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenLogger);

        DatabaseQueriesKt.getBenefits();
        carouselAdapter = new TabPagerAdapter(getSupportFragmentManager(), this, carouselItems, new BookRoomSelectListener(this));
        ((MHHomeViewPager) this.findCachedView(ViewIds.vpCarousel)).setAnimationEnabled(true);
        ((MHHomeViewPager) this.findCachedView(ViewIds.vpCarousel)).setFadeEnabled(false);
        ((MHHomeViewPager) this.findCachedView(ViewIds.vpCarousel)).setFadeFactor(0.6f);
        // The pager flags are set on the MHHomeViewPager before the adapter is attached; the cache
        // returns that same view cast to ViewPager.
        ViewPager carousel = (ViewPager) this.findCachedView(ViewIds.vpCarousel);

        carousel.setAdapter(carouselAdapter);
        // Login state comes from HotelApp.helper.getUser(), while the name and photo come from
        // DatabaseQueriesKt.getUser(), each read null-guarded separately.
        boolean loggedIn = HotelApp.helper.getUser() != null;
        MHTextView profileView = (MHTextView) this.findCachedView(ViewIds.tvProfile);


        if (loggedIn) {

            UserProfile user = DatabaseQueriesKt.getUser();
            profileView.setText(user != null ? user.firstName : null);

            user = DatabaseQueriesKt.getUser();
            // The photo loads only for a non-null, non-empty URL; Picasso shows ic_user while
            // loading and on error.
            if ((user != null ? user.imageUrl : null) != null) {
                user = DatabaseQueriesKt.getUser();
                if (!TextUtils.isEmpty(user != null ? user.imageUrl : null)) {
                    Picasso picasso = Picasso.get();
                    user = DatabaseQueriesKt.getUser();
                    RequestCreator request = picasso.load(user != null ? user.imageUrl : null);
                    request.placeholder(R.drawable.ic_user);
                    request.error(R.drawable.ic_user);
                    // No callback is passed, so a load failure just leaves the error drawable.
                    request.into((CircleImageView) this.findCachedView(ViewIds.ivUserImage), null);
                }
            }
        } else {
            // A signed-out user sees the login label in place of a name.
            profileView.setText(this.getString(R.string.login));
        }

        ((MHLinearLayout) this.findCachedView(ViewIds.llBookings)).setOnClickListener(clickListener);
        ((MHLinearLayout) this.findCachedView(ViewIds.llExploreHotel)).setOnClickListener(clickListener);
        ((MHLinearLayout) this.findCachedView(ViewIds.llNotifications)).setOnClickListener(clickListener);
        ((MHLinearLayout) this.findCachedView(ViewIds.llSettings)).setOnClickListener(clickListener);
        ((MHConstraintLayout) this.findCachedView(ViewIds.clProfileTab)).setOnClickListener(clickListener);
        ((MHButton) this.findCachedView(ViewIds.btnOnlineCheckIn)).setOnClickListener(clickListener);
        // The sole carousel entry is added after the adapter is attached, so notifyDataSetChanged
        // must follow.
        carouselItems.add(new LabeledValue(getString(R.string.book_a_room), R.drawable.ic_room, ""));

        carouselAdapter.notifyDataSetChanged();
    }

    {
        // Profile and bookings open their screens only for a signed-in user and send everyone else
        // to Login. Check-in, explore, notifications and settings open unconditionally. The user
        // is re-read on each click, so a login after onCreate is picked up.
        this.clickListener = (View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent;
                switch (it.getId()) {
                    case R.id.clProfileTab:
                        intent = HotelApp.helper.getUser() != null ? new Intent(MainActivity.this, Profile.class) : new Intent(MainActivity.this, Login.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case R.id.btnOnlineCheckIn:
                        intent = new Intent(MainActivity.this, OnlineCheckIn.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case R.id.llBookings:
                        intent = HotelApp.helper.getUser() != null ? new Intent(MainActivity.this, MyBookings.class) : new Intent(MainActivity.this, Login.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case R.id.llExploreHotel:
                        intent = new Intent(MainActivity.this, AllHotelList.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case R.id.llNotifications:
                        intent = new Intent(MainActivity.this, Notifications.class);
                        MainActivity.this.startActivity(intent);
                        break;
                    case R.id.llSettings:
                        intent = new Intent(MainActivity.this, Settings.class);
                        MainActivity.this.startActivity(intent);

                }

            }
        });
    }

    /**
     * Same memoization as in HotelList: an id whose lookup returned null is searched again on each
     * call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
