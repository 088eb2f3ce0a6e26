/*
 * Lets the user pick several videos, preview them one after another and merge them with FFmpeg
 * into one output file. PickVideo opens the file picker, and onActivityResult adds the picked
 * files to videos, refreshes the adapter and calls initPlayer, which sets outputPath and starts
 * playback. The save menu item calls mergeVideos, which builds the FFmpeg arguments, runs them
 * asynchronously, shows progress from the statistics callback and opens the share screen on
 * success. The activity and VideoAdapter work on the same videos list, and the adapter reports
 * taps through a listener kept in its companion object.
 */
package com.syrorex.videomaker.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.bumptech.glide.Glide
import com.syrorex.videomaker.R
import com.syrorex.videomaker.activities.filepicker.FilePickerActivity
import ads.AdManager
import app.binding.MergeVideoBinding
import app.listeners.ItemClickListener
import app.progress.ProgressDialogHolder
import app.progress.SettingsStore
import app.model.FileModel
import utils.MediaInfo

@Suppress("LeakingThis")
class MergeVideoActivity : AppCompatActivity(), ItemClickListener {
    lateinit var binding: MergeVideoBinding

    /**
     * Used both to launch the picker and to recognise its result in onActivityResult.
     */
    private var requestCode = 0
    /**
     * Index of the video being previewed. A tap sets it, and each completed playback moves it
     * forward by one.
     */
    var currentIndex: Int = 0
    /**
     * Set in initPlayer, so mergeVideos depends on a successful pick having happened first.
     */
    lateinit var outputPath: String
    private var outputExtension = "mp4"
    lateinit var adapter: VideoAdapter
    /**
     * The adapter holds this same list object after updateItems, so changes here appear once
     * updateItems is called again.
     */
    var videos = ArrayList<FileModel>()
        private set

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * The prepared listener is set again so playback starts once the newly chosen video has
     * loaded.
     */
    override fun onItemClick(position: Int) {
        currentIndex = position
        binding.videoView.setVideoURI(Uri.parse(videos[currentIndex].path))
        binding.videoView.setOnPreparedListener { binding.videoView.start() }
    }

    /**
     * Takes a View so it can be bound as a click handler. The explicit picker intent is wrapped in
     * a chooser and asks the picker for its merge mode.
     */
    fun PickVideo(view: View) {
        val pickIntent = Intent(this, FilePickerActivity::class.java)
        pickIntent.putExtra(FilePickerActivity.Companion.pickAction, FilePickerActivity.Companion.mergeAction)
        startActivityForResult(Intent.createChooser(pickIntent, "pick Video"), requestCode)
    }

    /**
     * -y lets FFmpeg overwrite an existing file at outputPath. The output path must be the last
     * argument, after every input and option.
     */
    private fun buildCommand(): Array<String> {
        val command = ArrayList<String>()
        command.add("-y")

        command.addAll(buildInputAndFilterArgs())
        command.add(outputPath)

        return command.toTypedArray()
    }

    /**
     * For two videos the filter is
     * "[0:v]scale=480x640,setsar=1:1[v0];[1:v]scale=480x640,setsar=1:1[v1];[v0][0:a:0][v1][1:a:0]concat=n=2:v=1:a=1".
     * Each input therefore needs an audio stream, or FFmpeg cannot build the graph and returns a
     * failure code.
     */
    private fun buildInputAndFilterArgs(): ArrayList<String> {
        val args: ArrayList<String> = ArrayList()

        videos.forEach { video ->
            args.add("-i")
            args.add(video.path)
        }
        // Scale every input to 480x640, then concatenate each video with its first audio stream
        var videoTransformation = ""
        // n is the last index. It is -1 for an empty list, and the guards then skip both loops.
        val n = videos.size - 1
        if (n >= 0)
            for (i in 0..n) {
                videoTransformation = videoTransformation +
                        "[$i:v]scale=480x640,setsar=1:1[v$i];"
            }
        var concatenation = ""
        if (n >= 0)
        for (i in 0..n) {
            concatenation = concatenation + "[v$i][$i:a:0]"
        }
        // concat needs n to equal the number of segment pairs listed before it. v=1:a=1 means one
        // video and one audio stream per segment.
        concatenation = concatenation + "concat=n=" + videos.size + ":v=1:a=1"
        args.apply {
            add("-filter_complex"); add(videoTransformation+concatenation)
            // Output settings: variable frame rate sync, stereo audio at 22050 Hz and a 480x640
            // frame size matching the scale filter. Video is x264 at CRF 27 with the fastest
            // preset.
            add("-vsync"); add("2"); add("-ab"); add("48000");
            add("-ac"); add("2"); add("-ar");add("22050"); add("-s"); add("480x640")
            add("-vcodec"); add("libx264"); add("-crf"); add("27"); add("-q");
            add("4");add("-preset"); add("ultrafast")
        }
        return args
    }

    fun mergeVideos() {
        // With fewer than two videos, only an alert is shown and FFmpeg is not started.
        if (videos.size < 2) {
            val alert = AlertDialog.Builder(this)
            alert.setTitle("Alert").setMessage("Select 2 or more Videos!!!")
                .setPositiveButton("Okay") { dialog, _ -> dialog.dismiss() }
                .show()
        } else {

            val command = buildCommand()

            // Pauses the preview so it does not keep playing under the progress dialog.
            binding.videoView.pause()

            ProgressDialogHolder.COMPANION.show(this, "Merging Videos!!!", "Progress")
            // The dialog is dismissed in both branches, and on success before this activity
            // finishes.
            FFmpeg.executeAsync(command, { executionId, returnCode ->
                Config.enableStatisticsCallback(null)

                // Success opens the share screen with the output path and an item count of 1, then
                // closes this screen. Any other return code shows Error and leaves the list in
                // place so the user can try again.
                if (returnCode == Config.RETURN_CODE_SUCCESS) {
                    Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                    val share = Intent(this, AudioVideoShareActivity::class.java)
                    share.putExtra(AudioVideoShareActivity.itemPath1Key, outputPath)
                    share.putExtra(AudioVideoShareActivity.totalItemsKey, 1)
                    startActivity(share)
                    ProgressDialogHolder.COMPANION.dismissDialog()
                    this.finish()
                } else {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    ProgressDialogHolder.COMPANION.dismissDialog()
                }

            })
            // Progress is measured against the merged length, the sum of every video's duration.
            val totalMs = videos.sumOf { MediaInfo.durationMs(it.path) }.toFloat()
            // Clears statistics left from an earlier run before the callback is registered.
            // Otherwise stale times could show a wrong percentage.
            Config.resetStatistics()
            Config.enableStatisticsCallback {

                // The statistics callback does not come on the main thread, so the dialog text is
                // changed through runOnUiThread. it.time is the output position in milliseconds,
                // compared against totalMs.
                this.runOnUiThread {
                    ProgressDialogHolder.COMPANION.setMessage(
                        "Progress..." + ProgressDialogHolder.COMPANION.calculatePercent(
                            it.time,
                            totalMs
                        ) + "%"
                    )
                }

            }

        }
    }

    /**
     * Called after every pick. It rebuilds outputPath with the extension added and restarts
     * preview at currentIndex.
     */
    fun initPlayer() {
        val settings = SettingsStore(this)
        outputPath = settings.createOutputPath()
        outputPath += ".$outputExtension"
        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.setVideoURI(Uri.parse(videos[currentIndex].path))
        binding.videoView.setOnPreparedListener { binding.videoView.start() }
        // Plays the list in order. After the last video, currentIndex equals videos.size and
        // playback stops.
        binding.videoView.setOnCompletionListener {
            currentIndex++
            if (currentIndex < videos.size) {
                binding.videoView.setVideoURI(Uri.parse(videos[currentIndex].path))
                binding.videoView.setOnPreparedListener { binding.videoView.start() }
            }
        }
    }

    /**
     * Any result other than a successful pick, for example a cancel, closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && RESULT_OK == resultCode) {
            val selected =
                data!!.getParcelableArrayListExtra<FileModel>(FilePickerActivity.Companion.selectedVideosKey)!!
            // With no video held, the selection replaces the list rather than being appended.
            if (videos.size > 0) {
                videos.addAll(selected)
            } else {
                videos = selected
            }
            // Gives the adapter the current list object, which may be the newly assigned one.
            adapter.updateItems(videos)
            try {
                initPlayer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            finish()
        }
    }

    /**
     * updateItems is called before the adapter is attached so its lateinit files is set. Without
     * it, getItemCount would throw when the RecyclerView asks for a count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
      
        binding = MergeVideoBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        adapter = VideoAdapter(this)
        adapter.setOnItemClickListener(this)
        adapter.updateItems(videos)
      binding.recyclerView.layoutManager = LinearLayoutManager(this,RecyclerView.HORIZONTAL,false)
        binding.recyclerView.adapter = adapter
        // Loads a banner into the ad container and shows an interstitial each time this screen is
        // created.
        AdManager.obtain(this).loadBanner(this, binding.adContainer)
        AdManager.obtain(this).showInterstitial()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save item starts the merge; Up goes back.
        if (item.itemId == R.id.action_save) mergeVideos()
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared listener lets go of this screen, unless a newer one has taken its place.
        if (VideoAdapter.onItemClickListener === this) VideoAdapter.onItemClickListener = null
    }

    /**
     * Removes the video from the shared list and redraws every thumbnail.
     */
    override fun onItemRemove(position: Int) {
        videos.removeAt(position)
        adapter.updateItems(videos)
    }

    /**
     * Shows one thumbnail per video in a horizontal list. Taps and remove clicks are passed to the
     * companion listener.
     */
    class VideoAdapter(private val context: Context) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

        lateinit var files: ArrayList<FileModel>

        companion object{
            // Shared by every adapter and view holder. The holders read it at click time, so a
            // later setOnItemClickListener call affects rows that already exist.
            var onItemClickListener: ItemClickListener? = null
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_merge_video_layout, parent, false)
            return VideoViewHolder(view)
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            // Glide loads a frame of the video file as a bitmap and shows the placeholder until
            // that frame is ready.
            Glide.with(context)
                .asBitmap()
                .load(files[position].path)
                .placeholder(R.drawable.ic_save_trim)
                .into(holder.thumbnail)
        }

        override fun getItemCount(): Int = files.size

        /**
         * Keeps a reference to the list rather than a copy, and redraws every row.
         */
        fun updateItems(files: ArrayList<FileModel>) {
            this.files = files
            notifyDataSetChanged()
        }
        fun setOnItemClickListener(listener : ItemClickListener){
            onItemClickListener = listener
        }

        class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbnail: ImageView = itemView.findViewById(R.id.img_video)
            private val removeButton: ImageView = itemView.findViewById(R.id.img_remove)

            init {
              
                // bindingAdapterPosition is read when the click happens, so it matches the row's
                // current position after any removals.
                thumbnail.setOnClickListener {   onItemClickListener?.onItemClick(bindingAdapterPosition)}
                removeButton.setOnClickListener { onItemClickListener?.onItemRemove(bindingAdapterPosition) }
            }
        }
    }
}
