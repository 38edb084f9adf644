/*
 * Sets up a speaker's Wi-Fi in one of three ways, chosen by the STATUS extra. For a speaker
 * already on a network, it sends the new credentials directly. For access-point setup, it joins
 * the speaker's own network, pushes the home network's credentials, rejoins the home network and
 * searches for the speaker there. Discovery is blocking: searchSync waits on a deque that the
 * EventBus handler fills with found device keys, while a helper thread keeps asking DeviceManager
 * to search and posts an empty-string sentinel after ten rounds. Every failing step ends in
 * stepConnectFailed, which picks the next screen from the exception message.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.net.TrafficStats
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.Formatter
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.zalrivik.R
import com.zalrivik.databinding.SetupNewDeviceBinding
import com.zalrivik.v3.AiServiceInfoEvent
import com.zalrivik.v3.DeviceSearchedEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.enums.SpeakerModel
import com.zalrivik.v3.luci.LUCIControl
import com.zalrivik.v3.luci.UdpMonitor
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.GlobalStore
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.Network
import com.zalrivik.v3.model.SpeakerDevice
import com.zalrivik.v3.model.WifiConfigDeviceForCheck
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.services.TCPService
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.ExitWizard
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.HistoryDeviceListManager
import com.zalrivik.v3.util.WIFICONST
import com.zalrivik.v3.util.WifiConnect
import com.thanosfisherman.wifiutils.WifiUtils
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque

class SetupNewDeviceActivity : ToolBarActivity() {

    val TAG = javaClass.name
    /**
     * Starts as AP_STATUS but is always overwritten in onCreate from the STATUS extra before it is
     * read.
     */
    private var speakerStatus = AP_STATUS
    /**
     * Holds the thread running manual setup or the post-reconnect search, so onDestroy can
     * interrupt it.
     */
    private var job: Thread? = null
    /**
     * Starts as the SSID extra. getNewConnectedDevice strips its spaces, and backToOriginalWifi
     * may replace it with the device key, which is what the AiServiceInfoEvent handler then
     * compares against.
     */
    lateinit var speakerName: String
    lateinit var mPassword: String
    private lateinit var mNetwork: Network
    lateinit var mHomeAP: String
    private var searchHelper: Thread? = null
    /**
     * Hands keys from the main-thread EventBus handler to the thread blocked in searchSync. An
     * empty string is the stop sentinel.
     */
    private val queue: BlockingDeque<String> = LinkedBlockingDeque()
    /**
     * Fixed when the activity is constructed. relativeTime measures from here.
     */
    private val startAt = System.currentTimeMillis()
    /**
     * Captured in step 3 so that after the speaker rejoins the home network it can still be
     * recognised by serial number in getNewConnectedDevice.
     */
    private var mDeviceSN: String? = null
    private var mDeviceKey: String? = null
    /**
     * Lets the AiServiceInfoEvent handler act only once per activity.
     */
    private var aiInfoFlag = true
    private lateinit var binding: SetupNewDeviceBinding
    lateinit var mConnect: WifiConnect

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExitWizard.getInstance().addActivity(this)
        binding = DataBindingUtil.setContentView<SetupNewDeviceBinding>(
            this,
            R.layout.setup_new_device
        )
        binding.message = resources.getString(R.string.setupnew_preparing)
        // Uses a safe call, so a missing extra gives the text "null" through toString() instead of
        // throwing. The later extras use !! and throw when extras are absent.
        speakerName = intent.extras?.getString("SSID").toString()
        speakerStatus = intent.extras!!.getInt("STATUS")
        mPassword = intent.extras!!.getString("PASSWORD").toString()
        mNetwork = intent.extras!!.getSerializable("NETWORK") as Network
        mHomeAP = mNetwork.name
        WifiUtils.forwardLog { level, s, s2 -> Log.i("LeonWifiUtils", s2) }
        WifiUtils.enableLog(true)
        GTLog.i(TAG, "onCreate network name:" + mNetwork.name)
        binding.dialogProgressbar.setImageResourceId(R.drawable.bird_loading_600)
        mConnect = WifiConnect(null)

        logCurrentWIFI()

        // Only these three statuses are handled. BLE_CONFIG_STATUS and any other value throw
        // IllegalArgumentException.
        when (speakerStatus) {
            STATION_STATUS -> {
                GTLog.i(TAG, "STATION_STATUS: change speaker wifi")
                // In station mode the SSID extra is used as the DeviceManager key, and the
                // credentials go over the speaker's existing connection with no network switch.
                val device = DeviceManager.getInstance().getDevice(speakerName)
                if (device == null) {
                    GTLog.e(TAG, "device don't exist")
                    return
                }
                device.setWiFiCredentials(mNetwork, mPassword)
                DeviceManager.getInstance().clearDeviceSet()
                // A SpeakerDevice asks the user to confirm the reboot first, and only the Yes
                // button disconnects TCP, restarts the search and leaves. Any other device type
                // leaves at once.
                if (device is SpeakerDevice) {
                    GTLog.i(TAG, "popNetworkNotification")
                    AlertDialogHelper.askBuilder(
                        this,
                        resources.getString(R.string.Alert),
                        resources.getString(R.string.your_speaker_will_now_reboot)
                    ).setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                        override fun onClickYes() {
                            TCPService.getInstance().disconnect(device.key)
                            DeviceManager.getInstance().researchMoreDevices()
                            gotoSoundspace()
                        }
                    })
                } else {
                    gotoSoundspace()
                }
            }
            AP_STATUS -> {
                // The join to the speaker's network starts only once the activity is resumed, with
                // an empty password and 20000 as the timeout argument.
                lifecycleScope.launchWhenResumed {
                    mConnect.connect(this@SetupNewDeviceActivity, speakerName, "", 20000, object : ConnectionSuccessListener {
                        override fun success() {
                            GTLog.d(TAG, speakerName + " success")
                            // setup sleeps and blocks on the queue, so it is moved onto an IO
                            // coroutine rather than run in the connection callback.
                            CoroutineScope(Dispatchers.IO).launch {
                                try {
                                    setup()
                                } catch (e: Exception) {
                                    stepConnectFailed(e)
                                }
                            }
                        }

                        override fun failed(errorCode: ConnectionErrorCode) {
                            GTLog.d(
                                TAG,
                                speakerName + " failed errorCode from wifiUtils " + errorCode
                            )
                            // Every library error code becomes ERROR_CONNECT_SPEAKER_TIMEOUT.
                            // stepConnectFailed has no branch for that message, so it ends with
                            // the generic failure result.
                            stepConnectFailed(RuntimeException(ERROR_CONNECT_SPEAKER_TIMEOUT))
                        }
                    })
                }
            }
            AP_MANUAL_STATUS -> {
                GTLog.i(TAG, "AP_MANUAL_STATUS: manual setup speaker wifi")
                // No Wi-Fi join is attempted for manual setup. setup runs directly on a named
                // thread kept in job.
                job = Thread({
                    try {
                        setup()
                    } catch (e: Exception) {
                        stepConnectFailed(e)
                    }
                }, "SetupNewDevice-AP_MANUAL_STATUS").apply { start() }
            }
            else -> throw IllegalArgumentException("Wrong status")
        }
    }

    override fun onDestroy() {
        val info = (ZalrivikApplication.getContext().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo
        val current = info.ssid

        var needReconnect = true
        // WifiManager reports the SSID wrapped in double quotes when it is a UTF-8 name, hence the
        // quoted comparison. Any other current network triggers a reconnect to the home network.
        if (current == "\"" + mHomeAP + "\"") {
            needReconnect = false
        }
        if (needReconnect) {
            reconnectLocalWifi()
        }
        mConnect.close()

        // Interrupts the thread held in job, from manual setup or a reconnect retry, stops the
        // search helper and ends any wait for a searched device.
        job?.interrupt()
        searchHelper?.interrupt()
        queue.put("")
        super.onDestroy()
    }

    /**
     * Configures the speaker while on its network, then clears the device set so entries found
     * there cannot match later. reconnectLocalWifi then continues asynchronously into
     * backToOriginalWifi, so this method returns before the home-network search ends.
     */
    fun setup() {
        configSpeaker()

        DeviceManager.getInstance().clearDeviceSet()
        reconnectLocalWifi()
    }
    /**
     * Seconds since startAt with two decimals. For example, 1234 ms gives "1.23s". Locale.ROOT
     * keeps the dot as the decimal separator.
     */
    private fun relativeTime(): String {
        val now = System.currentTimeMillis()
        val relativeTime = now - startAt

        return String.format(Locale.ROOT, "%.2fs", relativeTime.toFloat() / 1000)
    }

    /**
     * Steps 1 to 4. It finds the speaker, checks that it is connected, records its serial and key,
     * then resends credentials until the send is confirmed or the phone's address changes. It
     * returns the device key.
     */
    @Throws
    private fun configSpeaker(): String {
        GTLog.i(
            TAG,
            " mHomeAP=" + mHomeAP + " speakerName=" + speakerName
        )
        GTLog.i(TAG, "==== STEP 1: " + relativeTime() + "\tFOUND SPEAKER DEVICE")
        binding.message =
            resources.getString(R.string.setupnew_connecting_to_speaker)
        val device = searchSync()

        GTLog.i(TAG, "==== STEP 2: " + relativeTime() + "\tTRY TO FETCHING SPEAKER DEVICE INFORMATION")
        binding.message =
            resources.getString(R.string.setupnew_get_speaker_settings)
        // A null result from searchSync, or a disconnected device, throws "no device". That equals
        // ERROR_NO_DEVICE, so stepConnectFailed opens the manual setup screen.
        if (device == null || !device.isConnected) {
            throw RuntimeException("no device")
        }

        GTLog.i(TAG, "==== STEP 3: " + relativeTime() + "\tSETUP SPEAKER WIFI: " + device)
        val message = String.format(
            resources.getString(R.string.setupnew_setting_speaker_wifi),
            speakerName
        )
        binding.message = message

        mDeviceSN = device.serialNum
        mDeviceKey = device.key
        //config speaker network
        var currentIP: String?

        TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())

        // This is the phone's address on the speaker's network. When the speaker drops its access
        // point to apply the credentials, the address changes or disappears, and the loop below
        // treats that as done.
        val originalIP = WifiConnect.getCurrentIp()
        var count = 0
        // At most 31 sends spaced by one-second sleeps, so roughly 31 s or more in the worst case.
        // If every round fails, the loop simply ends and the key is still returned without an
        // error.
        while (count < 31) {
            // These are reset before each send so the check after the sleep does not see a value
            // left from an earlier round.
            LUCIControl.getReSentPacket().clear()
            LUCIControl.isSpeakerSetSent = false
            device.setWiFiCredentials(mNetwork, mPassword)
            SystemClock.sleep(1000)
            currentIP = WifiConnect.getCurrentIp()
            GTLog.i(
                TAG,
                "==== STEP 3: sent queue command: " + LUCIControl.getReSentPacket()
                    .size + "\t" + currentIP
            )
            // stop once the command went out or the phone lost/changed its address on the speaker's AP
            if (LUCIControl.isSpeakerSetSent || currentIP == null || currentIP != originalIP
            ) {
                break
            }
            count++
        }
        GTLog.i(TAG, "==== STEP 4: " + relativeTime() + "\tconnect to original wifi")
        return device.key
    }

    /**
     * Runs on a background thread after the phone is back on the home network. It returns early
     * once the activity is closing, and a failed search throws "exit", which stepConnectFailed
     * turns into gotoSoundspace.
     */
    fun backToOriginalWifi() {
        if (isFinishing || isDestroyed) return
        GTLog.i(TAG, "==== STEP 5: " + relativeTime() + "\tsearch speaker in wifi")
        val message = String.format(
            resources.getString(R.string.setupnew_start_search_speaker)
        )
        binding.message = message
        val device: AbstractSpeakerDevice? = searchSync()

        GTLog.i(TAG, "==== STEP 6: " + relativeTime() + "\tSPEAKER CONNECTED, start name/color setup")

        if (device == null) {
            GTLog.i(TAG, "mDeviceKey: $mDeviceKey not found")
            throw RuntimeException( "exit")
        }
        GTLog.i(
            TAG,
            "finish setup new speaker, device name = " + device.name + " speakerName" + speakerName
        )
        OperatorDeviceManager.removeUserCancelFromListByName(true, device.name)

        // Devices matching none of the four model checks are registered remotely when the network
        // is available, added to history and sent to the name and colour screen by key. Matching
        // devices go to handVSClick instead.
        if (!SpeakerModel.isEgg2OrZipp2OrCoco(device.name)
            && !(device is LSSDPNode && SpeakerModel.isDeltaDevice(device))
            && !SpeakerModel.isBand_D(device.name)
            && !(device is LSSDPNode && SpeakerModel.isDeltaXDevice(device))) {
            if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
                AudioGumRequest.registerDevice(device.deviceMacAddress, null)
            }

            HistoryDeviceListManager.get().addDeviceNode(device)

            val intent = Intent(this, NameColorSettingActivity::class.java)
            intent.putExtra("id", device.key)
            startActivity(intent)
        } else {
            // The key replaces the name so that a later AiServiceInfoEvent carrying this key
            // matches in onEventMainThread.
            speakerName = device.key
            handVSClick(device as LSSDPNode)
        }
    }

    companion object {
        /**
         * These values are read from the STATUS extra in onCreate.
         */
        const val STATION_STATUS = 0
        const val AP_STATUS = 1
        const val AP_MANUAL_STATUS = 2
        const val BLE_CONFIG_STATUS = 3

        /**
         * Request code for DeviceSetupReconnectActivity, matched in onActivityResult.
         */
        const val RECONNECT_REQUEST = 101

        @JvmStatic
        var searchInterval = 6000L

        const val LONG_INTERVAL = 12000L

        const val SHORT_INTERVAL = 6000L

        const val SHORT_TIME = 500L

        /**
         * Exception messages that stepConnectFailed switches on. The literals "no device" and
         * "exit" thrown elsewhere in this class equal these values.
         */
        const val ERROR_NO_DEVICE = "no device"

        const val ERROR_WIFI = "wifi"

        const val ERROR_EXIT = "exit"

        const val ERROR_CONNECT_SPEAKER_TIMEOUT = "connect_speaker_timeout"
    }

    /**
     * Blocks the calling thread until a matching device arrives or the sentinel is taken. It must
     * not run on the main thread, because the keys are put on the queue from main-thread EventBus
     * callbacks.
     */
    private fun searchSync(): AbstractSpeakerDevice? {
        UdpMonitor.getInstance().stop()

        TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
        ZalrivikApplication.Instance().initLUCIServices()

        // Lookups by key in getNewConnectedDevice start from an empty device set.
        DeviceManager.getInstance().clearDeviceSet()

        searchHelper = Thread {
            var count = 0
            logCurrentWIFI()

            // The interrupt flag is checked only here. SystemClock.sleep ignores interrupts, so an
            // interrupt ends the helper only after its current sleep.
            while (count < 10) {
                if (Thread.currentThread().isInterrupted) {
                    return@Thread
                }
                GTLog.i(
                    TAG,
                    "==== ----  : " + relativeTime() + "\tsearchSync " + count * searchInterval / 1000 + "s"
                )
                SystemClock.sleep(searchInterval)
                DeviceManager.getInstance().researchMoreDevices()
                count++
            } // 1min later, ignore finding devices
            queue.put("")
        }.apply { start() }

        var key = ""
        // A running thread is always alive, so this loop ends only through the break, the return
        // or the rethrow.
        while (Thread.currentThread().isAlive) {
            try {
                // Keys come from DeviceSearchedEvent. An empty string is the sentinel posted by the
                // helper's timeout or by onDestroy, and ends the search with null.
                if (queue.take().also { key = it }.isEmpty()) {
                    break
                }

                // Keys that do not match are dropped, and the wait continues for the next one.
                val device = getNewConnectedDevice(key)

                if (device != null) {
                    GTLog.i(TAG, "==== ----  : " + relativeTime() + "\tsearchSync DONE")

                    searchHelper?.interrupt()

                    return device
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                searchHelper?.interrupt()
                throw e
            }
        }
        searchHelper?.interrupt()
        GTLog.i(TAG, "==== ----  : " + relativeTime() + "\tsearchSync FAILED")
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GTLog.i(TAG, "onActivityResult requestCode=$requestCode")

        // Whatever resultCode the reconnect screen returns, the home-network search is started
        // again on a new thread held in job.
        if (requestCode == RECONNECT_REQUEST) {
            job = Thread({
                try {
                    backToOriginalWifi()
                } catch (e: Exception) {
                    stepConnectFailed(e)
                }
            }).apply { start() }
        }

    }

    /**
     * Returns the device for this key only if it looks like the speaker being set up, otherwise
     * null.
     */
    private fun getNewConnectedDevice(key: String): AbstractSpeakerDevice? {
        GTLog.i(TAG, "getNewConnectedDevice requestCode0: $key")
        val device = DeviceManager.getInstance().getDevice(key)
        if (device is SpeakerDevice) {
            // This permanently strips spaces from speakerName. A SpeakerDevice then matches
            // ignoring spaces and case, so "My Speaker" matches "myspeaker".
            speakerName = speakerName.replace(" ", "")
            if (speakerName.equals(device.name?.replace(" ", ""), ignoreCase = true)) {
                return device
            }
        } else if (device is LSSDPNode) {
            GTLog.i(
                TAG,
                "getNewConnectedDevice requestCode1: $speakerName ;devicename: " + device.name
            )
            // An LSSDPNode matches by exact name, or by the serial number captured in step 3, or
            // when its address is on the set-up network (zalrivik.setup.address, "192.168.6.1" by default).
            if (speakerName == device.name || (mDeviceSN != null && mDeviceSN == device.serialNum) || device.ip.startsWith(
                    System.getProperty("zalrivik.setup.address", "192.168.6.1").substringBeforeLast(".") + "."
                )
            ) {
                return device
            }
        }
        return null
    }

    /**
     * Waits 5 s after closing the speaker connection, then joins the home network only if needed.
     * On success it rechecks the SSID after 1 s and throws "exit" on mismatch. On failure it
     * rechecks after 3 s and throws "wifi", which opens the reconnect screen. When already
     * connected, it goes straight to backToOriginalWifi.
     */
    private fun reconnectLocalWifi() {
        GTLog.i(
            TAG,
            "WifiConnect reconnectLocalWifi mConnect=" + mConnect + " mHomeAp=" + mHomeAP + " newAP=" + mHomeAP
        )
        mConnect.close()
        CoroutineScope(Dispatchers.Main).launch {
            delay(5000)
            if (!mConnect.isConnected(this@SetupNewDeviceActivity, mHomeAP)) {
                mConnect.connect(this@SetupNewDeviceActivity, mHomeAP, mPassword, 20000, object : ConnectionSuccessListener {
                    override fun success() {
                        GTLog.d(
                            TAG,
                            "connect $mHomeAP success currentAP: ${mConnect.getconnectedSSIDname()}"
                        )
                        if (mConnect.mHandler != null) {
                            mConnect.mHandler.sendEmptyMessage(WIFICONST.WIFI_CONNECTED)
                        }

                        CoroutineScope(Dispatchers.IO).launch {
                            delay(1000)
                            try {
                                if (mConnect.getconnectedSSIDname() == mHomeAP) {
                                    backToOriginalWifi()
                                } else {
                                    throw RuntimeException(ERROR_EXIT)
                                }
                            } catch (e: Exception) {
                                stepConnectFailed(e)
                            }
                        }
                    }

                    override fun failed(errorCode: ConnectionErrorCode) {
                        GTLog.d(
                            TAG,
                            "connect $mHomeAP failed, code: $errorCode"
                        )
                        CoroutineScope(Dispatchers.IO).launch {
                            delay(3000)
                            try {
                                if (mConnect.getconnectedSSIDname() == mHomeAP) {
                                    backToOriginalWifi()
                                } else {
                                    throw RuntimeException(ERROR_WIFI)
                                }
                            } catch (e: Exception) {
                                stepConnectFailed(e)
                            }
                        }

                        // This message is sent right after the 3-second check is launched, so it
                        // goes out before that check runs.
                        if (mConnect.mHandler != null) {
                            mConnect.mHandler.sendEmptyMessage(WIFICONST.WIFI_CONNECT_FAILED)
                        }
                    }
                })
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        backToOriginalWifi()
                    } catch (e: Exception) {
                        stepConnectFailed(e)
                    }
                }
            }
        }
    }

    /**
     * Called from background threads as well as callbacks, and decides the next screen from the
     * message. "no device" opens manual setup with the same extras, "wifi" opens the reconnect
     * screen and "exit" goes to gotoSoundspace. Any other message shows the failure text, waits 1
     * s and finishes with RESULT_OK and result "2".
     */
    fun stepConnectFailed(e: Exception) {
        GTLog.i(TAG, "SSID_CONNECT_FAILED: $e:" + e.message)

        // Once the activity is finishing, no further screen is opened.
        if (isFinishing) return

        if (e is InterruptedException) return

        when (e.message) {
            ERROR_NO_DEVICE -> {
                val intent = Intent(this, DeviceSetupManullyActivity::class.java).apply {
                    putExtra("SSID", speakerName)
                    putExtra("PASSWORD", mPassword)
                    putExtra("NETWORK", mNetwork)
                }

                startActivity(intent)
                finish()
                return
            }
            ERROR_WIFI -> {
                startReconnect(false)
                return
            }
            ERROR_EXIT -> {
                gotoSoundspace()
                return
            }
        }

        binding.message = resources.getString(R.string.fail_to_connect)

        SystemClock.sleep(1000)

        val intent = Intent()
        intent.putExtra("result", "2")
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The outcome comes back through onActivityResult with RECONNECT_REQUEST. The only caller here
     * passes false for COLOR.
     */
    private fun startReconnect(color: Boolean = false) {
        val intent = Intent(this, DeviceSetupReconnectActivity::class.java).apply {
            putExtra("NETWORK", mNetwork)
            putExtra("COLOR", color)
        }
        startActivityForResult(intent, RECONNECT_REQUEST)
    }

    private fun logCurrentWIFI(): String {
        val wifiManager = ZalrivikApplication.getContext().applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // Formatter.formatIpAddress turns the int address from WifiInfo into dotted text, and 0 is
        // returned when there is no address.
        val ip = Formatter.formatIpAddress(info.ipAddress)
        GTLog.i(TAG, "==== CurrentWIFI ip=$ip ssid=${info.ssid}")
        return ip
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceSearchedEvent) {
        // The deque is unbounded, so this put does not block the main thread.
        queue.put(event.key)
    }

    /**
     * Only devices using the PR_WIFI protocol are stored in GlobalStore and move on. Other
     * protocols leave the activity where it is.
     */
    private fun handVSClick(serviceInfo: LSSDPNode) {
        if (serviceInfo.protocol == AbstractSpeakerDevice.PR_WIFI) {
            val item =
                WifiConfigDeviceForCheck(false, serviceInfo.key, serviceInfo)
            GlobalStore.currentConfigedDevice = item
            gotoSoundspace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AiServiceInfoEvent) {
        // Acts once, and only when the event key equals speakerName, which is the SSID or, after
        // step 6, the device key.
        if (!TextUtils.isEmpty(speakerName) && !TextUtils.isEmpty(event.key)) {
            if ((speakerName == event.key) && aiInfoFlag) {
                aiInfoFlag = false
                val mDeviceManager = DeviceManager.getInstance()
                val device = mDeviceManager.getDevice(speakerName)
                handVSClick(device as LSSDPNode)
            }
        }
    }
}
