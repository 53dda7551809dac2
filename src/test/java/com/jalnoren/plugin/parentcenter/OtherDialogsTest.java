package com.jalnoren.plugin.parentcenter;

import static android.os.Looper.getMainLooper;
import static com.jalnoren.plugin.parentcenter.PcServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.DeviceInfoBean;
import com.jalnoren.contract.ParentCenterController;
import com.google.gson.Gson;
import com.jalnoren.plugin.parentcenter.adapter.BoonAdapter;
import com.jalnoren.plugin.parentcenter.adapter.RadioAdapter;
import com.jalnoren.plugin.parentcenter.adapter.TimeSelectAdapter;
import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AdMediaBean;
import com.jalnoren.plugin.parentcenter.dialog.AdVideoDialog;
import com.jalnoren.plugin.parentcenter.dialog.AdCommonDialog;
import com.jalnoren.plugin.parentcenter.dialog.CheckVcDialog;
import com.jalnoren.plugin.parentcenter.dialog.DeviceManagementDialog;
import com.jalnoren.plugin.parentcenter.dialog.DeviceUnbindDialog;
import com.jalnoren.plugin.parentcenter.dialog.JoinQqGroupDialog;
import com.jalnoren.plugin.parentcenter.dialog.PCNetTipDialog;
import com.jalnoren.plugin.parentcenter.dialog.UpdateAllDialog;
import com.jalnoren.plugin.parentcenter.dialog.UpdateVersionDialog;
import com.jalnoren.plugin.parentcenter.callback.ConfirmCallback;
import com.jalnoren.plugin.parentcenter.ui.activity.AdVideoActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.UrlUtil;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The parent-center dialogs and lists that no page in the repository opens: each opens on the shell
 * and its main button does its work.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherDialogsTest {

    private static Dialog show(Dialog dialog) {
        dialog.show();
        return dialog;
    }

    private static DeviceInfoBean device(String name, String ident) {
        DeviceInfoBean device = new DeviceInfoBean();
        device.device_name = name;
        device.ident = ident;
        return device;
    }

    @Test
    public void eachDialogOpensOnTheShellAndItsMainButtonActs() throws Exception {
        ParentCenterController pc = PcServer.start();
        pc.showParentCenter("0");
        ParentCenterActivity shell = Robolectric.buildActivity(ParentCenterActivity.class,
                shadowOf(PcServer.main).getNextStartedActivity()).setup().get();
        boolean[] done = new boolean[3];

        show(new PCNetTipDialog(shell, new ConfirmCallback() {
            @Override
            public void confirm() {
                done[0] = true;
            }

            @Override
            public void cancel() {
            }
        })).findViewById(R.id.tv_confirm).performClick();
        show(new JoinQqGroupDialog(shell, () -> done[1] = true)).findViewById(R.id.tv_exit).performClick();
        SeekBar slider = show(new CheckVcDialog(shell, () -> done[2] = true)).findViewById(R.id.sb_verification);
        slider.setProgress(slider.getMax());
        assertTrue(done[0] && done[1] && done[2]);

        show(new DeviceManagementDialog(shell, PcServer.PHONE, List.of(device("pad", "1"), device("phone", "2"))))
                .findViewById(R.id.tv_device1down1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DeviceUnbindDialog);

        UrlUtil.INSTANCE.setBaseUpdateUrl(UrlUtil.INSTANCE.getBaseUrl() + "update");
        show(new UpdateVersionDialog(shell)).findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppInfoBean app = new AppInfoBean();
        app.packageName = "com.example.abc";
        app.name = "ABC";
        show(new UpdateAllDialog(shell, List.of(app))).findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> PcServer.requests.stream().filter(r -> "/update".equals(r.getPath())).count() == 2);

        AdBean ad = new AdBean();
        ad.type = "2";
        ad.ad_id = "7";
        ad.url = "https://example.com/ad";
        ad.img_width = 2;
        ad.img_height = 1;
        show(new AdCommonDialog(shell, ad)).findViewById(R.id.iv_img).performClick();
        Intent page = shadowOf(shell).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/ad", page.getStringExtra("web_activity"));

        AdMediaBean video = new Gson().fromJson("{\"video\":\"https://example.com/v.mp4\",\"adID\":\"8\",\"videoTime\":30,\"imageWidth\":\"16\",\"imageHeight\":\"9\"}", AdMediaBean.class);
        Dialog player = show(new AdVideoDialog(shell, video));
        player.findViewById(R.id.iv_img).performClick();
        if (player.findViewById(R.id.rl_netplay).getVisibility() == View.VISIBLE) {
            player.findViewById(R.id.tv_continue).performClick();
        }
        page = shadowOf(shell).getNextStartedActivity();
        assertEquals(AdVideoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/v.mp4", page.getStringExtra("url"));
    }

    /**
     * A list in the shell showing {@code adapter}; returns the row at {@code position}.
     */
    private static View row(ParentCenterActivity shell, RecyclerView.Adapter<?> adapter, int position) {
        RecyclerView list = new RecyclerView(shell);
        list.setLayoutManager(new LinearLayoutManager(shell));
        list.setAdapter(adapter);
        ((ViewGroup) shell.findViewById(android.R.id.content)).addView(list, new ViewGroup.LayoutParams(800, 1600));
        shadowOf(getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void theListsBindTheirRowsAndAnswerTaps() throws Exception {
        ParentCenterController pc = PcServer.start();
        pc.showParentCenter("0");
        ParentCenterActivity shell = Robolectric.buildActivity(ParentCenterActivity.class,
                shadowOf(PcServer.main).getNextStartedActivity()).setup().get();
        int[] picked = {-1};
        String[] time = {null};

        RadioAdapter radios = new RadioAdapter(shell, List.of("A", "B"));
        radios.setOnItemSelectedListener(position -> picked[0] = position);
        row(shell, radios, 1).findViewById(R.id.rb_type).performClick();
        assertEquals(1, picked[0]);

        TimeSelectAdapter times = new TimeSelectAdapter(shell, List.of("15", "20"), "15");
        times.setOnSelectTimeListener(selected -> time[0] = selected);
        row(shell, times, 1).performClick();
        assertEquals("20", time[0]);

        ActivityBoonBean boon = new Gson().fromJson("{\"type\":\"2\",\"url\":\"https://example.com/boon\",\"title\":\"Boon\","
                + "\"title_show\":\"1\",\"user_headimgurl\":[]}", ActivityBoonBean.class);
        ActivityBoonBean appAd = new Gson().fromJson("{\"ad_type\":\"2\",\"openType\":1,\"id\":\"5\","
                + "\"appKey\":\"" + shell.getPackageName() + "\"}", ActivityBoonBean.class);
        View item = row(shell, new BoonAdapter(shell, List.of(boon, appAd)), 1);
        assertEquals("Boon", ((TextView) item.findViewById(R.id.tv_boon_title)).getText().toString());
        item.performClick();
        assertEquals("https://example.com/boon", shadowOf(shell).getNextStartedActivity().getStringExtra("web_activity"));
        // an app ad whose app is installed opens that app
        ((RecyclerView) item.getParent()).getLayoutManager().findViewByPosition(2).performClick();
        assertEquals(shell.getPackageManager().getLaunchIntentForPackage(shell.getPackageName()).getComponent(),
                shadowOf(shell).getNextStartedActivity().getComponent());
    }
}
