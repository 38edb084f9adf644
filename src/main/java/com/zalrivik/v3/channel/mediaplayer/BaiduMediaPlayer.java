/*
 * Plays songs from one of four remote list kinds, chosen by the channel type string, by fetching
 * pages of song entries and resolving each entry's song id to a playable link for the inherited
 * player. initMediaplayer either resumes inside a list the caller passes or requests a page.
 * loadNextPageList sends a signed page request, merges the new entries into mCurrentData without
 * duplicate song ids, advances the page number and calls playNext. playNext and playPref move
 * mCurrentIndex, and each move takes its link from a static cache or from the async lookup in
 * searSongById. Previous and next availability is posted on the event bus after each move or
 * change in paging state.
 */
package com.zalrivik.v3.channel.mediaplayer;

import android.text.TextUtils;

import com.baidu.music.oauth.OAuthHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.BTPlayControlPreNextEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.baidu.BaiduArtistList;
import com.zalrivik.v3.model.baidu.BaiduBillListInfo;
import com.zalrivik.v3.model.baidu.BaiduGedanList;
import com.zalrivik.v3.model.baidu.BaiduRadioList;
import com.zalrivik.v3.model.baidu.BaiduSongSum;
import com.zalrivik.v3.net.BaiduService;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaiduMediaPlayer extends BaseMediaPlayer {

    private static final String TAG="[MediaPlayerManager]";

    /**
     * Sent as page_size on every list request; pages are counted from mInitPageNumber, not from
     * this size.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Sent as the bit parameter of the song lookup, so it is part of the signed parameter set.
     */
    private static final String BIT = "128";

    private static BaiduMediaPlayer mInstance=null;
    /**
     * Rebuilt on every getInstance call; all list and song requests go through it.
     */
    private static BaiduService mBaiduServiceProvider;

    /**
     * Static, so it belongs to whichever channel was last initialised; the list request, the entry
     * class cast in updateCurrSongId and the signing keys all branch on it.
     */
    private static String channelType;

    /**
     * Song id to lookup result, filled only by successful lookups. It is static and cleared in
     * clearData, so entries last only for the current channel.
     */
    private static Map<String, BaiduSongSum> mCachedSongInfo=new HashMap<>();
    /**
     * Song id of the entry at mCurrentIndex, set only by updateCurrSongId; lookup responses for
     * other ids are cached but not played.
     */
    private String mSongid;
    /**
     * Raw list whose elements all share the entry class selected by channelType; it is either the
     * caller's list or the first fetched page, and later pages are appended to it.
     */
    private List mCurrentData;

    /**
     * Returns the single shared instance, but each call builds a new Retrofit client and service
     * and refreshes mContext, which the token lookup in request building needs.
     */
    public static BaiduMediaPlayer getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new BaiduMediaPlayer();
        }

        {
            // The Gson converter lets responses be parsed straight into the model classes or into
            // a JsonObject.
            Retrofit currRetrofit = new Retrofit.Builder()
                    .baseUrl("https://openapi.baidu.com")//配置请求主地址
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            mBaiduServiceProvider = currRetrofit.create(BaiduService.class);

            if (mBaiduServiceProvider == null)
            {
                mBaiduServiceProvider = currRetrofit.create(BaiduService.class);
            }
        }

        mContext = ZalrivikApplication.getContext();

        return mInstance;
    }

    /**
     * Resets all per-channel state through clearData before taking the new channel, so cached
     * links and paging from a previous channel never carry over. srcChannelExt must not be null,
     * and its mSongId field holds the saved list position, which becomes mCurrentIndex.
     */
    @Override
    public void initMediaplayer(Channel srcChannelId, Object srcData, ChannelInfoBt srcChannelExt) {
        GTLog.d(TAG, "\nBaiduMediaPlayer->initMediaplayer() enter");

        clearData();
        initMediaplayer();

        mCurrentChannel = srcChannelId;
        mCurrentChannelExt = srcChannelExt;
        // Must be set before updateCurrSongId or loadNextPageList, both of which branch on it.
        channelType = mCurrentChannelExt.channel_type;
        mCurrentIndex=srcChannelExt.mSongId;

        GTLog.d(TAG, "gum::AudiogumMediaPlayer->initMediaplayer() mCurrSongTrack: " + mCurrSongTrack);

        // A caller-supplied list counts as page 1, and clearData has already set mInitPageNumber
        // to 2, so the next fetch asks for page 2. The saved index must lie inside this list for
        // the cast in updateCurrSongId.
        if (srcData != null && srcData instanceof List)
        {
            mCurrentData = (List) srcData;
            GTLog.d(TAG, "BaiduMediaPlayer->initMediaplayer() size: " + mCurrentData.size());
            updateCurrSongId();

            // An entry without a song id is not played; the next page is requested instead.
            if (!TextUtils.isEmpty(mSongid))
            {
                getSongLinkForPlay();
            }
            else
            {
                GTLog.d(TAG, "BaiduMediaPlayer->initMediaplayer()no channle data");
                loadNextPageList();
            }

            // Previous is reported false here whatever the restored index is.
            EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), false, getNextStatus()));
        }
        else
        {
            GTLog.d(TAG, "BaiduMediaPlayer->initMediaplayer()no list data by now");
            // With no list, the first page is requested. Example: a saved index of 60 becomes 59;
            // page 1 brings 50 entries, playNext finds 60 < 50 false and requests page 2, and
            // after that merge it moves to 60 and plays it.
            mInitPageNumber = 1;
            // playNext steps into the merged page, so start one before the saved position.
            mCurrentIndex--;
            loadNextPageList();
        }
    }

    /**
     * Same source also needs the very same list object, compared by reference, so an equal but
     * newly built list causes reinitialisation.
     */
    @Override
    public boolean isSameChannelSource(String srcChannelId, Object srcData, ChannelInfoBt srcChannelExt){

        return super.isSameChannelSource(srcChannelId, srcData, srcChannelExt) && srcData == mCurrentData;
    }

    /**
     * Inside the held list it advances one entry, resets the player and resolves the link. At the
     * end it either reports no next, once paging has ended, or requests another page, whose
     * callback calls this method again to step into the merged entries.
     */
    @Override
    public void playNext() {
        if (mCurrentData == null)
        {
            GTLog.d(TAG, "BaiduMediaPlayer->playNext() no list held");
            return;
        }
        GTLog.d(TAG, "BaiduMediaPlayer->playNext() current size: " + mCurrentData.size());
        if ((mCurrentIndex+1) < mCurrentData.size())
        {
            mCurrentIndex++;
            GTLog.d(TAG, "BaiduMediaPlayer->playNext() called index: " + mCurrentIndex);
            updateCurrSongId();
            resetMediaplayer();
            getSongLinkForPlay();

            EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), getPrevStatus(), getNextStatus()));
        }
        else
        {
            // Set only by updateNoNextStatus and cleared only by clearData.
            if (mMaXReached)
            {
                GTLog.d(TAG, "BaiduMediaPlayer->no data for for reach max");
                EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), getPrevStatus(), false));
            }
            else
            {
                GTLog.d(TAG, "BaiduMediaPlayer->playNext() get next page list");
                loadNextPageList();
            }
        }
    }

    /**
     * Moves back only within the held list and never requests earlier pages; at index 0 it just
     * posts that previous is unavailable.
     */
    @Override
    public void playPref()
    {
        if ((mCurrentIndex-1)>=0)
        {
            mCurrentIndex--;
            updateCurrSongId();
            resetMediaplayer();
            getSongLinkForPlay();

            GTLog.d(TAG, "BaiduMediaPlayer->playPref() is called for: " + mCurrentIndex);
            EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), getPrevStatus(), getNextStatus()));
        }
        else
        {
            GTLog.d(TAG, "BaiduMediaPlayer->playPref(): no previous song");
            EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), false, getNextStatus()));
        }
    }

    /**
     * True only when mCurrentIndex > 0; the index of -1 held while the first page is pending gives
     * false.
     */
    private boolean getPrevStatus()
    {
        boolean preStaus;
        if (mCurrentIndex>0)
            preStaus = true;
        else
            preStaus = false;

        return preStaus;
    }

    /**
     * Next counts as available when a later entry is already held or when paging has not ended.
     * Example: size 50 and index 49 fail the first test, so the result is true until a fetch marks
     * the end.
     */
    private boolean getNextStatus()
    {
        boolean nextStatus;
        if (mCurrentData!=null && mCurrentData.size()>0 && (mCurrentIndex+1)<mCurrentData.size())
            nextStatus = true;
        else if (!mMaXReached)
            nextStatus = true;
        else
            nextStatus = false;

        return nextStatus;
    }

    @Override
    public boolean isHasNext() {
        return getNextStatus();
    }

    @Override
    public boolean isHasPrev() {
        return getPrevStatus();
    }

    /**
     * Adds a previous/next broadcast after the base class refreshes the UI.
     */
    @Override
    public void updateUiWithPlayInfo() {
        super.updateUiWithPlayInfo();
        EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), getPrevStatus(), getNextStatus()));
    }

    /**
     * Read only from the cache, so it gives an empty string until the lookup for the current song
     * id has succeeded.
     */
    @Override
    public String getCurrSongTitle() {
        String retTitle="";
        BaiduSongSum retSongSum = mCachedSongInfo.get(mSongid);

        if (null != retSongSum)
        {
            retTitle = retSongSum.getSonginfo().getTitle();
        }

        return retTitle;
    }

    /**
     * Builds the request parameters, signs them through getSongSign and sends the lookup
     * asynchronously. The callback caches any usable result under the id the server returns, and
     * plays it only if that id still equals mSongid.
     */
    private void searSongById()
    {
        GTLog.d(TAG, "\nBaiduMediaPlayer searSongById() enter: " + mSongid);
        HashMap<String,String> params = new HashMap<>();
        params.put("songid",mSongid);
        params.put("bit",BIT);
        params.put("timestamp", Util.getTimeStamp());
        // The session key comes from the stored client-credentials token for mContext, so
        // getInstance must already have set mContext.
        params.put("session_key",OAuthHelper.getToken(mContext,"public_client_credentials_token").getSessionKey());

        String strSign = getSongSign(params);

        // The values are read back from the same map that was signed, so the sent timestamp and
        // key match the signature.
        Call<BaiduSongSum> call = mBaiduServiceProvider.getSongInfo(params.get("timestamp"), mSongid,strSign,params.get("session_key"),params.get("bit"));
        call.enqueue(new Callback<BaiduSongSum>() {
            @Override
            public void onResponse(Call<BaiduSongSum> call, Response<BaiduSongSum> response) {
                BaiduSongSum regSongInfo = response.body();

                // Only the body, the song URL object and the file link are checked before the
                // result is cached.
                if (regSongInfo != null && regSongInfo.getSongurl() != null && regSongInfo.getSongurl().getUrl().getFile_link()!= null)
                {
                    mCachedSongInfo.put(regSongInfo.getSonginfo().getSong_id(), regSongInfo);
                    String songWeblick = regSongInfo.getSongurl().getUrl().getFile_link();

                    GTLog.d(TAG, "BaiduMediaPlayer:searSongById()baidu get song link is: " + songWeblick + " ;song id:" + regSongInfo.getSonginfo().getSong_id());
                    // Example: the user skips from song A to B before A's response arrives. A's id
                    // differs from mSongid, so A is cached for a later visit, nothing plays, and
                    // no failure is reported, because a failure is reported only for the current
                    // id.
                    if (!TextUtils.isEmpty(songWeblick) && mSongid.equals(regSongInfo.getSonginfo().getSong_id()))
                    {
                        prepareMediaplayer(mCachedSongInfo.get(mSongid).getSongurl().getUrl().getFile_link());
                    }
                    else
                    {
                        GTLog.d(TAG, "BaiduMediaPlayer:searSongById()current songid: " + regSongInfo.getSonginfo().getSong_id());
                        // An empty link for the song still selected counts as a playback failure.
                        if (mSongid.equals(regSongInfo.getSonginfo().getSong_id()))
                            playMediaFailUpdate();
                    }

                }
                else
                {
                    GTLog.e(TAG, "\nBaiduMediaPlayer:searSongById()->failure() happen in onResponse");
                    // A missing body or link is reported as a failure whichever song was
                    // requested.
                    playMediaFailUpdate();
                }
            }

            // A network failure is reported like a playback failure; the song is not retried
            // automatically.
            @Override
            public void onFailure(Call<BaiduSongSum> call, Throwable t) {
                GTLog.e(TAG, "\nBaiduMediaPlayer:searSongById()->failure() happen: " + t.getMessage());
                playMediaFailUpdate();
            }
        });
    }


    /**
     * Signs every entry present in the caller's map, then stores the signature under sign in that
     * same map, so sign itself is never part of the signed input. The built query string is used
     * only for logging.
     */
    private String getSongSign(HashMap srcMap)
    {
        String regSign = null;

        regSign = Util.getSignature(srcMap);
        srcMap.put("sign",regSign);

        GTLog.d(TAG, "BaiduMediaPlayer song:\n" +"https://openapi.baidu.com/rest/2.0/music/song/getInfos?" + Util.buildParamsString(srcMap));

        return regSign;
    }

    /**
     * Casts the element at mCurrentIndex to the entry class for channelType and reads its song id.
     * Any type other than the first three is treated as a radio entry. The index must lie in
     * 0..size-1.
     */
    private void updateCurrSongId()
    {
        if (channelType.equals("baidu_bill")) {
            mSongid = ((BaiduBillListInfo) mCurrentData.get(mCurrentIndex)).getSong_id();
        } else if (channelType.equals("baidu_artist")) {
            mSongid = ((BaiduArtistList.BaiduArtistListInfo) mCurrentData.get(mCurrentIndex)).getSong_id();
        } else if (channelType.equals("baidu_gedan")) {
            mSongid = ((BaiduGedanList.BaiduGedanListContentInfoDetail) mCurrentData.get(mCurrentIndex)).getSong_id();
        } else {
            mSongid = ((BaiduRadioList.BaiduRadioListSongInfoDetail) mCurrentData.get(mCurrentIndex)).getSongid();
        }
    }

    /**
     * A cache hit prepares the player at once with no request; a miss starts an async lookup,
     * which prepares the player when its response arrives.
     */
    private void getSongLinkForPlay()
    {
        if (mCachedSongInfo.get(mSongid) != null)
        {
            prepareMediaplayer(mCachedSongInfo.get(mSongid).getSongurl().getUrl().getFile_link());
        }
        else
        {
            searSongById();
        }
    }


    /**
     * Requests page mInitPageNumber of the current channel. The page number grows only after a
     * non-empty page is merged, so a failed or empty request leaves it unchanged. Each success
     * callback merges first, then increments the page and then calls playNext, which relies on
     * mCurrentIndex sitting just before the first new entry.
     */
    private void loadNextPageList()
    {
        GTLog.d(TAG, "\nBaiduMediaPlayer loadNextPageList() enter for idendity: " + mCurrentChannel.channel_identity);
        HashMap<String,String> params = new HashMap<>();
        params.put("page_no",String.valueOf(mInitPageNumber));
        params.put("page_size",String.valueOf(PAGE_SIZE));
        params.put("timestamp",Util.getTimeStamp());
        params.put("session_key",OAuthHelper.getToken(mContext,"public_client_credentials_token").getSessionKey());

        // Adds the channel-specific id key and the signature to params, so it has to run before
        // any branch reads strSign.
        String strSign = getListSign(params);
        if (channelType.equals("baidu_bill"))
        {
            Call<JsonObject> call = mBaiduServiceProvider.getBillList(params.get("timestamp"), mCurrentChannel.channel_identity, strSign, params.get("session_key"), params.get("page_size"), params.get("page_no"));

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    JsonObject billJason = response.body();
                    // The page is nested under a key built from "billboard" plus the channel
                    // identity.
                    if (billJason != null && billJason.has("billboard" + mCurrentChannel.channel_identity))
                    {
                        JsonObject tmpJasonHeader = billJason.getAsJsonObject("billboard" + mCurrentChannel.channel_identity);

                        if (tmpJasonHeader != null && tmpJasonHeader.has("song_list"))
                        {
                            // The body is a generic JsonObject, so song_list is turned into typed
                            // entries here with a TypeToken.
                            Gson gson =new Gson();
                            try
                            {
                                JsonElement member = tmpJasonHeader.get("song_list");
                                // A JSON null song_list is treated as the end of paging.
                                if (member.isJsonNull() == false)
                                {
                                    List<BaiduBillListInfo> billInfoList = gson.fromJson(member.getAsJsonArray(), new TypeToken<List<BaiduBillListInfo>>() {}.getType());
                                    if (billInfoList != null && billInfoList.size() > 0)
                                    {
                                        // If every entry was already held, updateListForBill has
                                        // already ended paging, so the following playNext at index
                                        // 49 of 50 finds 50 < 50 false and only posts that next is
                                        // unavailable.
                                        updateListForBill(billInfoList);
                                        GTLog.d(TAG, "\nBaiduMediaPlayer->loadNextPageList(): " + billInfoList.size());
                                        mInitPageNumber++;
                                        playNext();
                                    }
                                    else
                                    {
                                        GTLog.d(TAG, "\nBaiduMediaPlayer->bangdan: list empty");
                                        updateNoNextStatus();
                                    }
                                }
                                else
                                {
                                    GTLog.d(TAG, "\nBaiduMediaPlayer->bangdan: null array");
                                    updateNoNextStatus();
                                }
                            }
                            catch (JsonSyntaxException e)
                            {
                                GTLog.d(TAG, "\nBaiduMediaPlayer->bangdan: exception: " + e.getMessage());
                                updateNoNextStatus();
                            }
                        }
                        else
                        {
                            GTLog.e(TAG, "\nBaiduMediaPlayer->loadNextPageList() bangdan no more data");
                            updateNoNextStatus();
                        }
                    }
                }

                // A failed page request is reported as a playback failure and leaves mMaXReached
                // false, so a later next asks for the same page again.
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    GTLog.e(TAG, "BaiduMediaPlayer->onFailure() called for:" + t.getMessage());
                    playMediaFailUpdate();
                }
            });
        }
        else if (channelType.equals("baidu_artist"))
        {
            Call<BaiduArtistList> call = mBaiduServiceProvider.getArtistList(params.get("timestamp"), mCurrentChannel.channel_identity, strSign, params.get("session_key"), params.get("page_size"), params.get("page_no"));

            call.enqueue(new Callback<BaiduArtistList>() {
                // A null body or an empty songlist ends paging; otherwise the page is merged,
                // counted and stepped into as for the other types.
                @Override
                public void onResponse(Call<BaiduArtistList> call, Response<BaiduArtistList> response) {

                    BaiduArtistList artistList = response.body();
                    if (artistList != null && artistList.getSonglist() != null && artistList.getSonglist().size() > 0)
                    {
                        List <BaiduArtistList.BaiduArtistListInfo> artistInfoList = artistList.getSonglist();
                        GTLog.d(TAG, "\nBaiduMediaPlayer->loadNextPageList(): " + artistInfoList.size());
                        updateListForArtist(artistInfoList);
                        mInitPageNumber++;
                        playNext();
                    }
                    else
                    {
                        updateNoNextStatus();
                        GTLog.e(TAG, "\nBaiduMediaPlayer->loadNextPageList() artist no more data");
                    }
                }

                @Override
                public void onFailure(Call<BaiduArtistList> call, Throwable t) {
                    GTLog.e(TAG, "BaiduMediaPlayer->onFailure() called");
                    playMediaFailUpdate();
                }
            });
        }
        else if (channelType.equals("baidu_gedan"))
        {
            Call<BaiduGedanList> call = mBaiduServiceProvider.getGerdanList(params.get("timestamp"), mCurrentChannel.channel_identity, strSign, params.get("session_key"), params.get("page_size"), params.get("page_no"));

            call.enqueue(new Callback<BaiduGedanList>() {
                // Entries sit under result and then content; a missing level or an empty list ends
                // paging.
                @Override
                public void onResponse(Call<BaiduGedanList> call, Response<BaiduGedanList> response) {

                    BaiduGedanList gedanList = response.body();
                    if (gedanList != null && gedanList.getResult() != null && gedanList.getResult().getContent() != null && gedanList.getResult().getContent().size()>0)
                    {
                        List<BaiduGedanList.BaiduGedanListContentInfoDetail> gedanInfoList = gedanList.getResult().getContent();
                        GTLog.d(TAG, "\nBaiduMediaPlayer->loadNextPageList(): " + gedanInfoList.size());
                        updateListForGedan(gedanInfoList);
                        mInitPageNumber++;
                        playNext();
                    }
                    else
                    {
                        updateNoNextStatus();
                        GTLog.e(TAG, "\nBaiduMediaPlayer->loadNextPageList() gedan no more data");
                    }
                }

                @Override
                public void onFailure(Call<BaiduGedanList> call, Throwable t) {
                    GTLog.e(TAG, "BaiduMediaPlayer->onFailure() called for:" + channelType);
                    playMediaFailUpdate();
                }
            });
        }
        else if (channelType.equals("baidu_radio"))
        {
            Call<BaiduRadioList> call = mBaiduServiceProvider.getRaidioList(params.get("timestamp"), mCurrentChannel.channel_identity, strSign, params.get("session_key"), params.get("page_size"), params.get("page_no"));

            call.enqueue(new Callback<BaiduRadioList>() {
                // Entries sit under channelinfo and then songlist; a missing level or an empty
                // list ends paging.
                @Override
                public void onResponse(Call<BaiduRadioList> call, Response<BaiduRadioList> response) {

                    BaiduRadioList radioList = response.body();
                    if (radioList != null && radioList.getChannelinfo() != null && radioList.getChannelinfo().getSonglist()!=null && radioList.getChannelinfo().getSonglist().size()>0)
                    {
                         List<BaiduRadioList.BaiduRadioListSongInfoDetail> radioInfoList = radioList.getChannelinfo().getSonglist();
                        GTLog.d(TAG, "\nBaiduMediaPlayer->loadNextPageList(): " + radioInfoList.size());
                        updateListForRadio(radioInfoList);
                        mInitPageNumber++;
                        playNext();
                    }
                    else
                    {
                        updateNoNextStatus();
                        GTLog.e(TAG, "\nBaiduMediaPlayer->loadNextPageList() radio no more data");
                    }
                 }

                @Override
                public void onFailure(Call<BaiduRadioList> call, Throwable t) {
                    GTLog.e(TAG, "BaiduMediaPlayer->onFailure() called for:" + channelType);

                    playMediaFailUpdate();
                }
            });
        }
    }

    /**
     * Adds the id parameter for the channel type (type, artistid, listid or channelid), signs all
     * current parameters and stores the result under sign. preLink is used only in the log; for
     * any other type no id is added and preLink stays empty.
     */
    private String getListSign(HashMap srcMap)
    {
        String regSign = null;
        String preLink = "";

        if (channelType.equals("baidu_bill"))
        {
            srcMap.put("type",mCurrentChannel.channel_identity);
            preLink = "https://openapi.baidu.com/rest/2.0/music/billboard/billlist?";

        }
        else if (channelType.equals("baidu_artist"))
        {
            srcMap.put("artistid",mCurrentChannel.channel_identity);
            preLink = "https://openapi.baidu.com/rest/2.0/music/artist/songlist?";
        }
        else if (channelType.equals("baidu_gedan"))
        {
            srcMap.put("listid",mCurrentChannel.channel_identity);
            preLink = "https://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanInfo?";
        }
        else if (channelType.equals("baidu_radio"))
        {
            srcMap.put("channelid",mCurrentChannel.channel_identity);
            preLink = "https://openapi.baidu.com/rest/2.0/music/radio/songlist?";
        }

        regSign = Util.getSignature(srcMap);
        srcMap.put("sign",regSign);

        GTLog.d(TAG, "BaiduMediaPlayer para\n: " + preLink + Util.buildParamsString(srcMap));
        return regSign;
    }

    /**
     * With entries already held, appends only page entries whose song id is not yet in the held
     * list; entries of the same page are not compared with each other. Example: held ids 1 and 2
     * with a page of 2 and 3 add only 3. If nothing is new, paging ends. With a null or empty held
     * list, a non-empty page becomes the held list itself.
     */
    private void updateListForBill(List <BaiduBillListInfo> srcList)
    {
        if (mCurrentData != null && mCurrentData.size() != 0)
        {
            // The unchecked cast holds because channelType stays fixed for the lifetime of the
            // held list.
            List <BaiduBillListInfo> tmpDestList = (List <BaiduBillListInfo>)mCurrentData;
            String srcSonId;
            boolean bIsFound = false;
            List <BaiduBillListInfo> newSrcList = null;
            for (BaiduBillListInfo srcItem:srcList)
            {
                srcSonId = srcItem.getSong_id();
                bIsFound = false;
                for (BaiduBillListInfo destItem:tmpDestList)
                {
                    if ((destItem.getSong_id().equals(srcSonId)))
                    {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound)
                {
                    if (newSrcList == null)
                        newSrcList = new ArrayList<>();

                    newSrcList.add(srcItem);
                }
            }

            if (newSrcList != null && newSrcList.size() > 0)
                mCurrentData.addAll(newSrcList);
            else
            {
                GTLog.d(TAG, "\nBaiduMediaPlayer->bill disable next now");

                updateNoNextStatus();
            }
        }
        else
        {
            if (srcList!=null && srcList.size()>0)
                mCurrentData = srcList;
        }
    }

    /**
     * Same merge as the bill case, applied to artist entries and their song ids.
     */
    private void updateListForArtist(List <BaiduArtistList.BaiduArtistListInfo> srcList)
    {
        if (mCurrentData != null && mCurrentData.size() != 0)
        {
            List <BaiduArtistList.BaiduArtistListInfo> tmpDestList = (List <BaiduArtistList.BaiduArtistListInfo>)mCurrentData;
            String srcSonId;
            boolean bIsFound = false;
            List <BaiduArtistList.BaiduArtistListInfo> newSrcList = null;
            for (BaiduArtistList.BaiduArtistListInfo srcItem:srcList)
            {
                srcSonId = srcItem.getSong_id();
                bIsFound = false;
                for (BaiduArtistList.BaiduArtistListInfo destItem:tmpDestList)
                {
                    if ((destItem.getSong_id().equals(srcSonId)))
                    {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound)
                {
                    if (newSrcList == null)
                        newSrcList = new ArrayList<>();

                    newSrcList.add(srcItem);
                }
            }

            if (newSrcList != null && newSrcList.size() > 0)
                mCurrentData.addAll(newSrcList);
            else
            {
                GTLog.d(TAG, "\nBaiduMediaPlayer->artist disable next now");

                updateNoNextStatus();
            }
        }
        else
        {
            if (srcList!=null && srcList.size()>0)
                mCurrentData = srcList;
        }
    }

    /**
     * Same merge as the bill case, applied to gedan content entries.
     */
    private void updateListForGedan(List <BaiduGedanList.BaiduGedanListContentInfoDetail> srcList)
    {
        if (mCurrentData != null && mCurrentData.size() != 0)
        {
            List <BaiduGedanList.BaiduGedanListContentInfoDetail> tmpDestList = (List <BaiduGedanList.BaiduGedanListContentInfoDetail>)mCurrentData;
            String srcSonId;
            boolean bIsFound = false;
            List <BaiduGedanList.BaiduGedanListContentInfoDetail> newSrcList = null;
            for (BaiduGedanList.BaiduGedanListContentInfoDetail srcItem:srcList)
            {
                srcSonId = srcItem.getSong_id();
                bIsFound = false;
                for (BaiduGedanList.BaiduGedanListContentInfoDetail destItem:tmpDestList)
                {
                    if ((destItem.getSong_id().equals(srcSonId)))
                    {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound)
                {
                    if (newSrcList == null)
                        newSrcList = new ArrayList<>();

                    newSrcList.add(srcItem);
                }
            }

            if (newSrcList != null && newSrcList.size() > 0)
                mCurrentData.addAll(newSrcList);
            else
            {
                GTLog.d(TAG, "\nBaiduMediaPlayer->gedan disable next now");

                updateNoNextStatus();
            }
        }
        else
        {
            if (srcList!=null && srcList.size()>0)
                mCurrentData = srcList;
        }
    }

    /**
     * Same merge as the bill case, applied to radio entries, whose ids come from getSongid.
     */
    private void updateListForRadio(List <BaiduRadioList.BaiduRadioListSongInfoDetail> srcList)
    {
        if (mCurrentData != null && mCurrentData.size() != 0)
        {
            List <BaiduRadioList.BaiduRadioListSongInfoDetail> tmpDestList = (List <BaiduRadioList.BaiduRadioListSongInfoDetail>)mCurrentData;
            String srcSonId;
            boolean bIsFound = false;
            List <BaiduRadioList.BaiduRadioListSongInfoDetail> newSrcList = null;
            for (BaiduRadioList.BaiduRadioListSongInfoDetail srcItem:srcList)
            {
                srcSonId = srcItem.getSongid();
                bIsFound = false;
                for (BaiduRadioList.BaiduRadioListSongInfoDetail destItem:tmpDestList)
                {
                    if ((destItem.getSongid().equals(srcSonId)))
                    {
                        bIsFound = true;
                        break;
                    }
                }

                if (!bIsFound)
                {
                    if (newSrcList == null)
                        newSrcList = new ArrayList<>();

                    newSrcList.add(srcItem);
                }
            }

            if (newSrcList != null && newSrcList.size() > 0)
                mCurrentData.addAll(newSrcList);
            else
            {
                GTLog.d(TAG, "\nBaiduMediaPlayer->radio disable next now");

                updateNoNextStatus();
            }
        }
        else
        {
            if (srcList!=null && srcList.size()>0)
                mCurrentData = srcList;
        }
    }

    /**
     * Marks paging as finished; from then on getNextStatus is true only while later held entries
     * remain, until clearData resets the flag.
     */
    private void updateNoNextStatus()
    {
        mMaXReached = true;
        EventBus.getDefault().post(new BTPlayControlPreNextEvent(MediaPlayerManager.getInstance().getDeviceId(), getPrevStatus(), false));
    }

    /**
     * Restores the state for a new channel. The page number 2 assumes a caller-supplied list is
     * page 1; initMediaplayer lowers it to 1 when no list is given. The song link cache is emptied
     * as well.
     */
    @Override
    protected void clearData(){

        super.clearData();

        mSongid = null;

        mCurrentData = null;

        mMaXReached = false;
        mInitPageNumber = 2;

        mCachedSongInfo.clear();
    }

    /**
     * Writes the current position into the channel extension and stores it locally under the
     * device id, so a later initMediaplayer can resume there; nothing happens without an
     * extension.
     */
    public void saveChannelInfo()
    {
        if (mCurrentChannelExt != null)
        {
            // A negative index, held while the first page is pending, is not written.
            if(mCurrentIndex>=0)
            {
                mCurrentChannelExt.mSongId = mCurrentIndex;
            }

            GTLog.d(TAG, "gum::BaiduMediaPlayer->saveChannelInfo() mCurrentChannelExt: " + mCurrentChannelExt);
            FavoriteChannelUtil.updateChannelToLocal(MediaPlayerManager.getInstance().getDeviceId(), mCurrentChannelExt);
        }
    }
}
