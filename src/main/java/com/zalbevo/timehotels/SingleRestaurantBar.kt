/*
 * Shows one restaurant or bar passed in the Parcelable "restaurant" extra. onCreate fills in the
 * name, cuisine, hours, dress code, HTML description and an image pager, and shows the phone and
 * email cards only when those fields have text. If the extra is missing or unreadable, a notice
 * dialog is shown and dismissing it closes the screen. The imageUrls list is handed to the pager
 * adapter first and filled afterwards, then the adapter is notified. One shared click listener
 * handles back, home, menu, phone and email, and updatePagerIndicator recolours the dot row that
 * onCreate builds when there are two or more images.
 */
package com.zalbevo.timehotels

import app.booking.SingleRestaurantBarPageListener
import app.booking.ViewIds
import app.ui.adapters.ImagePagerAdapter
import app.dialog.DialogHelper
import app.dialog.ListDialog
import app.listener.OnListItemPickListener
import app.model.RestaurantModel
import app.booking.network.ThemeUtils
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zalbevo.timehotels.widgets.MHConstraintLayout
import com.zalbevo.timehotels.widgets.MHImageView
import com.zalbevo.timehotels.widgets.MHLinearLayout
import com.zalbevo.timehotels.widgets.MHTextView
import java.util.Locale

class SingleRestaurantBar : AppCompatActivity() {
    var restaurant: RestaurantModel? = null
    var imagesAdapter: ImagePagerAdapter? = null
    /**
     * The same list instance is given to ImagePagerAdapter in onCreate and is then changed in
     * place with clear and add, followed by notifyDataSetChanged.
     */
    val imageUrls = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_restaurant_bar)

        // The extra only has to be present here; a value that is not a Parcelable makes
        // getParcelable return null, which the branch below handles.
        if (intent != null && intent.extras != null && intent.extras?.get("restaurant") != null) {
            restaurant = intent.extras?.getParcelable("restaurant")
            if (restaurant == null) {
                val title = getString(R.string.oops)
                val message = getString(R.string.error_restaurant)
                val okLabel = getString(R.string.ok).uppercase(Locale.ENGLISH)

                val noticeDialog = DialogHelper.createNoticeDialog(this, true, title, message, okLabel, null)
                // Finishing on dismiss, not at once, leaves the error readable; the return keeps
                // the rest of onCreate from running with a null restaurant.
                noticeDialog.setOnDismissListener { finish() }
                noticeDialog.show()
                return
            }

            findViewById<MHTextView>(ViewIds.tvRestaurantBarTitle).text = restaurant!!.name
            findViewById<MHTextView>(ViewIds.tvName).text = restaurant!!.name
            findViewById<MHTextView>(ViewIds.tvCuisine).text = restaurant!!.cuisine


            val hours = restaurant!!.hours
            if (!hours.isNullOrEmpty()) {
                // Hours and dress code are formatted into their string templates only when
                // non-empty; otherwise those views keep the text the layout gives them.
                findViewById<MHTextView>(ViewIds.tvOpeningTime).text = getString(R.string.opening_time, hours)
            }

            val dressCode = restaurant!!.dressCode
            if (!dressCode.isNullOrEmpty()) {
                findViewById<MHTextView>(ViewIds.tvDressCode).text = getString(R.string.dress_code, dressCode)
            }

            val tel = restaurant!!.tel
            if (!tel.isNullOrEmpty()) {
                // The cards are switched to VISIBLE only when there is something to dial or mail;
                // the cvTel and cvEmail click branches read these same fields.
                findViewById<CardView>(ViewIds.cvTel).visibility = View.VISIBLE
            }

            val email = restaurant!!.email
            if (!email.isNullOrEmpty()) {
                findViewById<CardView>(ViewIds.cvEmail).visibility = View.VISIBLE
            }

            // The description is HTML loaded with an empty base URL, and the transparent
            // background lets the screen behind show through the WebView.
            findViewById<WebView>(ViewIds.wvDescription).loadDataWithBaseURL("", restaurant!!.description, "text/html", "UTF-8", "")
            findViewById<WebView>(ViewIds.wvDescription).setBackgroundColor(Color.TRANSPARENT)

            imagesAdapter = ImagePagerAdapter(this, imageUrls)
            val vpImages = findViewById<ViewPager>(ViewIds.vpImages)
            vpImages.adapter = imagesAdapter
            // Keeps up to ten pages on each side of the current one alive, so paging back through
            // a gallery does not rebuild them.
            vpImages.offscreenPageLimit = 10
            vpImages.addOnPageChangeListener(SingleRestaurantBarPageListener(this))

            val menus = restaurant?.menus
            // With no menus the Menu text is hidden, since its click branch does nothing for a
            // null or empty list.
            if (menus.isNullOrEmpty()) {
                findViewById<MHTextView>(ViewIds.tvMenu).visibility = View.GONE
            }

            findViewById<MHImageView>(ViewIds.ivBack).setOnClickListener(clickListener)
            findViewById<MHImageView>(ViewIds.ivHome).setOnClickListener(clickListener)
            findViewById<MHTextView>(ViewIds.tvMenu).setOnClickListener(clickListener)
            findViewById<CardView>(ViewIds.cvTel).setOnClickListener(clickListener)
            findViewById<CardView>(ViewIds.cvEmail).setOnClickListener(clickListener)

            // Null or empty URLs are skipped, so there can be fewer pages than images; for
            // example, three images with one blank url give two pages and two dots.
            imageUrls.clear()
            val images = restaurant?.images
            if (!images.isNullOrEmpty()) {
                for (image in images) {
                    val link = image.url
                    if (!link.isNullOrEmpty()) {
                        imageUrls.add(link)
                    }
                }

                // A single image gets no dot row; each dot is 8 dp square with a 5 dp end margin,
                // and the row is cleared first so dots never pile up.
                if (imageUrls.size > 1) {
                    findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).removeAllViews()
                    for (i in 0 until imageUrls.size) {
                        val indicator = ImageView(this)
                        val layoutParams = LinearLayout.LayoutParams(
                            ThemeUtils.dpToPx(8),
                            ThemeUtils.dpToPx(8)
                        )
                        layoutParams.marginEnd = ThemeUtils.dpToPx(5)
                        indicator.layoutParams = layoutParams
                        indicator.setImageDrawable(getDrawable(R.drawable.ic_dot))
                        findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).addView(indicator)
                    }

                    updatePagerIndicator(0)
                }

                imagesAdapter?.notifyDataSetChanged()
            } else {
                findViewById<MHConstraintLayout>(ViewIds.rlImagesContainer).visibility = View.GONE
            }

            // With no dots this loop does nothing; otherwise page 0 is drawn white and the rest
            // gray.
            updatePagerIndicator(0)
        } else {
            val title = getString(R.string.oops)
            val message = getString(R.string.error_restaurant)
            val okLabel = getString(R.string.ok).uppercase(Locale.ENGLISH)

            val noticeDialog = DialogHelper.createNoticeDialog(this, true, title, message, okLabel, null)
            noticeDialog.setOnDismissListener { finish() }
            noticeDialog.show()
        }
    }

    /**
     * Property initialisers run when the activity is constructed, before onCreate, so this
     * listener already exists when onCreate registers it, even though it is declared below.
     */
    val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.ivHome -> ThemeUtils.restartToMain(this)
            R.id.tvMenu -> {
                val menus = restaurant?.menus
                // Exactly one menu opens PDFViewer straight away with its url under
                // "restaurantMenu"; more than one shows a picker instead.
                if (!menus.isNullOrEmpty() && menus.size == 1) {
                    val newIntent = Intent(this, PDFViewer::class.java)
                    newIntent.putExtra("restaurantMenu", menus.first().url)
                    startActivity(newIntent)
                }

                if (!menus.isNullOrEmpty() && menus.size > 1) {
                    val menuTitles = ArrayList<String>()
                    val menuIndices = ArrayList<Int>()
                    // Menus with blank names are left out of the picker, and menuIndices records
                    // each kept menu's position; names ["Lunch", "", "Wine"] give titles ["Lunch",
                    // "Wine"] and indices [0, 2], so picking 1 opens menus[2].
                    for ((index, menu) in menus.withIndex()) {
                        val title = menu.name
                        if (!title.isNullOrBlank()) {
                            menuTitles.add(title)
                            menuIndices.add(index)
                        }
                    }

                    val listDialog = ListDialog(
                        this,
                        getString(R.string.select_menu),
                        menuTitles,
                        1,
                        object : OnListItemPickListener {
                            override fun onListItemPicked(minutes: Int) {
                                val newIntent = Intent(this@SingleRestaurantBar, PDFViewer::class.java)
                                // The picked position is mapped back to its index in
                                // restaurant.menus.
                                newIntent.putExtra("restaurantMenu", restaurant!!.menus!![menuIndices[minutes]].url)
                                startActivity(newIntent)
                            }
                        }
                    )
                    listDialog.show()
                }
            }
            R.id.cvTel -> {
                val intent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                intent.data = Uri.parse("tel:${restaurant!!.tel}")
                startActivity(intent)
            }
            R.id.cvEmail -> {
                // SENDTO with a mailto URI limits the chooser to apps that handle email, and the
                // address is passed as the URI's scheme-specific part.
                val selectorIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", restaurant!!.email, null))
                startActivity(Intent.createChooser(selectorIntent, "Hello"))
            }
        }
    }

    /**
     * Tints the dot at currentPage white and every other dot gray; a currentPage outside 0 until
     * childCount leaves all dots gray, and an empty row is a no-op.
     */
    fun updatePagerIndicator(currentPage: Int) {
        for (i in 0 until findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).childCount) {
            val child = findViewById<MHLinearLayout>(ViewIds.llPagerIndicator).getChildAt(i)
            val indicator = child as ImageView

            if (i == currentPage) {
                indicator.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite))
            } else {
                indicator.setColorFilter(ContextCompat.getColor(this, R.color.colorGray50))
            }
        }
    }
}
