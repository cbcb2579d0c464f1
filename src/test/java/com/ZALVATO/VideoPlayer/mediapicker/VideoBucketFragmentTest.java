/*
 * Runs MainActivity with the permission granted and MediaStoreProvider rows, and checks the bucket
 * grid, the video list loaded on a bucket tap and the error shown when that load fails. Buckets
 * group rows by bucket_display_name, are ordered by their newest date_added and skip rows whose
 * file does not exist; a tap fills VideoBucketFragment's static videoItems and videoSelected and
 * opens OpenGallery for result.
 */
package com.ZALVATO.VideoPlayer.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoPlayer.MainActivity;
import com.ZALVATO.VideoPlayer.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoBucketFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        MediaStoreProvider.register();
        // Granted before each build so MainActivity adds the fragment during onCreate.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Creates the file on disk; a path made only with new File stays absent and its row is
     * dropped.
     */
    private String file(String name) throws Exception {
        return folder.newFile(name).getPath();
    }

    private RecyclerView openGrid(MainActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        MediaStoreProvider.tap(grid, 0);
        return grid;
    }

    @Test
    public void gridShowsOneCellPerBucketNewestFirstAndPleaseWaitOnlyWhenEmpty() throws Exception {
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        // pleaseWaitText is static and set by each MainActivity's onCreate, so this reads the
        // empty store's screen and the later check reads the second one.
        assertEquals(View.VISIBLE, MainActivity.pleaseWaitText.getVisibility());
        empty.finish();

        MediaStoreProvider.addVideo("Camera", file("a1.mp4"), 640, 480, 100, 1);
        MediaStoreProvider.addVideo("Movies", file("m1.mp4"), 640, 480, 100, 2);
        // Gone's only file is never created, so that bucket is dropped and the grid holds two
        // cells.
        MediaStoreProvider.addVideo("Gone", new File(folder.getRoot(), "gone.mp4").getPath(), 640, 480, 100, 3);
        MediaStoreProvider.addVideo("Movies", file("m2.mp4"), 640, 480, 100, 4);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        MediaStoreProvider.tap(grid, 1);
        assertEquals(View.GONE, MainActivity.pleaseWaitText.getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Movies comes first because its newest row, date 4, is newer than Camera's date 1.
        assertEquals("Movies", ((TextView) grid.getChildAt(0).findViewById(R.id.bucket_name)).getText().toString());
        assertEquals("Camera", ((TextView) grid.getChildAt(1).findViewById(R.id.bucket_name)).getText().toString());
        // The tap on position 1 opened Camera, passed on as bucketName.
        assertEquals("Camera", shadowOf(activity).getNextStartedActivity().getStringExtra("bucketName"));
    }

    @Test
    public void tappingBucketLoadsItsPlayableVideosAndOpensGallery() throws Exception {
        String first = file("first.mp4");
        String second = file("second.mp4");
        // Of the Camera rows only first and second are kept: size 0, width 0, height 0 and a file
        // that does not exist are dropped, Other is another bucket, and second, added twice,
        // appears once.
        MediaStoreProvider.addVideo("Camera", first, 640, 480, 1536, 1);
        MediaStoreProvider.addVideo("Camera", file("empty.mp4"), 640, 480, 0, 2);
        MediaStoreProvider.addVideo("Camera", file("nowidth.mp4"), 0, 480, 100, 3);
        MediaStoreProvider.addVideo("Camera", file("noheight.mp4"), 640, 0, 100, 4);
        MediaStoreProvider.addVideo("Camera", new File(folder.getRoot(), "gone.mp4").getPath(), 640, 480, 100, 5);
        MediaStoreProvider.addVideo("Other", file("other.mp4"), 640, 480, 100, 6);
        MediaStoreProvider.addVideo("Camera", second, 640, 480, 2048, 7);
        MediaStoreProvider.addVideo("Camera", second, 640, 480, 2048, 8);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openGrid(activity);

        assertEquals(2, VideoBucketFragment.videoItems.size());
        // Newest first: second, at date 7 and 8, before first at date 1.
        assertEquals(second, VideoBucketFragment.videoItems.get(0).path);
        assertEquals(first, VideoBucketFragment.videoItems.get(1).path);
        // 1536 bytes is 1.5 KB, shown with two decimals.
        assertEquals("1.50 KB", VideoBucketFragment.videoItems.get(1).sizeText);
        // videoSelected gets one entry per kept video.
        assertEquals(2, VideoBucketFragment.videoSelected.size());

        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(452, opened.requestCode);
        assertEquals(OpenGallery.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("Videos", opened.intent.getStringExtra("FROM"));
        assertEquals("Camera", opened.intent.getStringExtra("bucketName"));
    }

    @Test
    public void failedLoadShowsErrorToast() throws Exception {
        MediaStoreProvider.addVideo("Camera", file("a.mp4"), 640, 480, 100, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dropped after the grid was built, so the bucket query has already succeeded and only the
        // load on tap fails.
        MediaStoreProvider.db.execSQL("DROP TABLE video");
        openGrid(activity);

        assertEquals(activity.getString(R.string.txt_error), ShadowToast.getTextOfLatestToast());
        // A failed load opens nothing.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
