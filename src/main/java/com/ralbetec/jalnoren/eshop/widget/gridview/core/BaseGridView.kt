package com.ralbetec.jalnoren.eshop.widget.gridview.core

interface BaseGridView<A> {
    fun setAdapter(adapter: A)
}
