package com.jalnoren.utils;

import com.google.gson.JsonParseException;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bean.SharjahDataBean;
import com.jalnoren.interfaces.ISharjah;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.engine.EngineMessageManager;

/**
 * 打开应用内协议 jalnoren://&lt;模块&gt;/&lt;功能&gt;?&lt;json 参数&gt;
 */
public class ExtendReflectUtil {
    private static final String SHARJAH_RECORD_EVENT = "jalnoren://analysis/sharjahRecordEvent";

    /**
     * 沙加记录事件由 "Sharjah" 模块处理（没有参数或参数不是 JSON 时不记录）；其它协议交给游戏引擎的协议处理器（EngineMessageManager 记日志）
     *
     * @param protocol 协议
     * @param from     来源
     */
    public static void openProtocol(String protocol, String from) {
        int query = protocol.indexOf('?');
        String route = query < 0 ? protocol : protocol.substring(0, query);
        if (SHARJAH_RECORD_EVENT.equals(route)) {
            Object sharjah = AppModuleManager.get().getModule(AppModuleName.Sharjah);
            if (query >= 0 && sharjah instanceof ISharjah) {
                try {
                    ((ISharjah) sharjah).recordEvent((SharjahDataBean) JsonUtil.fromJson(protocol.substring(query + 1), SharjahDataBean.class));
                } catch (JsonParseException e) {
                    LogUtil.log("沙加记录事件的参数不是 JSON：" + protocol);
                }
            }
            return;
        }
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_OPEN_PROTOCOL, protocol);
    }
}
