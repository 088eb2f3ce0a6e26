/*
 * Previews two audio clips side by side and then mixes them into one MP3 file with ffmpeg. Each
 * clip gets a trim window set by a windowed seek bar and a volume slider, and a radio group picks
 * whether the mix lasts as long as the shorter or the longer window. The trim bounds, volumes and
 * duration mode sit in fields that the live preview and mixAudio both read, so the exported mix
 * uses the same window and volume as the preview. A single Runnable, reposted every 300 ms through
 * the handler, drives the preview's progress bar, and every caller removes any pending copy before
 * restarting it so only one loop runs.
 */
package com.syrorex.videomaker.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Statistics
import com.google.android.material.internal.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.syrorex.videomaker.R
import com.syrorex.videomaker.views.WindowedSeekBar
import ads.AdManager
import app.binding.MixAudioBinding
import model.AudioModel
import app.progress.ProgressDialogHolder
import app.progress.SettingsStore
import app.progress.TimeFormatter
import java.util.Locale

class MixAudioActivity : AppCompatActivity() {

    lateinit var binding: MixAudioBinding

    private var audioModel1: AudioModel? = null
    private var audioModel2: AudioModel? = null

    /**
     * Both start as unprepared placeholders and are replaced in onCreate by prepared players. The
     * private setter lets other classes read them but not swap them.
     */
    var player1: MediaPlayer = MediaPlayer()
        private set
    var player2: MediaPlayer = MediaPlayer()
        private set
    /**
     * Full track lengths in milliseconds, taken from MediaPlayer.duration once the players exist.
     */
    private var duration1: Double = 0.0
    private var duration2: Double = 0.0
    private var screenWidth: Int = 0
    /**
     * Trim windows in milliseconds within each track. They start at 0 and at the full length.
     * mixAudio divides them by 1000 for ffmpeg's atrim, which takes seconds.
     */
    private var startTime1: Double = 0.0
    private var startTime2: Double = 0.0
    private var endTime1: Double = 0.0
    private var endTime2: Double = 0.0
    /**
     * Mix gain from 0.0 to 1.0. The default 0.5 shows as 50 on the volume sliders.
     */
    private var volume1: Double = 0.5
    private var volume2: Double = 0.5
    /**
     * Offsets that the range listeners add before scaling thumb percentages. Nothing in this class
     * assigns them, so they stay 0 and the percentages cover each whole track.
     */
    private var leftBound1: Double = 0.0
    private var leftBound2: Double = 0.0
    /**
     * Flag that stops the seek bar warning from repeating. It is set to 1 once the warning shows,
     * and onMixModeChanged resets it to 0.
     */
    var mixMode: Int = 0
    /**
     * Either "shortest" or "longest". It goes verbatim into ffmpeg's amix duration option and also
     * picks the preview bar's length in updateSeekRange.
     */
    var durationMode: String = "shortest"
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so ticks can touch views.
     */
    val handler = Handler()
    /**
     * Kept as one instance so that removeCallbacks can cancel exactly the tick that updateProgress
     * posted.
     */
    private val progressRunnable = Runnable { runProgressTick() }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MixAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setTitle("Mix Audio")

        val ads = AdManager.obtain(this)
        ads.loadBanner(this, binding.adLayout)

        audioModel1 = AudioModel()
        audioModel2 = AudioModel()
        // Kotlin's toString on a null String? gives the text "null", so a missing extra becomes
        // that literal name or URL rather than a null.
        audioModel1!!.name = intent.getStringExtra("first_audio_name").toString()
        audioModel1!!.url = intent.getStringExtra("first_audio_url").toString()
        audioModel1!!.duration = intent.getLongExtra("first_audio_duration", 0)

        audioModel2!!.name = intent.getStringExtra("second_audio_name").toString()
        audioModel2!!.url = intent.getStringExtra("second_audio_url").toString()
        audioModel2!!.duration = intent.getLongExtra("second_audio_duration", 0)

        // MediaPlayer.create returns null when a URI can't be prepared. Assigning that to these
        // non-null properties throws, so both URLs must point to playable audio.
        player1 = MediaPlayer.create(this, Uri.parse(audioModel1!!.url))
        player2 = MediaPlayer.create(this, Uri.parse(audioModel2!!.url))
        // Both clips begin together so the preview starts at once, which is why the pause icon is
        // shown.
        player1.start(); player2.start()
        binding.playPauseBtn.setImageResource(R.drawable.ic_media_pause)

        // The durations are read only after create, because duration needs a prepared player.
        // Setting the end times to them makes each initial window the whole track.
        duration1 = player1.duration.toDouble()
        duration2 = player2.duration.toDouble()
        endTime1 = duration1; endTime2 = duration2

        binding.audioTitle1.text = audioModel1!!.name
        binding.audioTitle2.text = audioModel2!!.name
        binding.startTime1.text = TimeFormatter.format(startTime1.toLong())
        binding.endTime1.text = TimeFormatter.format(endTime1.toLong())
        binding.startTime2.text = TimeFormatter.format(startTime2.toLong())
        binding.endTime2.text = TimeFormatter.format(endTime2.toLong())

        // With durationMode still "shortest", this sizes the preview bar to the shorter full track
        // before any listener can fire.
        updateSeekRange()

        binding.radioBtnGroup.setOnCheckedChangeListener { group, _ -> onMixModeChanged(group) }

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels

        // The bar spans the screen width minus 35 dp, and viewWidth is read back into the layout
        // params. The thumbs are then placed at 0 and at duration1 × 100 / duration1. For example,
        // 60000 × 100 / 60000 = 100, so the right thumb sits at the far end.
        binding.windowedSeekbar1.setViewWidth(screenWidth - ViewUtils.dpToPx(this, 35).toInt())
        binding.windowedSeekbar1.layoutParams.width = binding.windowedSeekbar1.viewWidth
        binding.windowedSeekbar1.invalidate(); binding.windowedSeekbar1.layoutThumbs()
        binding.windowedSeekbar1.setLeftThumb(leftBound1 / duration1)
        binding.windowedSeekbar1.setRightThumb(duration1 * 100 / duration1)

        binding.windowedSeekbar2.setViewWidth(screenWidth - ViewUtils.dpToPx(this, 35).toInt())
        binding.windowedSeekbar2.layoutParams.width = binding.windowedSeekbar2.viewWidth
        binding.windowedSeekbar2.invalidate(); binding.windowedSeekbar2.layoutThumbs()
        binding.windowedSeekbar2.setLeftThumb(leftBound2 / duration2)
        binding.windowedSeekbar2.setRightThumb(100 * duration2 / duration2)

        // Every thumb move recomputes window 1, pauses both players, rewinds both to their window
        // starts and restarts only if both windows are at least 1000 ms long.
        binding.windowedSeekbar1.setSeekBarChangeListener(object : WindowedSeekBar.RangeChangeListener {
            override fun onRangeChanged(leftPercent: Int, leftThumbX: Int, rightPercent: Int, rightThumbX: Int, viewWidth: Int, touchState: Int) {
                try {
                    // Thumb positions are percentages (0 to 100) of the span from leftBound1 to
                    // duration1, turned into milliseconds. With duration1 = 60000 and leftBound1 =
                    // 0, 25 % gives 15000 ms and 75 % gives 45000 ms.
                    val newLeft = leftBound1 + (duration1 - leftBound1) / 100 * leftPercent
                    val newRight = leftBound1 + (duration1 - leftBound1) / 100 * rightPercent
                    startTime1 = newLeft; endTime1 = newRight
                    binding.startTime1.text = TimeFormatter.format(startTime1.toLong())
                    binding.endTime1.text = TimeFormatter.format(endTime1.toLong())
                    if (player1.isPlaying) player1.pause()
                    if (player2.isPlaying) player2.pause()
                    binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                    // The tick is cancelled here so that updateProgress below can post a fresh one
                    // without doubling the loop.
                    handler.removeCallbacks(progressRunnable)
                    player1.seekTo(startTime1.toInt())
                    player2.seekTo(startTime2.toInt())
                    // Window 1 is checked first, so when both windows are too short only its
                    // warning shows. In either failing case the players stay paused at their
                    // window starts.
                    if ((endTime1 - startTime1) < 1000) {
                        Snackbar.make(binding.bottomLayout, "Audio 1 duration is less than 1 second!!!", Snackbar.LENGTH_SHORT).show()
                    } else if ((endTime2 - startTime2) < 1000) {
                        Snackbar.make(binding.bottomLayout, "Audio 2 duration is less than 1 second", Snackbar.LENGTH_SHORT).show()
                    } else {
                        // Both players were paused just above, so each toggle here starts it.
                        // Playback therefore resumes from the new window starts.
                        if (player1.isPlaying) player1.pause() else player1.start()
                        if (player2.isPlaying) player2.pause() else player2.start()
                        binding.playPauseBtn.setImageResource(if (player1.isPlaying || player2.isPlaying) R.drawable.ic_media_pause else R.drawable.ic_media_play)
                        // updateSeekRange sets the bar's max to the new window length and its
                        // progress to 0. updateProgress then restarts the tick.
                        updateSeekRange(); updateProgress()
                    }
                } catch (e: IllegalStateException) { e.printStackTrace() } catch (e: Throwable) { e.printStackTrace() }
            }
            override fun onDragEnd(touchState: Int) {}
        })

        // Same flow as the first listener, but it writes window 2 using leftBound2 and duration2.
        // It validates and rewinds both windows in the same way.
        binding.windowedSeekbar2.setSeekBarChangeListener(object : WindowedSeekBar.RangeChangeListener {
            override fun onRangeChanged(leftPercent: Int, leftThumbX: Int, rightPercent: Int, rightThumbX: Int, viewWidth: Int, touchState: Int) {
                try {
                    val newLeft = leftBound2 + (duration2 - leftBound2) / 100 * leftPercent
                    val newRight = leftBound2 + (duration2 - leftBound2) / 100 * rightPercent
                    startTime2 = newLeft; endTime2 = newRight
                    binding.startTime2.text = TimeFormatter.format(startTime2.toLong())
                    binding.endTime2.text = TimeFormatter.format(endTime2.toLong())
                    if (player1.isPlaying) player1.pause()
                    if (player2.isPlaying) player2.pause()
                    binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                    handler.removeCallbacks(progressRunnable)
                    player1.seekTo(startTime1.toInt())
                    player2.seekTo(startTime2.toInt())
                    if ((endTime1 - startTime1) < 1000) {
                        Snackbar.make(binding.bottomLayout, "Audio 1 duration is less than 1 second!!!", Snackbar.LENGTH_SHORT).show()
                    } else if ((endTime2 - startTime2) < 1000) {
                        Snackbar.make(binding.bottomLayout, "Audio 2 duration is less than 1 second", Snackbar.LENGTH_SHORT).show()
                    } else {
                        if (player1.isPlaying) player1.pause() else player1.start()
                        if (player2.isPlaying) player2.pause() else player2.start()
                        binding.playPauseBtn.setImageResource(if (player1.isPlaying || player2.isPlaying) R.drawable.ic_media_pause else R.drawable.ic_media_play)
                        updateSeekRange(); updateProgress()
                    }
                } catch (e: IllegalStateException) { e.printStackTrace() } catch (e: Throwable) { e.printStackTrace() }
            }
            override fun onDragEnd(touchState: Int) {}
        })

        // Sliders run from 0 to 100. The initial 0.5 gains give a progress of 50.
        binding.volumeAudio1.max = 100
        binding.volumeAudio2.max = 100
        binding.volumeAudio1.progress = (volume1 * 100).toInt()
        binding.volumeAudio2.progress = (volume2 * 100).toInt()

        binding.volumeAudio1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.volumeTxt1.text = "Volume: $progress"
                // The slider's 0 to 100 maps to 0.0 to 1.0. The same value feeds
                // MediaPlayer.setVolume and the ffmpeg volume filter, so 80 gives 0.8 in both.
                volume1 = progress / 100.0
                player1.setVolume(progress / 100.0f, progress / 100.0f)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        binding.volumeAudio2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.volumeTxt2.text = "Volume: $progress"
                volume2 = progress / 100.0
                player2.setVolume(progress / 100.0f, progress / 100.0f)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Bar progress is an offset in milliseconds from each window's start, not an absolute
        // track position.
        binding.mixPlayerSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    if (player1.isPlaying) {
                        // A user drag applies the same offset into both windows, and only while
                        // player1 is playing. Past either window's end, the warning shows once,
                        // because mixMode = 1 silences it until a mode change resets it.
                        if (progress < endTime1 - startTime1 && progress < endTime2 - startTime2) {
                            // With startTime1 = 5000, startTime2 = 2000 and progress 3000, player1
                            // seeks to 8000 and player2 to 5000.
                            player1.seekTo((startTime1 + progress).toInt()); player2.seekTo((startTime2 + progress).toInt())
                        } else if (mixMode == 0) {
                            Toast.makeText(this@MixAudioActivity, "Change to the Shortest to the match durations!!!", Toast.LENGTH_SHORT).show()
                            mixMode = 1
                        }
                    }
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        updateProgress()
        AdManager.obtain(this).showInterstitial()
    }

    /**
     * Sets the preview bar's max to the shorter window in "shortest" mode or the longer one in
     * "longest" mode, resets progress to 0 and shows the length as the end label.
     */
    private fun updateSeekRange() {
        if (durationMode == "longest") {
            val longer = if (duration1.toInt() >= duration2.toInt()) duration1 else duration2
            binding.mixPlayerSeekbar.max = longer.toInt()
        }
        val useFirst = durationMode == "longest"
        // Take window lengths of 40000 for clip 1 and 25000 for clip 2. In "shortest" mode, false
        // != true selects window 2 with 25000. In "longest" mode, true != true is false, so window
        // 1 with 40000 is used. Equal lengths choose either window, and the value is the same.
        if (useFirst != (endTime1 - startTime1 >= endTime2 - startTime2)) {
            binding.mixPlayerSeekbar.max = (endTime2 - startTime2).toInt()
            binding.mixPlayerSeekbar.progress = 0
            binding.startTimeMixPlayer.text = "00:00"
            binding.endTimeMixPlayer.text = TimeFormatter.format((endTime2 - startTime2).toLong())
        } else {
            binding.mixPlayerSeekbar.max = (endTime1 - startTime1).toInt()
            binding.mixPlayerSeekbar.progress = 0
            binding.startTimeMixPlayer.text = "00:00"
            binding.endTimeMixPlayer.text = TimeFormatter.format((endTime1 - startTime1).toLong())
        }
    }

    /**
     * Runs when ffmpeg finishes. Turning the statistics callback off first stops progress messages
     * from reaching a dialog that is about to close.
     */
    private fun onMixFinished(outputFilePath: String, executionId: Long, returnCode: Int) {
        Config.enableStatisticsCallback(null)
        if (returnCode == Config.RETURN_CODE_SUCCESS) {
            Toast.makeText(this, "Done", Toast.LENGTH_SHORT)
            // On success, the share screen receives the output path and an item count of 1. The
            // tick is stopped before this activity finishes.
            val intent = Intent(this, AudioVideoShareActivity::class.java)
            intent.putExtra(AudioVideoShareActivity.itemPath1Key, outputFilePath)
            intent.putExtra(AudioVideoShareActivity.totalItemsKey, 1)
            handler.removeCallbacks(progressRunnable)
            startActivity(intent)
            ProgressDialogHolder.COMPANION.dismissDialog()
            finish()
        } else {
            if (returnCode == Config.RETURN_CODE_CANCEL) {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT)
            }
            // For any non-success code, the dialog closes and the activity stays open, so the user
            // can change the windows and mix again.
            Snackbar.make(this, binding.card1, "Select a valid Format audio", Snackbar.LENGTH_SHORT).show()
            ProgressDialogHolder.COMPANION.dismissDialog()
        }
    }

    /**
     * Statistics can arrive off the main thread, so this hands them over to the UI thread before
     * the dialog is touched.
     */
    private fun onMixStatistics(statistics: Statistics) { runOnUiThread { showMixProgress(statistics) } }

    private fun showMixProgress(statistics: Statistics) {
        // statistics.time is the processed time in milliseconds. It is measured against the bar's
        // max, which updateSeekRange set to the window length that matches the amix duration mode.
        val percent = ProgressDialogHolder.COMPANION.calculatePercent(statistics.time, binding.mixPlayerSeekbar.max.toFloat())
        ProgressDialogHolder.COMPANION.setMessage("Progress...${percent}%")
    }

    /**
     * After any mode change, the range is recomputed and playback stops. mixMode is reset so the
     * seek bar warning can show again. An id other than the two buttons leaves durationMode
     * unchanged but still pauses both players.
     */
    private fun onMixModeChanged(group: RadioGroup) {
        when (group.checkedRadioButtonId) {
            R.id.longest -> {
                durationMode = "longest"
                updateSeekRange()
            }
            R.id.shortest -> {
                durationMode = "shortest"
                updateSeekRange()
            }
        }
        handler.removeCallbacks(progressRunnable)
        binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
        if (player1.isPlaying || player2.isPlaying) { player1.pause(); player2.pause() }
        mixMode = 0
    }

    /**
     * Gives the Runnable field a named method to call.
     */
    private fun runProgressTick() { updateProgress() }

    /**
     * Moves the preview bar to the current playback offset and then reposts itself. Any exception
     * skips the repost, which ends the loop until something calls this again.
     */
    private fun updateProgress() {
        try {
            when (durationMode.toLowerCase(Locale.getDefault())) {
                "shortest" -> {
                    // A rewind starts within 500 ms of the bar's end. For example, max 25000 and
                    // progress 24600 ≥ 24500 seek both players back to their window starts.
                    if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                        player1.seekTo(startTime1.toInt()); player2.seekTo(startTime2.toInt())
                        binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                    }
                    // The offset is player1's position minus its window start. For example,
                    // position 12000 with startTime1 = 5000 gives 7000.
                    binding.mixPlayerSeekbar.progress = (player1.currentPosition - startTime1).toInt()
                    binding.startTimeMixPlayer.text = TimeFormatter.format((player1.currentPosition - startTime1).toLong())
                }
                "longest" -> {
                    if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                        player1.seekTo(startTime1.toInt()); player2.seekTo(startTime2.toInt())
                        binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                    }
                    binding.mixPlayerSeekbar.progress = (player1.currentPosition - startTime1).toInt()
                    binding.startTimeMixPlayer.text = TimeFormatter.format((player1.currentPosition - startTime1).toLong())
                }
                else -> {
                    if ((endTime1 - startTime1) >= (endTime2 - startTime2)) {
                        if (player2.isPlaying && binding.mixPlayerSeekbar.progress >= (endTime2 - startTime2)) {
                            player2.pause()
                        }
                        if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                            if (player1.isPlaying) { player1.pause(); player1.seekTo(startTime1.toInt()); player2.seekTo(startTime2.toInt()) }
                            if (player2.isPlaying) { player2.pause(); player2.seekTo(startTime2.toInt()); player1.seekTo(startTime1.toInt()) }
                            binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                        }
                        binding.mixPlayerSeekbar.progress = (player1.currentPosition - startTime1).toInt()
                        binding.startTimeMixPlayer.text = TimeFormatter.format((player1.currentPosition - startTime1).toLong())
                    } else {
                        if (player1.isPlaying && binding.mixPlayerSeekbar.progress >= (endTime1 - startTime1)) {
                            player1.pause()
                        }
                        if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                            player1.seekTo(startTime1.toInt()); player2.seekTo(startTime2.toInt())
                            binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                        }
                        binding.mixPlayerSeekbar.progress = (player2.currentPosition - startTime2).toInt()
                        binding.startTimeMixPlayer.text = TimeFormatter.format((player2.currentPosition - startTime2).toLong())
                    }
                }
            }
            // Each pass schedules the next one 300 ms later, so the bar keeps updating until a
            // caller removes progressRunnable.
            handler.postDelayed(progressRunnable, 300)
        } catch (e: IllegalStateException) { e.printStackTrace() } catch (e: Throwable) { e.printStackTrace() }
    }

    /**
     * Routes the toolbar's up arrow through onBackPressed, so playback is paused before the screen
     * closes.
     */
    override fun onSupportNavigateUp(): Boolean { onBackPressed(); return super.onSupportNavigateUp() }

    /**
     * The View parameter fits the signature required by a layout's onClick attribute.
     */
    fun OnAudioMix(view: View) { mixAudio() }

    /**
     * Both players toggle together. If either one is playing, both are paused; else both start
     * and the progress tick runs again.
     */
    fun OnPlayPause(view: View) {
        // Either player playing counts as playing, so a pause always stops both and the two clips
        // cannot drift into a half-playing state.
        if (player1.isPlaying || player2.isPlaying) {
            player1.pause(); player2.pause()
            binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
        } else {
            player1.start(); player2.start()
            binding.playPauseBtn.setImageResource(R.drawable.ic_media_pause)
            // Removing the pending tick before calling updateProgress keeps a single 300 ms loop.
            handler.removeCallbacks(progressRunnable); updateProgress()
        }
    }

    /**
     * Builds one ffmpeg run from the current fields. Each input is trimmed to its window and
     * scaled by its gain. The two streams are mixed with the chosen duration mode and encoded as
     * stereo MP3, and -y overwrites an existing output file.
     */
    fun mixAudio() {
        val output = SettingsStore(this).mixOutputPath + ".mp3"
        if (player1.isPlaying) player1.pause()
        if (player2.isPlaying) player2.pause()
        ProgressDialogHolder.COMPANION.show(this, "Mixing your Audios!!!", "Progress")
        // atrim takes seconds, so the millisecond bounds are divided by 1000. For example,
        // startTime1 = 15000 and endTime1 = 45000 become atrim=15.0:45.0. Kotlin templates use
        // Double.toString, so the decimal point is always a dot whatever the locale.
        val start1 = startTime1 / 1000.0
        val end1 = endTime1 / 1000.0
        val start2 = startTime2 / 1000.0
        val end2 = endTime2 / 1000.0
        val command = arrayOf(
            "-i", audioModel1!!.url,
            "-i", audioModel2!!.url,
            "-filter_complex",
            "[0:a]atrim=$start1:$end1[aud1];[1:a]atrim=$start2:$end2[aud2];[aud1]volume=$volume1[a0];[aud2]volume=$volume2[a1];[a0][a1]amix=inputs=2:duration=$durationMode[out]",
            "-map", "[out]", "-acodec", "libmp3lame", "-ac", "2", "-y", output
        )
        // executeAsync returns at once. The statistics reset and callback below are set up right
        // after the run starts and are switched off again in onMixFinished.
        FFmpeg.executeAsync(command) { executionId, returnCode ->
            onMixFinished(output, executionId, returnCode)
        }
        Config.resetStatistics()
        Config.enableStatisticsCallback { statistics -> onMixStatistics(statistics) }
    }

    override fun onBackPressed() {
        // OnPlayPause only pauses when a player is playing, so this stops the preview before the
        // activity closes.
        if (player1.isPlaying || player2.isPlaying) OnPlayPause(binding.playPauseBtn)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending tick is removed before the players are released, so no later tick calls into
        // a released player, which would throw IllegalStateException.
        handler.removeCallbacks(progressRunnable)
        player1.release(); player2.release()
    }
}
