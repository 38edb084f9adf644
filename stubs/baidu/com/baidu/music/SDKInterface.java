// Stand-in for the music SDK: the app's hook given to SDKEngine.init (no member is used).
package com.baidu.music;

public interface SDKInterface {
}
