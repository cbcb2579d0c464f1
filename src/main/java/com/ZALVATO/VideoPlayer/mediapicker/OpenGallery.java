/*
 * Shows the videos of one bucket in a three-column grid and records which ones the user taps.
 * onCreate copies the item list and per-item flags from VideoBucketFragment's static lists.
 * setupRecyclerView then syncs the flags with the static selectedPaths and attaches the adapter
 * and a touch listener that turns taps into onItemClick calls. selectedPaths outlives this
 * activity instance, so the chosen paths stay readable after it finishes.
 */
package com.ZALVATO.VideoPlayer.mediapicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoPlayer.MainActivity;
import com.ZALVATO.VideoPlayer.R;
import com.ZALVATO.VideoPlayer.mediapicker.adapter.MediaAdapter;
import com.ZALVATO.VideoPlayer.mediapicker.model.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class OpenGallery extends AppCompatActivity {

    /**
     * Index-aligned with items: entry j tells whether items.get(j) is selected, and the same list
     * is passed to MediaAdapter.
     */
    public static List<Boolean> selectionStates = new ArrayList<>();
    /**
     * Static, so it survives this activity instance; onCreate empties it each time the screen
     * starts.
     */
    public static ArrayList<String> selectedPaths = new ArrayList<>();

    private RecyclerView recyclerView;
    private MediaAdapter adapter;

    private List<MediaItem> items = new ArrayList<>();
    private String source;

    private void setupRecyclerView() {

        // The loop is bounded by selectionStates.size(), so items must hold at least that many
        // entries; onCreate copies both from lists that loadVideos grows together. Because
        // onCreate has just cleared selectedPaths, every flag ends up false here.
        for (int j = 0; j < selectionStates.size(); j++) {

            if (selectedPaths.contains(items.get(j).path)) {
                selectionStates.set(j, true);
            } else {
                selectionStates.set(j, false);
            }
        }

        adapter = new MediaAdapter(items, selectionStates, this);
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        // A zero change duration makes notifyItemChanged redraw a toggled cell without the change
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener
                (this, recyclerView, new ItemClickListener() {

                    @SuppressLint("RestrictedApi")
                    @Override
                    public void onItemClick(View view, int position) {

                        // Images toggle in place; videos pick one and close the screen
                        if (source.equals("Images")) {

                            if (selectedPaths.contains(items.get(position).path)) {
                                selectedPaths.remove(items.get(position).path);
                            } else {
                                selectedPaths.add(items.get(position).path);
                            }

                            selectionStates.set(position, !selectionStates.get(position));

                            adapter.notifyItemChanged(position);

                        } else {

                            // Selecting needs the item to be unselected and fewer paths chosen
                            // than MainActivity.displayMode; for example, with displayMode 1 and
                            // nothing chosen, the tap adds the path and sets the flag. Otherwise,
                            // a selected item whose path is in the list is deselected. In both
                            // cases the activity finishes after this one tap.
                            if (!(selectionStates.get(position).equals(true)) && (selectedPaths.size() < MainActivity.displayMode)) {
                                selectedPaths.add(items.get(position).path);
                                selectionStates.set(position, !selectionStates.get(position));
                                adapter.notifyItemChanged(position);
                            } else if ((selectionStates.get(position).equals(true)) && (selectedPaths.indexOf(items.get(position).path) != -1)) {
                                selectedPaths.remove(selectedPaths.indexOf(items.get(position).path));
                                selectionStates.set(position, !selectionStates.get(position));
                                adapter.notifyItemChanged(position);

                            }

                            finish();

                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {}
                }));
    }

    /**
     * Turns touches on the grid into item callbacks through a GestureDetector. It only observes
     * events and never claims them, so scrolling still reaches the RecyclerView.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ItemClickListener listener;


        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true marks a completed single tap, which makes
                    // gestureDetector.onTouchEvent return true for the up event seen in
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector reports a long press on its own, so the child is looked up
                    // again from the press coordinates.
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
            if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
                listener.onItemClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false keeps the event flowing to the RecyclerView and its children.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) { }
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) { }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    private String bucketName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_open_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.arrow_back);

        if(selectedPaths.size() > 0){
            selectedPaths.clear();
            setTitle(String.valueOf(selectedPaths.size()));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        // The launching intent must carry "FROM" and "bucketName". VideoBucketFragment sends
        // "Videos", which takes the single-pick branch in setupRecyclerView.
        source = getIntent().getExtras().getString("FROM");
        bucketName = getIntent().getExtras().getString("bucketName");
        setTitle(bucketName);
        items.clear();
        selectionStates.clear();

        // These are copies of the lists that loadVideos filled just before this screen was
        // started, so the grid shows that bucket.
        items.addAll(VideoBucketFragment.videoItems);
        selectionStates.addAll(VideoBucketFragment.videoSelected);

        setupRecyclerView();
    }
}
