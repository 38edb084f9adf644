/*
 * Shows the user's registered country code, IP country code, app version and store label, and lets
 * them save a screenshot of this page. The create button asks for storage write permission. Once
 * every requested permission is granted, a coroutine hides the button and title bar, waits 500 ms,
 * captures the window, writes it as a PNG into the external cache, then restores the views and
 * registers the file with the media store. An empty path from the save step skips the media-store
 * insert.
 */
package com.zalrivik.v3.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalrivik.R
import com.zalrivik.databinding.ActivitySystemResourseBinding
import com.zalrivik.v3.channel.Util
import com.zalrivik.v3.util.Manifest
import com.zalrivik.v3.util.SCManager
import com.lxj.xpopup.util.XPopupUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SystemResourseActivity : BaseActivity() {

    lateinit var mBinding: ActivitySystemResourseBinding
    var titleBarLayout:RelativeLayout?=null
    companion object{
        /**
         * Builds an explicit intent for this activity and starts it from the given context.
         */
        fun start(context: Context){
            val it = Intent(context, SystemResourseActivity::class.java)
            (context).startActivity(it)
        }
    }
    private val TAG = SystemResourseActivity::class.java.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySystemResourseBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initView()
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.profile_service_material_assistance_title))
    }

    private fun initView() {
        // The title bar is looked up from the inflated root and kept nullable, so the visibility
        // changes below use safe calls.
        titleBarLayout = mBinding.root.findViewById(R.id.titlebar)
        mBinding.registerAddress.text = SCManager.getInstance().getUserData()?.countrycode
        mBinding.registerNet.text = SCManager.getInstance().getIpCountryCode()
        mBinding.appVersion.text = "v" + Manifest.version
        // Util.isNcn() alone picks which store label is shown.
        mBinding.appStore.text = if (Util.isNcn()) "GooglePlay" else "中国大陆"
        mBinding.btnCreate.setOnClickListener {
            // The callback acts only when all requested permissions are granted; on denial nothing
            // is captured or saved.
            XXPermissions.with(this)
                // 申请存储卡权限
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .request { permissions, all ->
                    if (all){
                        // The coroutine runs on the IO dispatcher. View changes, the capture,
                        // toasts and media-store calls switch to Main first.
                        CoroutineScope(Dispatchers.IO).launch {
                            // 截图前隐藏按钮和标题栏
                            withContext(Dispatchers.Main) {
                                mBinding.btnCreate.visibility = View.GONE
                                titleBarLayout?.visibility = View.INVISIBLE
                            }
                            // Gives the hidden button and title bar time to be laid out and
                            // redrawn, so they are left out of the capture.
                            delay(500)
                            // The capture reads the view hierarchy, so it runs on the main thread.
                            val bitMap = withContext(Dispatchers.Main) { captureWithoutStatusBar() }
                            withContext(Dispatchers.Main) {
                                // Saving runs on Main here because it shows toasts for success and
                                // failure.
                                val picPath = saveBitmapToGallery(bitMap)
                                delay(500)
                                mBinding.btnCreate.visibility = View.VISIBLE
                                titleBarLayout?.visibility = View.VISIBLE
                                // 通知更新相册
                                if (picPath.isNotEmpty()) {
                                    // insertImage copies the saved file into the gallery and
                                    // returns a content URI string, or null; change listeners are
                                    // notified only when a URI came back.
                                    val saveImage: String? = MediaStore.Images.Media.insertImage(contentResolver, picPath, "Image Title", "Image Description")
                                    if (saveImage != null) contentResolver.notifyChange(Uri.parse(saveImage), null)
                                }
                            }
                        }
                    }
                }

        }
    }
    /**
     * Turns on the decor view's drawing cache, then copies a region starting at (0, 0) with the
     * screen's width and height, for example 1080 by 2340. It frees the cache before returning the
     * new bitmap.
     */
    fun captureWithoutStatusBar(): Bitmap {
        val view = window.decorView
        view.isDrawingCacheEnabled = true
        view.buildDrawingCache()
        val image = view.drawingCache
        XPopupUtils.getStatusBarHeight()
        val bitmap = Bitmap.createBitmap(
            image,
            0,
            0,
            XPopupUtils.getScreenWidth(this),
            XPopupUtils.getScreenHeight(this)
        )
        view.destroyDrawingCache()
        return bitmap
    }

    /**
     * 保存图片到外部缓存目录，返回文件路径，失败时返回空字符串
     */
    fun saveBitmapToGallery(bit: Bitmap?): String {
        // The file name is fixed, so each save overwrites the previous screenshot.
        val file = File(externalCacheDir?.absolutePath + "/screenshot_resourse.png")
        var stream: OutputStream? = null
        try {
            stream = FileOutputStream(file)
            if (bit != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bit.compress(Bitmap.CompressFormat.PNG, 100, stream)
            } else {
                Toast.makeText(this, getString(R.string.pic_download_fail), Toast.LENGTH_SHORT).show()
                return ""
            }
            stream.flush()
            stream.close()
            Toast.makeText(this, getString(R.string.pic_download_success), Toast.LENGTH_SHORT).show()
            return file.absolutePath
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.pic_download_fail), Toast.LENGTH_SHORT).show()
            return ""
        } finally {
            // Closes the stream quietly on every path, including the early return and the
            // exception path.
            runCatching { stream?.close() }
        }
    }
}
