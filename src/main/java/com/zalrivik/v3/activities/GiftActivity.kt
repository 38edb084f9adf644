/*
 * Shows member benefit ads grouped by device, taken from the shared LibartoneAdManager list.
 * onCreate sets up an outer list whose rows each hold a nested list of activities for one serial
 * number. When a refresh event arrives, the empty state is re-checked and the outer list is
 * redrawn. A context menu on the empty-state image saves a bundled QR code image to the album.
 * That save runs on the IO dispatcher and reports its result back through MyHandler as a toast.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrivik.R
import com.zalrivik.databinding.ActivityGiftBinding
import com.zalrivik.v3.GiftActivityRefreshEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LSSDPAd
import com.zalrivik.v3.model.LibartoneAdManager
import com.zalrivik.v3.ota.util.FileUtil
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.widget.BaseSimpleDraweeView
import com.zalrivik.wxapi.TencentAuthorizeDataReq
import java.io.FileInputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftActivity : BaseActivity() {
    private lateinit var binding: ActivityGiftBinding
    var showTips = false
    internal var handler: MyHandler? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGiftBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.member_benefits_title)
        // Read from the launching intent; defaults to false when the extra is absent.
        showTips = intent.getBooleanExtra("SHOW_TIPS", false)
        // Created on the main thread in onCreate, so the handler is tied to the main looper and
        // its toasts run on the UI thread even when messages are sent from IO work.
        handler = MyHandler(this)
        registerForContextMenu(binding.adEmptyIv)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = AdAdapter(this)
        // Ad sync is started before initView, which checks the list as it is at that moment; later
        // changes reach the screen through onEventMainThread.
        LibartoneAdManager.getInstance().synchronizedAdList()
        // Picks the empty view or the list, depending on whether the ad list is empty right now.
        initView()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?, v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Adds one item to the context menu, which is registered on the empty-state image in
        // onCreate; clicking it asks for the media permissions and then starts the save.
        menu?.add(0, 1, 0, "保存图片")?.setOnMenuItemClickListener {
            XXPermissions.with(this).permission(
                arrayOf(
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
            )
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        // The coroutine starts on Main but does its file work inside
                        // withContext(IO), so reading and writing never run on the UI thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            withContext(Dispatchers.IO) {
                                val inputStream = resources.openRawResource(R.drawable.qrcode)
                                val file =
                                    FileUtil.inputStream2JPEGinCache(this@GiftActivity, inputStream)
                                if (file == null) {
                                    // Message code 0 is the failure toast; it is sent when the
                                    // resource could not be copied to a cache JPEG.
                                    handler?.sendEmptyMessage(0)
                                } else {
                                    val saved = FileUtil.insert2Album(
                                        this@GiftActivity,
                                        FileInputStream(file),
                                        "gift_" + System.currentTimeMillis()
                                    )
                                    // insert2Album returns a boolean, which is mapped to code 1 on
                                    // success or 0 on failure for MyHandler.
                                    handler?.sendEmptyMessage(if (saved) 1 else 0)
                                }
                            }

                        }
                    }

                    override fun onDenied(permissions: List<String>, never: Boolean) {
                    }
                })
            return@setOnMenuItemClickListener false
        }
    }

    /**
     * Holds the activity through a WeakReference so that pending messages do not keep a finished
     * activity alive.
     */
    internal class MyHandler constructor(activity: GiftActivity) :
        Handler() {
        private val mActivity: WeakReference<GiftActivity?>
        override fun handleMessage(msg: Message) {
            // Messages that arrive after the activity has been collected are dropped without
            // showing a toast.
            val activity = mActivity.get() ?: return
            when (msg.what) {
                0 -> ToastHelper.showToast(activity, "保存失败")
                1 -> ToastHelper.showToast(activity, "保存成功")
                2 -> ToastHelper.showToast(activity, "图片已保存")
                else -> {}
            }
        }

        init {
            mActivity = WeakReference(
                activity
            )
        }
    }

    /**
     * Its view fields are filled by AdAdapter.onCreateViewHolder after construction, not by this
     * class, so each one is nullable.
     */
    private class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView? = null
        var recyclerView: RecyclerView? = null
        var icon: BaseSimpleDraweeView? = null
        var iconRl: RelativeLayout? = null
        var deviceName: TextView? = null

    }

    //广告
    inner class AdAdapter(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mLayoutInflater: LayoutInflater
        private val mContext: Context
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = mLayoutInflater.inflate(R.layout.listview_ad_item, parent, false)
            val itemHolder = ItemHolder(itemView)
            itemHolder.tvName = itemView.findViewById<View>(R.id.tvName) as TextView?
            itemHolder.recyclerView = itemView.findViewById<View>(R.id.recyclerView) as RecyclerView?
            itemHolder.icon =
                itemView.findViewById<View>(R.id.activity_item_icon) as BaseSimpleDraweeView?
            itemHolder.iconRl =
                itemView.findViewById<View>(R.id.activity_icon_rl) as RelativeLayout?
            itemHolder.deviceName = itemView.findViewById<View>(R.id.deviceName) as TextView?
            return itemHolder
        }

        /**
         * Each row is one ad group; the group is read by position from the shared singleton list,
         * the same list getItemCount measures.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val node = LibartoneAdManager.getInstance().adList[position]
            val itemHolder = holder as ItemHolder
            val recyclerView = itemHolder.recyclerView!!
            recyclerView.layoutManager = LinearLayoutManager(mContext)
            // A new nested adapter and layout manager are attached on every bind, so a recycled
            // row always shows the activities of its current group.
            recyclerView.adapter = AdItemAdapter(node, mContext, node.activityList)
            // A group with an empty serial number is the generic "others" section and shows a text
            // label; any other group shows the icon and name of its device.
            if(TextUtils.isEmpty(node.serialNum)) {
                itemHolder.iconRl?.visibility = View.GONE
                itemHolder.tvName?.visibility = View.VISIBLE
                itemHolder.tvName?.setText(R.string.member_benefits_others)
            }else{
                itemHolder.iconRl?.visibility = View.VISIBLE
                itemHolder.tvName?.visibility = View.GONE
                val device = DeviceManager.getInstance().getDeviceBySN(node.serialNum)
                // If the device is known, its icon and name are written back into the ad node. A
                // later bind with no matching device then still shows the last stored values.
                if(device != null){
                    node.iconResource = AbstractSpeakerDevice.getIconId(device.model, device.deviceColor)
                    node.deviceName = device.name
                }
                itemHolder.icon?.setImageResource(node.iconResource)
                itemHolder.deviceName?.text = node.deviceName

            }
        }

        override fun getItemCount(): Int {
            // Because the count comes from the singleton, any change to the list must be followed
            // by notifyDataSetChanged, as onEventMainThread does.
            return LibartoneAdManager.getInstance().adList.size
        }

        init {
            mLayoutInflater = LayoutInflater.from(context)
            mContext = context
        }
    }

    private class ItemRecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView? = null
        var hints: TextView? = null
        var picture: BaseSimpleDraweeView? = null
        var itemCard: CardView? = null

    }

    //广告内容
    inner class AdItemAdapter(
        private val parent: LSSDPAd,
        context: Context,
        private val mList: List<LSSDPAd.MemberActivity>
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val mLayoutInflater: LayoutInflater
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView =
                mLayoutInflater.inflate(R.layout.listview_ad_item_item, parent, false)
            val itemHolder = ItemRecyclerHolder(itemView)
            itemHolder.itemCard = itemView.findViewById<View>(R.id.activity_card) as CardView?
            itemHolder.picture =
                itemView.findViewById<View>(R.id.activity_item_iv) as BaseSimpleDraweeView?
            itemHolder.title =
                itemView.findViewById<View>(R.id.activity_item_title) as TextView?
            itemHolder.hints =
                itemView.findViewById<View>(R.id.activity_item_iv_hints) as TextView?
            return itemHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ItemRecyclerHolder
            val node = mList[position]
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Sets the image height to 9/20 of the screen width. The division is done first, in
            // integer math: a width of 1080 gives 1080/20 = 54, then 54 * 9 = 486; a width of 1079
            // gives 53 * 9 = 477.
            layoutParams.height = windowManager.defaultDisplay.width / 20 * 9
            itemHolder.picture?.layoutParams = layoutParams
            itemHolder.picture?.setImageURI(node.image)
            itemHolder.title?.text = node.title
            itemHolder.hints?.text = node.subTitle
            itemHolder.itemCard?.setOnClickListener(View.OnClickListener {
                // Passes the serial number of the enclosing group along with the tapped activity,
                // so the link can be tied to that device.
                goToActivity(parent.serialNum, node)
            })
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        init {
            mLayoutInflater = LayoutInflater.from(context)
        }
    }

    /**
     * Opens an activity according to its type string. A null activity throws at the !! check
     * before any branch runs.
     */
    fun goToActivity(serialNum: String, activity: LSSDPAd.MemberActivity?) {
        if (activity!!.type == "web") {
            val intent = Intent(this, WebPageDisplayActivity::class.java)
            // The serial number is appended directly to the activity URL; for the generic group,
            // whose serial number is empty, the URL stays as it is.
            intent.putExtra("source_url", activity.url + serialNum)
            intent.putExtra("back_homepage", false)
            intent.putExtra("title_info", activity.title)
            intent.putExtra("close_enable", false)
            startActivity(intent)
        } else if (activity.type == "weapp") {
            // The mini program is only launched when both checks pass. A failed launch and a
            // failed check show the same install-latest-WeChat message.
            if (TencentAuthorizeDataReq.isWechatInstalled() && TencentAuthorizeDataReq.isSupportedMiniProgram()) {
                val success = TencentAuthorizeDataReq.triggerWexinMiniProgram(
                    ZalrivikApplication.getContext(),
                    activity.url
                )
                if (!success) {
                    ToastHelper.showToast(this, getString(R.string.install_newest_wechar))
                }
            } else {
                ToastHelper.showToast(this, getString(R.string.install_newest_wechar))
            }
        } else {
            // Any type other than "web" or "weapp" only shows a toast and opens nothing.
            ToastHelper.showToast(this, "服务异常，请稍后再试！")
        }
    }

    /**
     * Switches between the empty layout and the list. The list itself is not redrawn here, so
     * callers that change the data also notify the adapter.
     */
    fun initView() {
        val isEmpty = LibartoneAdManager.getInstance().adList.isEmpty()
        if (isEmpty) {
            binding.adEmptyRl.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.adEmptyRl.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Delivered on the main thread, so both the visibility change and the adapter notify touch
     * views safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: GiftActivityRefreshEvent) {
        initView()
        // Redraws every outer row; each bind then rebuilds its nested adapter from the current
        // list.
        binding.recyclerView?.adapter?.notifyDataSetChanged()
    }
}
