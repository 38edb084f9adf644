/*
 * Shows a paged setup guide for the voice service named by the "VSGuideModel" intent extra. It
 * shows one page for each entry the model reports, plus a bottom button that moves to the next
 * page; on the last page the button either finishes or opens AVSDetailActivity. onCreate inflates
 * every page view up front into mViews, and the inner adapter fills their texts from the model by
 * position when the pager asks for a page. mCurrentPage is a 1-based page number kept in step by
 * the page-change listener. Both the button handler and the button label compare it with the model
 * size. The header image depends only on the model, never on the page.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.enums.VSGuideModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.GifView;

import java.util.AbstractList;
import java.util.ArrayList;

public class VSGuideActivity extends BaseDeviceActivity implements View.OnClickListener {
    /**
     * 1-based, so it starts at 1 while the pager starts at item 0; onPageSelected sets it to
     * position + 1.
     */
    private int mCurrentPage = 1;
    private TextView mTextViewNext;
    private VSGuideModel mVSGuideModel;
    /**
     * One prebuilt view per page, indexed by pager position; the adapter hands back these same
     * instances instead of inflating new ones, so destroyItem must detach a view before it can be
     * added again.
     */
    private AbstractList<View> mViews = new ArrayList<>();
    private ViewPager mPageGuide;
    private GifView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vs_guide);
        Intent intent = getIntent();
        // The extra must be present, because the next line calls equals on it without a null
        // check.
        mVSGuideModel = ((VSGuideModel) intent.getSerializableExtra("VSGuideModel"));
        if (mVSGuideModel.equals(VSGuideModel.ALEXA))
            setTitle(VSModel.ALEXA.getVSOfficialName());
        else if (mVSGuideModel.equals(VSGuideModel.TENCENT))
            setTitle(VSModel.TENCENT.getVSOfficialName());
        for (int i = 0; i < mVSGuideModel.getSize(); i++) {
            View pageView;
            // Only the first Alexa page uses its own layout; every page, whatever its layout, must
            // provide the text view ids that instantiateItem looks up, since their results are
            // used without null checks.
            if ((mVSGuideModel == VSGuideModel.ALEXA) && (i == 0)) {
                pageView = View.inflate(this, R.layout.viewpager_item_vs_guide_avs_page_one, null);
            } else {
                pageView = View.inflate(this, R.layout.viewpager_item_vs_guide, null);
            }
            mViews.add(pageView);
        }
        findViewById(R.id.ll_next).setOnClickListener(this);
        mTextViewNext = (TextView) findViewById(R.id.list_item_text);
        imgView = findViewById(R.id.gv_head);
        // Must run after imgView is found on the line above; the pager is not needed for it.
        setHeadImg();
        mPageGuide = (ViewPager) findViewById(R.id.vp_guide);
        VSGuidePagerAdapter adapter = new VSGuidePagerAdapter();
        mPageGuide.setAdapter(adapter);
        mPageGuide.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one attached, so most prebuilt views
        // are instantiated only once.
        mPageGuide.setOffscreenPageLimit(2);
        mPageGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: on a 3-page model, selecting position 2 gives mCurrentPage 3, which
                // equals the size, so the label becomes the OK text; going back to position 1
                // restores NEXT.
                mCurrentPage = position + 1;
                if (mCurrentPage == mVSGuideModel.getSize()) {
                    mTextViewNext.setText(R.string.button_ok_go);
                } else {
                    mTextViewNext.setText(R.string.NEXT);
                }
                setHeadImg();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Only for Alexa: records that the guide has been shown and displays the optional
        // "toastToShow" message passed by the caller.
        if (mVSGuideModel.equals(VSGuideModel.ALEXA)) {
            SCManager.getInstance().setEverShownAVSGuide(true);

            String toastToShow = getIntent().getStringExtra("toastToShow");
            if (!TextUtils.isEmpty(toastToShow)) {
                ToastHelper.showToast(getInstance(), toastToShow, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.ll_next:
                // Last page: Alexa and Tencent either close (when opened from the Alexa setting)
                // or forward the caller's extras to AVSDetailActivity without finishing this
                // screen; any other model just finishes.
                if (mCurrentPage == mVSGuideModel.getSize()) {
                    if (mVSGuideModel.equals(VSGuideModel.ALEXA) || mVSGuideModel.equals(VSGuideModel.TENCENT)) {
                        boolean fromAlexaSetting = getIntent().getBooleanExtra("fromAlexaSetting", false);

                        if(fromAlexaSetting) {
                            finish();
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("FromSetup", getIntent().getBooleanExtra("FromSetup", false));
                        // mVSModel is inherited, not the local guide model.
                        intent.putExtra("VSModel", mVSModel);
                        intent.putExtra("SOUNDSPACE_ITEM", getIntent().getStringExtra("SOUNDSPACE_ITEM"));
                        intent.putExtra("backToDetail", getIntent().getBooleanExtra("backToDetail",false));
                        intent.setClass(this, AVSDetailActivity.class);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    // mCurrentPage is 1-based, so used as a 0-based index it points at the next
                    // page: from page 1 (index 0) this selects index 1, and the listener then sets
                    // mCurrentPage to 2.
                    mPageGuide.setCurrentItem(mCurrentPage);
                }
                break;
            case R.id.iv_bar_back:
                onBackButtonPressed();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed through onBackButtonPressed, so super.onKeyDown
        // never sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackButtonPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBackButtonPressed() {
        onBackPressed();
    }

    private void setHeadImg() {
        int res;
        if (mVSGuideModel.equals(VSGuideModel.ALEXA)) {
            res = R.drawable.guide_enable_ai_alexa;
        } else if (mVSGuideModel.equals(VSGuideModel.TENCENT)) {
            res = R.drawable.dingdang_logo;
        } else {
            res = R.drawable.gif_guide_enable_ai_zipp2_01;
        }
        imgView.setImageResource(res);
    }

    class VSGuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mVSGuideModel.getSize();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Texts are set again every time the pager instantiates a page; when the tip is empty,
            // tvExtra keeps whatever text it already had.
            View mView = mViews.get(position);
            TextView title = (TextView) mView.findViewById(R.id.quick_guide_title);
            TextView tvSentence1 = (TextView) mView.findViewById(R.id.tv_sentence_1);
            TextView tvSentence2 = (TextView) mView.findViewById(R.id.tv_sentence_2);
            TextView tvSentence3 = (TextView) mView.findViewById(R.id.tv_sentence_3);
            TextView tvSentence4 = (TextView) mView.findViewById(R.id.tv_sentence_4);
            TextView tvExtra = (TextView) mView.findViewById(R.id.tv_extra);
            title.setText(mVSGuideModel.getTitle(position));
            tvSentence1.setText(mVSGuideModel.getSentence1(position));
            tvSentence2.setText(mVSGuideModel.getSentence2(position));
            tvSentence3.setText(mVSGuideModel.getSentence3(position));
            tvSentence4.setText(mVSGuideModel.getSentence4(position));
            String mTipStr = mVSGuideModel.getExtraInfo(position);
            if (!TextUtils.isEmpty(mTipStr)) {
                // The tip is used as a format string whose one argument is the Alexa or Tencent
                // display name, and an empty string for other models.
                mTipStr = String.format(mTipStr, mVSGuideModel.equals(VSGuideModel.ALEXA) ? getResources().getString(R.string.alexa)
                        : (mVSGuideModel.equals(VSGuideModel.TENCENT) ? getResources().getString(R.string.tencent) : ""));
                if(!TextUtils.isEmpty(mTipStr)) {
                    SpannableString spannableString = new SpannableString(mTipStr);
                    // The span covers the whole tip, so the full text takes the vs_guide_tip_color
                    // appearance.
                    spannableString.setSpan(new TextAppearanceSpan(VSGuideActivity.this, R.style.vs_guide_tip_color), 0,
                            spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvExtra.setText(spannableString);
                }

            }
            container.addView(mView);
            return mView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view lets the same instance from mViews be added again when the page
            // comes back.
            container.removeView((View) object);
        }

    }

}
