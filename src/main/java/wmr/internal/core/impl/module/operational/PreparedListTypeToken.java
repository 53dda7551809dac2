package wmr.internal.core.impl.module.operational;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;

import java.util.List;

/**
 * 保存的推荐列表（{channel}_prepared.json）的类型
 */
public class PreparedListTypeToken extends TypeToken<List<RecommendsBean>> {
    public PreparedListTypeToken(Object cache) {
    }
}
