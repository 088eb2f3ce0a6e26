/*
 * Shows one media file whose path arrives as an intent extra, choosing a viewer by substrings of
 * the lowercased path: GIFs go to Glide, MP4 files to an ExoPlayer on the video view, and audio
 * extensions to a MediaPlayer with its own seek bar, time labels and play button. For audio, a
 * handler reposts a runnable every 300 ms to copy the playback position into the seek bar and
 * elapsed label. OnPlay and the lifecycle callbacks start and stop that loop along with the
 * player. onPause and onStop pause both players, and onDestroy releases them.
 */
package com.syrorex.videomaker.activities

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import ads.AdManager
import app.binding.VideoViewBinding
import app.progress.TimeFormatter
import com.bumptech.glide.Glide
import com.syrorex.videomaker.R
import java.util.Locale
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class VideoViewActivity : AppCompatActivity() {

    lateinit var binding: VideoViewBinding
    lateinit var videoPath: String
    private var player: SimpleExoPlayer? = null
    /**
     * Created for every path, though only the audio branch gives it a data source; onDestroy
     * releases it in every case.
     */
    private val mediaPlayer = MediaPlayer()
    /**
     * Bound to the looper of the thread that builds the activity, and carries the 300 ms progress
     * loop.
     */
    private val handler = Handler()

    companion object {
        // Callers must put the media path under this key.
        val videoPathKey: String = "video_path"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = VideoViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        AdManager.obtain(this).loadNativeAd(binding.myTemplate)

        // A missing extra throws here.
        videoPath = intent.getStringExtra(videoPathKey)!!
        // Seek bar units are milliseconds because the prepared callback sets max to the duration.
        // Updates made by the runnable arrive with fromUser false, so they never feed back into
        // seekTo.
        binding.mixPlayerSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) mediaPlayer.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        // Branch order decides ties: a path containing both ".gif" and ".mp4" is shown as a GIF.
        // The audio tests look for the bare extension text anywhere in the path. A path that
        // matches no branch shows no media.
        if (videoPath.lowercase(Locale.getDefault()).contains(".gif")) {
            Glide.with(this)
                .asGif()
                .load(videoPath)
                .into(binding.gifView)
            binding.videoView.visibility = View.GONE
            supportActionBar!!.title = "Gif View"
        } else if (videoPath.lowercase(Locale.getDefault()).contains(".mp4")) {
            supportActionBar!!.title = "Video View"
            initVideoPlayer()
        } else if (videoPath.lowercase(Locale.getDefault()).contains("mp3") ||
            videoPath.lowercase(Locale.getDefault()).contains("ogg") ||
            videoPath.lowercase(Locale.getDefault()).contains("flac") ||
            videoPath.lowercase(Locale.getDefault()).contains("m4a") ||
            videoPath.lowercase(Locale.getDefault()).contains("wav") ||
            videoPath.lowercase(Locale.getDefault()).contains("aac")
        ) {
            Glide.with(this)
                .asDrawable()
                .load(R.drawable.ic_item_audio_merge)
                .into(binding.gifView)
            binding.videoView.visibility = View.GONE
            supportActionBar!!.title = "Audio View"
            mediaPlayer.setDataSource(videoPath)
            // Starts playback, switches the icon to pause, reveals the controls, and sets the seek
            // bar range to the duration. For a 65000 ms file, max is 65000.
            mediaPlayer.setOnPreparedListener {
                mediaPlayer.start()
                binding.btnPlay.setImageResource(R.drawable.exo_icon_pause)
                binding.layoutController.visibility = View.VISIBLE
                binding.mixPlayerSeekbar.max = mediaPlayer.duration
                binding.endTimeMixPlayer.text = TimeFormatter.format(mediaPlayer.duration.toLong())
                handler.postDelayed(runnable, 300)
            }
            // Rewinds to zero and resets the seek bar, the label and the icon, so the next OnPlay
            // starts from the beginning.
            mediaPlayer.setOnCompletionListener {
                mediaPlayer.seekTo(0)
                binding.mixPlayerSeekbar.progress = 0
                binding.startTimeMixPlayer.text = TimeFormatter.format(0L)
                binding.btnPlay.setImageResource(R.drawable.ic_media_play)
            }
            // The listeners are registered before prepare, so the prepared callback is not missed.
            mediaPlayer.prepare()
        }
        // The interstitial is requested for every branch, including a path that matches none.
        AdManager.obtain(this).showInterstitial()

    }

    /**
     * Toggles audio playback. The icon and the refresh loop follow the player state, so the loop
     * only runs while audio plays.
     */
    fun OnPlay(view: View) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            binding.btnPlay.setImageResource(R.drawable.ic_media_play)
            handler.removeCallbacks(runnable)
        } else {
            binding.btnPlay.setImageResource(R.drawable.exo_icon_pause)
            mediaPlayer.start()
            handler.postDelayed(runnable, 300)
        }
    }

    /**
     * Reposts itself every 300 ms until removeCallbacks is called. At position 65000 ms, the seek
     * bar gets 65000 and the label gets the formatted time.
     */
    private val runnable = object : Runnable {
        override fun run() {
            val elapsed = mediaPlayer.currentPosition
            binding.mixPlayerSeekbar.progress = elapsed
            binding.startTimeMixPlayer.text = TimeFormatter.format(elapsed.toLong())
            handler.postDelayed(this, 300)
        }
    }


    /**
     * Any failure is only printed, which can leave player null while the video view stays visible.
     */
    private fun initVideoPlayer() {
        try {

            player = ExoPlayerFactory.newSimpleInstance(this)
            // 0 = fit
            binding.videoView.resizeMode = 0
            binding.videoView.player = player
            val audioAttributes: AudioAttributes =
                AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            // The true argument lets ExoPlayer handle audio focus itself.
            player!!.setAudioAttributes(audioAttributes, true)
            binding.videoView.videoSurfaceView.setOnClickListener {
            }
            prepareMedia(Uri.parse(videoPath))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun prepareMedia(mediaUri: Uri) {
        try {
            // The app name is passed as the user agent string.
            val dataSourceFactory = DefaultDataSourceFactory(
                this@VideoViewActivity,
                getString(R.string.app_name)
            )
            // A progressive source plays the single file at videoPath directly.
            val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(mediaUri)
            player!!.prepare(videoSource)
            // Playback begins as soon as the player has buffered enough.
            player!!.setPlayWhenReady(true)
            player!!.addListener(PlayerStateListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Goes back first, then returns the superclass result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        // The refresh stops even after the audio has ended, and both players are let go.
        handler.removeCallbacks(runnable)
        mediaPlayer.release()
        pausePlayer()
        player?.release()
        // The native ad is destroyed, shown or not.
        binding.myTemplate.destroyNativeAd()
    }


    /**
     * Pauses audio and stops its loop; the ExoPlayer is paused through pausePlayer.
     */
    override fun onPause() {
        super.onPause()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            handler.removeCallbacks(runnable)
        }
        pausePlayer()
    }

    /**
     * Repeats the pause from onPause; the isPlaying check keeps it harmless when nothing is
     * playing.
     */
    override fun onStop() {
        super.onStop()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            handler.removeCallbacks(runnable)
        }
        pausePlayer()
    }


    /**
     * The view's player is null unless the MP4 branch attached one. Clearing playWhenReady pauses
     * playback but keeps the position.
     */
    private fun pausePlayer() {
        if (binding.videoView.player != null) {
            if (binding.videoView.player!!.playWhenReady) binding.videoView.player!!.playWhenReady = false
        }
    }
}
