/*
 * Home screen that builds a side drawer, an auto-scrolling preview pager and ad and billing views,
 * then sends the user to other screens when they tap. Starting a slideshow is the longest path:
 * startSlideShow clears shared app state and preferences, deletes the last video and the working
 * folders, and scales the background bitmap. Only then does it check storage permission before
 * loading images and opening the picker. When a permission request finishes,
 * onRequestPermissionsResult uses request code 1 or 2 to run startSlideShow or openMyVideos again.
 * The permissionDialogShowing flag stops both paths while the settings dialog is up, and leaving
 * the app takes two back presses within two seconds.
 */
package com.syrorex.videomaker.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import common.AppState
import aa.SharedPrefs
import background.BackgroundHolder
import ca.ScreenSize
import ads.AdManager
import base.BaseActivity
import app.binding.HomeBinding
import app.utils.AppUtils
import com.syrorex.videomaker.MyApplication
import com.syrorex.videomaker.R
import com.syrorex.videomaker.activities.output.OutputFolderActivity
import com.syrorex.videomaker.slideshow.activities.MyVideoActivity
import com.syrorex.videomaker.slideshow.activities.PhotoPickupImageActivity
import com.syrorex.videomaker.slideshow.viewpager.AutoScrollViewPager
import com.syrorex.videomaker.slideshow.viewpager.CirclePageIndicator
import com.infideap.drawerbehavior.Advance3DDrawerLayout
import ea.PreviewPagerAdapter
import storage.AppStorage
import androidx.core.app.ActivityCompat
import java.io.File

@SuppressLint("SetTextI18n")
class HomeActivity : BaseActivity() {

    // Drawer
    private var drawerLayout: Advance3DDrawerLayout? = null

    // Back-press state
    var backPressedOnce: Boolean = false

    // Flags that block opening the image picker and the video list
    private var pickupBlocked = false
    private var slideshowBlocked = false

    /**
     * True from the moment the settings dialog is shown until either of its buttons is tapped;
     * openMyVideos and startSlideShow do nothing while it is set.
     */
    var permissionDialogShowing = false

    // View binding
    lateinit var binding: HomeBinding

    // Preview slide show
    private var pager: AutoScrollViewPager? = null
    private var previewImageIds: ArrayList<Int>? = null
    private var pagerAdapter: PreviewPagerAdapter? = null
    var indicator: CirclePageIndicator? = null
        private set
    /**
     * Must equal the number of ids added in loadPreviewImages (three), because onPageScrolled
     * treats position pageCount - 1 as the last page.
     */
    private val pageCount: Int = 3

    // ─────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // ── Drawer Setup ──────────────────────────────────────────
        drawerLayout = binding.drawerLayout
        // The view scale, radius, elevation and rotation values below only apply to the start-side
        // drawer, which this call switches to the custom behaviour.
        drawerLayout!!.useCustomBehavior(Gravity.START)
        drawerLayout!!.setViewScale(Gravity.START, 0.96f)
        drawerLayout!!.setRadius(Gravity.START, 25f)
        drawerLayout!!.setViewElevation(Gravity.START, 8f)
        drawerLayout!!.setViewRotation(Gravity.START, 15f)

        binding.navView.setNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_like -> AppUtils.companion.rateApp(this@HomeActivity)
                R.id.nav_share -> AppUtils.companion.shareApp(this@HomeActivity)
                R.id.nav_more_apps -> AppUtils.companion.openDeveloperPage(this@HomeActivity)
                R.id.nav_privacy_policy -> AppUtils.companion.openPrivacyPolicy(this@HomeActivity)
            }
            // Returning true for every item means the tap counts as handled even when the id
            // matches none of the four cases.
            true
        }

        // ── IAP Setup ─────────────────────────────────────────────
        AppUtils.companion.initBilling(this)
        // If a purchase is already recorded in preferences, the remove-ads card is hidden;
        // otherwise it stays visible.
        if (AppUtils.companion.readPurchasedPref(this)) {
            binding.removeAdsCard.visibility = View.GONE
        }

        // ── Ads ───────────────────────────────────────────────────
        AdManager.obtain(this).loadNativeSmallAd(this, binding.nativeAdLayout)

        // ── Preview Slide Show ────────────────────────────────────
        pager = findViewById<AutoScrollViewPager>(R.id.pager)
        // The id list has to be filled before the adapter is built, since the adapter receives
        // previewImageIds as it stands.
        loadPreviewImages()
        pagerAdapter = PreviewPagerAdapter(this, previewImageIds)
        pager!!.adapter = pagerAdapter
        pager!!.interval = 2000L
        pager!!.startAutoScroll()

        indicator = findViewById<CirclePageIndicator>(R.id.indicator)
        indicator!!.setViewPager(pager)

        pager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                indicator!!.setCurrentItem(position)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // This makes the pager bounce back and forth instead of wrapping. With three
                // pages, reaching position 2 sets LEFT and reaching position 0 sets RIGHT, so the
                // order runs 0, 1, 2, 1, 0, 1 and so on.
                if (position == pageCount - 1) {
                    pager!!.setDirection(AutoScrollViewPager.LEFT)
                } else if (position == 0) {
                    pager!!.setDirection(AutoScrollViewPager.RIGHT)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // ── Interstitial Ad ───────────────────────────────────────
        AdManager.obtain(this).showInterstitial()
    }

    // ─────────────────────────────────────────────────────────────
    // CLICK HANDLERS
    // ─────────────────────────────────────────────────────────────

    fun OnMergeVideo(view: View) {
        startActivity(Intent(this, MergeVideoActivity::class.java))
    }

    fun OnVideoSlideShow(view: View) {
        startSlideShow()
    }

    fun OnDrawerClick(view: View) {
        val drawer = drawerLayout!!
        if (!drawer.isDrawerOpen(Gravity.START)) drawer.openDrawer(Gravity.START)
    }

    fun OnPurchase(view: View) {
        AppUtils.companion.onPurchaseClicked(this)
    }

    fun OnRateUs(view: View) {
        AppUtils.companion.rateApp(this)
    }


    fun onAudioCreation(view: View) {
        // The output type goes to OutputFolderActivity as an extra under its EXTRA_OUTPUT_TYPE
        // key, so one screen serves both audio and video.
        openOutputFolder(OutputFolderActivity.Companion.getTYPE_AUDIO())
    }

    fun onVideoCreation(view: View) {
        openOutputFolder(OutputFolderActivity.Companion.getTYPE_VIDEO())
    }

    fun onAddMusicToVideo(view: View) {
        startActivity(Intent(this@HomeActivity, ChangeMusicActivity::class.java))
    }

    fun onMoreTools(view: View) {
        startActivity(Intent(this@HomeActivity, DrawerActivity::class.java))
    }

    private fun openMyVideos() {
        try {
            if (permissionDialogShowing) return

            // Request code 2 makes onRequestPermissionsResult call this method again once the user
            // grants access.
            if (!ensureStoragePermission(2)) return
            if (slideshowBlocked) return

            startActivity(Intent(this@HomeActivity, MyVideoActivity::class.java))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun openOutputFolder(outputType: String) {
        val intent = Intent(this, OutputFolderActivity::class.java)
        intent.putExtra(OutputFolderActivity.Companion.getEXTRA_OUTPUT_TYPE(), outputType)
        startActivity(intent)
    }

    // ─────────────────────────────────────────────────────────────
    // SLIDE SHOW
    // ─────────────────────────────────────────────────────────────

    private fun loadPreviewImages() {
        previewImageIds = ArrayList<Int>()
        previewImageIds!!.add(R.drawable.show_preview_1)
        previewImageIds!!.add(R.drawable.show_preview_2)
        previewImageIds!!.add(R.drawable.show_preview_3)
    }

    private fun startSlideShow() {
        // Everything from here to the permission check runs each time this method is entered,
        // including the re-entry from onRequestPermissionsResult after a grant.
        MyApplication.getInstance().reset()

        // Get screen dimensions
        val display = window.windowManager.defaultDisplay
        // The display size is stored both in ScreenSize and in preferences under screen_height and
        // screen_width, for other code to read.
        ScreenSize.height = display.height
        ScreenSize.width = display.width

        // Reset preferences
        SharedPrefs.putString(this, "showface", "false")
        SharedPrefs.remove(this, "background_image")
        SharedPrefs.putInt(this, "screen_height", ScreenSize.height)
        SharedPrefs.putInt(this, "screen_width", ScreenSize.width)

        // Delete any previously created video
        val videoFlag = SharedPrefs.getString(this, SharedPrefs.video_created_or_not)
        // The old video file is deleted only when the stored flag is exactly the string "true"; an
        // empty or different value leaves the file alone.
        if (videoFlag.isNotEmpty() && SharedPrefs.getString(this, SharedPrefs.video_created_or_not) == "true") {
            val oldVideo = File(SharedPrefs.getString(this, SharedPrefs.videoPath))
            oldVideo.delete()
        }

        // Load background bitmap
        loadBackgroundBitmap()
        deleteTempFiles()

        // Navigate to image picker
        try {
            if (permissionDialogShowing) return

            // Request code 1 sends a later grant back into startSlideShow.
            if (!ensureStoragePermission(1)) return
            if (pickupBlocked) return

            MyApplication.getInstance().loadImages()
            // loadImages must run first, because it is expected to update
            // AppState.imagesAvailable; a count of zero shows a toast instead of opening the
            // picker.
            if (AppState.imagesAvailable != 0) {
                startActivity(Intent(this, PhotoPickupImageActivity::class.java))
            } else {
                Toast.makeText(this, "Images not available.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // ─────────────────────────────────────────────────────────────
    // HELPERS
    // ─────────────────────────────────────────────────────────────

    private fun loadBackgroundBitmap() {
        // bg1 is resized to the application frame size with filtering off, and the result goes
        // into BackgroundHolder for later use.
        val originalBitmap = (resources.getDrawable(R.drawable.bg1) as BitmapDrawable).bitmap
        BackgroundHolder.bitmap = Bitmap.createScaledBitmap(
            originalBitmap,
            MyApplication.frameWidth,
            MyApplication.frameHeight,
            false
        )
    }

    private fun deleteTempFiles() {
        try {
            // Ensure directories exist
            AppStorage.imageDir.mkdirs()
            AppStorage.videoDir.mkdirs()
            AppStorage.audioDir.mkdirs()
            AppStorage.cacheDir.mkdirs()

            // File.listFiles returns null if the path is not a directory or cannot be read, which
            // is why each array is used through a safe call.
            val images = AppStorage.imageDir.listFiles()
            val videos = AppStorage.videoDir.listFiles()
            val audios = AppStorage.audioDir.listFiles()
            val cacheFiles = AppStorage.cacheDir.listFiles()

            System.gc()

            // Only the files directly inside each folder are passed to AppStorage.deleteFile; the
            // folders themselves remain.
            videos?.takeIf { it.isNotEmpty() }
                ?.forEach { AppStorage.deleteFile(it.absoluteFile) }
            images?.takeIf { it.isNotEmpty() }
                ?.forEach { AppStorage.deleteFile(it.absoluteFile) }
            audios?.takeIf { it.isNotEmpty() }
                ?.forEach { AppStorage.deleteFile(it.absoluteFile) }
            cacheFiles?.takeIf { it.isNotEmpty() }
                ?.forEach { AppStorage.deleteFile(it.absoluteFile) }

        } catch (e: Exception) {
            // Any exception from creating, listing or deleting is logged and ignored, so
            // startSlideShow carries on to the permission step.
            e.printStackTrace()
        }
    }

    // ─────────────────────────────────────────────────────────────
    // BACK PRESS (double-tap to exit)
    // ─────────────────────────────────────────────────────────────

    override fun onBackPressed() {
        val drawer = drawerLayout!!
        // Closing the drawer does not end this method, so that same press also counts as the first
        // of the two needed to exit.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START)
        }
        if (backPressedOnce) {
            super.onBackPressed()
            return
        }
        // Example: a press at 0 s sets the flag and a second press at 1.5 s exits. If the second
        // press comes at 2.5 s, the delayed reset has already cleared the flag, so it starts a new
        // two-step sequence.
        backPressedOnce = true
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed({ backPressedOnce = false }, 2000L)
    }

    // ─────────────────────────────────────────────────────────────
    // PERMISSIONS: STORAGE
    // ─────────────────────────────────────────────────────────────

    private fun ensureStoragePermission(requestCode: Int): Boolean {
        // Having either write or read storage permission counts as access; both are requested only
        // when neither is granted.
        val hasStorage =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        if (!hasStorage) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), requestCode
            )
            // A false return means the caller stops here; the request result later calls the
            // caller again through its request code.
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Android gives empty arrays when the request was interrupted, and that case is ignored.
        if (permissions.isEmpty()) return

        val anyDenied = grantResults.any { it != PackageManager.PERMISSION_GRANTED }

        if (anyDenied) {
            var hasNeverAskAgain = false

            for (permission in permissions) {
                // When Android says a rationale can be shown, the user denied without choosing
                // never ask again, so both permissions are requested again at once under code 1.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission)
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 1
                    )
                } else {
                    // When no rationale can be shown and the permission is still not granted, the
                    // code treats it as permanently denied, and only the settings dialog can help.
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        Log.e("allowed", permission)
                    } else {
                        Log.e("set to never ask again", permission)
                        hasNeverAskAgain = true
                    }
                }
            }

            // The flag check stops a second dialog from being stacked when several results arrive
            // close together.
            if (hasNeverAskAgain && !permissionDialogShowing) {
                AlertDialog.Builder(this)
                    .setTitle("Permissions Required")
                    .setMessage("Please allow permission for storage.")
                    .setPositiveButton("Ok") { dialog, _ ->
                        dialog.dismiss()
                        permissionDialogShowing = false
                        // This opens the app's own system settings page, where the user can grant
                        // storage by hand.
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                        startActivity(intent)
                    }
                    .setNegativeButton("Cancel") { _, _ ->
                        permissionDialogShowing = false
                    }
                    .setCancelable(false)
                    .create()
                    .show()
                // The flag is set after show, and setCancelable(false) means it can only be
                // cleared by the Ok or Cancel button.
                permissionDialogShowing = true
            }
        } else {
            // If everything was granted, the request code decides which action is retried; other
            // codes do nothing.
            when (requestCode) {
                1 -> startSlideShow()
                2 -> openMyVideos()
            }
        }
    }
}
