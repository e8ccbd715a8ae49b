/*
 * Lists restaurants and bars passed in the launching intent as a titled vertical list. The "data"
 * list goes to both the adapter and RestaurantItemClickListener, and the "country" extra, empty
 * when absent, goes to the adapter too. Without extras the screen finishes, and the back icon gets
 * a RestaurantsBarsCloseListener.
 */
package com.zalbevo.timehotels

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.RestaurantItemClickListener
import app.booking.RestaurantsBarsCloseListener
import app.booking.ViewIds
import app.ui.adapters.RestaurantsBarsAdapter
import app.model.RestaurantModel
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHTextView
import androidx.appcompat.app.AppCompatActivity

class RestaurantsBarsExplore : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.restaurants_bars_explore)

        if (intent.extras != null) {
            findViewById<MHTextView>(ViewIds.tvTitle).text = intent.extras!!.getString("title", "")
            // The "data" extra must be a serialized ArrayList of RestaurantModel. A missing or
            // differently typed value makes this cast throw.
            val restaurantsBarsData = intent.extras!!.getSerializable("data") as ArrayList<RestaurantModel>
            val country = intent.extras!!.getString("country", "")

            val adapter = RestaurantsBarsAdapter(restaurantsBarsData, country, this, RestaurantItemClickListener(this, restaurantsBarsData))
            findViewById<RecyclerView>(ViewIds.rvData).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(ViewIds.rvData).adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            // Execution continues after finish(), so the back-icon listener is still set.
            finish()
        }

        findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(RestaurantsBarsCloseListener(this))
    }
}
