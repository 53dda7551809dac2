/*
 * Page entry pairing a title and optional description with a hosted Fragment.
 */
package com.ralbetec.jalnoren.ds.page

import androidx.fragment.app.Fragment

import com.ralbetec.jalnoren.ds.base.BasePageData

class FragmentPageData(title: String, describe: String? = null, var fragment:Fragment) : BasePageData(title, describe)
