/*
 * Shows a titled, vertical list of meeting and event entries handed over in the launching intent.
 * The "title" extra becomes the header, and the "data" list is shared by the adapter and by
 * MeetingEventSelectListener, so both read the same items. Without extras the screen finishes
 * immediately.
 */
package com.zalbevo.timehotels

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.booking.FinishOnClickListener
import app.booking.MeetingEventSelectListener
import app.booking.ViewIds
import app.ui.adapters.MeetingsEventsAdapter
import app.model.MeetingEventModel
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHTextView
import androidx.appcompat.app.AppCompatActivity

class MeetingsEvents : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.meetings_events)

        if (intent.extras != null) {
            findViewById<MHTextView>(ViewIds.tvTitle).text = intent.extras!!.getString("title", "")
            // The "data" extra must be a serialized ArrayList of MeetingEventModel. A missing or
            // differently typed value makes this cast throw.
            val eventsData = intent.extras!!.getSerializable("data") as ArrayList<MeetingEventModel>
            val adapter = MeetingsEventsAdapter(eventsData, this, MeetingEventSelectListener(this, eventsData))
            findViewById<RecyclerView>(ViewIds.rvData).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            findViewById<RecyclerView>(ViewIds.rvData).adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            // finish() doesn't return, so the back-icon listener below is still attached.
            finish()
        }

        findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(FinishOnClickListener(this))
    }
}
