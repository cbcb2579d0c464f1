/*
 * Drives the whole pick-and-play path through Robolectric with MediaStoreProvider rows, and checks
 * that a refused or cancelled permission request and a return without a pick change nothing.
 */
package com.ZALVATO.VideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.VideoView;

import com.ZALVATO.VideoPlayer.mediapicker.MediaStoreProvider;
import com.ZALVATO.VideoPlayer.mediapicker.OpenGallery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void grantShowsGridAndPickedVideoPlays() throws Exception {
        MediaStoreProvider.register();
        String video = folder.newFile("clip.mp4").getPath();
        // A real file is made because buckets whose files do not exist are left out of the grid.
        MediaStoreProvider.addVideo("Camera", video, 640, 480, 2048, 1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Permission is not held at first, so onCreate asks for it and adds no grid.
        assertEquals(STORAGE[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(main.findViewById(R.id.recycler_view));

        // Granted in the shadow application before the callback is called by hand, as the system
        // would call it after the user agrees.
        shadowOf(main.getApplication()).grantPermissions(STORAGE);
        main.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the pending fragment commit so the grid exists before it is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        MediaStoreProvider.tap(main.findViewById(R.id.recycler_view), 0);
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();

        OpenGallery gallery = Robolectric.buildActivity(OpenGallery.class, opened.intent).setup().get();
        MediaStoreProvider.tap(gallery.findViewById(R.id.recycler_view), 0);
        // RESULT_CANCELED with null data still plays the clip, because MainActivity reads
        // OpenGallery.selectedPaths rather than the result.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_CANCELED, null);

        ShadowVideoView player = shadowOf((VideoView) main.findViewById(R.id.video_view));
        assertEquals(video, player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void deniedOrCancelledRequestShowsNoGridAndBackWithoutPickPlaysNothing() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result array, as a cancelled request gives, must also add no fragment.
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());

        // selectedPaths is static and outlives other tests, so it is emptied before checking that
        // nothing plays.
        OpenGallery.selectedPaths.clear();
        main.onActivityResult(452, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf((VideoView) main.findViewById(R.id.video_view)).getVideoPath());
    }
}
