/*
 * Lists the device's video folders (MediaStore buckets) in a grid. When one is tapped, it loads
 * that folder's videos into static lists and opens OpenGallery on them. onCreate queries the
 * buckets before onCreateView builds the grid, so setupGrid sees filled name and path lists.
 * loadVideos writes videoItems and videoSelected, which OpenGallery copies in its onCreate, so the
 * click handler runs loadVideos synchronously before starting that activity.
 */
package com.ZALVATO.VideoPlayer.mediapicker;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoPlayer.MainActivity;
import com.ZALVATO.VideoPlayer.R;
import com.ZALVATO.VideoPlayer.mediapicker.adapter.BucketAdapter;
import com.ZALVATO.VideoPlayer.mediapicker.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoBucketFragment extends Fragment {

    private BucketAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * bucketNames and bucketPaths are index-aligned and handed to BucketAdapter together; grid
     * position i maps to bucketNames.get(i).
     */
    private List<String> bucketNames = new ArrayList<>();
    private List<String> bucketPaths = new ArrayList<>();

    /**
     * Static so OpenGallery can read them. After a full loadVideos pass, videoSelected holds one
     * false for each entry of videoItems.
     */
    public static List<MediaItem> videoItems = new ArrayList<>();
    public static List<Boolean> videoSelected = new ArrayList<>();

    private final String[] bucketColumns = new String[]{
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA
    };

    private final String[] videoColumns = new String[] {
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_video, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        setupGrid();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bucketNames.clear();
        bucketPaths.clear();
        videoItems.clear();

        loadBuckets();

    }

    private void loadBuckets() {

        ContentResolver cr = requireActivity().getContentResolver();
        // Rows come sorted by DATE_ADDED ascending, so walking back from the last row visits the
        // newest videos first. The first path kept for each bucket is therefore that bucket's
        // newest existing file.
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketColumns, null, null, MediaStore.Video.Media.DATE_ADDED);

        List<String> names = new ArrayList<>(cursor.getCount());
        List<String> paths = new ArrayList<>(cursor.getCount());
        Set<String> albumSet = new HashSet<>();

        // Newest first; keep one entry per bucket
        if (cursor.moveToLast()) {
            do {

                // Thread.interrupted also clears the flag, and returning here leaves the fields as
                // they were before the call.
                if (Thread.interrupted()) {
                    return;
                }

                String name = cursor.getString(cursor.getColumnIndex(bucketColumns[0]));
                String data = cursor.getString(cursor.getColumnIndex(bucketColumns[1]));
                File file = new File(data);
                // Rows whose file is no longer on disk are skipped, so a bucket whose newest entry
                // is gone is represented by its next newest file that still exists.
                if (file.exists() && !albumSet.contains(name)) {
                    names.add(name);
                    paths.add(data);
                    albumSet.add(name);
                }

            } while (cursor.moveToPrevious());
        }

        // The fields are replaced only after the whole cursor has been read, so a partial scan
        // never reaches the grid.
        cursor.close();
        bucketNames.clear();
        bucketPaths.clear();
        bucketNames.addAll(names);
        bucketPaths.addAll(paths);
    }

    private void loadVideos(String bucketName) {

        videoSelected.clear();

        ContentResolver cr = requireActivity().getContentResolver();
        // The selection matches bucket_display_name exactly, with the name bound as a query
        // argument.
        Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, "bucket_display_name =?", new String[]{bucketName}, MediaStore.Video.Media.DATE_ADDED);

        List<MediaItem> vList = new ArrayList<>(cursor.getCount());
        Set<String> pathSet = new HashSet<>();

        if (cursor.moveToLast()) {
            do {

                if (Thread.interrupted()) {
                    return;
                }

                String path = cursor.getString(cursor.getColumnIndex(videoColumns[1]));
                int iw = cursor.getInt(cursor.getColumnIndex(videoColumns[2]));
                int ih = cursor.getInt(cursor.getColumnIndex(videoColumns[3]));
                long size = cursor.getLong(cursor.getColumnIndex(videoColumns[4]));
                long duration = cursor.getLong(cursor.getColumnIndex(videoColumns[5]));
                File file = new File(path);

                // Entries reporting zero size, width or height are dropped, along with missing
                // files and repeated paths. Each kept item adds one false to videoSelected, so the
                // two lists stay the same length.
                if ((size != 0) && (iw != 0) && (ih != 0)) {
                    if (file.exists() && !pathSet.contains(path)) {
                        // The size column is turned into text here; for example, 5,242,880 bytes
                        // becomes "5.00 MB".
                        vList.add(new MediaItem(path, iw, ih, duration, true, FileSizeFormatter.getInstance().formatSize(size)));
                        pathSet.add(path);
                        videoSelected.add(false);
                    }
                }

            } while (cursor.moveToPrevious());
        }

        cursor.close();

        // videoItems is replaced only at the end, whereas videoSelected was cleared at the start
        // and filled during the loop.
        videoItems.clear();
        videoItems.addAll(vList);

    }

    private void setupGrid(){

        // MainActivity.pleaseWaitText is a static view, shown only while no bucket has been found.
        if(bucketNames.size() > 0){
            MainActivity.pleaseWaitText.setVisibility(View.GONE);
        } else {
            MainActivity.pleaseWaitText.setVisibility(View.VISIBLE);
        }

        adapter = new BucketAdapter(bucketNames, bucketPaths, getActivity());

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new BucketTouchListener(getActivity(), recyclerView, new OnBucketClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Any exception while loading or launching, such as a position outside
                    // bucketNames, is caught and shown as a short error toast.
                    String bucketName = bucketNames.get(position);
                    loadVideos(bucketName);
                    Intent intent = new Intent(requireActivity(), OpenGallery.class);
                    intent.putExtra("FROM", "Videos");
                    intent.putExtra("bucketName", bucketName);
                    // The activity is started from the host activity with request code 452, so the
                    // result goes to that activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 452);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getString(R.string.txt_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) { }

        }));

        adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same tap and long-press detection as OpenGallery.RecyclerTouchListener. setupGrid
     * can call the private constructor because this is a nested class.
     */
    public static class BucketTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private OnBucketClickListener listener;

        private BucketTouchListener(Context context, final RecyclerView recyclerView, final OnBucketClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A tap is reported only when the detector sees a completed single tap over a child
            // view. The method returns false so that the grid keeps scrolling.
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) { }
    }

    public interface OnBucketClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
}
