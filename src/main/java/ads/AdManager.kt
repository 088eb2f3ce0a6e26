package ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.utils.AppUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.syrorex.videomaker.R
import com.syrorex.videomaker.adutils.TemplateView
import com.syrorex.videomaker.adutils.NativeTemplateStyle

class AdManager(private val context: Context) : InterstitialAdLoadCallback() {
    // Loads the next interstitial once the current one has been closed
    private val interstitialListener: FullScreenContentCallback =
        object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                onInterstitialDismissed(this@AdManager)
            }
        }

    private fun onInterstitialDismissed(adManager: AdManager) = adManager.loadInterstitial()

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Log.d("AdManager", "onAdFailedToLoad: ")
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        Companion.interstitialAd = interstitialAd
        interstitialAd.fullScreenContentCallback = interstitialListener
    }

    private fun getAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getInlineAdaptiveBannerAdSize(activity, adWidth)
    }

    private fun loadInterstitial() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            context, context.getString(R.string.interstitial_id), adRequest,
            this
        )
    }

    fun initialize() {
        if (AppUtils.isAdFree(context))
            return
        MobileAds.initialize(
            context
        ) { initializationStatus: InitializationStatus ->
            onSdkInitialized(
                initializationStatus
            )
        }
        loadInterstitial()
    }

    fun loadBanner(context: Context, layout: FrameLayout) {
        if (AppUtils.isAdFree(context))
            return
        val adView = AdView(context)
        adView.adUnitId = context.getString(R.string.banner_id)
        val adSize = getAdSize(context as Activity)
        adView.setAdSize(adSize)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = BannerListener(layout, adView)
    }

    fun loadNativeAd(templateView: TemplateView) {
        templateView.visibility = View.INVISIBLE
        if (AppUtils.isAdFree(context))
            return
        val builder = AdLoader.Builder(context, context.getString(R.string.native_id))
        builder.forNativeAd { nativeAd ->
            populateNativeAd(this, templateView, nativeAd)
        }
        val adLoader = builder.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun loadNativeSmallAd(context: Context, frameLayout: FrameLayout?) {
        if (AppUtils.isAdFree(context)) return
        val builder = AdLoader.Builder(context, context.getString(R.string.native_id))
        builder.forNativeAd { nativeAd: NativeAd ->
            inflateNativeAd(
                context,
                this,
                frameLayout,
                nativeAd
            )
        }
        val adLoader = builder.withAdListener(NativeFailListener())
            .build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    fun populateAdView(
        nativeAd: NativeAd, adView: NativeAdView
    ) {
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_icon)
        (adView.headlineView as TextView).text = nativeAd.headline
        (adView.bodyView as TextView).text = nativeAd.body
        (adView.callToActionView as Button).text = nativeAd.callToAction
        val icon = nativeAd.icon
        if (icon == null) adView.iconView!!.visibility = View.INVISIBLE else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
    }

    fun showInterstitial() {
        if (AppUtils.isAdFree(context))
            return
        if (interstitialAd != null) {
            interstitialAd!!.show(context as Activity)
        }
    }

    private class BannerListener(private val layout: FrameLayout,
        private val adView: AdView) : AdListener() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            layout.removeAllViews()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            layout.removeAllViews()
            layout.addView(adView)
        }
    }

    private class NativeFailListener : AdListener()

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: AdManager? = null
        private var interstitialAd: InterstitialAd? = null
        fun obtain(context: Context): AdManager {
            if (getInstance() == null) setInstance(AdManager(context))
            return getInstance()!!
        }

        fun getInstance(): AdManager? {
            return instance
        }

        fun setInstance(instance: AdManager?) {
            Companion.instance = instance
        }

        private fun onSdkInitialized(initializationStatus: InitializationStatus) {}
        private fun inflateNativeAd(context: Context, adManager: AdManager, frameLayout: FrameLayout?, nativeAd: NativeAd) {
            val adView = LayoutInflater.from(context)
                .inflate(R.layout.native_small_ad_layout, null, false) as NativeAdView
            adManager.populateAdView(nativeAd, adView)
            frameLayout?.addView(adView)
        }

        private fun populateNativeAd(
                adManager: AdManager,
                templateView: TemplateView,
                nativeAd: NativeAd
        ) {
            val colorDrawable = ColorDrawable(adManager.context.resources.getColor(R.color.white))
            val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build()
            templateView.styles = styles
            templateView.setNativeAd(nativeAd)
            templateView.visibility = View.VISIBLE
        }
    }
}
