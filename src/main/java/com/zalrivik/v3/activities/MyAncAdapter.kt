/*
 * Lists curve detail entries with a title and description. A row's write button opens
 * TestBladesAncContentSelectActivity for that entry, passing the entry's content as JSON along
 * with its title and the device key stored by updateData. The hosting activity gets the outcome
 * under request code 2000.
 */
package com.zalrivik.v3.activities

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalrivik.databinding.ItemTestBladesAncBinding
import com.zalrivik.v3.model.CurveDetailData

class MyAncAdapter(val activity: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mList = ArrayList<CurveDetailData>()
    private var mDeviceKey = ""
    private var mType = ""

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemTestBladesAncBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup, false
            )
        return ItemHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]

        if (viewHolder is ItemHolder) {
            viewHolder as ItemHolder
            viewHolder.mBinding.title.text = item.type_name


            /**
             * 以最后一条内容为准：可展示时显示其描述，否则显示 "-"
             */
            viewHolder.mBinding.des.text = "-"
            // A null or empty content list leaves the "-" set above.
            item.content?.let {
                for (subItem in it) {
                    if (subItem.showDes) {
                        viewHolder.mBinding.des.text = subItem.description
                    } else {
                        viewHolder.mBinding.des.text = "-"
                    }
                }
            }

            viewHolder.mBinding.write.setOnClickListener {

                // Content is read when the button is clicked, so the intent carries whatever the
                // item holds at that moment, serialized with Gson.
                val content = item.content
                val intent = Intent(activity, TestBladesAncContentSelectActivity::class.java)
                intent.putExtra("contentArray", Gson().toJson(content))
                intent.putExtra("title", item.type_name)
                // Carries mDeviceKey as last passed to updateData.
                intent.putExtra("SOUNDSPACE_ITEM", mDeviceKey)
                activity.startActivityForResult(intent, 2000)
            }
        }
    }

    class ItemHolder(var mBinding: ItemTestBladesAncBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun getItemCount(): Int {
        return mList.size
    }

    fun updateData(
        list: List<CurveDetailData>,
        deviceKey: String,
    ) {
        // Replaces all rows and rebinds the whole list.
        mList.clear()
        mList.addAll(list)
        mDeviceKey = deviceKey
        notifyDataSetChanged()
    }}
