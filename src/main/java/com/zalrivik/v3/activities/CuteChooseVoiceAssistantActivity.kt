/*
 * Shows a settings screen where the user picks one voice-assistant option for a single device: a
 * Tmall option, a system option, or off. onCreate looks up the device by the key passed in the
 * intent and fills the views. updateUi turns the node's capability and usage fields into option
 * checkmarks and row visibility, and onResume runs it again. onClick writes the choice back into
 * the same node, and a device-removal event for that key leads to askAndQuitActivity.
 */
package com.zalrivik.v3.activities

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zalrivik.R
import com.zalrivik.v3.DeviceRemovedEvent
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.UI
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CuteChooseVoiceAssistantActivity: BaseActivity(), View.OnClickListener {

    /**
     * Read from the intent extras in onCreate and later compared with the key of each
     * DeviceRemovedEvent.
     */
    private lateinit var deviceKey : String

    private lateinit var node: LSSDPNode

    private lateinit var tianmaoCheck: ImageView
    private lateinit var systemCheck: ImageView
    private lateinit var closeCheck: ImageView

    private lateinit var ll_tianmao_check: LinearLayout
    private lateinit var ll_system_check: LinearLayout
    private lateinit var llClose: LinearLayout

    private lateinit var llCloseDriver: View
    private lateinit var ll_tianmao_driver: View

    private lateinit var surpportAi: TextView
    private lateinit var aiTips: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the non-null assertion and the String cast throw if the extras or the deviceKey
        // entry are missing, so the isEmpty check below only guards against an empty key.
        val extras = intent.extras!!
        deviceKey  = extras.get("deviceKey") as String

        val device = DeviceManager.getInstance().getDevice(deviceKey)
        val node = device as? LSSDPNode
        // If the device is missing or is not an LSSDPNode, the activity finishes without a layout,
        // and node and the view fields stay uninitialized.
        if(!TextUtils.isEmpty(deviceKey) && node != null){

            this.node = node
            virtualSetContentView(R.layout.activity_choose_cute_assitant)

            initAssitantSettingView()

            UI.updateBgAndStatusBarColor(this, node)
            setTitle(com.zalrivik.R.string.ai_settings_select)

        }else{
            finish()
        }
    }

    private fun initAssitantSettingView() {
        tianmaoCheck = findViewById(R.id.tianmao_check)
        systemCheck = findViewById(R.id.system_check)
        closeCheck = findViewById(R.id.close_check)

        ll_tianmao_check = findViewById(R.id.ll_tianmao_check)
        ll_system_check = findViewById(R.id.ll_system_check)

        llClose = findViewById(R.id.ll_close)

        ll_tianmao_check.setOnClickListener(this)
        ll_system_check.setOnClickListener(this)
        llClose.setOnClickListener(this)

        llCloseDriver = findViewById(R.id.ll_close_driver)
        ll_tianmao_driver = findViewById(R.id.ll_tianmao_driver)

        surpportAi = findViewById(R.id.surpportAi)
        aiTips= findViewById(R.id.ai_tips)

        updateUi()
    }

    private fun updateUi() {
        // capability value picks the assistant name shown for the system option
        if(node.cuteAiCapability >= 8){
            surpportAi.text = getString(com.zalrivik.R.string.duer)
        }else if(node.cuteAiCapability >= 4){
            surpportAi.text = getString(com.zalrivik.R.string.alexa)
        }else{
            surpportAi.text = getString(com.zalrivik.R.string.tmall)
        }
        // -1: closed, 1: system assistant, otherwise Tmall
        if(node.cuteAiUsed == -1){
            tianmaoCheck.setImageResource(R.drawable.drawable_uncheck)
            systemCheck.setImageResource(R.drawable.drawable_uncheck)
            closeCheck.setImageResource(R.drawable.drawable_checked)
        }else{
            // Any cuteAiUsed value other than -1 or 1 falls through to the Tmall checkmark.
            if(node.cuteAiUsed == 1){
                tianmaoCheck.setImageResource(R.drawable.drawable_uncheck)
                systemCheck.setImageResource(R.drawable.drawable_checked)
                closeCheck.setImageResource(R.drawable.drawable_uncheck)
            }else{
                tianmaoCheck.setImageResource(R.drawable.drawable_checked)
                systemCheck.setImageResource(R.drawable.drawable_uncheck)
                closeCheck.setImageResource(R.drawable.drawable_uncheck)
            }
        }
        // The off row and its divider appear only when the node reports cuteAiCloseCapability.
        llClose.visibility = if(node.cuteAiCloseCapability) View.VISIBLE else View.GONE
        llCloseDriver.visibility = if(node.cuteAiCloseCapability) View.VISIBLE else View.GONE

        // When the capability is exactly 1, the Tmall row and its divider are hidden, which leaves
        // only the system option and possibly the off option.
        ll_tianmao_check.visibility = if(node.cuteAiCapability == 1) View.GONE else View.VISIBLE
        ll_tianmao_driver.visibility = if(node.cuteAiCapability == 1) View.GONE else View.VISIBLE

        // INVISIBLE keeps the tip's layout space for non-CN regions, while GONE elsewhere
        // collapses rows.
        aiTips.visibility = if(node.cuteRegion.equals("CN")){
            View.VISIBLE
        }else{
            View.INVISIBLE
        }
    }

    /**
     * Re-reads the node each time the screen returns, so changes made to the node elsewhere are
     * reflected.
     */
    override fun onResume() {
        super.onResume()
        updateUi()
    }

    /**
     * Each branch sets the checkmarks directly instead of calling updateUi. The displayed state
     * and the node fields are updated separately and must be kept in step.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.ll_tianmao_check -> {
                tianmaoCheck.setImageResource(R.drawable.drawable_checked)
                systemCheck.setImageResource(R.drawable.drawable_uncheck)
                closeCheck.setImageResource(R.drawable.drawable_uncheck)

                // capability with the lowest bit cleared selects Tmall
                node.set(822, "1")
                // For example, capability 5 and 0xfe gives 4, and capability 1 gives 0. The same
                // value is written to key 800 and to cuteAiUsed.
                node.set(800,(node.cuteAiCapability and  0xfe).toString())
                node.cuteAiUsed = (node.cuteAiCapability and  0xfe)
                node.cuteAiCloseStatus = false
            }
            R.id.ll_system_check -> {
                tianmaoCheck.setImageResource(R.drawable.drawable_uncheck)
                systemCheck.setImageResource(R.drawable.drawable_checked)
                closeCheck.setImageResource(R.drawable.drawable_uncheck)
                node.set(822, "1")
                node.set(800,"1")

                node.cuteAiUsed = 1
                node.cuteAiCloseStatus = false
            }
            R.id.ll_close -> {
                tianmaoCheck.setImageResource(R.drawable.drawable_uncheck)
                systemCheck.setImageResource(R.drawable.drawable_uncheck)
                closeCheck.setImageResource(R.drawable.drawable_checked)
                // The off branch writes "0" to key 822 but leaves key 800 unchanged.
                node.set(822,"0")
                node.cuteAiUsed = -1

                node.cuteAiCloseStatus = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DeviceRemovedEvent) {
        // Events for other device keys are ignored.
        if (deviceKey == event.key) {
            askAndQuitActivity(com.zalrivik.R.string.close_device)
        }
    }
}
