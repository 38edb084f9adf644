/*
 * Hosts three child page fragments in one container and shows only the one matching the selected
 * bottom navigation tab, swapping tab icons to match. Each tap goes through the item listener to
 * switchFragment, which hides the old child and shows the new one, and to toggleNavigationIcons.
 * For a signed-in user when Util.isNcn() is false, it fetches a custom config and may download
 * replacement mall tab images, as PNGs through a coroutine or GIFs through GifDownloader. The new
 * images appear only once both the selected and the unselected image are present. onCreateView
 * must run before any other method that touches navigation or fragments, since both are lateinit.
 */
package com.zalrivik.v3.fragments

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.gson.JsonObject
import com.zalrivik.R
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.model.TabbarBtnImageProfile
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.ActionLogManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.loghutils.AppFunctionLogUtil
import com.zalrivik.v3.widget.BackgroundView
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.nio.ByteBuffer
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import pl.droidsonroids.gif.GifDrawable

class MainFragment : PageFragment() {
    private val TAG = "MainFragment"

    /**
     * Index into fragments of the visible child; switchFragment reads it to find the fragment to
     * hide, then overwrites it.
     */
    private var currentIndex = 0
    /**
     * Tab shown when the view is built; it decides which child starts visible and which menu item
     * is selected at the end of onCreateView.
     */
    private var defaultIndex = 0

    var repeatTimes = 0

    private lateinit var fragments: List<PageFragment>
    private lateinit var navigation: BottomNavigationView
    /**
     * Maps the three menu ids to indices 0, 1 and 2, which must match both the fragments list
     * order and the menu item order; returning true marks the item selected, while an unknown id
     * returns false and leaves the selection as it was.
     */
    private val mOnItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        when (item.itemId) {
            R.id.navigation_home -> {
                ActionLogManager.get()?.addEventObjectItem_ClickButton("tab_ss")
                switchFragment(0)
                toggleNavigationIcons(0)
                return@OnItemSelectedListener true
            }
            R.id.navigation_dashboard -> {
                ActionLogManager.get()?.addEventObjectItem_ClickButton("tab_mall")
                switchFragment(1)
                toggleNavigationIcons(1)
                return@OnItemSelectedListener true
            }
            R.id.navigation_notifications -> {
                AppFunctionLogUtil.saveLog(TAG, "start", "switch to user setting", null)
                ActionLogManager.get()?.addEventObjectItem_ClickButton("tab_settings")
                switchFragment(2)
                toggleNavigationIcons(2)
                return@OnItemSelectedListener true
            }
        }
        return@OnItemSelectedListener false
    }
    /**
     * Kept after the config arrives so onGifDownloaded can request the other GIF later.
     */
    private var tableBarProfile_imageLink_selected: String = ""
    private var tableBarProfile_imageLink_unselected: String = ""

    /**
     * A null value means the bundled mall resource is used instead; these are written from an IO
     * coroutine in getPngDrawable as well as from onGifDownloaded.
     */
    internal var drawableMall_selected: Drawable? = null
    internal var drawableMall_unselected: Drawable? = null
    /**
     * Remembers the last highlighted tab so icons that finish downloading later are applied to the
     * current selection, not reset to tab 0.
     */
    internal var iconsIndex = 0

    /**
     * Index 0 and 1 are handled explicitly and any other value highlights the third tab; only the
     * mall item can show a downloaded drawable. If a resource is missing, the exception is logged
     * and icons set before it stay changed.
     */
    internal fun toggleNavigationIcons(index: Int) {
        iconsIndex = index
        try {
            when (index) {
                0 -> {
                    navigation.menu.getItem(0).setIcon(UI.getDrawable(R.drawable.tabbar_btn_home_selected))
                    navigation.menu.getItem(1).setIcon(drawableMall_unselected ?: UI.getDrawable(R.drawable.tabbar_btn_mall_unselected))
                    navigation.menu.getItem(2).setIcon(UI.getDrawable(R.drawable.tabbar_btn_profile_unselected))
                }
                1 -> {
                    navigation.menu.getItem(0).setIcon(UI.getDrawable(R.drawable.tabbar_btn_home_unselected))
                    navigation.menu.getItem(1).setIcon(drawableMall_selected ?: UI.getDrawable(R.drawable.tabbar_btn_mall_selected))
                    navigation.menu.getItem(2).setIcon(UI.getDrawable(R.drawable.tabbar_btn_profile_unselected))
                }
                else -> {
                    navigation.menu.getItem(0).setIcon(UI.getDrawable(R.drawable.tabbar_btn_home_unselected))
                    navigation.menu.getItem(1).setIcon(drawableMall_unselected ?: UI.getDrawable(R.drawable.tabbar_btn_mall_unselected))
                    navigation.menu.getItem(2).setIcon(UI.getDrawable(R.drawable.tabbar_btn_profile_selected))
                }
            }
        } catch (error: Resources.NotFoundException) {
            GTLog.e(TAG, "drawable id not found")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // currentIndex is still 0 here, so the home toolbar state starts enabled.
        ToolBarActivity.showHome = (currentIndex == 0)
    }

    override fun onResume() {
        super.onResume()
        // Reports to BackgroundView that this fragment is in the foreground while resumed; onPause
        // reports the reverse.
        BackgroundView.updateAttachedFragmentForegroundState(true)
    }

    override fun onPause() {
        super.onPause()
        BackgroundView.updateAttachedFragmentForegroundState(false)
    }

    override fun onDestroy() {
        // Stops the downloader before the fragment is torn down, so no GIF callback is started
        // afterwards.
        gifDownloader.destroy()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.activity_main, container, false)

        navigation = root.findViewById(R.id.navigation)
        navigation.setOnItemSelectedListener(mOnItemSelectedListener)
        // Clearing the tint keeps downloaded and bundled colored icons as drawn instead of
        // recoloring them with the theme tint.
        navigation.setItemIconTintList(null)

        // Position matters: index 1 is the mall-or-website slot whose title is set below and whose
        // icon can be replaced.
        fragments = if (Util.isNcn()) {
            listOf(SpeakerSoundSpaceFragment(), WebPageFragment(), SettingsFragmentG2.newInstance())
        } else {
            listOf(SpeakerSoundSpaceFragment(), PushInformationListG2Fragment(), SettingsFragmentG2.newInstance())
        }

        if (Util.isNcn()) {
            navigation.menu.getItem(1).title = getString(R.string.office_website)
        } else {
            navigation.menu.getItem(1).title = getString(R.string.index_title_mall)
        }


        // Requests the config only when no Ncn branch applies, a mall drawable is still missing,
        // and a user is signed in.
        if (!Util.isNcn() && (drawableMall_selected == null || drawableMall_unselected == null) && AudioGumRequest.isUserSignin()) {
            GTLog.d(TAG, "drawableMall is null, before get customconfig")
            AudioGumRequest.getCustomConfig("tabbar_btn_image_profile:android:cn:v2", object : GumCallback<JsonObject> {

                // Timeouts and failures are ignored, so the bundled icons simply remain.
                override fun onTimeout(message: String?) {
                }

                override fun onSuccess(responseObj: JsonObject?) {
                    // Every one of link, link_unselected, image_type, expiredate and updatedate
                    // must be present, or nothing is downloaded.
                    val profile = responseObj.toString().parseJson(TabbarBtnImageProfile().javaClass)
                    GTLog.d(TAG, profile.toString())
                    if (profile != null && profile.link != null && profile.link_unselected != null && profile.image_type != null
                        && !profile.expiredate.isNullOrEmpty() && !profile.updatedate.isNullOrEmpty()
                    ) {
                        // A date string that Util.getDate cannot parse gives null, which falls to
                        // the else branch and only logs.
                        val expiredate: Date? = Util.getDate("yyyy-MM-dd'T'HH:mm:ss'Z'", profile.expiredate)
                        val updatedate: Date? = Util.getDate("yyyy-MM-dd'T'HH:mm:ss'Z'", profile.updatedate)
                        val now = Date()
                        // the custom image applies only between its update date and its expiry date
                        if (expiredate != null && updatedate != null && expiredate >= now && updatedate <= now) {
                            tableBarProfile_imageLink_selected = profile.link
                            tableBarProfile_imageLink_unselected = profile.link_unselected
                            GTLog.d(TAG, "selected: $tableBarProfile_imageLink_selected unselected: $tableBarProfile_imageLink_unselected")
                            // Any image_type other than "gif" (ignoring case) is treated as a
                            // static image and both images are fetched in parallel; for a GIF only
                            // the selected one is requested here and onGifDownloaded chains the
                            // unselected one.
                            if (!profile.image_type.equals("gif", true)) {
                                getPngDrawable(true, tableBarProfile_imageLink_selected)
                                getPngDrawable(false, tableBarProfile_imageLink_unselected)
                            } else {
                                gifDownloader.load(true, tableBarProfile_imageLink_selected)
                            }
                        } else {
                            GTLog.d(TAG, "$expiredate $updatedate $now")
                        }
                    }
                }

                override fun onFailure(code: Int, body: ResponseBody?) {
                }
            })
        }

        // Each child is added under its class name as tag and committed immediately, so all three
        // exist before the menu selection below; only the defaultIndex child is shown. Exceptions
        // from a transaction are swallowed and that child is skipped.
        fragments.forEachIndexed { index, fragment ->
            try {
                childFragmentManager.beginTransaction().run {
                    add(
                        R.id.container, fragment,
                        fragment::class.java.name
                    )
                    if (index == defaultIndex) {
                        show(fragment)
                    } else {
                        hide(fragment)
                    }
                }.commitNowAllowingStateLoss()
            } catch (e: Exception) {

            }
        }
        // Selecting the item routes through the listener, which logs a click, returns early in
        // switchFragment because currentIndex already equals 0, and sets the initial icons.
        navigation.setSelectedItemId(navigation.menu.getItem(defaultIndex).itemId)

        return root
    }

    /**
     * Each call decodes one image on an IO thread, and any failure stores null. The field is
     * written on IO, then the icon update is posted to the main thread. Of the two parallel calls,
     * only the one that finds both drawables set refreshes the icons.
     */
    private fun getPngDrawable(isSelected: Boolean, link: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val drawable: Drawable? = try {
                val input: InputStream = URL(link).openStream()
                input.use { Drawable.createFromStream(it, "tempSrcName") }
            } catch (e: Exception) {
                GTLog.e(TAG, "getPngDrawable ${e.message}")
                null
            }
            if (isSelected) {
                drawableMall_selected = drawable
            } else {
                drawableMall_unselected = drawable
            }

            CoroutineScope(Dispatchers.Main).launch {
                if (drawableMall_selected != null && drawableMall_unselected != null) {
                    toggleNavigationIcons(iconsIndex)
                }
            }
        }
    }

    private fun switchFragment(index: Int) {
        // Tapping the current tab changes nothing, which avoids hiding and reshowing the same
        // child.
        if (currentIndex == index) return
        ToolBarActivity.showHome = (index == 0)

        childFragmentManager.beginTransaction().run {
            // The old fragment must be read before currentIndex is overwritten below.
            val oldFragment = fragments[currentIndex]
            val theFragment = fragments[index]

            currentIndex = index
            hide(oldFragment)
                .show(theFragment)
        }.commitNowAllowingStateLoss()
    }

    /**
     * Created with this fragment so it can report back through onGifDownloaded and
     * onDownloadFailed.
     */
    private val gifDownloader = GifDownloader(this)

    /**
     * Wraps the downloaded bytes in a GifDrawable and stores it for the given state. Then it asks
     * for whichever image is still missing, checking the unselected one first.
     */
    internal fun onGifDownloaded(isSelected: Boolean, buffer: ByteBuffer) {
        GTLog.d(TAG, "onGifDownloaded isSelected:$isSelected buffer size: ${buffer.array().size}")
        try {
            val drawable: Drawable? = GifDrawable(buffer)

            if (isSelected) {
                drawableMall_selected = drawable
            } else {
                drawableMall_unselected = drawable
            }

            when {
                // Example: the selected GIF arrives first, so the unselected field is null and
                // load(false) is issued; when that one arrives both are set and the icons are
                // refreshed.
                drawableMall_unselected == null -> {
                    gifDownloader.load(false, tableBarProfile_imageLink_unselected)
                }
                drawableMall_selected == null -> {
                    gifDownloader.load(true, tableBarProfile_imageLink_selected)
                }
            }
            GTLog.d(TAG, "onGifDownloaded drawable ${drawableMall_selected} ${drawableMall_unselected}")
            if (drawableMall_selected != null && drawableMall_unselected != null) {
                toggleNavigationIcons(iconsIndex)
            }

        } catch (e: IOException) {
            // A buffer GifDrawable cannot read is only logged; no further download is requested,
            // so the bundled icons stay.
            GTLog.e(TAG, "onGifDownloaded ${e.message}")
        }
    }

    /**
     * Download errors are only logged; the mall tab keeps whatever icon it already has.
     */
    internal fun onDownloadFailed(e: Exception) {
        GTLog.d(TAG, "onDownloadFailed ${e.message}")
    }

    /**
     * Hiding takes effect at once, while showing plays the slide-in animation and marks the bar
     * visible only when it ends.
     */
    fun hiddenNavigation(hidden: Boolean) {
        if (hidden) {
            navigation.visibility = View.GONE
        } else {
            val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.bottom_in_4_navigation)
            animation.interpolator = LinearInterpolator()
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation?) {
                }

                override fun onAnimationEnd(p0: Animation?) {
                    navigation.visibility = View.VISIBLE
                }

                override fun onAnimationRepeat(p0: Animation?) {
                }

            })
            navigation.startAnimation(animation)
        }
    }

}
