// Stand-in for the views that the kotlin-android-extensions plugin generated for layout
// service_directory (the plugin is gone in Kotlin 2): each property finds its view by id in the
// activity, as ServiceDirectory.kt reads them.
package kotlinx.android.synthetic.main.service_directory

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalbevo.timehotels.R

val Activity.tvTitle: TextView get() = findViewById<TextView>(R.id.tvTitle)!!
val Activity.rvData: RecyclerView get() = findViewById<RecyclerView>(R.id.rvData)!!
val Activity.ivBack: ImageView get() = findViewById<ImageView>(R.id.ivBack)!!
