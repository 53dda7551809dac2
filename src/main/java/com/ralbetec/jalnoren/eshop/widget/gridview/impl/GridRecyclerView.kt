/*
 * Shows a GridRecyclerViewAdapter's items in a single scrolling line. The line's direction and
 * item spacing come from the adapter's config. The first setAdapter call installs a
 * LinearLayoutManager and a SpacesItemDecoration. Later calls only swap the adapter, so
 * orientation and spacing keep their first values. recalculateData runs on every setAdapter call
 * and once more after the first layout pass.
 */
package com.ralbetec.jalnoren.eshop.widget.gridview.impl

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.eshop.widget.gridview.core.BaseGridView

class GridRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs),
    BaseGridView<GridRecyclerViewAdapter> {

    private var adapter: GridRecyclerViewAdapter? = null
        private set

    private var isInit = false   //防止多次setLayoutManager和addItemDecoration

    init {
        // Turning off padding clipping lets items scroll into the padding area instead of being
        // cut at its edge.
        setClipToPadding(false)
        setClipChildren(false)

        viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so it fires after only the first layout. If no
                    // adapter is set by then, the safe call does nothing.
                    viewTreeObserver.removeGlobalOnLayoutListener(this)
                    adapter?.recalculateData()
                }
            }
        )

        setHasFixedSize(true)


        // With nested scrolling off, a scrolling parent gets no nested scroll events from this
        // list.
        isNestedScrollingEnabled = false
        setItemViewCacheSize(20)

    }


    override fun setAdapter(adapter: GridRecyclerViewAdapter) {
        this.adapter = adapter
        super.setAdapter(adapter)
        // addItemDecoration adds another decoration on each call, so running this block twice
        // would stack the spacing offsets.
        if (!isInit) {
            isInit = true
            val isHorizontal = adapter.requestGirdViewConfig().isHorizontal()
            val orientation = if (isHorizontal) LinearLayoutManager.HORIZONTAL else LinearLayoutManager.VERTICAL

            val llm = LinearLayoutManager(context, orientation, false)
            // Prefetch is only used when this list sits inside another RecyclerView. It then lays
            // out 4 items ahead.
            llm.initialPrefetchItemCount = 4

            layoutManager = llm

            this.addItemDecoration(
                SpacesItemDecoration(
                    adapter.requestGirdViewConfig().getSpaceWidth(),
                    isHorizontal
                )
            )
        }
        // this.adapter was assigned above, so the call always reaches the new adapter.
        this.adapter?.recalculateData()

    }

}
