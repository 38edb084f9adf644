/*
 * Loads ANC filter settings from a remote config request, shows them as editable rows, and sends
 * each edited row to the Bluetooth speaker as a binary test command. onCreate needs a speaker from
 * DeviceManager. Without one it shows a toast and finishes before wiring any views.
 * fetchGestureConfig fills mListFilter, which FilterAdapter reads directly for both item count and
 * binding, so every change to the list must be followed by notifyDataSetChanged. Each row's send
 * button parses comma-separated text into a ByteBuffer, and parse errors are appended to the JSON
 * text view through setError.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.zalrivik.R
import com.zalrivik.databinding.ActivityTestAncFilter2Binding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.AudioGumRequest
import com.zalrivik.v3.net.GumCallback
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnDismissListener
import com.zalrivik.v3.util.ToastHelper
import java.nio.ByteBuffer
import okhttp3.ResponseBody

class TestAncFilterActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding : ActivityTestAncFilter2Binding
    var btSpeaker : LSSDPNode? = null
    /**
     * Shared backing list for FilterAdapter: one row per filter string, named Filter1, Filter2 and
     * so on, followed by a single Gain row.
     */
    val mListFilter : MutableList<Filter> = mutableListOf()

    companion object {
        val TAG = "TestAncFilterActivity"
    }

    /**
     * Shape the config JSON is parsed into; the default values allow the no-argument instance
     * whose class is handed to parseJson.
     */
    data class AncFilterImp(
        val version : String = "",

        val date : String = "",

        val filters : List<String>? = null,

        val gain : String = ""
    )

    /**
     * Display name of a row plus its raw comma-separated text, which the user edits before
     * sending.
     */
    data class Filter(
        val name : String = "",
        val value : String = ""
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestAncFilter2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        btSpeaker = DeviceManager.getInstance().btSpeaker
        /**
         * The return skips all listener and adapter setup, and the activity finishes once the
         * toast is dismissed.
         */
        if (btSpeaker == null){
            ToastHelper.showToast(this, "蓝牙未连接!!!!", object : OnDismissListener {
                override fun onDismiss() {
                    finish()
                }
            })
            return
        }
        binding.textViewJson.movementMethod = ScrollingMovementMethod.getInstance()
        binding.buttonLoad.setOnClickListener(this)
        binding.buttonConfirm.setOnClickListener(this)
        binding.buttonFetch.setOnClickListener(this)

        with(binding.recycleView) {
            layoutManager = LinearLayoutManager(this@TestAncFilterActivity)
            adapter = FilterAdapter(this@TestAncFilterActivity)
        }

        fetchGestureConfig()
    }

    /**
     * Requests the config and, on success, rebuilds mListFilter; timeout and failure only hide the
     * progress bar and log.
     */
    fun fetchGestureConfig(){
        AudioGumRequest.getCustomConfig("air+2_anc_filters",
            object : GumCallback<JsonObject>{
                override fun onTimeout(message: String) {
                    binding.progressBar.visibility = View.INVISIBLE
                    GTLog.e(TAG, "getCustomConfig time out")
                }

                override fun onFailure(code: Int, body: ResponseBody) {
                    binding.progressBar.visibility = View.INVISIBLE
                    GTLog.e(TAG, "getCustomConfig time failed ->code:$code body:$body")
                }

                override fun onSuccess(responseObj: JsonObject) {
                    val json = responseObj.toString()
                    val imp = json.parseJson(AncFilterImp().javaClass)
                    binding.textViewJson.text = imp.toString()
                    // Clearing first keeps repeated loads from appending duplicate rows. With
                    // filters ["a","b"] and gain "g" the list becomes Filter1=a, Filter2=b,
                    // Gain=g.
                    mListFilter.clear()
                    // Both filters and gain must be present in the parsed response, since the !!
                    // operators throw otherwise.
                    val filters = imp?.filters!!
                    var i = 1
                    for (filter in filters) {
                        mListFilter.add(Filter("Filter${i}", filter))
                        i++
                    }
                    mListFilter.add(Filter("Gain", imp?.gain!!))
                    binding.recycleView.adapter?.notifyDataSetChanged()
                    binding.progressBar.visibility = View.INVISIBLE
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonLoad ->{
                binding.progressBar.visibility = View.VISIBLE
                fetchGestureConfig()
            }
            R.id.buttonConfirm ->{
                // Sends a one-byte buffer holding zero.
                val data = ByteBuffer.allocate(1)
                var value:Byte = 0x00
                data.put(value)
                btSpeaker?.setDeviceTest(data)
            }
            R.id.buttonFetch ->{
                btSpeaker?.fetchDeviceTest(0x01)
            }
        }
    }

    /**
     * Appends rather than replaces, so the loaded JSON and earlier errors stay visible.
     */
    fun setError(errstr: String){
        binding.textViewJson.text = binding.textViewJson.text.toString() + "\nError: " + errstr
    }

    inner class FilterAdapter(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        private inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var name: TextView = itemView.findViewById(R.id.textViewFilter)
            var value: EditText = itemView.findViewById(R.id.editTextFilter)
            var button: Button = itemView.findViewById(R.id.buttonSendFilter)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {

            return FilterViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_test_anc_filter, parent, false))
        }

        /**
         * The click handler reads the edit text at press time, so it sends whatever the user
         * typed, not the value bound here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            /**
             *  filter_data 子命令 ID 1
             *  模式ID  1 Byte
             *  Coeff.0 4 Byte
             *  Coeff.1 4 Byte
             *  Coeff.2 4 Byte
             *  Coeff.3 4 Byte
             *  Coeff.4 4 Byte
             *  Coeff.5 4 Byte
             *
             *  filter_Gain 子命令 ID 2
             *  首个数据 1 Byte
             *  系数值 4 Byte
             */
            GTLog.d(TAG, "onBindViewHolder position: ${position}")
            val filterViewHolder = holder as FilterViewHolder
            filterViewHolder.name.text = mListFilter[position].name
            filterViewHolder.value.setText(mListFilter[position].value, TextView.BufferType.EDITABLE)
            filterViewHolder.button.setOnClickListener{
                val value = filterViewHolder.value.text.toString()
                var data : ByteBuffer? = null
                // Rows are told apart by their displayed name, so only the row named Gain takes
                // the two-value path.
                if (filterViewHolder.name.text.toString() == "Gain"){
                    val datas = value.split(",")
                    if (datas.size != 2){
                        setError("gain成员应用逗号分割两个数据 ${datas.size}")

                        for (s in datas){
                            GTLog.e(TAG, s)
                        }
                        return@setOnClickListener
                    }
                    // 1 sub-command byte + 1 leading byte + one 4-byte float = 6 bytes. Example:
                    // "3,1.5" gives 02 03 3F C0 00 00 in ByteBuffer's default big-endian order.
                    data = ByteBuffer.allocate(6)
                    data.put(0x02.toByte())
                    try {
                        // toByte accepts only integers from -128 to 127, so input like "200" or
                        // "1.0" throws NumberFormatException. toFloat throws the same on
                        // non-numeric text, and either case aborts the send.
                        data.put(datas[0].toByte())
                        data.putFloat(datas[1].toFloat())
                    } catch (e: NumberFormatException) {
                        setError("gain数据格式错误: $value")
                        return@setOnClickListener
                    }
                }
                else{
                    val datas = value.split(",")
                    if (datas.size != 7){
                        setError("filters每个数组成员应用逗号分割七个数据 ${datas.size}")
                        for (s in datas){
                            GTLog.e(TAG, s)
                        }
                        return@setOnClickListener
                    }

                    // 1 sub-command byte + 1 mode byte + six 4-byte floats = 26 bytes. The seven
                    // fields map to the mode and Coeff.0 to Coeff.5.
                    data = ByteBuffer.allocate(26)
                    data.put(0x01.toByte())
                    try {
                        data.put(datas[0].toByte())
                        // The inclusive range 1..6 covers the six coefficient fields after the
                        // mode byte.
                        for (ii in 1..6) {
                            data.putFloat(datas[ii].toFloat())
                        }
                    } catch (e: NumberFormatException) {
                        setError("filters数据格式错误: $value")
                        return@setOnClickListener
                    }
                    GTLog.d(TAG, Util.Convert.toHexString(data.array()))
                }

                // Both branches either assign data or return, so any path reaching here has a
                // buffer.
                if (data != null) {
                    btSpeaker?.setDeviceTest(data)
                }
                GTLog.d(TAG, "button ${mListFilter[position].name} clicked, value: $value")
            }

        }

        /**
         * Zero until the first successful load, so the list starts empty.
         */
        override fun getItemCount(): Int {
            GTLog.d(TAG, "mListFilter size ${mListFilter.size}")
            return mListFilter.size
        }
    }
}
