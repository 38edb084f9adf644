/*
 * Shows a scrollable list of push information messages loaded from a remote config, and each row
 * opens its linked page in a web view. fetchList runs on creation and on every pull-to-refresh.
 * Its callback replaces the contents of lists, tells MyAdapter to rebind, and stops the refresh
 * spinner on every outcome. MyAdapter reads lists directly, so lists, adapter and refreshLayout
 * are the state that the request callback and the view share. Scrolling the list fades the header,
 * and the screen shape picks the background image.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zalrivik.R
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.widget.BaseSimpleDraweeView
import okhttp3.ResponseBody

class PushInformationListFragment : PageFragment() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private var soundSpaceImgUrl: String? = null
    private var total = 0
    /**
     * Backing data for MyAdapter. Each successful fetch clears and refills it rather than
     * appending, so a refresh replaces the old rows.
     */
    private val lists = mutableListOf<PushInformationItem>()
    private lateinit var adapter: MyAdapter
    private lateinit var llHeader: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading starts here, once per fragment instance, not each time the view is recreated;
        // later reloads come only from pull-to-refresh.
        fetchList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.activity_push_information_list, container, false)
        val pushInformationList =
            view.findViewById<RecyclerView>(R.id.push_information_list)
        pushInformationList.layoutManager = LinearLayoutManager(activity)
        adapter = MyAdapter()
        pushInformationList.adapter = adapter
        pushInformationList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                showHeader(recyclerView)
            }
        })
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        refreshLayout.isEnabled = true
        refreshLayout.setOnRefreshListener {
            fetchList()
        }
        val img = view.findViewById<SimpleDraweeView>(R.id.iv_bg)
        val w = UI.displayWidthInPx()
        val h = UI.displayHeightInPx()
        // Height over width picks the background: a 1080x2340 screen gives 2.17 and takes bg_long,
        // while 1080x1920 gives 1.78 and takes bg_1080.
        val ratio = h * 1f / w
        // ResizeOptions ask Fresco to decode the drawable at screen size rather than at its full
        // resolution.
        val request: ImageRequest = ImageRequestBuilder
            .newBuilderWithResourceId(if (ratio > 1.8) R.drawable.bg_long else R.drawable.bg_1080)
            .setResizeOptions(ResizeOptions(w, h))
            .build()
        // Passing the old controller lets Fresco reuse it instead of building a fresh one for the
        // view.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(img.controller)
            .setImageRequest(request).build() as PipelineDraweeController
        img.controller = controller
        llHeader = view.findViewById(R.id.llHeader)
        UI.updateTopPaddingOrMargin(llHeader)

        // Posted to run after the current message, so the rows reflect any items fetchList loaded
        // before this view existed.
        llHeader.post {
            adapter.notifyDataSetChanged()
        }

        return view
    }

    // Fades the header out over the first 100dp of scrolling.
    private fun showHeader(recyclerView: RecyclerView) {
        val alphaWindow = UI.dp2px(100f)
        val offsetY = recyclerView.computeVerticalScrollOffset()
        // With a 100dp window of 300px, an offset of 150px gives alpha 0.5, and an offset of 0
        // keeps the header fully opaque.
        val percent = (alphaWindow - offsetY) * 1f / alphaWindow
        llHeader.alpha = percent
    }

    private fun fetchList() {
        AudioGumRequest.getPushInformationCustomConfig("push_information",
            object : GumCallback<JsonObject> {
                override fun onSuccess(responseObj: JsonObject?) {
                    // A null response only stops the spinner and keeps the old rows and values.
                    responseObj ?: run {
                        refreshLayout.isRefreshing = false
                        return
                    }
                    // These reads require the keys soundSpaceImgUrl, total and messageItems in the
                    // response, since JsonObject.get returns null for an absent key.
                    soundSpaceImgUrl = responseObj.get("soundSpaceImgUrl").asString
                    GTLog.d(TAG, "samdebug $responseObj")

                    total = responseObj.get("total").asInt
                    val gson = Gson()
                    val itemsObj = responseObj.get("messageItems")
                    // Clearing before the null check means a JSON null messageItems empties the
                    // list instead of keeping stale rows.
                    lists.clear()
                    if (!itemsObj.isJsonNull) {
                        // The TypeToken subclass carries the List element type past erasure, so
                        // Gson builds PushInformationItem objects rather than maps.
                        lists.addAll(
                            gson.fromJson(
                                itemsObj.asJsonArray,
                                PushInformationItemListType().type
                            )
                        )
                    }
                    adapter.notifyDataSetChanged()
                    refreshLayout.isRefreshing = false
                }

                // Failures and timeouts leave lists and the adapter untouched; only the spinner
                // stops.
                override fun onFailure(code: Int, body: ResponseBody) {
                    refreshLayout.isRefreshing = false
                }

                override fun onTimeout(message: String) {
                    refreshLayout.isRefreshing = false
                }
            })
    }

    /**
     * Gson fills these fields by matching their names to the JSON keys of each messageItems entry.
     * Absent keys leave null, or 0 for indexNum.
     */
    class PushInformationItem {
        var hints: String? = null
        var imgUrl: String? = null
        var indexNum = 0
        var informationUrl: String? = null
        var time: String? = null
        var title: String? = null

    }

    /**
     * Opens the item's page in WebPageDisplayActivity with the family menu title; a null
     * informationUrl is passed on as is.
     */
    fun goToWebView(url: String?) {
        val intent = Intent(activity, WebPageDisplayActivity::class.java)
        intent.putExtra("source_url", url)
        intent.putExtra("back_homepage", false)
        intent.putExtra(
            "title_info",
            this.getString(R.string.menu_zalrivik_family)
        )
        intent.putExtra("close_enable", true)
        intent.action = Intent.ACTION_VIEW
        startActivity(intent)
    }


    inner class MyAdapter : RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

        /**
         * Looks up every row view once, so binding only has to set values.
         */
        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            lateinit var tvSpacer: TextView
            lateinit var pushInformationTime: TextView
            lateinit var pushInformationIv: BaseSimpleDraweeView
            lateinit var pushInformationTitle: TextView
            lateinit var pushInformationHints: TextView
            lateinit var pushInformationCard: CardView

            init {
                tvSpacer = view.findViewById(R.id.tvSpacer)
                pushInformationTime = view.findViewById(R.id.push_information_time)
                pushInformationIv = view.findViewById(R.id.push_information_iv)
                pushInformationTitle = view.findViewById(R.id.push_information_title)
                pushInformationHints = view.findViewById(R.id.push_information_hints)
                pushInformationCard = view.findViewById(R.id.push_information_card)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view =
                LayoutInflater.from(activity)
                    .inflate(R.layout.listitem_push_information_list, parent, false)
            return MyViewHolder(view)
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            val pushInformationItem: PushInformationItem = lists[position]
            // The params are rebuilt on each bind, pinning the image to full width and 150dp high
            // whatever the layout file says.
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.height = UI.dp2px(150f)
            holder.pushInformationIv.layoutParams = layoutParams
            // The listener captures this position's item, so a recycled holder gets a new listener
            // on each bind and opens the current row's URL.
            holder.pushInformationCard.setOnClickListener {
                goToWebView(pushInformationItem.informationUrl)
            }
            holder.pushInformationTime.text = pushInformationItem.time
            holder.pushInformationTitle.text = pushInformationItem.title
            holder.pushInformationHints.text = pushInformationItem.hints
            holder.pushInformationIv.setImageURI(pushInformationItem.imgUrl)
            // Both branches are needed because holders are reused. Only row 0 shows the spacer,
            // and a holder moved from row 0 to another row must hide it again.
            if (position == 0) {
                holder.tvSpacer.visibility = View.VISIBLE
            } else {
                holder.tvSpacer.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            return lists.size
        }


    }

    companion object {
        private const val TAG = "WebPageDisplayActivity"
    }
}
