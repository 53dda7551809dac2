/*
 * Base for the debug list screens. It inflates one layout holding a content RecyclerView and a
 * menu RecyclerView, and in initView binds the content adapter and the menu adapter to them.
 * Subclasses can then switch the content list between a staggered grid and a linear layout. Both
 * layout managers are lateinit and set only in initView, so setLinearLayout and
 * setStaggeredGridLayout must run after it, while the fragment view exists.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter

abstract class DsBaseListFragment : BaseFragment() {

    var adapter = CommonAdapter(ArrayList())
    var menuAdapter = CommonAdapter(ArrayList())
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    lateinit var linearLayoutManager: LinearLayoutManager

    override fun getLayoutResID(): Int {
        return R.layout.ds_fragment_base_list
    }

    override fun initView() {
        // One span, vertical: the content layout until a subclass swaps it.
        staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        linearLayoutManager = LinearLayoutManager(context)

        view!!.findViewById<RecyclerView>(R.id.rvContent).setPadding(0, resources.getDimension(R.dimen.ds_card_padding_top).toInt(), 0, resources.getDimension(R.dimen.ds_card_padding_bottom).toInt())
        view!!.findViewById<RecyclerView>(R.id.rvContent).layoutManager = staggeredGridLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rvContent).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.rvMenu).layoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rvMenu).adapter = menuAdapter

    }

    fun setLinearLayout(isReverse: Boolean = false) {
        // When true, the list fills from the bottom.
        linearLayoutManager.stackFromEnd = isReverse
        view!!.findViewById<RecyclerView>(R.id.rvContent).layoutManager = linearLayoutManager
    }

    fun setStaggeredGridLayout(spanCount: Int) {
        staggeredGridLayoutManager.spanCount = spanCount
        view!!.findViewById<RecyclerView>(R.id.rvContent).layoutManager = staggeredGridLayoutManager
    }
}
