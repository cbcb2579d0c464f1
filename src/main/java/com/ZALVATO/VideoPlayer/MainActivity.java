/*
 * Asks for storage read permission when the screen is created and, once it is held, puts
 * VideoBucketFragment into bucket_container; a refused or cancelled request leaves the container
 * empty. A tapped bucket opens OpenGallery for result with request code 452, and on its return the
 * first path it left in its static selectedPaths goes to the VideoView. pleaseWaitText is assigned
 * in onCreate before showBuckets can run, because the fragment reads it.
 */
package com.ZALVATO.VideoPlayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ZALVATO.VideoPlayer.mediapicker.OpenGallery;
import com.ZALVATO.VideoPlayer.mediapicker.VideoBucketFragment;

/**
 * The main screen: the grid of video buckets once storage may be read, and the player of the
 * video picked in OpenGallery.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Read by VideoBucketFragment while it creates its view, so it is set before the fragment is
     * added.
     */
    public static TextView pleaseWaitText;

    /**
     * How many videos OpenGallery lets the user pick at once.
     */
    public static int displayMode = 1;

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pleaseWaitText = findViewById(R.id.please_wait_text);
        videoView = findViewById(R.id.video_view);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showBuckets();
        } else {
            // The reply comes through onRequestPermissionsResult; until then no fragment is shown.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    private void showBuckets() {
        // replace rather than add, so a second grant still leaves one grid; commit only schedules
        // the change, which runs later on the main looper.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bucket_container, new VideoBucketFragment()).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0, so this holds only when every requested permission was granted;
        // the empty array of a cancelled request gives false.
        if (ZeroArrays.isAllZero(grantResults)) {
            showBuckets();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OpenGallery closes without a result; the pick is in its selectedPaths.
        if (requestCode == 452 && !OpenGallery.selectedPaths.isEmpty()) {
            // Only the first pick is played, even when displayMode lets more be picked.
            videoView.setVideoPath(OpenGallery.selectedPaths.get(0));
            videoView.start();
        }
    }
}
