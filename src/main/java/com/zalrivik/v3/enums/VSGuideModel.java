/*
 * Holds the text of a step-by-step quick guide for each voice service, resolved from string
 * resources once when the enum class initializes, so the application context must exist first and
 * the strings stay fixed afterwards. Each constant stores six parallel arrays: titles and four
 * sentence arrays with three entries, one per guide page, plus a one-entry extra-help array.
 * getSize gives the page count from titles, and callers index the other getters with the same page
 * number; getCurrentAiGuide picks the guide that belongs to a VSModel.
 */
package com.zalrivik.v3.enums;

import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;

public enum VSGuideModel {
    /**
     * Arguments are positional: titles, then sentence1 to sentence4, then extra help; sentence1
     * repeats one string and sentence3 another on all three pages.
     */
    ALEXA(
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_info1),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide2_info1),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide3_info1) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide_zipp),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide_zipp),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide_zipp) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_info2),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide2_info2),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide3_info2) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_zipp_again),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_zipp_again),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_zipp_again) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_info4),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide2_info3),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide3_info3) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_info6) })),
    /**
     * Shares the repeated sentence1 and sentence3 strings and the extra help string with ALEXA;
     * only titles, sentence2 and sentence4 differ.
     */
    TENCENT(
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.duer_quickguide1_info1),
                    ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide2_info1),
                    ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide3_info1) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide_zipp),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide_zipp),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide_zipp) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide1_info2),
                    ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide2_info2),
                    ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide3_info2) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_zipp_again),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_zipp_again),
                    ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_zipp_again) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide1_info4),
                    ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide2_info4),
                    ZalrivikApplication.getContext().getResources().getString(R.string.tencent_quickguide3_info3) }),
            (new String[] { ZalrivikApplication.getContext().getResources().getString(R.string.alexa_quickguide1_info6) }));

    private String[] mExtraHelpInfo;
    private String[] mSentence1;
    private String[] mSentence2;
    private String[] mSentence3;
    private String[] mSentence4;
    private String[] mTitles;


    /**
     * Stores the arrays as given, without copying; the getters hand out single elements, never the
     * arrays.
     */
    private VSGuideModel(String[] titles, String[] sentence1, String[] sentence2, String[] sentence3, String[] sentence4,
            String[] extraHelpInfo) {
        this.mTitles = titles;
        this.mSentence1 = sentence1;
        this.mSentence2 = sentence2;
        this.mSentence3 = sentence3;
        this.mSentence4 = sentence4;
        this.mExtraHelpInfo = extraHelpInfo;
    }


    /**
     * Returns null for any model other than TENCENT or ALEXA, including null, so callers must
     * check the result.
     */
    public static VSGuideModel getCurrentAiGuide(VSModel model) {
        VSGuideModel guide = null;
        if(model == VSModel.TENCENT) {
            guide = VSGuideModel.TENCENT;
        }
        else if(model == VSModel.ALEXA) {
            guide = VSGuideModel.ALEXA;
        }

        return guide;
    }


    public String getExtraInfo(int index) {
        String info = null;
        // Bounds-checked against the one-entry array, so page 0 gets the text and pages 1 and 2
        // get null; a negative index passes the check and throws ArrayIndexOutOfBoundsException.
        if(this.mExtraHelpInfo != null && index < this.mExtraHelpInfo.length) {
            info = this.mExtraHelpInfo[index];
        }

        return info;
    }


    /**
     * The sentence and title getters have no bounds check; an index outside 0 to getSize() - 1
     * throws ArrayIndexOutOfBoundsException.
     */
    public String getSentence1(int index) {
        return this.mSentence1[index];
    }


    public String getSentence2(int index) {
        return this.mSentence2[index];
    }


    public String getSentence3(int index) {
        return this.mSentence3[index];
    }


    public String getSentence4(int index) {
        return this.mSentence4[index];
    }


    /**
     * Page count from titles, which is 3 for both guides; the four sentence arrays have the same
     * length.
     */
    public int getSize() {
        return this.mTitles.length;
    }


    public String getTitle(int index) {
        return this.mTitles[index];
    }
}
