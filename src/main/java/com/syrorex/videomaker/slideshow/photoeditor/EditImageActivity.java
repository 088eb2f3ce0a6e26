/*
 * Photo editing screen: it loads the image named by the intent's "Uri" extra into a
 * PhotoEditorView. A horizontal tools list lets the user draw, erase, add text, emoji and
 * stickers, and a second list of filters slides in and out of the same panel. Saving captures the
 * editor view and writes it as crop_image<cropImageIndex>.png under AppStorage.imageDir. On
 * success it hands the result back through AppState, either as a bitmap or by pointing the
 * slideshow item at AppState.editPosition to the new file. Back closes the filter panel first, and
 * otherwise asks before dropping unsaved edits.
 */
package com.syrorex.videomaker.slideshow.photoeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoFilter;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.TextStyleBuilder;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ads.AdManager;
import base.BaseActivity;
import common.AppState;
import filters.EditorListener;
import filters.FilterAdapter;
import app.stickers.StickerPicker;
import storage.AppStorage;
import tools.ToolType;
import tools.ToolsAdapter;

public class EditImageActivity extends BaseActivity implements OnPhotoEditorListener,
        View.OnClickListener,
        BrushFragment.BrushListener,
        EmojiFragment.EmojiListener,
        StickerFragment.StickerListener,
        ToolsAdapter.OnToolSelectedListener,
        EditorListener, StickerPicker.StickerSelectListener {

    private static final String TAG = EditImageActivity.class.getSimpleName();

    /**
     * Built in onCreate once the views exist; every tool, undo, redo and the editor's own save go
     * through it.
     */
    PhotoEditor photoEditor;
    private PhotoEditorView photoEditorView;
    private BrushFragment brushFragment;
    private EmojiFragment emojiFragment;
    private StickerFragment stickerFragment;
    private RecyclerView toolsRecycler;
    private RecyclerView filterRecycler;
    private ConstraintLayout toolsPanel;
    /**
     * Both adapters are created with this activity as their listener, so picks arrive in
     * onToolSelected and onFilterSelected.
     */
    private final ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    private final FilterAdapter filterAdapter = new FilterAdapter(this);
    /**
     * One instance is reused for every panel toggle and re-cloned from the panel each time.
     */
    private final ConstraintSet constraintSet = new ConstraintSet();
    /**
     * True while the filter list is slid in; back handling and OnToolBack read it.
     */
    private boolean toolsPanelVisible;
    private final MyApplication app = MyApplication.getInstance();
    /**
     * The "Uri" extra as given; only initViews parses it.
     */
    String imageUri;

    private void initViews() {
        photoEditorView = findViewById(R.id.photoEditorView);
        toolsRecycler = findViewById(R.id.rvConstraintTools);
        filterRecycler = findViewById(R.id.rvFilterView);
        toolsPanel = findViewById(R.id.panel_tools);
        TextView imgUndo = findViewById(R.id.imgUndo);
        imgUndo.setOnClickListener(this);
        TextView imgRedo = findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);

        // imageUri must already be set. A failed load closes the editor, so nothing is saved over
        // the image.
        try {
            Uri uri = Uri.parse(imageUri);
            ContentResolver resolver = getContentResolver();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
            photoEditorView.getSource().setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
            showToast("Failed to load Image");
            // finish() does not return from onCreate, which goes on to build the tools and editor
            // before the screen closes.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_edit_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationBack);
        setSupportActionBar(toolbar);
        AdManager.Companion.obtain(this).loadBanner(this,findViewById(R.id.ad_container));

        // getExtras() is used without a check, so the starting intent has to carry extras holding
        // a "Uri" string.
        imageUri = getIntent().getExtras().getString("Uri");
        initViews();


        // Each sheet gets this activity as its listener, so brush settings, emoji and stickers
        // come back to the methods below.
        brushFragment = new BrushFragment();
        emojiFragment = new EmojiFragment();
        stickerFragment = new StickerFragment();
        stickerFragment.setStickerListener(this);
        emojiFragment.setEmojiListener(this);
        brushFragment.setBrushListener(this);


        //Tools (horizontal)
        toolsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        toolsRecycler.setAdapter(toolsAdapter);

        //Filters (horizontal)
        filterRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setAdapter(filterAdapter);

        //Photo Editor Initialization
        photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                .setPinchTextScalable(true)
                .build();
        photoEditor.setOnPhotoEditorListener(this);
        AdManager.Companion.obtain(this).showInterstitial();
    }

    /**
     * The toolbar's navigation icon goes through onBackPressed, so it gets the same panel and
     * save-dialog handling as the back key.
     */
    private void onNavigationBack(View view) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_editor_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // Only the save item is handled here; the super call still runs for every item.
        if (id == R.id.action_save) {
            saveEditedImage();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        // Tapping added text reopens the text dialog with its current text and colour; the
        // dialog's result replaces that same view through editText.
        TextDialogFragment.showForEdit(this, text, colorCode).setTextListener((newText, newColorCode) -> addStyledText(rootView, newText, newColorCode));
    }

    private void addStyledText(View rootView, String text, int colorCode) {

        // Only the colour is styled; everything else stays at the builder's defaults.
        TextStyleBuilder styleBuilder = new TextStyleBuilder();
        styleBuilder.withTextColor(colorCode);
        photoEditor.editText(rootView, text, styleBuilder);
    }

    /**
     * The four view-change callbacks only log.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    /**
     * Touches on the source image are ignored.
     */
    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }

    @Override
    public void onColorChanged(int colorCode) {
        // Colour, opacity and size from the brush sheet are passed straight to the editor.
        photoEditor.setBrushColor(colorCode);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        photoEditor.setOpacity(opacity);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        photoEditor.setBrushSize(brushSize);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Only the undo and redo buttons register this listener, so no other id reaches this
        // switch.
        switch (view.getId()) {
            case R.id.imgUndo:
                photoEditor.undo();
                break;

            case R.id.imgRedo:
                photoEditor.redo();
                break;
        }
    }

    private void saveEditedImage() {
        // The cache has to be enabled for getDrawingCache to build a bitmap; if it still returns
        // null, saveBitmapToFile writes nothing.
        photoEditorView.setDrawingCacheEnabled(true);
        // The menu save, the save dialog and the permission result all capture the whole editor
        // view, with its strokes, text and stickers.
        saveBitmapToFile(photoEditorView.getDrawingCache());
    }

    @Override
    public void onBackPressed() {
        // Back first closes the filter panel. With the panel closed, unsaved edits show the save
        // dialog instead of leaving.
        if (toolsPanelVisible) {
            setToolsPanelVisible(false);
        } else {
            if (!photoEditor.isCacheEmpty()) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.msg_save_image));
        // Save runs the same save as the menu, and the screen closes only when it succeeds. Cancel
        // just dismisses the dialog and leaves the editor open. Discard finishes without saving.
        builder.setPositiveButton("Save", (dialog, which) -> saveImageFromSource(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dismissDialog(dialog, which));
        builder.setNeutralButton("Discard", (dialog, which) -> finishActivity(dialog, which));

        builder.create().show();
    }

    /**
     * The whole editor view is saved here, as from the menu.
     */
    private void saveImageFromSource(DialogInterface dialog, int which) {
        saveEditedImage();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void finishActivity(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * A granted permission runs the save; a refusal does nothing.
     */
    @Override
    public void onPermissionResult(boolean granted, String permission) {
        if (granted) {
            saveEditedImage();
        }
    }

    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
        // Passes the picked filter straight to the editor.
        photoEditor.setFilterEffect(photoFilter);
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        switch (toolType) {
            case BRUSH:
                // Drawing mode is switched on before the brush sheet opens, so strokes work once
                // it is closed.
                photoEditor.setBrushDrawingMode(true);
                brushFragment.show(getSupportFragmentManager(), brushFragment.getTag());
                break;
            case TEXT:
                TextDialogFragment textDialogFragment = TextDialogFragment.show(this);
                // New text is added with only its colour styled; editing it later goes through
                // onEditTextChangeListener.
                textDialogFragment.setTextListener(new TextDialogFragment.TextListener() {
                    @Override
                    public void onTextEdited(String text, int colorCode) {
                        TextStyleBuilder styleBuilder = new TextStyleBuilder();
                        styleBuilder.withTextColor(colorCode);
                        photoEditor.addText(text, styleBuilder);
                    }
                });
                break;
            case ERASER:
                photoEditor.brushEraser();
                break;
            case FILTER:
                // FILTER opens the sliding filter panel instead of a sheet; back or OnToolBack
                // closes it.
                setToolsPanelVisible(true);
                break;

            case EMOJI:
                emojiFragment.show(getSupportFragmentManager(), emojiFragment.getTag());
                break;

            case STICKER:
                stickerFragment.show(getSupportFragmentManager(), stickerFragment.getTag());
                break;
        }
    }

    /**
     * Runs from the editor save's onSuccess with the view capture and hands it to
     * finishWithBitmap, which stores the result and closes the screen.
     */
    private void saveAndFinish(Bitmap bitmap)
    {

        finishWithBitmap(bitmap);
        finish();


    }

    /**
     * Builds the same path that saveBitmapToFile writes to, so the slideshow item points at the
     * saved file. Example: with cropImageIndex 3 the file is crop_image3.png in
     * AppStorage.imageDir.
     */
    public String getOutputPath() {
        final File dir = new File(AppStorage.imageDir.getAbsolutePath());

        return new File(dir, "crop_image" + AppState.cropImageIndex + ".png").getAbsolutePath();

    }

    public void finishWithBitmap(Bitmap bitmap) {

        // returnBitmap is one-shot and is cleared on use, so a caller that wants the bitmap must
        // set it again before each edit.
        if (AppState.returnBitmap) {
            AppState.returnBitmap = false;
            AppState.resultBitmap = bitmap;

        } else {


            final String outputPath = getOutputPath();


            // editPosition must be a valid index in both lists, or get throws. The primary item
            // takes the new file as its image path, and the secondary one records it as its edited
            // path.
            app.getPrimaryItems().get(AppState.editPosition).setImagePath(outputPath);
            app.getSecondaryItems().get(AppState.editPosition).setEditedPath(outputPath);

        }
        finish();

    }

    public String saveBitmapToFile(Bitmap bmp) {
        File dir = new File(AppStorage.imageDir.getAbsolutePath());
        // The folder is created before the null and permission checks, so it can exist even when
        // nothing is written.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A null bitmap, such as an empty drawing cache, writes nothing and only returns the
        // folder path.
        if (bmp != null) {
            File imageFile = new File(dir, "crop_image" + AppState.cropImageIndex + ".png");
            Log.e("tagnew=","path"+imageFile);
            // Any earlier file with this index is deleted first, so this save replaces it.
            if (imageFile.exists()) {
                imageFile.delete();

            }
            // Without write permission nothing is written and the folder path is returned; no
            // permission is requested here.
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                try {
                    // The view capture is written first as a PNG; PNG is lossless, so the quality
                    // value of 100 has no effect. The file is then handed to the media scanner,
                    // whose callbacks do nothing.
                    FileOutputStream out = new FileOutputStream(imageFile);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    MediaScannerConnection.scanFile(this,
                            new String[]{imageFile.getAbsolutePath()}, null,
                            new MediaScannerConnection.MediaScannerConnectionClient() {
                                public void onMediaScannerConnected() {
                                }

                                @Override
                                public void onScanCompleted(String path, Uri uri) {

                                }




                            });

                    // The editor then saves its own render to the same path with these settings,
                    // replacing the file just written; the screen only closes from onSuccess.
                    SaveSettings saveSettings = new SaveSettings.Builder()
                            .setClearViewsEnabled(true)
                            .setTransparencyEnabled(true)
                            .build();

                    // The method returns null here, before photoEditor.saveAsFile is called, when
                    // the permission is not granted.
                    if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        return null;
                    photoEditor.saveAsFile(imageFile.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                        @Override
                        public void onFailure(Exception exception) {
                            // On failure the screen stays open and shows a toast.
                            hideProgress();
                            Log.e("failed", "fakjskf" + exception);
                            showToast("Failed to save Image");
                        }

                        @Override
                        public void onSuccess(String imagePath) {

                            // onSuccess passes the view capture bmp to saveAndFinish, not the file
                            // the editor wrote.
                            saveAndFinish(bmp);

                        }
                    });


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The folder path is returned without waiting for the editor save's callbacks.
                return dir.getAbsolutePath();

            }
        }
        return dir.getAbsolutePath();
    }

    @Override
    public void onEmojiSelected(Bitmap emoji) {
        // Emoji arrive as bitmaps and are added as image views, as bitmap stickers are.
        photoEditor.addImage(emoji);
    }

    @Override
    public void onStickerSelected(Bitmap sticker) {
        photoEditor.addImage(sticker);

        // Once a sticker is added, every fragment in the support manager is removed, closing the
        // sticker sheet and any other open sheet.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {

            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void onStickerPathSelected(String stickerPath) {
        // A sticker picked by path goes to addEmoji, while bitmap stickers go through addImage.
        photoEditor.addEmoji(stickerPath);

    }

    /**
     * Slides the filter list by changing its constraints, animated by a 350 ms ChangeBounds. When
     * visible, both sides are pinned to the parent. When hidden, its start is tied to the parent's
     * end and its end is cleared, which puts it past the panel's end edge.
     */
    void setToolsPanelVisible(boolean visible) {
        toolsPanelVisible = visible;
        // Cloning each time starts from the panel's current constraints, so repeated toggles do
        // not pile up.
        constraintSet.clone(toolsPanel);
        if (visible) {
            // The old START link to the parent's END is cleared before START is tied to the
            // parent's START.
            constraintSet.clear(filterRecycler.getId(), ConstraintSet.START);
            constraintSet.connect(filterRecycler.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(filterRecycler.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            constraintSet.connect(filterRecycler.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.END);
            constraintSet.clear(filterRecycler.getId(), ConstraintSet.END);
        }
        Transition transition = new ChangeBounds();
        transition.setDuration(350L);
        // A tension of 1.0 makes the slide pull back a little at the start and overshoot a little
        // at the end.
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.0f));
        // Has to come before applyTo so that the constraint change is animated.
        TransitionManager.beginDelayedTransition(toolsPanel, transition);
        constraintSet.applyTo(toolsPanel);
    }

    /**
     * Has the signature of a click handler; it only closes the filter panel when it is open.
     */
    public void OnToolBack(View view) {
        if (toolsPanelVisible) {
            setToolsPanelVisible(false);
        }
    }
}
