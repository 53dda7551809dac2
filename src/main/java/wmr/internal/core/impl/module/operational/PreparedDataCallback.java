package wmr.internal.core.impl.module.operational;

import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;

/**
 * 本地在线数据读完
 */
public class PreparedDataCallback implements IProcessData {
    private final IProcessData callback;

    public PreparedDataCallback(PreparedDataCache cache, IProcessData callback) {
        this.callback = callback;
    }

    @Override
    public void end() {
        if (callback != null) {
            callback.end();
        }
    }
}
