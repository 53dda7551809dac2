package com.ralbetec.jalnoren.ds;

import static com.ralbetec.jalnoren.ds.DsTesting.await;
import static com.ralbetec.jalnoren.ds.DsTesting.click;
import static com.ralbetec.jalnoren.ds.DsTesting.pageList;
import static com.ralbetec.jalnoren.ds.DsTesting.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.sharjah.SharjahTesting;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.base.IDebugSystem;
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch;
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton;
import com.ralbetec.jalnoren.ds.database.data.LogData;
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity;
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder;
import com.ralbetec.jalnoren.network.BBNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The debug home and its pages in a debug start: the game screen opens the home as DebugTest does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugApp.class)
public class DebugSystemTest {

    interface Api {
        @GET
        Call<String> get(@Url String url);
    }

    private static DsHomeActivity home() {
        return DsTesting.openHome(SharjahTesting.startGame().get());
    }

    private static RecyclerView menu(DsHomeActivity home) {
        return home.findViewById(R.id.rvMenu);
    }

    private static boolean anyRow(RecyclerView list, String part) {
        return rows(list).stream().anyMatch(row -> row.contains(part));
    }

    @Test
    public void theMenuOpensEachPageWithItsRowsAndTheRegisteredEntries() {
        IDebugSystem system = DebugSystemManager.getInstance();
        system.addAppInfo("测试信息", "42");
        system.addController(new ControllerSwitch("测试开关", null) {
            @Override
            public boolean getValue() {
                return true;
            }

            @Override
            public void changeSwitch(boolean checked) {
            }
        });
        system.addDomainController(new ControllerSwitch("测试域名", "test.example") {
            @Override
            public boolean getValue() {
                return false;
            }

            @Override
            public void changeSwitch(boolean checked) {
            }
        });
        List<String> clicked = new ArrayList<>();
        system.addWidget(new WidgetButton("测试按钮") {
            @Override
            public void onClick() {
                clicked.add(getName());
            }
        });
        DsHomeActivity home = home();
        RecyclerView menu = menu(home);
        assertEquals(Arrays.asList("关闭页面", "应用信息", "应用配置", "网络配置", "功能模块", "调试功能", "所有日志", "模拟路由", "广告调试", "测试按钮"),
                rows(menu).subList(0, 10));
        RecyclerView content = pageList(home, R.id.rvContent);
        List<String> groups = new ArrayList<>();
        for (String row : rows(content)) {
            groups.add(row.split("\\|")[0]);
        }
        assertEquals(Arrays.asList("应用信息", "设备信息", "组件列表", "MetaData", "Permissions", "activities", "receivers"), groups);
        assertTrue(rows(content).get(0).contains("应用启动次数|1") && rows(content).get(0).contains("测试信息|42"));

        click(menu, "应用配置");
        content = pageList(home, R.id.rvContent);
        assertTrue(rows(content).toString(), anyRow(content, "调试入口") && anyRow(content, "测试开关"));
        click(menu, "网络配置");
        assertTrue(anyRow(pageList(home, R.id.rvContent), "测试域名|test.example"));
        click(menu, "功能模块");
        content = pageList(home, R.id.rvContent);
        assertTrue(rows(content).toString(), anyRow(content, "Sharjah") && anyRow(content, "SDK_DebugSystem\n调试系统"));
        click(menu, "调试功能");
        content = pageList(home, R.id.rvContent);
        assertTrue(rows(content).toString(), anyRow(content, "沙加|调试功能") && anyRow(content, "广告|广告调试"));
        click(menu, "广告调试");
        content = pageList(home, R.id.rvContent);
        assertTrue(rows(content).toString(), anyRow(content, "插屏广告:21") && anyRow(content, "Banner广告:17") && anyRow(content, "激励视频:23"));
        click(menu, "测试按钮");
        assertEquals(Arrays.asList("测试按钮"), clicked);
        click(menu, "关闭页面");
        assertTrue(home.isFinishing());
    }

    @Test
    public void aLogCallBecomesARowWhoseDetailShowsItAndSavesLogTxt() throws Exception {
        DsHomeActivity home = home();
        LogUtil.i("DsTest", "hello debug");
        await(() -> DsTesting.logRows().stream().anyMatch(row -> row.getMsgs().contains("hello debug")));
        click(menu(home), "所有日志");
        RecyclerView content = pageList(home, R.id.rvContent);
        await(() -> anyRow(content, "hello debug"));
        click(content, "hello debug");
        List<String> detail = rows(pageList(home, R.id.rvContent));
        assertTrue(detail.toString(), detail.contains("日志类型|应用日志") && detail.contains("日志标签|DsTest") && detail.contains("日志内容|hello debug"));

        click(pageList(home, R.id.rvMenu), "保存文件");
        File saved = new File(Environment.getExternalStorageDirectory(), "com.ralbetec.jalnoren/log.txt");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "UTF-8").contains("日志内容:\nhello debug"));
    }

    @Test
    public void aBBNetworkRequestBecomesANetRowWhoseDetailShowsTheRequestAndItsAnswer() throws Exception {
        DsHomeActivity home = home();
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"stars\":3}"));
        server.start();
        String url = server.url("/stars?page=2").toString();
        assertEquals("{\"stars\":3}", BBNetwork.getInstance().create(Api.class).get(url).execute().body());
        await(() -> DsTesting.logRows().stream().anyMatch(row -> row.getNetData().contains("\"state\":1")));
        server.shutdown();

        click(menu(home), "所有日志");
        RecyclerView content = pageList(home, R.id.rvContent);
        String path = url.substring(0, url.indexOf('?'));
        await(() -> anyRow(content, path));
        assertTrue(rows(content).stream().anyMatch(row -> row.contains("网络日志") && row.contains(path)));
        click(content, path);
        List<String> detail = rows(pageList(home, R.id.rvContent));
        assertTrue(detail.contains("链接|" + url) && detail.contains("请求参数|page=2") && detail.contains("请求结果|{\n  \"stars\": 3\n}"));
    }

    @Test
    public void aRouteLogIsListedUnderItsModuleAndOpensTheRoutePage() throws Exception {
        DsHomeActivity home = home();
        String route = "jalnoren://analysis/sharjahRecordEvent?{}";
        LogUtil.addTags("route").log("访问协议:" + route + "\n返回结果:ok");
        await(() -> DsTesting.logRows().stream().anyMatch(row -> row.getType().equals(LogData.LogType.RouteLogType)));

        click(menu(home), "模拟路由");
        RecyclerView routes = pageList(home, R.id.rvContent);
        await(() -> anyRow(routes, "analysis|" + route));
        RecyclerView paths = DsTesting.row(routes, 0).itemView.findViewById(R.id.rvContent);
        click(paths, route);
        List<String> page = rows(pageList(home, R.id.rvContent));
        assertEquals(Arrays.asList("路由模块|analysis", "路由链接|" + route, "路由结果", "打开路由"), page);
    }

    @Test
    public void aRecycledSwitchRowDoesNotFireThePreviousItem() {
        List<String> changed = new ArrayList<>();
        ControllerSwitchViewHolder holder = new ControllerSwitchViewHolder(new FrameLayout(App.get()));
        holder.bindData(new ControllerSwitch("a", null) {
            @Override
            public boolean getValue() {
                return false;
            }

            @Override
            public void changeSwitch(boolean checked) {
                changed.add("a " + checked);
            }
        });
        holder.bindData(new ControllerSwitch("b", null) {
            @Override
            public boolean getValue() {
                return true;
            }

            @Override
            public void changeSwitch(boolean checked) {
                changed.add("b " + checked);
            }
        });
        assertTrue(changed.isEmpty());
        holder.itemView.findViewById(R.id.swi).performClick();
        assertEquals(Arrays.asList("b false"), changed);
        assertFalse(changed.contains("a true"));
    }
}
