package com.syrorex.videomaker.activities

import logging.Logger
import com.google.android.exoplayer2.Player

/**
 * Only logs playback state changes; playWhenReady is ignored and unknown states do nothing.
 */
class PlayerStateListener : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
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
