/*
 * Resolves a cover picture URL for a player's current channel and delivers it through a
 * ChannelIconCallback, caching each resolved Player by a caller-supplied key. fetchIcon first
 * checks the cache. It then sends douban requests to the Douban playlist API and the other
 * supported types to the AudioGum playable API, turning radio and ximalaya identities into a JSON
 * GumPlayableParam first. Every success path writes the URL into the Player's play_pic and stores
 * the Player in mPlayerMap, and removeCachedPlayer drops an entry so the next call goes back to
 * the network.
 */
package com.zalrivik.v3.util

import android.text.TextUtils
import com.google.gson.Gson
import com.zalrivik.v3.extension.parseJson
import com.zalrivik.v3.model.GumPlayable
import com.zalrivik.v3.model.GumPlayableParam
import com.zalrivik.v3.model.DoubanPlayList
import com.zalrivik.v3.model.Player
import com.zalrivik.v3.net.AudioGumMusicRequest
import com.zalrivik.v3.net.DoubanLoginUtil
import com.zalrivik.v3.net.GumCallback
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ChannelIconManager {
    val TAG = "ChannelIconManager"

    /**
     * 缓存封面指纹和上一次封面图片Url的映射
     */
    internal val mPlayerMap: HashMap<String, Player> = HashMap()

    /**
     * A cache hit needs an entry under key that equals playerSrc by Player's equals and has a
     * non-empty play_pic; the picture is then copied into playerSrc and reported synchronously,
     * otherwise the result arrives later from a network callback.
     */
    fun fetchIcon(
        playerSrc: Player,
        playTypeSrc: String,
        playIdentitySrc: String,
        callback: ChannelIconCallback,
        key: String
    ){
        var playIdentity = playIdentitySrc
        val player = mPlayerMap[key]
        if (player != null && player == playerSrc && !TextUtils.isEmpty(player.play_pic)){
            playerSrc.play_pic = player.play_pic
            callback.onSuccess(player.play_pic)
            return
        }

        // Only doubanfm and the six listed types are handled; any other type, including an empty
        // one, fails at once with onFailure(false), the only call that passes false, since every
        // network or lookup failure passes true.
        when (playTypeSrc) {
            "doubanfm"-> {
                fetchDoubanPic(playerSrc, playIdentity, callback, key)
                return
            }
            "vtuner", "vairable",
            "xmly", "tidal",
            "napster", "deezer" -> Unit

            else -> {
                callback.onFailure(false)
                return
            }
        }
        // Radio types become a JSON param with service vtuner or vairable and type internetradio;
        // ximalaya ids are prefixed, so xmly with id 123 becomes ref album:123, service ximalaya,
        // type playlist. Tidal, napster and deezer identities pass through unchanged.
        if(!TextUtils.isEmpty(playTypeSrc) &&
            (playTypeSrc == "vtuner" || playTypeSrc == "vairable")
        ) {
            // Radio
            val serviceName = if (playTypeSrc == "vairable") {
                "vairable"
            } else {
                "vtuner"
            }
            val type = if (playTypeSrc == "vairable") {
                "internetradio"
            } else {
                "internetradio"
            }

            val param = GumPlayableParam(playIdentitySrc, serviceName, type)
            playIdentity = Gson().toJson(param)
        }else if(!TextUtils.isEmpty(playTypeSrc) &&
            (playTypeSrc == "xmly")
        ){
            // XIMALAYA
            val ref = "album:${playIdentitySrc}"
            val param = GumPlayableParam(ref, "ximalaya", "playlist")
            playIdentity = Gson().toJson(param)
        }
        fetchAudiogumPic(playerSrc, playIdentity, callback, key)
    }

    private fun fetchAudiogumPic(playerSrc: Player, play_identity: String, callback: ChannelIconCallback, key:String) {
        // An identity that parses as a GumPlayableParam is resolved in two calls, createPlayable
        // and then getPlayableById on the returned id; when parsing yields null the identity
        // itself is used as a playable id in a single getPlayableById call.
        val gum: GumPlayableParam? = play_identity.parseJson(GumPlayableParam::class.java)
        if (gum != null) {
            val list = SCManager.getInstance().gumServices
            var flag  = false
            // The parsed service must appear in SCManager's gumServices; a null or empty list
            // means no service matches and the request fails with onFailure(true).
            if(null != list && !list.isEmpty()){
                list.forEach {
                    if (it.id == gum.service) {
                        flag = true
                        return@forEach
                    }
                }
            }
            if (flag) {
                val playableCallback: GumCallback<GumPlayable> = object : GumCallback<GumPlayable> {
                    override fun onSuccess(playable: GumPlayable) {
                        AudioGumMusicRequest.getPlayableById(
                            playable.id,
                            object : GumCallback<GumPlayable> {
                                override fun onFailure(code: Int, body: ResponseBody) {
                                    callback.onFailure(true)
                                    GTLog.e(TAG, "onFailure->fetchAudiogumPic code:$code body:$body")
                                }

                                override fun onSuccess(responseObj: GumPlayable) {
                                    val channelIcon = responseObj.channelIcon
                                    // An empty channelIcon counts as failure, so nothing is cached
                                    // and play_pic keeps its previous value.
                                    if (channelIcon.isEmpty()) {
                                        callback.onFailure(true)
                                    } else {
                                        playerSrc.play_pic = channelIcon
                                        // Caching the same Player object that was just updated
                                        // lets the check in fetchIcon return this URL without a
                                        // request when an equal player is asked for again.
                                        mPlayerMap[key] = playerSrc
                                        callback.onSuccess(channelIcon)
                                    }
                                    GTLog.d(TAG, "onSuccess->fetchAudiogumPic channelIcon:$channelIcon")
                                }

                                override fun onTimeout(message: String) {
                                    callback.onFailure(true)
                                    GTLog.e(TAG, "onTimeout->fetchAudiogumPic")
                                }
                            })
                    }

                    override fun onFailure(code: Int, body: ResponseBody) {
                        callback.onFailure(true)
                        GTLog.e(TAG, "onFailure->fetchAudiogumPic code:$code body:$body")
                    }

                    override fun onTimeout(message: String) {
                        callback.onFailure(true)
                        GTLog.e(TAG, "onTimeout->fetchAudiogumPic")
                    }
                }
                AudioGumMusicRequest.createPlayable(
                    gum.service,
                    gum.ref,
                    gum.type,
                    playableCallback
                )
            } else {
                callback.onFailure(true)
                GTLog.d(TAG, "channel is user invalid, channel type: " + gum.service)
            }
        } else {
            AudioGumMusicRequest.getPlayableById(
                play_identity,
                object : GumCallback<GumPlayable> {
                    override fun onFailure(code: Int, body: ResponseBody) {
                        callback.onFailure(true)
                        GTLog.e(TAG, "onFailure->fetchAudiogumPic code:$code body:$body")
                    }

                    override fun onSuccess(playable: GumPlayable) {
                        val channelIcon = playable.channelIcon
                        if (channelIcon.isEmpty()) {
                            callback.onFailure(true)
                        } else {
                            playerSrc.play_pic = channelIcon
                            mPlayerMap[key] = playerSrc
                            callback.onSuccess(channelIcon)
                        }
                        GTLog.v(TAG, "onSuccess->fetchAudiogumPic channelIcon:$channelIcon")
                    }

                    override fun onTimeout(message: String) {
                        callback.onFailure(true)
                        GTLog.e(TAG, "onTimeout->fetchAudiogumPic")
                    }

                })
        }
    }

    private fun fetchDoubanPic(playerSrc: Player, play_identity: String, callback: ChannelIconCallback, key:String) {
        // play_identity is the only caller-dependent argument; the others are fixed values.
        val call = DoubanLoginUtil.getDoubanService().getPlayList(
            "YOUR_DOUBAN_APP_NAME",
            "YOUR_DOUBAN_API_KEY",
            "1",
            "n",
            play_identity,
            "0",
            "s:mobile|y:android|f:603|m:Douban|d:-1081994751|e:google",
            ""
        )

        call.enqueue(object : Callback<DoubanPlayList> {
            override fun onResponse(call: Call<DoubanPlayList?>, response: Response<DoubanPlayList?>) {
                val playlist: DoubanPlayList? = response.body()
                // Only the first song's picture is used, and only if Common.pictureUrlIsRight
                // accepts it; a missing body, an empty song list or a rejected URL all report
                // onFailure(true).
                if (playlist != null && playlist.getSong() != null && playlist.getSong().size > 0) {
                    val url: String = playlist.getFirstSong().getPicture()!!
                    if (Common.pictureUrlIsRight(url)) {
                        playerSrc.play_pic = url
                        mPlayerMap[key] = playerSrc
                        callback.onSuccess(url)
                    } else {
                        callback.onFailure(true)
                    }
                    GTLog.d(TAG, "load douban picture success ->picture_url:$url")
                } else {
                    callback.onFailure(true)
                }
            }

            override fun onFailure(call: Call<DoubanPlayList?>, t: Throwable) {
                callback.onFailure(true)
                GTLog.e(TAG, "load douban picture error: " + t.message)
            }
        })
    }

    /**
     * Removing the entry forces the next fetchIcon for this key to go to the network even for an
     * equal player.
     */
    fun removeCachedPlayer(key: String) {
        mPlayerMap.remove(key)
    }
}
