package com.zalrivik.v3.activities

import android.os.Bundle
import com.zalrivik.R
import com.zalrivik.databinding.ActivityGroupDetailBinding
import com.zalrivik.v3.fragments.GroupDetailFragment
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.util.DeviceManager

/**
 * Hosts GroupDetailFragment for the group in the "group_id" extra. Back first slides an open
 * speaker list down, then leaves.
 */
class GroupDetailActivity : ToolBarActivity() {
    private var groupDetailFragment: GroupDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityGroupDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val fragment = GroupDetailFragment.newInstance(intent.getStringExtra("group_id"))
        // named as its row on the home list
        DeviceManager.getInstance().getGroup(intent.getStringExtra("group_id"))?.let { title = "LINK " + Utils.getDeviceName(it.name) }
        groupDetailFragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onBackPressed() {
        if (GroupDetailFragment.isShowDeviceList) {
            groupDetailFragment?.popChannel(false)
        } else {
            super.onBackPressed()
        }
    }
}
