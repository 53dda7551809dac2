/*
 * Shows stored log rows in a list filtered by selectable labels, with a side menu and a search bar
 * that slides open and shut. The labels live in the shared list from DebugSystemConfig, which
 * mLabelAdapter displays. Adding or toggling a label reorders that list with sortingLabel and then
 * calls loadLog. loadLog builds a parameterised query on an IO coroutine from the selected labels
 * and hands the rows to DsLogFragmentLoadLogClosure1x2 on the main dispatcher. A tag passed in the
 * navigation bundle, a search entry, or a tag click reported through TagManager while the fragment
 * is resumed all end up in addLabel.
 */
package com.ralbetec.jalnoren.ds.ui.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.sqlite.db.SimpleSQLiteQuery
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import com.ralbetec.jalnoren.ds.base.BaseFragment
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.data.IconRadioMenuData
import com.ralbetec.jalnoren.ds.database.DsDatabaseManager
import com.ralbetec.jalnoren.ds.manager.ConfigManager
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter
import com.ralbetec.jalnoren.ds.ui.adapter.LabelAdapter.LabelData
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.android.synthetic.main.ds_fragment_log.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DsLogFragment : BaseFragment() {
    companion object {
        val TAG_KEY = "tag"
        /**
         * Navigates here through the actionToLog route, storing the tag under TAG_KEY so that
         * loadData can turn it into a selected label.
         */
        fun toFragment(view: View, tag: String) {
            val bundle = Bundle()
            bundle.putString(TAG_KEY, tag)
            Navigation.findNavController(view)
                .navigate(R.id.actionToLog, bundle)
        }
    }

    /**
     * Assigned in initView with a single vertical column, so it must not be read before initView
     * runs.
     */
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager

    // 适配器
    var mAdapter = CommonAdapter(ArrayList())

    // 菜单适配器
    var mMenuAdapter = CommonAdapter(ArrayList())


    // 标签适配器
    var mLabelAdapter = LabelAdapter(DebugSystemConfig.getLabelList())

    override fun getLayoutResID(): Int {
        return R.layout.ds_fragment_log
    }

    override fun initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ibSearch.drawable.setTint(Color.WHITE)
        }
        // Posted so it runs after layout, when ibSearch.x has its measured value; the search bar
        // starts shifted left by exactly that amount.
        rlSearch.post {
            rlSearch.translationX = -ibSearch.x
        }

        staggeredGridLayoutManager =
            StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvContent.setPadding(
            0,
            resources.getDimension(R.dimen.ds_card_padding_top).toInt(),
            0,
            resources.getDimension(R.dimen.ds_card_padding_bottom).toInt()
        )
        rvContent.layoutManager = staggeredGridLayoutManager
        rvContent.adapter = mAdapter
        rvMenu.layoutManager = LinearLayoutManager(context)
        rvMenu.adapter = mMenuAdapter
        rvLabel.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rvLabel.adapter = mLabelAdapter
        initMenu()
    }

    override fun bindEvent() {
        // Runs when the label adapter reports a change, re-sorting the shared list before querying
        // so selected labels stay in front.
        mLabelAdapter.funUpdate = {
            sortingLabel()
            loadLog()
        }

        ibSearch.setOnClickListener {
            // Only the two resting offsets are matched exactly, so a click while the bar is
            // mid-animation does nothing. Moving from 0 to -ibSearch.x also submits the typed text
            // as a label.
            if (rlSearch.translationX == 0f) {
                ObjectAnimator.ofFloat(
                    rlSearch,
                    "translationX",
                    rlSearch.translationX,
                    -ibSearch.x
                )
                    .setDuration(300)
                    .start()
                addLabel(etSearch.text.toString())
            } else if (rlSearch.translationX == -ibSearch.x) {
                ObjectAnimator.ofFloat(
                    rlSearch,
                    "translationX",
                    rlSearch.translationX,
                    0f
                )
                    .setDuration(300)
                    .start()
            }

        }
    }

    /**
     * When false, loadLog adds no WHERE clause and every row in the table is returned; the first
     * menu entry toggles it.
     */
    var isFilter = true

    /**
     * 初始化菜单
     */
    private fun initMenu() {
        val list = ArrayList<Any>()
        list.add(object :
            IconRadioMenuData(R.drawable.ds_ic_baseline_filter_list_24, "过滤", isFilter) {
            override fun onClick(isCheck: Boolean) {
                isFilter = isCheck
                loadLog()
            }
        })
        list.add(object :
            IconRadioMenuData(
                R.drawable.ds_ic_baseline_remove_red_eye_24,
                "标红",
                ConfigManager.isTheRed
            ) {
            override fun onClick(isCheck: Boolean) {
                // The flag is kept globally in ConfigManager, then every row is rebound so the new
                // setting shows at once.
                ConfigManager.isTheRed = isCheck
                mAdapter.notifyDataSetChanged()
            }
        })
        list.add(object :
            IconMenuData(R.drawable.ds_ic_baseline_vertical_align_top_24, "顶部") {
            override fun onClick() {
                rvContent.scrollToPosition(0)
            }
        })
        list.add(object :
            IconMenuData(R.drawable.ds_ic_baseline_vertical_align_bottom_24, "底部") {
            override fun onClick() {
                rvContent.scrollToPosition(mAdapter.itemCount - 1)
            }
        })
        list.add(object :
            IconMenuData(R.drawable.ds_ic_baseline_delete_sweep_24, "清空日志") {
            override fun onClick() {
                // Deletion runs on an IO coroutine, and the reload starts only after deleteAll has
                // returned, so the new query sees the emptied table.
                GlobalScope.launch(Dispatchers.IO) {
                    DsDatabaseManager.db.getLogDao().deleteAll()
                    loadLog()
                }
            }
        })
        list.add(object :
            IconMenuData(R.drawable.ds_ic_baseline_delete_sweep_24, "这次启动") {
            override fun onClick() {
                GlobalScope.launch(Dispatchers.IO) {
                    DsDatabaseManager.db.getLogDao().deleteAll()
                    loadLog()
                }
            }
        })
        mMenuAdapter.setData(list)
    }

    /**
     * 增加标签
     */
    private fun addLabel(label: String?) {
        // Null or empty text is ignored, so submitting an empty search box changes nothing.
        if (label
            == null || label.isEmpty()
        ) {
            return
        }
        val list = DebugSystemConfig.getLabelList()
        // A matching name is selected instead of being added twice. The list is the same object
        // the adapter shows, so notifyDataSetChanged is enough here, whereas the new-entry path
        // below passes the list through setData.
        for (bean in list) {
            if (bean.name.equals(label)) {
                bean.isSelected = true
                sortingLabel()
                mLabelAdapter.notifyDataSetChanged()
                loadLog()
                return
            }
        }
        list.add(LabelData(label, true, false))
        sortingLabel()
        mLabelAdapter.setData(list)
        loadLog()
    }

    /**
     * 标签排序
     */
    fun sortingLabel() {
        // Splits labels into four buckets by type flag and selection. The final order is selected
        // type labels, selected other labels, unselected type labels, then unselected others, and
        // each bucket keeps its original order. Example: [A type unselected, B other selected, C
        // type selected] becomes [C, B, A].
        val one: MutableList<LabelData> =
            ArrayList()
        val two: MutableList<LabelData> =
            ArrayList()
        val three: MutableList<LabelData> =
            ArrayList()
        val four: MutableList<LabelData> =
            ArrayList()
        for (bean in DebugSystemConfig.getLabelList()) {
            if (bean.isTypeLabel) {
                if (bean.isSelected) {
                    one.add(bean)
                } else {
                    two.add(bean)
                }
            } else {
                if (bean.isSelected) {
                    three.add(bean)
                } else {
                    four.add(bean)
                }
            }
        }
        val labelList = DebugSystemConfig.getLabelList()
        // The list is cleared and refilled in place rather than replaced, because mLabelAdapter
        // was built around this same DebugSystemConfig.getLabelList() object.
        labelList.clear()
        labelList.addAll(one)
        labelList.addAll(three)
        labelList.addAll(two)
        labelList.addAll(four)
    }

    override fun loadData() {
        val label = arguments?.getString(TAG_KEY, "")
        if (!(label == null || label.isEmpty())) {
            addLabel(label)
        } else if (mAdapter.itemCount == 0) {
            loadLog()
        }
    }

    fun loadLog() {
        GlobalScope.launch(Dispatchers.IO) {
            val sql = StringBuilder(" SELECT * FROM log ")
            // 标签内容作为绑定参数传入
            val args = ArrayList<Any?>()
            // Selected labels are joined with "or". Example: a selected type label E and a
            // selected other label net give " SELECT * FROM log  WHERE type like ? or type like ?
            // or tag like ? or subTags like ? or msgs like ?", with args %E% followed by %net%
            // four times.
            if (isFilter) {
                var isEmpty = true
                for (labelData in mLabelAdapter.list) {
                    if (labelData.isSelected) {
                        if (isEmpty) {
                            isEmpty = false
                            sql.append(" WHERE ")
                        } else {
                            sql.append(" or ")
                        }
                        if (labelData.isTypeLabel) {
                            sql.append("type like ?")
                            args.add("%${labelData.name}%")
                        } else {
                            sql.append("type like ?")
                                .append(" or tag like ?")
                                .append(" or subTags like ?")
                                .append(" or msgs like ?")
                            // One bound value per placeholder keeps args aligned with the four
                            // column checks above.
                            repeat(4) { args.add("%${labelData.name}%") }
                        }
                    }
                }
            }
            // The query runs on the IO thread. Its result is wrapped and passed to the
            // main-dispatcher coroutine, which receives this fragment as well.
            val result = AtomicReference(
                DsDatabaseManager.db.getLogDao().find(SimpleSQLiteQuery(sql.toString(), args.toTypedArray()))
            )
            GlobalScope.launch(
                Dispatchers.Main,
                block = DsLogFragmentLoadLogClosure1x2(this@DsLogFragment, result)
            )
        }
    }

    /**
     * Turns a tag click reported through TagManager into a selected label, which re-sorts the
     * labels and reloads.
     */
    var listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String> =
        BaseAdapter.OnRecyclerViewItemDataClickListener { data, _ ->
            addLabel(data)
        }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed and removed in onPause, so tag clicks reach this fragment
        // only while it is in the foreground.
        TagManager.listeners.add(listener)
    }

    override fun onPause() {
        super.onPause()
        TagManager.listeners.remove(listener)
    }
}
