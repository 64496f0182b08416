/*
 * Hosts a two-page image picker: an album list in album_frame_view and the chosen album's photos
 * in photo_frame_view, with only one page shown at a time. Picking an album swaps the frames and
 * feeds that album's items to a MediaPickerFragment, which is reused once it has been added.
 * Picking a photo starts ActivityClipImage for a result, and a successful result is passed back to
 * this activity's caller under "srcpath" before finishing. The albumBoolean flag records which
 * page is visible and decides whether back returns to the album list or closes the screen.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;

import java.util.ArrayList;

public class ActivityMediaPicker extends BaseNewActivity implements
        MediaPickerFragment.OnMediaSelected,
        AlbumImageFragment.OnAlbumImageItemClickListener {

    /**
     * Photo grid fragment; it stays null until the first album is opened and is then reused for
     * later albums.
     */
    MediaPickerFragment fragment;
    private AlbumImageFragment mAlbumImageFragment;
    /**
     * True while the album list is visible and false while an album's photos are shown; onClick
     * and onKeyDown branch on it.
     */
    private boolean albumBoolean = true;
    private TextView mTitle;
    private TextView mLeftTitle;
    /**
     * Matched in onActivityResult to recognise the reply from the crop screen.
     */
    private final int CROP_REQUEST_CODE = 255;
    private FrameLayout album_frame_view;
    private FrameLayout photo_frame_view;

    @Override
    public void onMediaSelectionStarted() {

    }

    @Override
    public void onMediaSelected(MediaItem mediaContent, boolean selected) {
        // Each selection goes straight to the crop screen and the selected flag is not read. The
        // source is sent as a string under "srcpath", the same key read back in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(this, ActivityClipImage.class);
        intent.putExtra("srcpath", mediaContent.getSource().toString());
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    @Override
    public void onMediaSelectionConfirmed(ArrayList<MediaItem> mediaContent) {

    }

    @Override
    public void onMediaSelectionCancelled() {

    }

    @Override
    public boolean onMenuItemSelected(final MenuItem menuItem, final ArrayList<MediaItem> selectedContent) {
        return false;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_media_picker);
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.base_title);
        mTitle.setText(getString(R.string.media_photo));
        mLeftTitle = (TextView) findViewById(R.id.base_left_title);
        mLeftTitle.setOnClickListener(this);

        ImageView back = (ImageView) findViewById(R.id.base_back);
        back.setOnClickListener(this);

        TextView cancle = (TextView) findViewById(R.id.base_cancel);
        cancle.setOnClickListener(this);

        album_frame_view = (FrameLayout) findViewById(R.id.album_frame_view);
        photo_frame_view = (FrameLayout) findViewById(R.id.photo_frame_view);

        // Only the album list is added at start; the photo fragment is created later, in
        // OnAlbumItemClick.
        mAlbumImageFragment = new AlbumImageFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.album_frame_view, mAlbumImageFragment);
        ft.commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    @Override
    public void onClick(View v) {
        // The left title is visible only on the photo page. It returns to the album list by
        // restoring the title, hiding itself and swapping the frames.
        if (v.getId() == R.id.base_left_title) {
            mTitle.setText(getString(R.string.media_photo));
            mLeftTitle.setVisibility(View.GONE);
            photo_frame_view.setVisibility(View.GONE);
            album_frame_view.setVisibility(View.VISIBLE);
            albumBoolean = true;
        } else if (v.getId() == R.id.base_back) {
            // The back icon goes one page back: it closes from the album list and otherwise
            // returns to that list, matching the hardware back key in onKeyDown.
            if (albumBoolean) {
                finish();
            } else {
                mTitle.setText(getString(R.string.media_photo));
                mLeftTitle.setVisibility(View.GONE);
                photo_frame_view.setVisibility(View.GONE);
                album_frame_view.setVisibility(View.VISIBLE);
                albumBoolean = true;
            }
        } else if (R.id.base_cancel == v.getId()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean issKeyDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the photo page the key returns to the album list, and issKeyDown stays false in
            // this branch.
            if (!albumBoolean) {
                mTitle.setText(getString(R.string.media_photo));
                mLeftTitle.setVisibility(View.GONE);
                photo_frame_view.setVisibility(View.GONE);
                album_frame_view.setVisibility(View.VISIBLE);
                albumBoolean = true;
            } else {
                finish();
                issKeyDown = true;
            }
        } else {
            // Keys other than back keep the default handling.
            issKeyDown = super.onKeyDown(keyCode, event);
        }
        return issKeyDown;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed crop leaves the picker open on its current page. For example,
        // backing out of the crop screen gives RESULT_CANCELED and nothing changes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CROP_REQUEST_CODE:
                    Intent intent = new Intent();
                    // Forwards only the "srcpath" extra that the crop screen returns.
                    intent.putExtra("srcpath", data.getStringExtra("srcpath"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.remove(mAlbumImageFragment);
        // Drops both fragment references when the activity is destroyed.
        fragment = null;
        mAlbumImageFragment = null;
    }

    @Override
    public void OnAlbumItemClick(AlbumImageInfo info) {
        // Switches to the photo page. The flag, the left title, the album name as title and both
        // frame visibilities change together, because onClick and onKeyDown undo exactly this set.
        albumBoolean = false;
        mLeftTitle.setVisibility(View.VISIBLE);
        mTitle.setText(info.getNameAlbum());
        album_frame_view.setVisibility(View.GONE);
        photo_frame_view.setVisibility(View.VISIBLE);
        // Wraps the album's item list in a single MediaSourceCommonImages source.
        ArrayList<MediaSource> iMediaSource = new ArrayList<MediaSource>();
        iMediaSource.add(new MediaSourceCommonImages(info.getList()));
        // An attached fragment gets the new source and refreshes its adapter. Otherwise a new
        // fragment is created, given the source before it is added, and committed into
        // photo_frame_view.
        if (fragment != null && fragment.isAdded()) {
            fragment.setMediaSources(iMediaSource);
            fragment.notifyAdapter();
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            fragment = new MediaPickerFragment();
            fragment.setMediaSources(iMediaSource);
            ft.add(R.id.photo_frame_view, fragment);
            ft.commit();
        }
    }
}
