/*
 * Dialog listener that, on "next", sends 0 to the device's metal-mesh cleaning value and posts 0
 * locally.
 */
package com.zalrivik.v3.fragments

import com.zalrivik.v3.model.LSSDPNode
import com.zalrivik.v3.util.AlertDialogHelper

class ClearMetalMeshListener(private val node: LSSDPNode): AlertDialogHelper.OnButtonClickListener() {
    override fun onClickNext() {
        // When air3CleanMetalMesh is null, both calls are skipped.
        node.air3CleanMetalMesh?.setToDevice(0)
        node.air3CleanMetalMesh?.postValue(0)
    }
}
