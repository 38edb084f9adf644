/*
 * Turns a list of mall items into banner carousel pages. onCreateHolder inflates a page that fills
 * the pager. onBindView sizes the page image to the picture's aspect ratio and loads its URL with
 * the scheme moved to https.
 */
package com.zalrivik.v3.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.Mall_data_items_item_item
import com.zalrivik.v3.util.ApplicationHelper
import com.youth.banner.adapter.BannerAdapter

class MallCarouselAdapter(items :  List<Mall_data_items_item_item>) : BannerAdapter<Mall_data_items_item_item, MallCarouselAdapter.ImageHolder>(items) {
    lateinit var context : Context

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView : SimpleDraweeView = itemView.findViewById(R.id.push_information_1item_in_page_view_iv)
    }

    override fun onBindView(holder: ImageHolder, data: Mall_data_items_item_item?, position: Int, size: Int) {
        // 按图片宽高比计算 SimpleDraweeView 的高度，宽度为屏幕宽度减去边距
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (data != null) {
            // Height over width, with a fallback of 1 when the width is 0 or the picture or its
            // height is null. For example, 1000×500 gives 0.5. A null picture fails the `== 0`
            // test and falls through to the elvis, which gives 1.
            val ratio = if (data.picture?.width == 0) 1f else (data.picture?.height?.toFloat()?.div(data.picture!!.width) ?: 1f)
            params.width = ApplicationHelper.getScreenWidthPx(ZalrivikApplication.getContext(), 40)
            // For example, a width of 1040 px with a ratio of 0.5 gives a height of 520 px.
            params.height = (params.width * ratio).toInt()
            holder.imageView.layoutParams = params
            var url = data.picture?.url ?: ""
            url = url.replace("http://", "https://", true)
            holder.imageView.setImageURI(url)
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val inflate = LayoutInflater.from(parent?.context).inflate(R.layout.listitem_push_information_in_pageview, parent, false)
        // The inflated root's params are replaced so each page fills the whole banner.
        inflate.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return ImageHolder(inflate)
    }
}
