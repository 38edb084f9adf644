/*
 * Base for screens built on a toolbar layout whose content area and list view are filled by
 * subclasses. Subclasses inflate their own layout into the content area, or show an array of
 * ListitemCommon rows whose clicks go to a registered IBaseActivityOnClickListener. Both helpers
 * look up views in the layout set by SetContentView, so they must run after super.onCreate. The
 * class also keeps a static USB switch-mode dialog that a USB-detach event closes. It offers a
 * location-permission helper that ends in the processWifiBtEnabled hook, and it closes the
 * WifiConnect helper when destroyed.
 */
package com.zalrivik.v3.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.UsbDeviceDetachedEvent;
import com.zalrivik.v3.interfaces.IBaseActivityOnClickListener;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.ListitemCommon;
import com.zalrivik.v3.util.PermissionUtils;
import com.zalrivik.v3.util.WifiConnect;

import kotlin.Unit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends ToolBarActivity {
    private static final int RC_CHANGE_WIFI_STATE_PERM = 123;

    public static final int SEARCH_WIFI = 1;
    public static final int SEARCH_BT = 2;
    public static final int SEARCH_WIFI_BT = 3;
    public static final int SEARCH_WIFI_BT_ASK = 4;
    private String TAG = getClass().getName();
    private WifiConnect connect = null;

    /**
     * Static, so the dialog reference is shared by every activity instance; a detach event
     * reaching any screen closes the dialog opened from another.
     */
    public static AlertDialogHelper UsbDialog = null;
    public static AlertDialogHelper blockingDialog = null;

    /**
     * Starts as SEARCH_WIFI (1); subclasses can change it to another SEARCH_ code.
     */
    protected int searchType = SEARCH_WIFI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SetContentView();
    }

    /**
     * Runs from onCreate, so a subclass override replaces the base layout before the subclass's
     * own onCreate body runs; the virtualSet helpers need the ids of the default layout.
     */
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
    }

    public void virtualSetContentView(int layoutResID) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout_ attributes are not resolved against the content
        // area.
        View v = mInflater.inflate(layoutResID, null);
        virtualSetContentView(v);
    }

    public void virtualSetContentView(final View view) {
        RelativeLayout rl1 = findViewById(R.id.activity_base_content);
        // Views are appended, so calling this twice stacks both views in the content area.
        rl1.addView(view);
    }

    private CommonAdapter adapter;

    /**
     * Replaces any earlier adapter; the list view is made visible here and each row click is
     * passed to OnItemClick with its position.
     */
    public void virtualSetListView(final ListitemCommon[] mListCommon) {
        ListView lv = findViewById(R.id.activity_base_listview);
        adapter = new CommonAdapter(this,
                R.layout.listitem_common, mListCommon);
        lv.setAdapter(adapter);
        lv.setVisibility(View.VISIBLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                OnItemClick(pos);
            }
        });
    }

    /**
     * Does nothing when no listener has been set through setBaseActivityListener.
     */
    public void OnItemClick(int pos) {
        if (mListener != null) {
            mListener.onItemOnClick(pos);
        }
    }

    private static class ViewHolder {
        ImageView leftImage, rightImage;
        TextView text;
        LinearLayout layout;
    }

    /**
     * Backed directly by the passed array: the count is its length, each item is read from it by
     * index, and each row id equals its position.
     */
    public class CommonAdapter extends ArrayAdapter<ListitemCommon> {
        private ListitemCommon[] mListCommon;
        private int resourceId;
        private LayoutInflater mLayoutInflater;

        CommonAdapter(Context context, int textViewResourceId,
                      ListitemCommon[] lic) {
            super(context, textViewResourceId, lic);
            resourceId = textViewResourceId;
            mLayoutInflater = LayoutInflater.from(context);
            mListCommon = lic;
        }

        public int getCount() {
            return mListCommon.length;
        }

        public ListitemCommon getItem(int position) {
            return mListCommon[position];
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Reuses a recycled row when one is given, and inflates a new one only otherwise.
            if (convertView == null) {
                view = mLayoutInflater.inflate(resourceId, null);
            } else {
                view = convertView;
            }
            // A fresh holder is built and its views looked up on every call, even for a recycled
            // row; the tag is set but never read back here.
            ViewHolder holder = new ViewHolder();
            holder.leftImage = view.findViewById(R.id.list_item_left_img);
            holder.rightImage = view.findViewById(R.id.list_item_right_img);
            holder.text = view.findViewById(R.id.list_item_text);
            holder.layout = view.findViewById(R.id.list_item_ll);
            view.setTag(holder);

            // The text, text colour, background colour and both image resources all come from the
            // item, so every recycled row is fully overwritten.
            ListitemCommon lic = getItem(position);
            holder.text.setText(lic.getText());
            holder.text.setTextColor(lic.getFontColor());
            holder.layout.setBackgroundColor(lic.getBkColor());
            holder.leftImage.setImageResource(lic.getLeftImage());
            holder.rightImage.setImageResource(lic.getRightImage());

            return view;
        }
    }

    @Override
    protected void onDestroy() {
        // Null unless a helper was created; closing it before super.onDestroy releases it while
        // the activity is still intact.
        if (connect != null) {
            connect.close();
        }
        super.onDestroy();
    }

    private IBaseActivityOnClickListener mListener;

    public void showUsbSwitchMode() {
        String title = getResources().getString(R.string.typec_ss_dialog_title);
        String message = getResources().getString(R.string.typec_ss_dialog_des01);
        String btnOK = getResources().getString(R.string.virtual_device_need_help_ok);
        // The new dialog replaces any reference already held in the static field.
        UsbDialog = AlertDialogHelper.nextWrapHeightBuilder(this, title,
                message, btnOK);
        UsbDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNext() {
                // Pressing the next button only drops the static reference, so a later detach
                // event no longer tries to close it.
                if (null != UsbDialog) {
                    UsbDialog = null;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UsbDeviceDetachedEvent event) {
        // Closes the dialog and clears the reference; when no dialog is held the event is ignored.
        if (UsbDialog != null) {
            UsbDialog.closeDialog();
            UsbDialog = null;
        }
    }

    public void setBaseActivityListener(IBaseActivityOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Asks for the location permission that scans need; once it is granted and Wi-Fi (wifi) or
     * Bluetooth (otherwise) is on, processWifiBtEnabled runs.
     */
    public void setLocationPermission(boolean wifi) {
        PermissionUtils.INSTANCE.getLocationPermission(this, () -> {
            if (PermissionUtils.INSTANCE.locationPermissionIsGranted(this)
                    && (wifi ? WifiConnect.isWifiEnabled() : WifiConnect.isBtEnabled())) {
                processWifiBtEnabled();
            }
            // The callback is a Kotlin function type returning Unit, so Java must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /** What a screen does once setLocationPermission has its permission and switch. */
    protected void processWifiBtEnabled() {
    }
}
