/*
 * Gathers app-wide helpers behind one shared AppUtilsFunctions instance: sharing the app or a file
 * through intents, opening store and web pages, measuring files, formatting media durations, and
 * handling a remove-ads purchase. Purchase results flow from BillingManager into BillingCallback,
 * which stores them under one default SharedPreferences key that isAdFree, readPurchasedPref and
 * shouldSkipAd read back. The billing context, listener and manager live in static fields shared
 * by every caller. initBilling must run before the callbacks can use the stored context, and
 * onPurchaseClicked calls initBilling whenever no ready manager exists.
 */
package app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.activities.SplashActivity;

import billing.BillingListener;
import billing.BillingManager;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AppUtils {
	private static Context appContext;
	private static BillingManager billingProcessor;
	private static BillingListener purchaseListener;
	private static boolean purchased;
	private static View promoView;

	/**
	 * Package names that shareFile can target; moreKey instead selects an unrestricted share.
	 */
	private static final String instagramPackage = "com.instagram.android";
	private static final String facebookPackage = "com.facebook.katana";
	private static final String whatsappPackage = "com.whatsapp";
	private static final String youtubePackage = "com.google.android.youtube";
	private static final String moreKey = "more";

	/**
	 * Single shared instance through which callers and BillingCallback reach the helpers and the
	 * static fields above.
	 */
	public static final AppUtilsFunctions companion = new AppUtilsFunctions();

	public AppUtils() {
	}

	public static final BillingManager getBillingProcessor() {
		return billingProcessor;
	}

	public static final Context getAppContext() {
		return appContext;
	}

	public static final String getFacebookPackage() {
		return facebookPackage;
	}

	public static final String getInstagramPackage() {
		return instagramPackage;
	}

	public static final String getMoreKey() {
		return moreKey;
	}

	public static final BillingListener getPurchaseListener() {
		return purchaseListener;
	}

	public static final View getPromoView() {
		return promoView;
	}

	public static final String getWhatsappPackage() {
		return whatsappPackage;
	}

	public static final String getYoutubePackage() {
		return youtubePackage;
	}

	/** Ads are off once the remove-ads purchase is stored. */
	public static final boolean isAdFree(Context context) {
		// Reads the stored preference on every call rather than the static purchased field.
		return companion.readPurchasedPref(context);
	}

	public static final boolean isPurchased() {
		return purchased;
	}

	public static final void setBillingProcessor(BillingManager processor) {
		billingProcessor = processor;
	}

	public static final void setAppContext(Context context) {
		appContext = context;
	}

	public static final void setPurchaseListener(BillingListener listener) {
		purchaseListener = listener;
	}

	public static final class AppUtilsFunctions {
		private AppUtilsFunctions() {
		}

		private final void showPurchaseDialog(Context context) {
			// The dialog's only button runs restartApp with the same context.
			AlertDialog.Builder builder = (new AlertDialog.Builder(context)).setTitle((CharSequence)"Purchase").setMessage((CharSequence)"Successfully Purchased!!!");
			builder.setPositiveButton((CharSequence)"Restart", (dialog, which) -> restartApp(context, dialog, which));
			builder.create().show();
		}

		/**
		 * Cancels the dialog, starts SplashActivity with the numeric flags shown, and finishes the
		 * current activity. The cast requires context to be an Activity.
		 */
		private static final void restartApp(Context context, DialogInterface dialog, int which) {
			Intrinsics.checkNotNullParameter(context, "$context");
			dialog.cancel();
			Intent intent = new Intent(context, (Class) SplashActivity.class);
			intent.setFlags(67108864);
			context.startActivity(intent);
			((Activity) context).finish();
		}

		/**
		 * Static entry used by BillingCallback.onPurchased to reach the private showPurchaseDialog
		 * for a given instance.
		 */
		public static final void showPurchaseDialogFor(AppUtilsFunctions app, Context context) {
			app.showPurchaseDialog(context);
		}

		public final void shareApp(Context context) {
			try {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
				// trimIndent drops the blank first and last lines and the common indentation. Any
				// failure, such as a missing chooser target, is printed and ignored.
				sendIntent.putExtra(Intent.EXTRA_TEXT, StringsKt.trimIndent("\n" + "                    \n" + "Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + "                    \n                    "));
				context.startActivity(Intent.createChooser(sendIntent, "choose one"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public final void shareFile(Context context, String filePath, String appPackage) {
			Intent intent;
			// With the more key the send intent is open to any app; any other value is treated as
			// a package name and restricts the intent to that app.
			if (appPackage.equals(getMoreKey())) {
				intent = new Intent(Intent.ACTION_SEND);
			} else {
				intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.setPackage(appPackage);
			}

			// setFlags replaces all flags and lets the receiving app read the content URI added
			// below.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...");
			intent.putExtra(Intent.EXTRA_TEXT, "Share a File");
			intent.setType("*/*");

			// The authority is the package name plus ".provider" and must match a FileProvider
			// declared for the app. getUriForFile throws IllegalArgumentException for files
			// outside that provider's configured paths.
			Uri fileURI = FileProvider.getUriForFile(context,
					context.getPackageName() + ".provider", new File(filePath));

			intent.putExtra(Intent.EXTRA_STREAM, fileURI);

			try {
				context.startActivity(Intent.createChooser(intent, "Share"));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, "App does not Exist!!!", Toast.LENGTH_SHORT).show();
			}
		}

		public final BillingManager getBillingProcessor() {
			return AppUtils.getBillingProcessor();
		}

		public final Context getAppContext() {
			return AppUtils.getAppContext();
		}

		public final String getFacebookPackage() {
			return AppUtils.getFacebookPackage();
		}

		public final long getSize(String path) {
			long size;
			// Recurses into directories and sums their contents. For example, a folder holding
			// 300-byte and 700-byte files gives 1000. A plain file gives its length, which is 0
			// for a missing path.
			if ((new File(path)).isDirectory()) {
				size = 0L;
				File[] children = (new File(path)).listFiles();

				for (File child : children) {
					size += this.getSize(child.getAbsolutePath());
				}
			} else {
				size = (new File(path)).length();
			}

			return size;
		}

		public final String formatSize(String path) {
			// Bytes are divided by 1000, then by 1024 for megabytes, and the double is printed
			// unrounded. For example, 2,048,000 bytes gives 2048.0, so the result is "2.0 MB",
			// while 500,000 bytes gives "500.0 KB".
			double size = getSize(path) / 1000.0;
			return size >= 1024.0 ? (size / 1024) + " MB" : size + " KB";
		}

		public final String getInstagramPackage() {
			return AppUtils.getInstagramPackage();
		}

		/**
		 * Returns false until writePurchasedPref has stored a value.
		 */
		public final boolean readPurchasedPref(Context context) {
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_is_purchased", false);
		}

		/**
		 * A null context yields false instead of failing.
		 */
		public final boolean shouldSkipAd(Context context) {
			return context != null && readPurchasedPref(context);
		}

		public final String getMoreKey() {
			return AppUtils.getMoreKey();
		}

		public final BillingListener getPurchaseListener() {
			return AppUtils.getPurchaseListener();
		}

		public final String getDuration(Context context, String path) {
			String duration = "";

			try {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				// Accepts anything Uri.parse can read, so a plain file path or a content URI both
				// work.
				retriever.setDataSource(context, Uri.parse(path));
				String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				retriever.release();
				// Missing duration metadata throws here; the catch below then returns the empty
				// string.
				Intrinsics.checkNotNull(durationMs);
				int millis = Integer.parseInt(durationMs);
				if (millis == 0) {
					duration = ":";
				}

				// Splits milliseconds into clock parts. For example, 3,725,000 ms gives 1 h, 2 min
				// and 5 s, formatted as "1:02:05". 65,000 ms has no hour part and gives "01:05".
				// Minutes and seconds are always padded to two digits.
				int hours = millis / 3600000;
				int minutes = millis % 3600000 / 60000;
				int seconds = millis % 3600000 % 60000 / 1000;
				String prefix = duration;
				if (hours > 0) {
					prefix = hours + ":";
				}

				String minutesText;
				if (minutes < 10) {
					minutesText = "0" + minutes;
				} else {
					minutesText = "" + minutes;
				}

				minutesText = prefix + minutesText + ":";
				String secondsText;
				if (seconds < 10) {
					secondsText = "0" + seconds;
				} else {
					secondsText = "" + seconds;
				}

				duration = minutesText + secondsText;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return duration;
		}

		public final View getPromoView() {
			return AppUtils.getPromoView();
		}

		public final String getWhatsappPackage() {
			return AppUtils.getWhatsappPackage();
		}

		public final String getYoutubePackage() {
			return AppUtils.getYoutubePackage();
		}

		public final void initBilling(Context cxt) {
			Intrinsics.checkNotNullParameter(cxt, "cxt");
			// The context must be stored first, because the resource reads and the BillingManager
			// below take it back from the static field.
			AppUtils.setAppContext(cxt);
			// Each call installs a new BillingCallback and a new BillingManager, replacing the
			// previous ones.
			AppUtils.setPurchaseListener(new BillingCallback());
			Context appContext = AppUtils.companion.getAppContext();
			Context licenceContext = AppUtils.companion.getAppContext();
			Intrinsics.checkNotNull(licenceContext);
			String licenceKey = licenceContext.getString(R.string.LICENCE_KEY);
			Context productContext = AppUtils.companion.getAppContext();
			Intrinsics.checkNotNull(productContext);
			String productId = productContext.getString(R.string.product_id);
			BillingListener listener = AppUtils.companion.getPurchaseListener();
			AppUtils.setBillingProcessor(new BillingManager(appContext, licenceKey,
					productId, listener));
		}

		public final boolean isPurchasedFlag() {
			return AppUtils.isPurchased();
		}

		/**
		 * Any failure to open the page is printed and ignored.
		 */
		public final void openDeveloperPage(Context context) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Releases the current manager if one exists; the field keeps its reference.
		 */
		public final void disposeBilling() {
			if (AppUtils.companion.getBillingProcessor() != null) {
				BillingManager processor = AppUtils.companion.getBillingProcessor();
				Intrinsics.checkNotNull(processor);
				processor.release();
			}

		}

		public final void onPurchaseClicked(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			// Purchases only with an initialized manager. Otherwise this click only sets billing
			// up, and the user must click again to buy.
			if (AppUtils.companion.getBillingProcessor() != null) {
				BillingManager processor = AppUtils.companion.getBillingProcessor();
				Intrinsics.checkNotNull(processor);
				if (processor.isInitialized()) {
					BillingManager readyProcessor = AppUtils.companion.getBillingProcessor();
					Intrinsics.checkNotNull(readyProcessor);
					readyProcessor.purchase();
					return;
				}
			}

			AppUtils.companion.initBilling(context);
		}

		public final void openPrivacyPolicy(Context context) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://www.studio.example/privacy-policy.html"));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public final void rateApp(Context context) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public final void setBillingProcessor(BillingManager processorBilling) {
			AppUtils.setBillingProcessor(processorBilling);
		}

		public final void setAppContext(Context context) {
			AppUtils.setAppContext(context);
		}

		public final void writePurchasedPref(Context context, boolean bool) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putBoolean("pref_is_purchased", bool);
			// apply updates the in-memory preferences at once and writes to disk in the
			// background, so an immediate readPurchasedPref already sees the value.
			editor.apply();
		}

		public final void setPurchaseListener(BillingListener listener) {
			AppUtils.setPurchaseListener(listener);
		}

		/**
		 * Listener given to BillingManager; it uses only the static context and fields, not an
		 * outer instance.
		 */
		public static final class BillingCallback implements BillingListener {
			BillingCallback() {
			}

			@Override
			public void onPurchased() {
				AppUtilsFunctions companion = AppUtils.companion;
				Context context = companion.getAppContext();
				Intrinsics.checkNotNull(context);
				// Stores the purchase before showing the dialog. The dialog's restart casts the
				// stored context to Activity, so initBilling must have received one.
				companion.writePurchasedPref(context, true);
				Context dialogContext = companion.getAppContext();
				Intrinsics.checkNotNull(dialogContext);
				AppUtilsFunctions.showPurchaseDialogFor(companion, dialogContext);
			}

			@Override
			public void onNotPurchased() {
				// Stores false so the ad checks re-enable ads.
				AppUtils.companion.writePurchasedPref(AppUtils.companion.getAppContext(), false);
			}

			@Override
			public void onConnectionFailed(int errorCode, String message) {
				// Only logs; the error code and message are not used.
				Log.d("AppUtils", "onBillingProcessorConnectionFailed: ");
			}

			@Override
			public void onPurchasesRestored() {
			}

			@Override
			public void onBillingReady() {
				// Hides the promo view only when the purchased flag is set and a promo view
				// exists.
				if (AppUtils.companion.isPurchasedFlag()) {
					if (AppUtils.companion.getPromoView() != null) {
						View promo = AppUtils.companion.getPromoView();
						Intrinsics.checkNotNull(promo);
						promo.setVisibility(View.GONE);
					}

				}
			}
		}
	}
}
