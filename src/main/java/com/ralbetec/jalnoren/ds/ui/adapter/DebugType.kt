/*
 * Maps list items to RecyclerView view types, and view types to holders. getItemViewType checks an
 * item's class in a fixed order and returns one of the constants below. onCreateViewHolder turns
 * that constant back into a holder class, so the two when blocks must stay in step. Any class or
 * constant without a case falls back to UnknownType and a generic holder that prints the item's
 * superclass name.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.IntDef

import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.ad.AdGroup
import com.ralbetec.jalnoren.ds.base.ad.AdItem
import com.ralbetec.jalnoren.ds.base.base.BaseDsDialog
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.base.page.PageFragment
import com.ralbetec.jalnoren.ds.base.page.PageView
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetEditTextDialog
import com.ralbetec.jalnoren.ds.base.widget.WidgetPair
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.data.IconMenuData
import com.ralbetec.jalnoren.ds.database.data.LogData
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.ad.AdItemViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerModuleViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.dialog.DialogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.AppLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.IconMenuViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageFragmentViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageViewViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetPairViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetSwitchViewHolder

@IntDef
internal annotation class DebugType {
    /**
     * Constants are grouped by a high base value with small offsets, so no two collide: icon menu
     * 1, buttons 256-258, logs 514-515, page groups 768-770, controllers 1024-1027, dialogs 1280,
     * ads 1536-1537.
     */
    companion object {
        // 未知的类型
        const val UnknownType = 0

        // 第一级
        const val IconMenuType = 1

        // 第二级
        // 按钮
        const val ButtonType = 1 shl 8

        // 开关
        const val SwitchType = ButtonType + 1

        // 组合功能
        const val PairType = ButtonType + 2

        // 第三级
        // 各个界面的分组
        const val WidgetGroupType = 3 shl 8

        // 各个界面
        const val ViewType = WidgetGroupType + 1

        // Fragment
        const val FragmentType = WidgetGroupType + 2

        // 第四级
        // 选择日志等级
        const val ControllerRadioButtonType = 1 shl 10

        // 修改日志打印显示条目
        const val ControllerMessagesType = ControllerRadioButtonType + 1

        // 开启某个功能
        const val ControllerSwitchType = ControllerRadioButtonType + 2

        // 模块
        const val ControllerModuleType = ControllerRadioButtonType + 3

        // 第五级
        // 弹窗等
        const val DialogMessageType = 5 shl 8

        // 广告等
        const val AdGroupType = 6 shl 8
        // 单条广告
        const val AdItemType = AdGroupType + 1

        // 日志
        const val AppLogType = (2 shl 8) + 2
        /**
         * AppLogType is 2 shl 8 plus 2, which is 514, so NetLogType is 515.
         */
        const val NetLogType = AppLogType + 1

        /**
         * The first matching branch wins, so an item matching several of these classes gets the
         * earlier type; a null item matches no branch and gets UnknownType.
         */
        fun getItemViewType(data: Any?): Int {
            return when(data) {
                is LogData -> {
                    // The log's type text picks the holder; any text other than the network one,
                    // including the app one, yields AppLogType.
                    when (data.type) {
                        "应用日志" -> AppLogType
                        "网络日志" -> NetLogType
                        else -> AppLogType
                    }
                }
                is IconMenuData -> IconMenuType
                is WidgetButton, is WidgetEditTextDialog -> ButtonType
                is WidgetSwitch -> SwitchType
                is WidgetPair -> PairType
                is PageWidgetGroup -> WidgetGroupType
                is PageView -> ViewType
                is PageFragment -> FragmentType
                is ControllerRadioButton -> ControllerRadioButtonType
                is ControllerMessages -> ControllerMessagesType
                is ControllerSwitch -> ControllerSwitchType
                is ControllerModule -> ControllerModuleType
                is BaseDsDialog -> DialogMessageType
                is AdGroup -> AdGroupType
                is AdItem<*> -> AdItemType
                else -> {
                    // Zero has no case in onCreateViewHolder, so such items get the generic
                    // holder.
                    UnknownType
                }
            }
        }

        /**
         * Called by CommonAdapter with a value from getItemViewType; every constant above has its
         * own case here except UnknownType.
         */
        fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return when(viewType) {
                AppLogType -> AppLogViewHolder(parent)
                NetLogType -> NetLogViewHolder(parent)
                IconMenuType -> IconMenuViewHolder(parent)
                // WidgetEditTextDialog items share this holder with WidgetButton, since both map
                // to ButtonType.
                ButtonType -> WidgetButtonViewHolder(parent)
                SwitchType -> WidgetSwitchViewHolder(parent)
                PairType -> WidgetPairViewHolder(parent)
                WidgetGroupType -> PageWidgetGroupViewHolder(parent)
                ViewType -> PageViewViewHolder(parent)
                FragmentType -> PageFragmentViewHolder(parent)
                ControllerRadioButtonType -> ControllerRadioButtonViewHolder(parent)
                ControllerMessagesType -> ControllerMessagesViewHolder(parent)
                ControllerSwitchType -> ControllerSwitchViewHolder(parent)
                ControllerModuleType -> ControllerModuleViewHolder(parent)
                DialogMessageType -> DialogViewHolder(parent)
                AdGroupType -> AdGroupViewHolder(parent)
                AdItemType -> AdItemViewHolder(parent)
                else -> {
                    // Fallback holder for UnknownType or any unmapped int, built from the
                    // unknown-item layout.
                    object: BaseViewHolder(parent, R.layout.ds_adapter_unknown) {
                        override fun bindData(data: Any?) {
                            super.bindData(data)
                            // Shows the item's superclass name, so an anonymous object subclassing
                            // a class shows that class's name; a null item shows an empty string.
                            itemView.findViewById<TextView>(R.id.tvName).text = data?.javaClass?.superclass?.name ?: ""
                        }
                    }
                }
            }
        }
    }
}
