/*
 * Replaces the media store with small content providers whose fixed rows fill a MatrixCursor, then
 * checks the albums AlbumData.loadAlbums builds and what the single and multiple photo pickers
 * return. Each provider answers every query with the same rows under whatever projection is asked,
 * so each row needs as many values as the projection has columns, or addRow throws. Photos holds
 * two camera photos and one screenshot; the subclasses only override rows, adding a picture whose
 * folder name is null or giving no rows. Pickers are started from a plain Activity, and the intent
 * they launch is read from its shadow and built into the real picker.
 */
package com.xg.photoselectlibrary;

import com.kakao.topbroker.testing.ReadOnlyProvider;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.xg.photoselectlibrary.inner.AlbumBean;
import com.xg.photoselectlibrary.inner.AlbumData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoSingleSelectActivityTest {

    /** The phone's media store: two photos of the camera, one screenshot, newest first. */
    public static class Photos extends ReadOnlyProvider {
        /**
         * Rows are in the order the class comment gives; the two rows with folder "Camera" share
         * the bucket "cam", so they make one album of two photos.
         */
        static final Object[][] ROWS = {
                {"b.jpg", "/sdcard/Pictures/Screenshots/b.jpg", 30, "3", "shots", "Screenshots"},
                {"a.jpg", "/sdcard/DCIM/Camera/a.jpg", 20, "2", "cam", "Camera"},
                {"c.jpg", "/sdcard/DCIM/Camera/c.jpg", 10, "1", "cam", "Camera"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection and ignores selection,
            // args and order, so rows always come out in rows() order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows()) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Package-private hook the subclasses override to change the data while query stays the
         * same.
         */
        Object[][] rows() {
            return ROWS;
        }

    }

    /** The same, and a picture at the storage's root, whose folder has no name. */
    public static class PhotosAndOneAtTheRoot extends Photos {
        @Override
        Object[][] rows() {
            // The added row's last value is null, the folder without a name.
            return new Object[][]{ROWS[0], ROWS[1], ROWS[2], {"d.jpg", "/sdcard/d.jpg", 5, "4", "root", null}};
        }
    }

    public static class NoPhotos extends Photos {
        @Override
        Object[][] rows() {
            // Zero rows, so every query gives an empty cursor.
            return new Object[0][];
        }
    }

    @Test
    public void aPhotoPickedReturnsItsPath() {
        // Registers the provider under MediaStore's authority so the app's media queries reach it.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSingleSelectActivity.start(chat, 19, false);

        // start does not build the picker here; the test takes the intent started for a result and
        // builds the activity from it.
        Intent started = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSingleSelectActivity.class.getName(), started.getComponent().getClassName());
        PhotoSingleSelectActivity picker = Robolectric.buildActivity(PhotoSingleSelectActivity.class, started).setup().get();
        assertEquals("相机胶卷", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        GridView grid = picker.findViewById(R.id.gv_photo);
        // The picker opens on the camera album, so the grid holds its 2 photos and not the
        // screenshot; position 0 is a.jpg, the first camera row.
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();

        // A single pick finishes at once with RESULT_OK and the path under "photoPath".
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("/sdcard/DCIM/Camera/a.jpg", shadowOf(picker).getResultIntent().getStringExtra("photoPath"));
    }

    @Test
    public void albumsGroupByFolderWithTheCameraFirstAndNoPhotosOpensNothing() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        List<AlbumBean> albums = AlbumData.loadAlbums(RuntimeEnvironment.getApplication());
        // Three rows in two folders give two albums: the camera album first with count "2", though
        // the screenshot row comes first, then the screenshot album, whose cover is its only photo
        // b.jpg.
        assertEquals(2, albums.size());
        assertEquals("相机胶卷", albums.get(0).getName());
        assertEquals("2", albums.get(0).getCount());
        assertEquals("截屏", albums.get(1).getName());
        assertEquals("/sdcard/Pictures/Screenshots/b.jpg", albums.get(1).getCover());

        Robolectric.setupContentProvider(NoPhotos.class, MediaStore.AUTHORITY);
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoSingleSelectActivity.start(chat, 19, false);
        // With no photos, start launches no activity at all.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void aPictureInAFolderWithoutANameLeavesTheAlbumsListed() {
        Robolectric.setupContentProvider(PhotosAndOneAtTheRoot.class, MediaStore.AUTHORITY);
        List<AlbumBean> albums = AlbumData.loadAlbums(RuntimeEnvironment.getApplication());
        // The folder without a name becomes a third album after the other two, with d.jpg as its
        // cover, and the earlier albums stay listed.
        assertEquals(3, albums.size());
        assertEquals("相机胶卷", albums.get(0).getName());
        assertEquals("/sdcard/d.jpg", albums.get(2).getCover());
    }

    @Test
    public void aMultiplePickStopsAtThePhotosStillAllowed() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Activity upload = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoMultiSelectActivity.start(upload, 123, 8, 9);      // 8 of 9 pictures already there
        PhotoMultiSelectActivity picker = Robolectric.buildActivity(PhotoMultiSelectActivity.class,
                shadowOf(upload).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photo);
        grid.getAdapter().getView(0, null, grid).performClick();
        // The first click takes the one place left; the second is refused with the toast naming 1
        // photo and is not added.
        grid.getAdapter().getView(1, null, grid).performClick();
        assertEquals("最多只能选择1张照片", ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Confirm returns only the first photo, as a string list under "picUrls".
        assertEquals(Arrays.asList("/sdcard/DCIM/Camera/a.jpg"), shadowOf(picker).getResultIntent().getStringArrayListExtra("picUrls"));
    }
}
