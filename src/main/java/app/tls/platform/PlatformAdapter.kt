package app.tls.platform

import javax.net.ssl.SSLSocket

import okhttp3.Protocol

/**
 * What a TLS provider offers for ALPN: whether it owns a socket, and the protocol choice on it.
 */
interface PlatformAdapter {
    fun isSupported(sslSocket: SSLSocket): Boolean

    fun isAvailable(): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureProtocols(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)
}
