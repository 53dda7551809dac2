/*
 * Base class for fragments hosted by an activity that implements IParentCenterView. The final
 * onCreateView reads the fragment's tag from its arguments, lets the subclass inflate the root,
 * then makes the root clickable, pads its right edge by the shared notchRight and sets the common
 * background. onViewCreated creates the presenter once through onCreatePresenter, and onDestroy
 * detaches it. The navigation and red-point helpers forward to the host activity and do nothing
 * when there is no such host.
 */
package com.ralbetec.jalnoren.pc.core.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter

abstract class BaseFragment<T : BasePresenter> : Fragment() {

    companion object {
        const val FRAGMENT_ARGUMENTS_KEY_TAG = "pc_fragment_tag"

        /**
         * Shared by every instance. It is read only while a view is being created, so changing it
         * later does not move roots that already exist. At 0 there is no extra padding.
         */
        var notchRight: Int = 0
    }

    /**
     * Assigned in onCreateView. Calling setRedPointVisibility before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragmentTag: String

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to an empty tag when there are no arguments or the key is missing.
        fragmentTag = arguments?.getString(FRAGMENT_ARGUMENTS_KEY_TAG) ?: ""
        // The subclass receives the fragment's own layoutInflater, not the inflater parameter, and
        // container is not passed on.
        val view = onCreateView(layoutInflater)
        view.run {
            // A clickable root consumes touches, so taps on empty areas do not fall through to
            // views stacked behind this fragment.
            isClickable = true
            // setPadding replaces all four sides, which discards any padding the subclass layout
            // gave its root.
            setPadding(0, 0, notchRight, 0)
            setBackgroundColor(ContextCompat.getColor(view.context, R.color.pc_fragment_bg))
        }
        return view
    }

    abstract fun onCreateView(inflater: LayoutInflater): View

    protected var presenter: T? = null

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter field outlives the view. When the view is rebuilt, for example on return
        // from the back stack, onViewCreated runs again and keeps the existing presenter.
        if (presenter == null) {
            presenter = onCreatePresenter()
        }
    }

    /**
     * Returning null, the default, leaves the fragment without a presenter.
     */
    open fun onCreatePresenter(): T? = null

    override fun onDestroy() {
        // presenter comes from onCreatePresenter, so detached() runs only if a subclass supplies
        // one.
        presenter?.detached()
        super.onDestroy()
    }

    /**
     * 加载主页Fragment
     */
    fun loadMainFragment(enterInfo: EnterInfo) {
        // Like the other helpers, this is a silent no-op when the fragment is detached (activity
        // is null) or the host does not implement IParentCenterView.
        getFragmentLoader()?.loadMainFragment(enterInfo)
    }

    /**
     * 加载内页Fragment
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        getFragmentLoader()?.addFragment(fragmentCls, bundle)
    }

    /**
     * 加载全屏Fragment
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        getFragmentLoader()?.addFullFragment(cls, bundle)
    }

    /**
     * 删除Fragment
     */
    fun removeFragment(fragment: Fragment) {
        getFragmentLoader()?.removeFragment(fragment)
    }

    /**
     * 设置底部tab红点
     */
    fun setRedPointVisibility(isShow: Boolean) {
        // The tag read from the arguments tells the host which tab's red point to toggle.
        getParentCenterView()?.setRedPointVisibility(fragmentTag, isShow)
    }

    private fun getFragmentLoader(): IParentCenterView? {
        return if (activity is IParentCenterView) {
            activity as IParentCenterView
        } else {
            null
        }
    }

    private fun getParentCenterView(): IParentCenterView? {
        return if (activity is IParentCenterView) {
            activity as IParentCenterView
        } else {
            null
        }
    }
}
