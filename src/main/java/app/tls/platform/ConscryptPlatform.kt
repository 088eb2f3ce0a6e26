package app.tls.platform

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

import okhttp3.Protocol

class ConscryptPlatform : PlatformAdapter {
    override fun isSupported(sslSocket: SSLSocket): Boolean =  Conscrypt.isConscrypt(sslSocket)

    override fun isAvailable(): Boolean = okhttp3.internal.platform.ConscryptPlatform.isSupported

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Non-Conscrypt sockets yield null rather than failing in the Conscrypt call.
        return if (isSupported(sslSocket))
            Conscrypt.getApplicationProtocol(sslSocket)
        else null
    }


    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (isSupported(sslSocket)) {
            // Session tickets are turned on in the same step as the protocol list, and only for
            // Conscrypt sockets.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setApplicationProtocols(
                sslSocket,
                okhttp3.internal.platform.Platform.alpnProtocolNames(protocols).toTypedArray()
            )
        }
    }

    companion object {
        private val factory = object : DeferredPlatformAdapter.Factory {
            // Both the provider check and the socket check must pass before this factory creates
            // an adapter.
            override fun isSupported(sslSocket: SSLSocket) = okhttp3.internal.platform.ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): PlatformAdapter {
                return ConscryptPlatform()
            }
        }

        fun getFactory(): DeferredPlatformAdapter.Factory {
            return factory
        }
    }
}
