/*
 * Shows one tab of bookings, past or future as showPast picks, in a RecyclerView, or a formatted
 * no-bookings message when the chosen list is null or empty. The companion newInstance sets both
 * the fields and the arguments, and onCreate reloads the fields from the arguments. onCreateView
 * then picks the list and wires up the adapter, so the fields must be in place before the view is
 * made. bookingsAdapter stays null when the chosen list is empty, so callers that reach it through
 * the pager, as BookingUpdateListener does, must allow for null.
 */
package app.bookings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.MyBookingsAdapter
import app.listener.OnBookingActionListener
import app.booking.model.BookingModel
import com.zalbevo.timehotels.R

/**
 * Values are fields set by newInstance, which also keeps showPast and both lists in the arguments.
 * A fragment the framework recreates through the empty constructor takes them back from there, and
 * its own context as ctx; its callback stays null.
 */
class MyBookingsFragment : Fragment() {
    
    /**
     * Picks which of the two lists this fragment shows; the other list is never given to the
     * adapter.
     */
    var showPast: Boolean = false
    var pastBookings: ArrayList<BookingModel>? = null
    var futureBookings: ArrayList<BookingModel>? = null
    var ctx: Context? = null
    var rootView: ViewGroup? = null
    /**
     * Passed to the adapter in onCreateView; only newInstance sets it, so a fragment the framework
     * recreates passes null.
     */
    var callback: OnBookingActionListener? = null
    /**
     * Public so that code outside, reaching this fragment through the pager, can call
     * notifyDataSetChanged after changing a booking in the list it holds.
     */
    var bookingsAdapter: MyBookingsAdapter? = null
    var recyclerView: RecyclerView? = null
    var noBookingsView: TextView? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This overwrites fields that newInstance already set with the same values; a recreated
        // fragment gets them only here. A key stored as null comes back null, which onCreateView
        // treats like an empty list.
        arguments?.let {
            showPast = it.getBoolean("showPast")
            pastBookings = it.getParcelableArrayList("pastBookings")
            futureBookings = it.getParcelableArrayList("futureBookings")
        }
        // Keeps the context given to newInstance when there is one, and otherwise uses the context
        // the fragment is attached to.
        if (ctx == null) ctx = context
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.my_bookings_fragment, container, false) as ViewGroup
        rootView = view
        recyclerView = rootView!!.findViewById(R.id.rvMyBookings)
        noBookingsView = rootView!!.findViewById(R.id.tvNoBookings)
        if(showPast) {
            // Only a non-empty list gets an adapter: a list of 3 shows 3 rows and hides the
            // message, while 0 rows or null leaves bookingsAdapter null.
            if(pastBookings != null && pastBookings!!.size > 0) {
                // The future slot is null, so the adapter receives only past bookings.
                bookingsAdapter = MyBookingsAdapter(ctx, showPast, pastBookings!!, null, callback)
                val layoutManager = LinearLayoutManager(ctx)
                recyclerView?.layoutManager = layoutManager
                recyclerView?.itemAnimator = DefaultItemAnimator()
                recyclerView?.adapter = bookingsAdapter
                noBookingsView?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            } else {
                // The literal word past fills the format argument of no_bookings.
                noBookingsView?.text = getString(R.string.no_bookings, "past")
                noBookingsView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }

        } else {
            if(futureBookings != null && futureBookings!!.size > 0) {
                // Mirrors the past branch with the two list slots swapped.
                bookingsAdapter = MyBookingsAdapter(ctx, showPast, null, futureBookings!!, callback)
                val layoutManager = LinearLayoutManager(ctx)
                recyclerView?.layoutManager = layoutManager
                recyclerView?.itemAnimator = DefaultItemAnimator()
                recyclerView?.adapter = bookingsAdapter
                noBookingsView?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            } else {
                // The literal word future fills the same format argument.
                noBookingsView?.text = getString(R.string.no_bookings, "future")
                noBookingsView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
    }
    
    companion object {
        /**
         * Lets Java code call newInstance on the class itself.
         */
        @JvmStatic
        fun newInstance(ctx: Context, showPast: Boolean, pastBookings: ArrayList<BookingModel>?, futureBookings: ArrayList<BookingModel>?, callback: OnBookingActionListener) : MyBookingsFragment {
            val fragment = MyBookingsFragment()
            fragment.ctx = ctx
            fragment.showPast = showPast
            fragment.pastBookings = pastBookings
            fragment.futureBookings = futureBookings
            fragment.callback = callback
            // The arguments survive when the framework rebuilds the fragment, but the fields do
            // not; ctx and callback are not saved in them.
            fragment.arguments = Bundle().apply {
                putBoolean("showPast", showPast)
                putParcelableArrayList("pastBookings", pastBookings)
                putParcelableArrayList("futureBookings", futureBookings)
            }
            return fragment
        }
    }
}
