/*
 * Lets the user preview an audio file with ExoPlayer and convert it to another format with FFmpeg.
 * The file arrives as a URI extra or from the picker and is resolved to a path; readMetadata then
 * fills in the bitrate, duration and title before the player is prepared. The use-as radio group
 * limits which output formats can be chosen. On convert, the chosen format names the output
 * extension, the quality seekbar picks an audio bitrate, and FFmpeg runs asynchronously with a
 * progress dialog fed by its statistics callback. On success the result opens in
 * AudioVideoShareActivity and this screen finishes.
 */
package com.syrorex.videomaker.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg

import app.binding.AudioFormatChangeActivityBinding

import utils.PathUtils
import app.progress.ProgressDialogHolder
import app.progress.SettingsStore

import ads.AdManager
import com.syrorex.videomaker.adutils.AppOpenManager

import java.io.File
import java.util.Locale

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import com.google.android.exoplayer2.source.ProgressiveMediaSource

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

class AudioFormatChangeActivity : AppCompatActivity(), Player.EventListener, RadioGroup.OnCheckedChangeListener {

    lateinit var exoPlayer: SimpleExoPlayer
    lateinit var audioPath: String
    lateinit var audioUri: Uri
    lateinit var outputPath: String
    lateinit var audioTitle: String
    private var outputFormat: String = "mp3"
    /**
     * The same request code is used when starting the picker and when matching its result.
     */
    private var requestCode: Int = 0
    private var audioType: String = "Music"
    /**
     * The source bitrate from metadata; the quality options in convertAudio are fractions of it.
     */
    private var bitrate: Int = 0
    /**
     * The source duration in milliseconds, used as the denominator of the conversion progress
     * percentage.
     */
    var durationMs: Long = 0
        private set
    lateinit var binding: AudioFormatChangeActivityBinding

    private fun getQualityLabels(): ArrayList<String> {
        val labels = ArrayList<String>()
        labels.add("Min")
        labels.add("Med")
        labels.add("Max")
        return labels
    }

    fun OnChangeMusicBtn(view: View) {
        val pickIntent = Intent(Intent.ACTION_GET_CONTENT).setType("audio/*")
        startActivityForResult(Intent.createChooser(pickIntent, "Select Audio"), requestCode)
        AppOpenManager.Companion.setPickFromIntent(this, true)
    }

    fun ConvertFormat(view: View) {
        // The label of the checked format button becomes the output extension, so that label must
        // be text FFmpeg can map to a format.
        outputFormat = findViewById<RadioButton>(binding.selectConvertType.checkedRadioButtonId).text.toString()

        // The format is appended after a dot to the path from SettingsStore, for example that path
        // plus .mp3.
        outputPath = SettingsStore(this).getOutputPath() + "." + outputFormat
        convertAudio(File(audioPath), outputPath)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The label of the checked use-as button decides which format buttons stay enabled.
        audioType = findViewById<RadioButton>(binding.useAsAudio.checkedRadioButtonId).text.toString()
        updateSelectedType()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AudioFormatChangeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle("Convert Audio")
        binding.seekbarWithIntervals.setIntervals(getQualityLabels())
        // Progress 2 is the third label, Max, so conversion defaults to passing no bitrate option.
        binding.seekbarWithIntervals.setProgress(2)
        audioUri = Uri.parse(intent.getStringExtra("FILE_URI"))
        audioPath = PathUtils.getPath(this, audioUri).toString()
        binding.useAsAudio.setOnCheckedChangeListener(this)
        // Metadata is read before initPlayer, so the title is already shown when the screen first
        // appears.
        readMetadata()
        initPlayer()
        AdManager.obtain(this).showInterstitial()
        AdManager.obtain(this).loadBanner(this, binding.adLayoutContainer)
    }


    private fun readMetadata() {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(audioPath)

            // A missing value counts as 0, so nothing is left from an earlier file; a file the
            // retriever can't open throws, and the catch below swallows it.
            bitrate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toInt() ?: 0
            // Only the text before the first dot is kept, so song.live.mp3 shows as song.
            audioTitle = File(audioPath).name.split(".")[0]
            durationMs =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
            showTitle()
        } catch (e: RuntimeException) {
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    fun convertAudio(file: File?, outputPath: String) {
        var message: String
        if (file == null || !file.exists()) {
            message = "[convert] file not exists "
        } else if (file.canRead()) {
            // Seekbar 0 is Min and 1 is Med. With a source bitrate of 128000 they pass 25600 and
            // 64000, while 2 leaves quality empty.
            val progress = binding.seekbarWithIntervals.getProgress()
            var quality = arrayOf<String>()
            if (progress != 0) {
                if (progress == 1) {
                    quality = arrayOf("-b:a", "${bitrate / 2}")
                }
            } else {
                quality = arrayOf("-b:a", "${bitrate / 5}")
            }
            // Min and Med ask for a fifth and a half of the source's bitrate; Max sets no codec
            // option. The output format follows the extension of outputPath.
            val command = arrayOf(
                "-y",
                "-i",
                file.path,
                *quality,
                outputPath
            ) // -y to override the old file if exists-, -i input file path,path output file path
            // The dialog is shown and preview playback is paused before FFmpeg starts, so the
            // preview does not play during conversion.
            ProgressDialogHolder.COMPANION.show(
                this@AudioFormatChangeActivity,
                "Converting your Audio",
                "Progress"
            )
            exoPlayer.setPlayWhenReady(false)

            FFmpeg.executeAsync(command) { _: Long, returnCode: Int ->
                Config.enableStatisticsCallback(null)
                if (returnCode != Config.RETURN_CODE_SUCCESS) {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this, AudioVideoShareActivity::class.java)
                    intent.putExtra(AudioVideoShareActivity.itemPath1Key, outputPath)
                    intent.putExtra(AudioVideoShareActivity.totalItemsKey, 1)
                    startActivity(intent)
                    // Only success leaves the screen; after a failure the user stays here with the
                    // same selection.
                    finish()
                }
                ProgressDialogHolder.COMPANION.dismissDialog()
            }
            // The counters are reset and the callback registered after the async call is issued.
            // Each update is posted to the UI thread, where it sets the dialog's percentage of
            // durationMs.
            Config.resetStatistics()
            Config.enableStatisticsCallback {
                runOnUiThread {
                    ProgressDialogHolder.COMPANION.setMessage(
                        "Progress..." + ProgressDialogHolder.COMPANION.calculatePercent(
                            it.time,
                            durationMs.toFloat()
                        ) + "%"
                    )
                }
            }
            // The path that starts a conversion returns here, so only the two failure cases reach
            // the log call.
            return
        } else {
            message = "[convert] Can't read the file. Missing permission? "
        }
        Log.e("AudioConvertFragment", message)
    }


    override fun onSupportNavigateUp(): Boolean {
        // Up behaves as Back, then defers to the default handling for the return value.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Positive-button handler of the flac alert raised in onPlayerError.
     */
    private fun dismissDialog(
        dialogInterface: DialogInterface,
        which: Int
    ) {
        dialogInterface.dismiss()
    }

        override fun onActivityResult(request: Int, result: Int, data: Intent?) {
        super.onActivityResult(request, result, data)

            if (request == requestCode && result == RESULT_OK) {
                // A new pick replaces the URI and path, refreshes the metadata and title, and then
                // prepares the same player with the new source.
                audioUri = data!!.data!!
                audioPath = PathUtils.getPath(this, audioUri).toString()
                readMetadata()
                pickAudio()
            }
    }

    private fun pickAudio() {
        // Prepares the existing player with a progressive source for audioUri; playWhenReady, set
        // in initPlayer, makes playback start once the source is ready.
        val mediaSource = ProgressiveMediaSource.Factory(
            DefaultDataSourceFactory(
                this,
                "Audiopicker"
            )
        ).createMediaSource(audioUri)
        exoPlayer.prepare(mediaSource)
    }

    /**
     * Enables or disables all seven format buttons together; updateSelectedType then re-enables
     * the one that is allowed.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.mp3Button.setEnabled(enabled)
        binding.m4aButton.setEnabled(enabled)
        binding.wavButton.setEnabled(enabled)
        binding.flacButton.setEnabled(enabled)
        binding.aacButton.setEnabled(enabled)
        binding.oggButton.setEnabled(enabled)
        binding.amrButton.setEnabled(enabled)
    }

    /**
     * Music enables every format and checks mp3. Ringtone allows only wav, and Alarm and
     * Notification allow only m4a. Any other label returns early and leaves the buttons as they
     * were.
     */
    private fun updateSelectedType() {
        var radioButton: RadioButton? = null
        if (audioType == "Music") {
            setControlsEnabled(true)
            radioButton = binding.mp3Button
        } else {
            if (audioType == "Ringtone") {
                setControlsEnabled(false)
                binding.wavButton.setEnabled(true)
                radioButton = binding.wavButton
            } else {
                if (audioType != "Alarm" && audioType != "Notification") {
                    return
                }
                setControlsEnabled(false)
                binding.m4aButton.setEnabled(true)
                radioButton = binding.m4aButton
            }
        }
        radioButton!!.isChecked = true
    }

    private fun showTitle() {
      binding.txtAudioTitle.text = audioTitle
    }

    private fun initPlayer() {
        // The player is built once in onCreate, and registering this activity as its listener is
        // what routes errors to onPlayerError.
        val defaultTrackSelector = DefaultTrackSelector()
        val defaultLoadControl = DefaultLoadControl()
        exoPlayer = ExoPlayerFactory.newSimpleInstance(
            this,
            DefaultRenderersFactory(this),
            defaultTrackSelector,
            defaultLoadControl
        )
        binding.audioconvertPlayerView.useController = true
        binding.audioconvertPlayerView.requestFocus()
        binding.audioconvertPlayerView.player = exoPlayer
        exoPlayer.setPlayWhenReady(true)
        exoPlayer.addListener(this)
        this.pickAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is paused, then the player and its listener are released.
        exoPlayer.setPlayWhenReady(false)
        exoPlayer.release()
    }


    /**
     * Only paths containing flac, in any letter case, get the non-cancelable dialog; other
     * playback errors show nothing.
     */
    override fun onPlayerError(error: ExoPlaybackException?) {
        super.onPlayerError(error)
        if (audioPath.lowercase(Locale.getDefault()).contains("flac")) {
            AlertDialog.Builder( this)
                .setTitle( "Alert")
                .setMessage("Application is Unable to play Flac File. But You can Convert Audio File !!")
                .setCancelable(false)
                .setPositiveButton("Ok") { dialogInterface, which ->
                    dismissDialog(
                        dialogInterface,
                        which
                    )
                }.create().show()
        }
    }


}
