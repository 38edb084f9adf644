/*
 * Edits either the signed-in user's avatar or nickname, depending on the CHANGE_WHAT extra, and
 * hides the controls for the other mode. In avatar mode, tapping either image toggles a
 * gallery/camera menu. A choice passes through a permission explanation and request, then a pick
 * or capture, then a 400-pixel square crop. onPhotoCropped stores the bitmap as an unsynced
 * avatar, shows it, and uploads it when the network is up. In nickname mode the save bar validates
 * the text and either puts it to the server or stores it as an unsynced nickname offline. Network
 * callbacks are static classes holding a WeakReference, so a finished activity is skipped rather
 * than touched.
 */
package com.zalrivik.v3.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.GumImage;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.UserSyncAvatarInfo;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.Common;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.KeyboardChangeListener;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.hybridsquad.CropHandler;
import com.zalrivik.v3.util.hybridsquad.CropHelper;
import com.zalrivik.v3.util.hybridsquad.CropParams;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.SpinnerDialog;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implements CropHandler so the crop helper can reach this activity through getContext and
 * getCropParams, and report back through onPhotoCropped, onCropCancel and onCropFailed.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, CropHandler {
    public static final String TAG = "MyProfileActivity";
    /**
     * Maximum width and height in pixels passed to every square crop.
     */
    private static final int AVATAR_SIZE = 400;

    private ScrollView mScrollViewContainer;
    private GumUser mUserData;
    private SimpleDraweeView mUpperCircleImageView;
    private SimpleDraweeView mBottomCircleImageView;
    private EditText mUserFirstname;
    public static final String CHANGE_AVATAR = "change_avatar";
    public static final String CHANGE_NICKNAME = "change_nickname";
    public static final String CHANGE_WHAT = "change_what";
    /**
     * Read once in onCreate from the launching intent; onCreate and updateUserdata compare it with
     * CHANGE_AVATAR or CHANGE_NICKNAME to pick the title, the visible containers and what to load.
     */
    String mChangeWhat = "";
    private SpinnerDialog dialog;
    /**
     * Request code that, when returned with RESULT_OK, makes onActivityResult finish this page.
     */
    public static final int SETTING_RESULT = 3;
    private TextView llBottomBar;

    /**
     * Uri being checked against the server; AccessUserPhotoChangeTime reloads it when the server
     * reports a change.
     */
    private Uri newUri;

    /**
     * Holds the file Uri the camera writes into; onActivityResult reads the capture back from it,
     * and onDestroy clears it.
     */
    private CropParams mCropParams = new CropParams();
    /**
     * True while the gallery/camera menu is hidden; onPressPhoto flips it, and while it is false a
     * tap on the name field only closes the menu.
     */
    private boolean flag = true;
    private LinearLayout llListItemGroup;
    private ProgressBar progressBar;
    private DraweeController controller = null;

    /**
     * Uri last shown in the bottom image; both Fresco listeners reload it on failure, and a
     * successful crop evicts it from the cache first.
     */
    private Uri oldUri = null;
    /**
     * EXIF rotation in degrees of the camera capture, reset to 0 for gallery picks; onPhotoCropped
     * passes it to the bitmap decode and stores it with the unsynced avatar.
     */
    private int rotationDegree = 0;
    private String[] mPermissionList;
    private String[] mPermissionListCamera;

    public static final int RC_CHANGE_STORAGE_STATE_PERM = 122;
    private MyProfileActivity.ItemOption mPictureSelection = MyProfileActivity.ItemOption.NONE;

    public enum ItemOption {
        NONE,
        GALLERY_ENTRY,
        CAMERA_ENTRY
    }

    /**
     * Listener for controllers built in updatePhotoByUri; on success or failure it hides the
     * spinner and shows the upper overlay again, and on failure reloads oldUri into the bottom
     * image.
     */
    private ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

        @Override
        public void onFinalImageSet(
                String id,
                ImageInfo imageInfo,
                Animatable anim) {
            GTLog.d(TAG, "controllerListener-> onFinalImageSet() done: " + id);
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(
                String id,
                Throwable throwable) {
            GTLog.d(TAG, "controllerListener-> onFailure() done: " + id);
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);
            if (oldUri != null)
                mBottomCircleImageView.setImageURI(oldUri);
        }
    };


    /**
     * Listener for the reload that AccessUserPhotoChangeTime starts after the server reports a
     * newer image; it does the same cleanup as controllerListener.
     */
    private ControllerListener updateControllerListener = new BaseControllerListener<ImageInfo>() {

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            GTLog.d(TAG, "updateControllerListener-> onFinalImageSet() done: " + id);
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            GTLog.d(TAG, "updateControllerListener onFailure() done");
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);
            if (oldUri != null)
                mBottomCircleImageView.setImageURI(oldUri);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        virtualSetContentView(R.layout.activity_my_profile_modify);
        // Decides the page mode; everything below that hides or loads views depends on it.
        mChangeWhat = getIntent().getStringExtra(CHANGE_WHAT);
        if (mChangeWhat.equals(CHANGE_AVATAR))
            setTitle(getString(R.string.avatar));
        else if (mChangeWhat.equals(CHANGE_NICKNAME))
            setTitle(getString(R.string.nickname));

        LinearLayout profile_modify_firstname_container = (LinearLayout) findViewById(R.id.profile_modify_firstname_container);
        // Tapping the name row only closes an open picture menu.
        profile_modify_firstname_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeGroupMenu();
            }
        });
        if (mChangeWhat.equals(CHANGE_AVATAR)) {
            profile_modify_firstname_container.setVisibility(View.GONE);
        }
        mUserFirstname = (EditText) findViewById(R.id.profile_moidfy_firstname);
        mUserFirstname.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger lift with the menu open, the touch is consumed so it closes the menu
                // instead of moving the cursor; otherwise it records the tap for the keyboard
                // listener and returns false so the EditText still handles it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!flag) {
                        onPressPhoto();
                        return true;
                    }
                    isFirstNameZoneClicked = true;
                }
                return false;
            }
        });

        mScrollViewContainer = (ScrollView) findViewById(R.id.profile_user_scroll_container);

        // Any lift inside the scroll view closes the menu; returning false keeps normal scrolling.
        mScrollViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeGroupMenu();
                }
                return false;
            }
        });

        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                // When the keyboard opens over the name field, scroll to the bottom; if the user
                // tapped the field, focus it again and put the cursor at the end of an existing
                // name.
                if (isShow && keyboardHeight > 0) {
                    if (Common.isViewCovered(mUserFirstname)) {
                        mScrollViewContainer.fullScroll(View.FOCUS_DOWN);
                        if (isFirstNameZoneClicked) {
                            mUserFirstname.requestFocus();
                            if (!TextUtils.isEmpty(Utils.getCurrentUserName(mUserData)))
                                mUserFirstname.setSelection(mUserFirstname.getText().length());
                        }
                    }
                }
            }
        });

        // Both menu rows are dispatched through onClick below, which also closes the menu.
        LinearLayout profile_modify_gallery = (LinearLayout) findViewById(R.id.profile_modify_gallery);
        profile_modify_gallery.setOnClickListener(this);
        LinearLayout profile_modify_camera = (LinearLayout) findViewById(R.id.profile_modify_camera);
        profile_modify_camera.setOnClickListener(this);
        llListItemGroup = (LinearLayout) findViewById(R.id.profile_modify_group);

        // Save bar for the nickname; hidden in avatar mode, and made invisible by onPressPhoto
        // whenever the menu opens.
        llBottomBar = findViewById(R.id.profile_modify_save_container2);
        llBottomBar.setOnClickListener(this);
        if (mChangeWhat.equals(CHANGE_AVATAR))
            llBottomBar.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Starts hidden; onPressPhoto ignores taps while it is visible, so the menu cannot open
        // during a server reload.
        progressBar.setVisibility(View.GONE);

        LinearLayout profile_user_avadar_container = (LinearLayout) findViewById(R.id.profile_user_avadar_container);
        profile_user_avadar_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenKeyBoard();
                closeGroupMenu();
            }
        });
        if (mChangeWhat.equals(CHANGE_NICKNAME))
            profile_user_avadar_container.setVisibility(View.GONE);


        mBottomCircleImageView = (SimpleDraweeView) findViewById(R.id.group_panel);
        // Both avatar images toggle the same menu, after hiding the keyboard.
        mBottomCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenKeyBoard();
                onPressPhoto();
            }
        });

        mUpperCircleImageView = (SimpleDraweeView) findViewById(R.id.group_panel2);
        mUpperCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenKeyBoard();
                onPressPhoto();
            }
        });

        dialog = new SpinnerDialog(MyProfileActivity.this);
        dialog.setMessage(getResources().getString(R.string.my_profile_settings_save));
        // Cancelling the spinner during a name save returns result code 0 with an empty "return"
        // extra and closes the page.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Intent data = new Intent();
                data.putExtra("return", "");
                setResult(0, data);
                finish();
            }
        });

        // The request runs asynchronously; the cached user from SCManager fills the screen now,
        // and GetUserInfo calls updateUserdata again with fresh server data.
        AudioGumRequest.getUser(new GetUserInfo(MyProfileActivity.this));
        mUserData = SCManager.getInstance().getUserData();
        updateUserdata();

        // The same arrays are used for the isGranted check and for the request, so both see the
        // same permission set.
        mPermissionList = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        mPermissionListCamera = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
    }

    /**
     * Toggles the picture menu unless a reload spinner is showing; opening it hides the save bar,
     * while closing it leaves the bar as it is.
     */
    private void onPressPhoto() {
        if (progressBar.getVisibility() == View.VISIBLE)
            return;

        if (flag) {
            flag = false;
            llListItemGroup.setVisibility(View.VISIBLE);
            llBottomBar.setVisibility(View.INVISIBLE);
        } else {
            flag = true;
            llListItemGroup.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Closes the menu only when it is open, by reusing the toggle.
     */
    private void closeGroupMenu() {
        if (!flag)
            onPressPhoto();
    }

    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_white_trans_with_back_bird);
    }

    /**
     * Requests the storage set; onGranted opens the Crop library's picker, whose result returns as
     * Crop.REQUEST_PICK, and denial shows a toast. An IllegalStateException from the request is
     * caught and printed.
     */
    private void applyStoragePermission() {
        try {
            XXPermissions.with(this)
                    .permission(mPermissionList)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            Crop.pickImage(MyProfileActivity.this);
                            NavigationLogUtil.saveLogByButtonInSamePage(MyProfileActivity.this, "systemablum");
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            ToastHelper.showToast(MyProfileActivity.this, getString(R.string.avatar_permission_photo));
                        }
                    });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the camera set; only when allGranted is true does it launch a capture into
     * mCropParams' Uri with request code 128, which onActivityResult handles. A
     * NullPointerException while building the intent shows the same toast as a denial.
     */
    private void applyCameraPermission() {
        try {
            XXPermissions.with(this)
                    .permission(mPermissionListCamera)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            GTLog.d(TAG, "permission=" + permissions + " all=" + allGranted);
                            if (allGranted) {
                                try {
                                    Intent intent = CropHelper.buildCaptureIntent(mCropParams.getUri());
                                    startActivityForResult(intent, 128);
                                    NavigationLogUtil.saveLogByButtonInSamePage(MyProfileActivity.this, "systemcamera");
                                } catch (NullPointerException e) {
                                    GTLog.e(TAG, "onclick profile_modify_camera" + e.getMessage());
                                    ToastHelper.showToast(MyProfileActivity.this, getString(R.string.avatar_permission_camera));
                                }
                            } else {
                                ToastHelper.showToast(MyProfileActivity.this, getString(R.string.avatar_permission_camera));
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            ToastHelper.showToast(MyProfileActivity.this, getString(R.string.avatar_permission_camera));
                        }
                    });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the permissions are already granted it goes straight to the request; otherwise an
     * explanation dialog comes first, Yes requests and No does nothing.
     */
    private void showStoragePermissionInfo() {
        if (XXPermissions.isGranted(this, mPermissionList))
            applyStoragePermission();
        else
            AlertDialogHelper.askBuilder(this, getResources().getString(R.string.dialog_permission_nearbydevice_title),
                            getResources().getString(R.string.permission_storage_des),
                            getResources().getString(R.string.duer_intro_enable_btn),
                            getResources().getString(R.string.alert_no))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            applyStoragePermission();
                        }

                        @Override
                        public void onClickNo() {
                        }
                    });
    }

    /**
     * Same flow as showStoragePermissionInfo, with the camera permission set and text.
     */
    private void showCameraPermissionInfo() {
        if (XXPermissions.isGranted(this, mPermissionListCamera))
            applyCameraPermission();
        else
            AlertDialogHelper.askBuilder(this, getResources().getString(R.string.dialog_permission_nearbydevice_title),
                            getResources().getString(R.string.camera_on_sys_dialog_des),
                            getResources().getString(R.string.duer_intro_enable_btn),
                            getResources().getString(R.string.alert_no))
                    .setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                        @Override
                        public void onClickYes() {
                            applyCameraPermission();
                        }

                        @Override
                        public void onClickNo() {
                        }
                    });
    }

    @Override
    public void onClick(View v) {
        // The menu rows close the menu by setting flag and hiding the group directly rather than
        // through onPressPhoto, so the save bar stays as it was.
        switch (v.getId()) {
            case R.id.profile_modify_gallery:
                flag = true;
                llListItemGroup.setVisibility(View.INVISIBLE);
                mPictureSelection = MyProfileActivity.ItemOption.GALLERY_ENTRY;
                showStoragePermissionInfo();
                break;
            case R.id.profile_modify_camera:
                flag = true;
                llListItemGroup.setVisibility(View.INVISIBLE);
                showCameraPermissionInfo();
                break;
            case R.id.profile_modify_save_container2:
                triggerSaveNameAction();
                break;
        }
    }


    /**
     * Flow: a gallery pick or a camera capture (code 128) starts a square crop; a successful crop
     * evicts the old image, resets the bottom image and calls onPhotoCropped; a crop error shows
     * its message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {

        super.onActivityResult(requestCode, resultCode, result);
        GTLog.d(TAG, "\nonActivityResult receive");
        GenericDraweeHierarchy hierarchy = mBottomCircleImageView.getHierarchy();

        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            GTLog.d(TAG, "\nonActivityResult REQUEST_PICK case");
            rotationDegree = 0;
            // Every crop writes to the same "cropped" file in the cache directory, so each new
            // crop overwrites the last one at an unchanged Uri.
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
            Crop.of(result.getData(), destinationUri).asSquare().withMaxSize(AVATAR_SIZE, AVATAR_SIZE).start(this);

        } else if (requestCode == Crop.REQUEST_CROP) {

            if (resultCode == RESULT_OK) {
                GTLog.d(TAG, "\nonActivityResult REQUEST_CROP case");
                // Evicting the previous Uri matters because a new crop can have the same file Uri,
                // and Fresco would otherwise show its cached bitmap of the old crop.
                clearCachedImage(oldUri);
                Uri uri = Crop.getOutput(result);
                hierarchy.reset();
                onPhotoCropped(uri);
            } else if (resultCode == Crop.RESULT_ERROR) {
                // The error message is shown only when it is non-null.
                String msg = Crop.getError(result).getMessage();
                if (msg != null)
                    ToastHelper.showToast(MyProfileActivity.this, msg, null);
            }

        } else if (requestCode == 128 && resultCode == RESULT_OK) {
            GTLog.d(TAG, "onActivityResult REQUEST_CAMERA case");
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
            // The EXIF rotation is read from the camera file before cropping, and onPhotoCropped
            // applies it to the bitmap. A gallery pick resets rotationDegree to 0.
            rotationDegree = readPictureDegree(mCropParams.getUri().getPath());
            Crop.of(mCropParams.getUri(), destinationUri).asSquare().withMaxSize(AVATAR_SIZE, AVATAR_SIZE).start(this);

        } else if (requestCode == SETTING_RESULT && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the capture Uri and dismisses the spinner so the dialog window is not left open
        // past the activity.
        mCropParams.clearUri();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // keep the soft keyboard hidden whenever the page is resumed
        closeBoard();
    }

    /**
     * Chooses which avatar to show: an unsynced local avatar first, because it is newer than the
     * server copy, then the server image URI, else the default overlay only.
     */
    private void updateUserPhoto() {

        UserSyncAvatarInfo avatarInfo = SCManager.getInstance().getNoSyncAvatar();
        if (avatarInfo != null && avatarInfo.getImageUri() != null) {
            GTLog.d(TAG, "\nupdateUserdata() show no sync image");
            // 1. show no sync image if cached since high priority
            updatePhotoByUri(false, avatarInfo.getImageUri());
        } else if (mUserData != null && !TextUtils.isEmpty(mUserData.getImageuri())) {
            GTLog.d(TAG, "\nupdateUserdata() show user image");
            // 2. show user image in server
            updatePhotoByUri(true, Uri.parse(mUserData.getImageuri()));
        } else {
            initUpperImage();
        }
    }

    /**
     * Fills either the name field or the avatar, depending on the mode; it is called from onCreate
     * and again after GetUserInfo receives fresh data.
     */
    private void updateUserdata() {
        if (mChangeWhat.equals(CHANGE_NICKNAME)) {
            if (mUserData != null)
                mUserFirstname.setText(Utils.getCurrentUserName(mUserData));
        } else if (mChangeWhat.equals(CHANGE_AVATAR)) {
            updateUserPhoto();
        }
    }

    /**
     * Records imageUri as oldUri, loads it center-cropped into the bottom image and resets the
     * upper overlay icon; checkWithServer asks the server whether this image has changed.
     */
    private void updatePhotoByUri(boolean checkWithServer, Uri imageUri) {
        GTLog.d(TAG, "updatePhotoByUri()->imageuri: " + imageUri);
        oldUri = imageUri;
        controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(imageUri)
                .build();
        mBottomCircleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        mBottomCircleImageView.setController(controller);
        initUpperImage();
        if (checkWithServer)
            checkLatestPhotoWithServer(imageUri);
    }

    private void initUpperImage() {
        String URI_STR_PATH_BASE = "res:///";
        String link = URI_STR_PATH_BASE + R.drawable.app_white_icon_for_device_group_panel;
        Uri uri = Uri.parse(link);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .build();
        mUpperCircleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        mUpperCircleImageView.setController(controller);
    }

    /**
     * Stores imageUri in newUri and oldUri, then asks the server whether it has changed; a success
     * callback means it has.
     */
    private void checkLatestPhotoWithServer(Uri imageUri) {
        newUri = imageUri;
        oldUri = newUri;
        GTLog.d(TAG, "checkLatestPhotoWithServer: " + imageUri);
        AudioGumRequest.shouldUpdateImage(imageUri.toString(), new AccessUserPhotoChangeTime(MyProfileActivity.this));
    }

    /**
     * Server reply for the change check: success starts a fresh load of the same Uri, failure or
     * timeout only logs and keeps the current image.
     */
    private static class AccessUserPhotoChangeTime implements GumCallback<Void> {
        private final WeakReference<MyProfileActivity> mActivity;

        public AccessUserPhotoChangeTime(MyProfileActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(Void data) {
            MyProfileActivity activity = mActivity.get();
            if (activity == null)
                return;
            // The Uri is unchanged, so its cache entry must be evicted or Fresco would return the
            // cached copy instead of fetching again.
            clearCachedImage(activity.newUri);
            // Shows the spinner and hides the overlay until updateControllerListener reports the
            // result; onPressPhoto ignores taps meanwhile.
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.mUpperCircleImageView.setVisibility(View.INVISIBLE);
            activity.controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(activity.updateControllerListener)
                    .setUri(activity.newUri)
                    .build();
            activity.mBottomCircleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            activity.mBottomCircleImageView.setController(activity.controller);
            activity.oldUri = activity.newUri;
        }

        @Override
        public void onFailure(int respondCode, ResponseBody respondBody) {
            GTLog.e(TAG, "shouldUpdateImage onFailure mean no update " + respondCode);
        }

        @Override
        public void onTimeout(String content) {
            GTLog.e(TAG, "shouldUpdateImage timeout");
        }
    }

    /**
     * Decodes the crop with rotationDegree applied and saves it as the unsynced avatar before
     * uploading, so updateUserPhoto keeps preferring it until PutUserPhoto clears it. The image is
     * then shown without a server check.
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        GTLog.d(TAG, "Crop Uri in path: " + uri.getPath());
        Bitmap bitmap = Utils.getBitmapFromUri(uri, rotationDegree);
        SCManager.getInstance().setNoSyncAvatar(new UserSyncAvatarInfo(uri, bitmap, rotationDegree));
        updatePhotoByUri(false, uri);
        // Offline, no upload is attempted and the unsynced avatar stays stored.
        if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext()))
            AudioGumRequest.putImage(bitmap, new PutUserPhoto());
    }

    @Override
    public void onCropCancel() {
        ToastHelper.showToast(MyProfileActivity.this, getResources().getString(R.string.myprofile_activity_crop_canceled), null);
    }

    @Override
    public void onCropFailed(String message) {
        ToastHelper.showToast(MyProfileActivity.this, getResources().getString(R.string.myprofile_activity_crop_failed), null);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives
     * 180, ROTATE_270 gives 270. Any other value, including a missing tag or an IOException
     * opening the file, gives 0.
     */
    public static int readPictureDegree(String path) {

        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif == null)
            return 0;
        int degree = 0;

        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                break;
        }

        return degree;
    }


    /**
     * Compares ignoring case, so a stored "Anna" and a typed "anna" count as unchanged and saving
     * just closes the page. When the user has no name, any non-empty text counts as a change.
     */
    private boolean isNameChanged() {
        boolean isNameChanged;
        String newName = mUserFirstname.getText().toString();
        if (Utils.isUserHasName(mUserData))
            isNameChanged = !Utils.getCurrentUserName(mUserData).equalsIgnoreCase(newName);
        else
            isNameChanged = !TextUtils.isEmpty(newName);
        return isNameChanged;
    }

    /**
     * Static so the static callback classes can use it; a null Uri is ignored.
     */
    private static void clearCachedImage(Uri uri) {
        if (uri != null) {
            GTLog.d(TAG, "\nclearCachedImage user image: " + uri);
            Fresco.getImagePipeline().evictFromCache(uri);
        }
    }

    /**
     * Upload callback with no activity reference; success clears the unsynced avatar, while
     * failure and timeout leave it stored for a later attempt.
     */
    private static class PutUserPhoto implements GumCallback<GumImage> {

        @Override
        public void onSuccess(GumImage data) {
            GTLog.d(TAG, "putImage onSuccess: " + data.getImage());
            SCManager.getInstance().clearNoSyncAvatar();
        }

        @Override
        public void onFailure(int respondCode, ResponseBody respondBody) {
            GTLog.e(TAG, "putImage failure");
        }

        @Override
        public void onTimeout(String content) {
            GTLog.e(TAG, "putImage timeout");
        }
    }

    /**
     * Result of the nickname put; each branch hides the spinner first.
     */
    private static class MyUpdateUserNameInfo implements GumCallback<GumUser> {
        private final WeakReference<MyProfileActivity> mActivity;

        MyUpdateUserNameInfo(MyProfileActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(GumUser data) {
            MyProfileActivity activity = mActivity.get();
            if (activity == null)
                return;

            if (activity.dialog != null && activity.dialog.isShowing())
                activity.dialog.hide();

            // On success with a body, the page closes and the server's name is passed to devices;
            // a null body leaves the page open with the spinner hidden.
            if (data != null) {
                activity.finish();
                Utils.updateUserInfoForDevices(data.getNonNullFirstName());
            }
        }

        @Override
        public void onFailure(int respondCode, ResponseBody respondBody) {
            MyProfileActivity activity = mActivity.get();
            if (activity == null)
                return;

            if (activity.dialog != null && activity.dialog.isShowing())
                activity.dialog.hide();
            // On failure the typed name is kept as an unsynced nickname and passed to devices, the
            // same handling as the offline path in triggerSaveNameAction.
            String name = activity.mUserFirstname.getText().toString();
            SCManager.getInstance().setNoSyncNickName(name);
            Utils.updateUserInfoForDevices(name);
            activity.finish();
        }

        @Override
        public void onTimeout(String content) {
            MyProfileActivity activity = mActivity.get();
            if (activity == null)
                return;

            if (activity.dialog != null && activity.dialog.isShowing())
                activity.dialog.hide();
            // A timeout is handled exactly like a failure.
            String name = activity.mUserFirstname.getText().toString();
            SCManager.getInstance().setNoSyncNickName(name);
            Utils.updateUserInfoForDevices(name);
            activity.finish();
        }
    }

    /**
     * Replaces mUserData with the server copy and refreshes the screen; failure and timeout are
     * ignored, leaving the cached data shown.
     */
    private static class GetUserInfo implements GumCallback<GumUser> {
        private final WeakReference<MyProfileActivity> mActivity;

        public GetUserInfo(MyProfileActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(GumUser data) {
            MyProfileActivity activity = mActivity.get();
            if (activity == null || data == null)
                return;
            activity.mUserData = data;
            activity.updateUserdata();
        }

        @Override
        public void onFailure(int respondCode, ResponseBody respondBody) {
        }

        @Override
        public void onTimeout(String content) {
        }
    }

    /**
     * Order of checks: empty text shows a toast and stays, an unchanged name closes the page, and
     * otherwise the name goes to the server when online. The empty check runs first, so clearing
     * the name is never sent.
     */
    private void triggerSaveNameAction() {
        String newName = mUserFirstname.getText().toString();
        hiddenKeyBoard();
        if (TextUtils.isEmpty(newName)) {
            ToastHelper.showToast(MyProfileActivity.this, getResources().getString(R.string.nickname_toast_empty), null);
            return;
        }

        if (!isNameChanged()) {
            finish();
            return;
        }

        if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            if (dialog != null)
                dialog.show();
            AudioGumRequest.putUser(newName, "", new MyUpdateUserNameInfo(MyProfileActivity.this));
        } else {
            // Offline: the name is stored as unsynced, passed to devices, and the page closes
            // without waiting.
            SCManager.getInstance().setNoSyncNickName(newName);
            Utils.updateUserInfoForDevices(newName);
            finish();
        }
    }

    /**
     * Set when a finger lifts inside the name field with the menu closed; the keyboard listener
     * reads it to decide whether to refocus the field.
     */
    private boolean isFirstNameZoneClicked;

    /**
     * Sets the window's soft input mode to always hidden; onResume calls it each time the page
     * comes back.
     */
    private void closeBoard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Gives the crop helper this activity as its context.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * Shares the same CropParams instance whose Uri the camera capture and onActivityResult use.
     */
    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }
}
