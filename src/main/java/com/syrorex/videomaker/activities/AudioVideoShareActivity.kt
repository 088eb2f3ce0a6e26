/*
 * Shows a result screen for one or two finished media files, with each file's path, its size and,
 * for non-GIF items, its duration. It also offers playback, sharing, rating and a way back home.
 * onCreate reads the item paths from the launching intent's extras, using the companion's keys. It
 * fills the filePath fields and binds thumbnails through Glide, and the view click handlers later
 * read those fields. The AdManager is obtained in onCreate to load a native ad and show an
 * interstitial, and onDestroy releases billing and that native ad.
 */
package com.syrorex.videomaker.activities

import ads.AdManager
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.binding.AudioVideoShareActivityBinding
import app.utils.AppUtils
import com.bumptech.glide.Glide
import com.syrorex.videomaker.R
import java.io.File
import java.util.Locale

class AudioVideoShareActivity : AppCompatActivity() {

    lateinit var binding: AudioVideoShareActivityBinding
    private lateinit var adManager: AdManager

    /**
     * onCreate always assigns filePath1, but filePath2 and both durations only on the branches it
     * takes, so reading one of them before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var filePath1: String
    lateinit var filePath2: String
    lateinit var fileDuration1: String
    lateinit var fileDuration2: String

    companion object {
        /**
         * Extra keys a caller sets for the item count and the two paths; each getter returns the
         * same literal every time.
         */
        val totalItemsKey: String
            get() = "total_items"
        val itemPath1Key: String
            get() = "item_path1"
        val itemPath2Key: String
            get() = "item_path2"
    }

    /**
     * Toolbar Up runs the back behaviour first, then the default handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    fun OnHome(view: View)
    {
        val intent = Intent(this, HomeActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // ORs the clear-task and new-task flags onto CLEAR_TOP, so all three apply to the
        // HomeActivity launch.
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }

    fun OnPlayClick(view: View)
    {
        val intent = Intent(this, VideoViewActivity::class.java)
        // The second thumbnail plays filePath2, which is set only when exactly two non-GIF items
        // were passed; any other view plays filePath1.
        if(view.id == R.id.ic_image_back2)
        {
            intent.putExtra(VideoViewActivity.videoPathKey, filePath2)
        }
        else
        {
            intent.putExtra(VideoViewActivity.videoPathKey, filePath1)
        }
        startActivity(intent)

    }

    fun OnRateUs(view:View)
    {
        AppUtils.companion.rateApp(this)
    }

    fun OnShare(view:View)
    {
        // Any view other than the four share buttons falls back to getMoreKey; only filePath1 is
        // shared, even when a second item is shown.
        val packageName = when (view.id) {
            R.id.facebook_share -> AppUtils.getFacebookPackage()
            R.id.insta_share -> AppUtils.getInstagramPackage()
            R.id.whatsapp_share -> AppUtils.getWhatsappPackage()
            R.id.youtube_share -> AppUtils.getYoutubePackage()
            else -> AppUtils.getMoreKey()
        }
        AppUtils.companion.shareFile(this, filePath1, packageName)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AudioVideoShareActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        adManager = AdManager.obtain(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title="Success"

        // toString turns a missing extra into the text "null" instead of null, so the lateinit
        // field is still assigned.
        filePath1 = intent.getStringExtra(itemPath1Key).toString()
        // A path containing .gif anywhere, in default-locale lowercase, is shown as an animated
        // GIF with its size only, and no second item is read.
        if(filePath1.lowercase(Locale.getDefault()).contains(".gif")) {
            binding.pathTxt.text = File(filePath1).absolutePath
            binding.timeSizeTxt.text = AppUtils.companion.formatSize(filePath1)
            Glide.with(this)
                .asGif()
                .load(filePath1)
                .into(binding.icImageBack)
        }
        else {
            fileDuration1 = AppUtils.companion.getDuration(this, filePath1)
            // Label becomes the duration followed by the size in parentheses, with no space
            // between them.
            fileDuration1 += "(" + AppUtils.companion.formatSize(filePath1) + ")"

            Glide.with(this)
                .asBitmap()
                .load(filePath1)
                .into(binding.icImageBack)

            binding.timeSizeTxt.text = fileDuration1
            binding.pathTxt.text = File(filePath1).absolutePath

            // A missing count defaults to 1, so the second row is filled and made visible only
            // when exactly 2 is passed.
            if (intent.getIntExtra(totalItemsKey, 1) == 2) {
                filePath2 = intent.getStringExtra(itemPath2Key).toString()
                fileDuration2 = AppUtils.companion.getDuration(this, filePath2)
                fileDuration2 += "(" + AppUtils.companion.formatSize(filePath2) + ")"
                binding.timeSizeTxt2.text = fileDuration2
                binding.pathTxt2.text = File(filePath2).absolutePath
                binding.songContainer.visibility = View.VISIBLE

                // Audio files get a generic audio thumbnail
                if (filePath2.lowercase(Locale.getDefault()).contains("mp3") ||
                    filePath2.lowercase(Locale.getDefault()).contains("ogg") ||
                    filePath2.lowercase(Locale.getDefault()).contains("flac") ||
                    filePath2.lowercase(Locale.getDefault()).contains("m4a") ||
                    filePath2.lowercase(Locale.getDefault()).contains("wav") ||
                    filePath2.lowercase(Locale.getDefault()).contains("aac")
                ) {
                    Glide.with(this)
                        .asBitmap()
                        .load(R.drawable.ic_item_audio_merge)
                        .into(binding.icImageBack2)
                }
            }

            // For audio paths, the generic audio drawable replaces the bitmap loaded above; the
            // match is a substring anywhere in the lowercased path, not just the extension.
            if (filePath1.lowercase(Locale.getDefault()).contains("mp3") ||
                filePath1.lowercase(Locale.getDefault()).contains("ogg") ||
                filePath1.lowercase(Locale.getDefault()).contains("flac") ||
                filePath1.lowercase(Locale.getDefault()).contains("m4a") ||
                filePath1.lowercase(Locale.getDefault()).contains("wav") ||
                filePath1.lowercase(Locale.getDefault()).contains("aac")
            ) {
                Glide.with(this)
                    .asBitmap()
                    .load(R.drawable.ic_item_audio_merge)
                    .into(binding.icImageBack)
            }
        }

        // The native ad goes into the template view that onDestroy tears down; the interstitial is
        // requested right after.
        adManager.loadNativeAd(binding.myTemplate)
        adManager.showInterstitial()
    }

  override  fun onDestroy() {
        super.onDestroy()
      // Billing is released through AppUtils.companion before the native ad is destroyed.
      AppUtils.companion.disposeBilling()
      // The native ad is torn down, shown or not.
      binding.myTemplate.destroyNativeAd()
    }
}
