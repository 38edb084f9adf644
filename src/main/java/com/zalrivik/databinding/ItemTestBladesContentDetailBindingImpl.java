/*
 * Fills the nine text views of a content-detail row from one Content object held in the dataInfo
 * variable. setVariable and setDataInfo store the object and set dirty bit 0. invalidateAll sets
 * bit 1. Either path asks the base class to schedule a rebind, and executeBindings then takes and
 * clears the bits under the object's lock, reads the getters once and writes labelled strings into
 * the views. The two layouts and the button found only by id get no data here.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalrivik.R;

public class ItemTestBladesContentDetailBindingImpl extends ItemTestBladesContentDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps resource ids to slots 10 to 12 of the bindings array; slot 0 is the root and slots
        // 1 to 9 are the nine bound text views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.maxLyout, 10);
        sViewsWithIds.put(R.id.minLayout, 11);
        sViewsWithIds.put(R.id.write, 12);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemTestBladesContentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree of root into an array of 13 slots, which must be the
        // highest slot used, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemTestBladesContentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor while the indices follow the slot
        // layout, so a change on either side means rechecking every cast. Zero means no observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[12]
            );
        // Clears the tags the layout used to mark bound views, now that mapBindings has found
        // them.
        this.data.setTag(null);
        this.des.setTag(null);
        this.fbMax.setTag(null);
        this.fbMin.setTag(null);
        this.fbStep.setTag(null);
        this.ffMax.setTag(null);
        this.ffMin.setTag(null);
        this.ffStep.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.version.setTag(null);
        // Stores this binding on the root view so a later lookup on that view can find it.
        setRootTag(root);
        // Sets the invalidate-all bit so the first pass fills every view even before any dataInfo
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing also drops bit 0, but the pass checks both bits with
                // one mask, so the result is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings resets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 10 is accepted; any other id returns false and leaves the binding unchanged. A
        // non-null value that is not a Content makes the cast throw ClassCastException.
        boolean variableSet = true;
        // 10 is the binding id of the dataInfo variable
        if (10 == variableId) {
            setDataInfo((com.zalrivik.v3.model.Content) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataInfo(@Nullable com.zalrivik.v3.model.Content DataInfo) {
        // The field is written before the dirty bit so the pass that sees bit 0 also sees the new
        // object. Null is allowed and binds the placeholders described in executeBindings.
        this.mDataInfo = DataInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 10 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, nothing reports here, and false marks nothing dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setDataInfo that lands during this pass
        // sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataInfoFf_maxString = null;
        java.lang.String dataInfoDescriptionString = null;
        double dataInfoFb_min = 0.0;
        double dataInfoFb_step = 0.0;
        double dataInfoFf_step = 0.0;
        double dataInfoFb_max = 0.0;
        int dataInfoVersion = 0;
        java.lang.String dataInfoFf_minString = null;
        double dataInfoFf_min = 0.0;
        // mDataInfo is read once, so every view in a pass comes from the same object.
        com.zalrivik.v3.model.Content dataInfo = mDataInfo;
        java.lang.String dataInfoVersionString = null;
        java.lang.String dataInfoDataString = null;
        double dataInfoFf_max = 0.0;
        java.lang.String dataInfoFb_stepString = null;
        java.lang.String dataInfoFb_maxString = null;
        java.lang.String dataInfoFb_minString = null;
        java.lang.String dataInfoFf_stepString = null;
        java.lang.String dataInfoDesString = null;

        // Bit 0 (new dataInfo) or bit 1 (invalidate all) triggers the rebuild; with neither set
        // the views keep their text.
        if ((dirtyFlags & 0x3L) != 0) {



                // On null every number stays 0 and both strings stay null, giving for example
                // "ff_max: 0.0", "version: 0" and "des: null".
                if (dataInfo != null) {
                    // read dataInfo.ff_max
                    dataInfoFf_max = dataInfo.getFf_max();
                    // read dataInfo.ff_min
                    dataInfoFf_min = dataInfo.getFf_min();
                    // read dataInfo.fb_max
                    dataInfoFb_max = dataInfo.getFb_max();
                    // read dataInfo.ff_step
                    dataInfoFf_step = dataInfo.getFf_step();
                    // read dataInfo.fb_step
                    dataInfoFb_step = dataInfo.getFb_step();
                    // read dataInfo.version
                    dataInfoVersion = dataInfo.getVersion();
                    // read dataInfo.fb_min
                    dataInfoFb_min = dataInfo.getFb_min();
                    // read dataInfo.description
                    dataInfoDescriptionString = dataInfo.getDescription();
                    // read dataInfo.data
                    dataInfoDataString = dataInfo.getData();
                }

            // Double.toString gives the decimal form, so an ff_max of 1.5 shows "ff_max: 1.5" and
            // 0.0001 shows "ff_max: 1.0E-4".
            dataInfoFf_maxString = "ff_max: "+  ( (Double)dataInfoFf_max).toString()   ;
            dataInfoFf_minString = "ff_min: "+  ( (Double)dataInfoFf_min).toString()   ;
            dataInfoFb_maxString = "fb_max: "+  ( (Double)dataInfoFb_max).toString()   ;
            dataInfoFf_stepString = "ff_step: "+  ( (Double)dataInfoFf_step).toString()   ;
            dataInfoFb_stepString = "fb_step: "+  ( (Double)dataInfoFb_step).toString()   ;
            dataInfoVersionString = "version: "+  ( (Integer)dataInfoVersion).toString()   ;
            dataInfoFb_minString = "fb_min: "+  ( (Double)dataInfoFb_min).toString()   ;
            // String concatenation turns a null description or data into the text "null" instead
            // of throwing.
            dataInfoDesString = "des: "+  dataInfoDescriptionString   ;
            // The variable is reused: it held the raw data and now holds the labelled text.
            dataInfoDataString = "data: "+  dataInfoDataString   ;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current text, so rebinding an equal object causes no redraw of that view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.data, dataInfoDataString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.des, dataInfoDesString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fbMax, dataInfoFb_maxString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fbMin, dataInfoFb_minString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fbStep, dataInfoFb_stepString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ffMax, dataInfoFf_maxString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ffMin, dataInfoFf_minString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ffStep, dataInfoFf_stepString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.version, dataInfoVersionString);
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2. Bit 0 means
     * a new dataInfo and bit 1 a full rebind.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
