/*
 * Builds one shared Retrofit service for the remote story API and sends signed GET requests for
 * album and album-item listings, reporting each result through KaishuCallback. Each load method
 * gets headers from SignUtil.createHeaderInfo using the method, the host from
 * KaishuStoryConstant.getKaishuNetHost() and the request path. It then passes the same query map
 * and those headers to the service call and enqueues it, so results arrive later through
 * callbacks. filteroutEmptyData is a separate helper that callers apply to returned item lists
 * before using them.
 */
package com.zalrivik.v3.channel.kaishu;

import android.text.TextUtils;

import com.alibaba.cloudapi.sdk.SignUtil;
import com.google.gson.Gson;
import com.zalrivik.v3.model.kaishu.KaishuAlbumInfoFull;
import com.zalrivik.v3.model.kaishu.KaishuAlbumItemInfoFull;
import com.zalrivik.v3.model.kaishu.KasishuAlbumItemContentDetail;
import com.zalrivik.v3.net.KaishuService;
import com.zalrivik.v3.util.GTLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KaishuRemoteContentAccess {
    private static final String TAG = "[MediaPlayerManager]";
    /**
     * onSuccess receives the parsed body. onFailure receives either the throwable's message, which
     * can be null, or the HTTP reason phrase passed through String.valueOf, which turns null into
     * "null".
     */
    public interface  KaishuCallback<T> {
        void onSuccess(T responsedata);
        void onFailure(String failMess);
    }


     /**
      * Created on the first getKaishuService() call and reused by every request afterwards.
      */
     private static KaishuService gKaishuMusicService;
     /**
      * The first call builds Retrofit against KAISH_PRODUCT_PATH with a Gson converter so bodies
      * parse straight into the model classes. Later calls return the cached service.
      */
     public static KaishuService getKaishuService() {
        if (gKaishuMusicService == null) {
            String client_path = KaishuStoryConstant.KAISH_PRODUCT_PATH;
            Retrofit retrofitForKaishu = new Retrofit.Builder()
                    .baseUrl(client_path)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            gKaishuMusicService = retrofitForKaishu.create(KaishuService.class);
            if (gKaishuMusicService == null) {
                gKaishuMusicService = retrofitForKaishu.create(KaishuService.class);
            }
        }
        return gKaishuMusicService;
    }

    /**
     * Returns a new list of only those items whose audio URL, name and id are all non-empty, in
     * their original order. srcList must not be null and is left unchanged. For example, three
     * items where one has an empty audio URL give a list of two.
     */
    public static List<KasishuAlbumItemContentDetail> filteroutEmptyData(List<KasishuAlbumItemContentDetail> srcList) {
        List<KasishuAlbumItemContentDetail> retListData = new ArrayList<>();
        for (KasishuAlbumItemContentDetail item : srcList) {
            if (TextUtils.isEmpty(item.getItem_audio_url())) {
                continue;
            }
            if (TextUtils.isEmpty(item.getItem_name())) {
                continue;
            }
            if (TextUtils.isEmpty(item.getItem_id())) {
                continue;
            }
            retListData.add(item);
        }
        return retListData;
    }

    public static void loadAlbumFullInfo(Map<String, String> querys,
                                         final KaishuCallback<KaishuAlbumInfoFull> callback) {

        String method = "GET";
        String path = KaishuStoryConstant.KAISH_ALBUMLIST_PATH;

        // The same query map is both signed here and sent as the URL query on the next line, so
        // the signature and the request describe the same parameters.
        Map<String, String> headers = SignUtil.createHeaderInfo(method, KaishuStoryConstant.getKaishuNetHost(), path, querys);
        Call<KaishuAlbumInfoFull> call = getKaishuService().getKaishuAlbumList(querys, headers);

        call.enqueue(new Callback<KaishuAlbumInfoFull>() {
            @Override
            public void onFailure(Call<KaishuAlbumInfoFull> call, Throwable t) {
                GTLog.e(TAG, "kaishu::loadAlbumFullInfo->onFailure(): " + t.getMessage());
                callback.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<KaishuAlbumInfoFull> call, Response<KaishuAlbumInfoFull> response) {
                boolean success = response.isSuccessful();
                GTLog.e(TAG, "kaishu::loadAlbumFullInfo onResponse(): " + success + " ;code is: " + response.code());
                KaishuAlbumInfoFull body = response.body();
                // Success needs all four checks: an HTTP 2xx status, a parsed body, errcode 0 and
                // a non-null result. For example, HTTP 200 with errcode 3 goes to onFailure
                // carrying the HTTP message, such as "OK", not the errcode.
                if (success && body != null  && body.getErrcode() == 0 && body.getResult() != null) {
                    GTLog.d(TAG, "kaishu::loadAlbumFullInfo src data: " + String.valueOf(querys));
                    printJasonStr(body);
                    callback.onSuccess(body);
                } else {
                    // Only this branch checks callback for null.
                    if (callback != null) {
                        callback.onFailure(String.valueOf(response.message()));
                    }

                }
            }
        });
    }

    /**
     * Follows the same flow as loadAlbumFullInfo, but uses the item-list path and the item-list
     * response type.
     */
    public static void loadItemFullInfo(Map<String, String> querys,
                                         final KaishuCallback<KaishuAlbumItemInfoFull> callback) {

        String method = "GET";
        String path = KaishuStoryConstant.KAISH_ALBUMLIST_ITEM_PATH;

        Map<String, String> headers = SignUtil.createHeaderInfo(method, KaishuStoryConstant.getKaishuNetHost(), path, querys);
        Call<KaishuAlbumItemInfoFull> call = getKaishuService().getKaishuAlbumItemsList(querys, headers);

        call.enqueue(new Callback<KaishuAlbumItemInfoFull>() {
            @Override
            public void onFailure(Call<KaishuAlbumItemInfoFull> call, Throwable t) {
                GTLog.e(TAG, "kaishu::loadItemFullInfo->onFailure(): " + t.getMessage());
                callback.onFailure(t.getMessage());
            }

            @Override
            public void onResponse(Call<KaishuAlbumItemInfoFull> call, Response<KaishuAlbumItemInfoFull> response) {
                boolean success = response.isSuccessful();
                GTLog.e(TAG, "kaishu::loadItemFullInfo onResponse(): " + success + " ;code is: " + response.code());
                KaishuAlbumItemInfoFull body = response.body();
                if (success && body != null  && body.getErrcode() == 0  && body.getResult() != null) {
                    GTLog.d(TAG, "kaishu::loadItemFullInfo src data: " + String.valueOf(querys));
                    printJasonStr(body);
                    callback.onSuccess(body);
                } else {
                    if (callback != null) {
                        callback.onFailure(String.valueOf(response.message()));
                    }
                }
            }
        });
    }

    /**
     * Serializes the whole body to JSON with a new Gson on each call, only for the debug log.
     */
    private static void printJasonStr(Object src) {
        Gson gson = new Gson();
        String s = gson.toJson(src);
        GTLog.d(TAG, "kaishu::printJasonStr jason is:\n" + s);
    }
}
