/*
 * Coroutine body that fills the fragment's adapter with the log list held in the shared reference,
 * using an empty list when the reference holds null, and then scrolls the grid to the last item.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import com.ralbetec.jalnoren.ds.database.data.LogData
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * 更新日志面板
 */
internal class DsLogFragmentLoadLogClosure1x2(
    private val fragment: DsLogFragment,
    private val list: AtomicReference<List<LogData>?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mAdapter.setData(list.get() ?: emptyList())
        // Scrolls to the final position, which is itemCount minus one, so with 5 entries the
        // target is position 4.
        fragment.staggeredGridLayoutManager.scrollToPosition(fragment.mAdapter.itemCount - 1)
    }
}
