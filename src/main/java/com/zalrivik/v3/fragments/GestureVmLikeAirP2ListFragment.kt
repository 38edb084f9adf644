/*
 * Hosts one side's gesture list in a RecyclerView, with the side taken from the lrs argument
 * stored by newInstance. The adapter starts from the view model's mItemsForLikeTrackP2 list. After
 * that, the LiveData for left, right or single feeds it for as long as the view exists. The view
 * model is scoped to the activity, so its state is shared with the activity and its other
 * fragments.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.databinding.FragmentGestureVmLikeAirP2ListBinding
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.vmodel.GestureCustomViewModel

/**
 * A fragment representing a list of Items.
 */
class GestureVmLikeAirP2ListFragment : Fragment() {

    private var columnCount = 1
    /**
     * Stays -1 only when no arguments Bundle was set. A Bundle without the key gives 0 from
     * getInt, which selects single.
     */
    private var lrs: Int = -1

    val TAG = GestureVmLikeAirP2ListFragment::class.java.simpleName

    private val viewModel: GestureCustomViewModel by activityViewModels()

    lateinit var gestureVmLikeAirP2ListAdapter: GestureVmLikeAirP2ListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            lrs = it.getInt(ARG_LRS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentGestureVmLikeAirP2ListBinding.inflate(inflater)
        GTLog.d(TAG, "${viewModel.mItemsForLikeTrackP2.value?.size} viewModel $viewModel")

        // mItemsForLikeTrackP2 must already hold a value here. Otherwise the lateinit adapter is
        // never set before it is read below.
        viewModel.mItemsForLikeTrackP2.value?.let {
            gestureVmLikeAirP2ListAdapter = GestureVmLikeAirP2ListAdapter(it, lrs, viewModel)
        }
        // Set the adapter
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = gestureVmLikeAirP2ListAdapter
        // 1 = left, 2 = right, 0 = single
        if (lrs == 1) {
            // The observer lives until the view is destroyed. A list the LiveData already holds is
            // delivered at once and replaces the starting list.
            viewModel.mItemsForLikeAirP2Left.observe(viewLifecycleOwner) {
                GTLog.d(TAG, "mItemsForLikeAirP2Left ${it.size}")
                gestureVmLikeAirP2ListAdapter.setData(it)
            }
        } else if (lrs == 2) {
            viewModel.mItemsForLikeAirP2Right.observe(viewLifecycleOwner) {
                GTLog.d(TAG, "mItemsForLikeAirP2Right ${it.size}")
                gestureVmLikeAirP2ListAdapter.setData(it)
            }
        } else if (lrs == 0) {
            viewModel.mItemsForLikeAirP2Single.observe(viewLifecycleOwner) {
                GTLog.d(TAG, "mItemsForLikeAirP2Single ${it.size}")
                gestureVmLikeAirP2ListAdapter.setData(it)
            }
        }

        return binding.root
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"
        const val ARG_LRS = "left_or_right_or_singgle"

        /**
         * Keeps both values in the arguments Bundle, which is restored when the fragment is
         * recreated.
         */
        @JvmStatic
        fun newInstance(columnCount: Int, lrs: Int) =
            GestureVmLikeAirP2ListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putInt(ARG_LRS, lrs)
                }
            }
    }
}
