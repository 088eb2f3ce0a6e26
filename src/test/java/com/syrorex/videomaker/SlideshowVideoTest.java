/*
 * Checks making a slideshow video from start to end. It covers choosing music and stickers from a
 * local catalogue server, rendering the video and acting on the saved result, plus permission
 * prompts, the menu of made videos, and offline or failing storage. setUp writes the files the
 * server offers, starts CatalogueServer on them, and points the static MusicConstants.BASE_URL and
 * StickersFragment.baseUrl at it. It also empties the music download folder, so each test starts
 * with nothing downloaded. Tests that change the static MUSIC_FOLDER restore it in finally.
 * preview reuses SlideshowPhotosTest to pick three photos and reach FinalPreviewActivity, where
 * most tests continue.
 */
package com.syrorex.videomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.activities.DrawerActivity;
import com.syrorex.videomaker.activities.HomeActivity;
import com.syrorex.videomaker.slideshow.activities.FinalPreviewActivity;
import com.syrorex.videomaker.slideshow.activities.MyVideoActivity;
import com.syrorex.videomaker.slideshow.activities.PhotoPickupImageActivity;
import com.syrorex.videomaker.slideshow.activities.SaveVideoActivity;
import com.syrorex.videomaker.slideshow.activities.Splash_MenuActivity;
import com.syrorex.videomaker.slideshow.universalvideoview.UniversalVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import app.progress.SettingsStore;
import app.stickers.StickersFragment;
import catalogue.CatalogueServer;
import common.AppState;
import music.MusicConstants;
import storage.AppStorage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowVideoTest {
    private CatalogueServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        Host.setUp();
        MediaStoreProvider.install();
        // Everything the server offers lives under the cache dir's served folder. There are two
        // tracks made with 440 and 880, the same values the tone check later compares, and two
        // 64x64 red PNG stickers.
        File served = new File(Host.app().getCacheDir(), "served");
        Host.media(new File(served, "music/calm.mp3"), 8, 440);
        Host.media(new File(served, "music/lively.mp3"), 8, 880);
        for (String name : new String[]{"cat", "dog"}) {
            File png = new File(served, "stickers/" + name + ".png");
            png.getParentFile().mkdirs();
            Host.run(Arrays.asList("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1", png.getPath()));
        }
        // Started with port 0. Every URL is taken from baseUrl rather than a fixed port.
        server = new CatalogueServer(served, 0);
        MusicConstants.BASE_URL = server.baseUrl() + "music.json";
        StickersFragment.baseUrl = server.baseUrl();
        // mkdirs runs first so listFiles returns an array instead of null. Clearing old downloads
        // matters because chooseOnlineMusic checks that lively.mp3 appears.
        new File(MusicConstants.MUSIC_FOLDER).mkdirs();
        for (File old : new File(MusicConstants.MUSIC_FOLDER).listFiles()) {
            old.delete();
        }
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // The items may arrive later, so the test polls up to 20 seconds for a non-empty adapter.
        // It then measures and lays the list out at 1000x2000 so view holders exist for
        // findViewHolderForAdapterPosition.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, Duration.ofSeconds(20));
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /**
     * Three photos in one album are picked and taken through the picker's next action to the final
     * preview screen.
     */
    private FinalPreviewActivity preview() {
        SlideshowPhotosTest.photo("Holidays", "a.png");
        SlideshowPhotosTest.photo("Holidays", "b.png");
        SlideshowPhotosTest.photo("Holidays", "c.png");
        PhotoPickupImageActivity picker = SlideshowPhotosTest.pickThree(home);
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        return (FinalPreviewActivity) ToolsGridTest.open(ToolsGridTest.next(picker));
    }

    private void chooseOnlineMusic(FinalPreviewActivity preview) {
        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.music));
        Activity music = ToolsGridTest.open(ToolsGridTest.next(preview));
        RecyclerView tracks = list(music, R.id.rv_music);
        assertEquals(2, tracks.getAdapter().getItemCount());
        // Position 1 must be the lively track, since the file checked afterwards is lively.mp3.
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The download takes real time, so the test polls until the music screen finishes. The
        // preview then shows its audio settings icon.
        Host.waitFor(music::isFinishing, Duration.ofSeconds(30));
        assertTrue(new File(MusicConstants.MUSIC_FOLDER, "lively.mp3").exists());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.iv_audio_settings).getVisibility());
    }

    private void chooseOnlineSticker(FinalPreviewActivity preview) {
        // Three stickers are listed without the server's help. The online row shows the two served
        // PNGs.
        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.sticker));
        androidx.appcompat.app.AppCompatActivity stickers = (androidx.appcompat.app.AppCompatActivity) ToolsGridTest.open(ToolsGridTest.next(preview));
        assertEquals(3, list(stickers, R.id.rvStickerView).getAdapter().getItemCount());
        RecyclerView online = list(stickers, R.id.stickers_Thumbnail_recyclerView);
        assertEquals(2, online.getAdapter().getItemCount());
        online.findViewHolderForAdapterPosition(0).itemView.performClick();
        Host.idle();
        View use = stickers.findViewById(R.id.btn_use_sticker);
        // The use button is polled until enabled, because clicking it earlier would not pick the
        // sticker.
        Host.waitFor(use::isEnabled, Duration.ofSeconds(20));
        use.performClick();
        assertTrue(stickers.isFinishing());
        assertNotNull(AppState.stickerDrawable);
    }

    @Test
    public void makesTheVideoWithMusicAndStickerThenSharesAndDeletesIt() {
        FinalPreviewActivity preview = preview();
        chooseOnlineMusic(preview);
        chooseOnlineSticker(preview);
        // The tap starts rendering, and awaitNext returns the save screen's intent once it has
        // started.
        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.make_video));
        Intent save = ToolsGridTest.awaitNext(preview);
        File video = new File(AppState.currentVideoPath);
        assertEquals(new SettingsStore(preview).getSlideshowPath(), video.getParent());
        // The video must last about 6 seconds, within 0.3. The 880 tone must be more than ten
        // times the 440 one, so the chosen lively track is what was mixed in.
        assertEquals(6.0, Host.duration(video), 0.3);
        assertTrue(Host.toneLevel(video, 880) > 10 * Host.toneLevel(video, 440));

        Host.known(video, 6000);
        SaveVideoActivity saveScreen = (SaveVideoActivity) ToolsGridTest.open(save);
        Host.idle();
        assertTrue(((UniversalVideoView) saveScreen.findViewById(R.id.videoView)).isPlaying());
        saveScreen.findViewById(R.id.iv_share_image).performClick();
        Intent send = ToolsGridTest.next(saveScreen).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals("video/*", send.getType());
        // The boom menu is opened before each of its items is tapped.
        saveScreen.findViewById(R.id.boom_menu).performClick();
        Host.tap(saveScreen.findViewById(R.id.boom_menu), "Email");
        assertEquals(Intent.ACTION_SENDTO, ((Intent) ToolsGridTest.next(saveScreen).getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The messenger item's intent is checked only after a package with that name is installed
        // in the shadow package manager.
        android.content.pm.PackageInfo messenger = new android.content.pm.PackageInfo();
        messenger.packageName = "com.whatsapp";
        shadowOf(saveScreen.getPackageManager()).installPackage(messenger);
        saveScreen.findViewById(R.id.boom_menu).performClick();
        Host.tap(saveScreen.findViewById(R.id.boom_menu), saveScreen.getString(R.string.whatsapp));
        assertEquals("video/*", ToolsGridTest.next(saveScreen).getType());

        // Delete asks for confirmation. The positive button removes the video file and closes the
        // save screen.
        saveScreen.findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertFalse(video.exists());
        assertTrue(saveScreen.isFinishing());
    }

    @Test
    public void aFailedDownloadLeavesTheTrackToDownloadAgain() {
        FinalPreviewActivity preview = preview();
        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.music));
        Activity music = ToolsGridTest.open(ToolsGridTest.next(preview));
        RecyclerView tracks = list(music, R.id.rv_music);
        // Renaming the served track makes its download fail. It is renamed back afterwards so the
        // same row can then succeed.
        File served = new File(Host.app().getCacheDir(), "served/music/lively.mp3");
        File away = new File(served.getParent(), "lively.away");
        assertTrue(served.renameTo(away));
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The progress dialog closes when the download fails. The music screen stays open and no
        // lively.mp3 is left behind.
        android.app.Dialog downloading = ShadowDialog.getLatestDialog();
        Host.waitFor(() -> !downloading.isShowing(), Duration.ofSeconds(30));
        assertFalse(music.isFinishing());
        assertFalse(new File(MusicConstants.MUSIC_FOLDER, "lively.mp3").exists());
        assertTrue(away.renameTo(served));
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitFor(music::isFinishing, Duration.ofSeconds(30));
    }

    @Test
    public void aDeniedPermissionIsAskedOnceMoreForTheScreenItWasAskedFor() {
        // Both storage permissions are denied with rationale enabled, so a first result of -1, -1
        // (PERMISSION_DENIED) must trigger a second request. Granting that one with 0, 0
        // (PERMISSION_GRANTED) must open MyVideoActivity, the screen the tap first asked for.
        String[] storage = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(Host.app()).denyPermissions(storage);
        for (String permission : storage) {
            shadowOf(Host.app().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Splash_MenuActivity menu = Robolectric.buildActivity(Splash_MenuActivity.class).setup().get();
        Host.tap(menu.getWindow().getDecorView(), menu.getString(R.string.video_creation));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest ask = shadowOf(menu).getLastRequestedPermission();
        menu.onRequestPermissionsResult(ask.requestCode, storage, new int[]{-1, -1});
        ask = shadowOf(menu).getLastRequestedPermission();
        shadowOf(Host.app()).grantPermissions(storage);
        menu.onRequestPermissionsResult(ask.requestCode, storage, new int[]{0, 0});
        assertEquals(MyVideoActivity.class.getName(), ToolsGridTest.next(menu).getComponent().getClassName());
    }

    /** Create Video on the menu, then the one picture of the album named after its colour. */
    private static PhotoPickupImageActivity createWith(ActivityController<?> menu, String colour) {
        // Each colour gets its own album holding one solid picture, so the album can be found by
        // tapping its name.
        SlideshowPhotosTest.photo(colour, colour + ".png", "color=c=" + colour + ":s=160x120");
        Activity menuScreen = (Activity) menu.get();
        Host.tap(menuScreen.getWindow().getDecorView(), menuScreen.getString(R.string.create_video));
        // The menu is paused before the picker is built. The caller resumes it, as when returning
        // to the menu.
        menu.pause();
        ActivityController<PhotoPickupImageActivity> screen =
                Robolectric.buildActivity(PhotoPickupImageActivity.class, ToolsGridTest.next(menuScreen)).setup();
        Host.tap(screen.get().getWindow().getDecorView(), colour);
        Activity album = ToolsGridTest.open(ToolsGridTest.next(screen.get()));
        ((RecyclerView) album.findViewById(R.id.rcv_album_images)).findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.pause();
        album.onBackPressed();
        screen.resume();
        return screen.get();
    }

    @Test
    public void theMenuListsTheMadeVideosAndStartsEachSlideshowAfresh() throws Exception {
        // A made video is placed in the slideshow folder before the menu lists it.
        File made = Host.media(new File(new SettingsStore(home).getSlideshowPath(), "slideshow_1.mp4"), 2, 440);
        // The drawer's slideshow entry leads to Splash_MenuActivity. It is built here from the
        // captured intent so its controller can be paused and resumed.
        DrawerActivity tools = ToolsGridTest.openTools();
        ((com.google.android.material.navigation.NavigationView) tools.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        ActivityController<Splash_MenuActivity> menuScreen =
                Robolectric.buildActivity(Splash_MenuActivity.class, ToolsGridTest.next(tools)).setup();
        Activity menu = menuScreen.get();
        Host.tap(menu.getWindow().getDecorView(), menu.getString(R.string.video_creation));
        menuScreen.pause();
        MyVideoActivity videos = (MyVideoActivity) ToolsGridTest.open(ToolsGridTest.next(menu));
        Host.tap(videos.getWindow().getDecorView(), made.getName());
        Intent open = ToolsGridTest.next(videos);
        assertEquals(SaveVideoActivity.class.getName(), open.getComponent().getClassName());
        // Opening an entry from the list flags the save screen with my_video_activity and sets
        // AppState.currentVideoPath to that file.
        assertTrue(open.getBooleanExtra("my_video_activity", false));
        assertEquals(made.getPath(), AppState.currentVideoPath);

        // Back on the menu, each new slideshow holds only its own pick.
        menuScreen.resume();
        // The red picker is finished without making a video. The blue one must then hold only
        // blue.png in all three item lists.
        createWith(menuScreen, "red").finish();
        menuScreen.resume();
        PhotoPickupImageActivity picker = createWith(menuScreen, "blue");
        MyApplication app = MyApplication.getInstance();
        for (java.util.List<model.ImageItem> list : Arrays.asList(app.getPrimaryItems(), app.getSecondaryItems(), app.getTertiaryItems())) {
            assertEquals(1, list.size());
            assertTrue(list.get(0).getImagePath().endsWith("blue.png"));
        }
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        FinalPreviewActivity preview = (FinalPreviewActivity) ToolsGridTest.open(ToolsGridTest.next(picker));
        assertEquals(1, ((android.view.ViewGroup) preview.findViewById(R.id.ll_preview_photos)).getChildCount());
        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.make_video));
        ToolsGridTest.awaitNext(preview);
        // The averaged colour of the rendered video must have index 2 above 200 and index 0 below
        // 50, matching the single blue picture.
        int[] colour = Host.averageColour(new File(AppState.currentVideoPath));
        assertTrue(colour[2] > 200 && colour[0] < 50);
    }

    @Test
    public void withTheServersDownDownloadedAndBundledOnesRemain() throws Exception {
        // The server is stopped from the start. Only calm.mp3, copied into the download folder,
        // may be listed, and the sticker grid still shows its three entries.
        server.stop();
        AppStorage.copyFile(new File(Host.app().getCacheDir(), "served/music/calm.mp3"), new File(MusicConstants.MUSIC_FOLDER, "calm.mp3"));
        FinalPreviewActivity preview = preview();
        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.music));
        Activity music = ToolsGridTest.open(ToolsGridTest.next(preview));
        RecyclerView tracks = list(music, R.id.rv_music);
        assertEquals(1, tracks.getAdapter().getItemCount());
        assertNotNull(Host.findText(tracks, "calm"));

        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.sticker));
        Activity stickers = ToolsGridTest.open(ToolsGridTest.next(preview));
        assertEquals(3, list(stickers, R.id.rvStickerView).getAdapter().getItemCount());
    }

    @Test
    public void theMusicScreenBearsAnUnreadableFolderAndAFailedCopy() throws Exception {
        server.stop();
        String folder = MusicConstants.MUSIC_FOLDER;
        // MUSIC_FOLDER is pointed inside a plain file, so that folder can never be created.
        // AppStorage.tempDir is replaced by a file, so copying into it fails.
        File inTheWay = new File(Host.app().getCacheDir(), "in-the-way");
        try {
            inTheWay.createNewFile();
            MusicConstants.MUSIC_FOLDER = new File(inTheWay, "Music") + File.separator;
            AppStorage.deleteFile(AppStorage.tempDir);
            AppStorage.tempDir.getParentFile().mkdirs();
            AppStorage.tempDir.createNewFile();
            FinalPreviewActivity preview = preview();
            Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.music));
            Activity music = ToolsGridTest.open(ToolsGridTest.next(preview));
            // With no readable folder and the server down, the screen shows its no-internet text.
            // A song picked from another app then must not close the screen.
            Host.waitFor(() -> music.findViewById(R.id.no_internet_txt).isShown(), Duration.ofSeconds(20));
            File song = Host.media(new File(Host.app().getCacheDir(), "song.mp3"), 1, 440);
            Host.tap(music.getWindow().getDecorView(), music.getString(R.string.music_from_other_app));
            // receiveResult delivers the result for the intent the screen started, carrying a file
            // URI to a freshly made song.
            shadowOf(music).receiveResult(ToolsGridTest.next(music), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(song)));
            assertFalse(music.isFinishing());
        } finally {
            // Static state is restored even when the test fails, so later tests see the real music
            // folder. Deleting the tempDir file lets its directory be made again.
            MusicConstants.MUSIC_FOLDER = folder;
            AppStorage.tempDir.delete();
        }
    }

    @Test
    public void theStickerScreenRecreatedOfflineGoesBack() {
        FinalPreviewActivity preview = preview();
        Host.tap(preview.getWindow().getDecorView(), preview.getString(R.string.sticker));
        ActivityController<com.syrorex.videomaker.slideshow.activities.StickerActivity> stickers =
                Robolectric.buildActivity(com.syrorex.videomaker.slideshow.activities.StickerActivity.class, ToolsGridTest.next(preview)).setup();
        list(stickers.get(), R.id.stickers_Thumbnail_recyclerView);
        // Clearing the active network before recreate makes the sticker screen start offline. Back
        // is then pressed and the rest of the lifecycle run, and the test passes if none of it
        // throws.
        shadowOf((android.net.ConnectivityManager) Host.app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        stickers.recreate();
        stickers.get().onBackPressed();
        Host.idle();
        stickers.pause().stop().destroy();
    }
}
