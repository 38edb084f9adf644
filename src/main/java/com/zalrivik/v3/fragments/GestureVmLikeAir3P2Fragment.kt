/*
 * Shows a two-page gesture screen for a left and a right side, each page a
 * GestureVmLikeAir3P2ListFragment held in a ViewPager2. Swiping between the pages is turned off.
 * Taps on the left and right icons are the only way to change page. Each tap checks the matching
 * connection flag on the node held by the activity-scoped GestureCustomViewModel. If that side is
 * not connected, the tap shows a toast and stops; otherwise it calls switchList to restyle both
 * icons and labels and move the pager. The binding must be inflated in onCreateView before
 * initData and setListener run, since both read it.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalrivik.R
import com.zalrivik.databinding.FragmentGestureVmLikeAirp2Binding
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.vmodel.GestureCustomViewModel

class GestureVmLikeAir3P2Fragment : Fragment() {

    val TAG = javaClass.simpleName
    private var columnCount = 1
    private lateinit var binding: FragmentGestureVmLikeAirp2Binding
    /**
     * Scoped to the host activity, so the node state read on each tap is shared with other
     * fragments of that activity rather than owned by this fragment.
     */
    private val viewModel: GestureCustomViewModel by activityViewModels()
    companion object {
        // Bundle key under which newInstance stores the column count and onCreate reads it back.
        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int): GestureVmLikeAir3P2Fragment {
            return GestureVmLikeAir3P2Fragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
        }
    }

    /**
     * Serves a fixed list of fragments built up front: the page count is the list size and
     * position n returns the nth element, so page 0 is the left list and page 1 the right one.
     */
    class GesturePageAdapter(
        fragment: Fragment,
        val fragmentList: List<Fragment>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = fragmentList.size

        override fun createFragment(position: Int): Fragment = fragmentList[position]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is missing from a non-null arguments bundle; with no
            // arguments at all the field keeps its default of 1.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGestureVmLikeAirp2Binding.inflate(inflater)
        binding.llTextContainer.visibility = View.GONE
        // initData and setListener both use the binding, so it must be inflated first or the
        // lateinit access would throw.
        initData()
        setListener()
        return binding.root
    }

    private fun initData() {
        val flist = ArrayList<Fragment>()
        flist.add(GestureVmLikeAir3P2ListFragment.newInstance(1,1))//左边
        flist.add(GestureVmLikeAir3P2ListFragment.newInstance(1,2))//右边
        binding.vpGestureFragments.adapter = GesturePageAdapter(this, flist)
        // Swiping is disabled so the page changes only through switchList, keeping the highlighted
        // icon and label in step with the visible page.
        binding.vpGestureFragments.isUserInputEnabled = false
    }

    private fun setListener() {
        binding.ivLeft.setOnClickListener {
            // The flag is read at tap time, so a side that disconnects after the screen opens is
            // refused on its next tap.
            if(!viewModel.node.isAirLeftConnected){
                ToastHelper.showToast(
                    requireActivity(),
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_left),
                        getString(R.string.air_battery_level_left)
                    )
                )
                return@setOnClickListener
            }
            if (viewModel.node.airLeftPower == 0 && !viewModel.node.isAirLeftConnected) {
                ToastHelper.showToast(
                    requireActivity(),
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_left),
                        getString(R.string.air_battery_level_left)
                    )
                )
                return@setOnClickListener
            }
            switchList(1)
        }

        binding.ivRight.setOnClickListener {
            // Same gate as the left icon, using the right-side connection flag and the right-side
            // label string.
            if(!viewModel.node.isAirRightConnected){
                ToastHelper.showToast(
                    requireActivity(),
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_right),
                        getString(R.string.air_battery_level_right)
                    )
                )
                return@setOnClickListener
            }
            if (viewModel.node.airRightPower == 0 && !viewModel.node.isAirRightConnected) {
                ToastHelper.showToast(
                    requireActivity(),
                    String.format(
                        getString(R.string.air_double_tap_error),
                        getString(R.string.air_battery_level_right),
                        getString(R.string.air_battery_level_right)
                    )
                )
                return@setOnClickListener
            }
            switchList(2)
        }
    }

    /**
     * Any value other than 1 selects the right side: switchList(1) shows page 0 with the left icon
     * selected and the left label white, while switchList(2) shows page 1 with the colors
     * reversed.
     */
    private fun switchList(lrs: Byte) {
        if (lrs == 1.toByte()) {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_selected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_unselected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.white))
            binding.tvRight.setTextColor(UI.getColor(R.color.black))
            binding.vpGestureFragments.currentItem = 0
        } else {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_unselected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_selected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.black))
            binding.tvRight.setTextColor(UI.getColor(R.color.white))
            binding.vpGestureFragments.currentItem = 1
        }
    }

}
