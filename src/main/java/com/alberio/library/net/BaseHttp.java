/*
 * Hands out two lazily built, process-wide AsyncHttpClient instances: a plain one, and one built
 * on a caller-supplied SchemeRegistry such as the client-certificate registry from
 * getSchemeRegistry. Both client methods are synchronized and build their client once while the
 * network is up. On later calls they reread the saved config and add the mobile header again. With
 * no network they toast, drop the cached client and return null, so callers must check for null.
 * initClient applies proxy, timeout and header, and on failure shuts the client down and clears
 * its slot.
 */
package com.alberio.library.net;

import android.content.Context;
import android.net.Proxy;
import android.widget.Toast;

import com.alberio.library.global.AppGlobalConstant;
import com.alberio.library.util.AppSaveConfig;
import com.alberio.library.util.LogUtil;
import com.alberio.library.util.NetworkUtils;
import com.alberio.library.util.StringUtil;
import com.loopj.android.http.AsyncHttpClient;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Description: HTTP后台访问基础类 </br>
 */
public class BaseHttp {
    // 设置超时时间
    private static final int HTTP_TIME_OUT = 10000;
    // http
    private static AsyncHttpClient asyncClient = null;
    // https
    private static AsyncHttpClient asyncClientHttps = null;
    private static String CLIENT_SESSION_ID_KEY = "SZTSESSID";

    /**
     * Returns the shared plain client, or null when NetworkUtils reports no connection; that path
     * also resets asyncClient, so a later call made with the network back builds a new client.
     */
    public static synchronized AsyncHttpClient client(Context context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            if (asyncClient == null) {
                asyncClient = new AsyncHttpClient();
                initClient(context, asyncClient);
            } else {
                // On reuse the config is reread, so a merchantPhone changed since creation is
                // added again as the mobile header; when it is empty nothing is added and this
                // code removes no earlier header.
                AppSaveConfig.readAppConfig(context);
                if (StringUtil.isNotEmpty(AppGlobalConstant.merchantPhone)) {
                    asyncClient.addHeader("mobile", AppGlobalConstant.merchantPhone);
                }
            }
        } else {
            Toast.makeText(context, "网络异常,请检查您的网络是否连接", Toast.LENGTH_SHORT).show();
            asyncClient = null;
        }
        return asyncClient;
    }

    /**
     * schemeRegistry is used only when asyncClientHttps is first built; after that, calls return
     * the cached instance whatever registry they pass, until a failed network check clears it.
     */
    public static synchronized AsyncHttpClient client(Context context, SchemeRegistry schemeRegistry) {
        if (NetworkUtils.isNetworkConnected(context)) {
            if (asyncClientHttps == null) {
                asyncClientHttps = new AsyncHttpClient(schemeRegistry);
                initClient(context, asyncClientHttps);
            } else {
                AppSaveConfig.readAppConfig(context);
                if (StringUtil.isNotEmpty(AppGlobalConstant.merchantPhone)) {
                    asyncClientHttps.addHeader("mobile", AppGlobalConstant.merchantPhone);
                }
            }
        } else {
            Toast.makeText(context, "网络异常,请检查您的网络是否连接", Toast.LENGTH_SHORT).show();
            asyncClientHttps = null;
        }
        return asyncClientHttps;
    }

    /**
     * @Description: 初始化HttpClient参数
     * @Param:client:
     * @Return:void:
     */
    private static void initClient(Context context, AsyncHttpClient client) {
        try {
            // Proxy.getDefaultHost gives null and getDefaultPort -1 when no proxy is set, so both
            // are checked before they are copied into process-wide system properties.
            String host = Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (host != null && port != -1) {// 如果有代理服务器，则使用代理IP 和 端口
                System.getProperties().setProperty("proxySet", "true");
                System.setProperty("http.proxyHost", host);
                System.setProperty("http.proxyPort", Integer.toString(port));
            }
            client.setTimeout(HTTP_TIME_OUT);

            AppSaveConfig.readAppConfig(context);
            if (StringUtil.isNotEmpty(AppGlobalConstant.merchantPhone)) {
                client.addHeader("mobile", AppGlobalConstant.merchantPhone);
            }
        } catch (Exception e) {
            LogUtil.doException(e);
            // Undoes a half-built client: its connection manager is shut down and whichever static
            // slot holds it is cleared, so the calling client() returns null and the next call
            // starts over.
            if (client != null && client.getHttpClient().getConnectionManager() != null) {
                client.getHttpClient().getConnectionManager().shutdown();
            }
            if (client == asyncClient) {
                asyncClient = null;
            }
            if (client == asyncClientHttps) {
                asyncClientHttps = null;
            }
        }
    }

    /**
     * @Description: 清除HttpClient
     * @Param:
     * @Return:
     */
    public static void clearHttpClient() {
        // Only the plain client is shut down and dropped; asyncClientHttps keeps its cached
        // instance.
        if (asyncClient != null && asyncClient.getHttpClient().getConnectionManager() != null) {
            asyncClient.getHttpClient().getConnectionManager().shutdown();
        }
        asyncClient = null;
    }

    /**
     * Description: 获取注册信息
     *
     * @param context
     * @return
     */
    public static SchemeRegistry getSchemeRegistry(Context context) {
        try {
            // Loads the client.pfx asset as a PKCS12 keystore through the BC provider; the finally
            // block closes the asset stream even when load throws.
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            InputStream instr = context.getAssets().open("client.pfx");
            try {
                keyStore.load(instr, "CLIENT_PFX_PASSWORD".toCharArray());
            } finally {
                instr.close();
            }
            SSLSocketFactory sf = new SSLSocketFactory(keyStore, "CLIENT_PFX_PASSWORD");
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, HTTP_TIME_OUT);
            HttpConnectionParams.setSoTimeout(params, HTTP_TIME_OUT);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            return registry;
        } catch (Exception e) {
            // Any failure, such as a missing asset or a wrong password, is logged and yields null
            // instead of a registry.
            LogUtil.doException(e);
            return null;
        }
    }

}
