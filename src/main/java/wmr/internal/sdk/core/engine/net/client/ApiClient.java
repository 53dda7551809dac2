package wmr.internal.sdk.core.engine.net.client;

import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.wmrecommend.base.Constants;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestSilentDownloadBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 推荐服务端的请求（BBNetwork，WMRHeader 加请求头与签名）；应答为正文文本
 */
public class ApiClient {
    /**
     * 请求头加密与签名的密钥不在仓库中：占位
     */
    public static String XXTEA_KEY = "";
    public static String SECRET_KEY = "";
    /**
     * 推荐服务端（测试改为本机的服务）
     */
    public static String baseUrl = Constants.BASE_URL + "/";

    private static ApiClient instance;

    private final Service service = BBNetwork.getInstance(ApiClient.class).create(Service.class);

    public interface Service {
        @Headers(BBNetwork.DYNAMIC_HEADER + ":" + WMRHeader.CLASS_NAME)
        @POST
        Call<String> post(@Url String url, @Body Object body);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getReportUrl() {
        return getBaseUrl() + "AppPromote/Report";
    }

    public Call<String> postRequest(String url, RequestBean requestBean) {
        return service.post(url, requestBean);
    }

    public Call<String> postReport(String url, List<ReportDataBean> list) {
        return service.post(url, list);
    }

    public Call<String> postSilentDownload(String url, RequestSilentDownloadBean bean) {
        return service.post(url, bean);
    }
}
