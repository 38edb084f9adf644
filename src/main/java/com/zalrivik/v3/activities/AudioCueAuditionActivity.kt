/*
 * Shows one audio cue pack, passed in as JSON, so the user can audition its cues and then download
 * and apply it to the connected device. onCreate parses the item, sets the title, and marks
 * mNode's fade in/out cancel flag true; onDestroy sets it back to false. callState and initView
 * keep the apply button in step with the device's call mode and the pack it reports as current.
 * Taps on list rows play a cue through OnlineMediaPlayer, and the apply button opens a
 * confirmation dialog that hands off to CueUpdateActivity.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.zalrivik.R
import com.zalrivik.databinding.ActivityAudioCueAuditionBinding
import com.zalrivik.databinding.ItemAudioCueBinding
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager
import com.zalrivik.v3.model.AudioCueItem
import com.zalrivik.v3.model.Cue
import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.net.NetworkProber
import com.zalrivik.v3.util.AlertDialogHelper
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnlineMediaPlayer
import com.zalrivik.v3.util.ParseCONST
import com.zalrivik.v3.util.ToastHelper

class AudioCueAuditionActivity : BaseDeviceActivity() {

    private lateinit var mBinding: ActivityAudioCueAuditionBinding

    private val mAdapter by lazy { MyAdapter() }
    var mAudioCueItem: AudioCueItem? = null

    private lateinit var mNode: LSSDPNode


    companion object {
        const val TAG = "AudioCueAuditionActivity"

        /**
         * onCreate reads only the "itemJson" extra, so callers must pass the item serialized as an
         * AudioCueItem JSON string.
         */
        fun start(context: Context, key: String, itemJson: String) {
            val intent = Intent(context, AudioCueAuditionActivity::class.java)
            intent.putExtra("SOUNDSPACE_ITEM", key)
            intent.putExtra("itemJson", itemJson)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAudioCueAuditionBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        val itemJson = intent.getStringExtra("itemJson")
        // A missing extra makes Gson return null, which the check below turns into finish();
        // malformed JSON throws instead.
        mAudioCueItem = Gson().fromJson<AudioCueItem>(itemJson, AudioCueItem::class.java)

        // Returning here leaves mNode uninitialized, which is why onDestroy guards its use.
        if (device == null || mAudioCueItem == null) {
            finish()
            return
        }

        // No callback is passed, so an offline device only shows a toast and setup still goes
        // ahead.
        checkNetWork()

        //获取本机语言
        val localLanguage: String = ParseCONST.getCurrentLanuageForNetAccess()

        GTLog.d(TAG, "localLanguage: $localLanguage")


        mAudioCueItem?.apply {
            // The title uses the description in the phone's language, then the "en" one, then an
            // empty string; with local language "fr" and descriptions only for "en" and "de", the
            // "en" name is shown.
            val titleText = descriptions.find { language -> language.lang == localLanguage }?.name
                ?: descriptions.find { language -> language.lang == "en" }?.name
            title = titleText ?: ""

            // A device that is not an LSSDPNode throws a ClassCastException here.
            mNode = device as LSSDPNode
            mNode.mCueFadeInOutCancel?.setToDevice(true)

            callState()
            initView()
            setListener()
            updateCueItemUi(cues)

        }

    }

    /**
     * The callback runs only when a network is available; offline, the toast is shown and the
     * callback is skipped.
     */
    fun checkNetWork(networkAvailable: (() -> Unit)? = null) {
        if (!NetworkProber.isNetworkAvailable(this)) {
            val msg = getString(R.string.network_connect_fail_des)
            ToastHelper.showMsg(msg)
        } else {
            networkAvailable?.invoke();
        }
    }

    private fun callState(){
        mNode.mBTCallMode.observe(this) { value ->
            GTLog.d(TAG, "calling: $value")
            // While a call is active the button is disabled and shows the calling text, whatever
            // pack is in use.
            if (value) {
                mBinding.useCurrentCue.setText(getString(R.string.device_calling))
                mBinding.useCurrentCue.setBackgroundResource(R.drawable.drawable_round_corner_50_cannot_click)
                mBinding.useCurrentCue.isEnabled = false
            } else {
                //Change
                mBinding.useCurrentCue.isEnabled = true
                mBinding.useCurrentCue.setBackgroundResource(R.drawable.drawable_round_corner_50_button)
                mBinding.useCurrentCue.text = getString(R.string.up_cue_change)

                initView()
            }
        }
    }

    private fun initView() {
        mAudioCueItem?.let {
            // initView can only disable the button. Example: item id 5 with theme_version 3, and
            // the device reports currentPackId 5, defaultPackId 5 and defaultVersion 3, so the
            // button shows the in-use state.
            val isSamePackId = mNode.mCueToDeviceResult?.value?.currentPackId == it.id
            val isSameVersion =  it.theme_version == getPackIdVersion(it)
            if (isSamePackId && isSameVersion) {
                mBinding.useCurrentCue.setText(getString(R.string.up_cue_using))
                mBinding.useCurrentCue.setBackgroundResource(R.drawable.drawable_round_corner_50_cannot_click)
                mBinding.useCurrentCue.isEnabled = false
            }
        }
    }

    private fun setListener() {
        mBinding.useCurrentCue.setOnClickListener {
            checkNetWork {
                mAudioCueItem?.let {
                    downloadCueAndUse(it.file_url, it.file_md5)
                }
            }
        }
    }

    /**
     * The default slot is checked before the custom slot, so an id that matches both returns
     * defaultVersion; with no result, or no match, it returns -1.
     */
    private fun getPackIdVersion(audioCueItem: AudioCueItem): Int {
        mNode.mCueToDeviceResult?.value?.let {
            if (audioCueItem.id == it.defaultPackId) {
                return it.defaultVersion
            } else if (audioCueItem.id == it.customPackId) {
                return it.customVersion
            }
        }

        return -1
    }

    /**
     * 当用户选择下载并使用后展示的popup
     */
    fun downloadCueAndUse(url: String, md5: String) {
        val title = resources.getString(R.string.up_cue_change)
        var content = resources.getString(R.string.up_cue_change_popup_des)

        // Fills the first format placeholder of the description string with "1".
        content = String.format(content, "1")
        val mDialogHelper = AlertDialogHelper.askBuilder(this, title, content)
        mDialogHelper.setOnButtonClickListener(object : AlertDialogHelper.OnButtonClickListener() {
            override fun onClickYes() {
                mAudioCueItem?.let {
                    // Unlike initView, these checks ignore currentPackId: a match on id and
                    // version in either the default or the custom slot takes the first branch,
                    // which also passes the item id.
                    val isDefaultPackId =
                        it.id == mNode.mCueToDeviceResult?.value?.defaultPackId && it.theme_version == mNode.mCueToDeviceResult?.value?.defaultVersion
                    val isCustomPackId =
                        it.id == mNode.mCueToDeviceResult?.value?.customPackId && it.theme_version == mNode.mCueToDeviceResult?.value?.customVersion
                    if (isDefaultPackId || isCustomPackId) {
                        CueUpdateActivity.start(
                            this@AudioCueAuditionActivity,
                            deviceId,
                            url,
                            md5,
                            false,
                            it.id
                        )
                    } else {
                        CueUpdateActivity.start(
                            this@AudioCueAuditionActivity,
                            deviceId,
                            url,
                            md5,
                            true
                        )
                    }
                    // Runs only after Yes and only when the item is non-null; if the dialog is
                    // dismissed, the screen stays open.
                    finish()
                }
            }
        })
    }

    /**
     * 界面刷新cue列表
     */

    private fun updateCueItemUi(cueLite: List<Cue>) {

        // post queues the audio focus request on the view's message queue, so it runs after this
        // setup finishes.
        mBinding.recyclerView.post {
            //用户进入页面，占有播放声音权限
            MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        }
        val rlv = mBinding.recyclerView
        rlv.layoutManager = LinearLayoutManager(this)
        rlv.adapter = mAdapter
        rlv.isNestedScrollingEnabled = false
        // With no item animator, the notifyItemChanged calls from playback redraw rows without
        // change animations.
        rlv.itemAnimator = null
        mAdapter.updateData(cueLite)
    }

    override fun onRestart() {
        super.onRestart()
        // Requests audio focus again when the user comes back to this screen.
        mBinding.recyclerView.post {
            //用户进入页面，占有播放声音权限
            MediaPlayerManager.getInstance().requestGainTransientAudioFocus()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops any audition when the screen loses the foreground, so playback does not keep going
        // in the background.
        OnlineMediaPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::mNode.isInitialized) {
            mNode.mCueFadeInOutCancel?.setToDevice(false)
        }
    }

    /**
     * 试听 cue 列表适配器
     */
    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val mList = ArrayList<Cue>()

        /**
         * Copies the given list into mList and rebinds every row.
         */
        fun updateData(list: List<Cue>) {
            mList.clear()
            mList.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): RecyclerView.ViewHolder {
            val binding = ItemAudioCueBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ItemViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val audioCue: Cue = mList[position]
            if (holder is ItemViewHolder) {
                holder.mBinding.cue = audioCue
                // The row's play state comes from the Cue's isSelected flag, which
                // resetAllSelected and the playback callback change.
                holder.mBinding.play = audioCue.isSelected //根据数据实体类，是否播放状态进行更新
                holder.mBinding.root.apply {
                    setOnClickListener(View.OnClickListener {
                        // The row ignores clicks for 800 ms. The delayed runnable below turns
                        // clicks back on whether or not playback started.
                        this.isClickable = false
                        checkNetWork {
                            // A tap while any cue is playing does nothing; it neither stops nor
                            // switches playback.
                            if (!OnlineMediaPlayer.isPlaying()) {    //未播放，播放
                                resetAllSelected(position)
                                // When playback completes, the callback clears this cue's flag and
                                // redraws its row, so the play state goes off.
                                OnlineMediaPlayer.play(audioCue.file_url, audioCue.duration_ms) {
                                    //播放完成后，对齐进行刷新，同步状态
                                    audioCue.isSelected = false
                                    notifyItemChanged(position)
                                }
                            }
                        }

                        postDelayed(object : Runnable {
                            override fun run() {
                                this@apply.isClickable = true
                            }
                        }, 800)
                    })
                }
            }
        }

        /**
         * Clears every cue's flag and marks only the given position, but redraws only that row.
         */
        fun resetAllSelected(position: Int) {
            for (cue in mList) {
                cue.isSelected = false
            }
            val currentPlaying = mList[position]
            currentPlaying.isSelected = true

            notifyItemChanged(position)
        }

        inner class ItemViewHolder(var mBinding: ItemAudioCueBinding) :
            RecyclerView.ViewHolder(mBinding.root)

    }


}
