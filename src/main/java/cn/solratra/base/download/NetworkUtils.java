/*
 * Inspects the active network through a ServiceProvider's ConnectivityManager, both to classify a
 * mobile connection by its extra info and to build the HTTP proxy that DownloadTask uses for its
 * connections. Both methods are static and accept a null provider.
 */
package cn.solratra.base.download;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Proxy;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;

/**
 * 网络工具类
 */
public final class NetworkUtils {

    /**
     * 获取网络类型
     *
     * @param services 服务提供者
     * @return 网络类型码（1：其它，2：net接入点，3：wap接入点，-1：服务提供者为空）
     */
    public static int getNetworkType(ServiceProvider services) {
        if (services == null)
            return -1;
        //判断网络类型
        ConnectivityManager connectivityManager = services.getConnectivityManager();
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //如果存在活动网络
        if (networkInfo != null)
        	AppLog.debug("BaseLib", "networkInfo.getTypeName() = "+networkInfo.getTypeName());
        // Mobile networks are told apart by their extra info string, compared without regard to
        // case against fixed names: the first pair gives 2 and the second gives 3. No active
        // network, a non-mobile type or any other name falls through to 1.
        if (networkInfo != null && networkInfo.getTypeName() != null
                && networkInfo.getTypeName().equalsIgnoreCase("mobile")
                && ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo()) || "3gnet".equalsIgnoreCase(networkInfo.getExtraInfo()))) {
            return 2;
        } else if (networkInfo != null && networkInfo.getTypeName() != null
                && networkInfo.getTypeName().equalsIgnoreCase("mobile")
                && ("cmwap".equalsIgnoreCase(networkInfo.getExtraInfo()) || "3gwap".equalsIgnoreCase(networkInfo.getExtraInfo())))  {
            return 3;                   //WAP网络
        }
        return 1;
    }    
     
    /**
     * 获取代理设置
     *
     * @param services 服务提供者
     * @return 代理对象
     */
    public final static Proxy getProxy(ServiceProvider services) {
        Proxy proxy = null;
        if (services != null) {
            NetworkInfo networkInfo = services.getConnectivityManager().getActiveNetworkInfo();
            // A proxy is built only on an available mobile network, so every other network type
            // connects directly.
            if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // android.net.Proxy.getDefaultHost returns the system proxy host, or null when
                // none is set, in which case no Proxy is built.
                String proxyHost = android.net.Proxy.getDefaultHost();
                int proxyPort = android.net.Proxy.getDefaultPort();
                if (proxyHost != null) {
                    InetSocketAddress proxyAddr = new InetSocketAddress(proxyHost, proxyPort);
                    proxy = new Proxy(Proxy.Type.HTTP, proxyAddr);
                }
            }
        }
        // DownloadTask.openConnection treats a null result as a direct connection.
        return proxy;
    }
}
