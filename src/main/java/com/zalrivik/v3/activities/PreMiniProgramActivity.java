/*
 * Shows an intro screen for a product, after-sale or activation page and opens the matching WeChat
 * mini program page when its button is tapped. The jump type from the intent selects the title,
 * image, texts and target path, and defaults to the product list when missing or empty. The static
 * gotoMiniProgram launches the mini program through TencentAuthorizeDataReq and shows an
 * install-WeChat toast when WeChat is missing, unsupported or fails to open the page.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;

public class PreMiniProgramActivity extends BaseActivity {
    private String TAG = getClass().getName();

    TextView btn_goto_miniprogram_product_list;
    TextView tv_preminiprogram_description;
    ImageView iv_preminiprogram;
    /**
     * Intent extra keys. JUMP_TYPE takes one of the TYPE_ values below, and SNWITHCOLOR supplies
     * the serial appended for the activation path.
     */
    public static final String JUMP_TYPE = "jump_type";
    public static final String SNWITHCOLOR = "sn_with_color";
    public static final String TYPE_MYPRODUCT = "TYPE_MYPRODUCT";
    public static final String TYPE_AFTERSALE = "TYPE_AFTERSALE";
    public static final String MINI_PROGRAM_URL_MY_PRODUCT_LIST = "/pages/my_production_list";
    public static final String MINI_PROGRAM_URL_AFTERSALE = "/pages/after_service_application";
    public static final String MINI_PROGRAM_URL_MY_PRODUCT_REGISTER = "/pages/my_production_register";
    /**
     * The serial is concatenated directly after the trailing '=' of this query parameter.
     */
    public static final String MINI_PROGRAM_URL_MY_PRODUCT_REGISTER_WITH_SN = "/pages/my_production_register_info?sn_with_color=";

    public static final String TYPE_REGISTER_NEW_PRODUCT = "TYPE_REGISTER_NEW_PRODUCT";
    public static final String TYPE_ACTIVE_RENEW = "TYPE_ACTIVE_RENEW";
    public static final String MINI_PROGRAM_URL_FEATURES = "/pages/anc_update_fromapp?serial_set_number=";

    private String mJumpType = "";
    private String mSnWithColor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJumpType = getIntent().getStringExtra(JUMP_TYPE);
        mSnWithColor = getIntent().getStringExtra(SNWITHCOLOR);
        // The default guarantees a non-null value for the string switch below, which would
        // otherwise throw on null.
        if(mJumpType == null || mJumpType.isEmpty()) mJumpType = TYPE_MYPRODUCT;

        virtualSetContentView(R.layout.activity_pre_mini_program);

        btn_goto_miniprogram_product_list = (TextView) findViewById(R.id.btn_goto_miniprogram_product_list);
        tv_preminiprogram_description = (TextView) findViewById(R.id.tv_preminiprogram_description);
        iv_preminiprogram = (ImageView)findViewById(R.id.iv_preminiprogram);

        switch (mJumpType){
            case TYPE_AFTERSALE:
                setTitle(R.string.aftersale_service);
                iv_preminiprogram.setImageResource(R.drawable.icon_servicepage_service);
                btn_goto_miniprogram_product_list.setText(R.string.pre_mini_program_aftersale_btn);
                tv_preminiprogram_description.setText(R.string.pre_mini_program_aftersale_des);
                btn_goto_miniprogram_product_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoMiniProgram(PreMiniProgramActivity.this, MINI_PROGRAM_URL_AFTERSALE);
                    }
                });
                break;

            case TYPE_REGISTER_NEW_PRODUCT:
                setTitle(R.string.my_profile_register_products_title);
                iv_preminiprogram.setImageResource(R.drawable.pic_productpage_noproduct_at_2x);
                btn_goto_miniprogram_product_list.setText(R.string.pre_mini_program_product_btn);
                tv_preminiprogram_description.setText(R.string.pre_mini_program_product_des);
                btn_goto_miniprogram_product_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoMiniProgram(PreMiniProgramActivity.this, MINI_PROGRAM_URL_MY_PRODUCT_REGISTER);
                    }
                });
                break;

            // Activation reuses the product button and description texts but has its own title and
            // image. Its URL is built at click time from the intent serial, and a missing extra
            // appends the text "null".
            case TYPE_ACTIVE_RENEW:
                setTitle(getString(R.string.speaker_settings_activate_service).toUpperCase());
                iv_preminiprogram.setImageResource(R.drawable.pic_active_replacement);
                btn_goto_miniprogram_product_list.setText(R.string.pre_mini_program_product_btn);
                tv_preminiprogram_description.setText(R.string.pre_mini_program_product_des);
                btn_goto_miniprogram_product_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String miniUrl = MINI_PROGRAM_URL_MY_PRODUCT_REGISTER_WITH_SN + mSnWithColor;
                        GTLog.d(TAG, "miniUrl: " + miniUrl);
                        gotoMiniProgram(PreMiniProgramActivity.this, miniUrl);
                    }
                });
                break;

            // Any unrecognised jump type falls through to the product list setup, just like the
            // default TYPE_MYPRODUCT.
            default:
                setTitle(R.string.global_tag_soundspaces);
                iv_preminiprogram.setImageResource(R.drawable.pic_productpage_noproduct_at_2x);
                btn_goto_miniprogram_product_list.setText(R.string.pre_mini_program_product_btn);
                tv_preminiprogram_description.setText(R.string.pre_mini_program_product_des);
                btn_goto_miniprogram_product_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoMiniProgram(PreMiniProgramActivity.this, MINI_PROGRAM_URL_MY_PRODUCT_LIST);
                    }
                });
                break;

        }



    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void SetContentView() {
        setContentView(R.layout.activity_base_toolbar_black_with_back_bird);
    }

    /**
     * An empty path returns without any feedback, and a null path throws on isEmpty. The launch
     * runs only when WeChat is installed and supports mini programs, and uses the application
     * context. A false result from the launch shows the same install-newest-WeChat toast as the
     * unsupported case.
     */
    public static void gotoMiniProgram(Activity activity, String miniUrl) {
        if (miniUrl.isEmpty())
            return;
        if (TencentAuthorizeDataReq.isWechatInstalled() && TencentAuthorizeDataReq.isSupportedMiniProgram()) {
            GTLog.d("PreMiniProgramActivity", "gotoMiniProgram " + miniUrl);
            boolean res = TencentAuthorizeDataReq.triggerWexinMiniProgram(ZalrivikApplication.getContext(), miniUrl);
            if (!res) {
                ToastHelper.showToast(activity, activity.getString(R.string.install_newest_wechar));
            }
        } else {
            ToastHelper.showToast(activity, activity.getString(R.string.install_newest_wechar));
        }
    }
}
