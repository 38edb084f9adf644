/*
 * Shows a screen that watches the shared network state in LbtPermission and, on each change,
 * appends a timestamped line describing it to a text view.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.zalrivik.databinding.ActivityTestTempBinding
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.model.LbtPermission
import java.util.Date

class TestTempActivity() : AppCompatActivity() {
    lateinit var binding : ActivityTestTempBinding
    var btSpeaker: LSSDPNode? = null
    private val TAG: String = "TestTempActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityTestTempBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passing this activity as lifecycle owner ties the observer to the activity's lifecycle.
        LbtPermission.netState.observe(this, Observer {
            var tmp=""
            tmp += if (it.isInternet) "hasInternet " else "noInternet "
            // A false wifi flag adds only a space, so lines can hold doubled spaces; the cell flag
            // always prints one of two words.
            tmp += if (it.isWifiOnline) "wifiOnline " else " "
            tmp += if (it.isWifiOffline) "wifiOffline " else " "
            tmp += if (it.isCellOnline) "cellOnline" else "cellOffline"
            appendText(tmp)
        })
    }

    fun appendText(text:String){
        val date= Date();
        val timeMilli=date.getTime();
        // Rebuilds the whole text with a leading newline, so earlier entries are kept and an
        // initially empty view starts with a blank line.
        binding.textView18.text = binding.textView18.text.toString() + "\n" + timeMilli + ": " + text
    }
}
