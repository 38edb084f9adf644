/*
 * Shows the chosen voice assistant's guide as swipeable pages and drives the bottom button from
 * them. onCreateView looks up the guide for the assistant model and sets the bar title and header
 * image. It then wires a ViewPager whose inner adapter builds each page from the guide's texts for
 * that position. A page-change listener and one initial call keep the button label in step with
 * the current page. Tapping the button either moves one page ahead or, once past the last page,
 * calls wifiConfigDone on mContext.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalrivik.R;
import com.zalrivik.v3.enums.VSGuideModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.widget.GifView;

/**
 * Last step of the set-up when a voice assistant was enabled: the assistant's guide pages (what
 * to say to the speaker). The button on the last page ends the set-up.
 */
public class AiInfoFragment extends BleConfigBaseFragment {
    private VSGuideModel mGuide;
    private ViewPager mPager;
    private TextView mTextNext;

    /**
     * Puts the device id and the assistant model into the arguments; the model goes in as a
     * Serializable.
     */
    public static AiInfoFragment newInstance(String deviceId, VSModel vsModel) {
        AiInfoFragment fragment = new AiInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, deviceId);
        args.putSerializable(ARG_AI_ID, vsModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_vs_guide, container, false);
        // mGuide can be null here. In that case the pager has no pages, the label reads as on the
        // last page, and a tap ends the set-up.
        mGuide = VSGuideModel.getCurrentAiGuide(mVSModel);
        TextView title = rootView.findViewById(R.id.tv_bar_title);
        if (title != null && mVSModel != null) {
            title.setText(mVSModel.getVSOfficialName());
        }
        View back = rootView.findViewById(R.id.iv_bar_back);
        if (back != null) {
            // INVISIBLE rather than GONE, so the back icon still takes its space in the bar but
            // cannot be seen.
            back.setVisibility(View.INVISIBLE);
        }
        GifView head = rootView.findViewById(R.id.gv_head);
        // Only Alexa gets its own header image; every other model, null included, gets the other
        // logo.
        head.setImageResource(mVSModel == VSModel.ALEXA ? R.drawable.guide_enable_ai_alexa : R.drawable.dingdang_logo);
        mTextNext = rootView.findViewById(R.id.list_item_text);
        mPager = rootView.findViewById(R.id.vp_guide);
        mPager.setAdapter(new GuidePagerAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextText(position);
            }
        });
        // ViewPager does not call onPageSelected for the page it starts on, so the label for page
        // 0 is set here.
        updateNextText(0);
        rootView.findViewById(R.id.ll_next).setOnClickListener(v -> {
            // Example with a three-page guide: on index 0, next is 1 and the pager moves on; on
            // index 2, next is 3, which is not below the size, so the set-up ends.
            int next = mPager.getCurrentItem() + 1;
            if (mGuide == null || next >= mGuide.getSize()) {
                mContext.wifiConfigDone();
            } else {
                mPager.setCurrentItem(next);
            }
        });
        return rootView;
    }

    private void updateNextText(int position) {
        // Example with three pages: position 2 gets the button_ok_go label and positions 0 and 1
        // get NEXT.
        boolean last = mGuide == null || position == mGuide.getSize() - 1;
        mTextNext.setText(last ? R.string.button_ok_go : R.string.NEXT);
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mGuide == null ? 0 : mGuide.getSize();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page view is also the key object that instantiateItem returns, so a view
            // matches only itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = View.inflate(getContext(), R.layout.viewpager_item_vs_guide, null);
            ((TextView) page.findViewById(R.id.quick_guide_title)).setText(mGuide.getTitle(position));
            ((TextView) page.findViewById(R.id.tv_sentence_1)).setText(mGuide.getSentence1(position));
            ((TextView) page.findViewById(R.id.tv_sentence_2)).setText(mGuide.getSentence2(position));
            ((TextView) page.findViewById(R.id.tv_sentence_3)).setText(mGuide.getSentence3(position));
            ((TextView) page.findViewById(R.id.tv_sentence_4)).setText(mGuide.getSentence4(position));
            // The extra text is a format string whose placeholder receives the assistant's
            // official name; when it is null or empty, tv_extra keeps its text from the layout.
            String extra = mGuide.getExtraInfo(position);
            if (!TextUtils.isEmpty(extra)) {
                ((TextView) page.findViewById(R.id.tv_extra)).setText(String.format(extra, mVSModel.getVSOfficialName()));
            }
            // The adapter adds each page to the container itself, and destroyItem removes that
            // same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
