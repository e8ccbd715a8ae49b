/*
 * Lists the attractions passed in the launching intent under the title from the same intent, and
 * closes at once when the intent has no extras. The back button is wired in both cases.
 */
package com.zalbevo.timehotels

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.CityAttractionsCloseListener
import app.ui.adapters.AttractionAdapter
import app.model.Attraction
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHTextView

class CityAttractions : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.city_attractions)

        if (intent.extras != null) {

            findViewById<MHTextView>(R.id.tvTitle).text = intent.extras!!.getString("title", "")

            // The "data" extra must be a serialized ArrayList of Attraction; the cast is
            // unchecked, and a missing extra makes the cast to a non-null type throw.
            val attractions = intent.extras!!.getSerializable("data") as ArrayList<Attraction>
            val attractionAdapter = AttractionAdapter(attractions, this)

            findViewById<RecyclerView>(R.id.rvData).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(R.id.rvData).adapter = attractionAdapter
            attractionAdapter.notifyDataSetChanged()

        } else {
            // finish does not end onCreate, so the back-listener line below still runs on this
            // path.
            finish()
        }

        findViewById<MHImageView>(R.id.ivBack).setOnClickListener(CityAttractionsCloseListener(this))
    }

}
