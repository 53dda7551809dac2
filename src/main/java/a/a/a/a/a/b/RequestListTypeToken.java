package a.a.a.a.a.b;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 保存的请求广告位 id 列表的类型
 */
public class RequestListTypeToken extends TypeToken<List<Integer>> {
    public RequestListTypeToken(PlaceRequestRegistry registry) {
    }
}
