/*
 * Shows a list of service directory entries passed in the intent. The "title" extra fills the
 * header, and a serialized ArrayList of ServiceDirectoryModel under "data" is shown in a vertical
 * RecyclerView. With no extras the activity finishes at once.
 */
package com.zalbevo.timehotels

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.booking.ServiceDirectoryCloseListener
import app.ui.adapters.ServiceDirectoryAdapter
import app.model.ServiceDirectoryModel
import kotlinx.android.synthetic.main.service_directory.*

class ServiceDirectory : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_directory)
        if (intent.extras != null) {
            tvTitle.text = intent.extras!!.getString("title", "")
            // This is an unchecked cast, so the "data" extra must hold an ArrayList of
            // ServiceDirectoryModel.
            val data = intent.extras!!.getSerializable("data") as ArrayList<ServiceDirectoryModel>
            val adapter = ServiceDirectoryAdapter(data, this)
            val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            rvData.layoutManager = layoutManager
            rvData.adapter = adapter
            adapter.notifyDataSetChanged()
        } else {
            finish()
        }
        // Set in both branches, including after finish() has been called.
        ivBack.setOnClickListener(ServiceDirectoryCloseListener(this))
    }
}
