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
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;

import j1.o_2;

import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.j_2;
import ja.burhanrashid52.photoeditor.l_2;
import ja.burhanrashid52.photoeditor.m_2;
import ja.burhanrashid52.photoeditor.s_2;
import ja.burhanrashid52.photoeditor.u_2;
import ja.burhanrashid52.photoeditor.x_2;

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

/**
 * Edits the image named by the "Uri" extra and saves it as crop_image<AppState.cropImageIndex>.png
 * in the image directory. It then either hands the bitmap back through AppState or repoints the
 * edited list item at the file.
 */
public class EditImageActivity extends BaseActivity implements j_2,
        View.OnClickListener,
        BrushFragment.BrushListener,
        EmojiFragment.EmojiListener,
        StickerFragment.StickerListener,
        ToolsAdapter.OnToolSelectedListener,
        EditorListener, StickerPicker.StickerSelectListener {

    private static final String TAG = EditImageActivity.class.getSimpleName();

    l_2 photoEditor;
    private PhotoEditorView photoEditorView;
    private BrushFragment brushFragment;
    private EmojiFragment emojiFragment;
    private StickerFragment stickerFragment;
    private RecyclerView toolsRecycler;
    private RecyclerView filterRecycler;
    private ConstraintLayout toolsPanel;
    private final ToolsAdapter toolsAdapter = new ToolsAdapter(this);
    private final FilterAdapter filterAdapter = new FilterAdapter(this);
    private final androidx.constraintlayout.widget.d_2 constraintSet = new androidx.constraintlayout.widget.d_2();
    private boolean toolsPanelVisible;
    private final MyApplication app = MyApplication.getInstance();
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

        // imageUri must already be set. A failed load is only logged, and the editor then shows no
        // source bitmap.
        try {
            Uri uri = Uri.parse(imageUri);
            ContentResolver resolver = getContentResolver();
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, uri);
            photoEditorView.getSource().setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_edit_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(this::onNavigationBack);
        E0(toolbar);
        AdManager.Companion.obtain(this).loadBanner(this,findViewById(R.id.ad_container));

        // The intent must carry extras, or this throws. initViews below parses this value, so it
        // has to run after this line.
        imageUri = getIntent().getExtras().getString("Uri");
        initViews();


        brushFragment = new BrushFragment();
        emojiFragment = new EmojiFragment();
        stickerFragment = new StickerFragment();
        stickerFragment.setStickerListener(this);
        emojiFragment.setEmojiListener(this);
        brushFragment.setBrushListener(this);


        //Tools (horizontal)
        LinearLayoutManager llmTools = new LinearLayoutManager(this, 0, false);
        toolsRecycler.setLayoutManager(llmTools);
        toolsRecycler.setAdapter(toolsAdapter);

        //Filters (horizontal)
        LinearLayoutManager llmFilters = new LinearLayoutManager(this, 0, false);
        filterRecycler.setLayoutManager(llmFilters);
        filterRecycler.setAdapter(filterAdapter);

        //Photo Editor Initialization
        photoEditor = new l_2.g_2(this, photoEditorView)
                .j(true)
                .i();
        photoEditor.C(this);
        AdManager.Companion.obtain(this).showInterstitial();
    }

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

        if (id == R.id.action_save) {
            saveEditedImage();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void s(View rootView, String text, int colorCode) {
        TextDialogFragment.showForEdit(this, text, colorCode).setTextListener((s1, i1) -> addStyledText(rootView, s1, i1));
    }

    private void addStyledText(View rootView, String s1, int i1) {

        u_2 styleBuilder = new u_2();
        styleBuilder.i(i1);
        photoEditor.r(rootView, s1, styleBuilder);
    }

    @Override
    public void R(x_2 viewType, int numberOfAddedViews) {
        Log.d(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void g(x_2 viewType, int numberOfAddedViews) {
        Log.d(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void M(x_2 viewType) {
        Log.d(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void P(x_2 viewType) {
        Log.d(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onColorChanged(int colorCode) {
        photoEditor.y(colorCode);
    }

    @Override
    public void onOpacityChanged(int opacity) {
        photoEditor.D(opacity);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        photoEditor.A(brushSize);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgUndo:
                photoEditor.E();
                break;

            case R.id.imgRedo:
                photoEditor.w();
                break;
        }
    }

    private void saveEditedImage() {
        photoEditorView.setDrawingCacheEnabled(true);
        // The menu save captures the whole editor view. The save dialog and the permission result
        // capture only the source ImageView.
        saveBitmapToFile(photoEditorView.getDrawingCache());
    }

    @Override
    public void onBackPressed() {
        // Back first closes the filter panel. With the panel closed, a false result from v() shows
        // the save dialog instead of leaving.
        if (toolsPanelVisible) {
            setToolsPanelVisible(false);
        } else {
            if (!photoEditor.v()) {
                showSaveDialog();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void showSaveDialog() {
        androidx.appcompat.app.a_2.a_3 builder = new androidx.appcompat.app.a_2.a_3(this);
        builder.i(getString(R.string.msg_save_image));
        builder.o("Save", (dialog, which) -> saveImageFromSource(dialog, which));
        builder.k("Cancel", (dialog, which) -> dismissDialog(dialog, which));
        builder.l("Discard", (dialog, which) -> finishActivity(dialog, which));

        builder.a().show();
    }

    /**
     * Only the source ImageView's drawing cache is saved here.
     */
    private void saveImageFromSource(DialogInterface dialog, int which) {
        ImageView imageView = photoEditorView.getSource();
        imageView.setDrawingCacheEnabled(true);
        saveBitmapToFile(imageView.getDrawingCache());
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void finishActivity(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onPermissionResult(boolean granted, String permission) {
        if (granted) {
            ImageView imageView = photoEditorView.getSource();
            imageView.setDrawingCacheEnabled(true);
            saveBitmapToFile(imageView.getDrawingCache());
        }
    }

    @Override
    public void onFilterSelected(m_2 photoFilter) {
        photoEditor.B(photoFilter);
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        switch (toolType) {
            case BRUSH:
                photoEditor.z(true);
                brushFragment.j2(k0(), brushFragment.V());
                break;
            case TEXT:
                TextDialogFragment textDialogFragment = TextDialogFragment.show(this);
                textDialogFragment.setTextListener(new TextDialogFragment.TextListener() {
                    @Override
                    public void onTextEdited(String text, int colorCode) {
                        u_2 styleBuilder = new u_2();
                        styleBuilder.i(colorCode);
                        photoEditor.k(text, styleBuilder);
                    }
                });
                break;
            case ERASER:
                photoEditor.m();
                break;
            case FILTER:
                setToolsPanelVisible(true);
                break;

            case EMOJI:
                emojiFragment.j2(k0(), emojiFragment.V());
                break;

            case STICKER:
                stickerFragment.j2(k0(), stickerFragment.V());
                break;
        }
    }

    private void saveAndFinish(Bitmap bitmap)
    {

        finishWithBitmap(bitmap);
        finish();


    }

    /**
     * Same name as the file written by saveBitmapToFile; for example, index 3 gives
     * crop_image3.png.
     */
    public String getOutputPath() {
        final File dir = new File(AppStorage.imageDirectory.getAbsolutePath());

        return new File(dir, "crop_image" + AppState.cropImageIndex + ".png").getAbsolutePath();

    }

    public void finishWithBitmap(Bitmap bitmap) {

        // returnBitmap is one-shot. It is cleared here, so the next edit updates the list items
        // unless it is set again.
        if (AppState.returnBitmap) {
            AppState.returnBitmap = false;
            AppState.resultBitmap = bitmap;

        } else {


            final String outputPath = getOutputPath();


            // AppState.editPosition must index both the primary and secondary lists. Both items
            // get the file path, not the bitmap.
            app.getPrimaryItems().get(AppState.editPosition).setImagePath(outputPath);
            app.getSecondaryItems().get(AppState.editPosition).setEditedPath(outputPath);

        }
        finish();

    }

    /**
     * Returns the directory path, not the file path, or null when the second permission check
     * fails. A null bitmap or missing write permission writes nothing.
     */
    public String saveBitmapToFile(Bitmap bmp) {
        File file = new File(AppStorage.imageDirectory.getAbsolutePath());
        if (!file.exists()) {
            file.mkdirs();
        }

        if (bmp != null) {
            File file1 = new File(file, "crop_image" + AppState.cropImageIndex + ".png");
            Log.e("tagnew=","path"+file1);
            // Any earlier file for the same index is deleted, so each save replaces it.
            if (file1.exists()) {
                file1.delete();

            }
            if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                try {
                    FileOutputStream out = new FileOutputStream(file1);
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // The scan callbacks do nothing, and finishing does not wait for the scan.
                    MediaScannerConnection.scanFile(this,
                            new String[]{file1.getAbsolutePath()}, null,
                            new MediaScannerConnection.MediaScannerConnectionClient() {
                                public void onMediaScannerConnected() {
                                }

                                @Override
                                public void onScanCompleted(String path, Uri uri) {

                                }




                            });

                    s_2 saveSettings = new s_2.b_2()
                            .f(true)
                            .g(true)
                            .e();

                    // The method returns null here, before photoEditor.x is called, when this
                    // check is non-zero.
                    if (androidx.core.content.a_2.a(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)
                        return null;
                    this.photoEditor.x(file1.getAbsolutePath(), saveSettings, new l_2.h_2() {
                        @Override
                        public void a(Exception exception) {
                            // Failure only hides progress and shows a toast. The activity stays
                            // open.
                            hideProgress();
                            Log.e("failed", "fakjskf" + exception);
                            showToast("Failed to save Image");
                        }

                        @Override
                        public void b(String imagePath) {

                            // Finishes with the bitmap captured before saving, not with the file
                            // at imagePath.
                            saveAndFinish(bmp);

                        }
                    });


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return file.getAbsolutePath();

            }
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onEmojiSelected(Bitmap emoji) {
        photoEditor.j(emoji);
    }

    @Override
    public void onStickerSelected(Bitmap sticker) {
        photoEditor.j(sticker);

        for (Fragment fr : k0().t0()) {

            k0().m().r(fr).j();
        }
    }

    @Override
    public void onStickerPathSelected(String stickerPath) {
        photoEditor.i(stickerPath);

    }

    void setToolsPanelVisible(boolean visible) {
        toolsPanelVisible = visible;
        constraintSet.g(toolsPanel);
        // sides: 6 = start, 7 = end; 0 = parent
        if (visible) {
            constraintSet.e(filterRecycler.getId(), 6);
            constraintSet.i(filterRecycler.getId(), 6, 0, 6);
            constraintSet.i(filterRecycler.getId(), 7, 0, 7);
        } else {
            constraintSet.i(filterRecycler.getId(), 6, 0, 7);
            constraintSet.e(filterRecycler.getId(), 7);
        }
        j1.m_2 transition = new j1.c_2();
        transition.a0(350L);
        transition.c0(new AnticipateOvershootInterpolator(1.0f));
        o_2.a(toolsPanel, transition);
        constraintSet.c(toolsPanel);
    }

    /**
     * Only hides the filter panel and does nothing when it is already hidden.
     */
    public void OnToolBack(View view) {
        if (toolsPanelVisible) {
            setToolsPanelVisible(false);
        }
    }
}
