/*
 * Lets OkHttp drive ALPN on Bouncy Castle JSSE sockets. The companion's factory accepts a socket
 * only when OkHttp's Bouncy Castle platform is supported and the socket is a BCSSLSocket, and then
 * creates this adapter. The adapter writes the protocol list into the socket's parameters before
 * the handshake and reads the negotiated protocol afterwards.
 */
package app.tls.platform

import javax.net.ssl.SSLSocket

import org.bouncycastle.jsse.BCSSLSocket

import okhttp3.Protocol
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class BouncyCastlePlatform : SocketAdapter {

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    override fun isSupported(): Boolean = okhttp3.internal.platform.BouncyCastlePlatform.isSupported

    /**
     * An empty application protocol is mapped to null as well, so callers see a single value when
     * nothing was negotiated.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        (sslSocket as BCSSLSocket).applicationProtocol
            .let { if (it == null || it== "") null else it }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (matchesSocket(sslSocket)) {
            val engine = (sslSocket as BCSSLSocket)
            // The parameters are read, changed and then assigned back through the setter, so the
            // new ALPN list is applied to the socket.
            val parameters = engine.parameters
            parameters.applicationProtocols =
                okhttp3.internal.platform.Platform.alpnProtocolNames(protocols).toTypedArray()
            engine.parameters = parameters
        }
    }

    companion object {
        private val factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                return okhttp3.internal.platform.BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket
            }

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return BouncyCastlePlatform()
            }
        }

        fun getFactory(): DeferredSocketAdapter.Factory {
            return factory
        }
    }
}
