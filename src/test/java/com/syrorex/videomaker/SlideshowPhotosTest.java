/*
 * Covers the photo side of the slideshow maker: picking pictures from albums, reordering and
 * removing them, editing and cropping one, and the case with no pictures at all. Pictures are
 * rendered by the ffmpeg executable and registered with MediaStoreProvider under an album name,
 * which is how the picker's album list finds them. The picks live in the MyApplication singleton
 * as primary, secondary and tertiary items, so tests read the outcome of UI actions there. photo
 * and pickThree are static, and SlideshowVideoTest reuses them to reach later screens.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.activities.HomeActivity;
import com.syrorex.videomaker.slideshow.activities.AlbumImagesActivity;
import com.syrorex.videomaker.slideshow.activities.PhotoPickupImageActivity;
import com.syrorex.videomaker.slideshow.dragrecyclerview.DragRecyclerView;
import com.syrorex.videomaker.slideshow.photoeditor.EditImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import model.ImageItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowPhotosTest {
    /**
     * The same singleton the screens write picks into. Assertions read its lists after each UI
     * action.
     */
    private final MyApplication app = MyApplication.getInstance();
    private HomeActivity home;

    @Before
    public void setUp() {
        Host.setUp();
        MediaStoreProvider.install();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Makes a picture with ffmpeg and puts it in the device's media index under an album. */
    static File photo(String album, String name) {
        // The default source is ffmpeg's lavfi test pattern at 160x120. The cropping test's
        // 80-pixel result depends on this width.
        return photo(album, name, "testsrc=size=160x120:duration=1");
    }

    /** The same, drawn by the given ffmpeg source. */
    static File photo(String album, String name, String source) {
        // Each album is a subfolder of the app's external files dir. The folder is created first
        // because ffmpeg will not create missing directories for its output.
        File file = new File(new File(Host.app().getExternalFilesDir(null), album), name);
        file.getParentFile().mkdirs();
        // -y overwrites a file left by an earlier call, and -frames:v 1 writes a single image,
        // whose format follows the file extension.
        Host.run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", source,
                "-frames:v", "1", file.getAbsolutePath()));
        MediaStoreProvider.add("images", file, album, 0);
        return file;
    }

    /** From Home's Video Slideshow to the picker, with three photos picked from the first album. */
    static PhotoPickupImageActivity pickThree(HomeActivity home) {
        // The tap starts PhotoPickupImageActivity. The test builds that activity itself from the
        // captured intent, so it keeps a controller that can pause and resume it.
        Host.tap(home.getWindow().getDecorView(), home.getString(R.string.video_slideshow));
        org.robolectric.android.controller.ActivityController<PhotoPickupImageActivity> screen =
                Robolectric.buildActivity(PhotoPickupImageActivity.class, ToolsGridTest.next(home)).setup();
        PhotoPickupImageActivity picker = screen.get();
        RecyclerView albums = picker.findViewById(R.id.rcv_albums);
        // Opens the first album, which must hold exactly three pictures.
        albums.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlbumImagesActivity album = (AlbumImagesActivity) ToolsGridTest.open(ToolsGridTest.next(picker));
        RecyclerView images = album.findViewById(R.id.rcv_album_images);
        assertEquals(3, images.getAdapter().getItemCount());
        // Clicks go in positions 0, 1, 2, which gives the pick order a, b, c that the arranging
        // test expects.
        for (int i = 0; i < 3; i++) {
            images.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // Pausing the picker, going back from the album and then resuming follows a real return,
        // so whatever the picker does on resume has run before it is handed back.
        screen.pause();
        album.onBackPressed();
        screen.resume();
        Host.idle();
        return picker;
    }

    /**
     * Image paths of the primary items in list order, so expected pick orders can be compared
     * directly.
     */
    private static ArrayList<String> paths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : MyApplication.getInstance().getPrimaryItems()) {
            paths.add(item.getImagePath());
        }
        return paths;
    }

    @Test
    public void picksPhotosFromAlbumsAndArrangesThem() {
        File a = photo("Holidays", "a.png");
        File b = photo("Holidays", "b.png");
        File c = photo("Holidays", "c.png");
        photo("Family", "d.png");
        PhotoPickupImageActivity picker = pickThree(home);
        // Two albums are expected: Holidays with three pictures and Family with one.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.rcv_albums)).getAdapter().getItemCount());
        assertEquals(Arrays.asList(a.getPath(), b.getPath(), c.getPath()), paths());

        DragRecyclerView selected = picker.findViewById(R.id.rcv_selected);
        RecyclerView.ViewHolder third = selected.findViewHolderForAdapterPosition(2);
        // The item at position 2 is moved onto position 0. onSelectedChanged is then called with a
        // null holder and state 0, ItemTouchHelper's idle state, which ends the drag as a finger
        // lift would. The new order c, a, b is expected by then.
        selected.getTouchHelperCallback().onMove(selected, third, selected.findViewHolderForAdapterPosition(0));
        selected.getTouchHelperCallback().onSelectedChanged(null, 0);
        assertEquals(Arrays.asList(c.getPath(), a.getPath(), b.getPath()), paths());

        Host.idle();
        // Deleting position 1, which is a, leaves c, b in the primary items, and the tertiary list
        // shrinks to two as well.
        selected.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        assertEquals(Arrays.asList(c.getPath(), b.getPath()), paths());
        assertEquals(2, app.getTertiaryItems().size());
    }

    @Test
    public void editingAndCroppingReplaceThePicture() throws Exception {
        File a = photo("Holidays", "a.png");
        photo("Holidays", "b.png");
        photo("Holidays", "c.png");
        PhotoPickupImageActivity picker = pickThree(home);
        DragRecyclerView selected = picker.findViewById(R.id.rcv_selected);

        // The edit button on the first pick, a.png, opens EditImageActivity.
        selected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivEdit).performClick();
        EditImageActivity editor = (EditImageActivity) ToolsGridTest.open(ToolsGridTest.next(picker));
        RecyclerView tools = editor.findViewById(R.id.rvConstraintTools);
        View filters = editor.findViewById(R.id.rvFilterView);
        // The filter row waits right of the tools until the filter tool brings it in.
        assertTrue(filters.getLeft() >= tools.getRight());
        // Tapping the filter tool moves the filter row over the tools row. A second of looper time
        // lets the move finish before positions are compared, and the tools tap reverses it.
        Host.tap(editor.getWindow().getDecorView(), editor.getString(R.string.tool_filter));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(tools.getLeft(), filters.getLeft());
        assertEquals(tools.getWidth(), filters.getWidth());
        Host.tap(editor.getWindow().getDecorView(), editor.getString(R.string.tools));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(filters.getLeft() >= tools.getRight());
        // Position 1 of the tools row opens the text dialog, which is found by its tag.
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.idle();
        DialogFragment textDialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("TextDialogFragment");
        ((EditText) textDialog.getView().findViewById(R.id.add_text_edit_text)).setText("Hello");
        textDialog.getView().findViewById(R.id.add_text_done).performClick();
        Host.idle();
        // Saving may take a while, so the test polls up to 20 seconds for the editor to finish.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        Host.waitFor(editor::isFinishing, Duration.ofSeconds(20));
        // The first pick must now point to a new crop_image file with bytes that differ from
        // a.png, and the secondary item records it as its edited path.
        File edited = new File(app.getPrimaryItems().get(0).getImagePath());
        assertTrue(edited.getName().startsWith("crop_image"));
        assertFalse(Arrays.equals(Files.readAllBytes(a.toPath()), Files.readAllBytes(edited.toPath())));
        assertEquals(edited.getPath(), app.getSecondaryItems().get(0).getEditedPath());

        // A long click on the second pick opens the crop screen.
        selected.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Activity cropper = ToolsGridTest.open(ToolsGridTest.next(picker));
        Host.idle();
        ((SeekBar) cropper.findViewById(R.id.crop_size)).setProgress(50);
        // Crop size 50 on a 160-pixel-wide picture gives an 80-pixel-wide result, and the crop
        // screen finishes at once.
        cropper.findViewById(R.id.btn_crop).performClick();
        assertTrue(cropper.isFinishing());
        File cropped = new File(app.getPrimaryItems().get(1).getImagePath());
        assertNotEquals(edited, cropped);
        assertEquals(80, BitmapFactory.decodeFile(cropped.getPath()).getWidth());
    }

    @Test
    public void withoutImagesNothingOpens() {
        // With no picture in the media index, the tap shows a toast and starts no activity.
        Host.tap(home.getWindow().getDecorView(), home.getString(R.string.video_slideshow));
        assertEquals("Images not available.", ShadowToast.getTextOfLatestToast());
        assertNull(ToolsGridTest.next(home));
    }
}
