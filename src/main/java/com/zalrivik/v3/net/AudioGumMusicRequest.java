/*
 * Issues asynchronous calls to the music backend, one public method per endpoint, and hands each
 * parsed body or error to a GumCallback. It also answers local questions about which music
 * services the signed-in user has bound, using user data held by SCManager. Every request builds
 * its Call through one Retrofit service created lazily from AudioGumRequest.currRetrofit, adds the
 * current sign-in token and enqueues it, so results arrive through the callback after the method
 * has returned. AudioGumRequest.currRetrofit must be set before the first request; until a service
 * exists, every request method returns without doing anything. All requests share two static
 * fields: the cached service and one start time used for latency logs.
 */
package com.zalrivik.v3.net;

import com.google.gson.JsonObject;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.MyMusicType;
import com.zalrivik.v3.model.GumBrowse;
import com.zalrivik.v3.model.GumConfig;
import com.zalrivik.v3.model.GumContent;
import com.zalrivik.v3.model.GumContentResult;
import com.zalrivik.v3.model.GumLinkServiceStatus;
import com.zalrivik.v3.model.GumPlayable;
import com.zalrivik.v3.model.GumPlayableDetail;
import com.zalrivik.v3.model.GumPlayableItems;
import com.zalrivik.v3.model.GumServiceAccount;
import com.zalrivik.v3.model.GumServiceLoginUrl;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.MusicChannel;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Static wrapper around the Retrofit AudioGumMusicService. Every request method follows one
 * pattern. If no service can be built, it returns at once and never calls the callback. If
 * checkResponse does not return 1, the error body goes to showError. A 401 then refreshes the
 * sign-in token and re-issues the same request with the same arguments; a refresh that fails goes
 * to onFailure or onTimeout. Any other code goes to onFailure, and a transport failure goes to
 * onTimeout.
 */
public class AudioGumMusicRequest {
	private static final String TAG = "[AudioGumMusicRequest]";
	/**
	 * One start time serves all requests: each request overwrites it when enqueued, and each
	 * response computes its logged elapsed time from whatever value the field holds at that
	 * moment.
	 */
	private static long mStartTime;

	/**
	 * Service ids as they appear in channel ids and in the user's linked-service list.
	 * getMyMusicTypes switches on the first three to pick a MyMusicType, and createPlayable sends
	 * nothing when the service equals the ximalaya id.
	 */
	public static final String GUM_SERVICE_VAIRABLE = "vairable";
	public static final String GUM_SERVICE_VTUNER = "vtuner";
	public static final String GUM_SERVICE_XIMALAYA = "ximalaya";
	public static final String GUM_SERVICE_TIDAL = "tidal";
	public static final String GUM_SERVICE_DEEZER = "deezer";
	public static final String GUM_SERVICE_NAPSTER = "napster";
	public static final String GUM_SERVICE_SPOTIFY = "spotify";

	public static final String GUM_SERVICE_KAISHU = "kaishu";
	public static final String GUM_SERVICE_BAIDU = "baidu";
	public static final String GUM_SERVICE_DOUBAN = "douban";

	public static final String GUM_SERVICE_COLLECTION = "collection";

	/**
	 * The first two hold the same string as GUM_TYPE_INTERNETRADIO, so a comparison against any of
	 * the three behaves the same.
	 */
	public static final String PLAYABLE_TYPE_VAIRABLE = "internetradio";
	public static final String PLAYABLE_TYPE_VTUNER = "internetradio";
	public static final String PLAYABLE_TYPE_XMLY = "playlist";

	public static final String PLAYABLE_XMLY_REF_PREFIX = "album:";

	/**
	 * Item type names as strings. getContent sends the album, playlist and internetradio values as
	 * literal text rather than through these constants, so renaming a value here does not change
	 * that request.
	 */
	public static final String GUM_TYPE_PLAYLIST = "playlist";
	public static final String GUM_TYPE_ALBUM = "album";
	public static final String GUM_TYPE_SINGLE = "single";
	public static final String GUM_TYPE_SONG = "song";
	public static final String GUM_TYPE_INTERNETRADIO = "internetradio";
	public static final String GUM_TYPE_RADIOPLAYLIST = "radioplaylist";
	public static final String GUM_TYPE_AUDIOBOOK = "audiobook";
	public static final String GUM_TYPE_ITEMLIST = "itemlist";
	public static final String GUM_TYPE_STATIONLIST = "stationlist";
	public static final String GUM_TYPE_DYNAMICPLAYLIST = "dynamicplaylist";
	public static final String GUM_TYPE_CATEGORY = "category";
	public static final String GUM_TYPE_CATEGORYLIST = "categorylist";

	public static final int GUM_MUSIC_SIZE_PERPAGE = 5;

	public static final int GUM_MUSIC_NAPSTER_SIZE_PER_PAGE = 1;

	/**
	 * Built at most once and then reused by every request. Once this is non-null, a later change
	 * to AudioGumRequest.currRetrofit is not picked up.
	 */
	private static AudioGumMusicService serviceProvider = null;
	private static AudioGumMusicService getServiceProvider() {
		GTLog.d(TAG, "AudioGumMusicService devdebug1122 getServiceProvider currRetrofit=" + AudioGumRequest.currRetrofit);
		if (null == serviceProvider) {
			// When Retrofit is not ready, null is returned and nothing is cached, so the next call
			// tries again.
			if (null == AudioGumRequest.currRetrofit) {
				GTLog.e(TAG, "getServiceProvider AudioGumRequest.currRetrofit == null ");
				return null;
			}
			// Retrofit.create returns a proxy that implements the interface, and each interface
			// method builds a new Call, so one instance serves every request.
			serviceProvider = AudioGumRequest.currRetrofit.create(AudioGumMusicService.class);
		}

		return serviceProvider;
	}

	/**
	 * Fetches the backend configuration, sending only the sign-in token. Each request method calls
	 * getServiceProvider twice, once to test it and once to use it; both get the same instance
	 * because the first non-null result is cached.
	 */
	public static void getConfig(final GumCallback<GumConfig> callback) {
		if (getServiceProvider() == null) return;
		// The token is read here, when the Call is built. On a 401 the re-issued request reads it
		// again after the refresh, which is how the new token reaches the server.
		Call<GumConfig> call = getServiceProvider().getConfig(AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		// The method name in the log prefix comes from a fixed stack-frame index, so it depends on
		// how deep this line sits in the call stack. Moving this line into a helper would log a
		// different frame.
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumConfig>() {
			@Override
			public void onResponse(Call<GumConfig> call, Response<GumConfig> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				// Only a checkResponse result of exactly 1 counts as success; the HTTP code alone
				// does not decide which path is taken.
				if (1 != AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						// On 401 the callback hears nothing from this attempt; the result comes
						// only from the re-issued call, or from the refresh when it fails. Each
						// further 401 starts another refresh and another re-issue with the same
						// arguments.
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getConfig(callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						// callback must be non-null. Only the re-issue lambda tests it, while this
						// call, onSuccess and onTimeout use it directly.
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				// Retrofit gives a null body for responses outside 2xx and for 204 or 205, so if
				// checkResponse accepts one of those, onSuccess receives null.
				GumConfig config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumConfig> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				// Throwable.getMessage may return null, so onTimeout can receive null.
				callback.onTimeout(t.getMessage());
			}
		});

	}

	//// 链接音乐服务号的状态
	public static void getLinkedServiceStatus(final GumCallback<Map<String, GumLinkServiceStatus>> callback) {
		// Fetches the link status of each music service as a map parsed straight from the response
		// body. getAudiogumLinkedMusicServiceList below calls this and stores the result.
		if (getServiceProvider() == null) return;
		Call<Map<String, GumLinkServiceStatus>> call = getServiceProvider().checkLinkedServicesStatus(AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<Map<String, GumLinkServiceStatus>>() {
			@Override
			public void onResponse(Call<Map<String, GumLinkServiceStatus>> call, Response<Map<String, GumLinkServiceStatus>> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getLinkedServiceStatus(callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				Map<String, GumLinkServiceStatus> config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<Map<String, GumLinkServiceStatus>> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Browses one level under parent for the given music type, one page at a time: startindex is
	 * the offset and itemsPerPage the page size. type must be non-null because its id is read
	 * before the request is built; the service call takes the id first, then the token, then
	 * parent and paging.
	 */
	public static void getBrowse(final String parent, final MyMusicType type, final int startindex,  final int itemsPerPage, final GumCallback<GumBrowse> callback) {
		if (getServiceProvider() == null) return;
		Call<GumBrowse> call = getServiceProvider().getBrowse(type.getId(), AudioGumRequest.getSigninToken(), parent, startindex, itemsPerPage);
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumBrowse>() {
			@Override
			public void onResponse(Call<GumBrowse> call, Response<GumBrowse> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				// Unlike most methods here, any 5xx goes down the error path even when
				// checkResponse would return 1. A 5xx is never 401, so such a response always ends
				// in onFailure with that code.
				if (response.code() >= 500 || 1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getBrowse(parent, type, startindex, itemsPerPage, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumBrowse config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumBrowse> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Searches for query within one service, asking for at most itemsPerPage results limited to
	 * album, playlist and internetradio, which are fixed here. There is no start index, so this
	 * method can fetch only the first page.
	 */
	public static void getContent(final String query, final int itemsPerPage, final String service, final GumCallback<GumContent> callback) {
		if (getServiceProvider() == null) return;
		Call<GumContent> call = getServiceProvider().getContent(query, itemsPerPage, "album", "playlist", "internetradio", service, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumContent>() {
			@Override
			public void onResponse(Call<GumContent> call, Response<GumContent> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getContent(query, itemsPerPage, service, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumContent config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumContent> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Paged search for one content type within one service; the result type differs from
	 * getContent's.
	 */
	public static void getContentByType(final String type, final String service, final String query, final int startIndex, final int itemsPerPage, final GumCallback<GumContentResult> callback) {
		if (getServiceProvider() == null) return;
		// The interface method takes itemsPerPage before startIndex, the reverse of this method's
		// parameters. Both are int, so a swap compiles silently. Example:
		// getContentByType("album", s, q, 20, 10, cb) asks for 10 items starting at offset 20.
		Call<GumContentResult> call = getServiceProvider().getContentByType(type, service, query, itemsPerPage, startIndex, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumContentResult>() {
			@Override
			public void onResponse(Call<GumContentResult> call, Response<GumContentResult> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getContentByType(type, service, query, startIndex, itemsPerPage, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumContentResult config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumContentResult> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Asks the backend to create a playable from a service, a reference within that service and a
	 * type, and returns its description.
	 */
	public static void createPlayable(final String service, final String ref, final String type, final GumCallback<GumPlayable> callback) {
		if (getServiceProvider() == null) return;
		Map<String, Object> args = new HashMap<>();
		Map<String, Object> parameters = new HashMap<>();
		// For the ximalaya service the method stops here: no request is sent and callback is never
		// called. service must be non-null, because equals is called on it.
		if (service.equals(GUM_SERVICE_XIMALAYA)) {
			return;
		}
		parameters.put("service", service);
		parameters.put("ref", ref);
		parameters.put("type", type);
		// The request body nests the three values under one key, {"parameters": {"service", "ref",
		// "type"}}. createPlayableForSpeaker uses the same shape plus a deviceid.
		args.put("parameters", parameters);

		GTLog.d(TAG,"createPlayable args: " + args.toString() );
		Call<GumPlayable> call = getServiceProvider().createPlayable(args, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumPlayable>() {
			@Override
			public void onResponse(Call<GumPlayable> call, Response<GumPlayable> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				// Same 5xx rule as getBrowse: a 5xx goes to onFailure whatever checkResponse says.
				if (response.code() >= 500 || 1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								createPlayable(service, ref, type, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumPlayable config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumPlayable> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Uses the same endpoint as createPlayable, with deviceid added at the top level of the body
	 * beside parameters. It has neither the ximalaya early return nor the forced 5xx failure: a
	 * ximalaya request is sent, and the outcome of a 5xx depends only on checkResponse.
	 */
	public static void createPlayableForSpeaker(final String service, final String ref, final String type, final String deviceid, final GumCallback<GumPlayable> callback) {
		if (getServiceProvider() == null) return;
		Map<String, Object> args = new HashMap<>();
		Map<String, Object> parameters = new HashMap<>();
		parameters.put("service", service);
		parameters.put("ref", ref);
		parameters.put("type", type);
		args.put("parameters", parameters);
		args.put("deviceid", deviceid);
		Call<GumPlayable> call = getServiceProvider().createPlayable(args, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumPlayable>() {
			@Override
			public void onResponse(Call<GumPlayable> call, Response<GumPlayable> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								createPlayableForSpeaker(service, ref, type, deviceid, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumPlayable config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumPlayable> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Fetches details for the playable with this id without sending any paging values; the
	 * overload below sends an explicit start index and count.
	 */
	public static void getPlayable(final String id, final GumCallback<GumPlayableDetail> callback) {
		if (getServiceProvider() == null) return;
		Call<GumPlayableDetail> call = getServiceProvider().getPlayable(id, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumPlayableDetail>() {
			@Override
			public void onResponse(Call<GumPlayableDetail> call, Response<GumPlayableDetail> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getPlayable(id, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumPlayableDetail config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumPlayableDetail> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Paged form of getPlayable: startindex is the offset of the first item and count the number
	 * of items wanted. On a 401 it re-issues itself with the same page, not the unpaged overload.
	 */
	public static void getPlayable(final String id, final int startindex, final int count, final GumCallback<GumPlayableDetail> callback) {
		if (getServiceProvider() == null) return;
		Call<GumPlayableDetail> call = getServiceProvider().getPlayable(id, startindex, count, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumPlayableDetail>() {
			@Override
			public void onResponse(Call<GumPlayableDetail> call, Response<GumPlayableDetail> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getPlayable(id, startindex, count, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumPlayableDetail config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumPlayableDetail> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Fetches the item list of a playable by id, with no paging parameters.
	 */
	public static void getPlayableItems(final String id, final GumCallback<GumPlayableItems> callback) {
		if (getServiceProvider() == null) return;
		Call<GumPlayableItems> call = getServiceProvider().getPlayableItems(id, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumPlayableItems>() {
			@Override
			public void onResponse(Call<GumPlayableItems> call, Response<GumPlayableItems> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getPlayableItems(id, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumPlayableItems config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumPlayableItems> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Asks the backend for the login URL of the named service. The parsed body is handed to the
	 * callback as is; nothing here opens or follows it.
	 */
	public static void getServiceLoginUrl(final String service, final GumCallback<GumServiceLoginUrl> callback) {
		if (getServiceProvider() == null) return;
		Call<GumServiceLoginUrl> call = getServiceProvider().getServiceLoginUrl(service, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumServiceLoginUrl>() {
			@Override
			public void onResponse(Call<GumServiceLoginUrl> call, Response<GumServiceLoginUrl> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getServiceLoginUrl(service, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumServiceLoginUrl config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumServiceLoginUrl> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Sends tokenCode for the named service and receives the resulting account. Two tokens travel:
	 * the sign-in token as the second argument and tokenCode as the third. The 401 retry refreshes
	 * only the sign-in token and resends the same tokenCode.
	 */
	public static void putServiceToken(final String service, final String tokenCode, final GumCallback<GumServiceAccount> callback) {
		if (getServiceProvider() == null) return;
		Call<GumServiceAccount> call = getServiceProvider().putServiceToken(service, AudioGumRequest.getSigninToken(), tokenCode);
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumServiceAccount>() {
			@Override
			public void onResponse(Call<GumServiceAccount> call, Response<GumServiceAccount> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								putServiceToken(service, tokenCode, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumServiceAccount config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumServiceAccount> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Asks the backend whether a service is bound and passes the raw JsonObject on without reading
	 * any field. isMusicBound below answers a similar question from local data, without a request.
	 */
	public static void checkServiceBound(final String service, final GumCallback<JsonObject> callback) {
		if (getServiceProvider() == null) return;
		Call<JsonObject> call = getServiceProvider().checkServiceBound(service, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								checkServiceBound(service, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				JsonObject config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Asks the backend to unbind the service. Nothing here updates the user data held by
	 * SCManager, so isMusicBound and getBoundMusicServices report the old list until that data
	 * changes.
	 */
	public static void unbindService(final String service, final GumCallback<JsonObject> callback) {
		if (getServiceProvider() == null) return;
		Call<JsonObject> call = getServiceProvider().unbindService(service, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<JsonObject>() {
			@Override
			public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								unbindService(service, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				JsonObject config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<JsonObject> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * Fetches a playable by id as GumPlayable, the same type createPlayable returns, whereas
	 * getPlayable returns the detailed form.
	 */
	public static void getPlayableById(final String id, final GumCallback<GumPlayable> callback) {
		if (getServiceProvider() == null) return;
		Call<GumPlayable> call = getServiceProvider().getPlayableById(id, AudioGumRequest.getSigninToken());
		mStartTime = GTLog.getCurrentNanoTime();
		String funcName = "Gum::" + Thread.currentThread().getStackTrace()[2].getMethodName() + " ";
		call.enqueue(new Callback<GumPlayable>() {
			@Override
			public void onResponse(Call<GumPlayable> call, Response<GumPlayable> response) {
				GTLog.e(TAG, funcName + "response: " + response.isSuccessful() + " ;code: " + response.code());
				if (1 !=  AudioGumRequest.checkResponse(response.code(), response.errorBody())) {
					AudioGumRequest.showError(response.errorBody());
					if (response.code() == 401) {
						AudioGumRequest.refreshTokenAndRecall(() -> {
							if (null != callback) {
								getPlayableById(id, callback);
							}
						}, callback);
					} else {
						GTLog.e(TAG, funcName + "fail time: " + GTLog.caculateTimeDiffByNow(mStartTime));
						callback.onFailure(response.code(), response.errorBody());
					}
					return;
				}
				GumPlayable config = response.body();
				GTLog.e(TAG, funcName + "time: " + GTLog.caculateTimeDiffByNow(mStartTime));
				callback.onSuccess(config);
			}
			@Override
			public void onFailure(Call<GumPlayable> call, Throwable t) {
				GTLog.e(TAG, funcName + "failure: " + t.getMessage());
				callback.onTimeout(t.getMessage());
			}
		});
	}

	/**
	 * @brief 音乐服务是否绑定
	 * @param service
	 * @return true:已绑定  false：未绑定
	 */
	public static boolean isMusicBound(String service) {
		// Three ids count as bound without looking at user data: the literal "xmly", vtuner and
		// vairable. "xmly" differs from the ximalaya id constant, so GUM_SERVICE_XIMALAYA goes on
		// to the list check. service must be non-null.
		boolean isVairable = service.equals("xmly");
		isVairable = isVairable||service.equals(GUM_SERVICE_VTUNER);
		isVairable = isVairable||service.equals(GUM_SERVICE_VAIRABLE);
		isVairable = isVairable||service.equals(GUM_SERVICE_VAIRABLE);
		if(isVairable){
			return true;
		}
		// Any other service is bound only if its id is in the user's linked-services list.
		// Example: isMusicBound("tidal") is true when that list is ["tidal"], and false when no
		// user data is stored, because the list is then empty.
		List<String> linkedMusicList = getBoundMusicServices();
		if (linkedMusicList != null && linkedMusicList.contains(service)) return true;
		return false;
	}

	/**
	 * @brief 获取已绑定的音乐服务列表
	 * @return 已绑定的音乐服务 List string
	 */
	public static List<String> getBoundMusicServices() {
		// Reads the user from SCManager on each call, so the answer follows the latest stored
		// user. The result is never null: with no user or no linked list, a new empty list is
		// returned; otherwise the list from getLinkedservices is returned itself, with no new list
		// built here.
		GumUser gumUser = SCManager.getInstance().getUserData() ;
		List<String> musicList = new ArrayList<>();
		if (gumUser != null) {
			List<String> linkedMusicList  = gumUser.getLinkedservices();
			if (linkedMusicList != null) {
				musicList =linkedMusicList;
			}
		}
		return musicList;
	}

	/**
	 *
	 * @param musicChannels 支持的音乐服务
	 * @param isFilterSignin  是否过滤登录
	 * @return 根据list返回音乐服务VFL对应的服务
	 */
	public static ArrayList<MyMusicType> getMyMusicTypes(List<MusicChannel> musicChannels, boolean isFilterSignin) {
		// Builds the MyMusicType list in channel order. Only vairable, vtuner and ximalaya map to
		// a type; deezer, napster and tidal are dropped quietly, and any other id is dropped with
		// a debug log. A null channel list gives an empty result, apart from the Spotify step
		// below.
		ArrayList<MyMusicType> result = new ArrayList<>();
		MyMusicType musicType = null;
		if (musicChannels != null) {
			for (MusicChannel musicChannel : musicChannels) {
				// getId must not return null, because a switch on a null String throws
				// NullPointerException.
				String sId = musicChannel.getId();
				// Reset for each channel, so a dropped channel does not reuse the type of the
				// channel before it.
				musicType = null;
				switch (sId) {
					case GUM_SERVICE_VAIRABLE:
						musicType = MyMusicType.VAIRABLE;
						break;
					case GUM_SERVICE_VTUNER:
						musicType = MyMusicType.VTUNER;
						break;
					case GUM_SERVICE_XIMALAYA:
						musicType = MyMusicType.XIMALAYA;
						break;
					case GUM_SERVICE_DEEZER:
					case GUM_SERVICE_NAPSTER:
					case GUM_SERVICE_TIDAL:
						break;
					default:
						GTLog.d(TAG, "AudioGumMusicRequest.getConfig " + musicChannel.toString());
						break;
				}

				if (musicType != null) {
					// With filtering, a mapped channel is kept only if its capabilities contain
					// "signin". Example: [vtuner with signin, ximalaya without] gives [VTUNER]
					// when filtering and [VTUNER, XIMALAYA] when not. Ids are not de-duplicated,
					// so a repeated channel adds its type twice.
					if (isFilterSignin) {
						//capabilities
						if (musicChannel.getCapabilities() != null && musicChannel.getCapabilities().contains("signin"))
							result.add(musicType);
					} else
						result.add(musicType);
				}
			}
		}
		// SPOTIFY is added last, only when not filtering and Util.isNcn() is true, whether or not
		// any channel is spotify. In the example above, the unfiltered result becomes [VTUNER,
		// XIMALAYA, SPOTIFY].
		if (!isFilterSignin && Util.isNcn()) {
			result.add(MyMusicType.SPOTIFY);
		}
		return result;
	}

	/**
	 * Refreshes the link statuses held by SCManager. It returns at once, and the map is stored
	 * later when the request succeeds, including after a 401 retry.
	 */
	public  static  void getAudiogumLinkedMusicServiceList() {
		AudioGumMusicRequest.getLinkedServiceStatus(new GumCallback<Map<String, GumLinkServiceStatus>>() {
			@Override
			public void onSuccess(Map<String, GumLinkServiceStatus> result) {
				// The body is stored as received. It may be null if checkResponse accepted a
				// response with no body.
				SCManager.getInstance().setGumLinkedServicesStatus(result);
			}

			// Failures and timeouts are ignored, so the statuses stored earlier stay in place and
			// nothing reports the error.
			@Override
			public void onFailure(int code, ResponseBody errorBody) {
			}

			@Override
			public void onTimeout(String message) {
			}
		});
	}
}
