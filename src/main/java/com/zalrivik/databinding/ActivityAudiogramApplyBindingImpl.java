/*
 * Binds the audiogram-apply layout to one Boolean variable, show, and to an included toolbar
 * binding. The constructor maps the inflated views into a nine-slot array, passes the typed views
 * to the superclass and calls invalidateAll to schedule the first pass. setShow and invalidateAll
 * only set bits in mDirtyFlags under a lock and request a rebind. executeBindings later takes and
 * clears those bits, updates the switch, the two alternate views and the dimmed container, and
 * then runs the toolbar's pending bindings. Bit 0x1 means show changed and bit 0x2 means a full
 * refresh; both fall inside the 0x3 mask that executeBindings tests.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.R;

public class ActivityAudiogramApplyBindingImpl extends ActivityAudiogramApplyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: index 0 is the root, 1 to 4 are tagged views, 5 is the included toolbar and
        // 6 to 8 are the views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The toolbar layout is included under the root (index 0), and its binding is stored in
        // slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_black_with_back_bird"},
            new int[] {5},
            new int[] {R.layout.toolbar_black_with_back_bird});
        // These views are found by resource id rather than by tag, so mapBindings places
        // leftDesText in slot 6, combinedChartNew in slot 7 and bottomText in slot 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftDesText, 6);
        sViewsWithIds.put(R.id.combinedChartNew, 7);
        sViewsWithIds.put(R.id.bottomText, 8);
    }
    // views
    @NonNull
    private final com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ActivityAudiogramApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array that the private constructor
        // casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAudiogramApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.zalrivik.v3.widget.CustomCombinedChart) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.zalrivik.v3.widget.RotateTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clearing the tags that were used to locate these views leaves the tags free for other
        // uses.
        this.applyCurve.setTag(null);
        this.curveView.setTag(null);
        this.mboundView0 = (com.zalrivik.databinding.ToolbarBlackWithBackBirdBinding) bindings[5];
        // Registering the toolbar binding as contained ties it to this binding, so it is rebound
        // together with this layout.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.noCurve.setTag(null);
        setRootTag(root);
        // Runs last, so the first executeBindings applies the default state: show is null, which
        // unboxes to false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the refresh bit 0x2, which passes the 0x3 test in
                // executeBindings even if setShow was never called.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending toolbar rebind also counts, because executeBindings is what drives it.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the id of the "show" variable
        if (22 == variableId) {
            // A null show is accepted; an object that is not a Boolean throws ClassCastException.
            setShow((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShow(@Nullable java.lang.Boolean Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 22 is the same id that setVariable accepts, so observers of that id hear about the
        // change.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar receives the same owner, so its lifecycle-aware bindings follow this screen.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the field count passed to super is 0), so no field
        // change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setShow that arrives during this
        // pass sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean show = mShow;
        int showViewGONEViewVISIBLE = 0;
        int showViewVISIBLEViewGONE = 0;
        boolean boolean1 = false;
        float showBooleanTrueF1FloatF05 = 0f;

        // Example: show null or false gives a disabled switch, curveView GONE, noCurve VISIBLE and
        // alpha 0.5; show true gives an enabled switch, curveView VISIBLE, noCurve GONE and alpha
        // 1.0.
        if ((dirtyFlags & 0x3L) != 0) {



                // read Show
                boolean1 = androidx.databinding.ViewDataBinding.safeUnbox(show);
            if((dirtyFlags & 0x3L) != 0) {
                if(boolean1) {
                        // These extra bits only record which branch was taken; the later checks in
                        // this method test only 0x3.
                        dirtyFlags |= 0x2a0L;
                        dirtyFlags |= 0x88L;
                }
                else {
                        dirtyFlags |= 0x150L;
                        dirtyFlags |= 0x44L;
                }
            }


                // read Show ? View.GONE : View.VISIBLE
                showViewGONEViewVISIBLE = ((boolean1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read Show ? View.VISIBLE : View.GONE
                showViewVISIBLEViewGONE = ((boolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Show ? 1.0f : 0.5f
                showBooleanTrueF1FloatF05 = ((boolean1) ? (1.0f) : (0.5f));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.applyCurve.setEnabled(boolean1);
            this.curveView.setVisibility(showViewVISIBLEViewGONE);
            this.noCurve.setVisibility(showViewGONEViewVISIBLE);
            // View.setAlpha exists from API 11, so below that level the container is not dimmed.
            if (getBuildSdkInt() >= 11) {

                this.mboundView3.setAlpha(showBooleanTrueF1FloatF05);
            }
        }
        // The toolbar's own pending bindings run after this layout's views have been updated.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
