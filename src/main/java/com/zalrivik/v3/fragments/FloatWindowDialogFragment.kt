/*
 * Shows a full-screen, transparent dialog over its parent fragment that pops up an enlarged copy
 * of one device's grid tile and slides in a bottom menu of actions for it. In onCreateView the
 * device is resolved from the arguments, then showAllViewAndAnim inflates the tile, binds its
 * child views into the fields, fills them through updateItemViewUi and builds the menu. The menu
 * offers delete for single devices, unlink for groups, and a row of other devices the tile can be
 * grouped with. Every action first calls hiddenAllAnimAndView, which reverses the animations and
 * dismisses the dialog only when the mask fade ends.
 */
package com.zalrivik.v3.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.zalrivik.R
import com.zalrivik.databinding.DialogFragment4FloatViewBinding
import com.zalrivik.v3.DeviceSearchedEvent
import com.zalrivik.v3.adapters.SoundSpaceAdapter
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.DeviceInfo4UpUtil
import com.zalrivik.v3.model.DeviceManufacturer
import com.zalrivik.v3.model.LSSDPFake
import com.zalrivik.v3.model.LSSDPGroup
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.SpeakerDevice
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.widget.BaseSimpleDraweeView
import com.zalrivik.v3.widget.BlurImageView
import com.zalrivik.v3.widget.GifView

import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * The view fields are nullable and filled only by initPopView, so each one stays null when the
 * inflated layout or the device branch does not bind it; updateItemViewUi relies on those nulls to
 * skip views that are absent.
 */
class FloatWindowDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView; every other method reads it, so none may run before the view is
     * created.
     */
    private lateinit var mBinding: DialogFragment4FloatViewBinding

    /**
     * Taken from the parent SpeakerSoundSpaceFragment's grid adapter; while it is null the
     * grouping row is never filled.
     */
    private var mAdapter: SoundSpaceAdapter? = null
    /**
     * Cleared when the closing fade finishes, just before dismissal.
     */
    private var mDevice: AbstractSpeakerDevice? = null

    private var ivLogo: BaseSimpleDraweeView? = null
    private var ivVoice: ImageView? = null
    private var ivBatteryLeft: ImageView? = null
    private var ivBatteryRight: ImageView? = null
    private var ivSignal: ImageView? = null
    private var tvItem: TextView? = null
    private var tvBottomName: TextView? = null
    private var tvNumber: TextView? = null
    private var ivLogo2: ImageView? = null
    private var ivLogo3: ImageView? = null
    private var ivLogo4: ImageView? = null
    private var ivLogo5: ImageView? = null
    private var ivLogoBt: ImageView? = null
    private var ivLogoBt2: ImageView? = null
    private var connectedTip: TextView? = null
    /**
     * The tile shown by showAllViewAndAnim, kept so hiddenAllAnimAndView can scale the same view
     * back down.
     */
    private var mShowedView: View? = null
    /**
     * A snapshot of a group's members taken when the menu is built, so the unlink handler iterates
     * the list as it was when the dialog opened.
     */
    private var mGroupAllSpeaker: List<AbstractSpeakerDevice>? = null

    companion object {
        /**
         * Holds a serialized device; read only when ARG_KEY is absent.
         */
        const val ARG_DEVICE_INFO = "deviceInfo"
        /**
         * When present, names a device key that is looked up in DeviceManager instead of
         * deserializing ARG_DEVICE_INFO.
         */
        const val ARG_KEY = "argKey"

        const val TAG = "FloatWindowDialogFragment"

        /**
         * Passes the device through ARG_DEVICE_INFO only, so a fragment built here always takes
         * the deserialization branch in onCreateView.
         */
        fun newInstance(device: AbstractSpeakerDevice): FloatWindowDialogFragment {
            return Bundle().let { args ->
                args.putSerializable(ARG_DEVICE_INFO, device)
                FloatWindowDialogFragment().also { it.arguments = args }
            }
        }
    }

    /**
     * Stretches the dialog window to the full screen and centres it, so the mask and the bottom
     * menu cover the whole display. requireDialog throws if the fragment has no dialog.
     */
    private fun setFullScreen() {
        val window = requireDialog().window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        // The edited attributes are assigned back, which is what makes the window apply them.
        window?.attributes = layoutParams
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Window features have to be requested before content is set, so this is done before the
        // fragment's view is handed to the dialog; the transparent background lets the layout's
        // own mask show through.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DialogFragment4FloatViewBinding.inflate(inflater)

        val key = arguments?.getString(ARG_KEY)
        // The key lookup takes priority; without a key the device comes from the serialized
        // argument, and a value of another type becomes null through the safe cast.
        mDevice = if (key == null) {
            GTLog.d(TAG, "onLongClickWithView:mDevice: $key")
            arguments?.getSerializable(ARG_DEVICE_INFO) as? AbstractSpeakerDevice
        } else {
            DeviceManager.getInstance().getDevice(key)
        }

        if (mDevice == null) {
            // Dismissal is scheduled, but the method still returns the inflated root; with a null
            // device showAllViewAndAnim does nothing.
            dismissAllowingStateLoss()
        }
        GTLog.d(TAG, "mDevice:mDevice1111: $mDevice")
        // The tile and menu are built only under a SpeakerSoundSpaceFragment parent; under any
        // other parent the dialog shows just the bare layout with no listeners set.
        if (parentFragment is SpeakerSoundSpaceFragment) {
            mAdapter =
                    ((parentFragment as? SpeakerSoundSpaceFragment)?.gridAdapter)
            showAllViewAndAnim()
        }
        return mBinding.root
    }

    override fun onStart() {
        // Runs on every start, when the dialog's window exists, so the full-screen size is
        // reapplied after each restart.
        setFullScreen()
        super.onStart()
    }

    /**
     * Builds the whole popup in a fixed order: the tile must be inflated and its views bound
     * before the scale animation and the grouping row are set up. Nothing happens when
     * updateUiByNodeType returns null for a device type it does not handle.
     */
    private fun showAllViewAndAnim() {
        mDevice?.let { device ->
            updateUiByNodeType(device)?.let { view ->
                mShowedView = view
                initPopView(view, device)
                showInItem(view)
                bottomMenuPopIn()
                updateBottomMenuUi(device)
                checkDeviceTypeCanGroup(device)
                // Cancel only plays the closing animations; no device state changes.
                mBinding.tvCancel.setOnClickListener {
                    hiddenAllAnimAndView()
                }

                // For an LSSDPNode the Bluetooth link is torn down first, with an extra
                // disConnectOnly when isCute is true; the device is then removed from local
                // storage whatever its type, and the popup closes.
                mBinding.layoutDelete.setOnClickListener {
                    (device as? LSSDPNode)?.let { node ->
                        if (node.isCute()) {
                            node.disConnectOnly()
                        }
                        BlueToothUtil.getInstance().findTheDeviceToDisconnectSppAndRemove(node)
                    }
                    DeviceManager.getInstance().removeDeviceFromLocal(device)
                    hiddenAllAnimAndView()
                }
            }
        }
    }

    /**
     * Starts three closing animations together: the menu slides out, the tile scales back to 1,
     * and the mask fades over 300 ms. Callers run their action right after calling this, so the
     * action finishes before the dialog goes away on the fade's end.
     */
    private fun hiddenAllAnimAndView() {
        bottomMenuPopOut()
        mShowedView?.let {
            hiddenOutItem(it)
        }
        // The fade's end is the single point where the dialog is dismissed; the other two
        // animations are not waited for.
        mBinding.floatMask.animate().alpha(0f).setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Clearing the device here stops later code in this fragment from acting
                        // on a device the user has just closed.
                        mDevice = null
                        dismissAllowingStateLoss()
                    }
                }).start()
    }

    /**
     * Replaces whatever tile is in the container with a fresh one: LSSDPNode, LSSDPFake and
     * SpeakerDevice share the one-line node layout, LSSDPGroup gets the group layout, and any
     * other type yields null.
     */
    private fun updateUiByNodeType(device: AbstractSpeakerDevice): View? {
        mBinding.addItemView.removeAllViews()
        val view: View? = if (device is LSSDPNode || device is LSSDPFake || device is SpeakerDevice) {
            // Inflated with a null parent, so the layout's root parameters are not applied before
            // it is added to the container.
            LayoutInflater.from(
                            requireActivity()
                    ).inflate(R.layout.listitem_grid_node_in_one_line, null)
        } else if (device is LSSDPGroup) {
            LayoutInflater.from(
                            requireActivity()
                    ).inflate(R.layout.listitem_grid_group, null)
        } else {
            null
        }
        mBinding.addItemView.addView(view)
        return view
    }

    /**
     * Groups get the unlink action with a title chosen by the master speaker's isCute flag; every
     * other device gets the delete action instead.
     */
    private fun updateBottomMenuUi(device: AbstractSpeakerDevice) {
        if (device is LSSDPGroup) {
            mGroupAllSpeaker = ArrayList(device.speakersNoSetMaster)
            mBinding.layoutDelete.visibility = View.GONE
            mBinding.tvLeaveGroup.visibility = View.VISIBLE
            if (device.masterSpeaker.isCute) {
                mBinding.tvLeaveGroup.setText(R.string.plus1_unlink)
                mBinding.selectGroupTitle.setText(getString(R.string.longpress_plus1))
            } else {
                mBinding.tvLeaveGroup.setText(getString(R.string.UNLINK))
                mBinding.selectGroupTitle.setText(getString(R.string.longpress_group))
            }
            // The popup is hidden first; each member in the snapshot is then unlinked one by one,
            // and members that are not LSSDPNode reach unLink as null.
            mBinding.tvLeaveGroup.setOnClickListener {
                hiddenAllAnimAndView()
                mGroupAllSpeaker
                        ?.takeIf { it.isNotEmpty() }
                        ?.forEach {
                            unLink(it as? LSSDPNode)
                        }
            }
        } else {
            mBinding.layoutDelete.visibility = View.VISIBLE
            mBinding.tvLeaveGroup.visibility = View.GONE
        }
    }

    /**
     * Has the node leave its current zone, marks it ungrouped locally, then posts a
     * DeviceSearchedEvent carrying its key so subscribers can refresh that device.
     */
    private fun unLink(node: LSSDPNode?) {
        node?.leaveGroup(node.zoneID)
        node?.setLocalUnGroup()
        EventBus.getDefault().post(
                node?.getKey()?.let { DeviceSearchedEvent(it) }
        )
    }

    private fun showInItem(itemView: View) {
        // Overshoots to 1.05 and settles at 1.02, so the tile ends slightly enlarged;
        // hiddenOutItem starts from that same 1.02.
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f, 1.02f)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f, 1.02f)

        // Runs for 400 ms, longer than the 300 ms closing animations.
        ObjectAnimator.ofPropertyValuesHolder(itemView, pvhX, pvhY).apply {
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }.start()
    }

    private fun hiddenOutItem(itemView: View) {
        // Returns the tile from the 1.02 left by showInItem to its normal size over 300 ms.
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.02f, 1f)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.02f, 1f)

        ObjectAnimator.ofPropertyValuesHolder(itemView, pvhX, pvhY).apply {
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }
            })
        }.start()
    }

    //底部菜单升起
    private fun bottomMenuPopIn() {
        // The menu is made visible before the slide starts; otherwise the animation would run on a
        // hidden view.
        mBinding.bottomMenu.visibility = View.VISIBLE
        // Only the Y delta moves, from 1 to 0 of the menu's own height, so the menu starts just
        // below its final place and slides up by exactly its height over 300 ms.
        val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f
        )
        animation.duration = 300

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mBinding.bottomMenu.startAnimation(animation)
    }

    private fun bottomMenuPopOut() {
        // Loads the slide-out from the bottom_out_4_ss resource and replaces its interpolator with
        // an accelerate-decelerate curve.
        val animation: Animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.bottom_out_4_ss)
        animation.interpolator = AccelerateDecelerateInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // A view animation moves only the drawing, so the menu is set to GONE once it ends so
            // that its real layout disappears as well.
            override fun onAnimationEnd(animation: Animation) {
                mBinding.bottomMenu.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        mBinding.bottomMenu.startAnimation(animation)
    }

    /**
     * Binds the tile's child views into the fields according to device type, then fills them
     * through updateItemViewUi. For a SpeakerDevice only the logo, voice and signal views are
     * bound, so its name and battery fields stay null.
     */
    private fun initPopView(view: View, device: AbstractSpeakerDevice) {
        ivLogo = view.findViewById(R.id.iv_logo)
        ivVoice = view.findViewById(R.id.iv_voice)
        ivSignal = view.findViewById(R.id.iv_signal)
        val ivboat = view.findViewById<GifView>(R.id.ivBoatRunning)
        // Node and fake tiles hide the type and medal views; voice and signal start hidden and
        // only updateItemViewUi can show them again.
        if (device is LSSDPNode || device is LSSDPFake) {

            tvItem = view.findViewById(R.id.tv_item)
            tvItem?.alpha = 1.0f
            ivBatteryLeft = view.findViewById(R.id.iv_battery)
            ivBatteryRight = view.findViewById(R.id.iv_battery2)
            connectedTip = view.findViewById(R.id.connectedTip)
            view.findViewById<View>(R.id.iv_type).visibility = View.GONE
            view.findViewById<View>(R.id.leftMedal).visibility = View.GONE
            view.findViewById<View>(R.id.rightMedal).visibility = View.GONE
            ivVoice?.visibility = View.GONE
            ivSignal?.visibility = View.GONE
            // A fake device is drawn at full opacity only over PR_BLE_WIFI; any other protocol
            // dims the name and logo to half opacity. Fakes never show batteries.
            if (device is LSSDPFake) {
                if (device.protocol == AbstractSpeakerDevice.PR_BLE_WIFI) {
                    tvItem?.alpha = 1.0f
                    ivLogo?.alpha = 1.0f
                } else {
                    tvItem?.alpha = 0.5f
                    ivLogo?.alpha = 0.5f
                }
                ivBatteryLeft?.visibility = View.GONE
                ivBatteryRight?.visibility = View.GONE
            }
            // The boat animation appears only for a node with isBoat whose manufacturer is TREK,
            // or whose serial number SCManager accepts for TREK; the GifView is left untouched for
            // fakes.
            if (device is LSSDPNode) {
                if (device.isBoat) {
                    if(device.currentManufacturer == DeviceManufacturer.TREK  || SCManager.getInstance().checkUpIsValidByManufacturer(device.getSerialNum(), DeviceManufacturer.TREK)){
                        ivboat.visibility = View.VISIBLE
                        ivboat.setImageResourceId(R.drawable.up_riding)
                    }else {
                        ivboat.visibility = View.GONE
                    }
                } else {
                    ivboat.visibility = View.GONE
                }
            }
        } else if (device is LSSDPGroup) {
            tvItem = view.findViewById(R.id.tv_item)
            tvItem?.alpha = 1.0f
            tvBottomName = view.findViewById(R.id.tv_bottom_name)
            tvNumber = view.findViewById(R.id.tv_number)
            ivLogo2 = view.findViewById(R.id.iv_logo2)
            ivLogo3 = view.findViewById(R.id.iv_logo3)
            ivLogo4 = view.findViewById(R.id.iv_logo4)
            ivLogo5 = view.findViewById(R.id.iv_logo5)
            ivLogoBt = view.findViewById(R.id.iv_logo_bt)
            ivLogoBt2 = view.findViewById(R.id.iv_logo_bt2)
        }
        updateItemViewUi(device)
    }

    /**
     * Refreshes the tile's logo, name and status views from the device, working only through the
     * fields bound by initPopView, so it must run after that method. Each view it uses is
     * null-checked or safe-called, and several branches return early once their views are set.
     */
    fun updateItemViewUi(abstractSpeakerDevice: AbstractSpeakerDevice) {
        if (ivLogo != null) {
            // Fakes of the three listed models show a case icon; all other devices show their
            // normal icon, which a non-blank custom icon URI from DeviceInfo4UpUtil then replaces.
            if (abstractSpeakerDevice is LSSDPFake && (
                            (abstractSpeakerDevice as LSSDPFake).model == SpeakerModel.AIRBLADES_A ||
                                    (abstractSpeakerDevice as LSSDPFake).model == SpeakerModel.AIRPLUS35141
                                    ||
                                    (abstractSpeakerDevice as LSSDPFake).model ==
                                    SpeakerModel.AIRPLUS3
                            )
            ) {
                ivLogo?.setImageResource(
                        (abstractSpeakerDevice as LSSDPFake).getCaseIcon4Air3()
                )
            } else {
                ivLogo?.setImageResource(
                        abstractSpeakerDevice.getIconId()
                )
                val boatCustomIconWithNetworkOrCache =
                        DeviceInfo4UpUtil.getBoatCustomIconWithNetworkOrCache(abstractSpeakerDevice)
                if (boatCustomIconWithNetworkOrCache.isNotBlank()) {
                    ivLogo?.setImageURI(boatCustomIconWithNetworkOrCache)
                }
            }
        }
        tvItem?.text = Utils.getDeviceName(abstractSpeakerDevice.getName())
        if (abstractSpeakerDevice is LSSDPNode) {
            // Air devices show a left and a right battery; the method returns at once when either
            // view is missing.
            if (abstractSpeakerDevice.isAir) {
                if (ivBatteryLeft == null || ivBatteryRight == null) {
                    return
                }
                ivBatteryLeft?.visibility = View.VISIBLE
                if (abstractSpeakerDevice.isAirPlus3Series ||
                        abstractSpeakerDevice.isBladesA
                ) {
                    // Only the AirPlus3 series and BladesA enable the right battery here; for
                    // other Air models it stays as laid out unless a later step changes it.
                    ivBatteryRight?.visibility = View.VISIBLE
                }
                if (connectedTip != null) {
                    if ((abstractSpeakerDevice.isAirPlus3Series ||
                                    abstractSpeakerDevice.isBladesA) &&
                            abstractSpeakerDevice.protocol
                            == AbstractSpeakerDevice.PR_BT
                    ) {
                        connectedTip?.visibility = View.VISIBLE
                        connectedTip?.text = getString(R.string.settings_connect_bt_device_connected)
                    } else {
                        connectedTip?.visibility = View.GONE
                    }
                }
                var leftCharging: Boolean
                var rightCharging: Boolean
                var leftInCase: Boolean
                var rightInCase: Boolean
                // In-case and charging flags come from different sources by model. The AirPlus3
                // series and BladesA read in-case by protocol and take charging flags straight
                // from the device. Other models count a side as charging only when case power is
                // above 5 and that side is in the case: power 6 with left in and right out gives
                // left true and right false, while power 5 gives false for both.
                if (abstractSpeakerDevice.isAirPlus3Series ||
                        abstractSpeakerDevice.isBladesA
                ) {
                    if (abstractSpeakerDevice.protocol == AbstractSpeakerDevice.PR_BT) {
                        leftInCase =
                                abstractSpeakerDevice.isAirLeftInCase
                        rightInCase =
                                abstractSpeakerDevice.isAirRightInCase
                    } else {
                        leftInCase =
                                abstractSpeakerDevice.isLeftInCase4NewStyle
                        rightInCase =
                                abstractSpeakerDevice.isRightInCase4NewStyle
                    }
                    leftCharging =
                            abstractSpeakerDevice.airLeftCharging
                    rightCharging =
                            abstractSpeakerDevice.airRightCharging
                } else {
                    leftInCase = abstractSpeakerDevice.isAirLeftInCase
                    rightInCase = abstractSpeakerDevice.isAirRightInCase
                    leftCharging = abstractSpeakerDevice.airCasePower > 5 && leftInCase
                    rightCharging = abstractSpeakerDevice.airCasePower > 5 && rightInCase
                }
                // Other Air models seen over PR_BLE_AD show a case icon and one battery built from
                // the overall level, charging when chargingStatus is 1; the right battery is
                // hidden and the per-side logic below is skipped.
                if (!abstractSpeakerDevice.isAirPlus3Series &&
                        !abstractSpeakerDevice.isBladesA &&
                        abstractSpeakerDevice.protocol == AbstractSpeakerDevice.PR_BLE_AD
                ) {
                    ivLogo?.setImageResource(abstractSpeakerDevice.airCaseIcon)
                    connectedTip?.visibility = View.GONE
                    if (ivBatteryLeft != null) {
                        ivBatteryLeft?.visibility = View.VISIBLE
                        val batteryIcon = LSSDPNode.getBatteryIcon(
                                abstractSpeakerDevice,
                                abstractSpeakerDevice.batteryLevelInt,
                                abstractSpeakerDevice.chargingStatus == 1
                        )
                        ivBatteryLeft?.setImageResource(batteryIcon)
                    }
                    ivBatteryRight?.visibility = View.GONE
                    return
                }
                // A connected left side with non-zero power shows its level icon, except when it
                // sits in a closed case, which shows the unknown icon. Zero power shows the
                // unknown icon but hides the view, and a disconnected side gets the unknown icon
                // with its visibility unchanged.
                if (abstractSpeakerDevice.isAirLeftConnected) {
                    if (abstractSpeakerDevice.airLeftPower != 0) {
                        if (abstractSpeakerDevice.isAir) {
                            if (leftInCase && !abstractSpeakerDevice.isAirCaseOpen) {
                                ivBatteryLeft?.setImageResource(R.drawable.ss_battery_unkown_l)
                            } else {
                                val airSSBatteryIcon = LSSDPNode.getAirSSBatteryIcon(
                                        abstractSpeakerDevice,
                                        abstractSpeakerDevice.airLeftPower,
                                        true,
                                        leftCharging
                                )
                                ivBatteryLeft?.setImageResource(airSSBatteryIcon)
                                ivBatteryLeft?.visibility = View.VISIBLE
                            }
                        } else {
                            if (leftInCase && !abstractSpeakerDevice.isAirCaseOpen) {
                                ivBatteryLeft?.setImageResource(R.drawable.ss_battery_unkown_l)
                                ivBatteryLeft?.alpha = 1f
                            } else {
                                val airSSBatteryIcon = LSSDPNode.getAirSSBatteryIcon(
                                        abstractSpeakerDevice,
                                        abstractSpeakerDevice.airLeftPower,
                                        true,
                                        leftCharging
                                )
                                ivBatteryLeft?.setImageResource(airSSBatteryIcon)
                                ivBatteryLeft?.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        ivBatteryLeft?.setImageResource(R.drawable.ss_battery_unkown_l)
                        ivBatteryLeft?.visibility = View.GONE
                    }
                } else {
                    ivBatteryLeft?.setImageResource(R.drawable.ss_battery_unkown_l)
                }
                // The right side follows the same rules as the left, except that a disconnected
                // right side is set visible with the unknown icon.
                if (abstractSpeakerDevice.isAirRightConnected) {
                    if (abstractSpeakerDevice.airRightPower != 0) {
                        if (abstractSpeakerDevice.isAir) {
                            if (rightInCase && !abstractSpeakerDevice.isAirCaseOpen) {
                                ivBatteryRight?.visibility = View.VISIBLE
                                ivBatteryRight?.setImageResource(
                                        R.drawable.ss_battery_unkown_r
                                )
                            } else {
                                val airSSBatteryIcon = LSSDPNode.getAirSSBatteryIcon(
                                        abstractSpeakerDevice,
                                        abstractSpeakerDevice.airRightPower,
                                        false,
                                        rightCharging
                                )
                                ivBatteryRight?.setImageResource(airSSBatteryIcon)
                                ivBatteryRight?.visibility = View.VISIBLE
                            }
                        } else {
                            if (rightInCase && !abstractSpeakerDevice.isAirCaseOpen) {
                                ivBatteryRight?.setImageResource(R.drawable.ss_battery_unkown_r)
                                ivBatteryRight?.alpha = 1f
                            } else {
                                val airSSBatteryIcon = LSSDPNode.getAirSSBatteryIcon(
                                        abstractSpeakerDevice,
                                        abstractSpeakerDevice.airRightPower,
                                        false,
                                        rightCharging
                                )
                                ivBatteryRight?.setImageResource(airSSBatteryIcon)
                                ivBatteryRight?.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        ivBatteryRight?.setImageResource(R.drawable.ss_battery_unkown_r)
                        ivBatteryRight?.visibility = View.GONE
                    }
                } else {
                    ivBatteryRight?.visibility = View.VISIBLE
                    ivBatteryRight?.setImageResource(R.drawable.ss_battery_unkown_r)
                }
            } else {
                // Non-Air nodes show one battery from the overall level and hide the right battery
                // and the connected tip.
                connectedTip?.visibility = View.GONE
                if (ivBatteryLeft != null) {
                    ivBatteryLeft?.visibility = View.VISIBLE
                    val batteryIcon = LSSDPNode.getBatteryIcon(
                            abstractSpeakerDevice,
                            abstractSpeakerDevice.batteryLevelInt,
                            abstractSpeakerDevice.chargingStatus == 1
                    )
                    ivBatteryLeft?.setImageResource(batteryIcon)
                }
                ivBatteryRight?.visibility = View.GONE
                // Microphone and signal status are shown only over PR_WIFI. A mic status of "1"
                // shows the open icon, "0" or "2" the closed icon, and any other value clears the
                // image without changing visibility.
                if (abstractSpeakerDevice.protocol == AbstractSpeakerDevice.PR_WIFI) {
                    if (ivVoice != null) {
                        when (abstractSpeakerDevice.micStatus) {
                            "1" -> {
                                ivVoice?.setImageResource(R.drawable.ss_ai_open)
                                ivVoice?.visibility = View.VISIBLE
                            }
                            "0", "2" -> {
                                ivVoice?.setImageResource(R.drawable.ss_ai_close)
                                ivVoice?.visibility = View.VISIBLE
                            }
                            "-1" -> {
                                ivVoice?.setImageResource(0)
                            }
                            else -> {
                                ivVoice?.setImageResource(0)
                            }
                        }
                    }

                    if (ivSignal != null) {
                        ivSignal?.visibility = View.VISIBLE
                        val signalStrengthIcon = abstractSpeakerDevice.getSignalStrengthIcon(
                                abstractSpeakerDevice.signalStrength
                        )
                        ivSignal?.setImageResource(signalStrengthIcon)
                    }
                }
            }
        } else if (abstractSpeakerDevice is LSSDPGroup) {
            val groupName = Utils.getDeviceName(abstractSpeakerDevice.getName())
            // A TWS group counts one more than speakerNum. The bottom line shows that count minus
            // one: speakerNum 3 without TWS gives "& 2" with a subtitle of 3, and speakerNum 2
            // with TWS gives "& 2" with a subtitle of 3 as well.
            var number = abstractSpeakerDevice.speakerNum
            if (abstractSpeakerDevice.isTws()) {
                number += 1
            }
            tvItem?.text = "LINK $groupName"
            // Locale.ROOT keeps the digits independent of the device's locale.
            tvBottomName?.text = java.lang.String.format(Locale.ROOT, "LINK %s & %d", groupName, number - 1)
            if (tvNumber != null) {
                val groupSubtitle =
                        resources.getString(R.string.group_subtitle)
                tvNumber?.text =
                        java.lang.String.format(
                                Locale.ROOT, groupSubtitle, number.toString()
                        )
            }
            // All logo slots are cleared before drawing so no icon from an earlier state remains;
            // slots that were never bound stay in the lists as null.
            val wiFiList = ArrayList<ImageView?>()
            wiFiList.add(ivLogo)
            wiFiList.add(ivLogo2)
            wiFiList.add(ivLogo3)
            wiFiList.add(ivLogo4)
            wiFiList.add(ivLogo5)
            val btList = ArrayList<ImageView?>()
            btList.add(ivLogoBt)
            btList.add(ivLogoBt2)
            for (imageView in wiFiList) {
                imageView?.setImageDrawable(null)
            }
            for (imageView in btList) {
                imageView?.setImageDrawable(null)
            }
            // Any group whose protocol is not PR_WIFI is drawn into the two Bluetooth slots; Wi-Fi
            // groups use the five Wi-Fi slots.
            SoundSpaceAdapter.drawGroup(
                    if (abstractSpeakerDevice.protocol !=
                            AbstractSpeakerDevice.PR_WIFI
                    ) btList else wiFiList, abstractSpeakerDevice
            )
        }
    }

    /**
     * Lists the other visible devices the current device can be grouped with, hiding the section
     * when there are none. It does nothing without an adapter, and a group with isCute set never
     * gets the section.
     */
    private fun checkDeviceTypeCanGroup(dragDevice: AbstractSpeakerDevice) {
        // check dragDevice type
        mAdapter?.let { adapter ->
            val speakersForShow =
                    DeviceManager.getInstance().speakersForShow
            mBinding.layoutGroup.visibility = View.GONE
            if (dragDevice.isGroup && dragDevice.isCute) {
                return
            }
            // A candidate must have a different key, an adapter type other than 3, and pass the
            // adapter's canDrop check with the current device as the dragged one. The double bang
            // throws if DeviceManager returns no list.
            val list = speakersForShow!!.filter { dropDevice ->
                dragDevice.key != dropDevice.key &&
                        adapter.getType(dropDevice) != 3 &&
                        adapter.canDrop(dragDevice, dropDevice)
            }
            GTLog.d(TAG, "group list: $list")
            if (list.isNotEmpty()) {
                mBinding.layoutGroup.visibility = View.VISIBLE
                // Old rows are removed first, so repeated calls never stack duplicate candidates.
                mBinding.layoutGroupAddDevice.removeAllViews()
                list.forEach { dropDevice ->
                    val layout = LayoutInflater.from(
                            requireActivity()
                    ).inflate(R.layout.item_ss_group_device, null)
                    val deviceLogo: BlurImageView = layout.findViewById(R.id.deviceLogo)
                    val tvDeviceName: TextView = layout.findViewById(R.id.tvDeviceName)
                    deviceLogo.setBlur(dropDevice.iconId, 4, 1)
                    tvDeviceName.text = Utils.getDeviceName(dropDevice.name)
                    // The popup is hidden before the drop is processed. A group is passed as the
                    // first argument, ahead of the tapped device; any other device is passed
                    // second, behind the tapped device.
                    layout.setOnClickListener {
                        hiddenAllAnimAndView()
                        if (dragDevice.isGroup) {
                            adapter.processDrop(dragDevice, dropDevice)
                        } else {
                            adapter.processDrop(dropDevice, dragDevice)
                        }
                    }
                    mBinding.layoutGroupAddDevice.addView(layout)
                }
            }
        }
    }
}
