/*
 * Shows a full-screen dialog of boot-guide ad images from BootGuide.read(), pages through them
 * automatically, and closes when all have shown, on skip, on click, on image failure or on a
 * five-second timeout. onCreate reads the guide, builds the Fresco listener and arms the timeout.
 * onCreateView builds the skip wheel, its animator and the pager, whose adapter loads each image
 * through that listener. The first image's final load posts MSG_START to MyHandler, which starts
 * the animator and chains MSG_AUTO_PAGE messages one interval apart. Every close path goes through
 * closeGuide, which waits for onResume if the fragment is not resumed.
 */
package com.zalrivik.v3.fragments

import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.zalrivik.R
import com.zalrivik.v3.HideHomeSpinnerEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.BootGuide
import com.zalrivik.v3.util.ActionLogManager
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.WIFICONST
import com.zalrivik.v3.util.loghutils.AppFunctionLogUtil
import com.zalrivik.v3.widget.BaseSimpleDraweeView
import com.zalrivik.v3.widget.NoTouchViewPager
import com.zalrivik.v3.widget.ProgressWheel
import com.zalrivik.wxapi.TencentAuthorizeDataReq
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.util.ArrayList

class HomeGuideFragment : DialogFragment(), ViewPager.OnPageChangeListener {
    /**
     * Animates the skip wheel's progress over the whole show. MSG_TIMEOUT reads its started state
     * to tell whether the show ever began.
     */
    private var anim: ObjectAnimator? = null
    private lateinit var mViewPager: NoTouchViewPager
    private var myPagerAdapter: MyPagerAdapter? = null
    private var views: ArrayList<SimpleDraweeView>? = null
    private lateinit var pwSkip: ProgressWheel
    private var bootGuide: BootGuide? = null
    /**
     * Set once the dismiss has run, so later closeGuide calls return at once.
     */
    private var closing = false
    /**
     * Set when closeGuide runs while the fragment is not resumed; onResume clears it and repeats
     * the close.
     */
    private var shouldClose = false
    /**
     * Reason for the latest close, written to the completion log. A later call overwrites it, so a
     * deferred close logs the last reason given.
     */
    private var adCloseMsg: String? = null
    /**
     * Holds the fragment only weakly, so queued messages do not keep a dismissed fragment alive.
     */
    private val handler: MyHandler = MyHandler(this)
    private val mCountryCode: String by lazy {
        SCManager.getInstance().country
    }

    /**
     * Always acts on the first image's targets, whatever page is showing. Each branch starts a
     * view intent with FLAG_ACTIVITY_NEW_TASK, because the activity is started from the
     * application context, not an Activity.
     */
    val clickListener = View.OnClickListener{ view: View ->
            val ad = bootGuide!!.images[0]
            val (_, _, _, appname, appurl, weburl, _, appstoreAppGalleryLink, appstorePlayStoreLink, appstorePlayStorePackageName, miniProgramId) = ad
            AppFunctionLogUtil.saveLog(
                "launch AD",
                "complete",
                "AD clicked",
                null
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            GTLog.d(TAG, "appname $appname appurl $appurl weburl $weburl")
            // Mini-program ads open inside the messaging app when it supports them; otherwise they
            // fall back to the store links below.
            if (appname.equals("weixin_mini_program", ignoreCase = true)) {
                if (TencentAuthorizeDataReq.isWechatInstalled() && TencentAuthorizeDataReq.isSupportedMiniProgram()) { //已经安装微信，且支持小程序
                    //拉起小程序
                    if (!TencentAuthorizeDataReq.triggerWexinMiniProgram(
                            ZalrivikApplication.getContext(),
                            if (TextUtils.isEmpty(miniProgramId)) "" else miniProgramId
                        )
                    ) {
                        // triggerWexinMiniProgram returned false, so the user is asked to update
                        // the app. The guide still closes below.
                        ToastHelper.showToast(
                            activity,
                            getString(R.string.install_newest_wechar)
                        )
                    }
                } else {
                    //没有微信或者微信不支持小程序，改用应用链接跳转
                    if (!TextUtils.isEmpty(appstorePlayStoreLink) && !TextUtils.isEmpty(
                            appstorePlayStorePackageName
                        ) && !TextUtils.isEmpty(appstoreAppGalleryLink)
                    ) {
                        //  android 11+ 只交给非浏览器应用打开，失败时依次降级
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // On API 30+, FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes startActivity
                            // throw ActivityNotFoundException when only a browser could handle the
                            // link. That throw is what moves the code on to the next link.
                            try {
                                val intent1 = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(appstorePlayStoreLink)
                                )
                                intent1.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent1.flags =
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                                ZalrivikApplication.getContext().startActivity(intent1)
                            } catch (e: ActivityNotFoundException) {
                                try { // 改用第二个链接
                                    val intent1 = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(appstoreAppGalleryLink)
                                    )
                                    intent1.addCategory(Intent.CATEGORY_BROWSABLE)
                                    intent1.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                                    ZalrivikApplication.getContext().startActivity(intent1)
                                } catch (ee: ActivityNotFoundException) {
                                    // 按是否安装该包名选择链接，不限制打开方式
                                    if (Common.hasInstallApp(appstorePlayStorePackageName)) {
                                        intent.data = Uri.parse(appstorePlayStoreLink)
                                    } else {
                                        intent.data = Uri.parse(appstoreAppGalleryLink)
                                    }
                                    ZalrivikApplication.getContext().startActivity(intent)
                                }
                            }
                        } else { // android 11 以下：已安装该包名则打开其链接，否则打开另一个链接
                            // Below API 30 there is no non-browser flag. If the package is
                            // installed, appstorePlayStoreLink opens; otherwise
                            // appstoreAppGalleryLink does.
                            if (Common.hasInstallApp(appstorePlayStorePackageName)) {
                                intent.data = Uri.parse(appstorePlayStoreLink)
                            } else {
                                intent.data = Uri.parse(appstoreAppGalleryLink)
                            }
                            ZalrivikApplication.getContext().startActivity(intent)
                        }
                    }
                }
            } else {
                // The app link wins only when the app named by appname is installed. Otherwise an
                // https web link is used. Any other scheme falls through to the unsupported case.
                if (!TextUtils.isEmpty(appurl) && Common.hasInstallApp(appname)) {
                    intent.data = Uri.parse(appurl)
                    ZalrivikApplication.getContext().startActivity(intent)
                } else if (!TextUtils.isEmpty(weburl) && weburl.startsWith("https://", true)) {
                    intent.data = Uri.parse(weburl)
                    ZalrivikApplication.getContext().startActivity(intent)
                } else {
                    GTLog.e(TAG, "guide not support")
                    // Returns without logging a click or closing, so the guide keeps running.
                    return@OnClickListener
                }
            }
            val actionLogManager: ActionLogManager? = ActionLogManager.get()
            actionLogManager?.addEventObjectItem_ClickButton("advertise_link")
            // Every path that reaches here closes the guide, including a failed mini-program
            // launch and a skipped store fallback.
            closeGuide("clicked")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AD隐藏首页top bar
        EventBus.getDefault().postSticky(HideHomeSpinnerEvent())
        // setStyle takes effect only before the dialog is created, so it must run here in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen)
        AppFunctionLogUtil.saveLog(
            "launch AD",
            "start",
            "start load ad",
            null
        )
        bootGuide = BootGuide.read()
        // Built before onCreateView because MyPagerAdapter attaches it to every image controller.
        controllerListener = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String?,
                imageInfo: ImageInfo?,
                anim: Animatable?
            ) {
                GTLog.d(TAG, "controllerListener image onFinalImageSet $id current=${mViewPager.currentItem}")
                // Images on other pages may finish loading while page 0 shows. MyHandler's
                // isStarted flag keeps those repeat MSG_START messages from restarting the show.
                if (mViewPager.currentItem == 0) {
                    handler.sendEmptyMessage(MSG_START)
                }
            }

            // A failure on any page's image closes the whole guide.
            override fun onFailure(id: String?, throwable: Throwable?) {
                GTLog.d(TAG, "controllerListener image onFailure ${id!!}")
                closeGuide("ad show failed")
            }
        }
        // If no MSG_START has started the animator within 5000 ms, MSG_TIMEOUT closes the guide.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 5000)
    }

    override fun onStart() {
        super.onStart()
        if (dialog?.window != null) {
            // Lets the dialog draw behind the status bar, which is made transparent.
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            dialog?.window?.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_guide, container, false)
        val imgBtnJump = view.findViewById<BaseSimpleDraweeView>(R.id.btnJump)
        bootGuide?.let {
            // The jump button exists only when there is at least one image. It uses that image's
            // button artwork and clickListener.
            if (it.images.isNotEmpty()) {
                imgBtnJump.setImageURI(it.images[0].imageurlButton)
                imgBtnJump.setOnClickListener(clickListener)
            }
        }
        pwSkip = view.findViewById(R.id.pwSkip)
        // Stays hidden until MSG_START, which shows it only for skippable guides.
        pwSkip.visibility = View.GONE
        pwSkip.setPadding(0, 0, 0, 0)
        pwSkip.setOnClickListener {
            val actionLogManager: ActionLogManager? = ActionLogManager.get()
            actionLogManager?.addEventObjectItem_ClickButton("advertise_skip")
            // Skipping lowers the guide's skip count and then closes, as the show would on a
            // click.
            bootGuide?.countDownSkipTimes()
            closeGuide("skip")
        }
        // Total show length is one interval per image. For example, 3 images with a 3000 ms
        // interval give 9000 ms. That matches the three MSG_AUTO_PAGE steps that end the show.
        val timeLength = bootGuide!!.images.size * bootGuide!!.interval
        anim = ObjectAnimator.ofInt(pwSkip, "progress", 360).setDuration(timeLength.toLong())
        if (bootGuide != null) {
            if (bootGuide!!.skippable) {
                try {
                    // Colour fields are stored without a leading "#". If a value does not parse,
                    // the error is printed and the wheel keeps its layout colours.
                    pwSkip.setBarColor(Color.parseColor("#" + bootGuide!!.circlecolor))
                    pwSkip.setTextColor(Color.parseColor("#" + bootGuide!!.skipcolor))
                    pwSkip.background.setColorFilter(
                        Color.parseColor(
                            "#" + bootGuide!!.skipbgcolor
                        ), PorterDuff.Mode.MULTIPLY
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                pwSkip.visibility = View.GONE
            }
        }
        mViewPager = view.findViewById(R.id.viewPager)
        myPagerAdapter = MyPagerAdapter()
        mViewPager.adapter = myPagerAdapter
        mViewPager.addOnPageChangeListener(this)
        // Paging in this file moves forward only through MSG_AUTO_PAGE.
        mViewPager.setTouchable(false)
        // Must fill views before the pager instantiates pages, because instantiateItem indexes
        // views by position.
        setGuideImageViews()
        return view
    }

    /**
     * Synchronized so that close calls from the handler, click listeners and onResume run one at a
     * time against the closing flag.
     */
    @Synchronized
    private fun closeGuide(adCloseMsg: String?) {
        this.adCloseMsg = adCloseMsg
        if (closing) {
            return
        }
        // Stops paging and any later start. MSG_TIMEOUT stays queued, but if it fires after a
        // close, the call returns at the closing check.
        handler.removeMessages(MSG_START)
        handler.removeMessages(
            MSG_AUTO_PAGE
        )
        // Dismissing a dialog fragment that is not resumed is put off until onResume, which calls
        // back here with the stored reason.
        if (isResumed) {
            closing = true
            GTLog.d(TAG, "closeGuide")
            anim!!.cancel()
            dismiss()
            AppFunctionLogUtil.saveLog(
                "launch AD",
                "complete",
                this.adCloseMsg,
                null
            )
        } else {
            // 不在前台时延迟到 onResume 再关闭
            shouldClose = true
        }
    }

    /**
     * Repeats a close that was deferred while the fragment was not in the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (shouldClose) {
            shouldClose = false
            closeGuide(adCloseMsg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Makes one center-cropped drawee per image, with the splash drawable shown until the image
     * loads. notifyDataSetChanged lets the pager build pages from the now-filled list.
     */
    private fun setGuideImageViews() {
        views = ArrayList()
        for (i in bootGuide!!.images.indices) {
            val context = requireActivity()
            val draweeView = BaseSimpleDraweeView(context)
            val hierarchy = GenericDraweeHierarchyBuilder(resources).build()
            hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
            hierarchy.setPlaceholderImage(R.drawable.splash)
            draweeView.hierarchy = hierarchy
            views!!.add(draweeView)
        }
        myPagerAdapter!!.notifyDataSetChanged()
    }

    private var controllerListener: ControllerListener<ImageInfo>? = null

    /**
     * Drives the show on the thread whose Looper it was created on. MSG_START starts it,
     * MSG_AUTO_PAGE advances it, and MSG_TIMEOUT aborts it.
     */
    private class MyHandler(fragment: HomeGuideFragment) : Handler() {
        private val mFragment: WeakReference<HomeGuideFragment>
        /**
         * Makes MSG_START act only once per handler, even though each image load can post one.
         */
        private var isStarted = false
        override fun handleMessage(msg: Message) {
            // The fragment may already be collected, in which case the message is dropped.
            val fragment = mFragment.get() ?: return
            GTLog.d(
                TAG,
                "handle Message msg.what=" + WIFICONST.cmd2str(msg.what)
            )
            when (msg.what) {
                MSG_START -> if (!isStarted) {
                    if (fragment.bootGuide?.skippable == true) {
                        fragment.pwSkip.visibility = View.VISIBLE
                    }
                    isStarted = true
                    GTLog.d(
                        TAG,
                        "handle Message msg.what=MSG_START"
                    )
                    if (fragment.anim != null) {
                        fragment.anim!!.start()
                    }
                    // The first step comes one interval after the first image is set.
                    fragment.handler
                        .sendEmptyMessageDelayed(MSG_AUTO_PAGE,
                            fragment.bootGuide!!.interval.toLong())
                    val actionLogManager: ActionLogManager? = ActionLogManager.get()
                    actionLogManager?.addEventObjectItem_AutoImage("advertise_show")
                    fragment.bootGuide?.countDownShowTimes()
                }
                MSG_AUTO_PAGE -> {
                    val index = fragment.mViewPager.currentItem
                    // On the last page, the show is closed instead of advancing. With 3 images,
                    // steps move 0→1 and 1→2, and the third step closes the guide.
                    if (index == fragment.bootGuide!!.images.size - 1) {
                        fragment.closeGuide("all page has shown")
                        val actionLogManager: ActionLogManager? = ActionLogManager.get()
                        actionLogManager?.addEventObjectItem_AutoImage("advertise_finish")
                    } else {
                        fragment.mViewPager.currentItem = index + 1
                        fragment.handler
                            .sendEmptyMessageDelayed(MSG_AUTO_PAGE,
                                fragment.bootGuide!!.interval.toLong())
                    }
                }
                // Closes only if the animator was never started, meaning no first image arrived in
                // time. If the show is already running, it continues.
                MSG_TIMEOUT -> if (fragment.anim != null && !fragment.anim!!.isStarted) {
                    GTLog.d(
                        TAG,
                        "handle Message msg.what=MSG_TIMEOUT"
                    )
                    fragment.closeGuide("time out")
                }
            }
        }

        init {
            mFragment = WeakReference(fragment)
        }
    }

    private inner class MyPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return bootGuide!!.images.size
        }

        /**
         * Gives the page a new Fresco controller for its image URL each time, using the shared
         * listener.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = views!![position]
            val image = bootGuide!!.images[position]
            val (_, imageurl) = image
            imageView.controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(imageurl))
                .build()
            // destroyItem never removes views, so a re-instantiated page is already attached.
            // Adding it again would throw, because a view can have only one parent.
            if (imageView.parent == null) {
                container.addView(imageView)
            }
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
        /**
         * instantiateItem returns the page view itself, so identity comparison is enough.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    /**
     * Page-change callbacks are registered but do nothing; all paging logic lives in MyHandler.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    companion object {
        const val TAG = "HomeGuideFragment"
        /**
         * Message codes used by MyHandler, which tells them apart by these values.
         */
        private const val MSG_AUTO_PAGE = 0x1
        private const val MSG_START = 0x2
        private const val MSG_TIMEOUT = 0x3
        /**
         * Shows a new guide through the activity's fragment manager. show() commits the
         * transaction itself.
         */
        fun showPayDialog(activity: AppCompatActivity) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            val fragment = HomeGuideFragment()
            fragment.show(transaction, "dialog")
        }
    }
}
