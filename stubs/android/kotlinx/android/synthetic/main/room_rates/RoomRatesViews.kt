// Stand-in for the views that the kotlin-android-extensions plugin generated for layout room_rates
// (the plugin is gone in Kotlin 2): each property finds its view by id in the activity, as
// RoomRates.kt reads them.
package kotlinx.android.synthetic.main.room_rates

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zalbevo.timehotels.R

val Activity.tvHotelNameCity: TextView get() = findViewById<TextView>(R.id.tvHotelNameCity)!!
val Activity.vpImages: ViewPager get() = findViewById<ViewPager>(R.id.vpImages)!!
val Activity.vpRates: ViewPager get() = findViewById<ViewPager>(R.id.vpRates)!!
val Activity.tlRates: TabLayout get() = findViewById<TabLayout>(R.id.tlRates)!!
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
val Activity.ivHome: ImageView get() = findViewById<ImageView>(R.id.ivHome)!!
val Activity.tvExplore: TextView get() = findViewById<TextView>(R.id.tvExplore)!!
val Activity.llPagerIndicator: LinearLayout get() = findViewById<LinearLayout>(R.id.llPagerIndicator)!!
