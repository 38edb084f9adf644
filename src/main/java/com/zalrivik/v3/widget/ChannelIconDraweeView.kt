/*
 * Shows the artwork of whatever a speaker is playing as a circular Fresco image. setPlayer moves
 * from a grouped device to its group's master speaker and decides from the source and play data
 * whether any artwork can exist. It then either reads a URL straight from the play data or asks
 * ChannelIconManager to fetch one asynchronously. Fetch results come back through the
 * ChannelIconCallback methods, which pass the URL through a handler so setUrl runs on that
 * handler's looper. setUrl posts the request build to the view's queue, sizes the decode to the
 * view, and reports the final outcome to onImageLoadListener.
 */
package com.zalrivik.v3.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.zalrivik.v3.ZalrivikApplication
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.model.AbstractSpeakerDevice
import com.zalrivik.v3.model.GumPlayer
import com.zalrivik.v3.model.PlayInfo
import com.zalrivik.v3.model.Player
import com.zalrivik.v3.model.amazon.PlayObjectAmazon
import com.zalrivik.v3.util.ChannelIconCallback
import com.zalrivik.v3.util.ChannelIconManager
import com.zalrivik.v3.util.DeviceManager
import com.zalrivik.v3.util.GTLog
import com.zalrivik.v3.util.OnImageLoadListener

import java.lang.ref.WeakReference

class ChannelIconDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
    ) : BaseSimpleDraweeView(context, attrs, defStyle), ChannelIconCallback {

    private val TAG = "ChannelIconDraweeView"

    /**
     * The handler holds the view only weakly, so a pending fetch result does not keep the view
     * alive. It delivers on the looper of the thread that constructed the view.
     */
    private val mHandler: MyHandler = MyHandler(this)

    /**
     * Called only when Fresco sets the final image or a load fails. Blank URLs never reach the
     * pipeline, so they trigger no callback.
     */
    var onImageLoadListener: OnImageLoadListener? = null

    /**
     * Replaces the default hierarchy with one rounded as a circle. The hierarchy is built from the
     * application's resources rather than from the view's context.
     */
    init {
        val builder = GenericDraweeHierarchyBuilder.newInstance(ZalrivikApplication.getContext().resources)
        val roundingParams = RoundingParams.asCircle()
        builder.setRoundingParams(roundingParams)
        hierarchy = builder.build()
    }

    /**
     * Fetch results arrive here and are sent through the handler, so setUrl runs on the handler's
     * looper whichever thread delivered them.
     */
    override fun onSuccess(url: String?) {
        val message = mHandler.obtainMessage()
        message.obj = url
        mHandler.sendMessage(message)
    }

    /**
     * A failed fetch sends an empty string, which setUrl ignores as blank, so the current image
     * stays. showIcon is not read.
     */
    override fun onFailure(showIcon: Boolean) {
        val message = mHandler.obtainMessage()
        message.obj = ""
        mHandler.sendMessage(message)
    }

    /**
     * Reset at the start of every setPlayer call, so it stays false when the device is null.
     */
    var spotifyPlay = false

    /**
     * Last play data for which a lookup ran: mPlayInfo for Delta speakers, mPlayer for all others.
     * setPlayer compares against these to skip repeated lookups.
     */
    private var mPlayInfo: PlayInfo? = null
    private var mPlayer: Player? = null

    /**
     * Synchronized on the view, so concurrent callers cannot interleave the compare-and-store of
     * the cached play data.
     */
    @Synchronized
    fun setPlayer(device: AbstractSpeakerDevice?) {
        spotifyPlay = false
        if (device == null) {
            return
        }
        val group = DeviceManager.getInstance().getGroup(device.zoneID)
        val isGroup = group != null
        val speaker: AbstractSpeakerDevice = if (isGroup) {
            group!!.masterSpeaker!! as AbstractSpeakerDevice
        } else {
            device
        }
        // isDeltaNDevice and isDeltaXDevice speakers take artwork from playInfo, and every other
        // speaker takes it from the player record.
        val isDeltaX = speaker.isDeltaNDevice || speaker.isDeltaXDevice
        val playInfo = speaker.playInfo
        val player = speaker.player
        val sourceInfo = speaker.sourceInfo
        spotifyPlay = sourceInfo.isSpotifyPlay || playInfo?.isSpotify == true
        // No artwork is possible for isBtOrTypeC speakers with an empty player or line-in.
        // Otherwise it is ruled out for isUdisk sources, Spotify, an empty playInfo on VS music or
        // Delta speakers, or for other speakers line-in or an empty player unless a channel is
        // playing.
        val canNotGetUrl = if (speaker.isBtOrTypeC) player == null || player.isEmpty || sourceInfo.isLineIn else {
            sourceInfo.isUdisk ||
            if (sourceInfo.isVsMusicPlay) playInfo == null || playInfo.isEmpty else {
                spotifyPlay ||
                if (isDeltaX) playInfo == null || playInfo.isEmpty else {
                    !sourceInfo.isChannelPlay && (sourceInfo.isLineIn || player == null ||
                                                  player.isEmpty)
                }
            }
        }
        GTLog.d(TAG, "canNotGetUrl: $canNotGetUrl isspotify: $spotifyPlay")
        if (canNotGetUrl) {
            // A blank URL makes setUrl return early, so the previous image remains.
            setUrl("")
            return
        }
        // The copy lets the channel-slot resolution below change type and identity without
        // touching the speaker's own Player.
        var notPlayer: Player? = null
        if ((!isDeltaX || spotifyPlay) && player != null) {
            notPlayer = Player(player.play_title, player.play_type, player.play_identity, player.play_pic)
            if (notPlayer.play_type == "channel") {
                val id = notPlayer.play_identity
                // Only a single digit from 1 to 5 counts as a slot. For example, identity 3 maps
                // to channels[2] and takes its type and identity. Slot 4 on a speaker with three
                // channels is left unchanged.
                if (id != null && id.matches(Regex("[1-5]"))) {
                    val channels = speaker.channels
                    val index = notPlayer.play_identity!!.toInt()
                    if (index <= channels.size && index > 0) {
                        val channel = channels[index - 1]
                        notPlayer.play_type = channel.channel_type
                        notPlayer.play_identity = channel.channel_identity
                    }
                }
            }
        }
        // Spotify playback shows no artwork and returns before the cached play data is replaced.
        if (spotifyPlay) {
            setUrl("")
            return
        }
        if (isDeltaX) {
            GTLog.d(TAG, "setPlayer()->$mPlayInfo")
            // Matching the last call means the icon is already set or being fetched. A null
            // playInfo is never treated as a repeat.
            if (playInfo != null && playInfo == mPlayInfo) return
            mPlayInfo = playInfo
        }else {
            GTLog.d(TAG, "setPlayer()->$notPlayer")
            if (notPlayer != null && notPlayer == mPlayer) return
            mPlayer = notPlayer
        }
        var url: String? = ""
        if (spotifyPlay) {
            url = ""
        } else if (isDeltaX) {
            if (playInfo != null && !playInfo.isEmpty) {
                url = playInfo.getItemIcon()
            }
        } else {
            if (notPlayer != null && !notPlayer.isEmpty) {
                val play_pic = notPlayer.play_pic
                val play_type = notPlayer.play_type
                val play_identity = notPlayer.play_identity
                // With no direct picture, the URL comes from the JSON play object for isAmazon or
                // isAudiogumMusic players. url stays empty for other play objects or when parsing
                // yields null.
                if (TextUtils.isEmpty(play_pic)) {
                    if (notPlayer.hasPlayObject()) {
                        if (notPlayer.isAmazon) {
                            val amazon: PlayObjectAmazon? = notPlayer.play_object.parseJson(PlayObjectAmazon().javaClass)
                            if (amazon != null) {
                                url = amazon.getPicUrl()
                            }
                        } else if (notPlayer.isAudiogumMusic) {
                            val gum: GumPlayer? = notPlayer.play_object.parseJson(GumPlayer().javaClass)
                            if (gum != null) {
                                url = gum.getPicUrl()
                            }
                        }
                    } else {
                        // Without a play object, the icon is fetched asynchronously by type and
                        // identity and keyed to the speaker. url stays empty, so the image appears
                        // only once the callback delivers a URL.
                        if (player != null && !TextUtils.isEmpty(play_type) && play_identity != null && play_identity != "") {
                            ChannelIconManager.fetchIcon(player, play_type!!, play_identity, this, speaker.key)
                        }
                    }
                } else {
                    url = play_pic!!
                }
            } else {
                url = ""
            }
        }
        setUrl(url)
    }

    private fun setUrl(imgPath: String?) {
        GTLog.d(TAG, "setUrl imgPath:$imgPath")
        if (imgPath.isNullOrBlank()) return
        // Posting defers the build, so width and height are read when the runnable runs. These
        // values cap the decoded size through ResizeOptions.
        post {
            val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imgPath))
                .setResizeOptions(ResizeOptions(width, height))
                .build()
            val imagePipelineController: PipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder()
            imagePipelineController.setImageRequest(imageRequest)
            // Both the final failure and the intermediate failure call onFailure, so a listener
            // can be told of failure from either stage.
            imagePipelineController.setControllerListener(object : ControllerListener<ImageInfo> {
                override fun onSubmit(id: String?, callerContext: Any?) {
                }
                override fun onFinalImageSet(
                    id: String?, imageInfo: ImageInfo?, animatable: Animatable?
                ) {
                    onImageLoadListener?.onSuccess()
                }
                override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
                }
                override fun onFailure(id: String?, throwable: Throwable?) {
                    onImageLoadListener?.onFailure()
                }
                override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
                    onImageLoadListener?.onFailure()
                }
                override fun onRelease(id: String?) {
                }
            })

            val controller: DraweeController = imagePipelineController.build()
            this@ChannelIconDraweeView.controller = controller
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both dimensions get the spec with the smaller size; an unspecified spec counts as
        // unbounded. For example, EXACTLY 120 wide and EXACTLY 80 high measures 80×80.
        var newHeightMeasureSpec = widthMeasureSpec
        if (specSize(widthMeasureSpec) >= specSize(heightMeasureSpec)){
            newHeightMeasureSpec = heightMeasureSpec
        }
        super.onMeasure(newHeightMeasureSpec, newHeightMeasureSpec)
    }

    /**
     * UNSPECIFIED maps to Int.MAX_VALUE, so an unbounded side never wins the comparison in
     * onMeasure. When both sides are unspecified, the height spec is used.
     */
    private fun specSize(spec: Int): Int =
        if (View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else View.MeasureSpec.getSize(spec)

    private class MyHandler(activity: ChannelIconDraweeView) : Handler() {

        private val mReference: WeakReference<ChannelIconDraweeView> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the view has already been collected, the result is dropped.
            val activity = mReference.get()
            activity?.setUrl(msg.obj as String)
        }
    }
}
