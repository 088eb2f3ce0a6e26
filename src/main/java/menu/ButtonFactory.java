package menu;

import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton;
import com.syrorex.videomaker.R;

/**
 * The share menu's buttons, in the order the save screen reads them: Facebook, Instagram, Email,
 * WhatsApp, Share.
 */
public final class ButtonFactory {
    private static final String[] TEXTS = {"Facebook", "Instagram", "Email", "WhatsApp", "Share"};
    private static final int[] IMAGES = {R.drawable.ic_share_facebook, R.drawable.ic_share_instagram,
            R.drawable.ic_email, R.drawable.ic_share_whatsapp, R.drawable.ic_share_more};
    private static int next;

    private ButtonFactory() {
    }

    /** The next button of the menu; after the fifth it starts again with the first. */
    public static TextInsideCircleButton.Builder create() {
        int index = next++ % TEXTS.length;
        return new TextInsideCircleButton.Builder().normalImageRes(IMAGES[index]).normalText(TEXTS[index]);
    }
}
