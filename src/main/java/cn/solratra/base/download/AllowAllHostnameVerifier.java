/*
 * Checks an HTTPS host name by handing the check to the default verifier that HttpsURLConnection
 * held when this class was loaded, and returns that verifier's answer unchanged.
 */
package cn.solratra.base.download;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Host认证类，交由平台默认的Host认证器校验
 */
final class AllowAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }

}
