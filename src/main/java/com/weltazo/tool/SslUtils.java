/*
 * Supplies TLS helpers that all rely on the platform's default trust store. These are a socket
 * factory from a TLS SSLContext with default managers, the system X509TrustManager, and a trust
 * manager and hostname verifier that forward every check to the system defaults.
 * platformTrustManager is the shared lookup the other members call.
 */
package com.weltazo.tool;

import android.annotation.SuppressLint;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * ssl验证
 */
public class SslUtils {
    /**
     * 获取系统默认的 X509TrustManager
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore loads the system's default CA certificates. The
            // first X509TrustManager found is returned; if the factory yields none, the exception
            // below is thrown.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping keeps a single checked exception type, which lets createTrustManager turn
            // every failure into one IllegalStateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }
    /**
     * 创建 SSLSocketFactory
     */
    @SuppressLint("TrulyRandom")
    public static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the default ones, so server
            // certificates are checked against the system store.
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception ignored) {
        }
        // Returns null when TLS setup fails, because the exception is swallowed, so callers must
        // check the result before using it.
        return sslSocketFactory;
    }

    /**
     * 创建 X509TrustManager
     */
    public static X509TrustManager createTrustManager() {
        try {
            // Unlike createSocketFactory, a failure here is thrown as an unchecked
            // IllegalStateException instead of returning null.
            return platformTrustManager();
        } catch (CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 使用系统默认证书校验的信任管理器
     */
    public static class SystemTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Each check looks up the platform trust manager again, which rebuilds a
            // TrustManagerFactory every time. A lookup failure surfaces as a CertificateException
            // and rejects the chain.
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // A lookup failure yields an empty issuer list instead of an exception, because
                // this method cannot throw CertificateException.
                return new X509Certificate[0];
            }
        }
    }

    /**
     * 主机名验证器：使用系统默认主机名校验
     */
    public static class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to whatever default verifier HttpsURLConnection currently holds, so a call
            // to setDefaultHostnameVerifier elsewhere changes this result too.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
