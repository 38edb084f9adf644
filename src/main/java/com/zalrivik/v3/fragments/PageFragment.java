/*
 * Base class for pages that take turns in R.id.container. The start methods replace or add the
 * next page with one of three animation sets, record it on the back stack under its class name,
 * and drop calls made within 200 ms of the last accepted one. The hidden flag saved in
 * onSaveInstanceState is reapplied in onCreate after recreation, and the soft keyboard is hidden
 * on every resume and pause. If the host activity implements FragmentArgs, it serves as a shared
 * string store through args.
 */
package com.zalrivik.v3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalrivik.R;
import com.zalrivik.v3.util.GTLog;

public class PageFragment extends BaseFragment {
    public static final int ANIM_NONE = 1;
    public static final int ANIM_RIGHT = 2;
    public static final int ANIM_POP = 3;
    private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
    private final String TAG = "PageFragment";
    protected InputMethodManager imm;
    protected boolean isImeShown = false;
    /**
     * Stays null unless the host activity implements FragmentArgs; set in onCreate.
     */
    protected FragmentArgs args;

    public interface FragmentArgs {
        String get(String key);

        void put(String key, String value);

        void clear();
    }

    public PageFragment() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads this back to hide or show the page again after recreation.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof FragmentArgs) {
            args = (FragmentArgs) getActivity();
        }

        // Only on recreation: a saved true hides the page again, anything else shows it, in a
        // transaction of its own.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);

            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        hideIme();
        GTLog.d(TAG, "onResume: " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {

        super.onPause();

        hideIme();
        GTLog.d(TAG, "onPause: " + getClass().getSimpleName());
    }

    public synchronized void startPop(PageFragment to) {
        start(to, ANIM_POP);
    }

    public synchronized void startRight(PageFragment to) {
        start(to, ANIM_RIGHT);
    }

    public synchronized void startNoAnim(PageFragment to) {
        start(to, ANIM_NONE);
    }


    /**
     * Time of the last accepted start call, in milliseconds since the epoch.
     */
    long startAt = 0;//prevent double click fast

    private synchronized void start(PageFragment to, int anim_mode) {


        // With startAt at 1000, a call at 1150 (150 ms later) is dropped, while one at 1250 goes
        // ahead and moves startAt to 1250. The time is stored before the activity check, so a call
        // made with no activity still blocks the next 200 ms.
        if (System.currentTimeMillis() - startAt < 200) {
            return;
        }
        startAt = System.currentTimeMillis();

        if (getActivity() != null) {
            FragmentActivity a = getActivity();

            FragmentTransaction transaction = a.getSupportFragmentManager().beginTransaction();

            switch (anim_mode) {
                case ANIM_NONE:
                    // replace removes whatever page the container holds.
                    transaction.replace(R.id.container, to, to.getClass().getName());
                    break;
                case ANIM_RIGHT:
                    // The four animations are, in order, enter, exit, pop-enter and pop-exit.
                    transaction.setCustomAnimations(
                            R.anim.enter_left,
                            R.anim.exit_left,
                            R.anim.enter_right,
                            R.anim.exit_right);
                    transaction.replace(R.id.container, to, to.getClass().getName());
                    break;
                case ANIM_POP:
                    // Zero means no animation for exit and pop-enter, so the page underneath stays
                    // still.
                    transaction.setCustomAnimations(
                            R.anim.move_in,
                            0,
                            0,
                            R.anim.move_out);
                    // add keeps the current page beneath the new one instead of removing it.
                    transaction.add(R.id.container, to, to.getClass().getName());
                    break;
            }


            // The entry is named after the target's class, the same string used as its tag.
            transaction.addToBackStack(to.getClass().getName());
            // Commits even after the activity has saved its state instead of throwing; such a
            // change can be lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * Every page returns true unless a subclass overrides this.
     */
    public boolean onBackPressed() {
        return true;
    }

    protected void showIme(final View v) {

        if (v == null) {
            return;
        }

        initImm();

        v.requestFocus();
        isImeShown = true;
        // The keyboard is requested 300 ms later on the view's own queue, but isImeShown is set at
        // once, not when the keyboard appears.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            }
        }, 300);


    }

    /**
     * Looks up the input method service once and caches it; this needs an attached activity,
     * because getActivity supplies the context.
     */
    private void initImm() {
        if (imm != null) {
            return;
        }
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideIme() {
        View view = getView();
        if (view == null) {
            return;
        }
        initImm();
        // Uses the root view's window token; the early return above covers a view not yet created
        // or already destroyed.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    public void onDetach() {
        GTLog.d(TAG, "onDetach: " + getClass().getSimpleName());


        super.onDetach();


    }

    public void onDestroy() {
        GTLog.d(TAG, "onDestroy: " + getClass().getSimpleName());

        // When the activity is missing, finishing or destroyed, only the default teardown runs.
        // Otherwise the page also removes itself from its fragment manager in a separate
        // transaction that allows state loss.
        FragmentActivity ac = getActivity();
        if (ac == null || ac.isFinishing() || ac.isDestroyed()) {
            super.onDestroy();
            return;
        }
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        tr.remove(this);
        tr.commitAllowingStateLoss();
        super.onDestroy();
    }
}
