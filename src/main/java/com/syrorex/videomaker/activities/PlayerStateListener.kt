/*
 * Logs each ExoPlayer playback state change as one message for buffering, ended, idle or ready,
 * and ignores any other state value.
 */
package com.syrorex.videomaker.activities

import logging.Logger
import com.google.android.exoplayer2.Player

class PlayerStateListener : Player.EventListener {
    /**
     * Only playbackState picks the message; playWhenReady is not read.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> Logger.log("onPlayerStateChanged: STATE_BUFFERING.")
            Player.STATE_ENDED -> Logger.log("onPlayerStateChanged: Video ended.")
            Player.STATE_IDLE -> Logger.log("onPlayerStateChanged: STATE_IDLE.")
            Player.STATE_READY -> Logger.log("onPlayerStateChanged: Ready to play.")
            else -> {}
        }
    }
}
