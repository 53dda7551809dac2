/*
 * Shows dialogs one at a time in the order they were queued. show adds a dialog to the queue and,
 * if no dialog is on screen, takes the head and displays it. That dialog's dismiss listener calls
 * showNext, which clears the current slot and runs the same check again. So each dismissal brings
 * up the next queued dialog.
 */
package com.ralbetec.jalnoren.pc.core.manager

import android.app.Dialog
import android.content.DialogInterface
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.WeakHashMap

/**
 * Class: [DialogMgr]
 * Description: 展示弹窗的管理类，按照入队顺序进行弹窗
 * <p>
 */
object DialogMgr {
    /**
     * Entries are weak references, so a queued dialog can be garbage collected before its turn. An
     * entry whose dialog is gone is skipped at the fallback below.
     */
    private val mDialogQueue = LinkedList<WeakReference<Dialog>>()
    private var mCurDialog: WeakReference<Dialog>? = null
    private val mDismissListeners = WeakHashMap<Dialog, DialogInterface.OnDismissListener?>()

    fun show(dialog: Dialog?, onDismissListener: DialogInterface.OnDismissListener? = null) {
        dialog?.run {
            // A new dialog is compared only with the head of the queue. The same dialog deeper in
            // the queue is added again.
            val firstDialog = if (mDialogQueue.isEmpty()) null else mDialogQueue.first?.get()
            if (firstDialog != this) {
                mDialogQueue.offer(WeakReference(this))
            }
            mDismissListeners[this] = onDismissListener
        }
        //先检查当前是否有正被展示的dialog
        if (null == mCurDialog?.get() && !mDialogQueue.isEmpty()) {
            mCurDialog = mDialogQueue.poll()
            mCurDialog?.get()?.run {
                // Any previous dismiss listener on the dialog is replaced; the listener given with
                // this dialog runs first, then the next queued dialog is shown.
                val listener = mDismissListeners.remove(this)
                setOnDismissListener {
                    listener?.onDismiss(it)
                    showNext()
                }
                if (!isShowing) {
                    show()
                }
            } ?: run {
                // The polled reference was already cleared, so move straight on to the following
                // entry.
                showNext()
            }
        }
    }

    private fun showNext() {
        mCurDialog = null
        show(null)
    }
}
