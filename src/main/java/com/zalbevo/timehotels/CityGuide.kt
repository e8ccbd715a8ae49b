/*
 * Shows a sorted list of fixed guide-topic titles for a city whose CityGuideModel and title arrive
 * in the intent. Taps on a title go to CityGuideItemClickListener, which is given the model. The
 * companion's openExploreScreen starts ExploreHotelGeneralData with a title and a text. Without
 * extras the screen finishes, but the rest of onCreate still runs.
 */
package com.zalbevo.timehotels

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.CityGuideCloseListener
import app.booking.CityGuideItemClickListener
import app.ui.adapters.TitleListAdapter
import app.model.CityGuideModel
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHTextView

class CityGuide : AppCompatActivity() {

    private var guideAdapter: TitleListAdapter? = null
    /**
     * The same list object is given to the adapter before it is filled, so the titles added later
     * reach the adapter through this reference.
     */
    private val guideTitles = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.city_guide)

        if (intent.extras != null) {

            findViewById<MHTextView>(R.id.tvTitle).text = intent.extras!!.getString("title", "")
            // A missing "data" parcelable throws at !! instead of closing the screen.
            val cityGuide = intent.extras!!.getParcelable<CityGuideModel>("data")!!

            guideAdapter = TitleListAdapter(
                guideTitles, this,
                CityGuideItemClickListener(this, cityGuide)
            )

            findViewById<RecyclerView>(R.id.rvCityGuideTitles).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(R.id.rvCityGuideTitles).adapter = guideAdapter

        } else {
            finish()
        }

        findViewById<MHImageView>(R.id.ivBack).setOnClickListener(CityGuideCloseListener(this))

        // The titles come from string resources, so the sorted order depends on the active
        // translation; sort uses String's natural order, which compares character codes and is
        // case-sensitive.
        guideTitles.clear()
        guideTitles.add(getString(R.string.local_transport))
        guideTitles.add(getString(R.string.official_language))
        guideTitles.add(getString(R.string.visa_requirements))
        guideTitles.add(getString(R.string.tipping))
        guideTitles.add(getString(R.string.car_hire))
        guideTitles.add(getString(R.string.currency))
        guideTitles.add(getString(R.string.electricity))
        guideTitles.add(getString(R.string.country_code))
        guideTitles.add(getString(R.string.city_code))
        if (guideTitles.size > 1) {
            guideTitles.sort()
        }

        // The safe call is needed because the adapter stays null on the no-extras path.
        guideAdapter?.notifyDataSetChanged()
    }

    companion object {

        @JvmStatic
        fun openExploreScreen(cityGuide: CityGuide, title: String, data: String) {
            val intent = Intent(cityGuide, ExploreHotelGeneralData::class.java)
            intent.putExtra("title", title)
            intent.putExtra("data", data)
            cityGuide.startActivity(intent)
        }
    }
}
