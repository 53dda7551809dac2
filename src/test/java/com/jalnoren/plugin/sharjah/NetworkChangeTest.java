package com.jalnoren.plugin.sharjah;

import static com.jalnoren.plugin.sharjah.SharjahTesting.await;
import static com.jalnoren.plugin.sharjah.SharjahTesting.behaviorRows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.jalnoren.app.App;
import com.ralbetec.android.networkchange.mode.NetWorkStateMode;
import com.ralbetec.android.networkchange.util.NetWorkStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @Test
    public void switchingTheNetworkUploadsTheStoredEvents() throws Exception {
        SharjahTesting.startGame();
        MockWebServer server = SharjahTesting.server(SharjahTesting.OK);
        SharjahTesting.recordEvents(7);
        await(() -> behaviorRows() == 7);

        // the other of wifi and mobile than the current network
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetWorkStateUtil.getNetWorkState() == NetWorkStateMode.WIFI
                ? NetworkCapabilities.TRANSPORT_CELLULAR : NetworkCapabilities.TRANSPORT_WIFI);
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities);
        }

        await(() -> behaviorRows() == 0);
        server.shutdown();
    }
}
