/*
 * Shows a dialog holding a plain ProgressBar, runs block on the calling thread and dismisses the
 * dialog when block returns.
 */
package com.evraria.module_user.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * Shows a loading dialog while [block] runs, then dismisses it.
 */
fun Activity.showXLoadingDialog(block: () -> Unit) {
    val dialog = Dialog(this).apply {
        setContentView(ProgressBar(context))
        show()
    }
    block()
    dialog.dismiss()
}
