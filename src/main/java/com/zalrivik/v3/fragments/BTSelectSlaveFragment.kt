/*
 * Lists nearby Bluetooth speakers and lets the user add a tapped one to the group of the current
 * Bluetooth master speaker. onCreate turns Bluetooth on and builds the dialogs, the search timer,
 * a WifiConnect wired to btHandler and a self-reposting search runnable. onCreateView shows the
 * search dialog, binds the list, starts that runnable and schedules SearchTimerTask every 5 s. The
 * timer tasks run off the main thread and only post codes to btHandler (MyHandler), which does all
 * dialog, timer and list work on the main thread. EventBus events, received between onStart and
 * onStop, replace mSpeakers and refresh the list.
 */
package com.zalrivik.v3.fragments

import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.v3.BTStateEvent
import com.zalrivik.v3.BTUsbProtocolErrorEvent
import com.zalrivik.v3.BlueToothBondedEvent
import com.zalrivik.v3.BlueToothFoundNewEvent
import com.zalrivik.v3.BlueToothNotFoundEvent
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.activities.SupportActivity
import com.zalrivik.v3.activities.ToolBarActivity
import com.zalrivik.v3.luci.BlueToothUtil
import com.zalrivik.v3.luci.Utils
import com.zalrivik.v3.model.ConnectPoint
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.WifiConnect
import com.zalrivik.v3.util.loghutils.NavigationLogUtil
import com.zalrivik.v3.widget.SpinnerDialog
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts the speaker picker; the nested handler and timer tasks hold it only through weak
 * references.
 */
class BTSelectSlaveFragment : BaseFragment() {
    private val TAG = javaClass.name

    private var mListAdapter: SelectSpeakerAdapter? = null
    /**
     * Counts SearchMore retries in MyHandler; it is never reset, so the five-retry budget covers
     * the fragment's whole life.
     */
    private var atts = 0

    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Speaker whose group a tapped device joins; it is read once in onCreate, and when null a tap
     * navigates home instead of joining.
     */
    private var master: LSSDPNode? = null
    private var mSpeakerListView: RecyclerView? = null
    private var llFooter: LinearLayout? = null
    private var llFound: View? = null
    private var tvSpeakerFound: TextView? = null
    private var tvSpeakerFoundDes: TextView? = null
    /**
     * Replaced wholesale by each BlueToothFoundNewEvent rather than edited in place; the adapter
     * reads it directly, so notifyDataSetChanged must follow any change.
     */
    private var mSpeakers: MutableList<ConnectPoint>? = ArrayList()
    private var connect: WifiConnect? = null

    /**
     * True only between onResume and onPause; the search runnable and toastFailMessage check it.
     */
    private var mIsActivity = true
    private var mSearchTimer: Timer? = null
    private var mSearchTimerTask: SearchTimerTask? = null
    private var mCreateTimer: Timer? = null
    private var mCreateTimerTask: CreateTimerTask? = null

    /**
     * Receives the codes posted by the timer tasks, by the item click listener and by WifiConnect,
     * which is given this handler in onCreate.
     */
    private val btHandler = MyHandler(this)

    /**
     * Toggles the found section and sizes the list from mSpeakers, then redraws the adapter.
     */
    private fun refreshList() {
        val size: Int
        // Reduces to mSpeakers being non-null and non-empty.
        if (mSpeakers != null && (mSpeakers == null || (!mSpeakers!!.isEmpty()))) {
            size = mSpeakers?.size ?: 0
            GTLog.d(TAG, "refreshList size > 0")
            if (null != llFound) llFound!!.visibility = View.VISIBLE
            handler?.sendEmptyMessage(MSG_HIDE_RECONNECT)
        } else {
            size = 0
            GTLog.d(TAG, "refreshList size=0")

            if (null != llFound) llFound!!.visibility = View.GONE
            handler?.sendEmptyMessage(MSG_SHOW_RECONNECT)
        }
        if (null != mSpeakerListView) {
            val params = mSpeakerListView!!.layoutParams
            // Caps the height at MAX_VISIBLE_ITEM_COUNT rows, so the list scrolls beyond that: 6
            // speakers give 4 row heights, 2 speakers give 2, and 0 gives a zero-height list.
            if (size > MAX_VISIBLE_ITEM_COUNT) params?.height =
                (resources.getDimension(R.dimen.item_height_add_wifi) * MAX_VISIBLE_ITEM_COUNT).toInt()
            else params?.height =
                (resources.getDimension(R.dimen.item_height_add_wifi) * size).toInt()
            if (null != mSpeakerListView) mSpeakerListView!!.layoutParams = params
        }
        mListAdapter?.notifyDataSetChanged()
    }

    private fun endWait() {
        if (mSpeakers != null && mSpeakers!!.isEmpty()) {
            handler?.removeMessages(MSG_SCAN_WIFI)
            tvSpeakerFound?.setText(R.string.no_speaker_found_first)
            tvSpeakerFoundDes?.setText(R.string.no_speaker_found_first_des)
            tvSpeakerFoundDes?.gravity = Gravity.START
            llFooter?.visibility = View.VISIBLE
        }
    }

    private var dialogSearch: SpinnerDialog? = null
    private var dialogCreate: SpinnerDialog? = null

    private inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivLogo: ImageView = view.findViewById(R.id.ivLogo)
        var tvItem: TextView = view.findViewById(R.id.tv_item)
        var rlSoundSpace: View = view.findViewById(R.id.rl_soundspace)
    }

    private inner class SelectSpeakerAdapter(context: Activity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(R.layout.list_item_add_wifi, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(viewholder: RecyclerView.ViewHolder, position: Int) {
            val node = mSpeakers?.get(position)
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            viewholder as ItemViewHolder
            viewholder.ivLogo.setImageResource(R.drawable.coco_icon_bt)
            viewholder.tvItem.text = Utils.getDeviceName(node?.name)
            // The node is stored on the row view so the click listener reads the speaker bound to
            // the row at click time, not a captured position.
            viewholder.rlSoundSpace.tag = node
            viewholder.rlSoundSpace.setOnClickListener { v ->
                val connectPoint = v.tag as ConnectPoint
                // Only entries with type 1 and a non-null btDevice react to a tap; others are
                // ignored silently.
                if (connectPoint.type == 1 && connectPoint.btDevice != null) {
                    // Opens the create dialog and starts its 30 s timeout; only
                    // DIALOG_CREATE_CLOSE (sent when BTUsbProtocolErrorEvent arrives) cancels the
                    // timeout before it fires.
                    btHandler.sendEmptyMessageDelayed(DIALOG_CREATE_SHOW, 0)
                    val address = connectPoint.address;
                    if (master == null) {
                        ToolBarActivity.goHome(activity)
                    } else {
                        master?.joinGroup(address, 2)
                        NavigationLogUtil.saveLogByButtonWithSpeakerIdInSamePage(
                            "linkproduct",
                            activity?.javaClass, master?.id
                        )
                        GTLog.i(TAG, "CREATE BT group $address")
                    }
                }
            }
        }


        override fun getItemCount(): Int {
            return if (mSpeakers != null) mSpeakers?.size ?: 0 else 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured once; a master chosen later is not seen by this fragment.
        master = DeviceManager.getInstance().btSpeaker
        val mBluetoothManager =
            ZalrivikApplication.getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val mBluetoothAdapter = mBluetoothManager?.adapter
        if (mBluetoothAdapter != null) {
            // Enables the adapter without asking; showPermission later asks only if it is still
            // off when the view is built.
            if (!mBluetoothAdapter.isEnabled) mBluetoothAdapter.enable()
        }
        dialogSearch = SpinnerDialog(activity)
        dialogSearch!!.setMessage(resources.getString(R.string.look_for_speaker))
        dialogCreate = SpinnerDialog(activity)
        dialogCreate!!.setMessage(resources.getString(R.string.select_speaker_bt_create))
        // Daemon timer, so a pending search task cannot keep the process alive.
        mSearchTimer = Timer(true)
        connect = WifiConnect(btHandler)
        handler = Handler()
        // Calls SearchForBT and re-posts itself every 5 s; returning without re-posting ends the
        // loop once the fragment is detached or paused.
        runnable = Runnable {
            if (activity == null || !mIsActivity) {    //activity is recycled or activity switch
                return@Runnable
            } else {
                connect?.SearchForBT()
                runnable?.let { handler?.postDelayed(it, 5 * 1000) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the layout params are set by hand below.
        val v: View = inflater.inflate(R.layout.fragment_select_wifi_speaker, null)
        requireActivity().setTitle(resources.getString(R.string.add_newspeaker))
        if (dialogSearch != null) {
            dialogSearch!!.show()
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        v.layoutParams = params
        llFound = v.findViewById(R.id.ll_found)
        llFooter = v.findViewById(R.id.ll_footer)
        llFooter?.visibility = View.GONE
        tvSpeakerFound = v.findViewById(R.id.tv_speaker_found)
        tvSpeakerFoundDes = v.findViewById(R.id.tv_speaker_found_des)
        val tvNext: TextView = v.findViewById(R.id.tv_button_next)
        tvNext.setText(R.string.button_need_some_help)
        v.findViewById<LinearLayout>(R.id.ll_footer).setOnClickListener { view: View? ->
            startActivity(
                Intent(
                    activity,
                    SupportActivity::class.java
                )
            )
        }

        mSpeakerListView = v.findViewById(R.id.listView_select_speaker)
        val mLayoutManager = LinearLayoutManager(activity)
        mSpeakerListView?.layoutManager = mLayoutManager
        mListAdapter = SelectSpeakerAdapter(requireActivity())
        mSpeakerListView?.adapter = mListAdapter
        showPermission()
        refreshList()
        // The first search runs on the next main-loop pass; later ones follow from the runnable
        // itself.
        runnable?.let { handler!!.post(it) }

        // Cancels the previous task so a rebuilt view does not leave two periodic tasks on the
        // same timer.
        mSearchTimerTask?.cancel()
        mSearchTimerTask = SearchTimerTask(this)
        // First run at 0 ms, then every 5 s, each run posting BT_NO_FOUND or BT_FOUND_NEW.
        mSearchTimer?.schedule(mSearchTimerTask, 0L, 5 * 1000L)

        return v
    }

    /**
     * Asks the user to turn Bluetooth on when the adapter exists but is disabled; the dialog's
     * next button enables it.
     */
    private fun showPermission() {
        val mBluetoothManager =
            ZalrivikApplication.getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val mBluetoothAdapter = mBluetoothManager?.adapter
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled) {
            AlertDialogHelper.toastBuilder(
                activity,
                resources.getString(R.string.register_bt_disconnect),
                resources.getString(R.string.register_wifi_connect),
                0
            )
                .setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
                    override fun onClickNext() {
                        mBluetoothAdapter.enable()
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        mIsActivity = true
    }

    override fun onPause() {
        super.onPause()
        mIsActivity = false
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so the event handlers below fire only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Stops the search timer, the search runnable and the WifiConnect; the pending create timer is
     * not touched here.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSearchTimer?.cancel()
        if (runnable != null) {
            handler?.removeCallbacks(runnable!!)
        }
        if (connect != null) {
            connect?.close()
            connect = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTStateEvent) {
        // Only states 2 and 4 are handled; all others are ignored.
        when (event.state) {
            2 -> ToastHelper.showToast(
                activity,
                "Pairing",
                null
            )

            4 -> {
                try {
                    // Sleeps for 500 ms on the main thread before reading the bonded list.
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                val list = BlueToothUtil.getInstance().bondedProductsList
                // A bonded device with the event's address turns into a BlueToothBondedEvent and
                // ends handling; without a match, a failure toast is shown only when the event
                // carries a name.
                for (device in list) {
                    if (device.address == event.address) {
                        EventBus.getDefault().post(BlueToothBondedEvent(device))
                        return
                    }
                }
                if (!TextUtils.isEmpty(event.name)) {
                    ToastHelper.showToast(
                        activity,
                        "Pair " + event.name + " failed",
                        null
                    )
                }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BlueToothFoundNewEvent) {
        // Also reached through BT_FOUND_NEW every 5 s, so the list is re-read from BlueToothUtil
        // even without a new event.
        val newLists = BlueToothUtil.getInstance().getBtDevices(false)
        mSpeakers = newLists
        GTLog.d(TAG, "BlueToothFoundNewEvent " + newLists?.size)
        // The search dialog closes only once at least one speaker is known.
        if (mSpeakers != null && !mSpeakers!!.isEmpty()) {
            dialogSearch?.dismiss()
        }
        refreshList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BTUsbProtocolErrorEvent) {
        // Shows the permission message with the Bluetooth speaker's name in upper case, then
        // closes the create dialog and cancels its timeout.
        var sysMsg = resources.getString(R.string.bt_create_group_nopermiss_combine)
        val btSpeaker = DeviceManager.getInstance().btSpeaker
        sysMsg = String.format(sysMsg, btSpeaker?.name?.uppercase())
        ToastHelper.showToast(activity, sysMsg, null)
        btHandler.sendEmptyMessageDelayed(DIALOG_CREATE_CLOSE, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BlueToothNotFoundEvent) {
    }

    /**
     * BT_* and DIALOG_* codes go to btHandler and MSG_* codes go to the plain handler, so the
     * shared values 101 and 102 do not collide.
     */
    companion object {
        val BT_FOUND_NEW = 101
        val BT_NO_FOUND = 102
        val BT_CREATE_TIMEOUT = 103
        val DIALOG_SEARCH_SHOW = 1
        val DIALOG_FAIL_SHOW = 2
        val DIALOG_CREATE_CLOSE = 3
        val DIALOG_CREATE_SHOW = 4
        val MAX_VISIBLE_ITEM_COUNT = 4
        private val MSG_SCAN_WIFI = 100
        private val MSG_SHOW_RECONNECT = 101
        private val MSG_HIDE_RECONNECT = 102
    }

    /**
     * Shown only while the fragment is attached and resumed, so a timeout firing in the background
     * is silent.
     */
    private fun toastFailMessage() {
        if (activity != null && mIsActivity) {
            val sysMsg = resources.getString(R.string.bt_create_group_fail)
            ToastHelper.showToast(activity, sysMsg, null)
        }
    }

    /**
     * Main-thread dispatcher; the weak reference keeps queued messages from holding the fragment
     * alive.
     */
    private class MyHandler(activity: BTSelectSlaveFragment) : Handler() {
        private val mActivity: WeakReference<BTSelectSlaveFragment>

        init {
            mActivity = WeakReference(activity)
        }

        override fun handleMessage(msg: Message) {
            val activity = mActivity.get()
            // Messages that arrive while the fragment is gone or not visible are dropped, not
            // deferred.
            if (activity != null && activity.isVisible) {
                GTLog.d("BTSelectSlaveFragment", "SCAN BT msg:" + msg.what)
                // Closing the create dialog also cancels the timer so BT_CREATE_TIMEOUT cannot
                // fire afterwards.
                if (msg.what == DIALOG_CREATE_CLOSE) {
                    activity.dialogCreate?.dismiss()
                    if (activity.mCreateTimer != null) {
                        activity.mCreateTimer!!.cancel()
                    }
                } else if (msg.what == BT_CREATE_TIMEOUT) {
                    activity.dialogCreate?.dismiss()
                    activity.toastFailMessage()
                    if (activity.mCreateTimer != null) {
                        activity.mCreateTimer!!.cancel()
                    }
                } else if (msg.what == DIALOG_SEARCH_SHOW) {
                    activity.dialogSearch?.show()
                } else if (msg.what == DIALOG_CREATE_SHOW) {
                    activity.dialogCreate?.show()
                    activity.mCreateTimer?.cancel()
                    // A fresh Timer is built each time because a cancelled Timer cannot be
                    // scheduled again; showing the dialog twice restarts the 30 s window.
                    activity.mCreateTimer = Timer(true)
                    activity.mCreateTimerTask = CreateTimerTask(activity)
                    activity.mCreateTimer?.schedule(activity.mCreateTimerTask, 30 * 1000L)
                } else if (msg.what == BT_FOUND_NEW) {
                    // Reuses the event handler to re-read the device list.
                    activity.onEventMainThread(BlueToothFoundNewEvent())
                } else if (msg.what == BT_NO_FOUND) {
                    activity.dialogSearch?.dismiss()
                } else if (msg.what == 5) {
                    val found = msg.obj as ConnectPoint
                } else if (msg.what == 6) {
                    // Code 6 releases the WifiConnect and redraws the list.
                    activity.connect?.close()
                    activity.connect = null
                    activity.refreshList()
                } else if (msg.what == 1) {
                    // Code 1 allows five SearchMore calls: atts goes 0 to 5 across them, and the
                    // sixth code 1 closes the connection and schedules code 8 to refresh the list
                    // 1 s later.
                    if (activity.atts < 5) {
                        activity.connect?.SearchMore()
                        activity.atts++
                    } else {
                        activity.connect?.close()
                        activity.connect = null
                        activity.btHandler.sendEmptyMessageDelayed(8, 1000)
                    }
                } else if (msg.what == 8) {
                    activity.refreshList()
                }
            }
        }
    }

    /**
     * Runs on the timer thread, so it only posts a code and leaves all UI work to btHandler.
     */
    private class SearchTimerTask(context: BTSelectSlaveFragment) : TimerTask() {
        private val mSearchTimerTask: WeakReference<BTSelectSlaveFragment>

        init {
            mSearchTimerTask = WeakReference(context)
        }

        override fun run() {
            if (mSearchTimerTask.get() != null) {
                // A null or empty list posts BT_NO_FOUND, which closes the search dialog; any
                // other list posts BT_FOUND_NEW.
                if (mSearchTimerTask.get()?.mSpeakers == null || mSearchTimerTask.get()?.mSpeakers != null && mSearchTimerTask.get()?.mSpeakers!!.isEmpty()) {
                    mSearchTimerTask.get()?.btHandler?.sendEmptyMessage(BT_NO_FOUND)
                } else {
                    mSearchTimerTask.get()?.btHandler?.sendEmptyMessage(BT_FOUND_NEW)
                }
            }
        }
    }

    /**
     * One-shot task scheduled 30 s after the create dialog opens; firing posts BT_CREATE_TIMEOUT,
     * which closes the dialog and shows the failure toast.
     */
    private class CreateTimerTask(context: BTSelectSlaveFragment) : TimerTask() {
        private val mSearchTimerTask: WeakReference<BTSelectSlaveFragment>

        init {
            mSearchTimerTask = WeakReference(context)
        }

        override fun run() {
            if (mSearchTimerTask.get() != null) {
                mSearchTimerTask.get()?.btHandler?.sendEmptyMessageDelayed(BT_CREATE_TIMEOUT, 0)
            }
        }
    }
}
