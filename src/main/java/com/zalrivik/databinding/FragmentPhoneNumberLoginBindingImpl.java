/*
 * Builds the concrete binding for fragment_phone_number_login by mapping the inflated view tree
 * into a 22-slot array and passing slots to the base class's final fields. A static table pairs
 * each view id with a slot number, and slot 0 holds the root ConstraintLayout, which is kept in
 * its own field. The layout binds no variables and observes no fields, so the dirty flags record
 * only a full invalidation, and executeBindings clears that flag without changing any view.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.R;

public class FragmentPhoneNumberLoginBindingImpl extends FragmentPhoneNumberLoginBinding {

    /**
     * The layout has no include tags, so the static block sets this to null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 21 are used once each; with slot 0 for the root that makes the 22 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.ll_logo, 3);
        sViewsWithIds.put(R.id.alert_mul, 4);
        sViewsWithIds.put(R.id.rl_login_input_container, 5);
        sViewsWithIds.put(R.id.yourPhoneNumberOrEmail, 6);
        sViewsWithIds.put(R.id.ivClearPhonenumberEmail, 7);
        sViewsWithIds.put(R.id.yourPassword1, 8);
        sViewsWithIds.put(R.id.ivHidePassword, 9);
        sViewsWithIds.put(R.id.tvSignIn, 10);
        sViewsWithIds.put(R.id.tvForgot, 11);
        sViewsWithIds.put(R.id.tvSignUp, 12);
        sViewsWithIds.put(R.id.rl_login_text, 13);
        sViewsWithIds.put(R.id.ll_login_icons, 14);
        sViewsWithIds.put(R.id.ivGoogle, 15);
        sViewsWithIds.put(R.id.ivFacebook, 16);
        sViewsWithIds.put(R.id.ivWechat, 17);
        sViewsWithIds.put(R.id.ivEmail, 18);
        sViewsWithIds.put(R.id.containerPolicy, 19);
        sViewsWithIds.put(R.id.ivIAgree, 20);
        sViewsWithIds.put(R.id.tv_login_policy, 21);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPhoneNumberLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array where index n holds the view put at slot
        // n, for example bindings[4] holds the R.id.alert_mul view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneNumberLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields; every index matches the table above, e.g. R.id.iv_close is
        // put at 1 and bindings[1] becomes ivClose.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the inflated root carries for binding lookup, then setRootTag stores this
        // binding on the root so DataBindingUtil.getBinding(root) can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and schedules a rebind, so one executeBindings pass follows construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which a scheduled rebind pass and callers on other threads
        // may both touch; requestRebind is outside it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings pass, because flag 0x1 stays set
        // until then.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields no local field id exists, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flags; with no expressions to evaluate, views keep the values the
            // layout gave them. The field starts at all bits set, but invalidateAll in the
            // constructor replaces that with 0x1.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
