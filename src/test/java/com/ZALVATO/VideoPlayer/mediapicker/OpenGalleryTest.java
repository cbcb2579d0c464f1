/*
 * Opens OpenGallery on four ready-made items in VideoBucketFragment's static lists and checks its
 * two modes: with FROM "Videos" a tap picks one path and closes, with "Images" taps toggle picks
 * and the screen stays. It also checks the title, the three columns, the back arrow and that picks
 * left from an earlier opening are cleared.
 */
package com.ZALVATO.VideoPlayer.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoPlayer.R;
import com.ZALVATO.VideoPlayer.mediapicker.model.MediaItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OpenGalleryTest {

    @Before
    public void setUp() {
        // The lists are static and shared with other tests, so they are refilled from empty.
        VideoBucketFragment.videoItems.clear();
        VideoBucketFragment.videoSelected.clear();
        for (String name : Arrays.asList("a.mp4", "b.mp4", "c.mp4", "d.mp4")) {
            // All four carry "1.50 KB" as size text, which the cells show as is.
            VideoBucketFragment.videoItems.add(new MediaItem("/videos/" + name, 640, 480, 1000, true, "1.50 KB"));
            VideoBucketFragment.videoSelected.add(false);
        }
        // left over from an earlier opening; a new opening starts empty
        OpenGallery.selectedPaths.add("/videos/old.mp4");
    }

    /**
     * bucketName becomes the title; FROM chooses the mode.
     */
    private OpenGallery open(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenGallery.class)
                .putExtra("FROM", from).putExtra("bucketName", "Camera");
        return Robolectric.buildActivity(OpenGallery.class, intent).setup().get();
    }

    private boolean checked(RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        // MediaAdapter makes the mark VISIBLE only for a selected position.
        return cell.findViewById(R.id.media_check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void videoTapPicksItAndCloses() {
        OpenGallery gallery = open("Videos");
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);
        assertEquals("Camera", gallery.getTitle().toString());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(OpenGallery.selectedPaths.isEmpty());

        MediaStoreProvider.tap(grid, 1);
        assertEquals(Collections.singletonList("/videos/b.mp4"), OpenGallery.selectedPaths);
        assertEquals("1.50 KB", ((TextView) grid.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.media_size)).getText().toString());
        // finish only marks the activity, so its grid still takes the next tap.
        assertTrue(gallery.isFinishing());

        // a second tap on the picked video, before the screen has gone, takes the pick back
        MediaStoreProvider.tap(grid, 1);
        assertTrue(OpenGallery.selectedPaths.isEmpty());
        assertFalse(checked(grid, 1));
    }

    @Test
    public void backArrowClosesWithNothingPicked() {
        OpenGallery gallery = open("Videos");
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        // The back arrow is reached by type: every ImageButton among the toolbar's children is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(gallery.isFinishing());
        assertTrue(OpenGallery.selectedPaths.isEmpty());
    }

    @Test
    public void imageTapsToggleSelectionInPlace() {
        OpenGallery gallery = open("Images");
        RecyclerView grid = gallery.findViewById(R.id.recycler_view);

        // Position 2 is c.mp4; position 0 must stay unchecked.
        MediaStoreProvider.tap(grid, 2);
        assertEquals(Collections.singletonList("/videos/c.mp4"), OpenGallery.selectedPaths);
        assertTrue(checked(grid, 2));
        assertFalse(checked(grid, 0));

        MediaStoreProvider.tap(grid, 2);
        assertTrue(OpenGallery.selectedPaths.isEmpty());
        assertFalse(checked(grid, 2));
        // Toggling twice leaves the screen open.
        assertFalse(gallery.isFinishing());
    }
}
