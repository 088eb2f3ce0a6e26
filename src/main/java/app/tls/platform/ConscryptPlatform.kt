package app.tls.platform

import javax.net.ssl.SSLSocket

import org.conscrypt.Conscrypt

import net.Protocol

class ConscryptPlatform : PlatformAdapter {
    override fun isSupported(sslSocket: SSLSocket): Boolean =  Conscrypt.isConscrypt(sslSocket)

    override fun isAvailable(): Boolean = okhttp3.internal.platform.d_2.f.c()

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
                okhttp3.internal.platform.h_2.c.b(protocols).toTypedArray()
            )
        }
    }

    companion object {
        private val factory = object : DeferredPlatformAdapter.Factory {
            // Both the provider check and the socket check must pass before this factory creates
            // an adapter.
            override fun isSupported(sslSocket: SSLSocket) = okhttp3.internal.platform.d_2.f.c() && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): PlatformAdapter {
                return ConscryptPlatform()
            }
        }

        fun getFactory(): DeferredPlatformAdapter.Factory {
            return factory
        }
    }
}
