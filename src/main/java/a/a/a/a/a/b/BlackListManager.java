package a.a.a.a.a.b;

import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.DefaultDataImpl;
import com.ralbetec.jalnoren.wmrecommend.core.operational.OperationalImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 展示过的推荐项先收集在两个交替的列表中，updateRunnable 把收集到的一批交给在线数据与默认数据的黑名单
 */
public class BlackListManager {
    public static BlackListManager instance;

    public boolean isListABusy;
    public List<RecommendsBean> listA = new CopyOnWriteArrayList<>();
    public List<RecommendsBean> listB = new CopyOnWriteArrayList<>();

    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // 收集中的列表交去处理，新来的数据存入另一个列表
            List<RecommendsBean> collected = isListABusy ? listB : listA;
            isListABusy = !isListABusy;
            final List<RecommendsBean> batch = new ArrayList<>(collected);
            collected.clear();
            if (batch.isEmpty()) {
                return;
            }
            WMRThreadUtil.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    OperationalImpl.getInstance().updateBlackList(batch);
                    DefaultDataImpl.getInstance().updateBlackList(batch);
                }
            });
        }
    };
}
