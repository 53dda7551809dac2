package com.jalnoren.managers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.android.vending.billing.PlayStore;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.pc.ParentCenterTest;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {

    /** The params of the last message the game got, as JSON, after checking its callback name. */
    private static JSONObject lastCallback(String name) throws Exception {
        String[] message = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        JSONObject action = new JSONObject(message[2]);
        assertEquals(name, action.getString("actionType"));
        return new JSONObject(action.getString("params"));
    }

    @Test
    public void theGamesPurchaseFailsUntilTheStoreLetsItThrough() throws Exception {
        JalnorenPayManager.INSTANCE.pay(JalnorenPayManager.INSTANCE.createPayMethodData("unlock_all"));
        assertEquals("0", lastCallback("PAY_CALLBACK").getString("result"));

        PlayStore.succeedNextPurchase();
        JalnorenPayManager.INSTANCE.pay(JalnorenPayManager.INSTANCE.createPayMethodData("unlock_all"));
        assertEquals("1", lastCallback("PAY_CALLBACK").getString("result"));
    }

    @Test
    public void theGamesPermissionRequestAnswersWhetherAllWereGranted() throws Exception {
        Main main = ParentCenterTest.startMain();
        assertNull(shadowOf(main).getLastRequestedPermission());

        String[] camera = {Manifest.permission.CAMERA};
        RequestPermissionManager.requestPermissionsRouteTable(camera);
        assertArrayEquals(camera, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        main.onRequestPermissionsResult(7007, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(true, lastCallback("REQUEST_PERMISSIONS_CALLBACK").getBoolean("result"));
        main.onRequestPermissionsResult(7007, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(false, lastCallback("REQUEST_PERMISSIONS_CALLBACK").getBoolean("result"));
    }
}
