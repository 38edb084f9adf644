/*
 * Holds process-wide SDK settings in one lazily created instance. init checks and stores the app
 * key, secret key, scope, context and callback interface, then opens a statistics session, and the
 * getters hand those values to other code. destory clears the data cache for the context stored by
 * init and closes six worker thread pools, so it expects init to have run first. A separate
 * integer resource-type setting starts at -1 and can be set and read without calling init.
 */
package com.baidu.music;

import android.content.Context;

import com.baidu.cache.DataCache;
import com.baidu.music.flow.UnicomFlowController;
import com.baidu.music.log.BaiduMTJ;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.DatabaseThreadPool;
import com.baidu.music.manager.ImageThreadPool;
import com.baidu.music.manager.InstantThreadPool;
import com.baidu.music.manager.MinPriorityThreadPool;
import com.baidu.music.manager.StreamPlayerDownloadMusicThreadPool;
import com.baidu.utils.TextUtil;

/**
 * sdk初始化和管理类
 */
public class SDKEngine {

	/**
	 * Declared volatile so the unlocked first check in getInstance sees a fully constructed
	 * instance.
	 */
	private static volatile SDKEngine engine;
	private SDKInterface sdkInterface;
	private String appkey;
	private String secretKey;
	private String scope;
	private Context mContext;
	/**
	 * Stays -1 until setAllResource is called; nothing in this class interprets the value.
	 */
	private int allResourceType = -1;

	private SDKEngine() {
	}

	/**
	 * Double-checked locking: once the instance exists, callers return without taking the lock,
	 * and the second null check inside the lock stops two threads that both saw null from each
	 * creating one.
	 */
	public static SDKEngine getInstance() {
		if (engine != null) {
			return engine;
		}
		synchronized (SDKEngine.class) {
			if (engine == null)
				engine = new SDKEngine();
		}
		return engine;
	}

	public void init(Context context, String appkey, String secretkey, String scope,
			SDKInterface sdkInterface) {
		// Each of the three strings must pass TextUtil.isEmpty; context is not checked, and the
		// fields are only assigned after both checks succeed.
		if (TextUtil.isEmpty(appkey) || TextUtil.isEmpty(secretkey) || TextUtil.isEmpty(scope)) {
			throw new IllegalArgumentException("the appkey or secretkey or scope is invalid");
		}
		if (sdkInterface == null) {
			throw new NullPointerException("sdk interface is null");
		}
		mContext = context;
		this.appkey = appkey;
		this.secretKey = secretkey;
		this.scope = scope;
		this.sdkInterface = sdkInterface;
		// Runs after the fields are stored, so the statistics session opens only for a successful
		// init.
		openMtj(context);
	}

	public SDKInterface getInterface() {
		return sdkInterface;
	}

	public String getAppkey() {
		return this.appkey;
	}
	public String getSecretKey() {
		return this.secretKey;
	}
	public String getScope() {
		return this.scope;
	}

	public void setAllResource(int allResource) {
		this.allResourceType = allResource;
	}
	public int getAllResource() {
		return this.allResourceType;
	}

	/**
	 * 销毁，清除缓存，停止服务等
	 */
	public void destory() {
		// Uses the context stored by init, which is still null if init was never called.
		DataCache.getInstance(mContext).clearCache();
		//关闭相关线程
		DatabaseThreadPool.close();
		DataRequestThreadPool.close();
		ImageThreadPool.close();
		InstantThreadPool.close();
		MinPriorityThreadPool.close();
		StreamPlayerDownloadMusicThreadPool.close();
	}

	/**
	 * 开启联通流量产品检查
	 */
	private void initOther(Context context) {
		UnicomFlowController controller = new UnicomFlowController(context);
		controller.startCheckFlowProduct(true);
	}
	
	private void openMtj(Context context) {
		BaiduMTJ.getInstance(context).open("YOUR_MTJ_APP_KEY");
	}
}
