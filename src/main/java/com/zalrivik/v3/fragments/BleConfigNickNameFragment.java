/*
 * Runs one step of a device setup flow where the user sets a nickname and an avatar photo. Cached
 * user data from SCManager fills the screen at once, and a server fetch through GetUserInfo
 * refreshes it when the network is up. Tapping the avatar opens a gallery/camera menu. A pick goes
 * through a storage permission check, then the picker or camera, then a square crop, and ends in
 * onPhotoCropped, which shows the photo, keeps it as an unsynced avatar and uploads it. The Next
 * button saves the name to the device and the server, or keeps it as unsynced when offline, and
 * then calls switchToStepStatusUiPage. The URI fields oldUri, pendingUri and newUri and the menu
 * flag photoZoneNoPressed are shared between the click handlers, the Fresco listeners and the
 * static network callbacks.
 */
package com.zalrivik.v3.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.MyProfileActivity;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.GumImage;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.UserSyncAvatarInfo;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.hybridsquad.CropHandler;
import com.zalrivik.v3.util.hybridsquad.CropHelper;
import com.zalrivik.v3.util.hybridsquad.CropParams;
import com.zalrivik.v3.widget.EdittextLayout;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

public class BleConfigNickNameFragment extends BleConfigBaseFragment
        implements View.OnClickListener, CropHandler {
    /**
     * The static nested callbacks log under this same tag.
     */
    private static final String TAG = "[bt--BleConfigNickNameFragment]";
    private LinearLayout llListItemGroup;
    private SimpleDraweeView mBottomCircleImageView;
    private SimpleDraweeView mUpperCircleImageView;
    private EdittextLayout mUserNameView;
    private LinearLayout llNext;
    private InputMethodManager imm;
    private String mPreModifiedName;
    private ProgressBar progressBar;
    private GumUser mUserData;
    /**
     * oldUri holds the last image shown in the bottom view; it is reloaded when a later load fails
     * and evicted from cache before a new crop is shown. newUri is the image URI being checked
     * against the server.
     */
    private Uri oldUri = null, newUri;
    /**
     * URI of the load now running under controllerListener; it becomes oldUri only once that load
     * succeeds.
     */
    private Uri pendingUri = null;
    /**
     * True while the gallery/camera menu is hidden and Next is shown; false while the menu is
     * open.
     */
    private boolean photoZoneNoPressed = true;
    /**
     * Remembered so that triggerUserSelectAction can still start the right picker after an
     * asynchronous permission grant.
     */
    private MyProfileActivity.ItemOption mPictureSelection = MyProfileActivity.ItemOption.NONE;

    /**
     * Maximum width and height in pixels given to the square crop, so a cropped avatar is at most
     * 400 by 400.
     */
    private static final int AVATAR_SIZE = 400;
    /**
     * Rotation used when decoding the cropped bitmap: set to 0 for gallery picks and read from
     * EXIF for camera captures.
     */
    private int rotationDegree = 0;
    private DraweeController controller = null;

    /**
     * Supplies the file URI the camera writes its capture to; the URI is cleared in onDestroy.
     */
    private CropParams mCropParams = new CropParams();

    /**
     * Listener for loads started by updatePhotoByUri. On success it hides the spinner and commits
     * pendingUri as oldUri. On failure it reloads the previous image.
     */
    private ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo,
                                    Animatable anim) {
            GTLog.d(TAG, "controllerListener-> onFinalImageSet() done: " + id);
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);
            oldUri = pendingUri;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            GTLog.d(TAG, "controllerListener-> onFailure() restore: " + oldUri);
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);

            // If nothing has loaded yet, the failed view is left as it is.
            if (oldUri != null) {
                mBottomCircleImageView.setImageURI(oldUri);
            }
        }
    };


    /**
     * Listener for the reload started by AccessUserPhotoChangeTime. That callback has already set
     * oldUri to newUri before the load begins, so this listener does not touch oldUri.
     */
    private ControllerListener updateControllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo,
                                    Animatable anim) {
            GTLog.d(TAG, "updateControllerListener-> onFinalImageSet() done: " + id);
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            GTLog.d(TAG, "updateControllerListener onFailure() restore: " + oldUri);
            progressBar.setVisibility(View.GONE);
            mUpperCircleImageView.setVisibility(View.VISIBLE);

            if (oldUri != null) {
                mBottomCircleImageView.setImageURI(oldUri);
            }
        }
    };

    /**
     * The device id is passed as a fragment argument under the key "device_id".
     */
    public static BleConfigNickNameFragment newInstance(String deviceId) {
        BleConfigNickNameFragment fragment = new BleConfigNickNameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("device_id", deviceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null if nothing is cached; GetUserInfo later replaces it with the server copy.
        mUserData = SCManager.getInstance().getUserData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nickname, container, false);
        mUserNameView = (EdittextLayout) view.findViewById(R.id.yourNickName);
        mUserNameView.setHint(getResources().getString(R.string.nickname_des));
        // The cursor stays hidden until the field is first tapped.
        mUserNameView.getEditText().setCursorVisible(false);

        mUserNameView.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger release the cursor moves to the end of a prefilled name. If the photo
                // menu is open, the tap only closes the menu and is consumed by returning true.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //let cursor in the end rather than in head
                    if(!TextUtils.isEmpty(mPreModifiedName)) {
                        mUserNameView.getEditText().setSelection(mUserNameView.getEditText().length());
                    }
                    mUserNameView.getEditText().setCursorVisible(true);
                    if (!photoZoneNoPressed) {
                        closeGroupMenu();
                        return true;
                    }
                }
                return false;
            }
        });


        // Prefills the field from the cached user only when a name exists; updateUserdata below
        // sets the text again from mUserData.
        GumUser user = SCManager.getInstance().getUserData();
        if (user != null) {
            if (Utils.isUserHasName(user)) {
                mPreModifiedName = Utils.getCurrentUserName(user);
                mUserNameView.getEditText().setText(mPreModifiedName);
            }
        }
        mUserNameView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        llListItemGroup = (LinearLayout) view.findViewById(R.id.profile_modify_group);
        progressBar = view.findViewById(R.id.progressBar);
        // The spinner is shown only while a server photo reloads, and taps on the avatar are
        // ignored while it is visible.
        progressBar.setVisibility(View.GONE);

        LinearLayout llButtonGallery = (LinearLayout) view.findViewById(R.id.profile_modify_gallery);
        llButtonGallery.setOnClickListener(this);
        LinearLayout llButtonCamera = (LinearLayout) view.findViewById(R.id.profile_modify_camera);
        llButtonCamera.setOnClickListener(this);
        mBottomCircleImageView = view.findViewById(R.id.group_panel);
        mBottomCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressPhoto();
            }
        });
        mUpperCircleImageView = view.findViewById(R.id.group_panel2);
        mUpperCircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPressPhoto();
            }
        });

        // Tapping the background around the avatar dismisses both the keyboard and the photo menu.
        RelativeLayout avadat_layout = (RelativeLayout) view.findViewById(R.id.nickname_avadar_container);
        avadat_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideIme();
                closeGroupMenu();
            }
        });

        llNext = (LinearLayout) view.findViewById(R.id.ll_next);
        llNext.setOnClickListener(this);

        // Offline, the screen keeps the cached data. The callback holds the fragment weakly, so a
        // slow reply does not keep a closed fragment alive.
        if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            AudioGumRequest.getUser(new GetUserInfo(this));
        }

        // Fills the name and avatar from cached data right away, without waiting for the server.
        updateUserdata();
        return view;
    }

    /**
     * Calls onPressPhoto only while the menu is open, so it can only close the menu, never open
     * it.
     */
    private void closeGroupMenu() {
        if (!photoZoneNoPressed) {
            onPressPhoto();
        }
    }

    /**
     * Toggles the photo menu. Next is made INVISIBLE, not GONE, while the menu shows, so the
     * layout does not shift.
     */
    private void onPressPhoto() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            return; //ignore taps while a photo is loading
        }

        if (photoZoneNoPressed) {
            photoZoneNoPressed = false;
            llListItemGroup.setVisibility(View.VISIBLE);
            llNext.setVisibility(View.INVISIBLE);
        } else {
            clearPhoneZonePressedStatus();
        }
    }

    /**
     * Hides the menu and restores Next; the gallery and camera handlers call this before they
     * leave the screen.
     */
    private void clearPhoneZonePressedStatus() {
        photoZoneNoPressed = true;
        llListItemGroup.setVisibility(View.INVISIBLE);
        llNext.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the permission is not yet granted and must be requested.
     */
    private boolean shouldAskEachSelfPermission(String permission) {
        return ContextCompat
                .checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED;
    }


    @Override
    public void onClick(View view) {
        // Gallery and camera both request only storage write access with request code 300, which
        // onRequestPermissionsResult matches.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        switch (view.getId()) {
            case R.id.ll_next:
                hideIme();
                String name = mUserNameView.getContent();
                // An empty name keeps the user on this step with a toast.
                if (TextUtils.isEmpty(name)) {
                    String toastMsg = getString(R.string.nickname_toast_empty);
                    ToastHelper.showToast(getActivity(), toastMsg);
                } else {
                    updateName(name);
                }
                break;
            case R.id.profile_modify_gallery:
                GTLog.d(TAG, "\nGALLERY_ENTRY branch");
                // The selection is stored before the permission request, because the grant arrives
                // later in onRequestPermissionsResult.
                mPictureSelection = MyProfileActivity.ItemOption.GALLERY_ENTRY;
                clearPhoneZonePressedStatus();
                if (shouldAskEachSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(permissions, 300);
                } else {
                    triggerUserSelectAction();
                }
                break;
            case R.id.profile_modify_camera:
                GTLog.d(TAG, "\nCAMERA_ENTRY branch");
                mPictureSelection = MyProfileActivity.ItemOption.CAMERA_ENTRY;
                clearPhoneZonePressedStatus();
                if (shouldAskEachSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermissions(permissions, 300);
                } else {
                    triggerUserSelectAction();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles three results. A gallery pick and a camera capture (code 128) both start a crop, and
     * a successful crop goes to onPhotoCropped. Both crops write to the same cache file "cropped",
     * so each crop replaces the previous one.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent result) {
        GTLog.d(TAG, "\nonActivityResult receive: " + requestCode);
        final GenericDraweeHierarchy hierarchy = mBottomCircleImageView.getHierarchy();

        if (requestCode == Crop.REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            GTLog.d(TAG, "\nonActivityResult REQUEST_PICK case");
            // Gallery images are decoded without extra rotation.
            rotationDegree = 0;
            Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
            startActivityForResult(Crop.of(result.getData(), destination).asSquare().withMaxSize(AVATAR_SIZE, AVATAR_SIZE).getIntent(getActivity()), Crop.REQUEST_CROP);
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                GTLog.d(TAG, "\nonActivityResult REQUEST_CROP case");
                // The crop output always has the same file URI. Evicting the old image makes
                // Fresco decode the new file instead of serving the cached bitmap.
                clearCachedImage(oldUri);
                hierarchy.reset();
                onPhotoCropped(Crop.getOutput(result));
            } else if (resultCode == Crop.RESULT_ERROR) {
                // A cancelled crop gives neither result code and is ignored.
                Toast.makeText(getActivity(), Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 128 && resultCode == Activity.RESULT_OK) {
            GTLog.d(TAG, "onActivityResult REQUEST_CAMERA case");
            Uri destination = Uri.fromFile(new File(getActivity().getCacheDir(), "cropped"));
            // EXIF rotation is read from the camera file before cropping. It is applied later when
            // the cropped bitmap is decoded.
            rotationDegree = readPictureDegree(mCropParams.getUri().getPath());
            startActivityForResult(Crop.of(mCropParams.getUri(), destination).asSquare().withMaxSize(AVATAR_SIZE, AVATAR_SIZE).getIntent(getActivity()), Crop.REQUEST_CROP);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCropParams.clearUri();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        GTLog.d(TAG, "\nonRequestPermissionsResult: " + requestCode);
        if (requestCode == 300) {
            // Only one permission is requested, so only the first result is checked. A denial does
            // nothing, and the menu stays closed.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                triggerUserSelectAction();
            }
        }
    }

    /**
     * Decodes the crop with rotationDegree and stores URI, bitmap and rotation as an unsynced
     * avatar. It shows the crop locally with no server check, then uploads if online. The unsynced
     * record is cleared only by a successful upload, so offline or failed uploads still show this
     * image in updateUserAvatar.
     */
    @Override
    public void onPhotoCropped(Uri uri) {
        GTLog.d(TAG, "Crop Uri in path: " + uri.getPath());
        Bitmap bm = Utils.getBitmapFromUri(uri, rotationDegree);
        SCManager.getInstance().setNoSyncAvatar(new UserSyncAvatarInfo(uri, bm, rotationDegree));
        updatePhotoByUri(false, uri);
        if (NetworkProber.isNetworkAvailable(getActivity())) {
            AudioGumRequest.putImage(bm, new PutUserPhoto());
        }

    }

    @Override
    public void onCropCancel() {
    }

    @Override
    public void onCropFailed(String message) {
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    /**
     * Returns the hosting Activity for CropHandler; it is null while the fragment is detached.
     */
    @Override
    public Activity getContext() {
        return getActivity();
    }

    /**
     * Chooses the avatar in priority order: the unsynced local crop, then the server image URI
     * with a freshness check, then the default picture.
     */
    private void updateUserAvatar() {
        UserSyncAvatarInfo userSyncAvatarInfo = SCManager.getInstance().getNoSyncAvatar();
        if (userSyncAvatarInfo != null && userSyncAvatarInfo.getImageUri() != null) {
            //show image(update photo success previously but no sync)
            GTLog.d(TAG, "\nupdateUserAvatar() show no sync image");
            updatePhotoByUri(false, userSyncAvatarInfo.getImageUri());
        } else {
            //show user image
            if (mUserData != null && !TextUtils.isEmpty(mUserData.getImageuri())) {
                GTLog.d(TAG, "\nupdateUserAvatar() show user image");
                updatePhotoByUri(true, Uri.parse(mUserData.getImageuri()));
            } else {
                //show default image
                initUpperImage();
            }
        }
    }

    /**
     * Runs at view creation and again after the server fetch; with no user data the screen keeps
     * its defaults.
     */
    private void updateUserdata() {
        if (mUserData != null) {
            mUserNameView.getEditText().setText(Utils.getCurrentUserName(mUserData));
            updateUserAvatar();
        }
    }

    /**
     * Loads the image into the bottom view with center crop and always resets the upper view to
     * the default overlay. Only server images (syncWithServer true) are then checked for a newer
     * version.
     */
    private void updatePhotoByUri(boolean syncWithServer, Uri imageuri) {
        GTLog.d(TAG, "updatePhotoByUri()->imageuri: " + imageuri);
        pendingUri = imageuri;
        controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(imageuri)
                .build();
        mBottomCircleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        mBottomCircleImageView.setController(controller);
        initUpperImage();

        if (syncWithServer) {
            checkLatestPhotoWithServer(imageuri);
        }
    }

    private void initUpperImage() {
        Uri resourceUri = Uri.parse("res:///" + R.drawable.default_photo);
        AbstractDraweeController gifController = Fresco.newDraweeControllerBuilder()
                .setUri(resourceUri)
                .build();
        mUpperCircleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
        mUpperCircleImageView.setController(gifController);
    }

    /**
     * Sends the image URI string to the server. AccessUserPhotoChangeTime reloads the image only
     * on a success reply.
     */
    private void checkLatestPhotoWithServer(Uri timeTamp) {
        newUri = timeTamp;
        GTLog.d(TAG, "checkLatestPhotoWithServer(): " + newUri);
        AudioGumRequest.shouldUpdateImage(newUri.toString(), new AccessUserPhotoChangeTime(this));
    }

    /**
     * With no selection recorded (NONE) nothing starts. The camera uses request code 128, which
     * onActivityResult matches.
     */
    private void triggerUserSelectAction() {
        if (mPictureSelection == MyProfileActivity.ItemOption.GALLERY_ENTRY) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Crop.REQUEST_PICK);
        } else if (mPictureSelection == MyProfileActivity.ItemOption.CAMERA_ENTRY) {
            startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.getUri()), 128);
        }
    }


    /**
     * Maps EXIF orientation to degrees, for example ORIENTATION_ROTATE_90 gives 90. An unreadable
     * file, or any other orientation such as normal, a flip or undefined, gives 0.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface == null) {
            return 0;
        }
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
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
        }
        return degree;
    }



    private void updateName(String currentName) {

        // True when the name differs from the prefilled one, with an empty prefilled name counting
        // as different from any non-empty name. For example, prefilled "Ann" and typed "Ann" skips
        // straight to the next step, while no prefilled name and "Bo" triggers an update.
        if ((!TextUtils.isEmpty(mPreModifiedName) && !mPreModifiedName.equals(currentName)) || (TextUtils.isEmpty(mPreModifiedName) && !TextUtils.isEmpty(currentName))) {
            // The device is updated whether or not the network is up.
            if (mCurrentDevice != null) {
                mCurrentDevice.updateUserName(currentName);
            }
            if (NetworkProber.isNetworkAvailable(getActivity())) {
                showSpinner();
                AudioGumRequest.putUser(currentName, "", new MyUpdateUserNameInfo(this));
            } else {
                // Offline, the name is kept as unsynced and the flow advances at once; online, it
                // advances only after the server replies.
                SCManager.getInstance().setNoSyncNickName(currentName);
                switchToStepStatusUiPage();
            }
        } else {
            switchToStepStatusUiPage();
        }
    }



    /**
     * Static and holds no fragment reference, so an upload that finishes after the screen closes
     * still clears the unsynced avatar. Failure and timeout only log and leave the record in
     * place.
     */
    private static class PutUserPhoto implements GumCallback<GumImage> {

        @Override
        public void onSuccess(GumImage gumImage) {
            GTLog.d(TAG, "putImage onSuccess: " + gumImage.getImage());
            SCManager.getInstance().clearNoSyncAvatar();
        }

        @Override
        public void onFailure(int httpStatusCode, ResponseBody responseBody) {
            GTLog.e(TAG, "putImage failure");
        }

        @Override
        public void onTimeout(String e) {
            GTLog.e(TAG, "putImage timeout");
        }
    }

    /**
     * Success simply advances. Failure and timeout first keep the name as unsynced. They read the
     * field's text at callback time, which is not necessarily the name that was sent.
     */
    private static class MyUpdateUserNameInfo implements GumCallback<GumUser> {
        private final WeakReference<BleConfigNickNameFragment> mFragment;

        public MyUpdateUserNameInfo(BleConfigNickNameFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(GumUser gumUser) {
            GTLog.e(TAG, "\nonSuccess  is called: " + gumUser);
            switchToStepStatusUi();
        }

        @Override
        public void onFailure(int httpStatusCode, ResponseBody responseBody) {
            GTLog.e(TAG, "\nonFailure  is called: " + httpStatusCode);
            if (mFragment.get() != null) {
                SCManager.getInstance().setNoSyncNickName(mFragment.get().mUserNameView.getContent());
                switchToStepStatusUi();
            }

        }

        @Override
        public void onTimeout(String e) {
            GTLog.e(TAG, "\nonTimeout  is called: " + e);
            if (mFragment.get() != null) {
                SCManager.getInstance().setNoSyncNickName(mFragment.get().mUserNameView.getContent());
                switchToStepStatusUi();
            }
        }

        private void switchToStepStatusUi() {
            BleConfigNickNameFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.switchToStepStatusUiPage();
            }
        }
    }

    /**
     * Replaces the cached user with the server copy and redraws. Errors are ignored, so the cached
     * data stays on screen.
     */
    private static class GetUserInfo implements GumCallback<GumUser> {
        private final WeakReference<BleConfigNickNameFragment> fragment;

        public GetUserInfo(BleConfigNickNameFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(GumUser gumUser) {
            BleConfigNickNameFragment cur = fragment.get();
            if (cur != null && gumUser != null) {
                cur.mUserData = gumUser;
                cur.updateUserdata();
            }
        }

        @Override
        public void onFailure(int httpStatusCode, ResponseBody responseBody) {

        }

        @Override
        public void onTimeout(String e) {

        }
    }

    /**
     * A success reply means the server image changed. The stale cached copy is evicted and the
     * image reloaded under updateControllerListener, with the spinner shown and the overlay hidden
     * until it finishes. Failure and timeout keep the current image.
     */
    private static class AccessUserPhotoChangeTime implements GumCallback<Void> {
        private final WeakReference<BleConfigNickNameFragment> mFragment;

        public AccessUserPhotoChangeTime(BleConfigNickNameFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(Void aVoid) {
            BleConfigNickNameFragment fragment = mFragment.get();
            if (fragment != null) {
                GTLog.e(TAG, "\nonSuccess() AccessUserPhotoChangeTime");
                clearCachedImage(fragment.newUri);
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.mUpperCircleImageView.setVisibility(View.INVISIBLE);
                fragment.controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(fragment.updateControllerListener)
                        .setUri(fragment.newUri)
                        .build();
                fragment.mBottomCircleImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                fragment.mBottomCircleImageView.setController(fragment.controller);
                // Committed before the load finishes, so a failed reload falls back to this same
                // URI.
                fragment.oldUri = fragment.newUri;
            }
        }

        @Override
        public void onFailure(int httpStatusCode, ResponseBody responseBody) {
            GTLog.e(TAG, "\nshouldUpdateImage onFailure mean no update " + httpStatusCode);
        }

        @Override
        public void onTimeout(String e) {
            GTLog.e(TAG, "\nshouldUpdateImage timeout");
        }
    }

    /**
     * Ignores null; otherwise removes every cached copy of the URI from Fresco's image pipeline so
     * the next load reads it fresh.
     */
    private static void clearCachedImage(Uri oldUri) {
        if (oldUri != null) {
            GTLog.d(TAG, "\nclearCachedImage user image: " + oldUri);
            Fresco.getImagePipeline().evictFromCache(oldUri);
        }
    }

    /**
     * Fetches the input method service once and reuses it.
     */
    private void initImm() {
        if (imm == null) {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * Skipped when the fragment has no view, since there is then no window token to hide the
     * keyboard from.
     */
    private void hideIme() {
        if (getView() != null) {
            initImm();
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }
}
