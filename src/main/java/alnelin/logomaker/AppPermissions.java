/*
 * Requests one storage permission at a time for the wrapped activity and does nothing when it is
 * already granted. Read uses request code 1 and write uses 2, so the activity's result callback
 * can tell them apart.
 */
package alnelin.logomaker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the storage permissions that saving and the library need, when not granted yet.
 */
public class AppPermissions {

    private final Activity activity;

    public AppPermissions(Activity activity) {
        this.activity = activity;
    }

    public void checkForReadPermission() {
        check(Manifest.permission.READ_EXTERNAL_STORAGE, 1);
    }

    public void checkForWritePermission() {
        check(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
    }

    private void check(String permission, int requestCode) {
        // The request is asynchronous; the user's answer comes back later through the activity.
        if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }
}
