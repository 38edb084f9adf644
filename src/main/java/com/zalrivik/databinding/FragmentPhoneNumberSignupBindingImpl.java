/*
 * Builds the concrete binding for fragment_phone_number_signup by mapping the inflated tree into
 * 18 slots, where slot 0 is the root, slot 1 is the binding of an included toolbar layout and
 * slots 2 to 17 are views found by id. The included binding is its one observed field, and
 * invalidation, pending checks, the lifecycle owner and each execution pass are forwarded to it,
 * so parent and child rebind together. Bit 0x1 of mDirtyFlags marks a change reported by the
 * include and bit 0x2 marks a full invalidation.
 */
package com.zalrivik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalrivik.R;

public class FragmentPhoneNumberSignupBindingImpl extends FragmentPhoneNumberSignupBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 18 matches the count given to mapBindings; setIncludes(0, ...) records that the
        // view in slot 0 holds one include tag whose binding goes to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(0
            , new String[] {"toolbar_black_trans_with_back"}
            , new int[] {1}
            , new int[] {R.layout.toolbar_black_trans_with_back});
        // Ids use slots 2 to 17 once each, leaving 0 for the root and 1 for the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_content, 2);
        sViewsWithIds.put(R.id.yourPhoneNumber, 3);
        sViewsWithIds.put(R.id.ivClear, 4);
        sViewsWithIds.put(R.id.rl_container_step1, 5);
        sViewsWithIds.put(R.id.tvSignUpGetCheckCode, 6);
        sViewsWithIds.put(R.id.ll_container_step2, 7);
        sViewsWithIds.put(R.id.yourCheckCode, 8);
        sViewsWithIds.put(R.id.tvGetCheckCodeAgain, 9);
        sViewsWithIds.put(R.id.v_line, 10);
        sViewsWithIds.put(R.id.ivClearCheckCode, 11);
        sViewsWithIds.put(R.id.yourPassword, 12);
        sViewsWithIds.put(R.id.ivHide, 13);
        sViewsWithIds.put(R.id.tvSignUpConfirm, 14);
        sViewsWithIds.put(R.id.containerPolicy, 15);
        sViewsWithIds.put(R.id.tv_login_policy, 16);
        sViewsWithIds.put(R.id.ivIAgree, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentPhoneNumberSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings inflates nothing new; it walks the root, creates the included binding from
        // sIncludes and fills the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentPhoneNumberSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index matches the tables above, e.g. R.id.containerPolicy is put at 15 and
        // bindings[15] becomes containerPolicy, while bindings[1] is the included binding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.zalrivik.databinding.ToolbarBlackTransWithBackBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must precede invalidateAll, which calls include.invalidateAll; it links the include to
        // this parent so the include's rebind requests go through it.
        setContainedBinding(this.include);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation here; the include resets its own flags in its
                // invalidateAll just below.
                mDirtyFlags = 0x2L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if either this binding's flags or the include's are set, so a caller waiting on
        // hasPendingBindings also waits for the toolbar.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same owner, so both bindings observe data against one lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value, stores nothing and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the include registered through the count of one; any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.zalrivik.databinding.ToolbarBlackTransWithBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.zalrivik.databinding.ToolbarBlackTransWithBackBinding Include, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1 and returns true, which makes the base class request a
            // rebind; for example flags 0x0 become 0x1, hasPendingBindings turns true and the next
            // pass clears them.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first; then executeBindingsOn runs the include's pending bindings
            // in the same pass, since this layout has no expressions of its own.
            mDirtyFlags = 0;
        }
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): null
    flag mapping end*/
}
