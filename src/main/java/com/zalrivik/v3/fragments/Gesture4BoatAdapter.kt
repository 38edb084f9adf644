/*
 * Binds a list of GestureItem rows, each with a name, an optional description and two check icons,
 * and passes icon taps to GestureCustomViewModel.itemClicked. updateData must run first, because
 * it fills the adapter's own copy of the list and sets the mLrs value and the view model that both
 * drawing and clicks read. Check icons are drawn from the item's two selection flags only when
 * mLrs is 0.
 */
package com.zalrivik.v3.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.databinding.ListitemGestureCustomizationVmBinding
import com.zalrivik.v3.activities.GestureCustomizationV2Activity.GestureItem
import com.zalrivik.v3.vmodel.GestureCustomViewModel

class Gesture4BoatAdapter() : RecyclerView.Adapter<Gesture4BoatAdapter.ViewHolder>() {

    private var mValues: MutableList<GestureItem> = ArrayList()
    private var mLrs = -1
    private var mViewModel: GestureCustomViewModel? = null

    /**
     * Copies the items into mValues instead of keeping the caller's list, then redraws every row.
     */
    fun updateData(values: MutableList<GestureItem>, lrs: Int, viewModel: GestureCustomViewModel) {
        mValues.apply {
            clear()
            addAll(values)
        }
        mLrs = lrs
        mViewModel = viewModel
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            ListitemGestureCustomizationVmBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.gestureName.setText(item.gesture.resId)
        // A resource id of 0 marks a gesture with no description; the text is cleared and the view
        // is collapsed, so a reused row shows nothing left over from its last item.
        if (item.gesture.resDesId != 0) {
            holder.gestureDesc.visibility = View.VISIBLE
            holder.gestureDesc.setText(item.gesture.resDesId)
        } else {
            holder.gestureDesc.text = ""
            holder.gestureDesc.visibility = View.GONE
        }
        if (mLrs == 0 && item.leftOrSingleTouchDoubleSelected) {
            holder.ivCheck1st.setImageResource(R.drawable.drawable_checked)
        }
        if (mLrs == 0 && item.leftOrSingleTripleSelected) {
            holder.ivCheck2nd.setImageResource(R.drawable.drawable_checked)
        }
        // Each icon is set to either checked or unchecked, so a reused holder never keeps the
        // state of another row.
        if (mLrs == 0) {
            if (item.leftOrSingleTouchDoubleSelected) {
                holder.ivCheck1st.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck1st.setImageResource(R.drawable.drawable_uncheck)
            }
            if (item.leftOrSingleTripleSelected) {
                holder.ivCheck2nd.setImageResource(R.drawable.drawable_checked)
            } else {
                holder.ivCheck2nd.setImageResource(R.drawable.drawable_uncheck)
            }
        }
        // The listeners are replaced on every bind and capture this row's item; the first icon
        // sends 5 and the second sends 3, along with mLrs as it stands at tap time.
        holder.ivCheck1st.setOnClickListener{
            mViewModel?.itemClicked(mLrs, 5, item)
        }
        holder.ivCheck2nd.setOnClickListener{
            mViewModel?.itemClicked(mLrs, 3, item)
        }
    }

    override fun getItemCount(): Int = mValues.size

    class ViewHolder(binding: ListitemGestureCustomizationVmBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val gestureName: TextView = binding.gestureName
        val gestureDesc: TextView = binding.gestureDesc
        val ivCheck1st: AppCompatImageView = binding.ivCheck1st
        val ivCheck2nd: AppCompatImageView = binding.ivCheck2nd
        val vBottomLine: View = binding.vBottomLine
        val ivGestureQuestion: ImageView = binding.ivGestureQuestion

        override fun toString(): String {
            return super.toString() + " '" + gestureDesc.text + "'"
        }
    }
}
