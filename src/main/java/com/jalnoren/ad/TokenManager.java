/*
 * Keeps one process-wide session: the constructor builds an AES session key and a crypto helper
 * that supplies a signature. refresh reads a cached public key and encrypted token from KeyChain
 * or SharedPrefs, chosen by App.useKeyChain. If both are present, it encrypts the session key
 * under the public key and marks the token ready. If either is missing, it starts an asynchronous
 * chain: fetch and store the public key, then request a token using the device id, the encrypted
 * session key and the signature. The returned token is stored re-encrypted, and the first success
 * notifies AdConfigManager. encrypt and decrypt reuse the same session key.
 */
package com.jalnoren.ad;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.PubKeyBean;
import com.jalnoren.bean.TokenBean;
import com.jalnoren.api.AdApi;
import com.jalnoren.crypto.CryptoHelper;
import com.jalnoren.download.ResponseCallback;
import com.jalnoren.util.CryptoUtil;
import com.jalnoren.util.DeviceUtil;
import com.jalnoren.util.KeyChain;
import com.jalnoren.util.Logger;
import com.jalnoren.util.SharedPrefs;
import com.jalnoren.util.UrlConfig;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Token
 *
 */
public class TokenManager {

    /**
     * Held without the PEM header and footer, whether it comes from storage or from the server.
     */
    private String publicKey;
    /**
     * Plain token after decryption; it is written to storage only in debug mode.
     */
    private String token;
    /**
     * The token encrypted under publicKey. When it and publicKey are both found in storage,
     * refresh can skip the network.
     */
    private String enToken;
    /**
     * Taken from the helper in init and sent with every token request.
     */
    private String signature;
    /**
     * encryptedToken = encrypt(aesKey, publicKey)
     */
    private String encryptedToken;
    /*** AES 的key */
    private String aesKey;
    private String encryptedKey;
    /*** RSA 加解密工具*/
    private CryptoHelper cryptoHelper;
    /*** token是否已经准备好*/
    private boolean tokenReady;
    /*** 是否正在请求中*/
    private boolean requesting;

    /**
     * The holder class is initialised on the first call, so the constructor and init run once per
     * process.
     */
    public static TokenManager getInstance() {
        return Holder.INSTANCE;
    }

    private TokenManager() {
        init();
    }

    /**
     * 初始化内容。
     * <p>
     * 1.生成对称加密的sessionKey
     * 2.初始化RSA生产Key
     * 3.生成签名和加签后的sessionKey
     */
    private void init() {
        // AES 加解密Key
        aesKey = CryptoUtil.generateAesKey();
        // RSA 加解密
        cryptoHelper = new CryptoHelper();
        cryptoHelper.init();
        // 签名
        signature = cryptoHelper.getSignature();
        // 加签后的sessionKey
        encryptedKey = cryptoHelper.getEncryptedKey();
    }

    /**
     * 刷新更换token
     */
    public void refresh() {
        // Either finishes at once from stored values or returns while the network chain is still
        // running.
        loadOrFetchToken();
    }

    /**
     * 加载或者请求token
     */
    private void loadOrFetchToken() {
        // 这里会加载本地存储的公钥和加密后的token
        loadCachedKeys();

        // 公钥或者加密后的token之一为空时,去请求新的公钥和token
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(enToken)) {
            // Returns before any response arrives; tokenReady stays false until the token callback
            // succeeds.
            fetchPublicKey();
            return;
        }

        // 公钥和加密后的token不为空时，用公钥加密AES密钥
        encryptedToken = cryptoHelper.encrypt(aesKey, publicKey);

        // TODO 这里也没有做有效性校验
        AdConfigManager.getInstance().notifyConfigLoaded();

        // Setting this here stops the token callback from notifying AdConfigManager a second time.
        tokenReady = true;
    }

    /**
     * 加载公钥和加密的Token
     */
    private void loadCachedKeys() {
        // The key names must match those used in savePublicKey and saveEnToken. A missing
        // SharedPrefs value comes back as "", which isEmpty treats as absent.
        if (App.useKeyChain) {
            publicKey = KeyChain.getInstance().get("pubKey20169");
            enToken = KeyChain.getInstance().get("enToken20169");
        } else {
            publicKey = SharedPrefs.getString2("pubKey20169", "");
            enToken = SharedPrefs.getString2("enToken20169", "");
        }
    }

    /**
     * 请求公钥
     */
    public void fetchPublicKey() {
        // Cleared when a non-empty token arrives, on an error, or on a status other than "1".
        requesting = true;
        // Runs asynchronously, and both callbacks write this object's fields.
        AdApi.getInstance().requestPubKey(UrlConfig.getPubKeyUrl()).enqueue(new ResponseCallback<PubKeyBean>() {
            @Override
            protected void onSuccess(Call<PubKeyBean> call, Response<PubKeyBean> response) {
                // Any status other than "1" stores nothing and leaves the previous publicKey in
                // place.
                if ("1".equals(response.body().getStatus())) {
                    publicKey = response.body().getData().getPubkey();
                    // 去掉公钥的头尾及空格
                    publicKey = publicKey.replace("-----BEGIN PUBLIC KEY-----", "").trim();
                    publicKey = publicKey.replace("-----END PUBLIC KEY-----", "").trim();

                    // Stored before the token request, so a later refresh can reuse the key even
                    // if that request fails.
                    savePublicKey();

                    // Must come after publicKey is assigned, because fetchToken encrypts with it.
                    fetchToken();
                } else {
                    requesting = false;
                }
            }

            @Override
            protected void onError(String message) {
                Logger.error(message);
                requesting = false;
            }
        });
    }

    /**
     * 保存公钥
     */
    private void savePublicKey() {
        if (App.useKeyChain) {
            KeyChain.getInstance().put("pubKey20169", publicKey);
        } else {
            SharedPrefs.putString2("pubKey20169", publicKey);
        }
    }

    /**
     * 获取正式使用的Token
     */
    private void fetchToken() {
        try {
            // The device id is passed through aesOperate with the session key, the same call
            // decrypt uses, to form the request parameter.
            String deviceId = DeviceUtil.getDeviceId();
            String param = CryptoUtil.aesOperate(deviceId, aesKey);
            // Recomputed with the freshly fetched public key, so the request carries the session
            // key encrypted under it.
            encryptedToken = cryptoHelper.encrypt(aesKey, publicKey);

            AdApi.getInstance().requestToken(UrlConfig.getTokenUrl(), param, encryptedToken, signature).enqueue(new ResponseCallback<TokenBean>() {
                @Override
                protected void onSuccess(Call<TokenBean> call, Response<TokenBean> response) {
                    if ("1".equals(response.body().getStatus())) {
                        token = response.body().getData().getToken();
                        // An empty decrypted token is treated as no token: nothing is stored and
                        // no notification is sent.
                        token = cryptoHelper.decrypt(token);

                        if (!"".equals(token)) {
                            // 当为debug模式的时候，才输出并保存token到本地
                            if (App.getInstance().debugMode) {
                                Logger.error("token updated");
                                saveToken();
                            }

                            // Re-encrypting under publicKey and saving it lets the next refresh
                            // find both stored values.
                            enToken = cryptoHelper.encrypt(token, publicKey);
                            saveEnToken();

                            // request 结束
                            requesting = false;

                            // Only the first success in a process notifies; later fetches just
                            // replace the stored values.
                            if (!tokenReady) {
                                AdConfigManager.getInstance().notifyConfigLoaded();
                                tokenReady = true;
                            }
                        }
                    } else {
                        requesting = false;
                    }
                }

                @Override
                protected void onError(String message) {
                    Logger.error(message);
                    requesting = false;
                }
            });
        } catch (Exception e) {
            // A failure while getting the device id or encrypting is only printed, and no request
            // is sent.
            e.printStackTrace();
        }
    }

    /**
     * 保存token到本地
     */
    private void saveToken() {
        if (App.useKeyChain) {
            // Called only from the debug-mode branch of the token callback.
            KeyChain.getInstance().put("token", token);
        } else {
            SharedPrefs.putString2("token", token);
        }
    }

    /**
     * 保存加密后的token
     */
    private void saveEnToken() {
        if (App.useKeyChain) {
            KeyChain.getInstance().put("enToken20169", enToken);
        } else {
            SharedPrefs.putString2("enToken20169", enToken);
        }
    }

    /**
     * AES 解密
     */
    public String decrypt(String str) {
        // Returns "" on failure, so a caller cannot tell a failure apart from empty plaintext.
        String _json = "";
        try {
            _json = CryptoUtil.aesOperate(str, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _json;
    }

    /**
     * AES 加密
     */
    public String encrypt(String str) {
        // Uses aesOperateInverse where decrypt uses aesOperate, with the same session key. It also
        // returns "" when the operation throws.
        String _json = "";
        try {
            _json = CryptoUtil.aesOperateInverse(str, aesKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _json;
    }

    /**
     * Null before the first refresh, then the stored value or the one from the latest token fetch.
     */
    public String getEnToken() {
        return enToken;
    }

    /**
     * Null until refresh succeeds from storage or fetchToken reaches its encryption step.
     */
    public String getEncryptedToken() {
        return encryptedToken;
    }

    /**
     * True from the start of fetchPublicKey until the chain ends as the comment in fetchPublicKey
     * describes.
     */
    public boolean isRequesting() {
        return requesting;
    }

    private static class Holder {
        private static final TokenManager INSTANCE = new TokenManager();
    }
}
