/*
 * Shows a settings menu as a vertical list of icon-and-label rows over a full-screen background
 * picture, and opens another screen when a row is tapped. onCreateView inflates the layout, keeps
 * the list and loads the background through Fresco. onActivityCreated then gives the list a linear
 * layout manager, and onResume attaches a new adapter. The adapter reads the fragment's items list
 * and maps each tapped row's position to the screen it starts, so the order of items must match
 * the position branches in the click handler.
 */
package com.zalrivik.v3.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.zalrivik.R
import com.zalrivik.v3.activities.AboutActivity
import com.zalrivik.v3.activities.AddDeviceGuideActivity
import com.zalrivik.v3.activities.MyProfileSettingsActivity
import com.zalrivik.v3.activities.SupportActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.RecyclerViewSpacesItemDecoration

class SettingsFragment : PageFragment() {

    /**
     * Assigned in onCreateView, which runs before onActivityCreated and onResume read it.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Row order is significant: index 0 to 4 selects the matching branch in the adapter's click
     * handler.
     */
    private var items: List<Item> = listOf(
        Item(R.drawable.more_icon_myprofile, R.string.menu_my_profile),
        Item(R.drawable.more_icon_productmanual, R.string.product_manual_navigation),
        Item(R.drawable.more_icon_support, R.string.menu_get_support),
        Item(R.drawable.more_icon_libratonefamily, R.string.menu_zalrivik_family),
        Item(R.drawable.more_icon_about, R.string.menu_about)
    )

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onResume() {
        super.onResume()
        // A new adapter on every resume rebinds all rows each time the page comes back to the
        // foreground.
        recyclerView.adapter = SettingsAdapter(activity)
        hideIme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        UI.updateTopPaddingOrMargin(view)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(10, 0, 24, 24))

        // Long screens get the tall background, others the 1080 one, resized to the display
        val ivBg = view.findViewById<SimpleDraweeView>(R.id.iv_bg)
        val width = UI.displayWidthInPx()
        val height = UI.displayHeightInPx()
        // For a 1080x2340 display the ratio is about 2.17, above 1.8, so the long image is used;
        // 1080x1920 gives about 1.78 and picks the 1080 image.
        val scale = 1f * height / width
        val bgResId = if (scale > 1.8) R.drawable.setting_bg_long else R.drawable.setting_bg_1080
        // ResizeOptions asks Fresco to decode the resource at about display size rather than at
        // its full stored size.
        val request = ImageRequestBuilder.newBuilderWithResourceId(bgResId).setResizeOptions(ResizeOptions(width, height)).build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(ivBg.controller)
            .setImageRequest(request)
            .build()
        ivBg.controller = controller
        return view
    }

    /**
     * Both fields hold Android resource ids; a drawable for the icon and a string for the label.
     */
    data class Item(
        val iconId: Int = 0,
        val nameId: Int = 0
    )

    /**
     * Inner so it can read the fragment's items and call its getString, resources and
     * startActivity.
     */
    inner class SettingsAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Built in init from the context given to the constructor, which is the fragment's
         * activity.
         */
        private val mLayoutInflater: LayoutInflater
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = mLayoutInflater.inflate(R.layout.listview_settings_item, parent, false)
            val holder = ItemHolder(view)
            holder.ivIcon = view.findViewById(R.id.ivIcon)
            holder.tvName = view.findViewById(R.id.tvName)
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The cast holds because onCreateViewHolder only ever returns ItemHolder.
            val settingHolder = holder as ItemHolder
            settingHolder.ivIcon?.setImageResource(item.iconId)
            settingHolder.tvName?.text = getString(item.nameId)
            settingHolder.itemView.setOnClickListener {
                // The position is captured when the row is bound, not read again at click time.
                when (position) {
                    // The profile screen opens only when Common.shouldLogin returns false;
                    // otherwise this branch starts nothing itself.
                    0 -> if (!Common.shouldLogin(activity)) {
                        startActivity(Intent(activity, MyProfileSettingsActivity::class.java))
                    }
                    1 -> {
                        val intent = Intent().apply {
                            // activity!! throws if the fragment is no longer attached when the row
                            // is tapped.
                            setClass(activity!!, AddDeviceGuideActivity::class.java)
                            // This screen receives IGNORE_DEVICE_EVENT plus a bundle with
                            // manualguide set to true.
                            putExtra("IGNORE_DEVICE_EVENT", true)
                            val extras = Bundle().apply {
                                putBoolean("manualguide", true)
                            }
                            putExtras(extras)
                        }
                        startActivity(intent)
                    }
                    2 -> {
                        val supportIntent = Intent(activity, SupportActivity::class.java).apply {
                            putExtra("extra", false)
                        }
                        startActivity(supportIntent)
                    }
                    3 -> {
                        val webPageIntent = Intent(activity, WebPageDisplayActivity::class.java).apply {
                            // The region reported by SCManager decides which of the two addresses
                            // the web page screen loads.
                            if (SCManager.getInstance().isInChina) {
                                putExtra("source_url", "https://www.brand-cn.example")
                            } else {
                                putExtra("source_url", "https://www.brand-home.example")
                            }
                            putExtra("back_homepage", true)
                            putExtra("title_info", resources.getString(R.string.menu_zalrivik_family))
                            putExtra("close_enable", true)
                        }
                        startActivity(webPageIntent)
                    }
                    4 -> startActivity(Intent(activity, AboutActivity::class.java))
                    else -> {
                        val name = getString(item.nameId)
                        ToastHelper.showToast(activity, name, null)
                    }
                }
            }
        }

        /**
         * The count follows items, so adding a row also needs a matching click branch.
         */
        override fun getItemCount() = items.size

        init {
            mLayoutInflater = LayoutInflater.from(context)
        }
    }

    private class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views start null and are filled in by onCreateViewHolder, hence the safe calls when
         * binding.
         */
        var ivIcon: ImageView? = null
        var tvName: TextView? = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }
}
