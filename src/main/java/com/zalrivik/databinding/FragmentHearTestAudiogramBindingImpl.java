/*
 * Implements data binding for the hearing-test audiogram layout. It switches between showing
 * btnBuy and showing resultLayout, driven by one Integer variable, showBottomViewByType. The
 * public constructor maps the layout's views into a 20-slot array and passes them to the parent by
 * slot number. The setter stores the value, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes a snapshot of the flags and applies the two visibilities.
 * invalidateAll uses bit 0x2, so the mask 0x3 covers both a changed variable and a full refresh.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class FragmentHearTestAudiogramBindingImpl extends FragmentHearTestAudiogramBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot that the private constructor reads back with a matching cast,
        // so changing a number here means changing the cast that uses it. Slots 0, 1 and 2 (root,
        // btnBuy, resultLayout) are not listed; the constructor clears their tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftDesText, 3);
        sViewsWithIds.put(R.id.combinedChartNew, 4);
        sViewsWithIds.put(R.id.bottomText, 5);
        sViewsWithIds.put(R.id.leftLayout, 6);
        sViewsWithIds.put(R.id.leftImg, 7);
        sViewsWithIds.put(R.id.leftText, 8);
        sViewsWithIds.put(R.id.rightLayout, 9);
        sViewsWithIds.put(R.id.rightText, 10);
        sViewsWithIds.put(R.id.explain, 11);
        sViewsWithIds.put(R.id.testResultDes, 12);
        sViewsWithIds.put(R.id.btnNewVersion, 13);
        sViewsWithIds.put(R.id.btnReset, 14);
        sViewsWithIds.put(R.id.btnUnSave, 15);
        sViewsWithIds.put(R.id.btnSave, 16);
        sViewsWithIds.put(R.id.loadCardView, 17);
        sViewsWithIds.put(R.id.llPb_add_anim, 18);
        sViewsWithIds.put(R.id.pb_add_anim, 19);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentHearTestAudiogramBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the slot count, covering indices 0 through 19 from the map above plus the three
        // unlisted views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHearTestAudiogramBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[15]
            , (com.zalrivik.v3.widget.CustomCombinedChart) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (com.zalrivik.v3.widget.RotateTextView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            );
        // Only the views in slots 0 to 2 get their tags cleared here, after mapBindings has
        // already placed them in the array.
        this.btnBuy.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resultLayout.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to apply visibility even if the variable is never
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces, rather than ORs, the flags with the full-refresh bit 0x2;
                // executeBindings treats it the same as a variable change through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 23 is the id this class uses for showBottomViewByType, matching the id passed to
        // notifyPropertyChanged below. Any other id returns false so the caller knows it was not
        // handled.
        if (23 == variableId) {
            // The cast throws ClassCastException if the value passed for id 23 is not an Integer.
            setShowBottomViewByType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowBottomViewByType(@Nullable Integer ShowBottomViewByType) {
        this.mShowBottomViewByType = ShowBottomViewByType;
        synchronized(this) {
            // Bit 0x1 marks the variable as changed; it is ORed in so a pending full refresh (0x2)
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        // Property observers are notified first, then a rebind is scheduled; the view update
        // itself happens later in executeBindings.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the same lock means a setter that runs during this
        // pass sets bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer showBottomViewByType = mShowBottomViewByType;
        boolean showBottomViewByTypeInt2Int0 = false;
        int showBottomViewByTypeInt2Int0ViewVISIBLEViewGONE = 0;
        int showBottomViewByTypeInt2Int0ViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null variable leaves the flag false, so null acts like any value other than 2.
                if (showBottomViewByType != null) {
                    // read showBottomViewByType == 2
                    showBottomViewByTypeInt2Int0 = ((showBottomViewByType) == (2));
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The two outcomes are always opposite: for a value of 2, btnBuy gets GONE and
                // resultLayout gets VISIBLE. For 1 or null, btnBuy gets VISIBLE and resultLayout
                // gets GONE.
                if(showBottomViewByTypeInt2Int0) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }


                // read showBottomViewByType == 2 ? View.VISIBLE : View.GONE
                showBottomViewByTypeInt2Int0ViewVISIBLEViewGONE = ((showBottomViewByTypeInt2Int0) ? (View.VISIBLE) : (View.GONE));
                // read showBottomViewByType == 2 ? View.GONE : View.VISIBLE
                showBottomViewByTypeInt2Int0ViewGONEViewVISIBLE = ((showBottomViewByTypeInt2Int0) ? (View.GONE) : (View.VISIBLE));
        }
        // Views are touched only when bit 0x1 or 0x2 was set, so a pass with other flags leaves
        // their visibility alone.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnBuy.setVisibility(showBottomViewByTypeInt2Int0ViewGONEViewVISIBLE);
            this.resultLayout.setVisibility(showBottomViewByTypeInt2Int0ViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
