/*
 * Binds gesture items to list rows, showing the gesture name, an optional description, and a check
 * icon for the selection slot picked by gestureType. A help icon can open an activity for the
 * item. Tapping the check icon passes the item to the view model's itemClicked. The check mark
 * changes only when setDatas supplies a new list and the rows are bound again.
 */
package com.zalrivik.v3.fragments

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

class GestureVmLikeTrackP2Adapter(
        private var values: List<GestureCustomizationV2Activity.GestureItem>,
        private val gestureType: Int,
        private val viewModel: GestureCustomViewModel
    ) : RecyclerView.Adapter<GestureVmLikeTrackP2Adapter.ViewHolder>() {

    /**
     * Log tag for the GTLog calls in this adapter.
     */
    val TAG = "GestureVmLikeTrackP2Adapter"


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ListitemGestureCustomizationVmBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Replaces the whole backing list and calls notifyDataSetChanged, so every row is redrawn;
     * getItemCount and onBindViewHolder both read values directly.
     */
    fun setDatas(v:List<GestureCustomizationV2Activity.GestureItem>){
        this.values = v;

        GTLog.d(TAG, "gestureType:${gestureType}, size: ${v.size}")

        notifyDataSetChanged()

    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]

        holder.gestureName.setText(item.gesture.resId)

        // A resDesId of 0 means the gesture has no description, so the row clears its text and
        // hides it; the else branch makes the view visible again on reused rows.
        if(item.gesture.resDesId == 0){
            holder.gestureDesc.setText("");
            holder.gestureDesc.visibility = View.GONE
        }else {
            holder.gestureDesc.visibility = View.VISIBLE
            holder.gestureDesc.setText(item.gesture.resDesId)
        }


        // Only the second check icon is used by this adapter, so the first is hidden on every
        // bind.
        holder.ivCheck1st.visibility = View.GONE


        // The bottom separator is hidden only on the last row and only for gestureType 1; for
        // example, with four items and type 2, all four rows show it.
        if (position == values.size - 1 && gestureType == 1) {
            holder.vBottomLine.visibility = View.GONE
        } else {
            holder.vBottomLine.visibility = View.VISIBLE
        }

        GTLog.d(TAG, "leftOrSingle1ClickSelected:${item.leftOrSingle1ClickSelected} " +
                "leftOrSingleDoubleSelected:${item.leftOrSingleTripleSelected} " +
                "leftOrSingleDoubleSelected:${item.leftOrSingleTripleSelected} " +
                "leftOrSingleFourthSelected ${item.leftOrSingleTouchDoubleSelected}");


        // gestureType chooses which selection flag drives the check icon: 1, 2, 3 and 5 map to the
        // single-click, double, triple and touch-double flags. Any other value, such as 4, always
        // shows the unchecked drawable.
        if(
            (gestureType == 1 && item.leftOrSingle1ClickSelected) ||
            (gestureType == 2 && item.leftOrSingleDoubleSelected) ||
            (gestureType == 3 && item.leftOrSingleTripleSelected) ||
            (gestureType == 5 && item.leftOrSingleTouchDoubleSelected)) {

            holder.ivCheck2nd.setImageResource(R.drawable.drawable_checked)
        } else {
            holder.ivCheck2nd.setImageResource(R.drawable.drawable_uncheck)
        }




        // The help icon appears only when the item has a questionCls and the view model's node is
        // not isBoat.
        holder.ivGestureQuestion.visibility =
            if(item.questionCls == null || viewModel.node.isBoat) View.GONE else View.VISIBLE

        if (holder.ivGestureQuestion.visibility == View.VISIBLE) {
            // Starts the item's questionCls activity, passing the node key as the
            // "SOUNDSPACE_ITEM" extra.
            holder.ivGestureQuestion.setOnClickListener { view ->
                item.questionCls?.let {
                    ContextCompat.startActivity(
                        view.context,
                        Intent(view.context, it).apply {
                            putExtra(
                                "SOUNDSPACE_ITEM",
                                viewModel.node.key
                            )
                        },
                        null
                    )
                }
            }
        }
        // Sends 0, this adapter's gestureType and the item at the bound position to itemClicked;
        // the icon is not changed here.
        holder.ivCheck2nd.setOnClickListener {
            GTLog.d(TAG, "TODO: send msg to device!!!!! position:${position} selected");

            viewModel.itemClicked(0, gestureType, values[position])

        }

    }

    override fun getItemCount(): Int = values.size

    /**
     * Caches the row's views from the binding so each bind avoids repeated lookups.
     */
    inner class ViewHolder(binding: ListitemGestureCustomizationVmBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val gestureName: TextView = binding.gestureName
        val gestureDesc: TextView = binding.gestureDesc
        val ivCheck1st: AppCompatImageView = binding.ivCheck1st
        val ivCheck2nd: AppCompatImageView = binding.ivCheck2nd
        val vBottomLine: View = binding.vBottomLine
        val ivGestureQuestion: ImageView = binding.ivGestureQuestion

        /**
         * Appends the description text to the default string.
         */
        override fun toString(): String {
            return super.toString() + " '" + gestureDesc.text + "'"
        }
    }

}
