package com.ralbetec.jalnoren.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.engine.EngineManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineMessageTest {
    private static final String LOAD_GAME = "{\"actionType\":\"CommonAction\",\"action\":\"LoadGame\"}";
    private static final String START_GAME = "{\"actionType\":\"CommonAction\",\"action\":\"StartGame\"}";

    private static boolean sentToGame(String msg) {
        for (String[] sent : UnityPlayer.sentMessages) {
            if (sent[0].equals("NativePluginEventHandler") && sent[1].equals("U3D_NCI") && sent[2].equals(msg)) {
                return true;
            }
        }
        return false;
    }

    private static void awaitSentToGame(String msg) throws InterruptedException {
        for (int i = 0; i < 100 && !sentToGame(msg); i++) {
            Thread.sleep(20);
        }
        assertTrue(msg, sentToGame(msg));
    }

    @Test
    public void theGameIsLoadedWhenTheEngineStartsAndStartedOnceLoadedAndRequested() throws Exception {
        EngineManager.startGame();
        assertFalse(sentToGame(START_GAME));

        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "0");
        awaitSentToGame(LOAD_GAME);
        assertFalse(sentToGame(START_GAME));

        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "1");
        awaitSentToGame(START_GAME);
    }

    @Test
    public void aListenerLeavingDuringAGameEventDoesNotKeepItFromTheOthers() {
        List<String> heard = new ArrayList<>();
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameCompleted() {
                EngineManager.removeListener(this);
            }
        });
        EngineManager.addListener(new EngineListener() {
            @Override
            public void onGameExit() {
                EngineManager.removeListener(this);
            }
        });
        EngineListener other = new EngineListener() {
            @Override
            public void onGameCompleted() {
                heard.add("completed");
            }

            @Override
            public void onGameExit() {
                heard.add("exit");
            }
        };
        EngineManager.addListener(other);

        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "12");
        EngineMessageManager.sendMessage(EngineMessageManager.EVENT_GAME_STATUS, "10");
        EngineManager.removeListener(other);
        assertEquals(List.of("completed", "exit"), heard);
    }
}
