/*
 * Wraps another SSLSocketFactory so that the SSL sockets it creates allow only TLSv1.1 and
 * TLSv1.2. Each createSocket overload forwards to the delegate and passes the new socket through
 * enableTls. Cipher-suite queries go to the delegate unchanged.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Passed as the whole enabled set, so any protocol not listed here, TLSv1 included, is
     * switched off on wrapped sockets.
     */
    public static final String[] TLS_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};

    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * A socket that is not an SSLSocket is returned untouched; setEnabledProtocols throws
     * IllegalArgumentException if the platform does not support a listed protocol.
     */
    public static Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws
            IOException {
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public final Socket createSocket(String s, int i) throws IOException {
        return enableTls(delegate.createSocket(s, i));
    }

    @Override
    public final Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException {
        return enableTls(delegate.createSocket(s, i, inetAddress, i1));
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int i) throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i));
    }

    @Override
    public final Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1)
            throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i, inetAddress1, i1));
    }

}
