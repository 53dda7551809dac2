/*
 * Hosts the parent center screen: a side menu of buttons built from ViewMgr's menu units, an
 * optional tab strip for units with several tabs, and a main container where one tab fragment is
 * shown at a time while the others are hidden. Entry goes through toActivity, whose static flag
 * lets onCreate proceed. onCreate then builds the menu, back button and global views before
 * picking the start menu and tab from EnterInfo. Menu clicks and tab selections flow into the
 * private loadMainFragment overloads, which merge the caller's bundle with the tab's own bundle
 * and swap fragments synchronously. Secondary fragments stack above on the back stack, and notch
 * insets are pushed to the root, the menu and every attached fragment view.
 */
package com.ralbetec.jalnoren.pc.main.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.tabs.TabLayout
import com.ralbetec.jalnoren.pc.base.EnterInfo
import com.ralbetec.jalnoren.pc.core.MenuUnit
import com.ralbetec.jalnoren.pc.core.activity.BaseCenterActivity
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView
import com.ralbetec.jalnoren.pc.core.manager.DialogMgr
import com.ralbetec.jalnoren.pc.core.manager.ViewMgr
import com.ralbetec.jalnoren.pc.core.network.BaseObserver
import com.ralbetec.jalnoren.pc.core.once.Once
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.main.R
import com.ralbetec.jalnoren.pc.main.databinding.PcActivityParentcenterBinding
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener
import com.ralbetec.jalnoren.pc.main.presenter.ParentCenterPresenter
import com.ralbetec.jalnoren.pc.main.widget.CustomTabView
import com.ralbetec.jalnoren.pc.main.widget.ExitDialog
import com.ralbetec.jalnoren.pc.main.widget.MainMenuButton
import com.ralbetec.jalnoren.pc.main.widget.MainMenuRadioGroup
import com.ralbetec.jalnoren.utils.BBAnimatorUtil
import com.superdo.magina.autolayout.util.LayoutUtil

import org.json.JSONObject

class ParentCenterActivity : BaseCenterActivity<ParentCenterPresenter>(),
    IParentCenterView {

    companion object {
        /**
         * Set only by toActivity and cleared in onCreate, so an instance created any other way,
         * such as a system recreation, finishes at once.
         */
        private var isNormalStart = false
        private const val INTENT_BUNDLE_KEY_INFO = "pc_info"

        /**
         * 启动家长中心
         * @param info EnterInfo 启动参数
         */
        fun toActivity(activity: Activity, info: EnterInfo) {
            // Must be set before startActivity so that the new instance's onCreate sees it.
            isNormalStart = true
            val intent = Intent(activity, ParentCenterActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(
                INTENT_BUNDLE_KEY_INFO,
                info
            )
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    private lateinit var binding: PcActivityParentcenterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is consumed here, before any other check, so one toActivity call admits only
        // the next onCreate.
        if (!isNormalStart) {
            finish()
            return
        }
        isNormalStart = false
        binding = PcActivityParentcenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent == null) {
            finish()
            return
        }
        val param = intent.extras?.getSerializable(INTENT_BUNDLE_KEY_INFO)
        if (param == null) {
            finish()
            return
        }
        if (param !is EnterInfo) {
            finish()
            return
        }
        Once.initialise(this)
        initMenuView()
        initExitView()
        initGlobalView()
        // Loaded only after initMenuView has added the buttons, because it looks up the button
        // that matches the chosen menu unit.
        loadMainFragment(param)
        presenter?.apply {
            postRequest<Any>(
                "",
                JSONObject().toString(),
                object : BaseObserver<Any>() {}
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity's resume to each non-null menu unit; onPause below does the same
        // for pause.
        ViewMgr.menuFragmentUnitArray.forEach {
            it?.onResume(this)
        }
    }

    override fun onPause() {
        super.onPause()
        ViewMgr.menuFragmentUnitArray.forEach {
            it?.onPause(this)
        }
    }

    override fun onNotchUpdate(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onNotchUpdate(left, top, right, bottom)
        // Stored statically on BaseFragment. The root takes all four insets, while each attached
        // fragment view takes only the right one.
        BaseFragment.notchRight = right
        fitTopMenuView(left)
        fitMenuGroupView(left)
        binding.viewRoot.setPadding(left, top, right, bottom)
        val fragmentList = supportFragmentManager.fragments
        if (fragmentList.isEmpty()) return
        fragmentList?.forEach {
            val view = it.view ?: return@forEach
            view.setPadding(0, 0, right, 0)
        }
    }

    override fun onBackPressed() {
        // Only loadChildFragment puts entries on the back stack, so Back closes secondary
        // fragments first and asks to exit only when none remain.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onDestroy() {
        // Menu units are released before super.onDestroy tears down the activity.
        callDestroy4MenuUnit()
        super.onDestroy()
    }

    /**
     * 添加主Fragment
     * @param enterInfo EnterInfo 启动参数
     */
    override fun loadMainFragment(enterInfo: EnterInfo) {
        val menuKey = enterInfo.selectMenu
        // An unknown selectMenu falls back to the first unit; if neither exists or no button
        // matches it, nothing loads.
        val fragmentUnit = ViewMgr.getFragmentUnit(menuKey)?: ViewMgr.getFirstFragmentUnit()?:return
        val selectButton = getMenuButton(fragmentUnit)?: return
        loadMainFragment(selectButton,enterInfo.selectTab,enterInfo.getBundle())
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun addFragment(fragmentCls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        loadChildFragment(R.id.childFragment, fragmentCls, bundle)
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun addFullFragment(cls: Class<out BaseFragment<*>>, bundle: Bundle?) {
        loadChildFragment(R.id.fullScreenChildFragment, cls, bundle)
    }

    /**
     * Nothing is popped when no fragment carries this class's simple name as its tag, or when the
     * back stack is empty; otherwise the top back stack entry is popped.
     */
    override fun removeFragment(fragment: Fragment) {
        val tag = fragment.javaClass.simpleName
        val targetFragment = supportFragmentManager.findFragmentByTag(tag)
        if (targetFragment == null) {
            return
        }
        if (supportFragmentManager.backStackEntryCount == 0) {
            return
        }
        supportFragmentManager.popBackStack()
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    /**
     * 初始化菜单View
     */
    private fun initMenuView() {
        // A check change reported here opens tab 0 of that button's unit with no caller bundle.
        binding.menuGroup.setOnCheckedChangeListener(object :MainMenuRadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(radioGroupMain: MainMenuRadioGroup, checkedId: Int) {
                val button = binding.menuGroup.findViewById<MainMenuButton>(checkedId)
                loadMainFragment(button,0,null)
            }
        })
        // Adds one button per non-null unit, in array order; each unit's onCreate runs as its
        // button is made.
        ViewMgr.menuFragmentUnitArray.forEach {
            if (it == null) return@forEach
            val button = MainMenuButton(this@ParentCenterActivity, it)
            it.onCreate(this)
            binding.menuGroup.addView(button)
        }
        binding.tabMenuGroup.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab?.position?: return
                val selectButton = binding.menuGroup.getCheckView() as? MainMenuButton?: return
                // Ignores positions past the selected unit's tab list.
                if (index >= selectButton.menuUnit.tabInfoList.size) return
                val tabFragmentInfo = selectButton.menuUnit.tabInfoList[index]
                // This is non-null only while loadMainFragment is inside tab.select(). In that
                // case the caller's values are copied first and the tab's own tabBundle is laid
                // over them, so on a shared key the tab's value wins.
                val callerBundle = pendingTabBundle
                if (callerBundle == null) {
                    loadMainFragment(tabFragmentInfo,tabFragmentInfo.tabBundle)
                    return
                }
                val currentBundle = Bundle(callerBundle)
                tabFragmentInfo.tabBundle?.let { currentBundle.putAll(it) }
                loadMainFragment(tabFragmentInfo,currentBundle)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initExitView() {
        binding.ivBack.setOnTouchListener(BBAnimatorUtil.OnScaleAndSoundTouchListener())
        binding.ivBack.setOnClickListener {
            showExitDialog()
        }
    }

    private fun initGlobalView() {
        // Each creator's non-null view is stacked over the root at full size, on top of the views
        // added before it.
        ViewMgr.viewCreatorArray.forEach {
            val view = it.onCreateView(this)
            if (view == null) return@forEach
            binding.viewRoot.addView(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * 根据MenuUnit获取按钮View
     * @param info MenuUnit
     */
    private fun getMenuButton(info: MenuUnit): MainMenuButton? {
        // Compares menuUnit with equals and skips non-button children; returns null when no button
        // matches.
        for (index in 0 until binding.menuGroup.childCount) {
            val checkView = binding.menuGroup.getChildAt(index)
            if (checkView !is MainMenuButton) continue
            if (checkView.menuUnit != info) continue
            return checkView
        }
        return null
    }

    /**
     * 通知MenuUnit释放数据
     */
    private fun callDestroy4MenuUnit() {
        ViewMgr.menuFragmentUnitArray?.forEach {
            it?.onDestroy()
        }
    }

    /**
     * Tag of the fragment shown in mainFragment. It is updated after each synchronous commit and
     * used to hide that fragment on the next switch.
     */
    private var curFragmentTag:String = ""

    /**
     * Carries the caller's bundle across tab.select() into onTabSelected.
     */
    private var pendingTabBundle: Bundle? = null

    /**
     * 添加Fragment到主FrameLayout中
     */
    private fun loadMainFragment(selectButton: MainMenuButton,tabIndex:Int,bundle: Bundle?) {
        binding.menuGroup.checkNoListener(selectButton.id)
        val tabInfoList = selectButton.menuUnit.tabInfoList
        //(只有一个tab类型的Fragment 是不显示tab Title的)
        if (tabInfoList.size>1) {
            //显示标签
            binding.tabMenuGroup.visibility = View.VISIBLE
            binding.tabMenuShadow.visibility = View.VISIBLE
            // Rebuilds the strip with every tab added unselected, so the select() below reaches
            // onTabSelected rather than a reselection.
            initTabItems(tabInfoList)
            //读取默认打开的
            val tab = if (tabIndex>=tabInfoList.size) {
                // A tabIndex beyond the list falls back to the first tab; for example, index 3
                // with two tabs opens tab 0.
                binding.tabMenuGroup.getTabAt(0)
            }else {
                binding.tabMenuGroup.getTabAt(tabIndex)
            }
            if (tab == null) return
            // Selecting the tab fires onTabSelected, which loads that tab's fragment with the
            // caller's bundle merged under its own tabBundle.
            pendingTabBundle = bundle
            tab.select()
            // Cleared right after, so a later tab tap by the user loads that tab with only its own
            // tabBundle.
            pendingTabBundle = null
        }else {
            //将标签隐藏
            binding.tabMenuGroup.visibility = View.GONE
            binding.tabMenuShadow.visibility = View.GONE
            //加载内容Fragment
            val tabFragmentInfo = tabInfoList[0]
            // Uses the same merge order as onTabSelected: caller values first, then tabBundle over
            // them.
            val currentBundle = Bundle()
            bundle?.let { currentBundle.putAll(it) }
            if (tabFragmentInfo.tabBundle != null) {
                currentBundle.putAll(tabFragmentInfo.tabBundle)
            }
            loadMainFragment(tabFragmentInfo, currentBundle)
        }
    }

    /**
     * 初始化标签
     * @param tabInfoList ArrayList<TabFragmentInfo<*>>
     */
    private fun initTabItems(tabInfoList:ArrayList<MenuUnit.TabFragmentInfo<*>>){
        // Tabs and their red-point views are rebuilt on each menu switch, so customTabViewMap
        // holds only the current unit's tabs, keyed by tabKey.
        binding.tabMenuGroup.removeAllTabs()
        customTabViewMap.clear()
        tabInfoList.forEach {
            val tab = binding.tabMenuGroup.newTab()
            val tabView = CustomTabView(this)
            tab.customView = tabView
            tabView.setText("${it.tabName}")
            binding.tabMenuGroup.addTab(tab,false)
            customTabViewMap[it.tabKey] = tabView
        }

    }
    /**
     * 加载主Fragment
     * @param tabFragmentInfo TabFragmentInfo<*>
     */
    private fun loadMainFragment(tabFragmentInfo: MenuUnit.TabFragmentInfo<*>,bundle:Bundle?) {
        val fm = supportFragmentManager
        // The pc_fragment_tag key is written last, so it overrides any same key in the merged
        // bundle.
        val realBundle = bundle?:Bundle()
        realBundle.putString("pc_fragment_tag",tabFragmentInfo.tabKey)
        val ft: FragmentTransaction = fm.beginTransaction()
        //隐藏上一个Fragment
        if (curFragmentTag.isNotEmpty()) {
            val curFragment: Fragment? = fm.findFragmentByTag(curFragmentTag)
            // Hiding is queued before showing in the same transaction. Reselecting the shown tab
            // therefore hides and shows one fragment, and it stays visible.
            curFragment?.apply {
                ft.hide(curFragment)
            }
        }
        //获取当前Fragment
        val targetFragment = fm.findFragmentByTag(tabFragmentInfo.tabKey)
        // Fragments are found by tabKey, so each tab's fragment is created once. Later it is
        // reused, receiving the new arguments before being shown.
        if (targetFragment == null) {
            val instanceTargetFragment = tabFragmentInfo.fragmentCls.newInstance()
            instanceTargetFragment.arguments = realBundle
            ft.add(R.id.mainFragment,instanceTargetFragment,tabFragmentInfo.tabKey)
        }else {
            targetFragment.arguments = realBundle
            ft.show(targetFragment)
        }
        // Committed synchronously, so curFragmentTag names a fragment the manager already holds
        // when the next switch runs.
        ft.commitNowAllowingStateLoss()
        curFragmentTag = tabFragmentInfo.tabKey
    }

    /**
     * 加载次级Fragment
     * @param layerId Int
     * @param cls Class<out BaseFragment<*>>
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class
    )
    private fun loadChildFragment(
        layerId: Int,
        cls: Class<out BaseFragment<*>>,
        bundle: Bundle?
    ) {
        // Tagging by simple class name allows one instance per class. Only a new instance gets the
        // bundle and a back stack entry; an existing one is just shown.
        val tag = cls.simpleName
        val fm = supportFragmentManager
        val targetFragment = fm.findFragmentByTag(tag)
        val ft = fm.beginTransaction()
        if (targetFragment == null) {
            val instanceTargetFragment = cls.newInstance()
            if (bundle != null) {
                instanceTargetFragment.arguments = bundle
            }
            ft.add(layerId, instanceTargetFragment, tag)
            ft.addToBackStack(null)
        } else {
            ft.show(targetFragment)
        }
        // The commit is asynchronous, unlike the commitNowAllowingStateLoss used for the main
        // container.
        ft.commit()
    }

    /**
     * 显示退出对话框
     */
    private fun showExitDialog() {
        // Confirm finishes the activity; cancel leaves it open.
        val dialog = ExitDialog(this,object :ChoseListener{
            override fun confirm() {
                finish()
            }
            override fun cancel() {
            }
        })
        DialogMgr.show(dialog)
    }

    private val customTabViewMap = HashMap<String, CustomTabView>()

    override fun setRedPointVisibility(fragmentTag: String, isShow: Boolean) {
        // Tags that are not among the current unit's tabs are ignored.
        val tabView = customTabViewMap[fragmentTag]?:return
        tabView.setRedPointVisibility(isShow)
    }

    //******************************************刘海屏适配***************************************
    /***
     * 刘海屏更新时，顶部菜单容器宽度和返回按钮左边距加上刘海宽度
     * @param leftWidth Int
     */
    private fun fitTopMenuView(leftWidth:Int) {
        // The width becomes the 360-unit base plus the left inset; for example, a left inset of 80
        // px gives unit2Px(360) + 80 px.
        val lp = binding.menuTop.layoutParams
        //导航顶部宽度360，加上刘海的宽度
        lp.width = LayoutUtil.unit2Px(360f) + leftWidth
        binding.menuTop.layoutParams = lp
        // The back button's left margin becomes 42 units plus the left inset, with the other
        // margins set to zero.
        val params = binding.ivBack.layoutParams as RelativeLayout.LayoutParams
        //左边距42，加上刘海的宽度
        params.setMargins(LayoutUtil.unit2Px(42f) + leftWidth,0,0,0)
        binding.ivBack.layoutParams = params
    }

    /**
     * 刘海屏每回更新时，顶部按钮根刘海宽度有所偏移
     * @param leftWidth Int
     */
    private fun fitMenuGroupView(leftWidth: Int) {
        // Each menu button shifts by the same left inset.
        for (index in 0 until binding.menuGroup.childCount) {
            val curView =  binding.menuGroup.getChildAt(index)
            if (curView !is MainMenuButton)continue
            curView.fitNotchScreen(leftWidth)
        }
    }

}
