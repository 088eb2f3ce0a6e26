package com.syrorex.videomaker.slideshow.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.syrorex.videomaker.MyApplication;
import com.syrorex.videomaker.slideshow.universalvideoview.UniversalMediaController;
import com.syrorex.videomaker.slideshow.universalvideoview.UniversalVideoView;
import com.nightonke.boommenu.BoomMenuButton;

import java.io.File;

import ads.AdManager;
import common.AppState;
import menu.ButtonFactory;
import com.nightonke.boommenu.Piece.PiecePlaceEnum;

/**
 * Plays the video at AppState.currentVideoPath and offers sharing to several targets, plus
 * deletion and back navigation.
 */
public class SaveVideoActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, View.OnClickListener
{

    UniversalVideoView videoView;
    UniversalMediaController mediaController;
    RelativeLayout videoLayout;
    /**
     * onBackPressed reads this flag to decide between leaving fullscreen and finishing.
     */
    public boolean fullscreen;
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
     * Returns false only when the package manager reports NameNotFoundException. Flag 1 is
     * PackageManager.GET_ACTIVITIES.
     */
    private boolean isPackageInstalled(String s)
    {
        PackageManager packagemanager = getPackageManager();
        boolean flag = true;
        try
        {
            packagemanager.getPackageInfo(s, 1);
        }
        catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * This is the delete path used when the video was opened from the saved-videos list.
     */
    private void confirmDeleteVideo()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.syrorex.videomaker.R.style.MyAlertDialog);
        builder.setMessage("Are you sure want to delete video ?");
        builder.setPositiveButton(getResources().getString(com.syrorex.videomaker.R.string.yes), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
                // The app-wide items, photos, stickers, filters and session are cleared before the
                // file check. They are cleared even when the file is already gone, and the screen
                // only closes if the file existed.
                MyApplication.getInstance().items.clear();
                MyApplication.getInstance().getSecondaryItems().clear();
                MyApplication.getInstance().getStickers().clear();
                MyApplication.getInstance().getFilters().clear();
                MyApplication.getInstance().clearSession();
                File file = new File(AppState.currentVideoPath);
                if(file.exists())
                {
                    Log.e("TAG", (new StringBuilder()).append("img:").append(file).toString());
                    file.delete();
                    // The list entry removed is the one keyed by AppState.selectedVideoPath, while
                    // the file deleted comes from AppState.currentVideoPath.
                    if(MyVideoActivity.videoPaths.size() != 0)
                        MyVideoActivity.videoPaths.remove(AppState.selectedVideoPath);
                    // This goes through onBackPressed, so it may clear the session a second time
                    // and then finish.
                    onBackPressed();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(com.syrorex.videomaker.R.string.no), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * This is the delete path used when AppState.fromMyVideos is false. It removes only the file
     * and leaves the app state and the video list untouched.
     */
    private void confirmDeleteFile()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, com.syrorex.videomaker.R.style.MyAlertDialog);
        builder.setMessage("Are you sure want to delete video ?");
        builder.setPositiveButton(getResources().getString(com.syrorex.videomaker.R.string.yes), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
                File file = new File(AppState.currentVideoPath);
                if(file.exists())
                {
                    Log.e("TAG", (new StringBuilder()).append("img:").append(file).toString());
                    file.delete();
                    onBackPressed();
                }
            }

        });
        builder.setNegativeButton(getResources().getString(com.syrorex.videomaker.R.string.no), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void playVideo()
    {
        videoLayout.getWidth();
        videoView.setVideoPath(AppState.currentVideoPath);
        videoView.setAutoRotation(false);
        videoView.requestFocus();
        videoView.start();
    }


    private void setupBoomMenu()
    {
        boomMenu = (BoomMenuButton)findViewById(com.syrorex.videomaker.R.id.boom_menu);
        boomMenu.setButtonEnum(com.nightonke.boommenu.ButtonEnum.TextInsideCircle);
        boomMenu.setPiecePlaceEnum(PiecePlaceEnum.DOT_5_3);
        boomMenu.setButtonPlaceEnum(com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum.SC_5_3);
        // One button builder is added per piece reported by the piece-place enum, so the piece and
        // button place enums have to describe the same count.
        for(int i = 0; i < boomMenu.getPiecePlaceEnum().pieceNumber(); i++)
            boomMenu.addBuilder(ButtonFactory.create());

        boomMenu.setOnBoomListener(new com.nightonke.boommenu.OnBoomListener() {

            @Override
            public void onBoomDidHide()
            {
                Log.d("BMB", (new StringBuilder()).append("onBoomDidHide: ").append(boomMenu.isBoomed()).append(" ").append(boomMenu.isReBoomed()).toString());
            }

            @Override
            public void onBoomDidShow()
            {
                Log.d("BMB", (new StringBuilder()).append("onBoomDidShow: ").append(boomMenu.isBoomed()).append(" ").append(boomMenu.isReBoomed()).toString());
            }

            @Override
            public void onBackgroundClick()
            {
            }

            @Override
            public void onBoomWillHide()
            {
                Log.d("BMB", (new StringBuilder()).append("onBoomWillHide: ").append(boomMenu.isBoomed()).append(" ").append(boomMenu.isReBoomed()).toString());
            }

            @Override
            public void onBoomWillShow()
            {
                Log.d("BMB", (new StringBuilder()).append("onBoomWillShow: ").append(boomMenu.isBoomed()).append(" ").append(boomMenu.isReBoomed()).toString());
            }

            // Menu indices 0 to 4 map to the five share icons, and they are sent through onClick
            // so the menu and the icons behave the same. Any other index does nothing.
            @Override
            public void onClicked(int i, com.nightonke.boommenu.BoomButtons.BoomButton boombutton)
            {
                ImageView imageview;
                switch(i)
                {
                    default:
                        return;

                    case 0: // '\0'
                        imageview = facebookShare;
                        break;

                    case 1: // '\001'
                        imageview = instagramShare;
                        break;

                    case 2: // '\002'
                        imageview = emailShare;
                        break;

                    case 3: // '\003'
                        imageview = whatsappShare;
                        break;

                    case 4: // '\004'
                        imageview = shareImage;
                        break;
                }
                onClick(imageview);
            }
        });
    }

    private void postPlayVideo()
    {
        // Posting to videoLayout defers playback until the view has been attached and laid out.
        videoLayout.post(new Runnable() {

            public void run()
            {
                playVideo();
            }
        });
    }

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

    @Override
    public void onBufferingEnd(MediaPlayer mediaplayer)
    {
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaplayer)
    {
    }

    @Override
    public void onBackPressed()
    {
        // While fullscreen, back only leaves fullscreen and keeps the activity open. If
        // videoLayout is null in that state, back does nothing.
        if(!fullscreen)
        {
            // The shared session survives only when this screen was started with the extra
            // "my_video_activity" set to true.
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
            // Playback is paused before either confirmation dialog appears, and choosing "no" does
            // not resume it.
            videoView.pause();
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
        Object obj;
        try
        {

            if(view == instagramShare)
            {
                if(isPackageInstalled("com.instagram.android"))
                {
                    try
                    {
                        // The authority string has to match the FileProvider declared for this
                        // app, and getUriForFile throws IllegalArgumentException when the file
                        // lies outside that provider's configured paths, which is why each share
                        // branch catches it.
                        Uri uri = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("video/*");
                        intent.setPackage("com.instagram.android");
                        intent.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append("Make your video using different effect\n\n https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        try
                        {
                            startActivity(intent);
                        }
                        catch (android.content.ActivityNotFoundException activitynotfoundexception6)
                        {
                            activitynotfoundexception6.printStackTrace();
                        }
                        return;

                    }
                    catch (IllegalArgumentException illegalargumentexception3)
                    {
                        illegalargumentexception3.printStackTrace();
                        obj = Toast.makeText(getApplicationContext(), "Something went to wrong.", 0);
                    }
                } else
                try
                {
                    try
                    {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                    }
                    catch (android.content.ActivityNotFoundException activitynotfoundexception2)
                    {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                    }
                    return;
                }
                catch (IllegalArgumentException illegalargumentexception2)
                {
                    illegalargumentexception2.printStackTrace();
                    obj = Toast.makeText(getApplicationContext(), "Something went to wrong.", 0);
                }
            } else
            if(view == facebookShare)
            {
                try
                {
                    if(isPackageInstalled("com.facebook.katana"))
                    {
                    Uri uri2 = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.SEND");
                    intent2.setPackage("com.facebook.katana");
                    intent2.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append("Make your video using different effect\n\n https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                    intent2.putExtra("android.intent.extra.STREAM", uri2);
                    intent2.setType("video/*");
                    // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, so the receiving app
                    // may read the content URI.
                    intent2.addFlags(1);
                    startActivity(intent2);
                    return;
                    }
                    try
                    {
                        // The store app's market scheme is tried first, and the web store URL is
                        // the fallback.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.facebook.katana")));
                    }
                    catch (android.content.ActivityNotFoundException activitynotfoundexception3)
                    {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }
                    return;
                }
                catch (android.content.ActivityNotFoundException activitynotfoundexception4)
                {
                    obj = Toast.makeText(getApplicationContext(), "Something went to wrong.", 0);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    obj = Toast.makeText(this, "Large video not share.", Toast.LENGTH_LONG);
                }
            } else
            if(view == emailShare)
            {
                // SENDTO with a bare mailto: URI limits the chooser to email clients.
                Intent intent1 = new Intent("android.intent.action.SENDTO");
                intent1.setData(Uri.parse("mailto:"));
                intent1.putExtra("android.intent.extra.SUBJECT", getApplicationContext().getResources().getString(com.syrorex.videomaker.R.string.app_name));
                intent1.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append("Make your video using different effect\n\n https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                intent1.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(AppState.currentVideoPath)));
                try
                {
                    startActivity(Intent.createChooser(intent1, "Send mail..."));
                    return;
                }
                catch (android.content.ActivityNotFoundException activitynotfoundexception1)
                {
                    obj = Toast.makeText(this, "There are no email clients installed.", 0);
                }
            } else
            if(view == whatsappShare)
            {

                boolean flag1 = isPackageInstalled("com.whatsapp");
                try
                {
                    if(flag1)
                    {
                        Uri uri1 = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                        Log.e("TAG", "iv_whatsup_share");
                        Intent intent3 = new Intent("android.intent.action.SEND");
                        intent3.setType("video/*");
                        intent3.setPackage("com.whatsapp");
                        intent3.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append("Try this awesome app to change your look using ").append(getApplicationContext().getResources().getString(com.syrorex.videomaker.R.string.app_name)).append(" app different social media.\n\n").append(" https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        intent3.putExtra("android.intent.extra.STREAM", uri1);
                        startActivity(intent3);
                        return;
                    } else
                    {

                        // Unlike the other share targets, a missing package here only gives a
                        // toast and does not open the store.
                        obj = Toast.makeText(getApplicationContext(), "Whatsapp have not been installed", 0);
                    }

                }
                catch (IllegalArgumentException illegalargumentexception)
                {
                    illegalargumentexception.printStackTrace();
                    obj = Toast.makeText(getApplicationContext(), "Something went to wrong.", 0);
                }
                catch (android.content.ActivityNotFoundException activitynotfoundexception)
                {
                    activitynotfoundexception.printStackTrace();
                    obj = Toast.makeText(getApplicationContext(), "Something went to wrong.", 0);
                }
            } else
            {
                if(view == shareImage)
                    try
                    {
                        Uri uri3 = FileProvider.getUriForFile(this, "com.syrorex.videomaker.provider", new File(AppState.currentVideoPath));
                        Intent intent4 = new Intent("android.intent.action.SEND");
                        intent4.putExtra("android.intent.extra.SUBJECT", getApplicationContext().getResources().getString(com.syrorex.videomaker.R.string.app_name));
                        intent4.setType("video/*");
                        intent4.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append("Make your video using different effect\n\n https://play.google.com/store/apps/details?id=").append(getPackageName()).toString());
                        intent4.putExtra("android.intent.extra.STREAM", uri3);
                        intent4.addFlags(1);
                        startActivity(Intent.createChooser(intent4, "Share Image"));
                        return;
                    }
                    catch (IllegalArgumentException illegalargumentexception1)
                    {
                        // A URI failure here returns silently without a toast.
                        illegalargumentexception1.printStackTrace();
                        return;
                    }

                // Reached when the view matches none of the share icons. It returns with no toast.
                return;
            }
        }
         catch (android.content.ActivityNotFoundException activitynotfoundexception7)
        {
            activitynotfoundexception7.printStackTrace();
            obj = Toast.makeText(getApplicationContext(), "Something went to wrong.", 0);
        }

        ((Toast) (obj)).show();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // When access is refused the activity returns before setContentView, so every view field
        // stays null. onPause checks videoView for null because of this.
        if(!AppState.isSessionValid(this))
            return;

        setContentView(com.syrorex.videomaker.R.layout.activity_save_video);
        setupBoomMenu();
        pagerIndicator = (RelativeLayout)findViewById(com.syrorex.videomaker.R.id.ll_pager_indicator);
        // The indicator bar takes 11% of the screen height, for example 0.11 × 1920 px = 211.2,
        // which truncates to 211 px.
        int i = (int)(0.11000000000000001D * (double)getApplicationContext().getResources().getDisplayMetrics().heightPixels);
        pagerIndicator.getLayoutParams().height = i;
        facebookShare = (ImageView)findViewById(com.syrorex.videomaker.R.id.iv_facebook_share);
        instagramShare = (ImageView)findViewById(com.syrorex.videomaker.R.id.iv_instagram_share);
        emailShare = (ImageView)findViewById(com.syrorex.videomaker.R.id.iv_email_share);
        whatsappShare = (ImageView)findViewById(com.syrorex.videomaker.R.id.iv_whatsup_share);
        shareImage = (ImageView)findViewById(com.syrorex.videomaker.R.id.iv_share_image);
        backButton = (ImageView)findViewById(com.syrorex.videomaker.R.id.ivBack);
        deleteButton = (ImageView)findViewById(com.syrorex.videomaker.R.id.ivDelete);
        Toolbar toolbar = (Toolbar)findViewById(com.syrorex.videomaker.R.id.toolbar_top);
        videoLayout = (RelativeLayout)findViewById(com.syrorex.videomaker.R.id.video_layout);
        videoView = (UniversalVideoView)findViewById(com.syrorex.videomaker.R.id.videoView);
        mediaController =(UniversalMediaController) findViewById(com.syrorex.videomaker.R.id.media_controller);
        // The controller is attached before playback is posted, so it is present when the video
        // starts.
        videoView.setMediaController(mediaController);
        postPlayVideo();
        // Listeners are set after all views are found. playVideo runs later through the post, so
        // the callback is registered before playback.
        setupVideoListeners();
        AdManager.Companion companion = AdManager.Companion;
        companion.obtain(this).loadBanner(this, (FrameLayout) findViewById(com.syrorex.videomaker.R.id.savevideo_frameLayout));
        // The interstitial is requested on every creation of this screen.
        companion.obtain(this).showInterstitial();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pausing only when playing avoids calling pause on a view that never started.
        if(videoView != null && videoView.isPlaying())
        {
            videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public void onPlayStateChanged(MediaPlayer mediaplayer)
    {
    }

    @Override
    public void onStart(MediaPlayer mediaplayer)
    {
    }

}
