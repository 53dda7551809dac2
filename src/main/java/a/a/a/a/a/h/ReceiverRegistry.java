package a.a.a.a.a.h;

import android.content.BroadcastReceiver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 推荐 SDK 注册的广播接收器，按 "上下文类名-hashCode" 保存，退出时注销
 */
public class ReceiverRegistry {
    public static class Holder {
        public static final ReceiverRegistry INSTANCE = new ReceiverRegistry();
    }

    public final Map<String, List<BroadcastReceiver>> receiverMap = new ConcurrentHashMap<>();
}
