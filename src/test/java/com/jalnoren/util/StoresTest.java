package com.jalnoren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.baseservice.manager.NetCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    @Test
    public void keyChainValueSurvivesAReloadFromItsFile() {
        KeyChain.getInstance().put("PC_Data", "7");
        KeyChain.getInstance().clear();
        assertEquals("7", KeyChain.getInstance().get("PC_Data"));
    }

    @Test
    public void anEmptyKeyLeavesTheValueFileAWellFormedKeyChain() throws Exception {
        KeyChain keyChain = KeyChain.getInstance();
        keyChain.saveValueFile("notify_time", "5");
        assertEquals("5", keyChain.readValueFile("notify_time"));

        keyChain.saveValueFile("", "6");
        String file = new String(Files.readAllBytes(Paths.get(FileUtil.getStorageRoot(), "com.ralbetec.jalnoren", "b.w")));
        assertTrue(file, file.endsWith("<keychain />"));
    }

    @Test
    public void netCacheKeyListHoldsTheFlagsStoredForAKeyAndLanguage() {
        NetCacheManager cache = NetCacheManager.getInstance();
        cache.saveData("home", "a", "en", "1");
        cache.saveData("home", "b", "en", "2");
        cache.saveData("home", "c", "zh", "3");
        cache.saveData("shop", "d", "en", "4");

        List<String> flags = cache.getKeyList("home", "en");
        assertEquals(Set.of("a", "b"), new HashSet<>(flags));
        assertEquals("2", cache.getData("home", "b", "en", ""));
    }
}
