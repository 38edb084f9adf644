/*
 * Builds the settings page: a header with the user's name and avatar above a RecyclerView whose
 * rows come from itemArrays, a list of groups of one to three items ending in a footer row.
 * onResume installs a fresh adapter, asks the server for the user when a network is available, and
 * renders name and avatar from the cached SCManager data, repeating that render when the fetch
 * succeeds. The avatar is shown in two steps: updatePhotoByUri loads the cached URI, then asks the
 * server whether the image changed. A yes evicts the image from Fresco's cache and reloads it,
 * with oldUri kept as the fallback when a load fails. Menu clicks go to the listener methods,
 * which mostly record a click event and start another screen.
 */
package com.zalrivik.v3.fragments

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.zalrivik.R
import com.zalrivik.v3.activities.AboutActivity
import com.zalrivik.v3.activities.AccountAndSecurityActivity
import com.zalrivik.v3.activities.AddDeviceGuideActivity
import com.zalrivik.v3.activities.ContactUsActivity
import com.zalrivik.v3.activities.FeedbackActivity
import com.zalrivik.v3.activities.GeneralSettingsActivity
import com.zalrivik.v3.activities.MyProfileRegisteredProductActivity
import com.zalrivik.v3.activities.PreMiniProgramActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.GumUser
import com.zalrivik.v3.model.UserSyncAvatarInfo
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.ActionLogManager
import com.zalrivik.v3.util.Common
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.MarqueeTextView
import com.zalrivik.v3.widget.RecyclerViewSpacesItemDecoration

import java.lang.ref.WeakReference
import java.util.function.Consumer

import okhttp3.ResponseBody

class SettingsFragmentG2 : PageFragment() {
    /**
     * Gson target for the whitelist reply; the default null lets DebugPhoneNumbers() be built with
     * no arguments, which DebugAccountCheckCallback uses to get the class.
     */
    data class DebugPhoneNumbers(val accounts: List<String>? = null)

    /**
     * One menu entry; the zero defaults serve only the footer placeholder, whose row is never
     * bound, so ids of 0 never reach setImageResource or getString.
     */
    data class Item(
        val iconId: Int = 0,
        val nameId: Int = 0,
        val consumer: Consumer<View>
    )

    /**
     * One visual row; its array size (1, 2 or 3) is also the row's view type and picks the
     * matching layout.
     */
    data class ItemArray(
        val array: Array<Item>
    )

    /**
     * Chosen once, when the fragment instance is constructed, by Util.isNcn. The last ItemArray in
     * either list must stay the footer, because the adapter treats position size - 1 as the footer
     * regardless of content.
     */
    private var itemArrays = if (Util.isNcn()) {
        listOf(
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_manual, R.string.product_manual_navigation) { listenerProductManual() },
                    Item(R.drawable.icon_quick_guide, R.string.support_quickguide) { listenerQuickGuide() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_general_settings, R.string.general_settings) { listenerGeneralSetting() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_contact_us, R.string.contact_title) { listenerContactUp() },
                    Item(R.drawable.icon_bug_report, R.string.bug_report_ios_title) { listenerFeedback() },
                    Item(R.drawable.icon_about_us, R.string.menu_about) { listenerAboutUs() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item() { listenerNone() }
                )
            )
        )
    } else {
        // Six rows here, so positions 0–4 are bound by size (for example, position 1 has two
        // items, so type 2) and position 5 is the footer.
        listOf(
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_manual, R.string.product_manual_navigation) { listenerProductManual() },
                    Item(R.drawable.icon_quick_guide, R.string.support_quickguide) { listenerQuickGuide() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_product, R.string.global_tag_soundspaces) { listenerRegisterProduct() },
                    Item(R.drawable.icon_aftersale_service, R.string.aftersale_service) { listenerAfterSaleService() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_general_settings, R.string.general_settings) { listenerGeneralSetting() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_website, R.string.office_website) { listenerOfficialWebsite() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item(R.drawable.icon_contact_us, R.string.settings_customer_service) { listenerContactUp() },
                    Item(R.drawable.icon_bug_report, R.string.bug_report_ios_title) { listenerFeedback() },
                    Item(R.drawable.icon_about_us, R.string.menu_about) { listenerAboutUs() },
                )
            ),
            ItemArray(
                arrayOf(
                    Item() { listenerNone() }
                )
            )
        )
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var iv_profile_security: ImageView
    private lateinit var mCombinedUsername: MarqueeTextView
    private lateinit var profile_user_head_container: RelativeLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var mCircleImageView: SimpleDraweeView
    private lateinit var controller: DraweeController
    private var isDebugVersionChecked = false

    /**
     * Last avatar URI confirmed by the server check; both image listeners fall back to it on
     * failure. It starts as Uri.EMPTY, so a failure before any confirmed update falls back to that
     * empty URI.
     */
    private var oldUri = Uri.EMPTY;
    /**
     * URI currently being checked; set by checkLatestPhotoWithServer and read later by
     * AccessUserPhotoChangeTime when the reply arrives.
     */
    private var newUri = Uri.EMPTY;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        UI.updateTopPaddingOrMargin(view)

        recyclerView = view.findViewById(R.id.recyclerView)
        iv_profile_security = view.findViewById(R.id.iv_profile_security)
        mCombinedUsername = view.findViewById(R.id.tv_profile_user_name)
        profile_user_head_container = view.findViewById(R.id.profile_user_head_container)

        progressBar = view.findViewById(R.id.progressBar)
        // Hidden until an avatar load starts; each image listener hides it again when the load
        // finishes or fails.
        progressBar.visibility = View.GONE
        mCircleImageView = view.findViewById(R.id.group_panel)
        recyclerView.addItemDecoration(
            RecyclerViewSpacesItemDecoration(
                10,
                0,
                20,
                20
            )
        )

        val view1 = view.findViewById<SimpleDraweeView>(R.id.iv_bg)
        // Full display size is used as the resize target, so the background is decoded no larger
        // than the screen.
        val width = UI.displayWidthInPx()
        val height = UI.displayHeightInPx()
        val request: ImageRequest = ImageRequestBuilder
            .newBuilderWithResourceId(R.drawable.yellow_bg)
            .setResizeOptions(ResizeOptions(width, height))
            .build()

        // This local controller shadows the lateinit field, which stays unassigned until an avatar
        // load in updatePhotoByUri.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(view1.controller)
            .setImageRequest(request)
            .build()
        view1.controller = controller

        // Both the security icon and the whole header open the same account screen, behind the
        // same login check.
        iv_profile_security.setOnClickListener { listenerAccountAndSecret() }
        profile_user_head_container.setOnClickListener { listenerAccountAndSecret() }

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the layout manager is set here; the adapter is attached in onResume, which runs
        // later.
        recyclerView.layoutManager = LinearLayoutManager(activity)
    }

    override fun onResume() {
        super.onResume()
        // A new adapter on every resume rebinds all rows from itemArrays.
        recyclerView.adapter = SettingsAdapter(activity)

        hideIme();

        // Without a network the fetch is skipped, and the name and avatar come only from the
        // cached user below.
        if (NetworkProber.isNetworkAvailable(activity)) {
            AudioGumRequest.getUser(GetUserInfo(this))
        }

        // Runs at once from cached data; GetUserInfo.onSuccess calls it again after the fetch.
        updateUserData()
    }

    /**
     * Shows one row per ItemArray, choosing a layout by item count and binding each cell's click
     * to that Item's consumer.
     */
    inner class SettingsAdapter(context: Context?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mLayoutInflater: LayoutInflater;
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            var holderItem: RecyclerView.ViewHolder
            // viewType is the value from getItemViewType: 1–3 are item counts, and anything else,
            // including the footer's 0, gets the footer layout.
            when (viewType) {
                1 -> {
                    val itemView =
                        mLayoutInflater.inflate(R.layout.listview_settings_item_1, parent, false)
                    holderItem = ItemHolderItem1(itemView)
                    holderItem.ivIcon = itemView.findViewById(R.id.ivIcon)
                    holderItem.tvName = itemView.findViewById(R.id.tvName)

                    holderItem.ll_item_container = itemView.findViewById(R.id.ll_item_container)
                }
                2 -> {
                    val itemView =
                        mLayoutInflater.inflate(R.layout.listview_settings_item_2, parent, false)
                    holderItem = ItemHolderItem2(itemView)
                    holderItem.ivIcon1 = itemView.findViewById(R.id.ivIcon1)
                    holderItem.tvName1 = itemView.findViewById(R.id.tvName1)
                    holderItem.ll_item_container1 = itemView.findViewById(R.id.ll_item_container1)

                    holderItem.ivIcon2 = itemView.findViewById(R.id.ivIcon2)
                    holderItem.tvName2 = itemView.findViewById(R.id.tvName2)
                    holderItem.ll_item_container2 = itemView.findViewById(R.id.ll_item_container2)
                }
                3 -> {
                    val itemView =
                        mLayoutInflater.inflate(R.layout.listview_settings_item_3, parent, false)
                    holderItem = ItemHolderItem3(itemView)
                    holderItem.ivIcon1 = itemView.findViewById(R.id.ivIcon1)
                    holderItem.tvName1 = itemView.findViewById(R.id.tvName1)
                    holderItem.ll_item_container1 = itemView.findViewById(R.id.ll_item_container1)

                    holderItem.ivIcon2 = itemView.findViewById(R.id.ivIcon2)
                    holderItem.tvName2 = itemView.findViewById(R.id.tvName2)
                    holderItem.ll_item_container2 = itemView.findViewById(R.id.ll_item_container2)

                    holderItem.ivIcon3 = itemView.findViewById(R.id.ivIcon3)
                    holderItem.tvName3 = itemView.findViewById(R.id.tvName3)
                    holderItem.ll_item_container3 = itemView.findViewById(R.id.ll_item_container3)
                }
                else -> {
                    val itemView =
                        mLayoutInflater.inflate(R.layout.listview_settings_item_last, parent, false)
                    holderItem = ItemHolderItemLast(itemView)
                }
            }
            return holderItem
        }

        /**
         * Example: with six rows, position 5 returns 0 (footer) and position 4, holding three
         * items, returns 3. A row of four or more items would get the footer layout and no
         * binding.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == itemArrays.size - 1) {
                0
            } else {
                itemArrays[position].array.size
            }
        }

        /**
         * The casts rely on getItemViewType returning the same size for this position, so the
         * holder class always matches the array size.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemArray = itemArrays[position]
            // The footer row has nothing to bind.
            if (position == itemArrays.size - 1) {

            } else {
                when (itemArray.array.size) {
                    1 -> {
                        val holderItem = holder as ItemHolderItem1
                        holderItem.ivIcon?.setImageResource(itemArray.array[0].iconId)
                        holderItem.tvName?.let {
                            it.text = getString(itemArray.array[0].nameId)
                        }
                        holderItem.ll_item_container?.let {
                            // The View is passed to the consumer, but the current lambdas ignore
                            // it and discard the listener's Boolean result.
                            it.setOnClickListener { view ->
                                itemArray.array[0].consumer.accept(view)
                            }
                        }
                    }
                    2 -> {
                        val holderItem = holder as ItemHolderItem2
                        holderItem.ivIcon1?.setImageResource(itemArray.array[0].iconId)
                        holderItem.tvName1?.let {
                            it.text = getString(itemArray.array[0].nameId)
                        }
                        holderItem.ll_item_container1?.let {
                            it.setOnClickListener { view ->
                                itemArray.array[0].consumer.accept(view)
                            }
                        }

                        holderItem.ivIcon2?.setImageResource(itemArray.array[1].iconId)
                        holderItem.tvName2?.let {
                            it.text = getString(itemArray.array[1].nameId)
                        }
                        holderItem.ll_item_container2?.let {
                            it.setOnClickListener { view ->
                                itemArray.array[1].consumer.accept(view)
                            }
                        }
                    }
                    3 -> {
                        val holderItem = holder as ItemHolderItem3
                        holderItem.ivIcon1?.setImageResource(itemArray.array[0].iconId)
                        holderItem.tvName1?.let {
                            it.text = getString(itemArray.array[0].nameId)
                        }
                        holderItem.ll_item_container1?.let {
                            it.setOnClickListener { view ->
                                itemArray.array[0].consumer.accept(view)
                            }
                        }

                        holderItem.ivIcon2?.setImageResource(itemArray.array[1].iconId)
                        holderItem.tvName2?.let {
                            it.text = getString(itemArray.array[1].nameId)
                        }
                        holderItem.ll_item_container2?.let {
                            it.setOnClickListener { view ->
                                itemArray.array[1].consumer.accept(view)
                            }
                        }
                        holderItem.ivIcon3?.setImageResource(itemArray.array[2].iconId)
                        holderItem.tvName3?.let {
                            it.text = getString(itemArray.array[2].nameId)
                        }
                        holderItem.ll_item_container3?.let {
                            it.setOnClickListener { view ->
                                itemArray.array[2].consumer.accept(view)
                            }
                        }
                    }
                }

            }
        }

        /**
         * One adapter position per ItemArray, footer included, not one per Item.
         */
        override fun getItemCount(): Int {
            return itemArrays.size
        }

        init {
            mLayoutInflater = LayoutInflater.from(context)
        }
    }

    inner class Listener(val callback: () -> Boolean) : View.OnClickListener {
        override fun onClick(v: View?) {
            callback.invoke()
        }
    }

    // 检查服务器上的头像是否有更新，有则重新加载
    private class AccessUserPhotoChangeTime(srcFragment: SettingsFragmentG2) : GumCallback<Void> {
        /**
         * Held weakly so the pending request does not keep the fragment reachable; a collected
         * fragment makes the reply a no-op.
         */
        private val mFragmentG2: WeakReference<SettingsFragmentG2> =
            WeakReference<SettingsFragmentG2>(srcFragment)

        /**
         * Success means the server reports a newer image for newUri. The evict comes first so
         * Fresco fetches again instead of serving the stale cached image.
         */
        override fun onSuccess(responseObj: Void?) {
            val g2 = mFragmentG2.get()
            g2?.let { instance ->
                Fresco.getImagePipeline().evictFromCache(instance.newUri)
                // Shown again because the first load's listener already hid it;
                // updateControllerListener hides it when this reload ends.
                instance.progressBar.visibility = View.VISIBLE;
                instance.controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(instance.updateControllerListener)
                    .setUri(instance.newUri)
                    .build()
                instance.mCircleImageView.hierarchy.actualImageScaleType =
                    ScalingUtils.ScaleType.CENTER_CROP
                instance.mCircleImageView.controller = instance.controller
                // Only a confirmed reload updates the fallback URI used by both listeners.
                instance.oldUri = instance.newUri
            }

        }

        /**
         * Per the server contract noted here, failure means no newer image, so the image from the
         * first load stays.
         */
        override fun onFailure(code: Int, body: ResponseBody?) {    // 失败表示头像未更新
            GTLog.e(TAG, "shouldUpdateImage onFailure mean no update $code")
            return
        }

        override fun onTimeout(message: String) {
            GTLog.e(TAG, "shouldUpdateImage timeout")
        }
    }

    /**
     * Listener for the reload after the server reports a change; unlike controllerListener, a
     * failure here also shows a toast.
     */
    private val updateControllerListener: ControllerListener<ImageInfo> =
        object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                anim: Animatable?
            ) {
                GTLog.d(TAG, "updateControllerListener-> onFinalImageSet() done: $id")
                progressBar.visibility = View.GONE;
            }

            override fun onFailure(id: String, throwable: Throwable) {
                GTLog.d(TAG, "updateControllerListener onFailure() done")
                progressBar.visibility = View.GONE;
                // Reverts to the last confirmed URI; passing null as the caller context is
                // accepted by SimpleDraweeView.
                mCircleImageView.setImageURI(oldUri, null);
                ToastHelper.showToast(activity, resources.getString(R.string.usb_reset_palylist_failed), null)
            }
        }

    /**
     * Records the URI before the async call so the callback knows which image to evict and reload.
     */
    private fun checkLatestPhotoWithServer(imageuri: Uri) {
        newUri = imageuri
        GTLog.d(TAG, "checkLatestPhotoWithServer: $imageuri")
        AudioGumRequest.shouldUpdateImage(imageuri.toString(), AccessUserPhotoChangeTime(this))
    }

    /**
     * Listener for the first, cache-backed avatar load; a failure reverts silently to oldUri.
     */
    private val controllerListener: ControllerListener<ImageInfo> =
        object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(
                id: String,
                imageInfo: ImageInfo?,
                anim: Animatable?
            ) {
                GTLog.d(TAG, "gum avator load onFinalImageSet")
                progressBar.visibility = View.GONE;
            }

            override fun onFailure(id: String, throwable: Throwable) {
                GTLog.d(TAG, "gum avator load onFailure")
                progressBar.visibility = View.GONE;
                mCircleImageView.setImageURI(oldUri, null);
            }
        }

    /**
     * Shows the given URI immediately, then starts the server check, so the user sees the cached
     * image while a newer one may replace it.
     */
    private fun updatePhotoByUri(imageuri: Uri) {
        progressBar.visibility = View.VISIBLE;

        controller = Fresco.newDraweeControllerBuilder()
            .setControllerListener(controllerListener)
            .setUri(imageuri)
            .build()
        mCircleImageView.controller = controller;

        checkLatestPhotoWithServer(imageuri)
    }

    /**
     * A pending, not yet synced avatar wins over the account's stored image. Only when neither has
     * a URI does the default drawable show, and no server check is made.
     */
    private fun updateUserAvatar() {
        val userData: GumUser = SCManager.getInstance().userData
        val noSyncAvatar: UserSyncAvatarInfo? = SCManager.getInstance().noSyncAvatar

        GTLog.d(TAG, "updateUserAvatar imageUri: ${userData.imageuri}")
        if (noSyncAvatar != null && noSyncAvatar.imageUri != null) {
            GTLog.d(TAG, "\nupdateUserAvatar() show no sync image")
            val imageUri = noSyncAvatar.imageUri!!
            updatePhotoByUri(imageUri)
        } else if (userData != null && !TextUtils.isEmpty(userData.imageuri)) {
            GTLog.d(TAG, "\nupdateUserAvatar() show user image")
            val uri: Uri = Uri.parse(userData.imageuri);
            updatePhotoByUri(uri)
        } else {
            GTLog.d(TAG, "\nupdateUserAvatar() imageUri is null")
            mCircleImageView.setActualImageResource(R.drawable.icon_photo_default)
        }
    }

    /**
     * For a signed-in user, sets the name label and the avatar; for a signed-out user, shows a
     * sign-in prompt and the default photo. When no name is available, the label is set INVISIBLE
     * and so keeps its space.
     */
    private fun updateUserData() {
        if (AudioGumRequest.isUserSignin()) {
            val userData: GumUser = SCManager.getInstance().userData
            GTLog.d(TAG, "userData: $userData")
            if (userData == null) {
                return;
            }
            Util.isNcn()
            if (Utils.isUserHasName(userData)) {
                var username = Utils.getCurrentUserName(userData);
                //如果用户名是手机号+86, 那么对手机号进行脱敏
                val hasregisted: String = "+86" + username
                // Masking applies only when "+86" plus the displayed name equals the stored mobile
                // number. Example: name "13812345678" with mobile "+8613812345678" becomes
                // "138****5678" (characters 3 to 6 replaced).
                if (hasregisted == userData.mobilenumber) {
                    username = username.replaceRange(3, 7, "****")
                }
                // When isUserNameIsLimit is true, neither text nor visibility is changed, so the
                // label keeps what it showed before.
                if (!Utils.isUserNameIsLimit(username)) {
                    mCombinedUsername.text = username
                    mCombinedUsername.visibility = View.VISIBLE;
                }
            } else {
                mCombinedUsername.visibility = View.INVISIBLE;
            }
            GTLog.d(TAG, "userData imageUri:" + userData.imageuri);
            // The avatar is refreshed on both branches.
            if (Util.isNcn()) {
                updateUserAvatar()
            } else {
                updateUserAvatar()
            }
        } else {
            // The colour is set only here; the signed-in branch does not reset it.
            mCombinedUsername.visibility = View.VISIBLE;
            mCombinedUsername.text = getString(R.string.login_signup)
            mCombinedUsername.setTextColor(UI.getColor(R.color.color_text_black))
            mCircleImageView.setActualImageResource(R.drawable.icon_photo_default)
        }
    }

    /**
     * Shows the reason as a toast and, when finishPage is true, finishes the host activity once
     * the toast is dismissed; activity may be null by then, hence the safe call.
     */
    private fun handleFailData(reason: String, finishPage: Boolean) {
        ToastHelper.showToast(activity, reason, object : OnDismissListener {
            override fun onDismiss() {
                if (finishPage) {
                    val activity = activity
                    activity?.finish()
                }
            }
        })
    }

    /**
     * When Common.shouldLogin returns true, nothing is logged or started here. The Boolean result
     * is ignored by both click paths that call this.
     */
    fun listenerAccountAndSecret(): Boolean {
        // 跳转之前先要判断有没有登录
        if (Common.shouldLogin(activity)) {
            return true
        }
        val actionLogManager = ActionLogManager.get()
        if (actionLogManager != null) {
            actionLogManager.addEventObjectItem_ClickButton("settings_user")
        }

        val i = Intent()
        i.setClass(requireActivity(), AccountAndSecurityActivity::class.java)
        startActivity(i)
        return true
    }

    /**
     * Opens the same guide screen as listenerQuickGuide; only the bundle flag ("manualguide" here)
     * tells the two apart.
     */
    private fun listenerProductManual(): Boolean {
        val actionLogManager = ActionLogManager.get()
        if (actionLogManager != null) {
            actionLogManager.addEventObjectItem_ClickButton("settings_user_manual")
        }
        val i = Intent()
        i.setClass(requireActivity(), AddDeviceGuideActivity::class.java)
        val b = Bundle()
        // IGNORE_DEVICE_EVENT goes on the intent directly, while the guide flag goes through the
        // Bundle; both end up in the same extras.
        i.putExtra("IGNORE_DEVICE_EVENT", true)
        b.putBoolean("manualguide", true)
        i.putExtras(b)
        startActivity(i)
        return true
    }

    fun listenerQuickGuide(): Boolean {
        val actionLogManager = ActionLogManager.get()
        if (actionLogManager != null) {
            actionLogManager.addEventObjectItem_ClickButton("settings_quick_guide")
        }
        val i = Intent()
        i.setClass(requireActivity(), AddDeviceGuideActivity::class.java)
        i.putExtra("IGNORE_DEVICE_EVENT", true)
        val b = Bundle()
        b.putBoolean("quickguide", true)
        i.putExtras(b)
        startActivity(i)
        return true
    }

    /**
     * The isNcn branch opens the product list behind a login check without logging; the other
     * branch logs and opens a mini-program page by path.
     */
    fun listenerRegisterProduct(): Boolean {
        //需要去登录
        if (Util.isNcn()) {
            if (Common.shouldLogin(activity)) {
            } else {
                startActivity(
                    Intent(
                        activity,
                        MyProfileRegisteredProductActivity::class.java
                    )
                )
            }
        } else {
            val instance = ActionLogManager.get()
            if (instance != null) {
                instance.addEventObjectItem_ClickButton("settings_my_product")
            }
            PreMiniProgramActivity.gotoMiniProgram(
                activity,
                "/pages/my_production_list"
            )
        }
        return true
    }

    /**
     * The mini-program screen is told what to show only by the jump_type string in the bundle.
     */
    fun listenerAfterSaleService(): Boolean {
        val instance = ActionLogManager.get()
        if (instance != null) {
            instance.addEventObjectItem_ClickButton("settings_after_sale")
        }
        val i = Intent()
        i.setClass(requireActivity(), PreMiniProgramActivity::class.java)
        val b = Bundle()
        b.putString("jump_type", "TYPE_AFTERSALE")
        i.putExtras(b)
        startActivity(i)
        return true
    }

    /**
     * The click is logged before the login check, so it is recorded even when the settings screen
     * does not open.
     */
    fun listenerGeneralSetting(): Boolean {
        val instance = ActionLogManager.get()
        if (instance != null) {
            instance.addEventObjectItem_ClickButton("settings_general")
        }
        if (Common.shouldLogin(activity)) {
        } else {
            startActivity(
                Intent(activity, GeneralSettingsActivity::class.java)
            )
        }
        return true
    }

    private fun onPressPhoto() {}

    /**
     * Both branches put the same URL; they differ only in the non-Ncn branch recording a click
     * event. The extras then set the page title and the back and close behaviour.
     */
    fun listenerOfficialWebsite(): Boolean {
        val i = Intent(activity, WebPageDisplayActivity::class.java)
        if (Util.isNcn()) {
            i.putExtra("source_url", "http://www.vendor.example")
        } else {
            val instance = ActionLogManager.get()
            if (instance != null) {
                instance.addEventObjectItem_ClickButton("settings_official_websit")
            }
            i.putExtra("source_url", "http://www.vendor.example")
        }
        i.putExtra("back_homepage", true)
        i.putExtra(
            "title_info",
            resources.getString(R.string.office_website)
        )
        i.putExtra("close_enable", true)
        startActivity(i)
        return true
    }

    /**
     * Logs a click, then opens the contact screen with no login check; the feedback and about
     * handlers below follow the same pattern.
     */
    fun listenerContactUp(): Boolean {
        val instance = ActionLogManager.get()
        if (instance != null) {
            instance.addEventObjectItem_ClickButton("settings_custom_service")
        }
        startActivity(Intent(activity, ContactUsActivity::class.java))
        return true
    }

    fun listenerFeedback(): Boolean {
        val instance = ActionLogManager.get()
        if (instance != null) {
            instance.addEventObjectItem_ClickButton("settings_bug_report")
        }
        startActivity(Intent(activity, FeedbackActivity::class.java))
        return true
    }

    fun listenerAboutUs(): Boolean {
        val instance = ActionLogManager.get()
        if (instance != null) {
            instance.addEventObjectItem_ClickButton("settings_about")
        }
        startActivity(Intent(activity, AboutActivity::class.java))
        return true
    }

    /**
     * Reply for AudioGumRequest.getUser. Success re-renders the header from SCManager's data
     * rather than from the user argument; failure and timeout toast a connection error only while
     * the fragment is attached.
     */
    private class GetUserInfo(
        srcFragment: SettingsFragmentG2
    ) : GumCallback<GumUser?> {
        private val mFragment: WeakReference<SettingsFragmentG2> =
            WeakReference<SettingsFragmentG2>(srcFragment)

        override fun onSuccess(user: GumUser?) {
            val fragment = mFragment.get()
            fragment?.apply {
                updateUserData()
            }
        }

        /**
         * isAdded is checked because resources and the toast need an attached fragment; onSuccess
         * does not check it.
         */
        override fun onFailure(code: Int, body: ResponseBody) {
            val fragment = mFragment.get()
            fragment?.takeIf { it.isAdded }?.apply {
                val reason = resources.getString(R.string.error_connect_failed)
                handleFailData(reason, false)
            }
        }

        override fun onTimeout(message: String) {
            val fragment = mFragment.get()
            fragment?.takeIf { it.isAdded }?.apply {
                val reason = resources.getString(R.string.error_connect_failed)
                handleFailData(reason, false)
            }
        }
    }

    /**
     * The view fields are nullable and filled in onCreateViewHolder; binding uses safe calls, so a
     * view missing from the layout is skipped.
     */
    private class ItemHolderItem1 (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon: ImageView? = null
        var tvName: TextView? = null
        var ll_item_container: LinearLayout? = null
    }

    private class ItemHolderItem2 (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon1: ImageView? = null
        var tvName1: TextView? = null
        var ll_item_container1: LinearLayout? = null
        var ivIcon2: ImageView? = null
        var tvName2: TextView? = null
        var ll_item_container2: LinearLayout? = null
    }

    private class ItemHolderItem3 (itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ivIcon1: ImageView? = null
        var tvName1: TextView? = null
        var ll_item_container1: LinearLayout? = null
        var ivIcon2: ImageView? = null
        var tvName2: TextView? = null
        var ll_item_container2: LinearLayout? = null
        var ivIcon3: ImageView? = null
        var tvName3: TextView? = null
        var ll_item_container3: LinearLayout? = null
    }

    /**
     * No views to hold; the footer layout is shown as inflated.
     */
    private class ItemHolderItemLast (itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    /**
     * Click target for the footer placeholder Item; it does nothing.
     */
    fun listenerNone(): Boolean {
        return true
    }

    companion object {
        /**
         * Also used as the log tag by DebugAccountCheckCallback.
         */
        val TAG = "SettingsFragmentG2"

        @JvmStatic
        fun newInstance(): SettingsFragmentG2 {
            val fragment = SettingsFragmentG2()

            return fragment
        }
    }
}
