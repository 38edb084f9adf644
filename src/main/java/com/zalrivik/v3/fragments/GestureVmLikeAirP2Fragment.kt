/*
 * Builds a gesture settings screen whose ViewPager2 holds list-fragment pages chosen from the node
 * in the activity-shared GestureCustomViewModel. When isTrackLite is true it gets one page and the
 * left/right switch is hidden. Otherwise it gets two pages, and the left and right image buttons
 * are the only way to move between them. Each button click first checks that side's connection
 * flag and shows an error toast instead of switching when it is false. The column count travels
 * through newInstance's arguments bundle and is read back in onCreate.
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
import com.zalrivik.v3.activities.GestureCustomizationV2Activity
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.vmodel.GestureCustomViewModel

class GestureVmLikeAirP2Fragment : Fragment() {
    val TAG = javaClass.simpleName
    private var columnCount = 1
    /**
     * Scoped to the host activity, so this fragment shares node state with it; the click handlers
     * read node at click time, so they see the current connection flags.
     */
    private val viewModel: GestureCustomViewModel by activityViewModels()
    private lateinit var binding: FragmentGestureVmLikeAirp2Binding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Stays 1 when there is no arguments bundle; if a bundle exists without this key,
            // Bundle.getInt gives 0.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    private fun getClickItems(
        items: List<GestureCustomizationV2Activity.GestureItem>,
        type: Int
    ): List<GestureCustomizationV2Activity.GestureItem> {
        // Type 1 keeps support1Click items, 2 keeps supportDouble items and 3 keeps supportTriple
        // items; any other type returns an empty list.
        return items.filter {
            when (type) {
                1 -> it.support1Click
                2 -> it.supportDouble
                3 -> it.supportTriple
                else -> false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned here and later used by switchList, so switchList may only run once this view
        // exists, as it does from the click listeners set below.
        binding = FragmentGestureVmLikeAirp2Binding.inflate(inflater)

        val fragmentList: MutableList<Fragment> = mutableListOf()


        // The page's index in this list becomes its pager position; in the two-page case, position
        // 0 is the left page and 1 is the right page.
        if (viewModel.node.isTrackLite) {
            fragmentList.add(
                GestureVmLikeAirP2ListFragment.newInstance(1, 0)
            )
        } else {
            fragmentList.add(
                GestureVmLikeAirP2ListFragment.newInstance(1, 1)
            )
            fragmentList.add(
                GestureVmLikeAirP2ListFragment.newInstance(1, 2)
            )
        }


        binding.vpGestureFragments.adapter = GesturePageAdapter(this, fragmentList)
        // Turns off swiping, so pages change only through setCurrentItem calls in this class.
        binding.vpGestureFragments.isUserInputEnabled = false
        if (viewModel.node.isTrackLite) {
            // With a single page there is nothing to switch, so the left/right control is hidden
            // and the pager stays on page 0.
            binding.airLrSwitchContainer.visibility = View.GONE
            binding.vpGestureFragments.setCurrentItem(0, true)
        } else {
            binding.ivLeft.setOnClickListener {
                // Shows the toast and returns early while the left side is disconnected, leaving
                // the selection and page unchanged.
                if (!viewModel.node.isAirLeftConnected) {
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
                } else {
                    switchList(1)
                }

            }
            binding.ivRight.setOnClickListener {
                // The same gate as the left button, using the right side's connection flag and
                // label string.
                if (!viewModel.node.isAirRightConnected) {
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
                } else {
                    switchList(2)
                }

            }
        }

        if (viewModel.node.isTrackLite) {
            // Only the isTrackLite layout replaces the tip text; the two-page layout keeps the
            // text from the layout.
            binding.tvCallTip.text = getString(R.string.track2_gesture_info)
        }

        return binding.root
    }

    // 1 shows the left page, anything else the right page
    private fun switchList(lrs: Byte) {
        if (lrs == 1.toByte()) {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_selected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_unselected)
            // The selected side gets white text and the other side black, mirroring the selected
            // and unselected drawables.
            binding.tvLeft.setTextColor(UI.getColor(R.color.white))
            binding.tvRight.setTextColor(UI.getColor(R.color.black))
            binding.vpGestureFragments.setCurrentItem(0, true)
        } else {
            binding.ivLeft.setImageResource(R.drawable.coco_favourites_user_left_unselected)
            binding.ivRight.setImageResource(R.drawable.coco_favourites_user_right_selected)
            binding.tvLeft.setTextColor(UI.getColor(R.color.black))
            binding.tvRight.setTextColor(UI.getColor(R.color.white))
            // Page 1 exists only in the two-page list, and switchList is reached only from
            // listeners that are set up in that branch.
            binding.vpGestureFragments.setCurrentItem(1, true)
        }
    }

    class GesturePageAdapter(
        fragment: Fragment,
        val fragmentList: List<Fragment>
    ) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = fragmentList.size

        override fun createFragment(position: Int): Fragment {
            // Returns the instance built in onCreateView for that position, instead of creating a
            // new one.
            return fragmentList[position]
        }

    }

    companion object {
        /**
         * The key is shared by newInstance, which writes it, and onCreate, which reads it.
         */
        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int) =
            GestureVmLikeAirP2Fragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
}
