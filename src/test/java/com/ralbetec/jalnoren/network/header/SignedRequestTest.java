package com.ralbetec.jalnoren.network.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {
    private static final String KEY = "0123456789abcdef";

    public static class GameHeader extends BaseHeader {
        @Override
        public void appendOrEditParam(Map<String, String> map) {
            map.put("Level", "castle");
        }

        @Override
        public EncryptTypeEnum getEncryptType() {
            return EncryptTypeEnum.AES;
        }

        @Override
        public String getXXteaKey() {
            return KEY;
        }

        @Override
        public String getSecretKey() {
            return "secret";
        }

        @Override
        public String getProductID() {
            return "7";
        }
    }

    interface Api {
        @Headers("dynamic-header:com.ralbetec.jalnoren.network.header.SignedRequestTest$GameHeader")
        @GET("stars?page=2")
        Call<String> stars();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void aRequestCarriesTheEncryptedHeaderAndAMatchingSignature() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.start();
        App.get().METADATA.putString("BASE_URL", server.url("/").toString());

        BBNetwork.getInstance().create(Api.class).stars().execute();

        RecordedRequest request = server.takeRequest();
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String clientHeaderInfo = request.getHeader("ClientHeaderInfo");
        String header = new String(cipher.doFinal(Base64.decode(clientHeaderInfo, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        assertTrue(header, header.contains("\"Level\":\"castle\"") && header.contains("\"ProductID\":\"7\""));

        HttpUrl url = request.getRequestUrl();
        assertEquals(md5(clientHeaderInfo), url.queryParameter("HeaderMD5"));
        TreeMap<String, String> signed = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String name : url.queryParameterNames()) {
            signed.put(name, url.queryParameter(name));
        }
        String signature = signed.remove("SignatureMD5");
        List<String> pairs = new ArrayList<>();
        signed.forEach((name, value) -> pairs.add(name + "=" + value));
        assertEquals("2", signed.get("page"));
        assertEquals(md5(String.join("&", pairs) + "secret"), signature);
        server.shutdown();
    }
}
