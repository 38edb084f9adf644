/*
 * Keeps each speaker's five favorite channels in step across the live device object, a JSON file
 * on local storage and the cloud user config. getChannel tries sources in order: the saved entry
 * for this serial number and current user, the cloud user config, the regional default (cached
 * from the file, else fetched from the cloud), and finally app-embedded defaults. Each accepted
 * list goes through exchangeChannelData, which completes the channel list and the one-based button
 * map from each other, applies them to the device and its per-device extra data, and can start
 * playlist reader threads. saveChannelToLocal then rewrites the file on a background thread,
 * storing a code of 0 after a successful upload and 1 otherwise.
 */
package com.zalrivik.v3.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PreChannelGetEvent;
import com.zalrivik.v3.channel.ChannelInfoReader.AudiogumReaderThread;
import com.zalrivik.v3.channel.ChannelInfoReader.DoubanReaderThread;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.Channel;
import com.zalrivik.v3.model.ChannelInfoBt;
import com.zalrivik.v3.model.ChannelInfoForDevice;
import com.zalrivik.v3.model.GumInvalidChannelContain;
import com.zalrivik.v3.model.InvalidChannelBean;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Player;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteChannelUtil {
	public static final String TAG = "FavoriteChannelUtil";
	/**
	 * Channel lists from the file, the cloud or the embedded JSON are accepted only at exactly
	 * this size; button maps use keys 1 through this value.
	 */
	private static final int FAVORITE_CHANNEL_SIZE = 5;
	/**
	 * Per-device channel lists keyed by device key; only the add, remove and get methods near the
	 * end of the class touch this map.
	 */
	private static HashMap<String, List<Channel>> mChannelList = new HashMap<String, List<Channel>>();
	/**
	 * Per-device extra data: button map, playlist load states and playlists; a lookup miss in
	 * getChannelExt does not insert an entry here.
	 */
	private static HashMap<String, ChannelInfoForDevice> mChannelExtMap = new HashMap<String, ChannelInfoForDevice>();
	/**
	 * Stays null until setGumInvalidChannelContain is called; while it is null, isChannelValid
	 * reports every channel as valid.
	 */
	private static GumInvalidChannelContain gGumInvalidChannelContain;
	/**
	 * Starts as an empty list, and setValidDoubanChannels replaces null with a new empty list, so
	 * the getter does not return null.
	 */
	private static List<Channel> validDoubanChannels = new ArrayList<>();

	/**
	 * Returns without doing anything when the user is not signed in, the device is not found or it
	 * has no serial number. A saved entry matches only when both its key equals the serial number
	 * and its user id equals the current user.
	 */
	public static void getChannel(final String deviceKey) {
		if (!AudioGumRequest.isSignin()) return;
		LSSDPNode lssdpNode = (LSSDPNode)DeviceManager.getInstance().getDevice(deviceKey);
		if(lssdpNode == null || TextUtils.isEmpty(lssdpNode.getSerialNum())) return;

		String serialNumKey = lssdpNode.getSerialNum();
		// The default entries in the file are stored under this same region key, so file and cloud
		// defaults share one name per country group.
		String region = SCManager.getInstance().getUserData().getCountrycode().equalsIgnoreCase("cn") ? "defaultchannel:zalrivik:cn:favoritev1" : "defaultchannel:zalrivik:nocn:favoritev1";
		FavoriteChannelSaveObject defaultFavoriteChannelSaveObject = null;
		// The loop stops at the first entry for this serial number and user, so only default
		// entries met before it are cached on the node for getDefaultChannelList.
		ArrayList<FavoriteChannelSaveObject> favoriteChannelSaveArray = readChannelFromSdcard();
		if (favoriteChannelSaveArray.size() > 0) {
			for (FavoriteChannelSaveObject saveObject : favoriteChannelSaveArray) {
				if (saveObject.getKey() != null && saveObject.getKey().equals(serialNumKey) && saveObject.getUserid() != null && saveObject.getUserid().equals(SCManager.getInstance().getUserData().getUserid())) {
					defaultFavoriteChannelSaveObject = saveObject;
					lssdpNode.setUserChangedObject(defaultFavoriteChannelSaveObject);
					break;
				}
				else if (saveObject.getKey() != null && saveObject.getType() == 0 && saveObject.getKey().equals(region)) {
					lssdpNode.setDefaultObject(saveObject);
				}
			}

			if (defaultFavoriteChannelSaveObject != null) {
				ArrayList<ChannelInfoBt> channelInfoBtList = defaultFavoriteChannelSaveObject.getChannelBtMapList();
				Map<Integer, ChannelInfoBt> channelExtBtMap = new HashMap<Integer, ChannelInfoBt>();
				// A saved button list is used only with exactly five entries; otherwise the map
				// stays empty and exchangeChannelData rebuilds it from the channel list.
				if (channelInfoBtList != null && FAVORITE_CHANNEL_SIZE == channelInfoBtList.size()) {
					for (int i = 0; i <= channelInfoBtList.size() - 1; ) {
						//btMap的key值从1-5
						channelExtBtMap.put(i + 1, channelInfoBtList.get(i));
						++i;
					}
				}

				List<Channel> channelList = defaultFavoriteChannelSaveObject.getChannelList();
				GTLog.d(TAG, "\ngetChannel:\n" + channelList);
				// Saved favorites are applied and playlist fetches started before any network
				// reply, so the device has channels even if the cloud is slow or fails.
				exchangeChannelData(deviceKey, channelList, channelExtBtMap, true, true);
				//本地数据未成功保存到云端时重新上传
				if (defaultFavoriteChannelSaveObject.getCode() != 0) {
					// The return skips the cloud read, so an older cloud copy cannot overwrite
					// local changes that have not been uploaded yet.
					saveChannelToCloud(deviceKey, false, channelList, channelExtBtMap);
					return;
				}
			}
		}

		// Reached when no saved user entry exists or the saved one was already uploaded (code 0);
		// the cloud copy then refreshes memory and the file again.
		String key = "customchannel:" + lssdpNode.getSerialNum();
		getCloudChannelList(deviceKey, key);
	}

	/**
	 * A non-null array with exactly five channels is saved as a user entry (type 1, code 0) and
	 * announced with PreChannelGetEvent; any other size, a null body, a failure or a timeout falls
	 * back to getDefaultChannelList.
	 */
	private static void getCloudChannelList(final String deviceKey, final String key) {
		AudioGumRequest.getUserConfig(key, new GumCallback<JsonArray>() {
			@Override
			public void onSuccess(JsonArray responseObject) {
				Gson gson = new Gson();
				if (responseObject != null) {
					List<Channel> channelList = gson.fromJson(responseObject, new TypeToken<List<Channel>>() {}.getType());
					if (channelList != null && channelList.size() == FAVORITE_CHANNEL_SIZE) {
						GTLog.d(TAG, "getCloudUserChangeChannelList()->gum channel: " + channelList);
						//下面的逻辑是为了填充本地数据
						saveChannelToLocal(deviceKey, false, channelList, null,0, true, true);
						//通知该设备的channel已获取
						EventBus.getDefault().post(new PreChannelGetEvent(deviceKey, channelList));
						return;
					}
				}
				//用户没有配置时使用默认channel
				getDefaultChannelList(deviceKey);
			}

			@Override
			public void onFailure(int code, ResponseBody responseObject) {
				GTLog.e(TAG, "getCloudUserChangeChannelList()   exception :  onFailure()");
				getDefaultChannelList(deviceKey);
			}

			@Override
			public void onTimeout(String timeoutMessage) {
				GTLog.e(TAG, "getCloudUserChangeChannelList()   exception :  onTimeout()    " + timeoutMessage);
				getDefaultChannelList(deviceKey);
			}
		});
	}
	/**
	 * Uses the default entry that getChannel cached on the node when it holds five channels,
	 * applying it and posting the event without writing the file or calling the cloud. Without it,
	 * the regional default is fetched from the cloud and then saved locally.
	 */
	private static void getDefaultChannelList(final String deviceKey) {
		if (TextUtils.isEmpty(deviceKey)) return;
		LSSDPNode lssdpNode = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
		if (lssdpNode == null) return;

		FavoriteChannelSaveObject defaultFavoriteChannelSaveObject = lssdpNode.getDefaultObject();
		if (defaultFavoriteChannelSaveObject != null  && defaultFavoriteChannelSaveObject.getChannelList().size() == FAVORITE_CHANNEL_SIZE) {
			ArrayList<ChannelInfoBt> channelInfoBtList = defaultFavoriteChannelSaveObject.getChannelBtMapList();
			Map<Integer, ChannelInfoBt> channelExtBtMap = new HashMap<Integer, ChannelInfoBt>();
			if (channelInfoBtList != null && FAVORITE_CHANNEL_SIZE == channelInfoBtList.size()) {
				for (int i = 0; i <= channelInfoBtList.size() - 1;) {
					//btMap的key值从1-5
					channelExtBtMap.put(i + 1, channelInfoBtList.get(i));
					++i;
				}
			}

			List<Channel> channelList = defaultFavoriteChannelSaveObject.getChannelList();
			GTLog.d(TAG, "\ngetChannel:\n" + channelList);
			exchangeChannelData(deviceKey, channelList, channelExtBtMap, true, true);
			EventBus.getDefault().post(new PreChannelGetEvent(deviceKey, channelList));
			return;
		}
		final String region = SCManager.getInstance().getUserData().getCountrycode().equalsIgnoreCase("cn") ? "defaultchannel:zalrivik:cn:favoritev1" : "defaultchannel:zalrivik:nocn:favoritev1";
		AudioGumRequest.getCustomConfig(region, new GumCallback<JsonObject>() {
			@Override
			public void onSuccess(JsonObject responseObject) {
				Gson gson = new Gson();
				// The reply object is keyed by the region string itself, so only that member is
				// parsed.
				JsonElement jsonElement = responseObject.get(region);
				if (jsonElement != null) {
					List<Channel> channelList = gson.fromJson(jsonElement, new TypeToken<List<Channel>>() {}.getType());
					if (channelList != null && channelList.size() == FAVORITE_CHANNEL_SIZE) {
						GTLog.d(TAG, "getDefaultChannelList()->gum channel: " + channelList);
						// Saved as a type 0 entry under the region key; writeChannelToSdcard also
						// drops this device's serial-number entry from the file.
						saveChannelToLocal(deviceKey, true, channelList, null, 0, true, true);
						EventBus.getDefault().post(new PreChannelGetEvent(deviceKey, channelList));
						return;
					}
				}

				//设置App预置的
				setAppDefaultChannelList(deviceKey);
			}

			@Override
			public void onFailure(int code, ResponseBody responseObject) {
				GTLog.e(TAG, "getDefaultChannelList()   exception :  onFailure()");
				setAppDefaultChannelList(deviceKey);
			}

			@Override
			public void onTimeout(String timeoutMessage) {
				GTLog.e(TAG, "getDefaultChannelList()   exception :  onTimeout()    " + timeoutMessage);
				setAppDefaultChannelList(deviceKey);
			}
		});
	}

	/**
	 * Offline fallback of last resort: picks embedded JSON by country code and saves it as a
	 * default with playlist fetch off. Unlike the other sources it posts no PreChannelGetEvent.
	 */
	public static void setAppDefaultChannelList(String deviceKey) {
		try {
			String appDefaultChannelJsonStr = "";
			String region = SCManager.getInstance().getUserData().getCountrycode();
			if (region.equalsIgnoreCase("cn")) {
				appDefaultChannelJsonStr = "{\n" +
						"    \"channel_1\": {\n" +
						"        \"channel_id\": 1,\n" +
						"        \"channel_identity\": \"77\",\n" +
						"        \"channel_name\": \"静谧时光\",\n" +
						"        \"channel_type\": \"doubanfm\"\n" +
						"    },\n" +
						"    \"channel_2\": {\n" +
						"        \"channel_id\": 2,\n" +
						"        \"channel_identity\": \"155\",\n" +
						"        \"channel_name\": \"指尖轻挑\",\n" +
						"        \"channel_type\": \"doubanfm\"\n" +
						"    },\n" +
						"    \"channel_3\": {\n" +
						"        \"channel_id\": 3,\n" +
						"        \"channel_identity\": \"257\",\n" +
						"        \"channel_name\": \"心跳节奏\",\n" +
						"        \"channel_type\": \"doubanfm\"\n" +
						"    },\n" +
						"    \"channel_4\": {\n" +
						"        \"channel_id\": 4,\n" +
						"        \"channel_identity\": \"257\",\n" +
						"        \"channel_name\": \"心跳节奏\",\n" +
						"        \"channel_type\": \"doubanfm\"\n" +
						"    },\n" +
						"    \"channel_5\": {\n" +
						"        \"channel_id\": 5,\n" +
						"        \"channel_identity\": \"257\",\n" +
						"        \"channel_name\": \"心跳节奏\",\n" +
						"        \"channel_type\": \"doubanfm\"\n" +
						"    }\n" +
						"\n" +
						"}";

			}
			else {
				appDefaultChannelJsonStr = "{\n" +
						"    \"bitmap\": 31,\n" +
						"    \"channel_1\": {\n" +
						"        \"channel_id\": 1,\n" +
						"        \"channel_identity\": \"26128\",\n" +
						"        \"channel_name\": \"BBC Radio 6 Music\",\n" +
						"        \"channel_type\": \"vtuner\"\n" +
						"    },\n" +
						"    \"channel_2\": {\n" +
						"        \"channel_id\": 2,\n" +
						"        \"channel_identity\": \"3158\",\n" +
						"        \"channel_name\": \"BBC Radio 4\",\n" +
						"        \"channel_type\": \"vtuner\"\n" +
						"    },\n" +
						"    \"channel_3\": {\n" +
						"        \"channel_id\": 3,\n" +
						"        \"channel_identity\": \"13417\",\n" +
						"        \"channel_name\": \"Radio Paradise\",\n" +
						"        \"channel_type\": \"vtuner\"\n" +
						"    },\n" +
						"    \"channel_4\": {\n" +
						"        \"channel_id\": 4,\n" +
						"        \"channel_identity\": \"36322\",\n" +
						"        \"channel_name\": \"Bossa Jazz Brasil\",\n" +
						"        \"channel_type\": \"vtuner\"\n" +
						"    },\n" +
						"    \"channel_5\": {\n" +
						"        \"channel_id\": 5,\n" +
						"        \"channel_identity\": \"24570\",\n" +
						"        \"channel_name\": \"Chinese Music World\",\n" +
						"        \"channel_type\": \"vtuner\"\n" +
						"    }\n" +
						"}";
			}

			JSONObject appDefaultChannelJsonObject = new JSONObject(appDefaultChannelJsonStr);
			List<Channel> channelList = new ArrayList<>();
			// Reads channel_1 through channel_5; getJSONObject throws when a key is absent, so the
			// catch ends the method and nothing partial is saved.
			for (int channelId = 1; channelId <= FAVORITE_CHANNEL_SIZE; ++channelId ) {
				JSONObject channelJson = appDefaultChannelJsonObject.getJSONObject("channel_" + channelId);
				if (channelJson != null) {
					channelList.add(new Channel(channelJson));
				}
			}

			if (channelList.size() == FAVORITE_CHANNEL_SIZE) {
				GTLog.d(TAG, "getAppLocalDefaultChannelList()->gum channel: " + channelList);
				saveChannelToLocal(deviceKey, true, channelList, null, 0, false, true);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void deleteCloudChannelList(final String deviceKey, final String serialNum, final String key) {
		// Only a successful delete changes local data: a background thread removes the first file
		// entry for this serial number and current user, rewrites the file and calls getChannel,
		// which then takes the cloud and default path. Failure or timeout only logs.
		AudioGumRequest.deleteUserConfig(key, new GumCallback<JsonObject>() {
			@Override
			public void onSuccess(JsonObject responseObject) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						ArrayList<FavoriteChannelSaveObject> favoriteChannelSaveArray = readChannelFromSdcard();
						Iterator<FavoriteChannelSaveObject> iter = favoriteChannelSaveArray.iterator();
						while (iter.hasNext()) {
							FavoriteChannelSaveObject saveObject = iter.next();
							if (saveObject.getKey() != null && saveObject.getKey().equals(serialNum) && saveObject.getUserid() != null && saveObject.getUserid().equals(SCManager.getInstance().getUserData().getUserid())) {
								iter.remove();
								break;
							}
						}
						Gson gson = new Gson();
						FileUtil.saveChannelToSdcard(gson.toJson(favoriteChannelSaveArray));

						getChannel(deviceKey);
					}
				}).start();
			}

			@Override
			public void onFailure(int code, ResponseBody responseObject) {
				GTLog.e(TAG, "deleteCloudChannelList()   exception :  onFailure()");
			}

			@Override
			public void onTimeout(String timeoutMessage) {
				GTLog.e(TAG, "deleteCloudChannelList()   exception :  onTimeout()    " + timeoutMessage);
			}
		});
	}
	/**
	 * Replaces, in memory only, every button slot whose channel_identity equals the given one, so
	 * several slots change if they share an identity. Only USB and BT devices are handled, and
	 * keys 1 through 5 must all be present, since a missing slot gives null before equals. The
	 * file is not rewritten here.
	 */
	public static void updateChannelToLocal(String deviceKey, ChannelInfoBt channelInfoBt) {
		AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
		if(device != null && (device.getProtocol() == AbstractSpeakerDevice.PR_USB || device.getProtocol() == AbstractSpeakerDevice.PR_BT)) {
			Map<Integer, ChannelInfoBt> channelMap = FavoriteChannelUtil.getChannelExt(deviceKey).getBtChannelMapInfo();
			for (int i = 1; i <= FAVORITE_CHANNEL_SIZE; i++) {
				if(channelMap.get(i).channel_identity.equals(channelInfoBt.channel_identity)) {
					channelMap.put(i, channelInfoBt);
				}
			}
		}
	}

	/**
	 * Always ends in a local save: code 0 after a successful upload, 1 after failure, timeout, or
	 * when the device is unknown or lacks a serial number. getChannel reads that 1 later and
	 * uploads again. Playlist fetch is off and channels are set on the node.
	 */
	public static void saveChannelToCloud(final String deviceKey, final boolean isDefault, final List<Channel> channelList, final Map<Integer, ChannelInfoBt> channelExtBtMap) {
		AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
		if(device != null && !TextUtils.isEmpty(device.getSerialNum())) {
			final String key = "customchannel:" + device.getSerialNum();
			AudioGumRequest.putUserConfig(key, channelList, new GumCallback<Object>() {
				@Override
				public void onSuccess(Object responseObject) {
					GTLog.d(TAG, "saveChannelToCloud->onSuccess responseObj: " + responseObject);
					saveChannelToLocal(deviceKey, isDefault, channelList, channelExtBtMap, 0, false, true);
				}

				@Override
				public void onFailure(int code, ResponseBody responseObject) {
					GTLog.e(TAG, "saveChannelToCloud->onFailure code: " + code + "/body: " + responseObject);
					saveChannelToLocal(deviceKey, isDefault, channelList, channelExtBtMap, 1, false, true);
				}

				@Override
				public void onTimeout(String timeoutMessage) {
					GTLog.e(TAG, "saveChannelToCloud->onTimeout message: " + timeoutMessage);
					saveChannelToLocal(deviceKey, isDefault, channelList, channelExtBtMap, 1, false, true);
				}
			});
			return;
		}
		saveChannelToLocal(deviceKey, isDefault, channelList, channelExtBtMap, 1, false, true);
	}

	/**
	 * Example: five channels with an empty map produce map keys 1 to 5 built from the channels; an
	 * empty list with a five-entry map produces five channels from the map. Null arguments become
	 * new empty containers, so callers may pass null.
	 */
	public static void exchangeChannelData(String deviceKey, List<Channel> channelList, Map<Integer, ChannelInfoBt> channelExtBtMap, boolean getPlaylist, boolean setChannel) {
		//对设备关联的Map<Integer, ChannelInfoBt> channelExtBtMap和List<Channel> channelList进行源头数据判断和转换
		if (channelList == null) {
			channelList = new ArrayList<>();
		}
		if (channelExtBtMap == null) {
			channelExtBtMap = new HashMap<>();
		}
		// When both are short the map is filled first; the list step below then inserts the map's
		// entries at the front, so the list grows by the map's size and its old entries shift
		// back.
		if (channelExtBtMap.size() < FAVORITE_CHANNEL_SIZE) {
			//按键信息不足时，由channel列表生成
			parseChannelSourceData(channelList, channelExtBtMap);
		}
		if (channelList.size() < FAVORITE_CHANNEL_SIZE) {
			//channel列表不足时，由按键信息生成
			parseChannelInfoBtSourceData(channelList, channelExtBtMap);
		}
		createAllChannelData(deviceKey, channelList, channelExtBtMap, getPlaylist, setChannel);
	}

	/**
	 * Runs on a new thread and reads the node and extra data when it runs, not when called, so the
	 * saved entry mirrors memory at that moment.
	 */
	private static void writeChannelToSdcard(final int type, final String deviceKey, final boolean isDefault, final int code) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				//保存当前设备的channel信息到本地
				ChannelInfoForDevice channelInfoForDevice = FavoriteChannelUtil.getChannelExt(deviceKey);
				if (channelInfoForDevice != null) {
					Map<Integer, ChannelInfoBt> channelInfoBtMap = channelInfoForDevice.getBtChannelMapInfo();
					ArrayList<ChannelInfoBt> channelInfoBlBtList = new ArrayList<>();
					// The button list is filled only when the map has exactly five entries, read
					// by keys 1 to 5; otherwise an empty list is stored and later loads rebuild
					// the buttons.
					if (channelInfoBtMap != null && FAVORITE_CHANNEL_SIZE == channelInfoBtMap.size()) {
						for (int i = 1; i <= channelInfoBtMap.size(); ++i) {
							channelInfoBlBtList.add(channelInfoBtMap.get(i));
						}
					}

					AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(deviceKey);
					if (device != null && device instanceof LSSDPNode) {
						// Clearing isPlaying on the clone keeps playing state out of the file
						// without touching the live channels; an empty list writes nothing at all.
						List<Channel> channelList = ((LSSDPNode)device).getChannelsClone();
						if (channelList.isEmpty()) return;

						for (Channel channel : channelList) {
							channel.isPlaying = false;
						}

						Gson gson = new Gson();
						FavoriteChannelSaveObject newFavoriteChannelSaveObject;

						if (isDefault) {
							String region = SCManager.getInstance().getUserData().getCountrycode().equalsIgnoreCase("cn") ? "defaultchannel:zalrivik:cn:favoritev1" : "defaultchannel:zalrivik:nocn:favoritev1";
							newFavoriteChannelSaveObject = new FavoriteChannelSaveObject(type, region, code, channelList, channelInfoBlBtList);
						}
						else {
							newFavoriteChannelSaveObject = new FavoriteChannelSaveObject(type, device.getSerialNum(), code, channelList, channelInfoBlBtList);
						}

						// The class lock serializes this read, change and write of the file
						// between writer threads so one save does not drop another's entry.
						synchronized (FavoriteChannelUtil.class) {
						ArrayList<FavoriteChannelSaveObject> favoriteChannelSaveArray = readChannelFromSdcard();

						Iterator<FavoriteChannelSaveObject> iter = favoriteChannelSaveArray.iterator();
						while(iter.hasNext()) {
							FavoriteChannelSaveObject saveObject = iter.next();
							// Removes every entry under the new key or under the device serial
							// number, whatever its user; example: a non-cn default save removes
							// both the old non-cn default entry and this device's user entry.
							if(saveObject.getKey() != null && (saveObject.getKey().equals(newFavoriteChannelSaveObject.getKey()) || saveObject.getKey().equals(device.getSerialNum()))) {
								iter.remove();
							}
						}
						favoriteChannelSaveArray.add(newFavoriteChannelSaveObject);

						// The whole array is written back as a single JSON document.
						FileUtil.saveChannelToSdcard(gson.toJson(favoriteChannelSaveArray));
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Builds button entries keyed 1 to n from list positions, overwriting those keys; the channel
	 * id is passed as a string and the last three values as zero.
	 */
	private static void parseChannelSourceData(List<Channel> channelList, Map<Integer, ChannelInfoBt> channelInfoBlBtMap) {
		for (int j = 0; j < channelList.size(); ) {
			ChannelInfoBt channelExtBt = new ChannelInfoBt(channelList.get(j).channel_type, "" + channelList.get(j).channel_id, 0, 0, (byte)0);
			channelInfoBlBtMap.put(j + 1, channelExtBt);
			++j;
		}
	}

	/**
	 * Expects keys 1 through the map's size to be present. Each generated channel has an empty
	 * name and is added with add(index), which inserts rather than replaces.
	 */
	private static void parseChannelInfoBtSourceData(List<Channel> channelList, Map<Integer, ChannelInfoBt> channelInfoBlBtMap) {
		for (int j = 1; j <= channelInfoBlBtMap.size(); ++j) {
			channelList.add(j - 1, new Channel(channelInfoBlBtMap.get(j).channel_id, channelInfoBlBtMap.get(j).channel_type, "", channelInfoBlBtMap.get(j).channel_identity));
		}
	}

	/**
	 * Once the node exists, setDeviceId always runs, even when nothing else changes. The channel
	 * list is set only when non-empty and setChannel is true, and an empty map leaves the stored
	 * map as it was.
	 */
	private static void createAllChannelData(String key, List<Channel> channelList, Map<Integer, ChannelInfoBt> channelInfoBlBtMap, boolean getPlaylist, boolean setChannel) {
		LSSDPNode lssdpNode = (LSSDPNode) DeviceManager.getInstance().getDevice(key);
		if (lssdpNode == null) return;
		//更新设备关联Map<Integer, ChannelInfoBt> channelExtBtMap和List<Channel> channelList
		//并且异步更新每一项Channel对应的播放列表
		if (setChannel && channelList.size() > 0) {
			lssdpNode._setChannel(channelList);
		}

		if(channelInfoBlBtMap.size() > 0) {
			ChannelInfoForDevice channelInfoForDevice = getChannelExt(lssdpNode.getKey());
			channelInfoForDevice.setBtChannelMapInfo(channelInfoBlBtMap);
		}

		if (getPlaylist && channelList.size() > 0) {
			for (Channel channel : channelList) {
				getPlayListBySearchThread(channel.channel_id, channel.channel_type, channel.channel_identity, key);
			}
		}

		MediaPlayerManager.getInstance().setDeviceId(key);
	}

	/**
	 * Starts at most one background playlist reader. It is skipped offline, for an empty identity,
	 * for a type that fails the region check, or when the stored load state is not 0 or 2; a state
	 * of 1, for example, skips. A null id becomes 0.
	 */
	public static void getPlayListBySearchThread(Integer channelId, String channelType, String channelIdentity, String deviceSomeId) {
		if (!NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext()))
			return;
		if (TextUtils.isEmpty(channelIdentity))
			return;

		ChannelInfoForDevice channelInfoForDevice = getChannelExt(deviceSomeId);
		boolean regionValid = Channel.isChannelRegionValid(channelType);

		Integer channelListLoadState = 0;
		boolean freshFlag = true;
		if (channelInfoForDevice != null) {
			channelListLoadState = channelInfoForDevice.getChannelListLoadState(channelId);
			freshFlag = channelListLoadState == 0 || channelListLoadState == 2;
		}

		if (freshFlag && regionValid) {
			if (channelId == null)
				channelId = 0;

			// Types in this list start a reader only when a subscription under the same name is
			// valid; the single type in the next branch starts one without that check, and any
			// other type starts nothing and logs nothing.
			if("tidal".equals(channelType) || "napster".equals(channelType) || "audiogum".equals(channelType)||"vtuner".equals(channelType)||"vairable".equals(channelType)
					||"xmly".equals(channelType)||"deezer".equals(channelType)
					||"audiogum_deezer".equals(channelType)
					||"audiogum_tidal".equals(channelType)
					||"audiogum_napster".equals(channelType)){
				//已订阅该音乐服务时才获取播放列表
				if(SCManager.getInstance().isMusicServiceSubscriptionValidByName(channelType)){
					(new AudiogumReaderThread(channelId, deviceSomeId, channelIdentity,channelType)).start();
				}
			}else if("doubanfm".equals(channelType)){
				(new DoubanReaderThread(channelId, deviceSomeId, channelIdentity)).start();
			}
		}else
			GTLog.i(TAG, "getPlayListBySearchThread regionValid:" + regionValid
					+ " channel_type:" + channelType + " channel_identity:" + channelIdentity
					+ " countryCode:" + SCManager.getInstance().getCountry() + " channelListLoadState:" + channelListLoadState);
	}

	/**
	 * Returns an empty list when the file is missing, unreadable or not a JSON array. If one
	 * element fails to parse, the loop stops and only the entries before it are returned, and a
	 * writer saving after that keeps only those.
	 */
	private static ArrayList<FavoriteChannelSaveObject> readChannelFromSdcard() {
		ArrayList<FavoriteChannelSaveObject> favoriteChannelSaveArray = new ArrayList<>();
		try {
			String jsonString = FileUtil.readChannelFromSdcard();

			JSONArray array = new JSONArray(jsonString);
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					FavoriteChannelSaveObject favoriteChannelSaveObject = new FavoriteChannelSaveObject(jsonObject);
					favoriteChannelSaveArray.add(favoriteChannelSaveObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return favoriteChannelSaveArray;
	}

	/**
	 * True when at least one channel has a name other than the localized speaker placeholder; an
	 * unknown device or an empty or null list gives false.
	 */
	public static boolean haveChannelInfoExist(String deviceKey) {
		LSSDPNode lssdpNode = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
		if (lssdpNode == null) return false;

		List<Channel> list = lssdpNode.getChannels();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Channel channel = list.get(i);
				if (!TextUtils.isEmpty(channel.channel_name) && !ZalrivikApplication.getContext().getString(R.string.deviceinfo_speaker).equals(channel.channel_name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * An unknown device counts as empty; a channel with a real name or a declared type makes it
	 * non-empty. Unlike haveChannelInfoExist, this expects getChannels to be non-null.
	 */
	public static boolean emptyChannelData(String deviceKey) {
		LSSDPNode lssdpNode = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
		if (lssdpNode == null) return true;

		List<Channel> list = lssdpNode.getChannels();
		for (int i = 0; i < list.size(); i++) {
			Channel channel = list.get(i);
			if ((!TextUtils.isEmpty(channel.channel_name) && !ZalrivikApplication.getContext().getString(R.string.deviceinfo_speaker).equals(channel.channel_name)) ||
					(!TextUtils.isEmpty(channel.channel_type) && Channel.isChannelTypeDeclared(channel.channel_type))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * For each channel position i the extra data is asked for playlist i, and a fetch starts only
	 * where it is null; getPlayListBySearchThread still applies its network, region and load-state
	 * checks.
	 */
	public static void retrieveChannelInfo(String deviceKey) {
		LSSDPNode lssdpNode = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
		if (lssdpNode == null) return;

		ChannelInfoForDevice channelInfoExtForDevice = FavoriteChannelUtil.getChannelExt(deviceKey);
		List<Channel> list = lssdpNode.getChannels();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Object playList = channelInfoExtForDevice.getChannelPlayList(i);
				Channel channel = list.get(i);

				if (playList == null) {
						getPlayListBySearchThread(channel.channel_id, channel.channel_type, channel.channel_identity, deviceKey);
				}
			}
		}
	}

	/**
	 * Covers every known speaker except those using the Wi-Fi protocol.
	 */
	public static void retrieveChannelInfo() {
		for (AbstractSpeakerDevice device : DeviceManager.getInstance().getAllSpeakers()) {
			if (device.getProtocol() != AbstractSpeakerDevice.PR_WIFI) {
				retrieveChannelInfo(device.getKey());
			}
		}
	}

	/**
	 * 为channel_identity为0或-3的频道获取播放列表
	 */
	public static void retrieveDoubanChannelInfo(String deviceKey) {
		// Whether a reader actually starts is still decided by the load-state, region and
		// subscription checks in getPlayListBySearchThread.
		LSSDPNode lssdpNode = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
		if (lssdpNode == null) return;

		List<Channel> list = lssdpNode.getChannels();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Channel channel = list.get(i);
				if (!TextUtils.isEmpty(channel.channel_identity) && (channel.channel_identity.equals("0") || channel.channel_identity.equals("-3"))) {
					GTLog.d("[MediaPlayerManager]", "BTSerivice->retrieveDoubanChannelInfo() for: " + channel);
					getPlayListBySearchThread(channel.channel_id, channel.channel_type, channel.channel_identity, deviceKey);
				}
			}
		}
	}

	/**
	 * Refreshes one channel's playlist without changing the node's channel list or the button map.
	 */
	public static void exchangeOneChannelData(String deviceKey, Channel channel) {
		getPlayListBySearchThread(channel.channel_id, channel.channel_type, channel.channel_identity, deviceKey);

		MediaPlayerManager.getInstance().setDeviceId(deviceKey);
	}

	/**
	 * The in-memory step must come first, because writeChannelToSdcard reads the node and extra
	 * data back rather than these arguments. The code is stored with the entry: 0 marks it
	 * uploaded, any other value makes getChannel upload it again.
	 */
	public static void saveChannelToLocal(String deviceKey, boolean isDefault, List<Channel> channelList, Map<Integer, ChannelInfoBt> channelExtBtMap,  int code, boolean getPlaylist, boolean setChannel) {
		exchangeChannelData(deviceKey, channelList, channelExtBtMap, getPlaylist, setChannel);
		//默认channel类型为0，用户修改的为1
		if (isDefault) {
			writeChannelToSdcard(0, deviceKey, isDefault, code);
		}
		else {
			writeChannelToSdcard(1, deviceKey, isDefault, code);
		}
	}

	/**
	 * Asks each BT and USB speaker to fetch its channels again, keeping its player and extra data.
	 */
	public static void refreshChannel() {
	    List<AbstractSpeakerDevice> speakers = DeviceManager.getInstance().getAllSpeakers();
	    for(AbstractSpeakerDevice device : speakers) {
	        if(device.getProtocol() == AbstractSpeakerDevice.PR_BT || device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
				device.fetchChannel();
	        }
	    }
	}

	/**
	 * Like refreshChannel, but first clears the player and swaps in a new empty extra-data object,
	 * dropping the button map, load states and playlists before the fetch.
	 */
	public static void resetChannel() {
		List<AbstractSpeakerDevice> speakers = DeviceManager.getInstance().getAllSpeakers();
		for(AbstractSpeakerDevice device : speakers) {
			if(device.getProtocol() == AbstractSpeakerDevice.PR_BT || device.getProtocol() == AbstractSpeakerDevice.PR_USB) {
				device._setPlayer(new Player("", "", "", "", ""));
				addChannelExt(device.getKey(), new ChannelInfoForDevice());
				device.fetchChannel();
			}
		}
	}


	public static void addChannelList(String deviceKey, List<Channel> channelList) {
		mChannelList.put(deviceKey, channelList);
	}

	public static void removeChannelList(String deviceKey) {
		mChannelList.remove(deviceKey);
	}

	public static List<Channel> getChannelList(String deviceKey) {
		return mChannelList.get(deviceKey);
	}

	/**
	 * Never returns null: on a miss it returns a new empty instance without storing it, so changes
	 * to that instance are kept only after addChannelExt.
	 */
	public static ChannelInfoForDevice getChannelExt(String deviceKey) {
		ChannelInfoForDevice channelInfoForDevice = mChannelExtMap.get(deviceKey);
		if(channelInfoForDevice == null) {
			channelInfoForDevice = new ChannelInfoForDevice();
		}
		return channelInfoForDevice;
	}

	public static void addChannelExt(String deviceKey, ChannelInfoForDevice channelInfoForDevice) {
		mChannelExtMap.put(deviceKey, channelInfoForDevice);
	}

	public static void removeChannelExt(String deviceKey) {
		mChannelExtMap.remove(deviceKey);
	}

	/**
	 * 检测本地invalid数据是否存在
	 */
	public static boolean isValidListExist(){
		// Only these seven type lists are checked; a container whose seven lists are all null
		// counts as absent.
		return gGumInvalidChannelContain != null && (gGumInvalidChannelContain.getBaidu_artist() != null
				|| gGumInvalidChannelContain.getBaidu_bill() != null
				|| gGumInvalidChannelContain.getBaidu_gedan() != null
				|| gGumInvalidChannelContain.getBaidu_radio() != null
				|| gGumInvalidChannelContain.getDoubanfm() != null
				|| gGumInvalidChannelContain.getVtuner() != null
				|| gGumInvalidChannelContain.getXmly() != null);
	}

	/**
	 * 传进来的数据如果是无效的 即return false
	 */
	public static boolean isChannelValid(String channelType, String channelIdentity){
		// A missing type or identity, or no invalid list at all, counts as valid, so filtering
		// starts only after a container has been set.
		if (TextUtils.isEmpty(channelType) || TextUtils.isEmpty(channelIdentity) || !isValidListExist()) {
			return true;
		}

		//channel为all表示该类型全部无效
		List<InvalidChannelBean> lists = getGumInvalidChannelContain().getInvalidListFromType(channelType);
		if (lists != null && !lists.isEmpty()){
			for (InvalidChannelBean bean : lists){
				// An entry whose channel is "all" marks every identity of that type invalid; both
				// comparisons ignore case.
				if (bean.getChannel().equalsIgnoreCase("all") || bean.getChannel().equalsIgnoreCase(channelIdentity)){
					return false;
				}
			}
		}
		return true;
	}

	public static void setValidDoubanChannels(List<Channel> validDoubanChannels){
		// The parameter has the field's name, so the field is written through the class name.
		if (validDoubanChannels == null){
			FavoriteChannelUtil.validDoubanChannels = new ArrayList<>();
		}else {
			FavoriteChannelUtil.validDoubanChannels = validDoubanChannels;
		}
	}

	public static boolean isDoubanValid(String channelIdentity) {
		return true;
	}

	public static GumInvalidChannelContain getGumInvalidChannelContain(){
		return gGumInvalidChannelContain;
	}

	/**
	 * Returns the stored list itself, so changes by the caller change this class's list.
	 */
	public static List<Channel> getValidDoubanChannels(){
		return validDoubanChannels;
	}

	/**
	 * Replaces the whole container; passing null turns invalid-channel filtering off again.
	 */
	public static void setGumInvalidChannelContain(GumInvalidChannelContain channel){
		FavoriteChannelUtil.gGumInvalidChannelContain = channel;
	}
}
