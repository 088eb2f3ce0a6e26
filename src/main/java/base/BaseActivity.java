package base;

import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.progress.ProgressDialogHolder;

/**
 * The base of the app's screens: full-screen windows, permission checks and short messages.
 */
public class BaseActivity extends AppCompatActivity {

    /** A full-screen window without a title; call before setContentView. */
    public void setupWindow() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Closes the progress dialog, if one is up. */
    public void hideProgress() {
        if (ProgressDialogHolder.dialog != null && ProgressDialogHolder.dialog.isShowing()) {
            ProgressDialogHolder.dialog.dismiss();
        }
    }

    /** Hears the answer to each permission this screen asked for. */
    public void onPermissionResult(boolean granted, String permission) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            onPermissionResult(grantResults[i] == PackageManager.PERMISSION_GRANTED, permissions[i]);
        }
    }
}
