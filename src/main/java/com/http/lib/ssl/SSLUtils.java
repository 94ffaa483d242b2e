/*
 * Builds a client's TLS settings. With no certificates the trust manager factory gets a null key
 * store, which means the platform's default trust; otherwise a fresh key store holds only the
 * given X.509 certificates. A BKS key store with its password adds client key managers. The result
 * pairs the socket factory with its X509TrustManager, and any failure becomes an AssertionError.
 */
package com.http.lib.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the SSL socket factory and trust manager of a client: the platform's default trust, or
 * the given certificates, optionally with a BKS client key store.
 */
public class SSLUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        return getSslSocketFactory(null, null, null);
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates) {
        return getSslSocketFactory(null, null, certificates);
    }

    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream[] certificates) {
        try {
            KeyStore trustStore = null;
            // Null certificates leave trustStore null, so init below falls back to the platform's
            // default trust.
            if (certificates != null) {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store ready for entries.
                trustStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    Certificate cert = certificateFactory.generateCertificate(certificate);
                    // Aliases are the certificates' positions as strings, "0", "1" and so on, so
                    // each certificate gets its own entry.
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                    certificate.close();
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            KeyManager[] keyManagers = null;
            // Both the file and the password are needed; either being null means no client
            // certificate is offered.
            if (bksFile != null && password != null) {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password opens the store and its private keys.
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            }
            SSLParams sslParams = new SSLParams();
            // The default-algorithm factory's first manager is cast to X509TrustManager, which
            // OkHttp needs alongside the socket factory.
            sslParams.trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null random lets the provider use its default SecureRandom.
            sslContext.init(keyManagers, new javax.net.ssl.TrustManager[]{sslParams.trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            return sslParams;
        } catch (Exception e) {
            // Checked failures such as a bad certificate, a wrong password or a missing BKS
            // provider surface as an unchecked AssertionError.
            throw new AssertionError(e);
        }
    }
}
