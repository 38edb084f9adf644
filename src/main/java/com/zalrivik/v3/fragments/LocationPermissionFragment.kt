/*
 * Inflates the location permission layout through data binding and wires its two buttons. Both
 * record agreement in the SCManager singleton, then ask the hosting HomeActivity to continue with
 * goToSS.
 */
package com.zalrivik.v3.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.zalrivik.R
import com.zalrivik.databinding.FragmentLocationPermissionBinding
import com.zalrivik.v3.activities.HomeActivity
import com.zalrivik.v3.util.SCManager

/**
 * Fragment of the location permission page; both the confirm and the skip button continue to setup.
 */
class LocationPermissionFragment : PageFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding: FragmentLocationPermissionBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_location_permission, container, false)

        // The cast requires a HomeActivity host; any other activity throws ClassCastException on
        // click.
        binding.permissionLocationBtn.setOnClickListener {
            SCManager.getInstance().setAgree(true)
            (activity as HomeActivity).goToSS()
        }

        // The skip button repeats the confirm steps exactly, so skipping still stores agreement as
        // true.
        binding.permissionLocationSkip.setOnClickListener {
            SCManager.getInstance().setAgree(true)
            (activity as HomeActivity).goToSS()
        }
        return binding.root
    }
}
