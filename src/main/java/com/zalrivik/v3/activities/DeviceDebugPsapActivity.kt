/*
 * Hosts a tabbed debug screen for one device, with four fragments sharing a single
 * PsapDebugViewModel that the activity owns. The selected tab lives in the mode LiveData, which is
 * seeded from MMKV. Its observer both saves the choice and swaps the fragment, so the tab buttons
 * and switchFragment only need to set mode. Each time the screen resumes, it asks the device to
 * refresh four values. The device key travels in the "SOUNDSPACE_ITEM" intent extra, which start
 * writes and the view model factory reads.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.zalrivik.R
import com.zalrivik.databinding.ActivityDeviceDebugPsapBinding
import com.zalrivik.v3.activities.ui.main.DeviceDebugPsapHlcFragment
import com.zalrivik.v3.activities.ui.main.DeviceDebugPsapModeFragment
import com.zalrivik.v3.activities.ui.main.DeviceDebugPsapQuickTestFragment
import com.zalrivik.v3.activities.ui.main.DeviceDebugPsapUserEQFragment
import com.zalrivik.v3.activities.ui.main.PsapDebugViewModel
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import com.tencent.mmkv.MMKV

class DeviceDebugPsapActivity : BaseDeviceActivity() {

    private lateinit var mBinding: ActivityDeviceDebugPsapBinding
    private lateinit var viewModel: PsapDebugViewModel
    /**
     * Restores the last chosen tab across launches; MMKV's decodeInt yields 0 when the key was
     * never written, so a first visit opens the mode tab.
     */
    val mode = MutableLiveData<Int>(MMKV.defaultMMKV().decodeInt("psap_debug_mode"))
    private lateinit var lssdpNode: LSSDPNode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDeviceDebugPsapBinding.inflate(layoutInflater)
        setTitle("Ha Debug")
        virtualSetContentView(mBinding.root)
        // getDevice(null) returns null, so a missing id finishes here too.
        lssdpNode = DeviceManager.getInstance().getDevice(deviceId) as? LSSDPNode ?: run {
            finish()
            return
        }
        // The toast closes the screen only after it is dismissed, and the setup below runs in the
        // meantime.
        if(!lssdpNode.isLorvevelPsap) {
            ToastHelper.showToast(this, "仅支持助听耳机", object : OnDismissListener {
                override fun onDismiss() {
                    finish()
                }
            })
        }

        // The fragments take this view model from the activity, also when the system re-creates them.
        viewModel = ViewModelProvider(this)[PsapDebugViewModel::class.java]

        // LiveData delivers its current value once the activity starts, so the restored tab is
        // shown without an explicit call; every later setValue, even with the same number, saves
        // it and replaces the fragment again.
        mode.observe(this) {
            setPsapDebugMode(it)
            setFragment(it)
        }
        // These handlers fix the numbering that setFragment uses: 0 mode, 1 HLC, 2 user EQ, 3
        // quick test. For example, tapping buttonHLC stores 1, grays that button and shows the HLC
        // fragment.
        mBinding.buttonMode.setOnClickListener { mode.value = 0 }
        mBinding.buttonHLC.setOnClickListener { mode.value = 1 }
        mBinding.buttonUserEQ.setOnClickListener { mode.value = 2 }
        mBinding.buttonQuickTest.setOnClickListener { mode.value = 3 }
    }

    /**
     * Builds the view model for the device that the intent names: re-created fragments ask for it
     * before onCreate has looked the device up.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory {
            initializer { PsapDebugViewModel(DeviceManager.getInstance().getDevice(intent.getStringExtra("SOUNDSPACE_ITEM")) as LSSDPNode) }
        }

    /**
     * Changes the tab from outside the activity through the same observer as the buttons, so the
     * choice is also saved.
     */
    fun switchFragment(mode: Int) {
        this.mode.value = mode
    }

    /**
     * Runs on every return to the foreground, so values changed elsewhere are read again;
     * lssdpNode is set by then, since an activity finished in onCreate never reaches onResume.
     */
    override fun onResume() {
        super.onResume()
        lssdpNode.psapLevelModeVolumeMaxCount.fetchFromDevice()
        lssdpNode.psapLevelIndex.fetchFromDevice()
        lssdpNode.psapVolumeIndex.fetchFromDevice()
        lssdpNode.psapModeIndex.fetchFromDevice()
    }

    /**
     * Written on each tab change so that the field initializer of mode picks it up on the next
     * launch.
     */
    private fun setPsapDebugMode(mode: Int) {
        MMKV.defaultMMKV().encode("psap_debug_mode", mode)
    }

    // Highlights the selected tab button and shows the matching fragment; any other value falls back to quick test
    private fun setFragment(mode: Int) {
        // Each branch sets all four backgrounds, so exactly one button is gray and the rest are
        // white, whatever the previous tab was.
        fun getFragment(mode: Int): Fragment {
            if (mode == 0) {
                mBinding.buttonMode.setBackgroundResource(R.drawable.rounded_rectangle_gray_button_style)
                mBinding.buttonHLC.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonUserEQ.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonQuickTest.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                return DeviceDebugPsapModeFragment.newInstance()
            } else if (mode == 1) {
                mBinding.buttonMode.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonHLC.setBackgroundResource(R.drawable.rounded_rectangle_gray_button_style)
                mBinding.buttonUserEQ.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonQuickTest.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                return DeviceDebugPsapHlcFragment.newInstance()
            } else if (mode == 2) {
                mBinding.buttonMode.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonHLC.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonUserEQ.setBackgroundResource(R.drawable.rounded_rectangle_gray_button_style)
                mBinding.buttonQuickTest.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                return DeviceDebugPsapUserEQFragment.newInstance()
            } else {
                mBinding.buttonMode.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonHLC.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonUserEQ.setBackgroundResource(R.drawable.rounded_rectangle_w_button_style)
                mBinding.buttonQuickTest.setBackgroundResource(R.drawable.rounded_rectangle_gray_button_style)
                return DeviceDebugPsapQuickTestFragment.newInstance()
            }
        }
        // commitNow applies the swap synchronously, so the new fragment is attached before the
        // observer returns; replace removes the previous tab's fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, getFragment(mode))
            .commitNow()
    }

    companion object {
        const val TAG = "DeviceDebugPsapActivity"
        /**
         * The key must be an id that DeviceManager.getDevice accepts, because the view model
         * factory looks the device up by it.
         */
        fun start(context: Context, key: String) {
            val intent = Intent(context, DeviceDebugPsapActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            context.startActivity(intent)
        }

    }
}
