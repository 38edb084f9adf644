/*
 * Binds a list of gesture items into rows, each with a name, an optional description, one check
 * icon and an optional info or mode icon. The fixed constructor values lrs and gesMode decide
 * which selection flag of each item drives the check icon and which side and column codes go to
 * viewModel.itemClicked when it is tapped. The adapter never edits its list itself, so a changed
 * selection only shows after the caller passes a new list to updateData. Tapping a row's tip area
 * opens one of three screens, depending on row position and node type, and passes along the key
 * built in mapKey.
 */
package com.zalrivik.v3.fragments

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.ListitemGestureCustomizationVmBinding
import com.zalrivik.v3.activities.GestureCustomPsapModeByUserActivity
import com.zalrivik.v3.activities.GestureCustomizationByUserActivity
import com.zalrivik.v3.activities.GestureCustomizationV2Activity
import com.zalrivik.v3.activities.GestureEnum
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.vmodel.GestureCustomViewModel

/**
 * lrs is compared only against 1 and 2, and gesMode only against 1, with every other gesMode value
 * treated as the triple column.
 */
class GestureVmLikeAir3Adapter(
    val lrs: Int,
    val viewModel: GestureCustomViewModel,
    val gesMode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 and nothing binds until updateData is called.
     */
    private var values: MutableList<GestureCustomizationV2Activity.GestureItem> = ArrayList()
    /**
     * Rewritten on every bind and read by the tap listener at click time. Since lrs and gesMode
     * never change, each bind writes the same value, for example lrs = 2 and gesMode = 1 give
     * "RIGHT_D". With any other lrs it keeps its last value, initially empty.
     */
    private var mapKey = ""
    /**
     * Read once at construction, so the node flags checked below come from that node, while the
     * key passed on a tap is read from viewModel.node at tap time.
     */
    private var mNode: LSSDPNode = viewModel.node


    class ItemViewHolder(var mBinding: ListitemGestureCustomizationVmBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return ItemViewHolder(
            ListitemGestureCustomizationVmBinding.inflate(
                LayoutInflater.from(context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = values[position]
        if (holder is ItemViewHolder) {
            // The last row hides its bottom divider, and every other row shows it again, because a
            // recycled holder may carry either state.
            if (position == values.size - 1) {
                holder.mBinding.vBottomLine.visibility = View.GONE
            } else {
                holder.mBinding.vBottomLine.visibility = View.VISIBLE
            }
            holder.mBinding.gestureName.setText(item.gesture.resId)
            // The mode-switch row always shows a description. The final text is gesSubTitleDes
            // when it is non-null and non-zero, otherwise a default picked by isAirPlus3Series.
            // For example, gesSubTitleDes = 0 on a non-AirPlus3 node ends with the air_h default.
            if (item.gesture.index == GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING.index) {
                holder.mBinding.gestureDesc.setVisibility(View.VISIBLE)
                if (item.gesSubTitleDes != null) {
                    if (item.gesSubTitleDes == null || item.gesSubTitleDes != 0) {
                        val des = item.gesSubTitleDes
                        if (des != null) {
                            holder.mBinding.gestureDesc.setText(des!!)
                        }
                    }
                }
                if (mNode.isAirPlus3Series) {
                    holder.mBinding.gestureDesc
                        .setText(item.gesSubTitleDes?.takeIf { it != 0 } ?: R.string.aircolor_tap_control_mode_a_des)
                } else {
                    holder.mBinding.gestureDesc
                        .setText(item.gesSubTitleDes?.takeIf { it != 0 } ?: R.string.air_h_gesture_mode_switch_des)
                }
            } else {
                // A resDesId of 0 means the row has no description, and the text is cleared so a
                // recycled view doesn't show stale text while hidden.
                if (item.gesture.resDesId == 0) {
                    holder.mBinding.gestureDesc.setText("")
                    holder.mBinding.gestureDesc.setVisibility(View.GONE)
                } else {
                    holder.mBinding.gestureDesc.setVisibility(View.VISIBLE)
                    holder.mBinding.gestureDesc.setText(item.gesture.resDesId)
                }
            }
            // Only the second check icon is used, and the first is always hidden.
            holder.mBinding.ivCheck1st.setVisibility(View.GONE)
            if (lrs == 1) {
                mapKey = "LEFT"
                GTLog.d(
                    GestureVmLikeAir3P2ListFragment.TAG,
                    "DEVICE_LEFT_V2 size: " + lrs
                )
                // Left side: gesMode 1 shows the double-tap flag and sends column code 2, any
                // other mode shows the triple flag and sends 3.
                if (gesMode == 1) {
                    mapKey = "$mapKey" + "_" + "D"
                    if (item.leftOrSingleDoubleSelected) {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_checked)
                    } else {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_uncheck)
                    }
                    holder.mBinding.ivCheck2nd.setOnClickListener(View.OnClickListener { view: View? ->
                        if (mNode.isBladesA) {
                            viewModel.itemClicked(-128, 2, item)
                        } else {
                            viewModel.itemClicked(lrs, 2, item)
                        }
                    })
                } else {
                    mapKey = "$mapKey" + "_" + "T"
                    if (item.leftOrSingleTripleSelected) {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_checked)
                    } else {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_uncheck)
                    }
                    holder.mBinding.ivCheck2nd.setOnClickListener(View.OnClickListener { view: View? ->
                        if (mNode.isBladesA) {
                            viewModel.itemClicked(-128, 3, item)
                        } else {
                            viewModel.itemClicked(lrs, 3, item)
                        }
                    })
                }
            }
            if (lrs == 2) {
                mapKey = "RIGHT"
                GTLog.d(
                    GestureVmLikeAir3P2ListFragment.TAG,
                    "DEVICE_RIGHT_V2 size: " + lrs
                )
                if (gesMode == 1) {
                    mapKey = "$mapKey" + "_" + "D"
                    if (item.rightDoubleSelected) {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_checked)
                    } else {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_uncheck)
                    }
                    holder.mBinding.ivCheck2nd.setOnClickListener(View.OnClickListener { view: View? ->
                        if (mNode.isBladesA) {
                            viewModel.itemClicked(1, 2, item)
                        } else {
                            viewModel.itemClicked(lrs, 2, item)
                        }
                    })
                } else {
                    mapKey = "$mapKey" + "_" + "T"
                    if (item.rightTripleSelected) {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_checked)
                    } else {
                        holder.mBinding.ivCheck2nd
                            .setImageResource(R.drawable.drawable_uncheck)
                    }
                    holder.mBinding.ivCheck2nd.setOnClickListener(View.OnClickListener { view: View? ->
                        if (mNode.isBladesA) {
                            viewModel.itemClicked(1, 3, item)
                        } else {
                            viewModel.itemClicked(lrs, 3, item)
                        }
                    })
                }
            }
            // A row without questionCls never shows the icon. The mode-switch row shows it
            // whenever questionCls is set, and other rows only in double mode or when
            // isNewAir3Version holds.
            if (item.questionCls != null) {
                if (item.gesture.index == GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING.index) {
                    holder.mBinding.ivGestureQuestion
                        .setVisibility(View.VISIBLE)
                } else {
                    if (gesMode == 1 || isNewAir3Version()) {
                        holder.mBinding.ivGestureQuestion
                            .setVisibility(View.VISIBLE)
                    } else {
                        holder.mBinding.ivGestureQuestion
                            .setVisibility(View.GONE)
                    }
                }
            } else {
                holder.mBinding.ivGestureQuestion
                    .setVisibility(View.GONE)
            }
            // The icon image is chosen apart from visibility: the mode selector for the
            // mode-switch row, the info icon for all others.
            if (item.gesture.index == GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING.index) {
                holder.mBinding.ivGestureQuestion.setImageResource(R.drawable.icon_mode_select)
            } else {
                holder.mBinding.ivGestureQuestion.setImageResource(R.drawable.icon_info)
            }
            // Relies on the visibility set just above, so this check must stay after that block,
            // or rows would get a listener for a hidden icon.
            if (holder.mBinding.ivGestureQuestion.visibility == View.VISIBLE) {
                holder.mBinding.layoutClickTip.setOnClickListener(View.OnClickListener { view: View ->
                    if (item.questionCls != null) {
                        // position is captured at bind time. Row 1 always opens the by-user
                        // screen, even on BladesA nodes. For the mode-switch row the index sent is
                        // gesSubIndex, falling back to the gesture's own index when that is null.
                        if (position == 1) {
                            GestureCustomizationByUserActivity.start(
                                view.context, viewModel.node.key,
                                if (item.gesture.index == GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING.index) (item.gesSubIndex ?: item.gesture.index) else item.gesture.index,
                                mapKey
                            )
                        } else if (mNode.isBladesA) {
                            GestureCustomPsapModeByUserActivity.start(
                                view.context, viewModel.node.key,
                                if (item.gesture.index == GestureEnum.GESTURE_SWITCH_CUSTOM_SETTING.index) (item.gesSubIndex ?: item.gesture.index) else item.gesture.index,
                                mapKey
                            )
                        } else {
                            // Fallback path: opens whatever activity class questionCls holds,
                            // passing the node key under "SOUNDSPACE_ITEM".
                            val rightIntent = Intent(
                                view.context,
                                item.questionCls
                            )
                            rightIntent.putExtra("SOUNDSPACE_ITEM", viewModel.node.key)
                            ContextCompat.startActivity(
                                view.context,
                                rightIntent,
                                null
                            )
                        }
                    }
                })
            } else {
                // Clearing the listener keeps a recycled row from reusing a tap handler bound for
                // a previous item.
                holder.mBinding.layoutClickTip.setOnClickListener(null)
            }
        }
    }

    override fun getItemCount(): Int {
        return values.size
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row, which also
     * refreshes the positions captured by the tap listeners.
     */
    fun updateData(v: MutableList<GestureCustomizationV2Activity.GestureItem>) {
        values = v
        notifyDataSetChanged()
    }

    // True when either earbud runs firmware below version 177
    private fun isNewAir3Version(): Boolean {
        return mNode.airLeftVersion < 177 || mNode.airRightVersion < 177
    }
}
