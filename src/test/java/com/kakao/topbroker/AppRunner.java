package com.kakao.topbroker;

import com.kakao.topbroker.testing.ReadOnlyProvider;
import com.kakao.topbroker.testing.Layouts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start runner: the host's part, kept out of the test suite (surefire runs it only when named).
 * mvn -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false [-Drun.activity=class]
 *     [-Drun.extras=k=v,k=int:4,k=long:5,k=boolean:true,k=list:a|b,k=bean:class:field=v|field2=v2] [-Drun.login=true|phone:password] [-Drun.seconds=3]
 *     [-Drun.actions="click:id_name;click:text:label;click:item:list_id=3;click:item:list_id=3/inner_id;type:id_name=text;pick:wheel_id=value;press:id_name=2;press:text:label=1;login:phone:password;draw:id_name=1236;start:class?k=v&k2=int:4;back;wait:2"]
 *     [-Drun.shot=target/screen.png] [-Drun.server=false] [-Drun.media=a.png,b.mp4 (the media store's pictures and videos)]
 *     [-Drun.contacts=name:number,name:number (the phone book)] [-Drun.scan=text (what the camera of a scan screen reads)]
 *     [-Drun.push={"smstype":"web","F_Param":"http://..."} (a push's extras, its notification opened after the start)]
 *     [-Drun.height=740 (the screen's height in dp; 640 by default)] [-Drun.views=true (each view's place, size and faults)]
 * Starts the stand-in of the app's server (stubs/server) on the local environment's port, logs in on the login
 * screen if asked, starts the launcher (or the activity given), runs the main looper, follows the activities it
 * starts, does the actions in order, then writes a PNG of the screen and prints the top activity and its texts.
 * An activity that finishes hands its result back to the one below it, which comes to the top again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {AppRunner.Recorder.class, AppRunner.Retriever.class, AppRunner.Browser.class, AppRunner.Display.class})
public class AppRunner {
    private Activity top;
    /** The activities started, the top one first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The activities of the stack that are paused (another one above them). */
    private final java.util.Set<ActivityController<? extends Activity>> paused = new java.util.HashSet<>();

    @Test
    public void run() throws Exception {
        // the device's clock shows China's time, as the server's does (the app compares the two)
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        if (System.getProperty("run.height") != null) {
            // a taller phone (e.g. 740: 360 by 740 dp)
            RuntimeEnvironment.setQualifiers("+h" + System.getProperty("run.height") + "dp");
        }
        String name = System.getProperty("run.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_ALL);
            ActivityInfo info = found.get(0).activityInfo;
            intent.setClassName(info.packageName, info.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        }
        for (String kv : System.getProperty("run.extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            extra(intent, kv.substring(0, eq), kv.substring(eq + 1));
        }
        // the device's clock reads the day's time, as the framework's date pickers show it (they start at today)
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        if (!"false".equals(System.getProperty("run.server"))
                && !new server.LocalServer(new File("stubs/server/data")).start(8080)) {
            System.out.println("port 8080 is taken: the server that runs there answers");
        }
        // the user has granted the permissions that the app asks for
        android.content.pm.PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS);
        if (app.requestedPermissions != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.requestedPermissions);
        }
        // the display shows a frame each 16 ms as the looper's time passes (not at once, within a step of it)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // the device's storage is mounted, and its back camera records as a phone's does (720p MPEG-4, H.264 and AAC)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        org.robolectric.shadows.ShadowCamcorderProfile.addProfile(0, android.media.CamcorderProfile.QUALITY_HIGH,
                org.robolectric.shadows.ShadowCamcorderProfile.createProfile(30, android.media.CamcorderProfile.QUALITY_HIGH, 2, 2, 12000000, 30, 1280, 720, 3, 96000, 2, 48000));
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(Retriever::play);
        if (!System.getProperty("run.contacts", "").isEmpty()) {
            Robolectric.setupContentProvider(Contacts.class, android.provider.ContactsContract.AUTHORITY);
        }
        if (!System.getProperty("run.media", "").isEmpty()) {
            // the files are on the device's storage, in the camera's folder, where its media store finds them
            File camera = new File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DCIM + "/Camera");
            camera.mkdirs();
            for (String path : System.getProperty("run.media").split(",")) {
                File copy = new File(camera, new File(path).getName());
                java.nio.file.Files.copy(new File(path).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                Gallery.files.add(copy.getPath());
                if (Gallery.isVideo(copy.getPath())) {
                    Retriever.add(copy.getPath(), 10000, 1280, 720);
                }
            }
            Robolectric.setupContentProvider(Gallery.class, "media");
        }
        double seconds = Double.parseDouble(System.getProperty("run.seconds", "3"));
        String login = System.getProperty("run.login", "");
        if (!login.isEmpty()) {
            login("true".equals(login) ? "13800000000:abc12345" : login);
        }
        start(intent);
        idle(seconds);
        String push = System.getProperty("run.push", "");
        if (!push.isEmpty()) {
            // the user opens the push's notification: the push service tells the app's receiver, which starts its screen
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED)
                    .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, push));
            System.out.println("push opened: " + push);
            idle(seconds);
        }
        for (String action : System.getProperty("run.actions", "").split(";")) {
            action = action.trim();
            if (action.isEmpty()) {
                continue;
            }
            // as on a device, the activity reports the view that its window gives the focus
            shadowOf(top).setCurrentFocus(top.getWindow().getCurrentFocus());
            if (action.startsWith("click:text:")) {
                click(findText(top.getWindow().getDecorView(), action.substring(11)), action);
            } else if (action.startsWith("press:")) {
                String[] p = action.substring(6).split("=", 2);
                View text = p[0].startsWith("text:") ? findText(top.getWindow().getDecorView(), p[0].substring(5)) : null;
                View held = text != null ? text : findId(p[0]);
                // a text: the row or view around it that a long press reaches, the finger on the text
                while (text != null && !held.isLongClickable() && held.getParent() instanceof View) {
                    held = (View) held.getParent();
                }
                press(held, text != null ? text : held, p.length > 1 ? Double.parseDouble(p[1]) : 1, action);
            } else if (action.startsWith("click:item:")) {
                // click:item:list=3/inner: the view of the inner id inside the third item
                String[] p = action.substring(11).split("=", 2);
                String[] n = p.length > 1 ? p[1].split("/", 2) : new String[]{"1"};
                clickItem(findId(p[0]), Integer.parseInt(n[0].trim()) - 1, n.length > 1 ? n[1] : null, action);
            } else if (action.startsWith("pick:")) {
                String[] p = action.substring(5).split("=", 2);
                pick(findId(p[0]), p.length > 1 ? p[1] : "", action);
            } else if (action.startsWith("click:")) {
                click(findId(action.substring(6)), action);
            } else if (action.startsWith("type:")) {
                String[] p = action.substring(5).split("=", 2);
                EditText field = field(findId(p[0]));
                if (findId(p[0]) instanceof jp.wasabeef.richeditor.RichEditor && p.length > 1) {
                    // a rich text editor (a web page): what is typed becomes its text
                    ((jp.wasabeef.richeditor.RichEditor) findId(p[0])).setHtml(p[1]);
                } else if (field == null || p.length < 2) {
                    System.out.println("not found: " + action);
                } else {
                    field.setText(p[1]);
                }
            } else if (action.startsWith("draw:")) {
                String[] p = action.substring(5).split("=", 2);
                draw(findId(p[0]), p[1], action);
            } else if (action.startsWith("login:")) {
                // the password page of the login screen on top (its fields share their ids with the code page)
                login(action.substring(6));
            } else if (action.startsWith("start:")) {
                // start:class?k=v&k2=int:4: extras, typed as -Drun.extras types them, as the screen's caller passes them
                String[] p = action.substring(6).split("\\?", 2);
                Intent started = new Intent().setClassName(RuntimeEnvironment.getApplication(), p[0]);
                for (String kv : p.length > 1 ? p[1].split("&") : new String[0]) {
                    extra(started, kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
                }
                start(started);
            } else if (action.equals("back")) {
                top.onBackPressed();
                System.out.println("done: back");
            } else if (action.startsWith("wait:")) {
                idle(Double.parseDouble(action.substring(5)));
                continue;
            }
            idle(seconds);
        }
        String shot = System.getProperty("run.shot", "target/screen.png");
        shoot(new File(shot));
        System.out.println("top activity: " + top.getClass().getName() + (top.isFinishing() ? " (finished)" : ""));
        System.out.println("texts on screen:");
        printTexts(top.getWindow().getDecorView(), "  ");
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
        if (popup() != null) {
            System.out.println("popup:");
            printTexts(popup(), "  ");
        }
        if (Boolean.getBoolean("run.views")) {
            System.out.println("views:");
            System.out.print(Layouts.dump(top.getWindow().getDecorView()));
            if (dialog != null && dialog.isShowing()) {
                System.out.print("dialog views:\n" + Layouts.dump(dialog.getWindow().getDecorView()));
            }
            if (popup() != null) {
                System.out.print("popup views:\n" + Layouts.dump(popup()));
            }
        }
        System.out.println("screen: " + new File(shot).getAbsolutePath());
    }

    /** Logs in on the login screen's password page, as a user does, and waits (at most 10 s) until it closes. */
    private void login(String account) throws Exception {
        Activity before = top;
        if (!(top instanceof com.kakao.topbroker.activity.ActivityLogin)) {
            top = Robolectric.buildActivity(com.kakao.topbroker.activity.ActivityLogin.class).setup().get();
            idle(0.5);
        }
        Activity screen = top;
        String[] p = account.split(":", 2);
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.kakao.topbroker.fragment.LoginPasswordFragment) {
                ((EditText) f.getView().findViewById(R.id.edt_phone)).setText(p[0]);
                ((EditText) f.getView().findViewById(R.id.edt_password)).setText(p[1]);
                f.getView().findViewById(R.id.btn_login).performClick();
            }
        }
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            idle(0.1);
        }
        System.out.println(screen.isFinishing() ? "logged in: " + p[0] : "not logged in: " + p[0]);
        if (screen != before && before != null) {
            top = before;
        }
    }

    private int toastsPrinted;
    private int serviceStarts;
    private Activity scanned;

    /** The toasts shown since the last look, in order (refusals of the server show so). */
    private void printToasts() {
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsPrinted < shown.size(); toastsPrinted++) {
            String text = String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(shadowOf(shown.get(toastsPrinted)), "text"));
            // a toast shown with its own view: the texts in that view
            View own = shown.get(toastsPrinted).getView();
            System.out.println("toast: " + (text.isEmpty() && own != null ? texts(own) : text));
        }
    }

    /** The texts of the view and those inside it that are visible, one after another. */
    private static String texts(View v) {
        String all = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String inner = ((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE ? texts(((ViewGroup) v).getChildAt(i)) : "";
            all = all.isEmpty() ? inner : inner.isEmpty() ? all : all + " " + inner;
        }
        return all;
    }

    /** The camera of a scan screen sees the code of run.scan: its text goes in as the decoder's result, once a screen. */
    private void scan() {
        String text = System.getProperty("run.scan", "");
        if (!text.isEmpty() && top instanceof com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode && scanned != top && !top.isFinishing()) {
            scanned = top;
            com.google.zxing.Result code = new com.google.zxing.Result(text, null, null, com.google.zxing.BarcodeFormat.QR_CODE);
            System.out.println("scanned: " + text);
            ((com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode) top).handleDecode(code,
                    com.telnono.main.baseplatform.scan.ResultHandlerFactory.makeResultHandler(top, code), null);
        }
    }

    private void start(Intent intent) throws Exception {
        intent = parceled(intent);
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // a single-task screen already in the stack (or one started to clear the top) comes back with the new intent
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        int clearTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        if (mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & clearTop) == clearTop) {
            for (ActivityController<? extends Activity> below : stack) {
                if (below.get().getClass() == cls && !below.get().isFinishing()) {
                    while (stack.peek() != below) {
                        stack.peek().get().finish();
                        returnFromFinished();
                    }
                    below.newIntent(intent);
                    System.out.println("new intent: " + cls.getName());
                    return;
                }
            }
        }
        if (!stack.isEmpty() && !top.isFinishing()) {
            stack.peek().pause();
            paused.add(stack.peek());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.push(controller);
        top = controller.get();
        System.out.println("started: " + cls.getName());
    }

    /** The device's phone book: the contacts named by run.contacts (name:number, comma separated). */
    public static class Contacts extends ReadOnlyProvider {
        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{"display_name", "data1"};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            String[] contacts = System.getProperty("run.contacts", "").split(",");
            for (int i = 0; i < contacts.length; i++) {
                String[] contact = contacts[i].split(":", 2);
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    String column = columns[c];
                    row[c] = column.equals("display_name") ? contact[0] : column.equals("data1") ? (contact.length > 1 ? contact[1] : "")
                            : column.equals("contact_id") || column.equals("_id") ? String.valueOf(i + 1) : column.equals("photo_id") ? "0" : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /**
     * The device's media store (MediaStore's images, their thumbnails and videos): the files named by run.media (paths,
     * comma separated), a video by its extension; a video lasts 10 s.
     */
    public static class Gallery extends ReadOnlyProvider {
        /** The files on the device's storage. */
        static final List<String> files = new java.util.ArrayList<>();

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{"_id", "_data", "_display_name"};
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
            String[] paths = files.toArray(new String[0]);
            for (int i = 0; i < paths.length; i++) {
                if (isVideo(paths[i]) != uri.getPath().contains("/video/")) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    String column = columns[c];
                    row[c] = column.equals("_id") || column.equals("image_id") ? String.valueOf(i + 1) : column.equals("_data") ? paths[i]
                            : column.equals("_display_name") ? new File(paths[i]).getName() : column.equals("bucket_id") ? "1"
                            : column.equals("bucket_display_name") ? "Camera" : column.startsWith("date") ? String.valueOf(paths.length - i)
                            : column.equals("duration") ? "10000" : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        private static boolean isVideo(String path) {
            return path.toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|mov|avi)");
        }

        @Override
        public String getType(android.net.Uri uri) {
            return uri.getPath().contains("/video/") ? "video/*" : "image/*";
        }
    }

    /**
     * The device's microphone and camera: a voice recorder (AMR) writes what it hears, a second of silence, to its file
     * as it starts; the camera's recorder writes a video (MPEG-4) there, whose length, size and a frame the media
     * retriever gives once it stops.
     */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class Recorder extends org.robolectric.shadows.ShadowMediaRecorder {
        private java.io.FileDescriptor fd;
        private long started;

        @org.robolectric.annotation.Implementation
        protected void setOutputFile(java.io.FileDescriptor fd) {
            super.setOutputFile(fd);
            this.fd = fd;
        }

        @org.robolectric.annotation.Implementation
        protected void start() {
            super.start();
            started = android.os.SystemClock.uptimeMillis();
            byte[] sound = new byte[6 + 50];
            System.arraycopy("#!AMR\n".getBytes(), 0, sound, 0, 6);
            java.util.Arrays.fill(sound, 6, sound.length, (byte) 0x7c);
            // a video: its file type box (ISO base media) and an empty media data box
            byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't'};
            boolean camera = getVideoSource() == android.media.MediaRecorder.VideoSource.CAMERA;
            if (!camera && getOutputFormat() != android.media.MediaRecorder.OutputFormat.AMR_NB) {
                return;
            }
            try {
                // the app's own descriptor stays open
                (fd != null ? new FileOutputStream(fd) : new FileOutputStream(getOutputPath())).write(camera ? video : sound);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @org.robolectric.annotation.Implementation
        protected void stop() {
            super.stop();
            if (getOutputPath() != null) {
                Retriever.add(getOutputPath(), (int) (android.os.SystemClock.uptimeMillis() - started),
                        getVideoSource() == android.media.MediaRecorder.VideoSource.CAMERA ? getVideoWidth() : 0, getVideoHeight());
            }
        }
    }

    /**
     * The device's media retriever and player: a video on its storage (given with run.media, or recorded) has its
     * length, its size and a frame at any time (a plain picture with the file's name), a voice recording its length;
     * the player plays what it is given for that length, or 10 s for another source (an address).
     */
    @org.robolectric.annotation.Implements(android.media.MediaMetadataRetriever.class)
    public static class Retriever extends org.robolectric.shadows.ShadowMediaMetadataRetriever {
        /** The media on the device, by path: length (ms), width and height (0 for sound). */
        static final java.util.Map<String, int[]> media = new java.util.concurrent.ConcurrentHashMap<>();
        private String path;

        static void add(String path, int ms, int width, int height) {
            media.put(path, new int[]{ms, width, height});
        }

        /**
         * What the player is given lasts as long as the retriever says, another source 10 s. A video (what isn't known
         * as a sound) tells its size, where it is known, and that its first frame is on the surface as it starts.
         */
        static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo play(org.robolectric.shadows.util.DataSource source) {
            int[] known = null;
            for (java.util.Map.Entry<String, int[]> m : media.entrySet()) {
                if (source.equals(org.robolectric.shadows.util.DataSource.toDataSource(m.getKey()))
                        || source.equals(org.robolectric.shadows.util.DataSource.toDataSource("file://" + m.getKey()))) {
                    known = m.getValue();
                }
            }
            org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(known != null ? known[0] : 10000, 0);
            String name = String.valueOf((Object) org.robolectric.util.ReflectionHelpers.getField(source, "dataSource")).toLowerCase();
            if (known != null ? known[1] > 0 : !name.matches(".*\\.(amr|mp3|wav|aac|m4a)")) {
                int[] size = known;
                info.scheduleEventAtOffset(1, (player, shadow) -> {
                    android.media.MediaPlayer.OnVideoSizeChangedListener sized = org.robolectric.util.ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
                    if (size != null && sized != null) {
                        org.robolectric.util.ReflectionHelpers.setField(shadow, "videoWidth", size[1]);
                        org.robolectric.util.ReflectionHelpers.setField(shadow, "videoHeight", size[2]);
                        sized.onVideoSizeChanged(player, size[1], size[2]);
                    }
                });
                info.scheduleInfoAtOffset(1, android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            return info;
        }

        @org.robolectric.annotation.Implementation
        protected void setDataSource(String path) {
            super.setDataSource(path);
            this.path = path;
        }

        @org.robolectric.annotation.Implementation
        protected void setDataSource(android.content.Context context, android.net.Uri uri) {
            super.setDataSource(context, uri);
            path = uri.getPath();
        }

        @org.robolectric.annotation.Implementation
        protected void setDataSource(java.io.FileDescriptor fd, long offset, long length) {
            super.setDataSource(fd, offset, length);
            try {
                // the file that the descriptor reads
                int n = org.robolectric.util.ReflectionHelpers.getField(fd, "fd");
                path = java.nio.file.Files.readSymbolicLink(new File("/proc/self/fd/" + n).toPath()).toString();
            } catch (java.io.IOException | RuntimeException notAFile) {
                path = null;
            }
        }

        @org.robolectric.annotation.Implementation
        protected String extractMetadata(int key) {
            int[] m = path == null ? null : media.get(path);
            if (m == null) {
                return super.extractMetadata(key);
            }
            switch (key) {
                case android.media.MediaMetadataRetriever.METADATA_KEY_DURATION:
                    return String.valueOf(m[0]);
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return m[1] > 0 ? String.valueOf(m[1]) : null;
                case android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return m[1] > 0 ? String.valueOf(m[2]) : null;
                case android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                    return m[1] > 0 ? "yes" : null;
                case android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO:
                    return "yes";
                default:
                    return null;
            }
        }

        @org.robolectric.annotation.Implementation
        protected Bitmap getFrameAtTime(long time, int option, android.media.MediaMetadataRetriever.BitmapParams params) {
            return frame(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @org.robolectric.annotation.Implementation
        protected Bitmap getFrameAtTime(long time, int option) {
            return frame(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @org.robolectric.annotation.Implementation
        protected Bitmap getFrameAtTime() {
            return frame(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }

        @org.robolectric.annotation.Implementation
        protected Bitmap getScaledFrameAtTime(long time, int option, int width, int height) {
            return frame(width, height);
        }

        @org.robolectric.annotation.Implementation
        protected Bitmap getScaledFrameAtTime(long time, int option, int width, int height, android.media.MediaMetadataRetriever.BitmapParams params) {
            return frame(width, height);
        }

        /** The video's frame, within the size given (its sides kept in proportion); null for none. */
        private Bitmap frame(int maxWidth, int maxHeight) {
            int[] m = path == null ? null : media.get(path);
            if (m == null || m[1] <= 0) {
                return null;
            }
            float scale = Math.min(1f, Math.min(maxWidth / (float) m[1], maxHeight / (float) m[2]));
            Bitmap b = Bitmap.createBitmap(Math.max(1, Math.round(m[1] * scale)), Math.max(1, Math.round(m[2] * scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            canvas.drawColor(0xFF000000 | (new File(path).getName().hashCode() & 0x3F3F3F));
            android.graphics.Paint text = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            text.setColor(0xFFFFFFFF);
            text.setTextSize(Math.min(b.getHeight() / 10f, b.getWidth() * 1.6f / new File(path).getName().length()));
            text.setTextAlign(android.graphics.Paint.Align.CENTER);
            canvas.drawText(new File(path).getName(), b.getWidth() / 2f, b.getHeight() / 2f, text);
            return b;
        }
    }

    /** A texture view of the device, with no renderer: what a player puts on its surface shows black. */
    @org.robolectric.annotation.Implements(android.view.TextureView.class)
    public static class Display extends org.robolectric.shadows.ShadowTextureView {
        @org.robolectric.annotation.RealObject
        private android.view.TextureView view;

        @org.robolectric.annotation.Implementation
        protected void draw(Canvas canvas) {
            if (view.getSurfaceTexture() != null) {
                canvas.drawColor(0xFF000000);
            }
        }
    }

    /**
     * The device's web view, with no renderer: loading an address calls its client as a device does (the page started,
     * each request offered to shouldInterceptRequest: the page's own, then the scripts, styles and pictures that it
     * names; the page finished, with its title), and what the client doesn't answer comes from the network; a page
     * that can't be reached is an error. The page's own script isn't run: a script evaluated gets what a page without
     * that function gives (null).
     */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class Browser extends org.robolectric.shadows.ShadowWebView {
        private static final java.util.regex.Pattern RESOURCE = java.util.regex.Pattern.compile(
                "<(?:script|img|link)\\b[^>]*?\\b(?:src|href)\\s*=\\s*[\"']([^\"']+)[\"']", java.util.regex.Pattern.CASE_INSENSITIVE);
        @org.robolectric.annotation.RealObject
        private android.webkit.WebView view;
        private String page, title;
        private byte[] posted;

        @org.robolectric.annotation.Implementation
        protected void loadUrl(String url, java.util.Map<String, String> headers) {
            if (url.startsWith("javascript:")) {
                return;
            }
            super.loadUrl(url, headers);
            pushEntryToHistory(url);
            load(url, null);
        }

        /** A page asked for with a form posted (the body sent as a device's web view sends it). */
        @org.robolectric.annotation.Implementation
        protected void postUrl(String url, byte[] data) {
            pushEntryToHistory(url);
            posted = data;
            load(url, null);
        }

        @org.robolectric.annotation.Implementation
        protected void loadDataWithBaseURL(String base, String data, String mimeType, String encoding, String history) {
            super.loadDataWithBaseURL(base, data, mimeType, encoding, history);
            load(base != null ? base : "about:blank", data);
        }

        @org.robolectric.annotation.Implementation
        protected void loadData(String data, String mimeType, String encoding) {
            super.loadData(data, mimeType, encoding);
            load("about:blank", data);
        }

        @org.robolectric.annotation.Implementation
        protected void reload() {
            super.reload();
            if (getUrl() != null) {
                load(getUrl(), page);
            }
        }

        @org.robolectric.annotation.Implementation
        protected String getTitle() {
            return title != null ? title : super.getTitle();
        }

        @org.robolectric.annotation.Implementation
        protected void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (callback != null) {
                new android.os.Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue("null"));
            }
        }

        private void load(String url, String data) {
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                if (wasDestroyCalled()) {
                    return;
                }
                android.webkit.WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new android.webkit.WebViewClient();
                client.onPageStarted(view, url, null);
                page = data;
                title = null;
                String html = data != null ? data : request(client, url, true);
                if (html != null) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("<title>([^<]*)</title>", java.util.regex.Pattern.CASE_INSENSITIVE).matcher(html);
                    title = m.find() ? m.group(1).trim() : null;
                    for (m = RESOURCE.matcher(html); m.find(); ) {
                        java.net.URI resource = java.net.URI.create(url).resolve(m.group(1).trim());
                        if (resource.isAbsolute()) {
                            request(client, resource.toString(), false);
                        }
                    }
                }
                if (getWebChromeClient() != null) {
                    getWebChromeClient().onProgressChanged(view, 100);
                    getWebChromeClient().onReceivedTitle(view, getTitle());
                }
                client.onPageFinished(view, url);
            });
        }

        private static String text(java.io.InputStream in) throws java.io.IOException {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        }

        /** The request offered to the client, else (the page) fetched; the page's text, or null. */
        private String request(android.webkit.WebViewClient client, String url, boolean main) {
            android.webkit.WebResourceRequest request = new android.webkit.WebResourceRequest() {
                public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
                public boolean isForMainFrame() { return main; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return main && posted != null ? "POST" : "GET"; }
                public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
            };
            android.webkit.WebResourceResponse answer = client.shouldInterceptRequest(view, request);
            try {
                if (answer != null) {
                    System.out.println("web view: " + url + " answered by the app (" + answer.getMimeType() + ")");
                    return answer.getData() == null ? null : text(answer.getData());
                }
                if (!main || !url.startsWith("http")) {
                    return null;
                }
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
                if (posted != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    connection.getOutputStream().write(posted);
                    posted = null;
                }
                java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                return in == null ? "" : text(in);
            } catch (java.io.IOException unreachable) {
                if (main) {
                    client.onReceivedError(view, request, new android.webkit.WebResourceError() {
                        public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
                        public CharSequence getDescription() { return unreachable.toString(); }
                    });
                }
                return null;
            }
        }
    }

    /** The intent as another activity receives it on a device: a copy written to and read from a parcel. */
    private static Intent parceled(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** While the top activity has finished, the one below it gets its result and comes to the top. */
    private void returnFromFinished() {
        while (top.isFinishing() && stack.size() > 1) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.get();
            if (!paused.remove(done)) {
                done.pause();
            }
            top = stack.peek().get();
            try {
                shadowOf(top).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), parceled(shadowOf(finished).getResultIntent()));
            } catch (RuntimeException notForResult) {
                // started without a request code: no result to hand back
            }
            if (!top.isFinishing() && paused.remove(stack.peek())) {
                stack.peek().resume();
            }
            done.stop().destroy();
            System.out.println("back to: " + top.getClass().getName());
        }
    }

    /** The field to type into: the view itself, or the first field inside it (a form row); null for none. */
    private EditText field(View v) {
        if (v == null || v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = field(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Runs the main looper (real time passes too, for work on other threads), following each activity started. Each
     * step of 0.1 s ends within its time, whatever the screen posts: its tasks run one by one while the step's real
     * time lasts, and what is left waits for the next step.
     */
    private void idle(double seconds) throws Exception {
        long steps = Math.max(1, Math.round(seconds * 10));
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long i = 0; i < steps; i++) {
            Thread.sleep(100);
            long end = android.os.SystemClock.uptimeMillis() + 100, stop = System.currentTimeMillis() + 100;
            Duration due;
            while (System.currentTimeMillis() < stop && !(due = main.getNextScheduledTaskTime()).isZero() && due.toMillis() <= end) {
                main.runOneTask();
            }
            if (android.os.SystemClock.uptimeMillis() < end) {
                org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(end - android.os.SystemClock.uptimeMillis()));
            }
            Intent next = own(shadowOf(top).getNextStartedActivity());
            while (next != null && next.getComponent() != null) {
                Activity before = top;
                start(next);
                next = own(shadowOf(before).getNextStartedActivity());
            }
            if (next != null) {
                // an intent for another app (the dialer, a share): what it asks for
                System.out.println("to another app: " + next.getAction() + " " + (next.getData() != null ? next.getData() : next.getExtras()));
            }
            returnFromFinished();
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends android.app.Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class);
                Robolectric.buildService(cls, service).create().startCommand(0, ++serviceStarts);
            }
            printToasts();
            scan();
            surfaces(android.view.WindowManagerGlobal.getInstance().getWindowViews());
            frame(android.view.WindowManagerGlobal.getInstance().getWindowViews());
        }
    }

    private static final Canvas display = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));

    /**
     * The display's frame: the windows that show are drawn at the frame's time, so the animations of their views run as
     * the time passes (a panel's layout animation), as a device's display draws them.
     */
    private static void frame(List<View> windows) {
        for (View window : new java.util.ArrayList<>(windows)) {
            Object attached = org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo");
            // a window whose layout waits (a list changed by the last task) is drawn after its layout, as a device does
            if (attached != null && window.isShown() && window.getWidth() > 0 && laidOut(window)) {
                org.robolectric.util.ReflectionHelpers.setField(attached, "mDrawingTime", android.os.SystemClock.uptimeMillis());
                try {
                    window.draw(display);
                } catch (IndexOutOfBoundsException e) {
                    // a list whose rows were emptied before its adapter's notice (a reload under way): the next frame
                    System.out.println("frame skipped: " + e.getMessage());
                }
            }
        }
    }

    /** Whether no view that shows waits for its layout. */
    private static boolean laidOut(View v) {
        if (v.getVisibility() == View.GONE) {
            return true;
        }
        if (v.isLayoutRequested()) {
            return false;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!laidOut(((ViewGroup) v).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The display gives each texture view that shows (laid out, with a listener) its surface, as a device's does on the
     * view's first frame: the view holds it, and its listener hears that it is available, with the view's size.
     */
    private static void surfaces(List<View> views) {
        for (View view : new java.util.ArrayList<>(views)) {
            if (view instanceof android.view.TextureView) {
                android.view.TextureView texture = (android.view.TextureView) view;
                if (texture.isShown() && texture.getWidth() > 0 && texture.getSurfaceTexture() == null && texture.getSurfaceTextureListener() != null) {
                    android.graphics.SurfaceTexture surface = new android.graphics.SurfaceTexture(false);
                    org.robolectric.util.ReflectionHelpers.setField(texture, "mSurface", surface);
                    texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
                }
            } else if (view instanceof ViewGroup) {
                List<View> children = new java.util.ArrayList<>();
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    children.add(((ViewGroup) view).getChildAt(i));
                }
                surfaces(children);
            }
        }
    }

    /** The intent, meant for an activity of the app itself where one of them answers its action (as a device resolves it). */
    private static Intent own(Intent intent) {
        if (intent != null && intent.getComponent() == null) {
            ResolveInfo answers = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (answers != null && answers.activityInfo != null && answers.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                intent.setClassName(answers.activityInfo.packageName, answers.activityInfo.name);
            }
        }
        return intent;
    }

    /** The popup window that shows on top (its window's view), or null. */
    private View popup() {
        List<View> windows = android.view.WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).getClass().getName().contains("PopupDecorView") && windows.get(i).isShown()) {
                return windows.get(i);
            }
        }
        return null;
    }

    /** Draws through the cells (1 top left .. 9 bottom right) of a 3 x 3 grid view, as a finger would. */
    private void draw(View view, String cells, String action) {
        if (view == null) {
            System.out.println("not found: " + action);
            return;
        }
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            int n = cells.charAt(i) - '1';
            int type = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, type, (n % 3 + 0.5f) * w, (n / 3 + 0.5f) * h, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        System.out.println("done: " + action);
    }

    /** Holds the view down for the seconds (the looper runs meanwhile), then lets go, as a finger would. */
    private void press(View view, View finger, double seconds, String action) throws Exception {
        if (view == null) {
            System.out.println("not found: " + action);
            return;
        }
        int[] at = new int[2];
        int[] on = new int[2];
        view.getLocationOnScreen(at);
        finger.getLocationOnScreen(on);
        long t = android.os.SystemClock.uptimeMillis();
        for (int type : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            if (type == android.view.MotionEvent.ACTION_UP) {
                idle(seconds);
            }
            // the finger at the middle of the view pressed (a text: the text's): raw coordinates on the screen, the view's own in the event
            android.view.MotionEvent event = android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), type,
                    on[0] + finger.getWidth() / 2f, on[1] + finger.getHeight() / 2f, 0);
            event.offsetLocation(-at[0], -at[1]);
            view.dispatchTouchEvent(event);
        }
        System.out.println("done: " + action);
    }

    /**
     * The dialog on top: the newest one still showing (one dismissed uncovers the one below), not one of an activity
     * that another covers.
     */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(owner instanceof Activity) || owner == top)) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View findId(String idName) {
        if (idName.contains("/")) {
            // "row/field": the view of the second id inside the view of the first
            View in = findId(idName.substring(0, idName.indexOf('/')));
            return in == null ? null : in.findViewById(top.getResources().getIdentifier(idName.substring(idName.indexOf('/') + 1), "id", top.getPackageName()));
        }
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        View v = id == 0 || popup() == null ? null : popup().findViewById(id);
        if (v == null && id != 0) {
            v = top.findViewById(id);
            // where several rows or pages hold the id, the first one shown inside the screen, else the first one shown
            View shown = v == null ? null : shown(top.getWindow().getDecorView(), id, true);
            shown = shown != null || v == null || v.isShown() ? shown : shown(top.getWindow().getDecorView(), id, false);
            v = shown != null ? shown : v;
        }
        Dialog dialog = dialog();
        if (v == null && id != 0 && dialog != null && dialog.isShowing()) {
            v = dialog.findViewById(id);
        }
        return v;
    }

    /** A shown view with the id; {@code onScreen}: only one inside the screen (not on a page beside it). */
    private View shown(View v, int id, boolean onScreen) {
        if (v.getId() == id && v.isShown() && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id, onScreen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View findText(View root, String text) {
        if (popup() != null && search(popup(), text) != null) {
            return search(popup(), text);
        }
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            View v = search(dialog.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
        }
        View onScreen = search(root, text, true);
        return onScreen != null ? onScreen : search(root, text);
    }

    private View search(View v, String text) {
        return search(v, text, false);
    }

    /** A shown view with the text; {@code onScreen}: only one inside the screen (not on a page beside it). */
    private View search(View v, String text, boolean onScreen) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = search(((ViewGroup) v).getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(View v, String action) {
        if (v == null) {
            System.out.println("not found: " + action);
            return;
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                // an item of a list or grid: the list hands the tap to its item listener
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (!v.isShown() || !list.isEnabled()) {
                    System.out.println("not clickable: " + action);
                    return;
                }
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                System.out.println("done: " + action);
                return;
            }
            v = (View) v.getParent();
        }
        // as under a finger, a hidden or disabled view takes no tap
        if (!v.isShown() || !v.isEnabled()) {
            System.out.println("not clickable: " + action);
            return;
        }
        v.performClick();
        System.out.println("done: " + action);
    }

    /**
     * Taps the item at {@code position} of a list, grid or recycler view (or the view of the id {@code inner} inside
     * it, where one is named); of a pager, the item of the list or grid on its shown page, or where its page holds
     * none, the page at that position, turned to.
     */
    private void clickItem(View v, int position, String inner, String action) throws Exception {
        if (v instanceof android.support.v4.view.ViewPager) {
            android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) v;
            View list = list(page(pager));
            if (list == null && pager.getAdapter() != null && position < pager.getAdapter().getCount()) {
                pager.setCurrentItem(position, false);
                idle(0.1);
                click(page(pager), action);
                return;
            }
            v = list;
        }
        if (v instanceof com.handmark.pulltorefresh.library.PullToRefreshBase) {
            // a pull-to-refresh view: the list it wraps
            v = ((com.handmark.pulltorefresh.library.PullToRefreshBase<?>) v).getRefreshableView();
        }
        if (v instanceof android.widget.AdapterView && position < ((android.widget.AdapterView<?>) v).getCount()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            list.setSelection(position);
            idle(0.1);
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row == null || !row.isShown() || !list.isEnabled()) {
                System.out.println("not clickable: " + action);
                return;
            }
            if (inner != null) {
                click(row.findViewById(top.getResources().getIdentifier(inner, "id", top.getPackageName())), action);
                return;
            }
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            System.out.println("done: " + action);
        } else if (v instanceof android.support.v7.widget.RecyclerView && position < ((android.support.v7.widget.RecyclerView) v).getAdapter().getItemCount()) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) v;
            list.scrollToPosition(position);
            idle(0.1);
            android.support.v7.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row == null || !row.itemView.isShown()) {
                System.out.println("not clickable: " + action);
                return;
            }
            if (inner != null) {
                click(row.itemView.findViewById(top.getResources().getIdentifier(inner, "id", top.getPackageName())), action);
                return;
            }
            // a finger on the row's middle: the row, or the part of it there, takes the tap
            press(row.itemView, row.itemView, 0, action);
        } else {
            System.out.println("not found: " + action);
        }
    }

    /** The page that a pager shows, or null. */
    private static View page(android.support.v4.view.ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX() && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }

    /** The first list, grid or recycler view in the view, or null. */
    private static View list(View v) {
        if (v instanceof android.widget.AdapterView || v instanceof android.support.v7.widget.RecyclerView) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Turns a wheel (the pickers' LoopView, the club's and the helper's WheelView) to the row that shows {@code value},
     * as a finger drags it there and lets go (slowly: it doesn't fling on).
     */
    private void pick(View wheel, String value, String action) throws Exception {
        List<String> rows = new java.util.ArrayList<>();
        int rowHeight, selected;
        if (wheel instanceof com.dorvono.rxlibui.component.pickview.timepick.LoopView) {
            rows = org.robolectric.util.ReflectionHelpers.getField(wheel, "items");
            rowHeight = org.robolectric.util.ReflectionHelpers.getField(wheel, "itemHeight");
            selected = ((com.dorvono.rxlibui.component.pickview.timepick.LoopView) wheel).getSelectedItem();
        } else if (wheel instanceof com.telnono.main.baseplatform.view.wheel.WheelView) {
            com.telnono.main.baseplatform.view.wheel.WheelView w = (com.telnono.main.baseplatform.view.wheel.WheelView) wheel;
            for (int i = 0; w.getAdapter() != null && i < w.getAdapter().getItemsCount(); i++) {
                rows.add(w.getTextItem(i));
            }
            rowHeight = org.robolectric.util.ReflectionHelpers.callInstanceMethod(wheel, "getItemHeight");
            selected = w.getCurrentItem();
        } else {
            System.out.println("not found: " + action);
            return;
        }
        int to = rows.indexOf(value);
        if (to < 0 || !wheel.isShown()) {
            System.out.println((to < 0 ? "not found: " : "not clickable: ") + action);
            return;
        }
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        float moved = (to - selected) * rowHeight;
        long t = android.os.SystemClock.uptimeMillis();
        int[] types = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < types.length; i++) {
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 500L, types[i], x, i == 0 ? y : y - moved, 0));
        }
        System.out.println("done: " + action);
    }

    private void printTexts(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i), indent);
            }
        }
    }

    private void shoot(File file) throws Exception {
        int w = 720, h = top.getResources().getDisplayMetrics().heightPixels;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        draw(top.getWindow().getDecorView(), canvas, w, h, 0);
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            d.measure(View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            draw(d, canvas, d.getMeasuredWidth(), d.getMeasuredHeight(), (h - d.getMeasuredHeight()) / 2);
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void draw(View v, Canvas canvas, int w, int h, int top) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
        settle(v);
        int save = canvas.save();
        canvas.translate((720 - w) / 2f, top);
        v.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * A check box's or radio button's mark is drawn in the state it is in: the framework animates the change on the
     * render thread, which nothing runs here, so the mark would stay drawn as it was before the change.
     */
    private static void settle(View v) {
        if (v instanceof android.widget.CompoundButton) {
            v.jumpDrawablesToCurrentState();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                settle(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** An extra of the intent: typed values (int:4, long:5, boolean:true, list:a|b for an ArrayList<String>) beside plain strings. */
    private static void extra(Intent intent, String key, String value) throws Exception {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("boolean:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(8)));
        } else if (value.startsWith("list:")) {
            intent.putStringArrayListExtra(key, new java.util.ArrayList<>(java.util.Arrays.asList(value.substring(5).split("\\|"))));
        } else if (value.startsWith("bean:")) {
            // bean:class:field=v|field2=v2, a Serializable bean of that class with those fields
            com.google.gson.JsonObject fields = new com.google.gson.JsonObject();
            String[] parts = value.substring(5).split(":", 2);
            for (String field : parts[1].split("\\|")) {
                fields.addProperty(field.substring(0, field.indexOf('=')), field.substring(field.indexOf('=') + 1));
            }
            intent.putExtra(key, (java.io.Serializable) new com.google.gson.Gson().fromJson(fields, Class.forName(parts[0])));
        } else {
            intent.putExtra(key, value);
        }
    }
}
