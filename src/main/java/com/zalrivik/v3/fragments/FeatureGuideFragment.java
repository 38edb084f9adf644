/*
 * Shows a swipeable feature guide whose pages, titles, sentences and extra tips come from a
 * VSGuideModel passed in the arguments. One page view per model entry is inflated in onCreateView
 * and handed out by the inner PagerAdapter. mCurrentPage keeps a 1-based copy of the pager
 * position. The page-change listener updates it, along with the next-button label and the header
 * image. The next button advances a page or, on the last page, ends configuration for two specific
 * models, and the back handler steps back or ends configuration from the first page.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.enums.VSGuideModel;
import com.zalrivik.v3.widget.GifView;

import java.util.AbstractList;
import java.util.ArrayList;

public class FeatureGuideFragment extends BleConfigBaseFragment implements View.OnClickListener {

    private static final String TAG = "[bt--" + FeatureGuideFragment.class.getSimpleName() + "]";
    private VSGuideModel mVSGuideModel;

    private ViewPager mPageGuide;
    private TextView mTextViewNext;
    /**
     * 1-based, so the pager index is mCurrentPage - 1. With three pages, index 2 is page 3, the
     * last one.
     */
    private int mCurrentPage = 1;
    private AbstractList<View> mViews = new ArrayList<View>();

    public static FeatureGuideFragment newInstance(VSGuideModel model) {
        FeatureGuideFragment fragment = new FeatureGuideFragment();

        Bundle args = new Bundle();
        args.putSerializable("VSGuideModel", model);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVSGuideModel = (VSGuideModel)getArguments().getSerializable("VSGuideModel");
        }

        // Reset on every creation so it matches the setCurrentItem(0) done in onCreateView.
        mCurrentPage = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPageGuide != null) {
            mPageGuide.clearOnPageChangeListeners();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_vs_guide, container, false);

        RelativeLayout title_bar = (RelativeLayout) view.findViewById(R.id.titlebar);
        title_bar.setVisibility(View.GONE);

        // inflate one guide page per model entry and add them into the AbstractList
        mViews.clear();
        // The list is cleared first because onCreateView can run again for the same fragment
        // instance. Without the clear, it would keep appending views past getSize.
        for (int i = 0; i < mVSGuideModel.getSize(); i++) {
            View viewLayout = inflater.inflate(R.layout.viewpager_item_vs_guide, null);
            mViews.add(viewLayout);
        }

        view.findViewById(R.id.ll_next).setOnClickListener(this);
        mTextViewNext = (TextView) view.findViewById(R.id.list_item_text);
        imgView = (GifView) view.findViewById(R.id.gv_head);
        setHeadImg();
        mPageGuide = (ViewPager) view.findViewById(R.id.vp_guide);
        VSGuidePagerAdapter pagerAdapter = new VSGuidePagerAdapter();
        mPageGuide.setAdapter(pagerAdapter);
        mPageGuide.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive instead of destroying them.
        mPageGuide.setOffscreenPageLimit(2);
        mPageGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // For example, with 3 pages, selecting index 2 sets mCurrentPage to 3, which equals
            // getSize, so the button shows the OK label.
            public void onPageSelected(int position) {
                mCurrentPage = position + 1;
                if (mCurrentPage == mVSGuideModel.getSize()) {
                    mTextViewNext.setText(R.string.button_ok_go);
                } else {
                    mTextViewNext.setText(R.string.NEXT);
                }
                setHeadImg();
            }

        });

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_back:
                onBackButtonPressed();
                break;
            case R.id.ll_next:
                // On the last page, only the ALEXA and TENCENT models end configuration; for any
                // other model the click does nothing.
                if (mCurrentPage == mVSGuideModel.getSize()) {
                    if (mVSGuideModel.equals(VSGuideModel.ALEXA) || mVSGuideModel.equals(VSGuideModel.TENCENT)) {
                        finishConfigureProcess();
                    }
                } else {
                    // Passing the 1-based number as a 0-based index selects the next page. From
                    // page 1 this selects index 1, which is page 2, and onPageSelected then sets
                    // mCurrentPage to 2.
                    mPageGuide.setCurrentItem(mCurrentPage);
                }
                break;
        }
    }

    private void onBackButtonPressed() {
        // Steps back one page: from page 3, mCurrentPage becomes 2 and index 1 is selected. From
        // page 1 it ends the configure process instead.
        if (mCurrentPage != 1) {
            mCurrentPage--;
            mPageGuide.setCurrentItem( mCurrentPage -1);
        } else {
            finishConfigureProcess();
        }
    }
    private void setHeadImg() {
        VSGuideModel model = mVSGuideModel;
        // Used for any model other than the two checked below.
        int resourceId =  R.drawable.gif_guide_enable_ai_zipp2_01;
        if (model.equals(VSGuideModel.ALEXA)) {
            resourceId = R.drawable.guide_enable_ai_alexa;
        }else if (model.equals(VSGuideModel.TENCENT)) {
            resourceId = R.drawable.dingdang_logo;
        }
        imgView.setImageResource(resourceId);
    }
    private GifView imgView;
    class VSGuidePagerAdapter extends PagerAdapter {

        public int getCount() {
            return mVSGuideModel.getSize();
        }

        /**
         * Pages are keyed by the view itself, as returned from instantiateItem, so an identity
         * check is enough.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the pre-inflated view for this position and refills its texts every time it
            // is instantiated.
            View view = mViews.get(position);
            TextView mTextViewTitle = (TextView) view.findViewById(R.id.quick_guide_title);
            TextView mTextViewSen1 = (TextView) view.findViewById(R.id.tv_sentence_1);
            TextView mTextViewSen2 = (TextView) view.findViewById(R.id.tv_sentence_2);
            TextView mTextViewSen3 = (TextView) view.findViewById(R.id.tv_sentence_3);
            TextView mTextViewSen4 = (TextView) view.findViewById(R.id.tv_sentence_4);
            // Show how to use the app text info
            TextView mTextViewSenExtraInfo = (TextView) view.findViewById(R.id.tv_extra);

            mTextViewTitle.setText(mVSGuideModel.getTitle(position));

            mTextViewSen1.setText(mVSGuideModel.getSentence1(position));
            mTextViewSen2.setText(mVSGuideModel.getSentence2(position));
            mTextViewSen3.setText(mVSGuideModel.getSentence3(position));
            mTextViewSen4.setText(mVSGuideModel.getSentence4(position));

            String extraInfo = mVSGuideModel.getExtraInfo(position);

            // The extra text is treated as a format string, with the model's display name as its
            // argument. For other models, the name passed in is an empty string.
            if (!TextUtils.isEmpty(extraInfo)) {
                String vsName = "";
                if(mVSGuideModel.equals(VSGuideModel.ALEXA)) {
                    vsName = getResources().getString(R.string.alexa);
                } else if (mVSGuideModel.equals(VSGuideModel.TENCENT)) {
                    vsName = getResources().getString(R.string.tencent);
                }
                extraInfo = String.format(extraInfo, vsName);

                if(!TextUtils.isEmpty(extraInfo)) {
                    // One TextAppearanceSpan covers the whole string, so the tip style applies to
                    // all of it.
                    SpannableString ss = new SpannableString(extraInfo);
                    ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.vs_guide_tip_color),
                            0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    mTextViewSenExtraInfo.setText(ss);
                }
            }

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view from the pager only; it stays in mViews and is added again when
            // the page comes back.
            container.removeView((View)object);
        }
    }
}
