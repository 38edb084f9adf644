/*
 * Shows a list of gesture rows for one side, picked by lrs. Each row has a name, an optional
 * description, two tap-count check icons and an optional help icon. The list comes in through the
 * constructor and is replaced through setData, which redraws every row. onBindViewHolder reads the
 * left-or-single selection flags for lrs 0 or 1, or the right flags for lrs 2. Icon taps go to the
 * shared GestureCustomViewModel with the side and a tap count.
 */
package com.zalrivik.v3.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.ListitemGestureCustomizationVmBinding
import com.zalrivik.v3.activities.GestureCustomizationV2Activity
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.vmodel.GestureCustomViewModel

/**
 * [RecyclerView.Adapter] that displays gesture items for the left (1), single (0) or right (2) side.
 */
class GestureVmLikeAirP2ListAdapter(
        private var values: List<GestureCustomizationV2Activity.GestureItem>,
        private val lrs: Int,
        private val viewModel: GestureCustomViewModel
) : RecyclerView.Adapter<GestureVmLikeAirP2ListAdapter.ViewHolder>() {

    val TAG = GestureVmLikeAirP2ListAdapter::class.java.simpleName

    /**
     * Inflates a new row without attaching it to parent, since RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
                ListitemGestureCustomizationVmBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                ))
    }

    /**
     * Replaces the whole backing list and redraws every row. Click listeners read values only when
     * tapped, so after this call they use the new list.
     */
    fun setData(v: List<GestureCustomizationV2Activity.GestureItem>) {
        values = v
        notifyDataSetChanged()
    }

    /**
     * Only delegates to the base class, so registering observers works as it does in
     * RecyclerView.Adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.gestureName.setText(item.gesture.resId)
        // A resDesId of 0 means the item has no description. The text is cleared and the view
        // collapsed so the row leaves no blank gap.
        if (item.gesture.resDesId == 0) {
            holder.gestureDesc.text = ""
            holder.gestureDesc.visibility = View.GONE
        } else {
            holder.gestureDesc.visibility = View.VISIBLE
            holder.gestureDesc.setText(item.gesture.resDesId)
        }

        // Sides 0/1 and side 2 follow the same rule: an unsupported tap count hides its icon but
        // keeps its space. Any other lrs value hides the whole row, and the image steps below skip
        // it.
        if (lrs == 1 || lrs == 0) {
            if (!item.supportDouble) {
                holder.ivCheck1st.visibility = View.INVISIBLE
            } else {
                holder.ivCheck1st.visibility = View.VISIBLE
            }
            if (!item.supportTriple) {
                holder.ivCheck2nd.visibility = View.INVISIBLE
            } else {
                holder.ivCheck2nd.visibility = View.VISIBLE
            }
        } else if (lrs == 2) {
            if (!item.supportDouble) {
                holder.ivCheck1st.visibility = View.INVISIBLE
            } else {
                holder.ivCheck1st.visibility = View.VISIBLE
            }
            if (!item.supportTriple) {
                holder.ivCheck2nd.visibility = View.INVISIBLE
            } else {
                holder.ivCheck2nd.visibility = View.VISIBLE
            }
        } else {
            holder.itemView.visibility = View.INVISIBLE
        }

        GTLog.d(TAG, "leftOrSingleDoubleSelected:${item.leftOrSingleDoubleSelected}" +
                " leftOrSingleTripleSelected:${item.leftOrSingleTripleSelected}" +
                " rightDoubleSelected:${item.rightDoubleSelected}" +
                " rightTripleSelected:${item.rightTripleSelected}")

        if ((lrs == 1 || lrs == 0) && item.leftOrSingleDoubleSelected) {
            holder.ivCheck1st.setImageResource(R.drawable.drawable_checked)
        }
        if ((lrs == 1 || lrs == 0) && item.leftOrSingleTripleSelected) {
            holder.ivCheck2nd.setImageResource(R.drawable.drawable_checked)
        }
        if (lrs == 2 && item.rightDoubleSelected) {
            holder.ivCheck1st.setImageResource(R.drawable.drawable_checked)
        }
        if (lrs == 2 && item.rightTripleSelected) {
            holder.ivCheck2nd.setImageResource(R.drawable.drawable_checked)
        }

        // This block sets the final images and handles both the checked and unchecked cases, so a
        // recycled holder never keeps an earlier item's checked image. For example, with lrs 2,
        // rightDoubleSelected true and rightTripleSelected false, the first icon shows checked and
        // the second unchecked.
        if (lrs == 1 || lrs == 0) {
            if (item.leftOrSingleDoubleSelected) {
                holder.ivCheck1st.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck1st.setImageResource(R.drawable.drawable_uncheck)
            }
            if (item.leftOrSingleTripleSelected) {
                holder.ivCheck2nd.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck2nd.setImageResource(R.drawable.drawable_uncheck)
            }
        } else if (lrs == 2) {
            if (item.rightDoubleSelected) {
                holder.ivCheck1st.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck1st.setImageResource(R.drawable.drawable_uncheck)
            }
            if (item.rightTripleSelected) {
                holder.ivCheck2nd.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck2nd.setImageResource(R.drawable.drawable_uncheck)
            }
        }

        // 2 = double tap, 3 = triple tap
        holder.ivCheck1st.setOnClickListener {
            // The position is captured at bind time, but values[position] is read at tap time.
            // Tapping the first icon on row 3 sends itemClicked(lrs, 2, values[3]).
            viewModel.itemClicked(
                lrs,
                2,
                values[position]
            )
        }

        holder.ivCheck2nd.setOnClickListener {
            viewModel.itemClicked(
                lrs,
                3,
                values[position]
            )
        }

        // The help icon and its listener are set only for items that have a questionCls.
        holder.ivGestureQuestion.visibility = if (item.questionCls != null) View.VISIBLE else View.GONE
        if (holder.ivGestureQuestion.visibility == View.VISIBLE) {
            holder.ivGestureQuestion.setOnClickListener {
                if (item.questionCls != null) {
                    val intent = Intent(it.context, item.questionCls)
                    // Passes the view model's node key to the opened activity as the
                    // SOUNDSPACE_ITEM extra.
                    intent.putExtra("SOUNDSPACE_ITEM", viewModel.node.key)
                    ContextCompat.startActivity(it.context, intent, null)
                }
            }
        }
    }

    override fun getItemCount(): Int = values.size

    /**
     * Keeps the row's views from the binding so binding a row needs no repeated lookups.
     */
    inner class ViewHolder(binding: ListitemGestureCustomizationVmBinding) : RecyclerView.ViewHolder(binding.root) {
        val gestureName: TextView = binding.gestureName
        val gestureDesc: TextView = binding.gestureDesc
        val ivCheck1st: AppCompatImageView = binding.ivCheck1st
        val ivCheck2nd: AppCompatImageView = binding.ivCheck2nd
        val vBottomLine: View = binding.vBottomLine
        val ivGestureQuestion: ImageView = binding.ivGestureQuestion
        /**
         * Adds the description text to the default string so holders can be told apart in logs.
         */
        override fun toString(): String {
            return super.toString() + " '" + gestureDesc.text + "'"
        }
    }
}
