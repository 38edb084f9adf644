/*
 * Fetches a Kaishu album's name and items through KaishuRemoteContentAccess and passes them to
 * updateChannelInfo. Failures follow the same scheme as the Baidu reader: each one raises the
 * shared try counter and, while tries remain, starts a fresh reader one second later.
 */
package com.zalrivik.v3.channel.ChannelInfoReader;

import android.os.Handler;

import com.zalrivik.v3.channel.kaishu.KaishuRemoteContentAccess;
import com.zalrivik.v3.model.kaishu.KaishuAlbumItemInfoFull;
import com.zalrivik.v3.util.GTLog;

import java.util.HashMap;
import java.util.Map;

public class KaishuReaderThread extends BaseChannelReaderThread{
    private static final String TAG = "[MediaPlayerManager]";
    public static final String PAGE_NO="1";

    public KaishuReaderThread(int channelIndex, String srcDevicid, String srcChannelId) {
        super(channelIndex, srcDevicid, srcChannelId);
        // The thread name joins the tag and device id, for example "[MediaPlayerManager]_dev1".
        setName(TAG+"_"+mDeviceId);
    }

    //this is the main entry to get channel data
    @Override
    protected void searchChannelByChannleId() {
        Map<String,String> querys=new HashMap<>();
        // Only the first page of five items is requested.
        querys.put("page_size","5");
        querys.put("page_no",this.PAGE_NO);
        querys.put("content_id",this.mChannelId);
        KaishuRemoteContentAccess.loadItemFullInfo(querys, new KaishuRemoteContentAccess.KaishuCallback<KaishuAlbumItemInfoFull>() {
            @Override
            public void onSuccess(KaishuAlbumItemInfoFull responsedata) {
                // Unlike the Baidu reader, an album with no content or no items counts as a
                // failure and goes through the retry path.
                if(null != responsedata.getResult().getContent() && null != responsedata.getResult().getContent().getContent_items() && responsedata.getResult().getContent().getContent_items().size()>0){
                    mChannelName=responsedata.getResult().getContent().getContent_name();
                    GTLog.e(TAG,"kaishu::searchChannelByChannleId channel name: "+mChannelName);
                    // Items pass through filteroutEmptyData before they are stored as the song
                    // list.
                    mSongInfo =
                            KaishuRemoteContentAccess.filteroutEmptyData(responsedata.getResult().getContent().getContent_items());
                    updateChannelInfo();
                }else{
                    workAfterfalihappen();
                }
            }

            @Override
            public void onFailure(String failMess) {
                GTLog.e(TAG,"kaishu::searchChannelByChannleId failure: "+failMess);
                workAfterfalihappen();
            }
        });
    }

    @Override
    protected void getPlayDataAfterFail() {
        GTLog.d(TAG,"Kaishu getPlayDataAfterFail enter: "+this.mCurrentFailThreadTried);

        new Handler().postDelayed(new Runnable(){
            public void run() {
                // The new thread carries over the try counter, so the attempt limit spans every
                // reader for this channel.
                BaseChannelReaderThread tmpThread=new KaishuReaderThread(mChannelIndex, mDeviceId, mChannelId);
                tmpThread.updateFaiCounter(mCurrentFailThreadTried);
                tmpThread.start();
            }

        }, 1000);
    }


    private void workAfterfalihappen() {
        // Same limit as the Baidu reader: from a counter of 0, two retries and then
        // updateIfChannelGetFail.
        if(mCurrentFailThreadTried+1< 3){
            mCurrentFailThreadTried++;
            getPlayDataAfterFail();
        }else{
            updateIfChannelGetFail();

        }
    }
}
