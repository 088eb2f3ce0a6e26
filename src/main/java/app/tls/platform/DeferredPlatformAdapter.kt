package app.tls.platform

import javax.net.ssl.SSLSocket

/**
 * Makes a PlatformAdapter only once a socket of its provider shows up.
 */
class DeferredPlatformAdapter {
    interface Factory {
        fun isSupported(sslSocket: SSLSocket): Boolean

        fun create(sslSocket: SSLSocket): PlatformAdapter
    }
}
