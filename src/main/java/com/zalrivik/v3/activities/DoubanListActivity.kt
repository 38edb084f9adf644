/*
 * Shows Douban channels in a ListView built in code rather than from a layout.
 * DoubanListDetailAdapter is given the activity's own channels list, and the page takes the Douban
 * channel title.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.widget.ListView
import com.zalrivik.R
import com.zalrivik.v3.adapters.DoubanListDetailAdapter
import com.zalrivik.v3.model.DoubanListDetail

/**
 * Douban channel list (DoubanListDetailAdapter rows).
 */
class DoubanListActivity : BaseActivity() {
    private val channels = ArrayList<DoubanListDetail>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val listView = ListView(this)
        listView.adapter = DoubanListDetailAdapter(this, channels)
        virtualSetContentView(listView)
        setTitle(R.string.douban_channel)
    }
}
