/*
 * Shows a mall feed as a vertical list of image rows, loaded through
 * ZalrivikMallRequest.getMallListV2 and rendered by the inner adapter. onCreate schedules the
 * first fetch, and the response callback parses data.items into mList (one inner list per row) and
 * refreshes the adapter. The adapter picks a single-image, two-image or carousel row layout from
 * each row's contents, and a tap on any image opens PushInformationDetailActivity. The first
 * usable response also supplies serial-number regexes into regexArrayMap. Serial numbers later
 * posted on EventBus that match one of them are added to serialNumberArrayMap and sent with a new
 * fetch.
 */
package com.zalrivik.v3.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zalrivik.R
import com.zalrivik.v3.SerialNumberEvent
import com.zalrivik.v3.activities.PushInformationDetailActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.model.Mall_data_items_a_detail
import com.zalrivik.v3.model.Mall_data_items_item_item
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.ZalrivikMallRequest
import com.zalrivik.v3.util.ApplicationHelper
import com.zalrivik.v3.util.DelayTaskDispatcher
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.BaseSimpleDraweeView
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import java.io.Serializable
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PushInformationListG2Fragment : PageFragment() {

    private var isNetConnected = true
    private lateinit var refreshLayout: SwipeRefreshLayout
    private var isWifiConnected = false
    private var isCellNetConnected = false
    private lateinit var ll_container_neterror: LinearLayout
    private lateinit var llHeader: LinearLayout
    private val lists: List<PushInformationItem> = ArrayList()
    private lateinit var adapter: PushInformationG2Adapter
    private var total = 0
    private var soundSpaceImgUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_push_information_list, container, false)
        val push_information_list: RecyclerView = view.findViewById(R.id.push_information_list)
        push_information_list.layoutManager = LinearLayoutManager(activity)
        adapter = PushInformationG2Adapter()
        push_information_list.adapter = adapter
        // Scrolling does two things: it fades the header through showHeader on every scroll step,
        // and it only logs the last fully visible position when the scroll state changes.
        push_information_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                showHeader(recyclerView)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                GTLog.d(TAG, "lastVisibleItem:$lastVisibleItem count:${layoutManager.itemCount}")
            }
        })

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        // The swipe gesture is switched off, so the retry button in the error view is the user's
        // way to reload. The refresh listener below stays attached but is not reached by swiping.
        refreshLayout.isEnabled = false
        refreshLayout.setOnRefreshListener {
            // mList is cleared before fetching so that fetchList2's early-return guard (list
            // already loaded and no serial numbers) does not skip the request.
            mList.clear()
            fetchList2(true)
        }
        val iv_bg: SimpleDraweeView = view.findViewById(R.id.iv_bg)
        val width = UI.displayWidthInPx()
        val height = UI.displayHeightInPx()
        // Picks the tall background when height/width exceeds 1.8. For example, 2340/1080 ≈ 2.17
        // selects bg_long, while 1920/1080 ≈ 1.78 selects bg_1080. The image is requested at the
        // screen size, but the view is hidden right after.
        val ratio = height * 1F / width
        val imageRequest = ImageRequestBuilder
            .newBuilderWithResourceId(if (ratio > 1.8) R.drawable.bg_long else R.drawable.bg_1080)
            .setResizeOptions(ResizeOptions(width, height))
            .build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(iv_bg.controller)
            .setImageRequest(imageRequest)
            .build()
        iv_bg.controller = controller
        iv_bg.visibility = View.GONE

        llHeader = view.findViewById(R.id.llHeader)
        UI.updateTopPaddingOrMargin(llHeader)
        // Rebinds all rows once the header has been laid out, after UI.updateTopPaddingOrMargin
        // has adjusted it.
        llHeader.post {
            adapter.notifyDataSetChanged()
        }

        (view.findViewById(R.id.tvPushTitle) as TextView).text = getString(R.string.index_title_mall)
        (view.findViewById(R.id.tvPushDetail) as TextView).visibility = View.GONE
        ll_container_neterror = view.findViewById<View>(R.id.ll_container_neterror) as LinearLayout
        val btn_refresh = view.findViewById<View>(R.id.btn_refresh) as Button
        // Same path as the refresh listener: clearing mList first lets fetchList2 pass its
        // already-loaded guard. Passing true makes a failure show the no-network toast.
        btn_refresh.setOnClickListener {
                mList.clear()
                fetchList2(true)

        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first load is queued through DelayTaskDispatcher instead of running immediately. The
        // response handler touches refreshLayout and adapter, which only exist after onCreateView,
        // so the fetch must complete after the view is created.
        DelayTaskDispatcher.addTask(object : DelayTaskDispatcher.Task {
            override fun run() {
                fetchList2()
            }
        }).start()
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart/onStop, so serial-number events are received only while
        // the fragment is started. Events sent while it is stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        GTLog.d(TAG, "onResume")
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Fades the header linearly over the first 50dp of scroll. For example, with dp2px(50) =
     * 150px, an offset of 75px gives alpha 0.5 and an offset of 0 gives 1. Offsets past 150px give
     * a value below zero.
     */
    private fun showHeader(recyclerView: RecyclerView) {
        val distance = UI.dp2px(50F)
        val scrollY = recyclerView.computeVerticalScrollOffset()
        llHeader.alpha = (distance - scrollY) * 1F / distance
    }

    /**
     * Shows either the list container or the error container, never both. The no-network toast
     * appears only when the request was started by the user.
     */
    private fun showNetworkStatus(isNetOK: Boolean, isFromUser: Boolean = false) {
        if (isNetOK) {
            ll_container_neterror.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
        } else {
            ll_container_neterror.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE
            if (isFromUser) {
                showMessage(getString(R.string.no_network_error))
            }
        }
    }

    /**
     * Rows of the list. Each inner list is one row, and its size and the first item's display_mode
     * decide the row's view type.
     */
    private var mList: MutableList<List<Mall_data_items_item_item>> = ArrayList()
    /**
     * Hash of the last response body, set by fetchList2 and compared against each new response.
     */
    private var mListMd5: String? = ""

    /**
     * Inner class so the adapter can read the fragment's mList directly and call goToShowDetail on
     * taps. Its item count is always mList.size.
     */
    inner class PushInformationG2Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class OneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var push_information_1item_g2_iv: BaseSimpleDraweeView = itemView.findViewById(R.id.push_information_1item_g2_iv)
            var tvSpacer: TextView = itemView.findViewById(R.id.tvSpacer)
            var pushInformationCard: CardView = itemView.findViewById(R.id.push_information_1item_g2_card)
        }

        inner class TwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var l_push_information_1item_g2_iv: BaseSimpleDraweeView = itemView.findViewById(R.id.push_information_2item_left_g2_iv)
            var l_pushInformationCard: CardView = itemView.findViewById(R.id.push_information_2item_left_g2_card)
            var r_push_information_1item_g2_iv: BaseSimpleDraweeView = itemView.findViewById(R.id.push_information_2item_right_g2_iv)
            var r_pushInformationCard: CardView = itemView.findViewById(R.id.push_information_2item_right_g2_card)
            var tvSpacer: TextView = itemView.findViewById(R.id.tvSpacer)
        }

        inner class PagerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var bannerViewPager2: Banner<Mall_data_items_item_item, MallCarouselAdapter> = itemView.findViewById(R.id.bannerLayout2)
            var tvSpacer: TextView = itemView.findViewById(R.id.tvSpacer)
        }

        /**
         * View-type codes returned by getItemViewType and used by onCreateViewHolder to choose the
         * layout.
         */
        val ONE_ITEM = 1
        val TWO_ITEM = 2
        val PAGER_ITEM = 10

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            GTLog.d(TAG, "onCreateViewHolder")
            val inflater = LayoutInflater.from(context)
            lateinit var holder: RecyclerView.ViewHolder
            if (viewType == ONE_ITEM) {
                holder = OneViewHolder(inflater.inflate(R.layout.listitem_push_information_1_item, parent, false))
            } else if (viewType == TWO_ITEM) {
                holder = TwoViewHolder(inflater.inflate(R.layout.listitem_push_information_2_items, parent, false))
            } else if (viewType == PAGER_ITEM) {
                holder = PagerViewHolder(inflater.inflate(R.layout.listitem_push_information_pager, parent, false))
            }
            return holder
        }

        private val widthOneItem: Long
            get() {
                val padding = UI.dp2px(40F)
                val screenWidth = ApplicationHelper.getScreenInfo(requireContext()).widthpx
                val imageWidth = screenWidth - padding
                GTLog.d(TAG, "screen width $screenWidth  imagewidth:$imageWidth")
                return imageWidth
            }

        private val widthTwoItem: Long
            get() {
                val padding = UI.dp2px(54F)
                val screenWidth = ApplicationHelper.getScreenInfo(requireContext()).widthpx
                val imageWidth: Long = (screenWidth - padding) / 2
                GTLog.d(TAG, "screen width $screenWidth  imagewidth:$imageWidth")
                return imageWidth
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is OneViewHolder) {
                // A single-image row uses only the first element. The spacer is visible only on
                // row 0, giving the list its top gap.
                val item = mList[position][0]
                holder.tvSpacer.visibility = if (position == 0) View.VISIBLE else View.GONE

                var ratio = 1F
                // The aspect ratio is height/width when the picture has a non-zero width. A null
                // picture or a zero width keeps the square default of 1.
                if (item.picture?.width != 0)
                    item.picture?.let {
                        ratio = it.height.toFloat() / it.width.toFloat()
                    }

                val push_information_1item_g2_llp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                push_information_1item_g2_llp.width = ApplicationHelper.getScreenWidthPx(requireContext(), 40)
                // The height follows the picture's aspect ratio. For example, a 1000×500 picture
                // gives ratio 0.5, so a 1000px-wide slot becomes 500px tall.
                push_information_1item_g2_llp.height = (ratio * push_information_1item_g2_llp.width).toInt()
                holder.push_information_1item_g2_iv.layoutParams = push_information_1item_g2_llp

                val holder1 = holder.pushInformationCard

                // The tap opens the detail screen only when the item has both a detail and a
                // title. Otherwise the tap does nothing.
                holder1.setOnClickListener {
                    val detail = item.detail
                    val title = item.title
                    if (detail != null && title != null)
                        goToShowDetail(detail, title)
                }
                holder.push_information_1item_g2_iv.setImageURI(item.picture?.url)
            } else if (holder is TwoViewHolder) {
                // Each element of the row is sized and bound in turn. An element equal to the
                // row's first element fills the left slot and any other fills the right slot, so
                // with more than two elements the later ones overwrite the right slot.
                for (item in mList[position]) {
                    val push_information_1item_g2_llp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    holder.tvSpacer.visibility = if (position == 0) View.VISIBLE else View.GONE

                    // Items without a usable picture size fall back to a square image
                    val ratio: Float = if (item.picture?.width != 0) item.picture?.let { it.height.toFloat() / it.width.toFloat() }
                        ?: 1F else 1F

                    // Each half gets the width from getScreenWidthPx(…, 54) split in two. The
                    // height is then ratio times that width, as in the single-image row.
                    push_information_1item_g2_llp.width = ApplicationHelper.getScreenWidthPx(requireContext(), 54) / 2
                    push_information_1item_g2_llp.height = (ratio * push_information_1item_g2_llp.width).toFloat().toInt()

                    if (item == mList[position][0]) {
                        holder.l_push_information_1item_g2_iv.layoutParams = push_information_1item_g2_llp

                        val holder1 = holder.l_pushInformationCard
                        holder1.setOnClickListener {
                            val detail = item.detail
                            val title = item.title
                            if (detail != null && title != null)
                                goToShowDetail(detail, title)
                        }
                        holder.l_push_information_1item_g2_iv.setImageURI(item.picture?.url)
                    } else {
                        holder.r_push_information_1item_g2_iv.layoutParams = push_information_1item_g2_llp
                        val holder1 = holder.r_pushInformationCard
                        holder1.setOnClickListener {
                            val detail = item.detail
                            val title = item.title
                            if (detail != null && title != null)
                                goToShowDetail(detail, title)
                        }
                        holder.r_push_information_1item_g2_iv.setImageURI(item.picture?.url)
                    }
                }
            } else if (holder is PagerViewHolder) {
                val list = mList[position]
                // The carousel's loop time comes from the first element's interval. It is 3000
                // when that field is null.
                val speed =  list[0].interval ?: 3000


                // The banner follows this fragment's lifecycle and gets rounded corners and a
                // circle indicator. A new MallCarouselAdapter is built over the row on each bind.
                val banner = holder.bannerViewPager2.addBannerLifecycleObserver(this@PushInformationListG2Fragment).setBannerRound(20F)
                    .setIndicator(CircleIndicator(requireContext()))
                val mallCarouselAdapter = MallCarouselAdapter(list)
                mallCarouselAdapter.context = requireContext()
                banner.setAdapter(mallCarouselAdapter).setLoopTime(speed.toLong())
                    .setOnBannerListener { data, position ->
                        val detail: Mall_data_items_a_detail? = (data as? Mall_data_items_item_item)?.detail
                        val title: String? = (data as? Mall_data_items_item_item)?.title
                        if (detail != null && title != null)
                            goToShowDetail(detail, title)
                    }
                holder.tvSpacer.visibility = if (position == 0) View.VISIBLE else View.GONE
            }
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        override fun getItemViewType(position: Int): Int {
            var viewType = ONE_ITEM
            // CAROUSEL in the first element's display_mode (any case) wins over the row size.
            // Otherwise one element gives ONE_ITEM and two or more give TWO_ITEM, and an empty row
            // stays ONE_ITEM.
            if (mList[position].size > 0) {
                if (mList[position][0].display_mode != null && mList[position][0].display_mode.equals("CAROUSEL", ignoreCase = true)) {
                    viewType = PAGER_ITEM
                } else {
                    if (mList[position].size == 1) {
                        viewType = ONE_ITEM
                    } else if (mList[position].size > 1) {
                        viewType = TWO_ITEM
                    }
                }
            }
            return viewType
        }

    }

    class PushInformationItem {
        var hints: String? = null
        var imgUrl: String? = null
        var informationUrl: String? = null
        var time: String? = null
        var title: String? = null
        var indexNum = 0
    }

    /**
     * Builds the request from the phone number and the collected serial numbers, then replaces
     * mList with the parsed rows. isFromUser only controls whether a failure shows the toast.
     */
    private fun fetchList2(isFromUser: Boolean = false) {
        GTLog.d(TAG, "fetchList2 mList.size:" + mList.size)
        // Every serial number is prefixed with a comma. For example, ["A1","B2"] becomes ",A1,B2",
        // and an empty list sends "".
        var activity_serial_nos = ""
        for (it in serialNumberArrayMap) {
            activity_serial_nos += "," + it
        }
        // Once rows are loaded, a fetch is skipped unless serial numbers have been collected.
        // Callers that want a reload therefore clear mList first.
        if (mList.size > 0 && serialNumberArrayMap.size == 0) {
            return
        }

        var phone: String = SCManager.getInstance().phoneNumber
        // A non-empty phone number gets the +86 prefix, and an empty one is sent as is.
        if (phone.isNotEmpty())
            phone = "+86$phone"
        ZalrivikMallRequest.getMallListV2(phone, activity_serial_nos, "android_830", object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val jsonObject = response.body()
                // A missing body is handled like a network failure: the spinner stops and the
                // error view is shown.
                if (jsonObject == null || jsonObject.toString().isEmpty()) {
                    refreshLayout.isRefreshing = false
                    showNetworkStatus(false, isFromUser)
                    return
                }
                // The body is hashed as text so an identical response can be recognized. When the
                // else branch is reached, the current rows are kept and only the status view is
                // updated.
                var md5 = MD5(jsonObject.toString())
                if (md5 != mListMd5 || md5.isNotEmpty()) {
                    mListMd5 = md5
                } else {
                    GTLog.d(TAG, "md5 is same $md5")
                    showNetworkStatus(mList.isNotEmpty(), isFromUser)
                    refreshLayout.isRefreshing = false
                    return
                }
                // Parsing needs data.items to be a non-empty JSON array. Any other shape leaves
                // mList unchanged, and only the status view and spinner are updated below.
                if (jsonObject.has("data") && jsonObject["data"].asJsonObject.has("items") && jsonObject["data"].asJsonObject["items"].isJsonArray && jsonObject["data"].asJsonObject["items"].asJsonArray.size() > 0) {
                    // The regex list is filled only once, from the first response that carries
                    // activity_serial_nos_regex. Later responses never replace it.
                    if (regexArrayMap.size == 0 && jsonObject["data"].asJsonObject.has("activity_serial_nos_regex")) {
                        //解析json数组
                        val jsonArray = jsonObject["data"].asJsonObject["activity_serial_nos_regex"].asJsonArray
                        GTLog.d(TAG, "leon test json: $jsonArray")
                        for (i in 0..jsonArray.size() - 1) {
                            regexArrayMap.add(jsonArray[i].asString)
                        }
                        GTLog.d(TAG, "regexArrayMap's size :" + regexArrayMap.size + " " + jsonArray.size())
                    }
                    // total_items is read with a null-safe call, so a missing key gives null. The
                    // value is only logged.
                    val l_total_items = jsonObject["data"].asJsonObject["total_items"]?.asInt
                    GTLog.d(TAG, "leondebug l_total_items:$l_total_items")
                    val gson = Gson()
                    val jsonArray: JsonElement = jsonObject["data"].asJsonObject["items"]
                    if (!jsonArray.isJsonNull) {
                        mList.clear()
                        if (jsonArray.asJsonArray.size() > 0) {
                            run {
                                var i = 0
                                while (i < jsonArray.asJsonArray.size()) {
                                    // Each element of items must itself be a JSON array and
                                    // becomes one row. Gson maps its objects to
                                    // Mall_data_items_item_item, so the server's grouping decides
                                    // the layout of each row.
                                    val jsonArray1: JsonArray = jsonArray.asJsonArray[i].asJsonArray
                                    if (!jsonArray1.isJsonNull) {
                                        val mList1: List<Mall_data_items_item_item?>? = ArrayList()
                                        val mList2: List<Mall_data_items_item_item> = gson.fromJson(jsonArray1, object : TypeToken<List<Mall_data_items_item_item?>?>() {}.type)
                                        mList.add(mList2)
                                    }
                                    i++
                                }
                            }
                            // The whole list is redrawn only when rows were rebuilt from a
                            // non-empty items array.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                // The list is shown whenever any rows exist, even if this response added none. The
                // error view appears only when mList is empty.
                showNetworkStatus(!mList.isEmpty(), isFromUser)
                refreshLayout.isRefreshing = false
            }

            // A transport failure always shows the error view, whatever mList still holds.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                refreshLayout.isRefreshing = false
                showNetworkStatus(false, isFromUser)
            }
        })
    }

    private fun goToWebView(url: String) {
        val addServerAct = Intent(activity, WebPageDisplayActivity::class.java)
        addServerAct.putExtra("source_url", url)
        addServerAct.putExtra("back_homepage", false)
        addServerAct.putExtra("title_info", getString(R.string.menu_zalrivik_family))
        addServerAct.putExtra("close_enable", true)
        addServerAct.action = Intent.ACTION_VIEW
        startActivity(addServerAct)
    }

    /**
     * Passes the detail and title to PushInformationDetailActivity. The cast to Serializable
     * throws ClassCastException if the detail does not implement it.
     */
    internal fun goToShowDetail(item: Mall_data_items_a_detail, title: String?) {
        val addServerAct = Intent(activity, PushInformationDetailActivity::class.java)
        GTLog.d(TAG, item.toString())
        addServerAct.putExtra("mall_push_info", item as Serializable)
        addServerAct.putExtra("mall_title", title)
        startActivity(addServerAct)
    }

    private fun showMessage(srcMessage: String) {
        val handler = Handler()
        // The toast is posted 100ms later on a Handler for the calling thread's looper. The host
        // activity is cast to Activity when the toast runs.
        handler.postDelayed({ ToastHelper.showToast(activity as Activity, srcMessage, null) }, 100)
    }

    private val currentFragmentVisible: Boolean
        get() {
            GTLog.i(TAG, "currentFragmentVisible(): $isResumed $isVisible")
            return isResumed && isVisible
        }

    /**
     * Serial-number patterns from the first response that carries them. onEventMainThread ignores
     * events until this list is non-empty.
     */
    private var regexArrayMap: MutableList<String> = ArrayList<String>()
    /**
     * Device serial numbers that matched a pattern, each held once. A non-empty list sends them in
     * the request and lets fetchList2 fetch even when rows are already loaded.
     */
    private val serialNumberArrayMap: MutableList<String> = ArrayList<String>()

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset. A null
     * or empty input, or a missing MD5 algorithm, returns "".
     */
    private fun MD5(input: String?): String {
        if (input == null || input.isEmpty()) {
            return ""
        }
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(input.toByteArray())
            val digest = md.digest()
            val bi = BigInteger(1, digest)
            // BigInteger drops leading zero bytes, so the hex is padded back to 32 characters. For
            // example, a digest starting with 0x0a renders as 31 characters and gets one "0" in
            // front.
            var hashText = bi.toString(16)
            while (hashText.length < 32) {
                hashText = "0$hashText"
            }
            return hashText
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Runs on the main thread, so it can change the lists and start a fetch directly. The serial
     * number is lowercased before matching, while the original string is what gets stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SerialNumberEvent) {
        GTLog.i(TAG, "SerialNumberEvent - " + event.sn + " regexArrayMap.size:" + regexArrayMap.size)
        val device_sn = event.sn
        if (device_sn.isNotEmpty() && regexArrayMap.size > 0) {
            for (regex in regexArrayMap) {
                // The first matching pattern decides: a serial number already stored returns
                // without fetching. A new one is appended and triggers a fetch, and the loop stops
                // after that match.
                if (AudioGumRequest.retexMatches(device_sn.lowercase(Locale.getDefault()), regex)) {
                    if (serialNumberArrayMap.size == 0) {
                        serialNumberArrayMap.add(device_sn)
                    } else {
                        for (string in serialNumberArrayMap) {
                            if (string == device_sn) {
                                return
                            }
                        }
                        serialNumberArrayMap.add(device_sn)
                    }
                    fetchList2()
                    break
                }
            }
        }
    }

    companion object {
        private const val TAG = "PushInformationListG2Fragment"
    }
}
