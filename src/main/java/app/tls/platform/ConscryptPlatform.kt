/*
 * Lets OkHttp drive TLS extensions on Conscrypt sockets through Conscrypt's static helpers. The
 * companion's factory accepts a socket only when OkHttp's Conscrypt platform is supported and
 * Conscrypt recognises the socket, and then creates this adapter. The adapter sets the ALPN names
 * and session tickets before the handshake and reads the chosen protocol after it.
 */
package app.tls.platform

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

import okhttp3.Protocol
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class ConscryptPlatform : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =  Conscrypt.isConscrypt(sslSocket)

    override fun isSupported(): Boolean = okhttp3.internal.platform.ConscryptPlatform.isSupported

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Sockets that Conscrypt does not recognise yield null instead of being passed to its
        // helpers.
        return if (matchesSocket(sslSocket))
            Conscrypt.getApplicationProtocol(sslSocket)
        else null
    }


    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (matchesSocket(sslSocket)) {
            // Session tickets are switched on together with the ALPN list, and neither is touched
            // for a non-Conscrypt socket.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                okhttp3.internal.platform.Platform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    companion object {
        private val factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket) = okhttp3.internal.platform.ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter {
                return ConscryptPlatform()
            }
        }

        fun getFactory(): DeferredSocketAdapter.Factory {
            return factory
        }
    }
}
