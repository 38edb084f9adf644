/*
 * Fetches one Baidu music channel's display name and song list for a speaker device, on a reader
 * thread derived from BaseChannelReaderThread. The constructor looks up the channel type in the
 * device's stored favourite-channel data. searchChannelByChannleId then picks one of four signed
 * REST requests by that type, and all instances share one lazily built Retrofit service. Bill
 * channels need two calls in order, the song list first and then the catalog for the name, while
 * artist, gedan and radio responses carry the name themselves. Completed responses end in
 * updateChannelInfo; failed calls go to workAfterfalihappen, which starts a fresh reader one
 * second later until the try counter runs out.
 */
package com.zalrivik.v3.channel.ChannelInfoReader;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.music.oauth.OAuthHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.model.ChannelInfoForTryBt;
import com.zalrivik.v3.model.baidu.BaiduArtistList;
import com.zalrivik.v3.model.baidu.BaiduBillCatalogListContainer;
import com.zalrivik.v3.model.baidu.BaiduBillListInfo;
import com.zalrivik.v3.model.baidu.BaiduGedanList;
import com.zalrivik.v3.model.baidu.BaiduRadioList;
import com.zalrivik.v3.net.BaiduService;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.FavoriteChannelUtil;
import com.zalrivik.v3.util.GTLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * Reads the name and song list of a Baidu channel (bill, artist, gedan or radio).
 * <p>
 * The bill list response is read in the following form:
 * inputJson :{
 * "billboard<channelId>":{
 * "song_list": [
 * { ... },
 * { ... }
 * ]
 * }
 * }
 */
public class BaiduReaderThread extends BaseChannelReaderThread {
    private static final String TAG = "[MediaPlayerManager]";
    /**
     * Keys into the bill list response: the songs sit under "song_list" inside the object whose
     * key is "billboard" plus the channel id.
     */
    public static final String BILLBOAR_SONGLIST="song_list";
    public static final String BILLBOAR_PREFIX="billboard";
    /**
     * Every list request asks for page 1 with up to 50 songs, and both values are sent as strings.
     */
    public static final String PAGE_SIZE="50";
    public static final String PAGE_NO="1";
    /**
     * Static, so every reader uses the single service built by the first constructor call; it is
     * set together with mRetrofit.
     */
    private static BaiduService mBaiduServiceProvider=null;
    private static Retrofit mRetrofit=null;
    /**
     * Compared against baidu_bill, baidu_artist, baidu_gedan and baidu_radio; any other value
     * matches no request branch. It stays null when the device has no stored channel data.
     */
    private String channelType;

    public BaiduReaderThread(int channelIndex, String srcDevicid, String srcChannelId) {
        super(channelIndex, srcDevicid, srcChannelId);

        // Built only on the first construction in the process; later readers reuse the static
        // Retrofit and service.
        if(null==mRetrofit){
            //Construct a retrofit embedding the serve's base url
            mRetrofit=new Retrofit.Builder()
                    .baseUrl("https://openapi.baidu.com")
                    .addConverterFactory(GsonConverterFactory.create())   //include the gson
                    .build();
            //crate a service provider interface for baidu
            mBaiduServiceProvider=mRetrofit.create(BaiduService.class);
            if(null== mBaiduServiceProvider)
                mBaiduServiceProvider=mRetrofit.create(BaiduService.class);
                }

        // The type must be known before the search starts, because both the request choice and
        // getListSign branch on it.
        updateChannleType();
        GTLog.d(TAG,"\nbaiduReader BaiduReaderThread() enter: "+channelIndex+" ;type:"+channelType);

    }

    @Override
    protected void searchChannelByChannleId(){
        GTLog.d(TAG,"\nbaiduReader searchChannelByChannleId() enter: "+this.mChannelId);
        // An unknown type reports failure directly, without going through workAfterfalihappen, so
        // no retry is made.
        if (null == this.channelType) {
            GTLog.e(TAG,"\nbaiduReader: channel type unknown");
            updateIfChannelGetFail();
            return;
        }
        HashMap<String,String> params=new HashMap<>();
        params.put("page_no", String.valueOf(PAGE_NO));
        params.put("page_size",String.valueOf(PAGE_SIZE));
        params.put("timestamp",Util.getTimeStamp());
        // The session key comes from the stored public client credentials token; it is signed and
        // also sent as a query value.
        params.put("session_key", OAuthHelper.getToken(mContext,"public_client_credentials_token").getSessionKey());
        // getListSign also writes the channel's id parameter and the sign itself into params, so
        // the signature covers page, timestamp, session key and id.
        String strSign=getListSign(params);

        if (this.channelType.equals("baidu_bill")) {
            // Only the bill call is read as a raw JsonObject, because the song list sits under a
            // key built from the channel id.
            Call<JsonObject> call=mBaiduServiceProvider.getBillList(params.get("timestamp"),this.mChannelId,strSign,params.get("session_key"),params.get("page_size"),params.get("page_no"));
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Whatever this body holds, the handler ends by requesting the catalog for the
                    // channel name; only onFailure takes the retry path.
                    JsonObject billJason=response.body();
                    // For channel id "5" the songs are looked up under "billboard5"; a missing key
                    // only logs and is not treated as a failure.
                    if(null != billJason && billJason.has(BaiduReaderThread.BILLBOAR_PREFIX+mChannelId)){
                        JsonObject tmpOBject=billJason.getAsJsonObject(BaiduReaderThread.BILLBOAR_PREFIX+mChannelId);
                        if(null != tmpOBject && tmpOBject.has(BaiduReaderThread.BILLBOAR_SONGLIST)){
                            Gson gson=new Gson();
                            try {
                                JsonElement member=tmpOBject.get(BaiduReaderThread.BILLBOAR_SONGLIST);
                                // A JSON null song_list leaves mSongInfo as it was.
                                if(!member.isJsonNull()){
                                    final List<BaiduBillListInfo> billInfoList=gson.fromJson(member.getAsJsonArray(),new TypeToken<List<BaiduBillListInfo>>(){}.getType());
                                    mSongInfo=billInfoList;
                                    GTLog.d(TAG,"baiduReader:bangdan size: "+billInfoList.size());
                                } else{
                                    GTLog.d(TAG,"baiduReader:bangdan no data");
                                }
                            } catch (JsonSyntaxException e) {
                                // A malformed song list is logged and swallowed, so the catalog
                                // lookup still runs.
                                e.printStackTrace();
                            }
                        }
                    }else{
                        GTLog.e(TAG,"\nbaiduReader:bangdan->no data ");
                    }
                    //here to get the bang dan name
                    getBillCatalogList();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    GTLog.e(TAG,"\nbaiduReader:bangdan->onFailure() happen in bangdang list get: "+t.getMessage());
                    // A failed bill list call uses one try and may start a whole new reader.
                    workAfterfalihappen();
                }
            });

        }
        else if (channelType.equals("baidu_artist")) {
            //artist
            Call<BaiduArtistList> call=mBaiduServiceProvider.getArtistList(params.get("timestamp"),this.mChannelId,strSign,params.get("session_key"),params.get("page_size"),params.get("page_no"));
            call.enqueue(new Callback<BaiduArtistList>() {
                @Override
                public void onResponse(Call<BaiduArtistList> call, Response<BaiduArtistList> response) {
                    BaiduArtistList artistList=response.body();
                    // An empty or missing song list leaves name and songs untouched, but the
                    // result is still reported through updateChannelInfo.
                    if(null != artistList && null!=artistList.getSonglist() && artistList.getSonglist().size()>0){
                        List<BaiduArtistList.BaiduArtistListInfo> artistInfoList=artistList.getSonglist();
                        // The artist name is taken from the author field of the first song.
                        mChannelName=artistInfoList.get(0).getAuthor();
                        mSongInfo = artistInfoList;
                        GTLog.d(TAG,"baiduReader:artister is: "+mChannelName+" ;size: "+artistInfoList.size());
                    }else{
                        GTLog.e(TAG,"\nbaiduReader:artist->no data ");
                    }
                    updateChannelInfo();
                }

                @Override
                public void onFailure(Call<BaiduArtistList> call, Throwable t) {
                    GTLog.e(TAG,"\nbaiduReader:artist->onFailure() happen in artister list get: "+t.getMessage());
                    workAfterfalihappen();
                }
            });
        }
        else if (channelType.equals("baidu_gedan")) {
            Call<BaiduGedanList> call=mBaiduServiceProvider.getGerdanList(params.get("timestamp"),this.mChannelId,strSign,params.get("session_key"),params.get("page_size"),params.get("page_no"));
            call.enqueue(new Callback<BaiduGedanList>() {
                @Override
                public void onResponse(Call<BaiduGedanList> call, Response<BaiduGedanList> response) {
                    BaiduGedanList gedanList=response.body();
                    if(null != gedanList && null!=gedanList.getResult()){
                        // The title is kept even when the playlist content turns out empty.
                        mChannelName=gedanList.getResult().getTitle();
                        if(null != gedanList.getResult().getContent()  && gedanList.getResult().getContent().size()>0){
                            List<BaiduGedanList.BaiduGedanListContentInfoDetail> getdanInfoList=gedanList.getResult().getContent();
                            mSongInfo = getdanInfoList;
                            GTLog.d(TAG,"baiduReader:gedan is: "+mChannelName+" ;size: "+getdanInfoList.size());
                        }else {
                            GTLog.e(TAG,"\nbaiduReader:gedan->no data");
                        }
                    }
                    updateChannelInfo();
                }

                @Override
                public void onFailure(Call<BaiduGedanList> call, Throwable t) {
                    GTLog.e(TAG,"\nbaiduReader:gedan->onFailure() happen in gedan list get: "+t.getMessage());
                    workAfterfalihappen();
                }
            });
        }
        else if (channelType.equals("baidu_radio")) {
            //radio
            Call<BaiduRadioList> call=mBaiduServiceProvider.getRaidioList(params.get("timestamp"),String.valueOf(this.mChannelId),strSign,params.get("session_key"),params.get("page_size"),params.get("page_no"));
            call.enqueue(new Callback<BaiduRadioList>() {
                @Override
                public void onResponse(Call<BaiduRadioList> call, Response<BaiduRadioList> response) {
                    BaiduRadioList radioList=response.body();
                    if(null != radioList && null!=radioList.getChannelinfo()){
                        // The channel name comes from channelinfo and is kept even if its song
                        // list is empty.
                        mChannelName = radioList.getChannelinfo().getChannel();
                        if(null != radioList.getChannelinfo().getSonglist()  && radioList.getChannelinfo().getSonglist().size()>0){
                            List<BaiduRadioList.BaiduRadioListSongInfoDetail> radioInfoList=radioList.getChannelinfo().getSonglist();
                            mSongInfo = radioInfoList;
                            GTLog.d(TAG,"baiduReader: radio get name is: "+mChannelName+" ;size: "+radioInfoList.size());
                        }else {
                            GTLog.e(TAG,"\nbaiduReader:radio->no data ");
                        }
                    }
                    updateChannelInfo();
                }

                @Override
                public void onFailure(Call<BaiduRadioList> call, Throwable t) {
                    GTLog.e(TAG,"\nbaiduReader:radio->onFailure() happen in gedan list get: "+t.getMessage());
                    workAfterfalihappen();
                }
            });
        }
    }

    /**
     * Second step for bill channels: fetches the whole bill catalog, takes the name of the entry
     * whose bill_id equals mChannelId, then reports the result through updateChannelInfo.
     */
    protected void getBillCatalogList(){
        GTLog.d(TAG,"\nbaiduReader getBillCatalogList() enter");
        HashMap<String,String> params=new HashMap<>();
        params.put("timestamp",Util.getTimeStamp());
        params.put("session_key", OAuthHelper.getToken(mContext,"public_client_credentials_token").getSessionKey());
        // Only timestamp and session key are signed here, because this request carries no page or
        // id fields.
        String strSign=getCatalogSign(params);

        Call<BaiduBillCatalogListContainer> call=mBaiduServiceProvider.getBillCatalogInfo(params.get("timestamp"),strSign,params.get("session_key"));
        call.enqueue(new Callback<BaiduBillCatalogListContainer>() {
            @Override
            public void onResponse(Call<BaiduBillCatalogListContainer> call, Response<BaiduBillCatalogListContainer> response) {
                BaiduBillCatalogListContainer catalogList=response.body();
                if(null!=catalogList && null!=catalogList.getBill_list() && catalogList.getBill_list().size()>0){
                    List<BaiduBillCatalogListContainer.BaiduBillCatalogList> billCatalog=catalogList.getBill_list();
                    GTLog.d(TAG,"baiduReader:getBillCatalogList()baidu cataloglist size: "+billCatalog.size());
                    for(final BaiduBillCatalogListContainer.BaiduBillCatalogList cuItem : billCatalog){
                        // The first matching entry wins.
                        if(cuItem.getBill_id().equals(mChannelId)){
                            mChannelName = cuItem.getName();
                            break;
                        }
                    }
                    // With no match, for example when id "5" is absent from the catalog, the id
                    // itself becomes the name "5"; isEmpty covers both null and empty.
                    if (TextUtils.isEmpty(mChannelName)){
                        mChannelName = mChannelId;
                    }
                }else {
                    GTLog.e(TAG,"\nbaiduReader:getBillCatalogList()-> no data");
                }
                updateChannelInfo();
            }

            @Override
            public void onFailure(Call<BaiduBillCatalogListContainer> call, Throwable t) {
                GTLog.e(TAG,"\nbaiduReader:getBillCatalogList()->onFailure() happen: "+t.getMessage());
                // A failed catalog call goes through the same retry path, so the new reader
                // fetches the song list again as well.
                workAfterfalihappen();
            }
        });
    }

    @Override
    protected void getPlayDataAfterFail() {
        GTLog.d(TAG,"baiduReader getPlayDataAfterFail enter: "+this.mCurrentFailThreadTried);

        // Handler() binds to the calling thread's looper. Here that is the thread Retrofit
        // delivers callbacks on, which on Android is the main thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                // A new reader is built because a Java thread can be started only once. Its
                // constructor reads the channel type again, and it inherits the try counter so the
                // limit spans all attempts.
                BaseChannelReaderThread tmpThread=new BaiduReaderThread(mChannelIndex, mDeviceId, mChannelId);
                tmpThread.updateFaiCounter(mCurrentFailThreadTried);
                tmpThread.start();
            }

        }, 1000);
    }
    /*
    signature
     */
    private String getListSign(HashMap srcMap){
        // Changes the caller's map: adds the type-specific id key (type, artistid, listid or
        // channelid) and then sign. preLink is used only for the log line.
        String preLink ="";
        if (channelType.equals("baidu_bill")){
            srcMap.put("type", String.valueOf(mChannelId));
            preLink = "https://openapi.baidu.com/rest/2.0/music/billboard/billlist?";
        }else if (channelType.equals("baidu_artist")){
            srcMap.put("artistid",String.valueOf(mChannelId));
            preLink = "https://openapi.baidu.com/rest/2.0/music/artist/songlist?";
        }else if (channelType.equals("baidu_gedan")){
            srcMap.put("listid",String.valueOf(mChannelId));
            preLink = "https://openapi.baidu.com/rest/2.0/music/officialdiy/getGeDanInfo?";
        }else if (channelType.equals("baidu_radio")){
            srcMap.put("channelid",String.valueOf(mChannelId));
            preLink = "https://openapi.baidu.com/rest/2.0/music/radio/songlist?";
        }
        // The signature is computed before sign is added, so it covers only the request fields.
        String regSign= Util.getSignature(srcMap);
        srcMap.put("sign",regSign);
        // the session key is left out of the log
        HashMap logMap = new HashMap(srcMap);
        logMap.remove("session_key");
        GTLog.d(TAG,"baiduReader para:\n"+preLink+Util.buildParamsString(logMap));
        return regSign;
    }

    /*
    signature for the catalog request
    */
    private String getCatalogSign(HashMap srcMap){
        // Like getListSign but with no id field: the sign is computed first and then stored in the
        // caller's map.
        String retSign = Util.getSignature(srcMap);
        srcMap.put("sign", retSign);
        // the session key is left out of the log
        HashMap logMap = new HashMap(srcMap);
        logMap.remove("session_key");
        GTLog.d(TAG, "baiduReader para:\n"+"https://openapi.baidu.com/rest/2.0/music/billboard/catalog?"+ Util.buildParamsString(logMap));
        return retSign;
    }

    /**
     * Reads the type only for devices whose protocol is PR_BT or PR_USB and that have stored
     * channel data; any other device leaves channelType null.
     */
    private void updateChannleType() {
        ChannelInfoForDevice retChannelInfoForDevice = null;
        AbstractSpeakerDevice mDevice = DeviceManager.getInstance().getDevice(mDeviceId);
        if (mDevice != null) {
            if (mDevice.getProtocol() == AbstractSpeakerDevice.PR_BT
                    || mDevice.getProtocol() == AbstractSpeakerDevice.PR_USB) {
                retChannelInfoForDevice = FavoriteChannelUtil.getChannelExt(mDeviceId);
            }

            if (retChannelInfoForDevice != null) {
                // Index -1 selects the trial channel slot instead of the index-keyed channel map.
                if (-1 == mChannelIndex) {
                    ChannelInfoForTryBt tmpChannelData = retChannelInfoForDevice.getTryChannelData();
                    channelType = tmpChannelData.channel_type;
                } else {
                    Map<Integer, ChannelInfoBt> retMap = retChannelInfoForDevice.getBtChannelMapInfo();
                    if(null != retMap){
                        channelType = retMap.get(mChannelIndex).channel_type;
                    }
                }
            }
        }
    }

    // retries up to three times in total before reporting the failure
    private void workAfterfalihappen() {
        // With a counter starting at 0, values 0 and 1 pass and schedule a retry, while 2 fails
        // the check. A chain of readers therefore makes at most three attempts before
        // updateIfChannelGetFail.
        if(mCurrentFailThreadTried+1< 3){
            mCurrentFailThreadTried++;
            getPlayDataAfterFail();
        }else{
            updateIfChannelGetFail();
        }
    }
}
