/*
 * Shows and edits the signed-in user's profile settings: name, email, avatar, the hints and
 * mobile-network switches, the newsletter opt-in and the list of bound music services. initView
 * binds the views and attaches their listeners each time the view is created. onResume renders
 * from the user data cached in SCManager and, when the network is up, requests the user again so
 * GetUserInfo can render a second time. The avatar loads in two stages: updatePhoto shows the
 * current URI and asks the server whether it changed, and AccessUserPhotoChangeTime reloads it
 * from the network when it did. Network callbacks hold the fragment through a WeakReference and do
 * nothing once it has been collected.
 */
package com.zalrivik.v3.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.kyleduo.switchbutton.SwitchButton
import com.zalrivik.R
import com.zalrivik.v3.activities.MyProfileActivity
import com.zalrivik.v3.activities.MyProfileChangePasswordActivity
import com.zalrivik.v3.activities.MyProfileRegisteredProductActivity
import com.zalrivik.v3.adapters.MusicServiceAdapter
import com.zalrivik.v3.model.GumUser
import com.zalrivik.v3.net.AudioGumMusicRequest
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.FavoriteChannelUtil
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.ListViewForScrollView
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.SpinnerDialog
import okhttp3.ResponseBody
import java.lang.ref.WeakReference
import java.util.Locale

class MyProfileSettingsFragment : PageFragment() {

    private var mProfileMobilNetworkDownloadSwitch: SwitchButton? = null
    private var mProfileMobilNetworkPlaySwitch: SwitchButton? = null
    private var mProfileHintsSwitch: SwitchButton? = null
    private var mProfileSettingsNewsletter: SwitchButton? = null
    private var mNewsletterContainer: LinearLayout? = null
    private var mUserEmail: MarqueeTextView? = null
    private var mMailContainer: RelativeLayout? = null
    private var mCombinedUsername: MarqueeTextView? = null
    private var mCircleImageView: SimpleDraweeView? = null
    /**
     * Visible while an avatar load is in progress; onPressPhoto ignores taps while it is shown.
     */
    private lateinit var progressBar: ProgressBar
    private var mMusicServiceAdapter: MusicServiceAdapter? = null
    /**
     * Last avatar URI that loaded after a confirmed change; both drawee listeners fall back to it
     * when a load fails.
     */
    private var oldUri: Uri? = null
    /**
     * URI most recently passed to the change check, read later by AccessUserPhotoChangeTime when
     * it reloads the image.
     */
    private var newUri: Uri? = null
    private var controller: DraweeController? = null
    /**
     * Spinner shown while the newsletter update is pending; created in initView and dismissed in
     * onDestroy.
     */
    private lateinit var dialog: SpinnerDialog

    companion object {
        const val TAG = "MyProfileSettingsFragment"

        @JvmStatic
        fun newInstance() = MyProfileSettingsFragment()
    }

    /**
     * Runs on every view creation, so initView rebinds all view fields and listeners each time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_profile_settings, container, false)
        initView(view)
        return view
    }

    /**
     * Taps on the avatar do nothing while a load is in progress.
     */
    private fun onPressPhoto() {
        if (progressBar.visibility == View.VISIBLE) {
            return
        }
        val intent = Intent(activity, MyProfileActivity::class.java)
        intent.putExtra(MyProfileActivity.CHANGE_WHAT, MyProfileActivity.CHANGE_AVATAR)
        startActivity(intent)
        NavigationLogUtil.saveLogByButtonInSamePage(activity, "changepassword")
    }

    /**
     * A null URI does nothing. Otherwise this shows the progress bar, displays the URI through
     * controllerListener (possibly from Fresco's cache) and then starts the server check for a
     * newer image.
     */
    private fun updatePhoto(imageUri: String?) {
        if (imageUri != null) {
            val uri = Uri.parse(imageUri)
            progressBar.visibility = View.VISIBLE
            controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build()
            mCircleImageView!!.controller = controller
            getPhoto(imageUri)
        }
    }

    /**
     * newUri is stored before the request so that the success callback reloads this same URI.
     */
    private fun getPhoto(imageuri: String) {
        newUri = Uri.parse(imageuri)
        GTLog.d(TAG, "getPhoto: $imageuri")
        AudioGumRequest.shouldUpdateImage(imageuri, AccessUserPhotoChangeTime(this@MyProfileSettingsFragment))
    }

    /**
     * Renders the cached user data into the views; does nothing beyond hiding the name when no
     * user is cached. The newsletter switch always mirrors crmemailallowed.
     */
    private fun updateUserData() {
        val userData = SCManager.getInstance().userData
        if (userData != null) {
            mProfileSettingsNewsletter!!.isChecked = userData.crmemailallowed
            if (!TextUtils.isEmpty(userData.getNonNullFirstName()) && !TextUtils.isEmpty(userData.getNonNullLastName())) {
                mCombinedUsername!!.visibility = View.VISIBLE
                // With both names present, order depends on the default locale: for first "A" and
                // last "B", a locale string containing "zh" (such as zh_CN) shows "B A", any other
                // shows "A B".
                val lan = Locale.getDefault().toString()
                if (lan.contains("zh")) {
                    mCombinedUsername!!.text = "${userData.getNonNullLastName()} ${userData.getNonNullFirstName()}"
                } else {
                    mCombinedUsername!!.text = "${userData.getNonNullFirstName()} ${userData.getNonNullLastName()}"
                }
            } else if (!TextUtils.isEmpty(userData.getNonNullFirstName()) || !TextUtils.isEmpty(userData.getNonNullLastName())) {
                mCombinedUsername!!.visibility = View.VISIBLE
                val username = "${userData.getNonNullFirstName()} ${userData.getNonNullLastName()}"
                // strip leading and trailing whitespace and control characters
                var st = 0
                var end = username.length - 1
                var hasNoneSpace = false
                // First moves st forward past characters <= ' ' until a visible one is found, then
                // moves end backward until it points at a visible one. For "" and "Kim": " Kim"
                // has st 0→1, the end character 'm' is visible at once, and the substring is
                // "Kim". If every character is blank, st passes end and the text is empty.
                while (st <= end) {
                    val index = if (hasNoneSpace) end else st
                    val singleCharacter = username[index]
                    val isSpace = singleCharacter <= ' '
                    if (!hasNoneSpace) {
                        if (!isSpace) {
                            hasNoneSpace = true
                        } else {
                            st++
                        }
                    } else {
                        if (!isSpace) {
                            break
                        }
                        end--
                    }
                }
                mCombinedUsername!!.text = username.subSequence(st, end + 1).toString()
            } else {
                // Neither name is present; INVISIBLE keeps the name's space in the layout.
                mCombinedUsername!!.visibility = View.INVISIBLE
            }
            // Prefers email and falls back to contactemail. Either one reveals the email row and
            // the newsletter row, which initView hides. With neither, both rows keep their
            // visibility.
            if (mUserEmail != null) {
                if (!TextUtils.isEmpty(userData.email)) {
                    mUserEmail!!.text = userData.email
                    mMailContainer!!.visibility = View.VISIBLE
                    mNewsletterContainer!!.visibility = View.VISIBLE
                } else if (!TextUtils.isEmpty(userData.contactemail)) {
                    mUserEmail!!.text = userData.contactemail
                    mMailContainer!!.visibility = View.VISIBLE
                    mNewsletterContainer!!.visibility = View.VISIBLE
                }
            }
            // Called from onResume and from GetUserInfo.onSuccess, so each of those restarts the
            // two-stage avatar load.
            if (!TextUtils.isEmpty(userData.imageuri)) {
                updatePhoto(userData.imageuri)
            }
            mMusicServiceAdapter!!.updateBoundMusicService()
        } else {
            mCombinedUsername!!.visibility = View.INVISIBLE
        }
    }

    private fun initUserData() {
        updateUserData()
    }

    override fun onDestroy() {
        // A spinner still showing from a pending newsletter update is closed along with the
        // fragment.
        dialog.dismiss()
        super.onDestroy()
    }

    override fun onResume() {
        // Renders cached data at once; when online, the fetched user arrives later and
        // GetUserInfo.onSuccess renders it again. Offline, only the cached data is shown.
        super.onResume()
        if (NetworkProber.isNetworkAvailable(activity)) {
            AudioGumRequest.getUser(GetUserInfo(this@MyProfileSettingsFragment))
        }
        updateSwitchView()
        initUserData()
    }

    /**
     * Shows the reason as a toast; when finishPage is true, the activity finishes once the toast
     * is dismissed. The callers here pass false.
     */
    private fun handleFailData(reason: String, finishPage: Boolean) {
        ToastHelper.showToast(activity, reason, object : OnDismissListener {
            override fun onDismiss() {
                if (finishPage) {
                    activity?.finish()
                }
            }
        })
    }

    /**
     * Only the hints switch is refreshed on resume; initView sets the two mobile-network switches
     * once.
     */
    private fun updateSwitchView() {
        mProfileHintsSwitch!!.isChecked = SCManager.getInstance().isHintsOpen
    }

    /**
     * Sums the height of every row, each measured with measure(0, 0) (an unspecified spec), and
     * adds a divider between each pair of rows. Three 48px rows with a 2px divider give 144 + 2 ×
     * 2 = 148. A null adapter leaves the height unchanged. initView calls this only with a
     * non-empty list, so count - 1 is never negative there.
     */
    private fun setListViewHeightBasedOnChildren(listView: ListView) {
        val listAdapter = listView.adapter ?: return
        var totalHeight = 0
        for (i in 0 until listAdapter.count) {
            val listItem = listAdapter.getView(i, null, listView)
            listItem.measure(0, 0)
            totalHeight += listItem.measuredHeight
        }
        val params = listView.layoutParams
        params.height = totalHeight + listView.dividerHeight * (listAdapter.count - 1)
        listView.layoutParams = params
    }

    private fun initView(view: View) {
        dialog = SpinnerDialog(activity)
        dialog.setMessage(resources.getString(R.string.bt_radio_notice_loading))
        progressBar = view.findViewById(R.id.progressBar)
        progressBar.visibility = View.GONE
        val lv = view.findViewById<ListViewForScrollView>(R.id.lv_music_service)
        val llMusicService = view.findViewById<LinearLayout>(R.id.ll_music_service)
        mMusicServiceAdapter = MusicServiceAdapter(activity)
        lv.adapter = mMusicServiceAdapter
        // The section shows only when the cached services give at least one music type. Otherwise
        // the list is sized to its rows through setListViewHeightBasedOnChildren.
        val myMusicTypes = AudioGumMusicRequest.getMyMusicTypes(SCManager.getInstance().gumServices, true)
        if (myMusicTypes == null || myMusicTypes.isEmpty()) {
            llMusicService.visibility = View.GONE
            lv.visibility = View.GONE
        } else {
            mMusicServiceAdapter!!.setData(myMusicTypes)
            setListViewHeightBasedOnChildren(lv)
        }
        mMailContainer = view.findViewById(R.id.profile_settings_email_container)
        // Stays hidden until updateUserData finds an address.
        mMailContainer!!.visibility = View.GONE
        mUserEmail = view.findViewById(R.id.profile_settings_email)
        mCombinedUsername = view.findViewById(R.id.profile_user_name)
        mProfileHintsSwitch = view.findViewById(R.id.profile_settings_hints)
        mProfileHintsSwitch!!.isChecked = SCManager.getInstance().isHintsOpen
        // The listener returns false, so the switch still handles the touch. On ACTION_UP,
        // isChecked still holds the state from before that handling. Turning hints off saves at
        // once. Turning them on asks for confirmation: Yes stores true, and No forces the switch
        // off and stores false.
        mProfileHintsSwitch!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (mProfileHintsSwitch!!.isChecked) {
                    SCManager.getInstance().setHintsOpen(false)
                } else {
                    var alertDialog = AlertDialogHelper.askBuilder(activity,
                            getString(R.string.alert_profile_register_title),
                            getString(R.string.alert_profile_setting_hints))
                    alertDialog.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener(){
                        override fun onClickNo() {
                            mProfileHintsSwitch!!.isChecked = false
                            SCManager.getInstance().setHintsOpen(false)
                            NavigationLogUtil.saveLogByButtonInSamePage(activity, "enablehint")
                        }

                        override fun onClickYes() {
                            SCManager.getInstance().setHintsOpen(true)
                            mProfileHintsSwitch!!.isChecked = true
                            NavigationLogUtil.saveLogByButtonInSamePage(activity, "disablehint")
                        }
                    })
                }
            }
            false
        }

        mProfileMobilNetworkDownloadSwitch = view.findViewById<SwitchButton>(R.id.profile_mobil_network_settings_hints)
        // Shown inverted: checked means isMobilNetworkCheck is false. Turning the switch off sets
        // the check back on without asking. Turning it on needs confirmation, and only Yes clears
        // the check.
        mProfileMobilNetworkDownloadSwitch!!.isChecked = !SCManager.getInstance().isMobilNetworkCheck
        mProfileMobilNetworkDownloadSwitch!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (mProfileMobilNetworkDownloadSwitch!!.isChecked) {
                    SCManager.getInstance().setMobilNetworkCheck(true)
                } else {
                    val alert = AlertDialogHelper.askBuilder(activity, getString(R.string.alert_profile_register_title), getString(R.string.ota_download_mobile_toast))
                    alert.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            mProfileMobilNetworkDownloadSwitch!!.isChecked = true
                            SCManager.getInstance().setMobilNetworkCheck(false)
                        }

                        override fun onClickNo() {
                            mProfileMobilNetworkDownloadSwitch!!.isChecked = false
                            SCManager.getInstance().setMobilNetworkCheck(true)
                        }
                    })
                }
            }
            false
        }

        mProfileMobilNetworkPlaySwitch = view.findViewById<SwitchButton>(R.id.profile_mobil_network_play_settings_hints)
        // Same inverted pattern as the download switch. Confirming also calls
        // FavoriteChannelUtil.retrieveChannelInfo.
        mProfileMobilNetworkPlaySwitch!!.isChecked = !SCManager.getInstance().isMobilNetworkToPlayCheck
        mProfileMobilNetworkPlaySwitch!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (mProfileMobilNetworkPlaySwitch!!.isChecked) {
                    SCManager.getInstance().setMobilNetworkToPlayCheck(true)
                } else {
                    val alert = AlertDialogHelper.askBuilder(activity, getString(R.string.alert_profile_register_title), getString(R.string.ota_download_mobile_toast))
                    alert.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            mProfileMobilNetworkPlaySwitch!!.isChecked = true
                            SCManager.getInstance().setMobilNetworkToPlayCheck(false)
                            FavoriteChannelUtil.retrieveChannelInfo()
                        }

                        override fun onClickNo() {
                            mProfileMobilNetworkPlaySwitch!!.isChecked = false
                            SCManager.getInstance().setMobilNetworkToPlayCheck(true)
                        }
                    })
                }
            }
            false
        }


        mNewsletterContainer = view.findViewById<LinearLayout>(R.id.profile_settings_newsletter_container)
        // Hidden until updateUserData finds an email address.
        mNewsletterContainer!!.visibility = View.GONE
        mProfileSettingsNewsletter = view.findViewById(R.id.profile_settings_newsletter)
        // On release, this shows the spinner and sends the update 2000 ms later. isChecked is read
        // when the delayed task runs, not at the touch, so it reflects the switch after it handled
        // the event. MyUpdateUserInfo then hides the spinner.
        mProfileSettingsNewsletter!!.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                dialog.show()
                Handler(Looper.getMainLooper()).postDelayed({
                    AudioGumRequest.putUserForCustomSetting(mProfileSettingsNewsletter!!.isChecked, MyUpdateUserInfo(this@MyProfileSettingsFragment))
                }, 2000)
            }
            false
        }

        //register product
        view.findViewById<RelativeLayout>(R.id.profile_settings_registerproduct).setOnClickListener {
            // Logged with saveLogByButton, unlike the other entries, which use
            // saveLogByButtonInSamePage.
            startActivity(Intent(activity, MyProfileRegisteredProductActivity::class.java))
            NavigationLogUtil.saveLogByButton("registeredproducts")
        }
        //changepassword
        val chanepas = view.findViewById<RelativeLayout>(R.id.profile_settings_password)
        chanepas.setOnClickListener {
            startActivity(Intent(activity, MyProfileChangePasswordActivity::class.java))
            NavigationLogUtil.saveLogByButtonInSamePage(activity, "changepassword")
        }

        //profile_user_head_container
        val avatarEntry = view.findViewById<RelativeLayout>(R.id.profile_user_head_container)
        // Opens the same avatar screen as onPressPhoto but skips its progress-bar check.
        avatarEntry.setOnClickListener {
            val intent = Intent(activity, MyProfileActivity::class.java)
            intent.putExtra(MyProfileActivity.CHANGE_WHAT, MyProfileActivity.CHANGE_AVATAR)
            startActivity(intent)
            NavigationLogUtil.saveLogByButtonInSamePage(activity, "changepassword")
        }

        mCircleImageView = view.findViewById<SimpleDraweeView>(R.id.group_panel)
        mCircleImageView!!.setOnClickListener { onPressPhoto() }
        // the change password entry stays visible only for email logins
        when (SCManager.getInstance().loginMethod) {
            null -> chanepas.visibility = View.GONE
            "email" -> {
            }
            "facebook" -> chanepas.visibility = View.GONE
            "google" -> chanepas.visibility = View.GONE
            else -> chanepas.visibility = View.GONE
        }
    }

    /**
     * Handles the server's answer to whether the avatar at newUri changed. Only success means a
     * new image; failure and timeout are just logged, and the image shown by updatePhoto stays.
     * Holds the fragment weakly so a pending request does not keep it alive.
     */
    private class AccessUserPhotoChangeTime internal constructor(src: MyProfileSettingsFragment) : GumCallback<Void> {

        private val mFragment: WeakReference<MyProfileSettingsFragment>

        init {
            mFragment = WeakReference(src)
        }

        override fun onFailure(code: Int, body: ResponseBody) {
            GTLog.e(TAG, "shouldUpdateImage onFailure mean no update $code")
        }

        override fun onTimeout(message: String) {
            GTLog.e(TAG, "shouldUpdateImage timeout")
        }

        override fun onSuccess(responseObj: Void) {
            val fragment = mFragment.get()
            fragment?.let {
                // Dropping the cached copy forces the reload below to fetch the changed image from
                // the network instead of reshowing the old bytes.
                Fresco.getImagePipeline().evictFromCache(fragment.newUri)
                fragment.progressBar.visibility = View.VISIBLE
                fragment.controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(fragment.updateControllerListener)
                        .setUri(fragment.newUri)
                        .build()

                // Center crop is set only for the reloaded image; the first-stage load uses the
                // view's existing scale type.
                val actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
                fragment.mCircleImageView!!.hierarchy.actualImageScaleType = actualImageScaleType
                fragment.mCircleImageView!!.controller = fragment.controller
            }
        }

    }

    /**
     * Listener for the second-stage reload. On failure it hides the progress bar, puts back oldUri
     * and shows a failure toast.
     */
    private val updateControllerListener = object : BaseControllerListener<ImageInfo>() {
        override fun onFailure(id: String?, throwable: Throwable?) {
            GTLog.d(TAG, "updateControllerListener onFailure() done")
            progressBar.visibility = View.GONE
            mCircleImageView!!.setImageURI(oldUri)
            val failToast = resources.getString(R.string.usb_reset_palylist_failed)
            ToastHelper.showToast(context as Activity?, failToast, null)
        }

        override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, anim: Animatable?) {
            GTLog.d(TAG, "updateControllerListener-> onFinalImageSet() done: $id")
            progressBar.visibility = View.GONE
            // Later load failures revert to this URI, so it only advances after a changed image
            // has loaded.
            oldUri = newUri
        }

    }

    /**
     * Listener for the first-stage load from updatePhoto. It never changes oldUri and restores it
     * on failure only when one exists.
     */
    private val controllerListener = object : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
            GTLog.d(TAG, "gum avator load onFinalImageSet")
            progressBar.visibility = View.GONE
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            GTLog.d(TAG, "gum avator load onFailure")
            progressBar.visibility = View.GONE
            if (oldUri != null) {
                mCircleImageView!!.setImageURI(oldUri)
            }
        }

    }

    /**
     * Handles the newsletter update. Every outcome resets the switch from SCManager's cached
     * crmemailallowed rather than from the returned GumUser, and hides the spinner if it is
     * showing. Failure and timeout also show a toast, each with a different message.
     */
    private class MyUpdateUserInfo internal constructor(src: MyProfileSettingsFragment) : GumCallback<GumUser> {

        private val mFragment: WeakReference<MyProfileSettingsFragment>

        init {
            mFragment = WeakReference(src)
        }

        override fun onFailure(code: Int, body: ResponseBody) {
            val fragment = mFragment.get()
            fragment?.let {
                val userData = SCManager.getInstance().userData
                if (userData != null) {
                    fragment.mProfileSettingsNewsletter!!.isChecked = userData.crmemailallowed
                }
                if (fragment.dialog.isShowing) {
                    fragment.dialog.hide()
                }
                ToastHelper.showToast(fragment.activity, fragment.resources.getString(R.string.collection_add_fail), null)
            }
        }

        override fun onTimeout(message: String) {
            val fragment = mFragment.get()
            fragment?.let {
                val userData = SCManager.getInstance().userData
                if (userData != null) {
                    fragment.mProfileSettingsNewsletter!!.isChecked = userData.crmemailallowed
                }
                if (fragment.dialog.isShowing) {
                    fragment.dialog.hide()
                }
                ToastHelper.showToast(fragment.activity, fragment.resources.getString(R.string.error_connect_failed), null)
            }
        }

        override fun onSuccess(user: GumUser) {
            val fragment = mFragment.get()
            fragment?.let {
                val userData = SCManager.getInstance().userData
                if (userData != null) {
                    fragment.mProfileSettingsNewsletter!!.isChecked = userData.crmemailallowed
                }
                if (fragment.dialog.isShowing) {
                    fragment.dialog.hide()
                }
            }
        }


    }

    /**
     * Handles the user fetch started in onResume. Success re-renders through updateUserData for
     * any live fragment. Failure and timeout act only while the fragment is added: they hide the
     * spinner and show a connection-failed toast without finishing the activity.
     */
    private class GetUserInfo internal constructor(fragment: MyProfileSettingsFragment) : GumCallback<GumUser> {

        private val mFragment: WeakReference<MyProfileSettingsFragment>

        init {
            mFragment = WeakReference(fragment)
        }

        override fun onTimeout(message: String) {
            val fragment = mFragment.get()
            fragment?.takeIf { it.isAdded }?.let {
                fragment.dialog.hide()
                fragment.run {
                    val connectFail = resources.getString(R.string.error_connect_failed)
                    handleFailData(connectFail, false)
                }
            }
        }

        override fun onSuccess(responseObj: GumUser) {
            val fragment = mFragment.get()
            fragment?.let {
                fragment.updateUserData()
            }
        }

        override fun onFailure(code: Int, body: ResponseBody) {
            val fragment = mFragment.get()
            fragment?.takeIf { it.isAdded }?.let {
                fragment.dialog.hide()
                fragment.run {
                    val connectFail = resources.getString(R.string.error_connect_failed)
                    handleFailData(connectFail, false)
                }
            }
        }

    }
}
