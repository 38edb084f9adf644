package com.zalrivik.v3.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.window.OnBackInvokedDispatcher
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zalrivik.R
import com.zalrivik.databinding.FragmentFloatContainerBinding
import com.zalrivik.v3.util.UI

/**
 * Dialog that hosts one child fragment across the full screen width. The last shown instance and
 * its child are kept in static fields so that FloatFragment.start can reach them.
 */
class FloatContainer : DialogFragment() {
    companion object {
        @JvmStatic
        var self: FloatContainer? = null
        /**
         * This is read in onCreateView when the dialog is first shown. A rebuilt dialog keeps
         * the child restored by its own fragment manager.
         */
        @JvmStatic
        lateinit var childFragment: Fragment
        /**
         * create dialog fragment and show it
         */
        @JvmStatic
        fun newInstance(activity: FragmentActivity?, fragment: Fragment?) {
            val fragmentManager = activity?.supportFragmentManager
            // If the activity or the fragment is null, nothing is shown.
            if (fragmentManager != null && fragment != null) {
                // remember the fragment to be hosted by the container
                childFragment = fragment
                // show this fragment
                self = FloatContainer()
                self?.show(fragmentManager, fragment.javaClass.simpleName)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        // This needs an attached activity. registerOnBackInvokedCallback exists only from API 33.
        return Dialog(activity!!, theme).apply {
            // Handle the back button
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                back()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentFloatContainerBinding.inflate(inflater, container,false)
        // raise the container above the dialog background
        binding.container.elevation = UI.dp2px(16f).toFloat()
        // add fragment to container
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.container, childFragment).commit()
        }
        self = this
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // define the layout parameters
        val layoutParams = dialog?.window?.attributes
        layoutParams?.gravity = Gravity.FILL_HORIZONTAL
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // add to window
        dialog?.window?.attributes = layoutParams

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (self === this) {
            self = null
        }
    }

    fun back() {
        // A count of zero means only the root child is left. Otherwise this pops the latest page
        // pushed by FloatFragment.start.
        if (childFragmentManager.backStackEntryCount == 0) {
            dismiss()
        } else {
            FloatContainer.self?.childFragmentManager?.popBackStack()
        }
    }
}
