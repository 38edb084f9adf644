/*
 * Dialog button listener: Yes runs applyPermission, No does nothing.
 */
package com.zalrivik.v3.util

class PermissionInfoClickListener(
  private val applyPermission: () -> Unit
): AlertDialogHelper.OnButtonClickListener() {
  override fun onClickYes() {
    applyPermission.invoke()
  }

  override fun onClickNo() {

  }
}
