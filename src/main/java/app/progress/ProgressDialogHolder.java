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

import hc.f_2;
import hc.h_2;
import hc.n_2;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * All state sits in static fields, so only one progress dialog is tracked at a time; each show()
 * replaces the earlier references.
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

        public Companion(f_2 marker) {
            this();
        }

        /**
         * Releases the ad template only if it is still shown when the dialog closes.
         */
        private static final void onDialogDismissed(DialogInterface dialogInterface) {
            if (ProgressDialogHolder.COMPANION.getTemplateView().isShown()) {
                ProgressDialogHolder.COMPANION.getTemplateView().release();
            }
        }

        /**
         * If called before show() has set the field, this never returns a value and always ends in
         * a throw.
         */
        public final AlertDialog getDialog() {
            AlertDialog alertDialog = ProgressDialogHolder.dialog;
            if (alertDialog != null) {
                return alertDialog;
            }
            h_2.q("builder");
            throw null;
        }

        public final View getView() {
            View view = ProgressDialogHolder.dialogView;
            if (view != null) {
                return view;
            }
            h_2.q("view");
            throw null;
        }

        public final void setDialog(AlertDialog alertDialog) {
            h_2.e(alertDialog, "<set-?>");
            ProgressDialogHolder.dialog = alertDialog;
        }

        public final void setView(View view) {
            h_2.e(view, "<set-?>");
            ProgressDialogHolder.dialogView = view;
        }

        public final void show(Context context, String title, String msg) {
            h_2.e(context, "context");
            h_2.e(title, "title");
            h_2.e(msg, "msg");
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
            h_2.d(inflate, "from(context).inflate(R.layout.dialog_progress, null, false)");
            setView(inflate);
            // Not cancelable, so back presses and outside touches leave it open; it closes only on
            // an explicit dismiss such as dismissDialog().
            AlertDialog create = new AlertDialog.Builder(context).setView(getView()).setCancelable(false).create();
            h_2.d(create, "Builder(context)\n                .setView(view)\n                .setCancelable(false)\n                .create()");
            setDialog(create);
            ((TextView) getView().findViewById(R.id.title)).setText(title);
            ((TextView) getView().findViewById(R.id.txt_message_progress)).setText(msg);
            View findViewById = getView().findViewById(R.id.my_template);
            h_2.d(findViewById, "view.findViewById(R.id.my_template)");
            // The template must be stored before the ad load and the dismiss listener, since both
            // read it.
            setTemplateView((TemplateView) findViewById);
            AdManager.companion.getInstance(context).loadNativeAd(getTemplateView());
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
            h_2.q("templateView");
            throw null;
        }

        public final void setMessage(String str) {
            h_2.e(str, "s");
            ((TextView) getView().findViewById(R.id.txt_message_progress)).setText(str);
        }

        public final void setTemplateView(TemplateView templateView) {
            h_2.e(templateView, "<set-?>");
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
            n_2 companion = n_2.a;
            // Zero-padding does not change the parsed number, so the check amounts to percent >=
            // 99.
            String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(percent)}, 1));
            h_2.d(format, "java.lang.String.format(format, *args)");
            return Integer.parseInt(format) >= 99 ? 100 : percent;
        }
    }
}
