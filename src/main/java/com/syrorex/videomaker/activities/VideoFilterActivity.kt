/*
 * Lets the user pick a video, loops it on a GL surface view with a selectable colour filter, and
 * re-encodes it with that filter before opening a share screen. onCreate launches the picker, and
 * onActivityResult stores the path, waits for the GL surface texture and builds the effect tiles.
 * When the texture arrives, startPreview prepares the MediaPlayer and onVideoPrepared fits the
 * view to the video's aspect ratio and starts playback. A tile tap selects a MagicFilterType for
 * the preview, and OnApply encodes with Mp4Composer using the filter that MagicFilterFactory
 * returns at that moment. videoEffects, magicFilterTypes and the container's child views are
 * matched by index.
 */
package com.syrorex.videomaker.activities

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.daasuu.mp4compose.composer.Mp4Composer
import com.syrorex.videomaker.R
import com.syrorex.videomaker.adutils.AppOpenManager
import ads.AdManager
import app.binding.VideoFilterBinding
import app.progress.ProgressDialogHolder
import app.progress.SettingsStore
import utils.PathUtils
import model.VideoEffect
import helper.ResourceHelper
import magicfilter.MagicFilterFactory
import magicfilter.MagicFilterType
import filtermanager.FilterManager
import java.io.File

//====================================================================
class VideoFilterActivity : AppCompatActivity() {

    /**
     * Set in onCreate, so every method that touches views depends on onCreate having run.
     */
    lateinit var binding: VideoFilterBinding

    /**
     * One player serves the whole activity: stopped before encoding and released in onDestroy.
     */
    var mediaPlayer = MediaPlayer()
    /**
     * True only when onStop paused a playing video, so onStart resumes just that case.
     */
    private var pausedOnStop = false
    /**
     * Entry i describes the tile at child i and the filter at magicFilterTypes[i].
     */
    private val videoEffects: ArrayList<VideoEffect> = ArrayList()
    /**
     * Filesystem path from PathUtils, assigned in onActivityResult before the preview or encoder
     * read it.
     */
    lateinit var videoPath : String
    private var pickRequestCode = 0
    private var surfaceTexture : SurfaceTexture? = null
    lateinit var effectAnimator: ValueAnimator
    /**
     * Filled in initEffects; its order fixes the tile order.
     */
    lateinit var magicFilterTypes: Array<MagicFilterType>
    //----------------------------------------------------------------
    private fun addEffectViews() {
        // Clearing first keeps repeated calls from stacking duplicate tiles.
        binding.llEffectContainer.removeAllViews()
        // count is the last index, so an empty list returns before the loop.
        val count = videoEffects.size - 1
        if (count < 0) {
            return
        }

        for (index in 0..count) {
            // attachToRoot is false so the view gets the container's layout params but is added
            // explicitly below.
            val view = LayoutInflater.from(this).inflate(R.layout.item_video_effect, binding.llEffectContainer, false)
            val label = view.findViewById<TextView>(R.id.tv)
            val icon = view.findViewById<ImageView>(R.id.iv)

            val videoEffect = videoEffects[index]
            // The icon comes from the type at the same index, relying on the lists being aligned.
            val drawableId = MagicFilterFactory.getIconRes(magicFilterTypes[index])
            Glide.with(this).load(drawableId).into(icon)
            label.text = videoEffect.label
            view.setOnClickListener { onEffectClicked(this, index, it) }
            binding.llEffectContainer.addView(view)
        }
    }
    //----------------------------------------------------------------
    private fun onEffectClicked(activity: VideoFilterActivity, index: Int, view: View) {
        // Visits every tile so the tapped one expands and any other selected one collapses,
        // leaving at most one selected.
        val children = activity.binding.llEffectContainer.childCount

        if (children > 0) {
            for (indexChild in 0 until children) {
                val label = activity.binding.llEffectContainer.getChildAt(indexChild).findViewById<TextView>(R.id.tv)
                val videoEffect = activity.videoEffects[indexChild]
                if (indexChild == index) {
                    // Tapping an already selected tile skips the animation but still reapplies its
                    // filter.
                    if (!videoEffect.isSelected) {
                        activity.setEffectSelected(label, videoEffect, true)
                    }
                    FilterManager.getInstance().select(activity.magicFilterTypes[indexChild])
                    // applyFilter calls the same getFilter later, so the encoded video uses the
                    // filter chosen here.
                    activity.binding.glSurfaceView.setFilter(MagicFilterFactory.getFilter())
                } else if (videoEffect.isSelected) {
                    activity.setEffectSelected(label, videoEffect, false)
                }

            }
        }
    }
    //----------------------------------------------------------------
    private fun startPreview(surfaceTexture: SurfaceTexture) {
        try {
            // A bad path or any other exception in these steps ends in the toast below and no
            // playback.
            mediaPlayer.setDataSource(videoPath)
            val surface = Surface(surfaceTexture)
            mediaPlayer.setSurface(surface)
            surface.release()
            mediaPlayer.setLooping(true)
            mediaPlayer.setOnPreparedListener { onVideoPrepared(this, it) }
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Unable to play this video", Toast.LENGTH_SHORT).show()
        }
    }
    //----------------------------------------------------------------
    private fun onVideoPrepared(activity: VideoFilterActivity, mediaPlayer: MediaPlayer) {
        val layoutParams = activity.binding.glSurfaceView.layoutParams
        val videoWidth = mediaPlayer.videoWidth
        val videoHeight = mediaPlayer.videoHeight
        // For example, a 1920x1080 video gives 1.78 and a 1080x1920 container gives 0.56.
        val videoProportion = videoWidth.toFloat() / videoHeight.toFloat()
        val screenWidth = activity.binding.layoutSurfaceView.width
        val screenHeight = activity.binding.layoutSurfaceView.height
        val screenProportion = screenWidth.toFloat() / screenHeight.toFloat()

        // A video wider than the container fills its width: 1080 / 1.78 gives a height of about
        // 607. A taller one fills the height instead.
        if (videoProportion > screenProportion) {
            layoutParams.width = screenWidth
            layoutParams.height = (screenWidth.toFloat() / videoProportion).toInt()
        } else {
            layoutParams.width = (videoProportion * screenHeight.toFloat()).toInt()
            layoutParams.height = screenHeight
        }

        activity.binding.glSurfaceView.layoutParams = layoutParams
        setVideoWidth(videoWidth)
        setVideoHeight(videoHeight)
        // Playback restarts after each seek finishes.
        mediaPlayer.setOnSeekCompleteListener { onSeekComplete(this,it) }
        activity.mediaPlayer.start()
    }
    //----------------------------------------------------------------
    fun setVideoHeight(videoHeight: Int) {
    }
    //----------------------------------------------------------------
    fun setVideoWidth(videoWidth: Int) {
    }
    //----------------------------------------------------------------
    private fun onSeekComplete(activity: VideoFilterActivity, mediaPlayer: MediaPlayer) {
        // The activity's player is the same object that reported the seek.
        activity.mediaPlayer.start()
    }

    //----------------------------------------------------------------
    private fun setEffectSelected(label: TextView, videoEffect: VideoEffect, selected: Boolean) {
        videoEffect.isSelected = selected
        // Selecting grows the label from 30 dp to 100 dp; deselecting runs the reverse.
        var from = ResourceHelper.dp(30)
        var to = ResourceHelper.dp(100)
        if (!selected) {
            from = ResourceHelper.dp(100)
            to = ResourceHelper.dp(30)
        }
        // Each call makes a new animator and overwrites the field.
        effectAnimator = ValueAnimator.ofInt(from, to)
        effectAnimator.setDuration(300)
        effectAnimator.addUpdateListener { animation -> applyAnimatedHeight(label, animation) }
        effectAnimator.start()
    }
    //----------------------------------------------------------------
    private fun applyAnimatedHeight(label: TextView, animation: ValueAnimator) {
        // The cast holds because the animator was built with ofInt.
        val height = animation.animatedValue as Int
        // Bottom gravity makes the label grow upward, which requires a FrameLayout parent.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM)
        label.layoutParams = layoutParams
        label.requestLayout()
    }
    //----------------------------------------------------------------
    private fun pickVideo() {
        // The action set on the next lines replaces ACTION_PICK, so GET_CONTENT is what gets sent.
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "video/*"
        pickIntent.action = Intent.ACTION_GET_CONTENT
        // The result comes back to onActivityResult under pickRequestCode.
        startActivityForResult(Intent.createChooser(pickIntent, "pick Video"), pickRequestCode)
        AppOpenManager.Companion.setPickFromIntent(this, true)
    }
    //----------------------------------------------------------------
    private fun bindSurfaceListener() {
        // Preview waits for the GL view's surface texture, so this is registered only once a path
        // is known.
        binding.glSurfaceView.setOnSurfaceTextureCreated { texture -> onSurfaceTextureAvailable(this, texture) }
    }
    //----------------------------------------------------------------
    private fun onSurfaceTextureAvailable(activity: VideoFilterActivity, surfaceTexture: SurfaceTexture) {
        activity.surfaceTexture = surfaceTexture
        startPreview(surfaceTexture)
    }
    //----------------------------------------------------------------
    private fun applyFilter() {
        val settings = SettingsStore(this)
        // Output name from SettingsStore plus the source's extension, so a ".mp4" source gives a
        // ".mp4" result.
        val outputPath: String = settings.getNewFilterVideoFileName() + "." + File(videoPath).extension
        ProgressDialogHolder.COMPANION.show(this, "Applying Filter!!!","Progress")
        // Preview stops so playback does not run during encoding.
        mediaPlayer.stop()
        // Reads videoPath, applies the current filter and writes outputPath. The listener posts
        // its UI updates in onProgress and onFailed to the main thread.
        val mp4Composer = Mp4Composer(videoPath, outputPath)
            .filter(MagicFilterFactory.getFilter())
            .listener(object : Mp4Composer.Listener {

                override fun onProgress(progress: Double) {
                    runOnUiThread {
                        // progress runs from 0 to 1; 0.425 shows as 42%.
                        ProgressDialogHolder.COMPANION.setMessage("Progress... " + (progress * 100).toInt() + "%")
                    }
                }

                override fun onCompleted(){
                    // Opens the share screen with the single output file, then closes this
                    // activity.
                    val shareIntent = Intent(this@VideoFilterActivity, AudioVideoShareActivity::class.java)
                    shareIntent.putExtra(AudioVideoShareActivity.itemPath1Key, outputPath)
                    shareIntent.putExtra(AudioVideoShareActivity.totalItemsKey, 1)
                    startActivity(shareIntent)
                    ProgressDialogHolder.COMPANION.dismissDialog()
                    finish()

                }

                override fun onCanceled() {
                    // Cancellation takes the same path as a failure.
                    onFailed(java.lang.Exception("Canceled"))
                }

                override fun onFailed(exception: java.lang.Exception) {
                    runOnUiThread {
                        Toast.makeText(this@VideoFilterActivity, "Error", Toast.LENGTH_SHORT).show()
                        ProgressDialogHolder.COMPANION.dismissDialog()
                    }
                }
            })
            .start()

        setComposer(mp4Composer)

    }
    //----------------------------------------------------------------
    fun OnApply(view:View){
        // Public with a View parameter, matching the signature of a click handler.
        applyFilter()
    }
    //----------------------------------------------------------------
    fun initEffects() {
        // Reordering this list reorders the tiles, their labels and the filter each index selects.
        magicFilterTypes = arrayOf(
            MagicFilterType.NONE,
            MagicFilterType.INVERT,
            MagicFilterType.SEPIA,
            MagicFilterType.BLACKANDWHITE,
            MagicFilterType.TEMPERATURE,
            MagicFilterType.OVERLAY,
            MagicFilterType.BARRELBLUR,
            MagicFilterType.POSTERIZE,
            MagicFilterType.CONTRAST,
            MagicFilterType.GAMMA,
            MagicFilterType.HUE,
            MagicFilterType.CROSSPROCESS,
            MagicFilterType.GRAYSCALE,
            MagicFilterType.CGACOLORSPACE,
            MagicFilterType.SKETCH
        )

        for (index in magicFilterTypes.indices){
            // One VideoEffect per type, labelled from that type's name resource.
            val videoEffect = VideoEffect()
            videoEffect.label = ResourceHelper.getString(MagicFilterFactory.getNameRes(magicFilterTypes[index]))
            videoEffects.add(videoEffect)
        }
        // Views are built only after videoEffects is filled, since addEffectViews reads it.
        addEffectViews()
    }
    //----------------------------------------------------------------
    fun setComposer(mp4Composer: Mp4Composer) {

    }
    //----------------------------------------------------------------
    override fun onSupportNavigateUp(): Boolean {
        // The up button behaves like back.
        onBackPressed()
        return super.onSupportNavigateUp()
    }
    //----------------------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A cancelled pick or any other result closes the activity, since there is nothing to
        // preview.
        if (requestCode == pickRequestCode && RESULT_OK == resultCode) {

            // Both the intent and its data are asserted non-null on a successful pick.
            val uri = intent!!.data
            // toString turns a null path into the text "null".
            this.videoPath = PathUtils.getPath(this,uri!!).toString()
            // Preview and effect tiles start only after a successful pick.
            bindSurfaceListener()
            initEffects()
            AdManager.obtain(this).showInterstitial()

        } else {
            finish()
        }
    }
    //----------------------------------------------------------------
    override fun onStop() {
        super.onStop()
        // Pauses only while playing, and onStart plays on from there.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            pausedOnStop = true
        }
    }

    override fun onStart() {
        super.onStart()
        // Resumes only what onStop paused, not a player that was already idle.
        if (pausedOnStop) {
            pausedOnStop = false
            mediaPlayer.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is unusable after release.
        mediaPlayer.release()
    }

    //----------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Assumes the theme supplies an action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Runs on every creation, whatever savedInstanceState holds.
        pickVideo()
        // The banner goes into adLayoutContainer.
        AdManager.obtain(this).loadBanner(this, binding.adLayoutContainer)
    }
    //----------------------------------------------------------------

}
//====================================================================
