/*
 * Shows a two-page gesture screen in which tapping the left or right image moves a pager between
 * two page fragments, one for each bud. onCreateView inflates the binding, hides the text
 * container, builds the pager and then attaches the click listeners. Each listener checks that
 * bud's connection flag in the shared view model. It then either shows an error toast or calls
 * switchList, which updates the images, the text colours and the pager page together.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalrivik.R
import com.zalrivik.databinding.FragmentGestureVmLikeAirp2Binding
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.vmodel.GestureCustomViewModel

class GestureBladesAMainFragment : Fragment() {

    val TAG: String = this.javaClass.simpleName
    private lateinit var binding: FragmentGestureVmLikeAirp2Binding
    /**
     * Defaults to 1 and is replaced in onCreate from the arguments; Bundle.getInt returns 0 if the
     * arguments exist but lack the key.
     */
    private var columnCount = 1
    /**
     * activityViewModels returns the instance scoped to the hosting activity, so the node flags
     * read here are whatever the activity or its other fragments last set.
     */
    private val viewModel: GestureCustomViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before initLeftAndRightFragment runs, because reading a
        // lateinit property before it is set throws.
        binding = FragmentGestureVmLikeAirp2Binding.inflate(inflater)
        binding.llTextContainer.visibility = View.GONE
        initLeftAndRightFragment()
        return binding.root
    }


    private fun initLeftAndRightFragment() {
        // Page 0 is the left bud (1), page 1 the right bud (2)
        val leftRightList =
            arrayListOf(
                GestureVmBladesALeftAndRightPageFragment.newInstance(1, 1),
                GestureVmBladesALeftAndRightPageFragment.newInstance(1, 2),
            )
        // List order sets the page indices: index 0 is left and index 1 is right, which matches
        // the setCurrentItem values in switchList.
        binding.vpGestureFragments.adapter =
            GestureVmLikeAir3P2Fragment.GesturePageAdapter(
                this,
                leftRightList
            )
        // With swiping turned off, the page changes only through switchList, so the images and
        // text colours always match the visible page.
        binding.vpGestureFragments.isUserInputEnabled = false
        setListener()
    }


    private fun setListener() {
        binding.ivLeft.setOnClickListener {
            // If the left bud is disconnected, a toast shows with the left label in both format
            // slots and the current selection stays as it is.
            if (!viewModel.node.isAirLeftConnected) {
                ToastHelper.showToast(this.requireActivity(),getString(R.string.air_double_tap_error).format(getString(R.string.air_battery_level_left),getString(R.string.air_battery_level_left)))
            } else if (viewModel.node.airLeftPower == 0 && !viewModel.node.isAirLeftConnected) {
                ToastHelper.showToast(this.requireActivity(),getString(R.string.air_double_tap_error).format(getString(R.string.air_battery_level_left),getString(R.string.air_battery_level_left)))
            } else {
                // Only a connected left bud reaches this line, which selects page 0.
                switchList(1)
            }
        }

        binding.ivRight.setOnClickListener {
            if (!viewModel.node.isAirRightConnected) {
                ToastHelper.showToast(this.requireActivity(),getString(R.string.air_double_tap_error).format(getString(R.string.air_battery_level_right),getString(R.string.air_battery_level_right)))
            } else if (viewModel.node.airRightPower == 0 && !viewModel.node.isAirRightConnected) {
                ToastHelper.showToast(this.requireActivity(),getString(R.string.air_double_tap_error).format(getString(R.string.air_battery_level_right),getString(R.string.air_battery_level_right)))
            } else {
                // A connected right bud selects page 1; a disconnected one only gets the toast
                // above.
                switchList(2)
            }
        }
    }

    // 1 selects the left bud, any other value the right one
    private fun switchList(lrs: Byte) {
        // For example, switchList(2) fails this check and takes the else branch, which marks the
        // right image as selected, makes the right text white and scrolls to page 1.
        if (lrs == 1.toByte()) {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_selected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_unselected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.white))
            binding.tvRight.setTextColor(UI.getColor(R.color.black))
            binding.vpGestureFragments.setCurrentItem(0, true)
        } else {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_unselected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_selected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.black))
            binding.tvRight.setTextColor(UI.getColor(R.color.white))
            binding.vpGestureFragments.setCurrentItem(1, true)
        }

    }

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"

        /**
         * Storing columnCount under ARG_COLUMN_COUNT lets onCreate read it back, including after
         * the system recreates the fragment.
         */
        fun newInstance(columnCount: Int): GestureBladesAMainFragment {
            return GestureBladesAMainFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
        }
    }
}
