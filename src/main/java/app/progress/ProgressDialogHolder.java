package app.progress;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrorex.videomaker.R;
import com.syrorex.videomaker.adutils.TemplateView;

import ads.AdManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

/**
 * All state sits in static fields, so only one progress dialog is tracked at a time; each show()
 * replaces the earlier references, and closing the dialog clears them.
 */
public final class ProgressDialogHolder {
    public static final Companion COMPANION = new Companion();

    static {
        Pattern.compile("time=([\\d\\w:]+)");
    }

    public static AlertDialog dialog;

    public static View dialogView;

    public static TemplateView templateView;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Releases the ad template when the dialog closes, and lets go of the closed dialog so the
         * screen that showed it can be freed.
         */
        private static final void onDialogDismissed(DialogInterface dialogInterface) {
            ProgressDialogHolder.COMPANION.getTemplateView().destroyNativeAd();
            if (ProgressDialogHolder.dialog == dialogInterface) {
                ProgressDialogHolder.dialog = null;
                ProgressDialogHolder.dialogView = null;
                ProgressDialogHolder.templateView = null;
            }
        }

        /**
         * If called before show() has set the field or after the dialog closed, this never returns
         * a value and always ends in a throw.
         */
        public final AlertDialog getDialog() {
            AlertDialog alertDialog = ProgressDialogHolder.dialog;
            if (alertDialog != null) {
                return alertDialog;
            }
            Intrinsics.throwUninitializedPropertyAccessException("builder");
            throw null;
        }

        public final View getView() {
            View view = ProgressDialogHolder.dialogView;
            if (view != null) {
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }

        public final void setDialog(AlertDialog alertDialog) {
            ProgressDialogHolder.dialog = alertDialog;
        }

        public final void setView(View view) {
            ProgressDialogHolder.dialogView = view;
        }

        public final void show(Context context, String title, String message) {
            setView(LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false));
            // Not cancelable, so back presses and outside touches leave it open; it closes only on
            // an explicit dismiss such as dismissDialog().
            setDialog(new AlertDialog.Builder(context).setView(getView()).setCancelable(false).create());
            ((TextView) getView().findViewById(R.id.title)).setText(title);
            ((TextView) getView().findViewById(R.id.txt_message_progress)).setText(message);
            // The template must be stored before the ad load and the dismiss listener, since both
            // read it.
            setTemplateView(getView().findViewById(R.id.my_template));
            AdManager.Companion.obtain(context).loadNativeAd(getTemplateView());
            getDialog().setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
            getDialog().show();
        }

        public final TemplateView getTemplateView() {
            TemplateView templateView = ProgressDialogHolder.templateView;
            if (templateView != null) {
                return templateView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("templateView");
            throw null;
        }

        public final void setMessage(String message) {
            // Progress that arrives after the dialog closed has nothing left to show on.
            if (ProgressDialogHolder.dialogView != null) {
                ((TextView) getView().findViewById(R.id.txt_message_progress)).setText(message);
            }
        }

        public final void setTemplateView(TemplateView templateView) {
            ProgressDialogHolder.templateView = templateView;
        }

        public final void dismissDialog() {
            getDialog().dismiss();
        }

        // Percentage of time out of total; values that format to 99 or more are reported as 100.
        public final int calculatePercent(int time, float total) {
            // Float division, truncated: 50 of 200 gives 25; 199 of 200 gives 99.5, cut to 99 and
            // reported as 100. With a total of 0, a positive time gives 100 and 0 gives 0.
            int percent = (int) (time / total * 100.0f);
            // Zero-padding does not change the parsed number, so the check amounts to percent >=
            // 99.
            String format = String.format("%02d", percent);
            return Integer.parseInt(format) >= 99 ? 100 : percent;
        }
    }
}
