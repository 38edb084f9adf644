/*
 * Shows a grid of supported speaker and headphone models split into seven category lists, and
 * routes a tap on one model to the matching guide or setup screen. The arguments set by
 * newInstance choose the mode in onCreate. Manual mode opens a web page for the model. Quick mode
 * opens a per-model guide activity with speaker-mode and colour extras. With neither flag set, the
 * tap starts device setup. Every list is shown through the inner DeviceAdapter, whose click
 * listener calls back into onItemClick, and in setup mode onItemClick stores the model in
 * selectModel before gotoAddDeviceGuide reads it to build the launch bundle.
 */
package com.zalrivik.v3.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.RecyclerViewDivider
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalrivik.R
import com.zalrivik.v3.activities.AddSpeakerApproachActivity
import com.zalrivik.v3.activities.GuideActivity
import com.zalrivik.v3.activities.QuickGuideBtActivity
import com.zalrivik.v3.activities.SetupNewDeviceActivity
import com.zalrivik.v3.activities.WebPageDisplayActivity
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.enums.DeviceColor
import com.zalrivik.v3.enums.DeviceTypeModel
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.LbtPermission
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.UI
import com.zalrivik.v3.util.WifiConnect

/**
 * Instances should come from newInstance so that the "quickguide" and "manualguide" arguments
 * exist. Without arguments both flags stay false and every tap goes to the setup flow.
 */
class AddDeviceGuideFragment : BaseFragment() {
    private val TAG = "AddDeviceGuideFragment"
    /**
     * Colour source for quick-guide launches of models that carry a DEVICE_COLOR extra. While it
     * is null, each of those models falls back to its own default DeviceColor chosen in
     * onItemClick.
     */
    private var device: AbstractSpeakerDevice? = null
    /**
     * Assigned in onCreateView; as lateinit fields they must not be read before the view has been
     * created.
     */
    private lateinit var recyclerViewWifi: RecyclerView
    private lateinit var recyclerViewTws: RecyclerView
    private lateinit var recyclerViewOpen: RecyclerView
    private lateinit var recyclerViewBt: RecyclerView
    private lateinit var recyclerViewOld: RecyclerView
    private lateinit var recyclerViewHeadphones: RecyclerView
    private lateinit var recyclerViewWireless: RecyclerView
    /**
     * Read once from the arguments in onCreate. When true, a tap on a model with a non-empty
     * otaName opens its user-guide web page, and this flag wins over mShowQuickGuide.
     */
    private var mShowManualGuide = false
    /**
     * Also read in onCreate. Besides routing taps to quick-guide activities, it makes onCreateView
     * hide the cvOld card.
     */
    private var mShowQuickGuide = false
    /**
     * Written only by the setup branch of onItemClick and read by gotoAddDeviceGuide. It holds the
     * last model tapped in setup mode, so a permission callback that fires later still sends the
     * right model.
     */
    private var selectModel: DeviceTypeModel? = null
    /**
     * Mutable because onCreate appends to it: it starts with two models and ends with four or
     * five. For example, it holds ZIPPREAL2, EGG2, COCO, ZIPP, EGG when Util.isNcn() returns
     * false, and the same list without COCO when it returns true. The order here is the order of
     * the grid.
     */
    private var mDeviceTypeModelsWifi: MutableList<DeviceTypeModel> = mutableListOf(
        DeviceTypeModel.DEVICE_TYPE_ZIPPREAL2, DeviceTypeModel.DEVICE_TYPE_EGG2
    )
    /**
     * Single-entry list for the open headset card, which onCreateView always makes visible.
     */
    private val mOpenHeadset: ArrayList<DeviceTypeModel> = arrayListOf(DeviceTypeModel.DEVICE_TYPE_BOAT)

    /**
     * Shown in recyclerViewTws in this order. Each of these models carries a DEVICE_COLOR extra in
     * the quick-guide branch of onItemClick and uses guideType 2 in setup mode.
     */
    private val mDeviceTypeModelsTws: ArrayList<DeviceTypeModel> = arrayListOf(
        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3_5141,
        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3,
        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_2,
        DeviceTypeModel.DEVICE_TYPE_AIR_2_Q,
        DeviceTypeModel.DEVICE_TYPE_AIR_SE,
        DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_3046,
        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_SE,
        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS,
        DeviceTypeModel.DEVICE_TYPE_AIR
    )
    /**
     * Bound to recyclerViewWireless. In quick mode these open QuickGuideBtActivity without a
     * colour extra, and in setup mode they use guideType 2.
     */
    private val mDeviceTypeModelsWireless: List<DeviceTypeModel> = listOf(
        DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS_2,
        DeviceTypeModel.DEVICE_TYPE_TRACK_LITE,
        DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS,
        DeviceTypeModel.DEVICE_TYPE_TRACK
    )
    /**
     * TYPEC and TYPEC_PLUS use guideType 3 in setup mode while ONEAR uses guideType 2, so this one
     * card mixes two setup paths.
     */
    private val mDeviceTypeModelsHeadphones: List<DeviceTypeModel> = listOf(
        DeviceTypeModel.DEVICE_TYPE_TYPEC_PLUS, DeviceTypeModel.DEVICE_TYPE_ONEAR, DeviceTypeModel.DEVICE_TYPE_TYPEC
    )
    /**
     * In setup mode all four use guideType 2 with GuideActivity. In quick mode they open
     * QuickGuideBtActivity with no colour extra.
     */
    private val mDeviceTypeModelsBt: List<DeviceTypeModel> = listOf(
        DeviceTypeModel.DEVICE_TYPE_CUTE,
        DeviceTypeModel.DEVICE_TYPE_CUTE_NIGHTLIGHT,
        DeviceTypeModel.DEVICE_TYPE_GO2,
        DeviceTypeModel.DEVICE_TYPE_GO1
    )
    /**
     * None of these has a case in the quick-guide when, so in quick mode a tap leaves clazz null
     * and starts nothing; the card holding them is hidden in quick mode anyway. In setup mode all
     * of them go through the system-setting and permission checks.
     */
    private val mDeviceTypeModelsOld: List<DeviceTypeModel> = listOf(
        DeviceTypeModel.DEVICE_TYPE_DIVA,
        DeviceTypeModel.DEVICE_TYPE_CLASSIC,
        DeviceTypeModel.DEVICE_TYPE_CLASSIC_BT,
        DeviceTypeModel.DEVICE_TYPE_LOOP,
        DeviceTypeModel.DEVICE_TYPE_LOOPBT,
        DeviceTypeModel.DEVICE_TYPE_LIVE,
        DeviceTypeModel.DEVICE_TYPE_LOUNGE
    )

    /**
     * Must run before onCreateView, because the Wi-Fi grid's adapter is built from the list filled
     * here. A missing argument bundle or a missing key both read as false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mShowQuickGuide = arguments?.getBoolean("quickguide") ?: false
        mShowManualGuide = arguments?.getBoolean("manualguide") ?: false
        if (!Util.isNcn()) mDeviceTypeModelsWifi.add(DeviceTypeModel.DEVICE_TYPE_COCO)
        mDeviceTypeModelsWifi.add(DeviceTypeModel.DEVICE_TYPE_ZIPP)
        mDeviceTypeModelsWifi.add(DeviceTypeModel.DEVICE_TYPE_EGG)
    }

    /**
     * Builds seven grids with the same recipe. It finds the RecyclerView, turns off nested
     * scrolling so the view does not take part in nested scrolling with its parent, and adds a
     * group_bg divider that skips the last item. It then sets a three-column GridLayoutManager and
     * attaches a DeviceAdapter over one model list. Each adapter keeps its list by reference, so
     * the lists must be complete before this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_add_device, container, false)
        recyclerViewWifi = rootView.findViewById(R.id.recyclerView1)
        recyclerViewWifi.isNestedScrollingEnabled = false
        RecyclerViewDivider.with(requireActivity()).hideLastDivider().color(UI.getColor(R.color.group_bg)).build()
            .addTo(recyclerViewWifi)
        // Three columns: a list of five models fills one row of three and a second row of two.
        val manager1 = GridLayoutManager(activity, 3)
        recyclerViewWifi.layoutManager = manager1
        val adapter1 = DeviceAdapter(activity, mDeviceTypeModelsWifi)
        recyclerViewWifi.adapter = adapter1

        recyclerViewTws = rootView.findViewById(R.id.recyclerViewTws)
        recyclerViewTws.isNestedScrollingEnabled = false
        RecyclerViewDivider.with(requireActivity()).hideLastDivider().color(UI.getColor(R.color.group_bg)).build()
            .addTo(recyclerViewTws)
        val manager2 = GridLayoutManager(activity, 3)
        recyclerViewTws.layoutManager = manager2
        val adapter2 = DeviceAdapter(activity, mDeviceTypeModelsTws)
        recyclerViewTws.adapter = adapter2
        recyclerViewWireless = rootView.findViewById(R.id.recyclerViewWireless)
        recyclerViewWireless.isNestedScrollingEnabled = false
        // The open headset card is made visible unconditionally, whatever visibility the layout
        // gives it.
        val cvOpenCard = rootView.findViewById<CardView>(R.id.openCard)
        cvOpenCard.visibility = View.VISIBLE

        recyclerViewOpen = rootView.findViewById(R.id.recyclerViewOpenHeadset)
        recyclerViewOpen.layoutManager = GridLayoutManager(activity, 3)
        recyclerViewOpen.adapter = DeviceAdapter(activity, mOpenHeadset)
        recyclerViewOpen.isNestedScrollingEnabled = false
        RecyclerViewDivider.with(requireActivity()).hideLastDivider().color(UI.getColor(R.color.group_bg)).build()
            .addTo(recyclerViewOpen)

        RecyclerViewDivider.with(requireActivity()).hideLastDivider().color(UI.getColor(R.color.group_bg)).build()
            .addTo(recyclerViewWireless)
        val manager3 = GridLayoutManager(activity, 3)
        recyclerViewWireless.layoutManager = manager3
        val adapter3 = DeviceAdapter(activity, mDeviceTypeModelsWireless)
        recyclerViewWireless.adapter = adapter3
        recyclerViewHeadphones = rootView.findViewById(R.id.recyclerViewHeadphones)
        recyclerViewHeadphones.isNestedScrollingEnabled = false
        RecyclerViewDivider.with(requireActivity()).hideLastDivider().color(UI.getColor(R.color.group_bg)).build()
            .addTo(recyclerViewHeadphones)
        val manager4 = GridLayoutManager(activity, 3)
        recyclerViewHeadphones.layoutManager = manager4
        val adapter4 = DeviceAdapter(activity, mDeviceTypeModelsHeadphones)
        recyclerViewHeadphones.adapter = adapter4
        recyclerViewBt = rootView.findViewById(R.id.recyclerView3)
        recyclerViewBt.isNestedScrollingEnabled = false
        RecyclerViewDivider.with(requireActivity()).hideLastDivider().color(UI.getColor(R.color.group_bg)).build()
            .addTo(recyclerViewBt)
        val manager5 = GridLayoutManager(activity, 3)
        recyclerViewBt.layoutManager = manager5
        val adapter5 = DeviceAdapter(activity, mDeviceTypeModelsBt)
        recyclerViewBt.adapter = adapter5
        recyclerViewOld = rootView.findViewById(R.id.recyclerView4)
        recyclerViewOld.isNestedScrollingEnabled = false
        RecyclerViewDivider.with(requireActivity()).hideLastDivider().color(UI.getColor(R.color.group_bg)).build()
            .addTo(recyclerViewOld)
        val manager6 = GridLayoutManager(activity, 3)
        recyclerViewOld.layoutManager = manager6
        val adapter6 = DeviceAdapter(activity, mDeviceTypeModelsOld)
        recyclerViewOld.adapter = adapter6
        // Quick mode hides the older-models card, whose models have no quick-guide case in
        // onItemClick.
        if (mShowQuickGuide) {
            val cvOld = rootView.findViewById<CardView>(R.id.cvOld)
            cvOld.visibility = View.GONE
        }
        return rootView
    }

    /**
     * Runs for every tapped item in any grid. With manual or quick mode set, it acts only when
     * model.otaName is non-empty, and then starts one screen directly. Otherwise it runs the setup
     * flow, which can end in a dialog, in an asynchronous permission request, or in an immediate
     * gotoAddDeviceGuide call.
     */
    fun onItemClick(model: DeviceTypeModel) {
        GTLog.d(
            TAG,
            "onItemClick $model $mShowManualGuide  $mShowQuickGuide"
        )
        // Either guide flag keeps the tap away from the setup flow entirely, so selectModel is not
        // updated in these modes.
        if (mShowManualGuide || mShowQuickGuide) {
            // An empty or null otaName makes the tap do nothing in both guide modes; no fallback
            // screen is opened.
            if (!TextUtils.isEmpty(model.otaName)) {
                // Manual mode is checked first, so with both flags true the web user guide is
                // shown instead of the quick guide.
                if (mShowManualGuide) {
                    val intent = Intent()
                    intent.setClass(requireActivity(), WebPageDisplayActivity::class.java)
                    val bundle = Bundle()
                    // The model is sent as a Serializable under device_mode, with user_guide as
                    // the page type. gotoManualPage uses the same keys with wifi_pair_guide.
                    bundle.putSerializable("device_mode", model)
                    bundle.putString("device_mode_page_type", "user_guide")
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    // clazz stays null for models without a case below, and then no activity is
                    // started. Wi-Fi speaker models put their SpeakerModel under WIFI_SPEAKER_MODE
                    // and open GuideActivity, while the rest put it under BT_SPEAKER_MODE and open
                    // QuickGuideBtActivity.
                    var clazz: Class<*>? = null
                    val intent = Intent()
                    when (model) {
                        // EGG and ZIPP both map to SpeakerModel.ZIPP2, so both open the same
                        // quick-guide content.
                        DeviceTypeModel.DEVICE_TYPE_EGG -> {
                            intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.ZIPP2)
                            clazz = GuideActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_ZIPP -> {
                            intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.ZIPP2)
                            clazz = GuideActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_COCO -> {
                            intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.COCO)
                            clazz = GuideActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_EGG2 -> {
                            intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.EGG2)
                            clazz = GuideActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_ZIPPREAL2 -> {
                            intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.ZIPP2REAL)
                            clazz = GuideActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_BAND_D -> {
                            intent.putExtra("WIFI_SPEAKER_MODE", SpeakerModel.ZIPP3REAL)
                            clazz = GuideActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_GO1 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.GO1)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_GO2 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.GO2)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_ONEAR -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.ONEAR)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_TYPEC -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.TYPE_C)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_TYPEC_PLUS -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.TYPE_C_PLUS)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.TRACKPLUS)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS_2 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.TRACKPLUS2)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_TRACK_LITE -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.TRACKLITE)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_TRACK -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.TRACK)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        // Models with a colour case send the device's colour when device is set,
                        // and otherwise a fixed default. For example, AIR_2_Q falls back to
                        // CLOUDY_WHITE_FOR_TYPEC and AIR_SE to STORMY_BLACK_FOR_TYPEC.
                        DeviceTypeModel.DEVICE_TYPE_AIR_2_Q -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIR2Q)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.CLOUDY_WHITE_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_SE -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRSE)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.STORMY_BLACK_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_3046 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRCOLOR3046)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.BLUE_FOR_AIRCOLOR)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_5141 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRCOLOR5141)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.BLUE_FOR_AIRCOLOR)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_2_A -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIR2A)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.CLOUDY_WHITE_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIR)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.ROSE_PINK_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRPLUS)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.CLOUDY_WHITE_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_2 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRPLUS2)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.STORMY_BLACK_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_PRO -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRPRO)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.STORMY_BLACK_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIRLITE -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRLITE)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.CLOUDY_WHITE_FOR_AIRLITE)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRPLUS3)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.STORMY_BLACK_FOR_TYPEC)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3_5141 -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRPLUS35141)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.GRAY_FOR_AIRPLUSE35141)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        // BLADES_A uses the same default colour as AIR_PLUS_3_5141,
                        // GRAY_FOR_AIRPLUSE35141.
                        DeviceTypeModel.DEVICE_TYPE_BLADES_A -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRBLADES_A)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.GRAY_FOR_AIRPLUSE35141)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_SE -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.AIRPLUSSE)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.STORMY_BLACK)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_CUTE -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.CUTE)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_CUTE_NIGHTLIGHT -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.CUTENIGHTLIGHT)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        DeviceTypeModel.DEVICE_TYPE_BAND -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.BAND)
                            clazz = QuickGuideBtActivity::class.java
                        }
                        // BOAT, listed in the open headset grid, falls back to PURPLE_FOR_BOAT
                        // when device is null.
                        DeviceTypeModel.DEVICE_TYPE_BOAT -> {
                            intent.putExtra("BT_SPEAKER_MODE", SpeakerModel.BOAT)
                            if (device == null) {
                                intent.putExtra("DEVICE_COLOR", DeviceColor.PURPLE_FOR_BOAT)
                            } else {
                                intent.putExtra("DEVICE_COLOR", device!!.getDeviceColor())
                            }
                            clazz = QuickGuideBtActivity::class.java
                        }
                        else -> {}
                    }
                    // Only models matched in the when reach this point with a class; they all get
                    // the quickguide flag and a title.
                    if (clazz != null) {
                        intent.putExtra("quickguide", true)
                        intent.putExtra(
                            "quickguide_title",
                            resources.getString(model.deviceName).replace("\\n".toRegex(), " ")
                        )
                        intent.setClass(requireActivity(), clazz)
                        startActivity(intent)
                    }
                }
            }
        } else {
            // Setup mode: guideType starts at 1 and clazz at null, and models outside every branch
            // below are sent with exactly these values.
            var clazz: Class<*>? = null
            var guideType = 1
            // Recorded before any early return, so gotoAddDeviceGuide sends this model as
            // addDeviceMode even when it is called later from the permission callback.
            selectModel = model
            when (model) {
                // Bluetooth models, earbuds included, take guideType 2 and need no system-setting
                // or permission check before launching.
                DeviceTypeModel.DEVICE_TYPE_GO1, DeviceTypeModel.DEVICE_TYPE_GO2, DeviceTypeModel.DEVICE_TYPE_ONEAR, DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS, DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS_2, DeviceTypeModel.DEVICE_TYPE_TRACK_LITE, DeviceTypeModel.DEVICE_TYPE_TRACK, DeviceTypeModel.DEVICE_TYPE_AIR_2_Q, DeviceTypeModel.DEVICE_TYPE_AIR_SE, DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_3046, DeviceTypeModel.DEVICE_TYPE_AIR_2_A, DeviceTypeModel.DEVICE_TYPE_AIR, DeviceTypeModel.DEVICE_TYPE_AIR_PLUS, DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_2, DeviceTypeModel.DEVICE_TYPE_AIR_PRO, DeviceTypeModel.DEVICE_TYPE_AIRLITE, DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3, DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3_5141, DeviceTypeModel.DEVICE_TYPE_BLADES_A, DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_SE, DeviceTypeModel.DEVICE_TYPE_CUTE, DeviceTypeModel.DEVICE_TYPE_CUTE_NIGHTLIGHT, DeviceTypeModel.DEVICE_TYPE_BAND, DeviceTypeModel.DEVICE_TYPE_BOAT -> {
                    selectModel = model
                    guideType = 2
                    clazz = GuideActivity::class.java
                }
                // Type-C models share GuideActivity but use guideType 3, again with no permission
                // check.
                DeviceTypeModel.DEVICE_TYPE_TYPEC, DeviceTypeModel.DEVICE_TYPE_TYPEC_PLUS -> {
                    guideType = 3
                    clazz = GuideActivity::class.java
                }
                DeviceTypeModel.DEVICE_TYPE_EGG2, DeviceTypeModel.DEVICE_TYPE_ZIPPREAL2, DeviceTypeModel.DEVICE_TYPE_BAND_D, DeviceTypeModel.DEVICE_TYPE_EGG, DeviceTypeModel.DEVICE_TYPE_ZIPP, DeviceTypeModel.DEVICE_TYPE_COCO, DeviceTypeModel.DEVICE_TYPE_CLASSIC_BT, DeviceTypeModel.DEVICE_TYPE_LOOPBT, DeviceTypeModel.DEVICE_TYPE_DIVA, DeviceTypeModel.DEVICE_TYPE_LIVE, DeviceTypeModel.DEVICE_TYPE_LOUNGE, DeviceTypeModel.DEVICE_TYPE_LOOP, DeviceTypeModel.DEVICE_TYPE_CLASSIC -> {
                    // This is set before the permission checks, so it stays at 6000 even when the
                    // method returns early for a dialog or a permission request. Only
                    // applyGrantedOverrides, once all permissions are granted, replaces it with 12000.
                    SetupNewDeviceActivity.searchInterval = 6000
                    // guideType 5 is the value that is sent when a partial grant skips the
                    // overrides.
                    guideType = 5
                    clazz = GuideActivity::class.java
                    // LIVE, LOUNGE, LOOP and CLASSIC switch to guideType 1 with a 12000 interval.
                    // CLASSIC_BT, LOOPBT and DIVA go to AddSpeakerApproachActivity with
                    // guideType 4. EGG2, ZIPPREAL2, BAND_D, EGG, ZIPP and COCO keep guideType
                    // 5 and the 6000 interval set above.
                    fun applyGrantedOverrides() {
                        // Runs only when every requested permission is granted: directly in the
                        // else branch below, or from onGranted when all is true. The guideType and
                        // clazz it reassigns are the same captured variables that
                        // gotoAddDeviceGuide later reads.
                        if (model == DeviceTypeModel.DEVICE_TYPE_LIVE || model == DeviceTypeModel.DEVICE_TYPE_LOUNGE || model == DeviceTypeModel.DEVICE_TYPE_LOOP || model == DeviceTypeModel.DEVICE_TYPE_CLASSIC) {
                            SetupNewDeviceActivity.searchInterval = 12000
                            guideType = 1
                            clazz = GuideActivity::class.java
                        } else if (model == DeviceTypeModel.DEVICE_TYPE_CLASSIC_BT || model == DeviceTypeModel.DEVICE_TYPE_LOOPBT || model == DeviceTypeModel.DEVICE_TYPE_DIVA) { //to add old ble guide
                            SetupNewDeviceActivity.searchInterval = 12000
                            guideType = 4
                            clazz = AddSpeakerApproachActivity::class.java
                        }
                    }
                    // isClassic covers CLASSIC, DIVA, LIVE, LOUNGE and CLASSIC_BT but not LOOP or
                    // LOOPBT. For these models the negative dialog button reads Cancel and shows a
                    // toast. For the others it reads Manual and opens the Wi-Fi pairing web page
                    // through gotoManualPage.
                    val isClassic = model == DeviceTypeModel.DEVICE_TYPE_CLASSIC || model == DeviceTypeModel.DEVICE_TYPE_DIVA || model == DeviceTypeModel.DEVICE_TYPE_LIVE || model == DeviceTypeModel.DEVICE_TYPE_LOUNGE || model == DeviceTypeModel.DEVICE_TYPE_CLASSIC_BT
                    // When the system reports no Wi-Fi scan support, this call starts no setup. A
                    // disabled Wi-Fi radio gives a dialog to turn it on. An enabled radio with
                    // location off gives a dialog to location settings. An enabled radio with
                    // location on returns with no dialog. A null value counts as false in each
                    // check because of the == true and != true comparisons.
                    if (LbtPermission.isSystem_SupportWifiScan.value != true) {
                        if (LbtPermission.isSystem_WifiEnabled.value == true) {
                            if (LbtPermission.isSystem_GPSEnabled.value != true) { //提示去GPS page
                                AlertDialogHelper.askBuilder(requireActivity(),
                                    getString(R.string.request_permission_title),
                                    getString(R.string.get_network_provider_description),
                                    getString(R.string.dialog_btn_setting),
                                    getString(if (isClassic) R.string.btn_cancel else R.string.dialog_btn_manual)
                                )
                                    .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                                        override fun onClickNo() {
                                            super.onClickNo()
                                            if (!isClassic) {
                                                gotoManualPage(model)
                                            } else {
                                                ToastHelper.showToast(requireActivity(),
                                                    getString(R.string.permission_location_system_des01)
                                                )
                                            }
                                        }

                                        // Opens the system location source settings. Nothing in
                                        // this class resumes the setup flow afterwards, so the
                                        // user taps the model again.
                                        override fun onClickYes() {
                                            super.onClickYes()
                                            val myIntent =
                                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                            startActivity(myIntent)
                                        }
                                    })
                            }
                        } else { //提示去Wifi page
                            AlertDialogHelper.askBuilder(requireActivity(),
                                getString(R.string.request_permission_title),
                                getString(R.string.register_wifi_disconnect_01),
                                getString(R.string.btn_go),
                                getString(R.string.btn_cancel)
                            ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                                // Cancel adds nothing beyond the base listener's behaviour.
                                override fun onClickNo() {
                                    super.onClickNo()
                                }

                                override fun onClickYes() {
                                    super.onClickYes()
                                    // Asks WifiConnect to turn Wi-Fi on; the tap is not retried
                                    // afterwards.
                                    WifiConnect.setWifiState(requireActivity(), true)
                                }
                            })
                        }
                        return
                    }
                    // From Android 12 (API level S) the XXPermissions Bluetooth group is
                    // requested; earlier versions ask for fine and coarse location instead.
                    val permissions =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) Permission.Group.BLUETOOTH else arrayOf(
                            Permission.ACCESS_FINE_LOCATION,
                            Permission.ACCESS_COARSE_LOCATION
                        )
                    // If any permission is missing, the request runs asynchronously and this call
                    // returns. The callbacks below finish the flow with the guideType and clazz
                    // captured from this call.
                    if (!XXPermissions.isGranted(requireActivity(), *arrayOf(permissions))) {
                        XXPermissions.with(requireContext()).permission(*arrayOf(permissions))
                            .request(object : OnPermissionCallback {
                                override fun onGranted(
                                    permissions: MutableList<String>,
                                    all: Boolean
                                ) {
                                    // A partial grant (all == false) opens GuideActivity with
                                    // guideType 5 and a 6000 search interval.
                                    if (all) applyGrantedOverrides()
                                    // Starts the guide after both full and partial grants, using
                                    // whatever guideType and clazz hold after the optional
                                    // override.
                                    gotoAddDeviceGuide(guideType, false, clazz)
                                }

                                // For a plain denial (never false) nothing more happens, and the
                                // user may tap again. When never is true, a dialog offers the
                                // app's settings page.
                                override fun onDenied(
                                    permissions: MutableList<String>,
                                    never: Boolean
                                ) {
                                    super.onDenied(permissions, never)
                                    if (never) {
                                        AlertDialogHelper.askBuilder(requireActivity(),
                                            getString(R.string.request_permission_title),
                                            getString(R.string.permission_location_app_des01),
                                            getString(R.string.dialog_btn_setting),
                                            getString(if (isClassic) R.string.btn_cancel else R.string.dialog_btn_manual)
                                        )
                                            .setOnButtonClickListener(object :
                                                AlertDialogHelper.OnButtonClickListener() {
                                                override fun onClickYes() {
                                                    super.onClickYes()
                                                    // FLAG_ACTIVITY_NEW_TASK with
                                                    // ACTION_APPLICATION_DETAILS_SETTINGS and a package:
                                                    // URI opens this app's system details page, where
                                                    // permissions can be granted by hand.
                                                    val intent = Intent()
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                    intent.action =
                                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                                    intent.data =
                                                        Uri.fromParts(
                                                            "package", activity?.packageName,
                                                            null
                                                        )
                                                    startActivity(intent)
                                                }

                                                // For isClassic models, Cancel only shows a toast
                                                // explaining the missing permission. Other models
                                                // are offered the manual Wi-Fi pairing page instead.
                                                override fun onClickNo() {
                                                    super.onClickNo()
                                                    if (isClassic) {
                                                        ToastHelper.showToast(requireActivity(),
                                                            getString(R.string.permission_location_app_des01)
                                                        )
                                                    } else {
                                                        gotoManualPage(model)
                                                    }
                                                }
                                            })
                                    }
                                }
                            })
                        return
                    } else {
                        // Permissions are already granted: the overrides apply now and control
                        // falls through to the common launch below.
                        applyGrantedOverrides()
                    }
                }
                else -> {}
            }
            // Reached by the Bluetooth, Type-C and already-granted Wi-Fi paths, and by unmatched
            // models, which arrive with guideType 1 and a null class.
            gotoAddDeviceGuide(guideType, false, clazz)
        } // else if is ManualGuide end
    }

    /**
     * Opens the Wi-Fi pairing guide web page for the model, and is called from the dialogs' Manual
     * button for models outside isClassic. It uses the same extras as the manual user guide and
     * differs only in device_mode_page_type.
     */
    fun gotoManualPage(model: DeviceTypeModel) {
        val intent = Intent()
        intent.setClass(requireActivity(), WebPageDisplayActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("device_mode", model)
        bundle.putString("device_mode_page_type", "wifi_pair_guide")
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Packs the setup request into one nested Bundle under deviceGuideBundle, with selectModel as
     * addDeviceMode, so it must run after onItemClick has set selectModel. Both callers in this
     * class pass btQuickLink as false. With cls null the intent gets no target class.
     */
    fun gotoAddDeviceGuide(guideType: Int, btQuickLink: Boolean, cls: Class<*>?) {
        val intent = Intent()
        cls?.let {
            intent.setClass(requireActivity(), cls)
        }
        val bundle = Bundle()
        bundle.putSerializable("addDeviceMode", selectModel)
        bundle.putBoolean("showAddDeviceGuide", true)
        bundle.putInt("guideType", guideType)
        // DEVICE_COLOR goes on the intent itself, not into the nested bundle, and is left out when
        // the model's guide colour is UNKNOWN_GREY. Because of the safe call, a null selectModel
        // also passes this identity check.
        if (selectModel?.devcieColorInGuide !== DeviceColor.UNKNOWN_GREY) {
            intent.putExtra("DEVICE_COLOR", selectModel?.devcieColorInGuide)
        }
        bundle.putBoolean("btquicklink", btQuickLink)
        // A receiver has to read guideType, addDeviceMode and btquicklink from deviceGuideBundle,
        // not from the intent's top-level extras.
        intent.putExtra("deviceGuideBundle", bundle)
        startActivity(intent)
    }

    /**
     * Inner so its click listener can call the fragment's onItemClick and getString. There is one
     * adapter per grid, each reading its fixed list by index.
     */
    inner class DeviceAdapter(
        context: Context?, val models: List<DeviceTypeModel>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val mLayoutInflater: LayoutInflater
        /**
         * Title models get the title layout and all others the device layout. Both layouts are
         * searched for iv_logo and tv_name, and a view missing from a layout leaves that holder
         * field null, which onBindViewHolder tolerates through safe calls.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View
            view = if (viewType == ITEM_DEVICE) {
                mLayoutInflater.inflate(R.layout.list_item_add_device_guide, parent, false)
            } else {
                mLayoutInflater.inflate(R.layout.list_item_title, parent, false)
            }
            val holder = ItemHolder(view)
            holder.ivIcon = view.findViewById(R.id.iv_logo)
            holder.tvName = view.findViewById(R.id.tv_name)
            return holder
        }

        /**
         * The grid label comes from nameInGuide, while the quick-guide title in onItemClick comes
         * from deviceName.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val deviceTypeModel = models[position]
            val itemHolder = holder as ItemHolder
            itemHolder.ivIcon?.setImageResource(deviceTypeModel.deviceIcon)
            itemHolder.tvName?.text = getString(deviceTypeModel.nameInGuide)
            // The listener reads models[position] using the position captured at bind time. The
            // lists change only in onCreate, before any binding, so it matches the row that was
            // bound.
            itemHolder.itemView.setOnClickListener {
                val model = models[position]
                onItemClick(model)
            }
        }

        override fun getItemCount(): Int {
            return models.size
        }

        /**
         * Only the four DEVICE_TYPE_TITLE_* models are titles. No list in this class contains one,
         * so every item here is drawn with the device layout.
         */
        override fun getItemViewType(position: Int): Int {
            val deviceTypeModel = models[position]
            return when (deviceTypeModel) {
                DeviceTypeModel.DEVICE_TYPE_TITLE_WIFI -> ITEM_TITLE
                DeviceTypeModel.DEVICE_TYPE_TITLE_EAR -> ITEM_TITLE
                DeviceTypeModel.DEVICE_TYPE_TITLE_BT -> ITEM_TITLE
                DeviceTypeModel.DEVICE_TYPE_TITLE_OLD -> ITEM_TITLE
                else -> ITEM_DEVICE
            }
        }

        /**
         * The inflater is built once from the constructor's context and reused for every row.
         */
        init {
            mLayoutInflater =
                LayoutInflater.from(context)
        }
    }

    /**
     * Plain holder whose view references are filled by onCreateViewHolder rather than by its
     * constructor.
     */
    private class ItemHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var ivIcon: ImageView? = null
        var tvName: TextView? = null

    }

    /**
     * ITEM_DEVICE and ITEM_TITLE are the view types returned by getItemViewType and tested in
     * onCreateViewHolder.
     */
    companion object {
        const val ITEM_DEVICE = 1
        const val ITEM_TITLE = 2

        /**
         * Stores both flags under the argument keys that onCreate reads. Passing true for both
         * gives manual mode, since onItemClick checks the manual flag first.
         */
        fun newInstance(quickGuideEntry: Boolean, manualGuideEntry: Boolean): AddDeviceGuideFragment {
            val fragment = AddDeviceGuideFragment()
            val args = Bundle()
            args.putBoolean("quickguide", quickGuideEntry)
            args.putBoolean("manualguide", manualGuideEntry)
            fragment.arguments = args
            return fragment
        }
    }
}
