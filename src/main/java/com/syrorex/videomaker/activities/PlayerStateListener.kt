package com.syrorex.videomaker.activities

import logging.Logger
import y3.n0_2

/**
 * Only logs playback state changes; playWhenReady is ignored and unknown states do nothing.
 */
class PlayerStateListener : n0_2.a_2 {
    override fun J(playWhenReady: Boolean, playbackState: Int) {
        // 1 = idle, 2 = buffering, 3 = ready, 4 = ended
        when (playbackState) {
            2 -> Logger.log("onPlayerStateChanged: STATE_BUFFERING.")
            4 -> Logger.log("onPlayerStateChanged: Video ended.")
            1 -> Logger.log("onPlayerStateChanged: STATE_IDLE.")
            3 -> Logger.log("onPlayerStateChanged: Ready to play.")
            else -> {}
        }
    }
}
