package wmr.sdk.core.internal.impl.defaultdata;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;

import java.util.List;

/**
 * 保存的黑名单的类型
 */
public class BlackListTypeToken extends TypeToken<List<BlackListBean>> {
    public BlackListTypeToken(Object cache) {
    }
}
