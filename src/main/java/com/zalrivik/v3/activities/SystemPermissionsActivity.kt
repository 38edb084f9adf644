/*
 * Shows a list of runtime permissions with whether each is granted, and opens the system app
 * details screen when a row is tapped. The fixed itemArray holds one Item per permission. onResume
 * rechecks each permission through EasyPermissions, writes the result into that item's isEnable
 * flag, and attaches a fresh CustomAdapter over the same array. The adapter binds each row's
 * labels and wraps the item's callback in a Listener. onCreate must run first, because it sets
 * recyclerView, which onResume uses.
 */
package com.zalrivik.v3.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalrivik.R
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.util.EasyPermissions
import com.zalrivik.v3.util.ExitWizard
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.widget.MarqueeTextView
import java.util.Locale

class SystemPermissionsActivity : BaseActivity() {
    val TAG = "SystemPermissionsActivity"

    /**
     * Hands BaseActivity the toolbar layout; the page body is passed separately through
     * virtualSetContentView in onCreate.
     */
    override fun SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ExitWizard.getInstance().addActivity(this)
        virtualSetContentView(R.layout.activity_system_permissions)
        // The title is the permission management string, upper-cased using the device's default
        // locale.
        title = getString(R.string.settings_permission_management).uppercase(Locale.getDefault())

        // recyclerView is assigned here, before onResume reads it to set the adapter.
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(this))
    }

    // Opens the system settings page of this app
    fun listenerAPPInformation(): Boolean {
        GTLog.d(TAG, "listenerLocation")
        // Opens the details page for the package com.zalrivik as written here.
        val uri = Uri.parse("package:" + "com.zalrivik")
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        return true;
    }

    /**
     * Opens the same app details screen as listenerAPPInformation.
     */
    fun listenerLocation(): Boolean {
        GTLog.d(TAG, "listenerLocation")
        val uri = Uri.parse("package:" + "com.zalrivik")
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        return true;
    }

    /**
     * Like the listeners below it, this only writes a log line and returns true.
     */
    fun listenerStorage(): Boolean {
        GTLog.d(TAG, "listenerStorage")
        return true;
    }

    fun listenerBluetooth(): Boolean {
        GTLog.d(TAG, "listenerBluetooth")
        return true;
    }

    fun listenerNetwork(): Boolean {
        GTLog.d(TAG, "listenerNetwork")
        return true;
    }

    fun listenerCamera(): Boolean {
        GTLog.d(TAG, "listenerCamera")
        return true;
    }

    fun listenerMicrophone(): Boolean {
        GTLog.d(TAG, "listenerMicrophone")
        return true;
    }

    fun listenerVolume(): Boolean {
        GTLog.d(TAG, "listenerVolume")
        return true;
    }

    fun listenerApp(): Boolean {
        GTLog.d(TAG, "listenerApp")
        return true;
    }

    fun listenerDevice(): Boolean {
        GTLog.d(TAG, "listenerDevice")
        return true;
    }

    fun listenerClipboard(): Boolean {
        GTLog.d(TAG, "listenerClipboard")
        return true;
    }

    /**
     * Adapts a () -> Boolean callback to a click listener; the Boolean it returns is discarded.
     */
    inner class Listener(val callback: () -> Boolean): View.OnClickListener {
        override fun onClick(v: View?) {
            callback.invoke()
        }
    }

    inner class CustomAdapter(val activity: Activity, private val dataSet: ItemArray) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.listitem_system_permissions, viewGroup, false)
            return ViewHolder(view)
        }

        /**
         * A new Listener is set on every bind, so a recycled row view always runs the callback of
         * the item it now shows.
         */
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            viewHolder.permissionName.text = dataSet.array[position].name
            viewHolder.permissionDesc.text = dataSet.array[position].desc
            // isEnable true shows the btn_allowed text and false shows btn_grant; the flag comes
            // from the last onResume check.
            viewHolder.tvStatus.text = getStringInternal(if (dataSet.array[position].isEnable) R.string.btn_allowed else R.string.btn_grant)
            viewHolder.itemView.setOnClickListener(Listener(dataSet.array[position].callback))
        }

        override fun getItemCount(): Int {
            return dataSet.array.size
        }
    }

    /**
     * Looks up the three row views once when the row is inflated, so binding only sets their text.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val permissionName: TextView
        val permissionDesc: MarqueeTextView
        val tvStatus: TextView

        init {
            permissionName = view.findViewById(R.id.permission_name)
            permissionDesc = view.findViewById(R.id.permission_desc)
            tvStatus = view.findViewById(R.id.tv_status)
        }
    }

    /**
     * permission is the manifest permission name checked in onResume. isEnable is a var because
     * each resume overwrites it. callback has no default, so every Item must supply one.
     */
    data class Item(val permission: String = "", val name: String = "", val desc: String = "", var isEnable: Boolean = false, val callback: () -> Boolean)

    data class ItemArray(val array: Array<Item>)

    /**
     * Reads strings through the application context rather than the activity, because itemArray
     * calls it while the activity's properties are initialized, before the activity has a context
     * of its own.
     */
    fun getStringInternal(resId: Int): String {
        return ZalrivikApplication.getContext().getString(resId)
    }

    lateinit var recyclerView: RecyclerView

    /**
     * Seven rows, all opening the app details screen. Location and nearby-device each appear
     * twice, once per permission, with the same name and description, so two rows can show
     * different statuses under identical labels.
     */
    val itemArray = ItemArray(
            arrayOf(
            Item(Manifest.permission.ACCESS_FINE_LOCATION, getStringInternal(R.string.permission_location),
                 getStringInternal(R.string.permission_location_des), false, ::listenerAPPInformation),
            Item(Manifest.permission.ACCESS_COARSE_LOCATION, getStringInternal(R.string.permission_location),
                 getStringInternal(R.string.permission_location_des), false, ::listenerAPPInformation),
            Item(Manifest.permission.WRITE_EXTERNAL_STORAGE, getStringInternal(R.string.permission_storage),  getStringInternal(R.string.permission_storage_des), false, ::listenerAPPInformation),
            Item(Manifest.permission.CAMERA, getStringInternal(R.string.permission_camera),  getStringInternal(R.string.permission_camera_des), false, ::listenerAPPInformation),
            Item(Manifest.permission.BLUETOOTH_CONNECT, getStringInternal(R.string.permission_nearby_device),  getStringInternal(R.string.permission_nearby_device_des), false, ::listenerAPPInformation),
            Item(Manifest.permission.BLUETOOTH_SCAN, getStringInternal(R.string.permission_nearby_device),  getStringInternal(R.string.permission_nearby_device_des), false, ::listenerAPPInformation),
            Item(Manifest.permission.READ_PHONE_STATE, getStringInternal(R.string.permission_device),  getStringInternal(R.string.permission_device_des), false, ::listenerAPPInformation),
    )
    );

    /**
     * Runs on every resume, so if the user grants, say, CAMERA in the settings screen and returns,
     * the camera row changes from the grant label to the allowed label.
     */
    override fun onResume() {
        for (item in itemArray.array) {
            item.isEnable = EasyPermissions.hasPermissions(this, item.permission)
        }
        // A new adapter is built over the array mutated above, so every row is bound again.
        recyclerView.adapter = CustomAdapter(this, itemArray)
        super.onResume()
    }
}
