/*
 * Builds a scrolling detail page from a Mall_data_items_a_detail and the window size, both carried
 * in the arguments Bundle so they survive re-creation through the no-argument constructor.
 * onCreateView decides once whether the entry has a link. That flag shows the floating buy bar,
 * makes PictureAdapter put a buy button under the last picture, and adds a scroll listener that
 * hides the bar while that last row is visible. Both buttons go through openLink to
 * WebPageDisplayActivity.
 */
package com.zalrivik.v3.activities

import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.FragmentPushInformationDetailBinding
import com.zalrivik.databinding.ItemPushInformationPicBinding
import com.zalrivik.v3.model.Mall_data_items_a_detail

/**
 * A mall/news entry: its pictures one under the other, scaled to the window width, and, when the
 * entry has a link, a buy bar that floats until the button at the end of the pictures shows.
 */
class PushInformationDetailFragment() : Fragment() {
    /**
     * This constructor only packs the arguments; the lazy fields below unpack them on first use.
     */
    constructor(detail: Mall_data_items_a_detail, windowSize: Point) : this() {
        arguments = Bundle().apply {
            putSerializable("mall_push_info", detail)
            putParcelable("window_size", windowSize)
        }
    }

    /**
     * requireArguments throws if the fragment was made with the empty constructor and never given
     * arguments.
     */
    private val detail by lazy { requireArguments().getSerializable("mall_push_info") as Mall_data_items_a_detail }
    private val windowSize by lazy { requireArguments().getParcelable<Point>("window_size")!! }
    private lateinit var binding: FragmentPushInformationDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPushInformationDetailBinding.inflate(inflater, container, false)
        val link = detail.link
        // A link counts only when its URL is non-empty; a title or button text alone is not
        // enough.
        val hasLink = !link?.url.isNullOrEmpty()
        binding.rvFlyBuy.visibility = if (hasLink) View.VISIBLE else View.GONE
        if (hasLink) {
            binding.tvBuyTitle.text = link?.title
            binding.tvBuySubtitle.text = link?.subtitle
            binding.btnBuy.text = link?.button_text
            binding.btnBuy.setOnClickListener { openLink() }
        }
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = PictureAdapter(hasLink)
        if (hasLink) {
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The tail shows when the last visible position is the last item, e.g. 5
                    // pictures with last visible position 4. With no pictures both sides are -1,
                    // so the bar is hidden.
                    val tailShown = layoutManager.findLastVisibleItemPosition() == (recyclerView.adapter?.itemCount ?: 0) - 1
                    binding.rvFlyBuy.visibility = if (tailShown) View.GONE else View.VISIBLE
                }
            })
        }
        return binding.root
    }

    private fun openLink() {
        val intent = Intent(activity, WebPageDisplayActivity::class.java)
        intent.putExtra("source_url", detail.link?.url)
        intent.putExtra("back_homepage", false)
        // Falls back to the app-family string when the link has no title.
        intent.putExtra("title_info", detail.link?.title ?: getString(R.string.menu_zalrivik_family))
        intent.putExtra("close_enable", true)
        intent.action = Intent.ACTION_VIEW
        startActivity(intent)
    }

    private inner class PictureAdapter(private val hasLink: Boolean) : RecyclerView.Adapter<PictureHolder>() {
        private val pictures = detail.pictures ?: emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureHolder {
            return PictureHolder(ItemPushInformationPicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: PictureHolder, position: Int) {
            val picture = pictures[position]
            val params = holder.binding.ivItem.layoutParams
            params.width = windowSize.x
            // Keeps the aspect ratio at full window width, in integer arithmetic: a 1080 window
            // and a 750×1500 picture give 1080*1500/750 = 2160. A zero width counts as 1 so the
            // division cannot fail.
            params.height = windowSize.x * picture.height / picture.width.coerceAtLeast(1)
            holder.binding.ivItem.layoutParams = params
            // http is rewritten to https, ignoring case, before the picture loads.
            holder.binding.ivItem.setImageURI(picture.url?.replace("http://", "https://", true))
            // Only the last row of a linked entry shows the tail button; every other row hides it
            // explicitly, because holders are reused.
            val isTail = hasLink && position == pictures.size - 1
            holder.binding.rvTailBuyContainer.visibility = if (isTail) View.VISIBLE else View.GONE
            if (isTail) {
                holder.binding.btnTailBuy.text = detail.link?.button_text
                holder.binding.btnTailBuy.setOnClickListener { openLink() }
            }
        }

        override fun getItemCount(): Int = pictures.size
    }

    private class PictureHolder(val binding: ItemPushInformationPicBinding) : RecyclerView.ViewHolder(binding.root)
}
