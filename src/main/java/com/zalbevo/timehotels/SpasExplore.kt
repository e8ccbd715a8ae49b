/*
 * Lists the spas passed in the launching intent in a vertical RecyclerView headed by the "title"
 * extra, and gives SpaClickHandler the same list to act on item taps. Without extras the activity
 * finishes, though the back listener is still attached afterwards.
 */
package com.zalbevo.timehotels

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.ViewIds
import app.booking.SpaClickHandler
import app.booking.SpasExploreCloseListener
import app.ui.adapters.SpasExploreAdapter
import app.model.SpaModel
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHTextView

class SpasExplore : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.spas_explore)
        val intent = intent
        if (intent.extras != null) {
            findViewById<MHTextView>(ViewIds.tvTitle).text = intent.extras!!.getString("title", "")
            // The cast is unchecked on the element type, so the sender must put the list in as a
            // Serializable ArrayList of SpaModel.
            val data = intent.extras!!.getSerializable("data") as ArrayList<SpaModel>
            val handler = SpaClickHandler(this, data)
            val adapter = SpasExploreAdapter(data, this, handler)
            findViewById<RecyclerView>(ViewIds.rvData).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(ViewIds.rvData).adapter = adapter
            adapter.notifyDataSetChanged()
        } else
            finish()
        findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(SpasExploreCloseListener(this))
    }

}
