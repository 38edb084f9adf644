/*
 * Shows the gesture choices for the view model's node in up to four sections: single, double and
 * triple tap lists, plus a tap list for boat nodes. Each emission of the activity-scoped items
 * LiveData is split by tap count with getClickItems. Each section's adapter is built on the first
 * emission that fills it, and later emissions only refresh it through setDatas. A section is shown
 * only while more than one item supports its tap count. Boat and track-lite nodes change some
 * labels and which sections appear.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrivik.R
import com.zalrivik.databinding.FragmentGestureVmLikeTrackp2Binding
import com.zalrivik.v3.activities.GestureCustomizationV2Activity.GestureItem
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.vmodel.GestureCustomViewModel

/**
 * A fragment representing a list of Items.
 */
class GestureVmLikeTrackP2Fragment : Fragment() {
    val TAG = "GestureVmLikeTrackP2Fragment"
    /**
     * Stays 1 when the fragment has no arguments; if arguments exist without the key, getInt
     * yields 0.
     */
    private var columnCount = 1
    /**
     * Each of these three adapters is created inside the observer and bound to the current view;
     * null means its list has not been set up for this view yet.
     */
    var gesture1ClickVmLikeTrackP2Adapter: GestureVmLikeTrackP2Adapter? = null
    var gesture2ClickVmLikeTrackP2Adapter: GestureVmLikeTrackP2Adapter? = null
    var gesture3ClickVmLikeTrackP2Adapter: GestureVmLikeTrackP2Adapter? = null
    /**
     * Scoped to the activity, so this fragment observes the same LiveData instances as the
     * activity and any sibling fragment using it.
     */
    private val viewModel: GestureCustomViewModel by activityViewModels()
    /**
     * Created once per fragment instance and, unlike the other three adapters, not reset when the
     * view is recreated; it is attached to each new forthClickList instead.
     */
    private val gesture4BoatAdapter by lazy { Gesture4BoatAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    // Picks the items that support the given tap count (1 = single, 2 = double, 3 = triple)
    private fun getClickItems(
        all: List<GestureItem>,
        gesture: Int
    ): MutableList<GestureItem> {
        // An item can land in several lists, and input order is kept; an item supporting single
        // and double tap appears in the results for both 1 and 2, while any other gesture value
        // yields an empty list.
        val list = mutableListOf<GestureItem>()
        for (item in all) {
            if (gesture == 1 && item.support1Click) {
                list.add(item)
            }
            if (gesture == 2 && item.supportDouble) {
                list.add(item)
            }
            if (gesture == 3 && item.supportTriple) {
                list.add(item)
            }
        }
        return list
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentGestureVmLikeTrackp2Binding.inflate(inflater)
        // Without this reset, a recreated view would keep adapters built for the destroyed
        // RecyclerViews, and the new lists would never receive an adapter.
        gesture1ClickVmLikeTrackP2Adapter = null
        gesture2ClickVmLikeTrackP2Adapter = null
        gesture3ClickVmLikeTrackP2Adapter = null
        GTLog.d(TAG, "${viewModel.mItemsForLikeTrackP2.value?.size} viewModel ${viewModel.mItemsForLikeTrackP2.value}")

        // Track-lite and boat nodes both show the note; only boat nodes replace its text.
        if (viewModel.node.isTrackLite || viewModel.node.isBoat) {
            binding.trackLiteNoteContainer.visibility = View.VISIBLE
            if (viewModel.node.isBoat) {
                binding.noteDes.text = context?.resources?.getString(R.string.boat_gesture_global_rule)
            }
        }

        // Tied to the view lifecycle, so the observer is removed when the view is destroyed and
        // re-added with the next onCreateView.
        viewModel.mItemsForLikeTrackP2.observe(viewLifecycleOwner) { items ->
            GTLog.d(TAG, "mItems1Click ${items.size}")

            // A null or empty emission leaves every section as the previous emission left it.
            if (viewModel.mItemsForLikeTrackP2.value.isNullOrEmpty()) {
                return@observe
            }
            val oneClickItems = getClickItems(viewModel.mItemsForLikeTrackP2.value!!, 1)
            val twoClickItems = getClickItems(viewModel.mItemsForLikeTrackP2.value!!, 2)
            val threeClickItems = getClickItems(viewModel.mItemsForLikeTrackP2.value!!, 3)

            // The threshold is more than one: two single-tap items show the section, while exactly
            // one hides it.
            if (oneClickItems.size > 1) {
                // The adapter receives its first list here; later emissions only call setDatas.
                if (gesture1ClickVmLikeTrackP2Adapter == null) {
                    gesture1ClickVmLikeTrackP2Adapter =
                        GestureVmLikeTrackP2Adapter(
                            oneClickItems,
                            1,
                            viewModel
                        )
                    binding.oneClickList.layoutManager = LinearLayoutManager(context)
                    binding.oneClickList.adapter = gesture1ClickVmLikeTrackP2Adapter
                }
                // The container is made visible on every emission with enough items, so a section
                // hidden by an earlier emission appears again.
                binding.firstContainer.visibility = View.VISIBLE
                gesture1ClickVmLikeTrackP2Adapter?.setDatas(getClickItems(items, 1))
            } else {
                binding.firstContainer.visibility = View.GONE
            }

            if (twoClickItems.size > 1) {
                if (gesture2ClickVmLikeTrackP2Adapter == null) {
                    gesture2ClickVmLikeTrackP2Adapter =
                        GestureVmLikeTrackP2Adapter(
                            twoClickItems,
                            2,
                            viewModel
                        )
                    binding.twoClickList.layoutManager = LinearLayoutManager(context)
                    binding.twoClickList.adapter = gesture2ClickVmLikeTrackP2Adapter
                }
                binding.secondContainer.visibility = View.VISIBLE
                gesture2ClickVmLikeTrackP2Adapter?.setDatas(getClickItems(items, 2))
                // Boat nodes relabel the double-tap section heading.
                if (viewModel.node.isBoat) {
                    binding.tvSecond.text = activity?.resources?.getString(R.string.boat_gesture_press)
                }
            } else {
                binding.secondContainer.visibility = View.GONE
            }

            // For boat nodes the triple-tap section is hidden whatever the item count.
            if (threeClickItems.size > 1 && !viewModel.node.isBoat) {
                if (gesture3ClickVmLikeTrackP2Adapter == null) {
                    gesture3ClickVmLikeTrackP2Adapter =
                        GestureVmLikeTrackP2Adapter(
                            threeClickItems,
                            3,
                            viewModel
                        )
                    binding.threeClickList.layoutManager = LinearLayoutManager(context)
                    binding.threeClickList.adapter = gesture3ClickVmLikeTrackP2Adapter
                }
                binding.thirdContainer.visibility = View.VISIBLE
                val items1 = getClickItems(items, 3)
                gesture3ClickVmLikeTrackP2Adapter?.setDatas(items1)
                // The track-lite heading joins two strings with a single space.
                if (viewModel.node.isTrackLite) {
                    binding.tvThird.text =
                        String.format(
                            "%s %s",
                            getString(R.string.tap_control_triple),
                            getString(R.string.track2_gesture_info)
                        )
                }
                gesture3ClickVmLikeTrackP2Adapter?.setDatas(
                    getClickItems(
                        items,
                        3
                    )
                )
            } else {
                binding.thirdContainer.visibility = View.GONE
            }
        }

        // The fourth section is wired up only for boat nodes and reads a different LiveData; any
        // non-empty list shows it, unlike the more-than-one rule above.
        if (viewModel.node.isBoat) {
            binding.forthClickList.layoutManager = LinearLayoutManager(context)
            binding.forthClickList.adapter = gesture4BoatAdapter
            viewModel.mItemsForLikeAirP2Single.observe(viewLifecycleOwner) { items ->
                GTLog.d(TAG, "mItemsForLikeAirP2Single $items")
                if (items.isNotEmpty()) {
                    binding.fourthContainer.visibility = View.VISIBLE
                    binding.tvFourth.text = context?.resources?.getString(R.string.boat_gesture_tap)
                    // toMutableList hands the adapter a new list rather than the LiveData's own
                    // list.
                    gesture4BoatAdapter.updateData(items.toMutableList(), 0, viewModel)
                } else {
                    binding.fourthContainer.visibility = View.GONE
                }
            }
        }
        return binding.root
    }

    companion object {
        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int) =
            GestureVmLikeTrackP2Fragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
}
