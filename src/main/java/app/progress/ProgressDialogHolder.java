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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * All state sits in static fields, so only one progress dialog is tracked at a time; each show()
 * replaces the earlier references, and closing the dialog clears them.
 */
public final class ProgressDialogHolder {
    public static final Companion COMPANION = new Companion(null);

    static {
        Pattern.compile("time=([\\d\\w:]+)");
    }

    public static AlertDialog dialog;

    public static View dialogView;

    public static TemplateView templateView;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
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
            Intrinsics.checkNotNullParameter(alertDialog, "<set-?>");
            ProgressDialogHolder.dialog = alertDialog;
        }

        public final void setView(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            ProgressDialogHolder.dialogView = view;
        }

        public final void show(Context context, String title, String msg) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(title, "title");
            Intrinsics.checkNotNullParameter(msg, "msg");
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.layout.dialog_progress, null, false)");
            setView(inflate);
            // Not cancelable, so back presses and outside touches leave it open; it closes only on
            // an explicit dismiss such as dismissDialog().
            AlertDialog create = new AlertDialog.Builder(context).setView(getView()).setCancelable(false).create();
            Intrinsics.checkNotNullExpressionValue(create, "Builder(context)\n                .setView(view)\n                .setCancelable(false)\n                .create()");
            setDialog(create);
            ((TextView) getView().findViewById(R.id.title)).setText(title);
            ((TextView) getView().findViewById(R.id.txt_message_progress)).setText(msg);
            View findViewById = getView().findViewById(R.id.my_template);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.my_template)");
            // The template must be stored before the ad load and the dismiss listener, since both
            // read it.
            setTemplateView((TemplateView) findViewById);
            AdManager.Companion.obtain(context).loadNativeAd(getTemplateView());
            getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    onDialogDismissed(dialogInterface);
                }
            });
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

        public final void setMessage(String str) {
            Intrinsics.checkNotNullParameter(str, "s");
            // Progress that arrives after the dialog closed has nothing left to show on.
            if (ProgressDialogHolder.dialogView != null) {
                ((TextView) getView().findViewById(R.id.txt_message_progress)).setText(str);
            }
        }

        public final void setTemplateView(TemplateView templateView) {
            Intrinsics.checkNotNullParameter(templateView, "<set-?>");
            ProgressDialogHolder.templateView = templateView;
        }

        public final void dismissDialog() {
            getDialog().dismiss();
        }

        // Percentage of i out of f; values that format to 99 or more are reported as 100.
        public final int calculatePercent(int i, float f) {
            // Float division, truncated: i=50, f=200 gives 25; i=199, f=200 gives 99.5, cut to 99
            // and reported as 100. With f=0, positive i gives 100 and i=0 gives 0.
            int percent = (int) (i / f * 100.0f);
            StringCompanionObject companion = StringCompanionObject.INSTANCE;
            // Zero-padding does not change the parsed number, so the check amounts to percent >=
            // 99.
            String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(percent)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            return Integer.parseInt(format) >= 99 ? 100 : percent;
        }
    }
}
