/*
 * Plays the finished video stored at AppState.currentVideoPath and offers ways to share or delete
 * it. onCreate checks the session, binds the views, posts playVideo to run after layout, wires the
 * share, back and delete views to onClick, and loads ads. The boom menu's five buttons map by
 * index onto the same share icons and call onClick, so menu taps and icon taps follow one path.
 * Deleting and going back change shared state in MyApplication, AppState and MyVideoActivity.
 * onBackPressed either finishes the screen or, when fullscreen is set, only leaves fullscreen.
 */
package com.syrorex.videomaker.slideshow.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.R;
import com.syrorex.videomaker.slideshow.universalvideoview.UniversalMediaController;
import com.syrorex.videomaker.slideshow.universalvideoview.UniversalVideoView;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.ButtonEnum;
import com.nightonke.boommenu.OnBoomListener;

import java.io.File;

import ads.AdManager;
import common.AppState;
import menu.ButtonFactory;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

/**
 * Acts as the video view's callback and as the single click listener for every icon. It tells the
 * icons apart by comparing references against the stored fields.
 */
public class SaveVideoActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, View.OnClickListener
{

    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    RelativeLayout videoLayout;
    /**
     * Read by onBackPressed to choose between leaving fullscreen and finishing the activity.
     * Nothing in this class assigns it.
     */
    public boolean fullscreen;
    /**
     * Filled in setupBoomMenu with one button builder per piece of the chosen layout.
     */
    BoomMenuButton boomMenu;
    private RelativeLayout pagerIndicator;
    private ImageView backButton;
    private ImageView facebookShare;
    private ImageView instagramShare;
    private ImageView emailShare;
    private ImageView whatsappShare;
    private ImageView shareImage;
    private ImageView deleteButton;

    public SaveVideoActivity()
    {
    }

    /**
     * Returns false only when the package manager reports NameNotFoundException.
     */
    private boolean isPackageInstalled(String packageName)
    {
        boolean installed = true;
        try
        {
            // The lookup itself is what throws for a missing package. GET_ACTIVITIES only widens
            // the info returned on success.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            installed = false;
        }
        return installed;
    }

    /**
     * Used when AppState.fromMyVideos is set. On yes, it clears the project items, secondary
     * items, stickers, filters and session before deleting the file at currentVideoPath. It then
     * drops AppState.selectedVideoPath from MyVideoActivity.videoPaths so that list no longer
     * holds the deleted video.
     */
    private void confirmDeleteVideo()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialog);
        builder.setMessage("Are you sure want to delete video ?");
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialogInterface.dismiss();
                MyApplication.getInstance().items.clear();
                MyApplication.getInstance().getSecondaryItems().clear();
                MyApplication.getInstance().getStickers().clear();
                MyApplication.getInstance().getFilters().clear();
                MyApplication.getInstance().clearSession();
                // If the file no longer exists, nothing below runs. The dialog closes, but the
                // screen stays open, and the project state above has already been cleared.
                File file = new File(AppState.currentVideoPath);
                if(file.exists())
                {
                    Log.e("TAG", "img:" + file);
                    file.delete();
                    // The size check skips the removal when the shared list is empty.
                    if(MyVideoActivity.videoPaths.size() != 0)
                        MyVideoActivity.videoPaths.remove(AppState.selectedVideoPath);
                    // Leaving goes through onBackPressed, so the same session and fullscreen rules
                    // apply after a deletion.
                    onBackPressed();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows the same prompt as confirmDeleteVideo but only deletes the file. Project lists in
     * MyApplication are left as they are. Whether the session is cleared then depends on
     * onBackPressed and the intent extra.
     */
    private void confirmDeleteFile()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialog);
        builder.setMessage("Are you sure want to delete video ?");
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialogInterface.dismiss();
                File file = new File(AppState.currentVideoPath);
                if(file.exists())
                {
                    Log.e("TAG", "img:" + file);
                    file.delete();
                    onBackPressed();
                }
            }

        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which)
            {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Runs posted from postPlayVideo, so the video view is attached before the path is set. It
     * disables auto rotation and takes focus so the media controller can receive key events, then
     * starts playback.
     */
    private void playVideo()
    {
        videoLayout.getWidth();
        videoView.setVideoPath(AppState.currentVideoPath);
        videoView.setAutoRotation(false);
        videoView.requestFocus();
        videoView.start();
    }


    /**
     * The DOT_5_3 piece layout decides how many builders are added, so the button count always
     * matches the piece count. The listener's callbacks only log the menu state, apart from
     * onClicked, which forwards to the share logic.
     */
    private void setupBoomMenu()
    {
        boomMenu = findViewById(R.id.boom_menu);
        boomMenu.setButtonEnum(ButtonEnum.TextInsideCircle);
        boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_5_3);
        boomMenu.setButtonPlaceEnum(ButtonPlaceEnum.SC_5_3);
        // The loop bound comes from the piece layout, so changing the place enums keeps builders
        // and pieces in step.
        for(int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++)
            boomMenu.addBuilder(ButtonFactory.create());

        boomMenu.setOnBoomListener(new OnBoomListener() {

            @Override
            public void onBoomDidHide()
            {
                Log.d("BMB", "onBoomDidHide: " + boomMenu.isBoomed() + " " + boomMenu.isReBoomed());
            }

            @Override
            public void onBoomDidShow()
            {
                Log.d("BMB", "onBoomDidShow: " + boomMenu.isBoomed() + " " + boomMenu.isReBoomed());
            }

            @Override
            public void onBackgroundClick()
            {
            }

            @Override
            public void onBoomWillHide()
            {
                Log.d("BMB", "onBoomWillHide: " + boomMenu.isBoomed() + " " + boomMenu.isReBoomed());
            }

            @Override
            public void onBoomWillShow()
            {
                Log.d("BMB", "onBoomWillShow: " + boomMenu.isBoomed() + " " + boomMenu.isReBoomed());
            }

            @Override
            public void onClicked(int index, BoomButton boomButton)
            {
                ImageView shareIcon;
                // Indices 0 to 4 map to the facebookShare, instagramShare, emailShare,
                // whatsappShare and shareImage fields. Any other index returns without acting.
                // Those fields are bound in onCreate after this method returns, but before any tap
                // can arrive.
                switch(index)
                {
                    default:
                        return;

                    case 0:
                        shareIcon = facebookShare;
                        break;

                    case 1:
                        shareIcon = instagramShare;
                        break;

                    case 2:
                        shareIcon = emailShare;
                        break;

                    case 3:
                        shareIcon = whatsappShare;
                        break;

                    case 4:
                        shareIcon = shareImage;
                        break;
                }
                // Reuses onClick, so a menu tap runs exactly the same share branch as tapping the
                // matching icon.
                onClick(shareIcon);
            }
        });
    }

    /**
     * Posting defers playVideo until the layout has been attached and measured, which happens
     * after onCreate returns.
     */
    private void postPlayVideo()
    {
        videoLayout.post(this::playVideo);
    }

    /**
     * Must run after onCreate has found the views, because each field is dereferenced here. All of
     * them route to this activity's onClick.
     */
    private void setupVideoListeners()
    {
        videoView.setVideoViewCallback(this);
        facebookShare.setOnClickListener(this);
        instagramShare.setOnClickListener(this);
        emailShare.setOnClickListener(this);
        whatsappShare.setOnClickListener(this);
        shareImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    /**
     * The video view callbacks for buffering, play state and start are accepted but left empty.
     */
    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer)
    {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer)
    {
    }

    /**
     * When not fullscreen, the session is cleared unless the intent carries my_video_activity set
     * to true, and then the activity finishes. For example, an intent without that extra defaults
     * to false, so the session is cleared. In fullscreen, the back press only asks the video view
     * to leave fullscreen and keeps the screen open.
     */
    @Override
    public void onBackPressed()
    {
        if(!fullscreen)
        {
            if(!getIntent().getBooleanExtra("my_video_activity", false))
                MyApplication.getInstance().clearSession();
            finish();
            return;
        } else
        {
            if(videoLayout != null)
            {
                videoView.setFullscreen(false);
                return;
            }
        }
    }

    /**
     * Dispatches by comparing the view with each stored field. Back and delete are handled first
     * and leave early. Each share branch either starts an activity and returns, or assigns toast,
     * which is shown at the end. An ActivityNotFoundException that a branch does not catch itself
     * falls to the outer handler and becomes the generic toast.
     */
    @Override
    public void onClick(View view)
    {
        if(view == backButton)
        {
            onBackPressed();
        } else
        {
        if(view == deleteButton)
        {
            // Playback is paused so the video does not keep running behind the confirmation
            // dialog.
            videoView.pause();
            // fromMyVideos picks the delete variant. Only confirmDeleteVideo resets project state
            // and the saved-videos list.
            if(AppState.fromMyVideos)
            {
                confirmDeleteVideo();
                return;
            } else
            {
                confirmDeleteFile();
                return;
            }
        }
        Toast toast;
        try
        {

            // getUriForFile builds a content URI through the FileProvider authority. It throws
            // IllegalArgumentException when the path lies outside the provider's configured roots,
            // and this branch turns that into a toast.
            if(view == instagramShare)
            {
                if(isPackageInstalled("com.instagram.android"))
                {
                    try
                    {
                        Uri uri = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.setPackage("com.instagram.android");
                        intent.putExtra(Intent.EXTRA_TEXT, "Make your video using different effect\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // A missing handler here is only logged, so the branch returns without a
                        // toast.
                        try
                        {
                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            e.printStackTrace();
                        }
                        return;

                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                        toast = Toast.makeText(getApplicationContext(), "Something went to wrong.", Toast.LENGTH_SHORT);
                    }
                } else
                try
                {
                    // When the package is absent, the store page is opened. The fallback repeats
                    // the same web intent, so a second ActivityNotFoundException passes the
                    // IllegalArgumentException catch and reaches the outer handler.
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                    }
                    return;
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                    toast = Toast.makeText(getApplicationContext(), "Something went to wrong.", Toast.LENGTH_SHORT);
                }
            } else
            if(view == facebookShare)
            {
                try
                {
                    // If the package is installed, the video is sent straight to it. Otherwise the
                    // market: scheme is tried first, with the web store page as the fallback when
                    // no app handles that scheme.
                    if(isPackageInstalled("com.facebook.katana"))
                    {
                    Uri uri = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra(Intent.EXTRA_TEXT, "Make your video using different effect\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("video/*");
                    // The receiving app may read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                    return;
                    }
                    try
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                    }
                    catch (ActivityNotFoundException e)
                    {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }
                    return;
                }
                catch (ActivityNotFoundException e)
                {
                    toast = Toast.makeText(getApplicationContext(), "Something went to wrong.", Toast.LENGTH_SHORT);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    toast = Toast.makeText(this, "Large video not share.", Toast.LENGTH_LONG);
                }
            } else
            if(view == emailShare)
            {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email handlers. The
                // attachment is a file: URI built directly from the path, and no read grant flag
                // is added.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "Make your video using different effect\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppState.currentVideoPath)));
                try
                {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                    return;
                }
                catch (ActivityNotFoundException e)
                {
                    toast = Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT);
                }
            } else
            if(view == whatsappShare)
            {

                // Checked before the try, so an absent package produces a toast rather than a
                // store link.
                boolean installed = isPackageInstalled("com.whatsapp");
                try
                {
                    if(installed)
                    {
                        Uri uri = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                        Log.e("TAG", "iv_whatsup_share");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_TEXT, "Try this awesome app to change your look using " + getApplicationContext().getResources().getString(R.string.app_name) + " app different social media.\n\n" + " https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(intent);
                        return;
                    } else
                    {

                        toast = Toast.makeText(getApplicationContext(), "Whatsapp have not been installed", Toast.LENGTH_SHORT);
                    }

                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                    toast = Toast.makeText(getApplicationContext(), "Something went to wrong.", Toast.LENGTH_SHORT);
                }
                catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                    toast = Toast.makeText(getApplicationContext(), "Something went to wrong.", Toast.LENGTH_SHORT);
                }
            } else
            {
                // Opens a system chooser for any video handler and grants read access to the
                // content URI. An IllegalArgumentException is only logged, so this branch never
                // shows a toast.
                if(view == shareImage)
                    try
                    {
                        Uri uri = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_SUBJECT, getApplicationContext().getResources().getString(R.string.app_name));
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_TEXT, "Make your video using different effect\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, "Share Image"));
                        return;
                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                        return;
                    }

                // Reached when the view matches none of the share icons, so a click from any other
                // view does nothing.
                return;
            }
        }
         catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            toast = Toast.makeText(getApplicationContext(), "Something went to wrong.", Toast.LENGTH_SHORT);
        }

        // Only reached when a branch assigned toast instead of returning.
        toast.show();
            return;
        }
    }

    /**
     * Returns before setContentView when the session check fails, leaving every view field null.
     * Otherwise the views are bound before setupVideoListeners runs, because that method
     * dereferences them, and playback is posted so it starts after layout.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        if(!AppState.isSessionValid(this))
            return;

        setContentView(R.layout.activity_save_video);
        setupBoomMenu();
        pagerIndicator = findViewById(R.id.ll_pager_indicator);
        // Sets the indicator bar to 11% of the screen height. For example, 1920 px gives (int)
        // 211.2 = 211 px.
        pagerIndicator.getLayoutParams().height = (int)(0.11000000000000001D * getApplicationContext().getResources().getDisplayMetrics().heightPixels);
        facebookShare = findViewById(R.id.iv_facebook_share);
        instagramShare = findViewById(R.id.iv_instagram_share);
        emailShare = findViewById(R.id.iv_email_share);
        whatsappShare = findViewById(R.id.iv_whatsup_share);
        shareImage = findViewById(R.id.iv_share_image);
        backButton = findViewById(R.id.ivBack);
        deleteButton = findViewById(R.id.ivDelete);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        videoLayout = findViewById(R.id.video_layout);
        videoView = findViewById(R.id.videoView);
        mediaController = findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        postPlayVideo();
        setupVideoListeners();
        // Both ad calls go through AdManager.Companion.obtain for this activity. The banner is
        // placed in the savevideo_frameLayout container.
        AdManager.Companion.obtain(this).loadBanner(this, findViewById(R.id.savevideo_frameLayout));
        AdManager.Companion.obtain(this).showInterstitial();
    }

    /**
     * Pauses playback when the activity leaves the foreground. The null check covers an early
     * return from onCreate, where videoView was never bound.
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        if(videoView != null && videoView.isPlaying())
        {
            videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onPlayStateChanged(MediaPlayer mediaPlayer)
    {
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer)
    {
    }

}
