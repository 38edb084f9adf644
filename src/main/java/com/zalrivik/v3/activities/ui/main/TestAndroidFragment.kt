/*
 * Builds a debug screen whose buttons read the current IP, the connected speaker's Lorvevel status
 * and the notifications stored in SCManager, and pass each result as text to
 * TestAndroidViewModel.showLog. Another button copies the message view's text to the clipboard.
 * The layout's data binding gets the activity-scoped view model and the view lifecycle owner, so
 * LiveData bound in the layout refreshes while the view exists. A RecyclerView lists three fixed
 * link strings through CustomAdapter, and tapping one tries to open it in a non-browser app.
 * Between attach and detach, the fragment is registered as an observer of the host activity's
 * lifecycle.
 */
package com.zalrivik.v3.activities.ui.main

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zalrivik.R
import com.zalrivik.databinding.TestAndroid1FragmentBinding
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.model.msgv3.LbtMsgBase
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.SCManager
import com.zalrivik.v3.util.ToastHelper
import com.zalrivik.v3.util.WifiConnect

class TestAndroidFragment : Fragment(), LifecycleObserver {
    val TAG = "TestAndroidFragment"
    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * TestAndroidViewModel gets the same instance and the same logText.
     */
    val viewmodel: TestAndroidViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TestAndroid1FragmentBinding

    companion object {
        fun newInstance() = TestAndroidFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
            binding = TestAndroid1FragmentBinding.inflate(inflater).apply {
            // Hands the view model to the layout's data-binding variable, and the layout's
            // expressions read it from there.
            viewModel = viewmodel
            buttonGetActiveNetworkInterface.setOnClickListener {
                val addr = WifiConnect.getCurrentIp()
                TestAndroidViewModel.showLog("current ip: $addr")
            }
            // Logs one of three outcomes: no speaker connected, a speaker that is not Lorvevel, or
            // the Lorvevel test result.
            buttonCheckLorvevelCMD.setOnClickListener {
                val speaker =  DeviceManager.getInstance().btSpeaker
                if (speaker != null){
                    if (speaker.isLorvevelDevice) {
                        TestAndroidViewModel.showLog(LbtMsgBase.testGetResult())
                    } else {
                        TestAndroidViewModel.showLog("不是AirohaDevice：speakerType: ${speaker.speakerType.name}")
                    }
                } else {
                    TestAndroidViewModel.showLog("耳机未连接")
                }
            }
            buttonGetNotification.setOnClickListener {
                // Gson serializes each entry's value to compact JSON. That JSON is printed through
                // GTLog.printJson, labeled with the entry's key, and passed to showLog; an empty
                // map produces no output at all.
                for (no in SCManager.getInstance().notifications) {
                    val json = Gson().toJson(no.value)
                    val jsonPre = GsonBuilder().setPrettyPrinting().create().toJson(json)
                    GTLog.printJson(TAG, json, "key:${no.key}")
                    TestAndroidViewModel.showLog("key:${no.key} value: $json")
                }
            }

            buttonClearNotification.setOnClickListener {
                 // Assigns a new empty map rather than clearing the existing map in place.
                 SCManager.getInstance().notifications = HashMap()
            }
            buttonClear.setOnClickListener {
                TestAndroidViewModel.showLog("")
            }
            buttonCopy.setOnClickListener {
                // Copies whatever text the message view shows at the moment of the tap, under an
                // empty clip label.
                val clip = ClipData.newPlainText("", binding.message.text.toString())
                val clipboard: ClipboardManager =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(clip)
                ToastHelper.showToast(activity, "已拷贝到剪切板")
            }

            // Each entry is shown as written, and the tapped entry is parsed as a Uri; the middle
            // entry has no scheme part.
            var urlList = arrayListOf("taobao://mo.m.tmall.com/page/4222295?shop_id=140108409&item_id=650813365025",
                                    "com.spotify.music",
                                    "https://www.sample-store.example")
            var recycler =  recyclerView
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.adapter = CustomAdapter(urlList)

            buttonTotoAPP.setOnClickListener {
            }

            // Needed so the LiveData-bound views in the layout refresh while this fragment's view
            // is alive.
            this.lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    class CustomAdapter(private val dataSet: ArrayList<String>) :
        RecyclerView.Adapter<CustomAdapter.ViewHolder>() {

        /**
         * Looks up the text view once per holder, so the item layout must contain a view with id
         * textUrl.
         */
        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView

            init {
                textView= view.findViewById(R.id.textUrl)
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view, which defines the UI of the list item
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.listitem_string, viewGroup, false)

            return ViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            // Get element from your dataset at this position and replace the
            // contents of the view with that element
            viewHolder.textView.text = dataSet[position]
            // Each bind replaces the listener, and the listener reads the URL back from the text
            // view, so a recycled holder opens the string it currently shows.
            viewHolder.textView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    gotoUrl(viewHolder.textView.text.toString())
                }
            })
        }

        override fun getItemCount() = dataSet.size
        /**
         * Does nothing below API 30 (R). FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the launch fail
         * unless an app other than a browser handles the Uri. That failure, like having no handler
         * at all, arrives as ActivityNotFoundException, which is logged and swallowed.
         * FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context,
         * not an activity.
         */
        fun gotoUrl(urlStr: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    GTLog.d("TestAndroidFragment", "gotoUrl  $urlStr")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlStr))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                    ZalrivikApplication.Instance().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    GTLog.d("TestAndroidFragment", "gotoUrl error " + e.message)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registers this fragment on the activity's lifecycle; onDetach removes it again, so the
        // registration lasts only while the fragment is attached.
        activity?.lifecycle?.addObserver(this)
    }

    override fun onDetach() {
        super.onDetach()
        activity?.lifecycle?.removeObserver(this)
    }
}
