/*
 * Base class for pages shown inside FloatContainer. Navigation goes through the child fragment
 * manager of FloatContainer.self: pages are placed into R.id.container and pushed onto that
 * manager's back stack, so FloatContainer.back can pop them one at a time. The hidden state is
 * saved and applied again when the fragment is recreated, and the soft keyboard is closed whenever
 * a page resumes or pauses. start only works once a FloatContainer has created its view, because
 * self is set there; before that the transaction is null and nothing happens.
 */
package com.zalrivik.v3.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalrivik.R

open class FloatFragment : Fragment() {
    private val TAG = "PageFragment"

    var tvTitle: TextView? = null

    companion object {
        private const val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
        const val ANIM_NONE = 1
        const val ANIM_RIGHT = 2
        const val ANIM_POP = 3
    }

    /**
     * Only the hidden flag is written here, and onCreate reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the saved flag again, so a page that was hidden before recreation comes back
        // hidden and a shown one comes back shown.
        if (savedInstanceState != null) {
            val isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)
            val ft = fragmentManager!!.beginTransaction()
            if (isHidden) {
                ft.hide(this)
            } else {
                ft.show(this)
            }
            ft.commit()
        }
    }

    override fun onResume() {
        super.onResume()
        hideIme()
    }

    override fun onPause() {
        super.onPause()
        hideIme()
    }

    protected fun setTitle(title: String) {
        tvTitle?.text = title
    }

    protected var isImeShown = false

    protected fun showIme(view: View?) {
        if (view == null) return
        initImm()
        view.requestFocus()
        isImeShown = true
        // isImeShown is set at once, but the keyboard is requested only 300 ms later, after focus
        // has been requested on the view.
        view.postDelayed({ imm?.showSoftInput(view, InputMethodManager.SHOW_FORCED) }, 300)
    }

    private fun initImm() {
        if (imm == null)
            imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    protected var imm: InputMethodManager? = null

    fun hideIme() {
        val view = view
        if (view != null) {
            initImm()
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    internal var startAt: Long = 0

    @Synchronized
    fun start(to : FloatFragment, anim: Int) {
        // Ignores calls that come within 200 ms of the last accepted one; for example, taps at
        // 1000 ms and 1150 ms open only one page.
        if (System.currentTimeMillis() - startAt < 200) return
        startAt = System.currentTimeMillis()
        val ft = FloatContainer.self?.childFragmentManager?.
        beginTransaction()
        when (anim) {
            // ANIM_POP adds the new page over the current one, while the other modes replace it;
            // every mode pushes the transaction onto the back stack under the class name.
            ANIM_POP ->
            {
                ft?.setCustomAnimations(R.anim.move_in, 0, 0, R.anim.move_out)
                ft?.add(R.id.container, to, to.javaClass.name)
            }
            ANIM_RIGHT ->
            {
                ft?.setCustomAnimations(
                    R.anim.enter_left, R.anim.exit_left, R.anim.enter_right, R.anim.exit_right
                )
                ft?.replace(R.id.container, to, to.javaClass.name)
            }
            ANIM_NONE ->
            {
                ft?.replace(R.id.container, to, to.javaClass.name)
            }
        }
        ft?.addToBackStack(to.javaClass.name)
        ft?.commitAllowingStateLoss()
    }
}
