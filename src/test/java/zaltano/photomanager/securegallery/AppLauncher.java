package zaltano.photomanager.securegallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Starts the app under Robolectric as Android would and plays the host's part: the Application,
 * then the manifest's launcher activity; each activity the app starts, in turn (results go back to
 * their callers); time passing on the main looper while the app waits; Android's permission
 * dialogs. It prints each screen and saves a screenshot to target/screens, then takes the user's
 * input from its arguments:
 *
 * <pre>
 *   --storage DIR   copy DIR's folders and files into the device's external storage first
 *   --remote K=V,.. the project's remote config values (read by the Remote Config stand-in)
 *   tap:ID          click the view with that id name (tap:ID#N: the Nth one, from 1)
 *   tap:@X,Y        touch the screen at that point (pixels)
 *   hold:@X,Y       touch and hold there (a long press)
 *   swipe:@X1,Y1,X2,Y2  draw a finger across the screen from one point to the other
 *   text:ID=TEXT    type TEXT into the field with that id name
 *   back            press Back
 *   wait:SECONDS    let that much time pass
 *   pick:NAME       answer Android's photo picker with the photo NAME in storage
 *   grant           say yes to Android's permission dialogs and to all-files access
 *   restart         close the app and start it again from the launcher
 *   home            leave the app with Home and come back to it
 *   open:CLASS      start the activity CLASS (one that nothing in the app starts)
 *   ask:ACTION      another app asks for a photo with GET_CONTENT or PICK; the app's answer is printed
 * </pre>
 *
 * Run it with the README's start command; Surefire does not run it as a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * JUnitCore creates the test instance itself, so main hands its arguments over through this
     * system property.
     */
    private static final String ARGS_PROPERTY = "app.launcher.args";
    /** How long the launcher lets the app wait on its own between two inputs (virtual time). */
    private static final long SETTLE_MS = 20_000;

    public static void main(String[] args) {
        // Arguments are joined with newlines, so an argument that contains a newline is split into
        // two inputs.
        System.setProperty(ARGS_PROPERTY, String.join("\n", args));
        Result result = new JUnitCore().run(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when the test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Bottom to top. The entry at each index of callers belongs to the activity at the same index
     * here.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Who asked for each running activity with startActivityForResult, and with which request. */
    private final List<Object[]> callers = new ArrayList<>();
    /**
     * Permission requests already announced, so each one is printed and answered only once.
     */
    private final Set<Object> printed = new LinkedHashSet<>();
    private int screens = 0;
    /** The activity and dialog whose screen was printed last. */
    private Object shown;
    private boolean permissionsGranted = false;
    /** The last request for a result that went outside the app (caller, request code, intent). */
    private Object[] outside;

    /** Each screen shown so far: its name, then the texts and buttons on it, one a line. */
    final List<String> screenLog = new ArrayList<>();
    private StringBuilder screenText;

    @Test
    public void start() throws Exception {
        String joined = System.getProperty(ARGS_PROPERTY, "");
        // An empty property means no inputs. Splitting "" would yield one empty input, which apply
        // rejects.
        run(joined.isEmpty() ? List.of() : Arrays.asList(joined.split("\n")));
    }

    /** Starts the app and takes the inputs in turn; returns the screens shown (see screenLog). */
    public List<String> run(List<String> inputs) throws IOException {
        List<String> args = new ArrayList<>(inputs);
        HostDevice.start();
        HostDevice.online();
        HostDevice.browser();
        // an activity's context is a visual one, tied to the screen's display, as on a device
        System.setProperty("robolectric.createActivityContexts", "true");
        // Screenshots are numbered from 01 on every run, so old ones are removed first to keep
        // runs apart.
        File[] old = new File("target/screens").listFiles();
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        // Options may appear anywhere. They are removed in place (hence i--), so only inputs
        // remain. An option with no value after it stays and is rejected as an unknown input.
        for (int i = 0; i < args.size(); i++) {
            if (args.get(i).equals("--remote") && i + 1 < args.size()) {
                // the project's remote values on this machine, read by the Remote Config stand-in
                Path file = Paths.get("target/remote-config.properties");
                Files.createDirectories(file.getParent());
                // Each K=V becomes one properties line: "a=1,b=2" gives "a=1" and "b=2". A value
                // can therefore hold no comma.
                Files.write(file, List.of(args.get(i + 1).split(",")));
                System.setProperty("remote.config.file", file.toString());
                args.remove(i + 1);
                args.remove(i);
                i--;
            } else if (args.get(i).equals("--storage") && i + 1 < args.size()) {
                copyStorage(Paths.get(args.get(i + 1)));
                args.remove(i + 1);
                args.remove(i);
                i--;
            }
        }
        // the feedback server's stand-in on this machine, its inbox in target/feedback
        System.setProperty("feedback.base.url", feedback.server.FeedbackServer.start(new File("target/feedback")).baseUrl());
        // the sticker store's replacement on this machine; the app finds it through sticker.store.url
        stickerstore.StickerStoreServer.start(new File("stubs/stickerstore/files"));
        // Android creates the providers the manifest declares when the app starts; Robolectric does not
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "zaltano.photomanager.securegallery.com.squareup.picasso");
        // This comes after storage, config and servers are set up, so the app's first start
        // already sees them.
        launch();
        for (String input : args) {
            // Cleared so that the first activity started during this input prints the screen it
            // leaves.
            shown = null;
            System.out.println("\n>> " + input);
            apply(input);
            settle();
        }
        System.out.println("\n== end: " + (stack.isEmpty() ? "the app is closed" : "on " + name(top())));
        return screenLog;
    }

    // ---------------------------------------------------------------- the host's part

    private void copyStorage(Path from) throws IOException {
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                // The walk includes from itself, whose relative path is empty and resolves to the
                // storage root.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    // Replacing lets the same folder be copied over an existing storage again.
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        System.out.println("storage: " + from + " -> " + to);
    }

    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new AssertionError("the manifest has no launcher activity");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // There is no caller and the request code is -1, so no result is handed back for the first
        // screen.
        open(intent, null, -1);
        settle();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity caller, int requestCode) {
        // An implicit intent is opened here only when it resolves to one of the app's own
        // activities. Anything else counts as outside the app.
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null
                    && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("-- outside the app: " + intent);
            // Only a request for a result is kept, and a newer one replaces an older one; pick
            // answers it.
            if (caller != null && requestCode >= 0) {
                outside = new Object[] {caller, requestCode, intent};
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no class for " + component.getClassName(), e);
        }
        // With CLEAR_TASK every activity closes without the one below resuming, since it closes as
        // well.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.get(stack.size() - 1), false);
            }
        }
        if (!stack.isEmpty()) {
            // This follows the platform's order: the old top pauses, the new one is created and
            // resumed, and then the old ones stop.
            top().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        callers.add(new Object[] {caller, requestCode, intent});
        controller.setup();
        for (ActivityController<? extends Activity> below : stack) {
            // Finishing activities are not stopped here; hostWork closes them.
            if (below != controller && !below.get().isFinishing()) {
                below.stop();
            }
        }
    }

    /** Finishes an activity as Android does, handing its result back to whoever asked for it. */
    private void close(ActivityController<? extends Activity> controller, boolean resumeBelow) {
        int i = stack.indexOf(controller);
        // The caller is read before removal because removal shifts the indexes of both lists.
        Object[] caller = callers.get(i);
        Activity activity = controller.get();
        stack.remove(i);
        callers.remove(i);
        // After the removal, i equals the size only if the activity was on top.
        boolean wasTop = i == stack.size();
        controller.pause();
        ShadowActivity shadow = shadowOf(activity);
        // A caller with a request code of 0 or more gets the result. With no caller the request
        // came from ask:, and the answer is only printed.
        if (caller[0] != null && (int) caller[1] >= 0) {
            shadowOf((Activity) caller[0]).receiveResult((Intent) caller[2], shadow.getResultCode(), shadow.getResultIntent());
        } else if ((int) caller[1] >= 0) {
            Intent answer = shadow.getResultIntent();
            System.out.println("-- answer to the app that asked: " + (shadow.getResultCode() == Activity.RESULT_OK ? "OK " : "cancelled ")
                    + (answer == null ? "" : answer.getData()));
        }
        // as Android: the screen below comes back before the finished one stops
        if (resumeBelow && wasTop && !stack.isEmpty()) {
            top().restart().resume();
        }
        // Stop and destroy come last, after the activity below has resumed.
        controller.stop().destroy();
    }

    /** Whether one of the coroutine dispatchers' worker threads is running rather than parked. */
    private static boolean coroutineWorkerRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("DefaultDispatcher-worker") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets the app run: the main looper, the app's background threads, and time passing. */
    private void settle() {
        long start = SystemClock.uptimeMillis();
        long realStart = System.nanoTime();
        int quiet = 0;
        // The app has settled after 15 rounds in a row with nothing to do. Each round sleeps 20 ms
        // of real time, so settling takes at least about 300 ms.
        while (quiet < 15) {
            shadowOf(Looper.getMainLooper()).idle();
            // A drawn frame counts as activity because views that animate post more work as they
            // draw.
            if (drawFrame()) {
                quiet = 0;
            }
            boolean changed = hostWork();
            if (changed) {
                quiet = 0;
                continue;
            }
            try {
                // Real sleep gives the app's background threads time to run and post back to the
                // main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
            long nextAt = next.toMillis();
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
            } else if (coroutineWorkerRunning() && System.nanoTime() - realStart < 10_000_000_000L) {
                quiet = 0; // the app's background coroutines are still at work (for at most 10 s of real time)
            } else if (nextAt > 0 && nextAt - start <= SETTLE_MS) {
                // The clock jumps straight to the next task, moving at least 1 ms so a task
                // already due still makes progress.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, nextAt - SystemClock.uptimeMillis())));
                quiet = 0;
            } else {
                quiet++;
            }
            // Once 20 s of virtual time have passed, one last pass runs. Later tasks are left for
            // later inputs or wait:.
            if (SystemClock.uptimeMillis() - start > SETTLE_MS) {
                shadowOf(Looper.getMainLooper()).idle();
                hostWork();
                break;
            }
        }
        showScreen();
    }

    private Bitmap frame;

    /**
     * Draws the screen when something on it changed, as the device's display does; views that move
     * by themselves (a pager's scroll, a scroller) advance only as they are drawn.
     */
    private boolean drawFrame() {
        if (stack.isEmpty()) {
            return false;
        }
        View root = currentRoot();
        // Only a dirty root is drawn; drawing it clears that state, so an unchanged screen costs
        // nothing.
        if (!root.isDirty() || root.getWidth() <= 0 || root.getHeight() <= 0) {
            return false;
        }
        // The bitmap is reused between frames and is recreated only when the root's size changes.
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        root.draw(new Canvas(frame));
        return true;
    }

    /** Starts what the app asked to start, closes what it finished, answers permission requests. */
    private boolean hostWork() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        ShadowActivity.IntentForResult started;
        // every start goes through the one instrumentation; the app starts activities from its top one
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            changed = true;
            // The caller is the top activity at the time the start is processed.
            Activity caller = stack.isEmpty() ? null : top().get();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                continue; // Activity.requestPermissions: answered below, from the activity's last request
            }
            if (isPermissionRequest(started.intent) && caller != null) {
                answerPermissions(caller, started);
            } else {
                // The screen being left is printed unless it was already printed during this
                // input.
                if (caller != null && caller != shown) {
                    showScreen(); // the screen the app leaves, as it was
                }
                open(started.intent, caller, started.requestCode);
            }
        }
        // Clearing after the drain keeps later polls from seeing these starts again.
        shadowOf(app).clearNextStartedActivities();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            Activity activity = controller.get();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // A request made before grant is only printed here; grant answers it later.
            if (request != null && !printed.contains(request)) {
                printed.add(request);
                System.out.println("-- permission dialog: " + Arrays.toString(request.requestedPermissions));
                if (permissionsGranted) {
                    grantDirect(activity, request);
                }
                changed = true;
            }
        }
        // The walk runs top down. close removes one entry, so the lower indexes stay valid.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).get().isFinishing()) {
                close(stack.get(i), true);
                changed = true;
            }
        }
        return changed;
    }

    private static boolean isPermissionRequest(Intent intent) {
        return ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction());
    }

    private final List<Object[]> pendingPermissions = new ArrayList<>();

    private void answerPermissions(Activity activity, ShadowActivity.IntentForResult started) {
        String[] permissions = started.intent.getStringArrayExtra(
                ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS);
        System.out.println("-- permission dialog: " + Arrays.toString(permissions));
        if (permissionsGranted) {
            deliverPermissions(activity, started, permissions);
        } else {
            // Requests made before grant are kept and answered when grant comes.
            pendingPermissions.add(new Object[] {activity, started, permissions});
        }
    }

    private void deliverPermissions(Activity activity, ShadowActivity.IntentForResult started, String[] permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // This is the form the RequestMultiplePermissions contract reads back: the names plus one
        // PERMISSION_GRANTED for each.
        Intent data = new Intent()
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, results);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    private void grantDirect(Activity activity, ShadowActivity.PermissionsRequest request) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The callback is called directly with every permission granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** A yes to every permission the app asks for, now and later, and to all-files access. */
    private void grant() {
        permissionsGranted = true;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // All-files access is an app op, not a runtime permission, so it is allowed here
        // separately.
        appOps.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        for (Object[] pending : pendingPermissions) {
            deliverPermissions((Activity) pending[0], (ShadowActivity.IntentForResult) pending[1], (String[]) pending[2]);
        }
        pendingPermissions.clear();
        // Requests printed before grant get their answer here; later ones are answered in
        // hostWork.
        for (ActivityController<? extends Activity> controller : stack) {
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null) {
                grantDirect(controller.get(), request);
            }
        }
    }

    // ---------------------------------------------------------------- input

    private void apply(String input) {
        if (input.equals("back")) {
            Dialog dialog = shownDialog();
            if (dialog != null) {
                // Back goes to the topmost showing dialog first, and only then to the top
                // activity.
                dialog.onBackPressed();
            } else if (!stack.isEmpty()) {
                top().get().onBackPressed();
            }
        } else if (input.equals("grant")) {
            grant();
        } else if (input.equals("restart")) {
            // Every activity closes without resuming the one below, and then the app starts fresh
            // from the launcher.
            while (!stack.isEmpty()) {
                close(top(), false);
            }
            launch();
        } else if (input.equals("home")) {
            // the user leaves the app (Home) and comes back to it: the top screen stops, then starts again
            top().pause().stop();
            System.out.println("-- the app is in the background");
            // The main looper runs the stop work before the screen comes back.
            shadowOf(Looper.getMainLooper()).idle();
            top().restart().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            showScreen();
        } else if (input.startsWith("wait:")) {
            // Seconds may be fractional: "wait:1.5" is 1500 ms. It passes in steps of at most 100
            // ms so that hostWork can react between them.
            long ms = (long) (Double.parseDouble(input.substring(5)) * 1000);
            long end = SystemClock.uptimeMillis() + ms;
            while (SystemClock.uptimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, end - SystemClock.uptimeMillis())));
                hostWork();
            }
        } else if (input.startsWith("open:")) {
            // a screen that nothing in the app starts, opened by its class name over the current one
            open(new Intent().setClassName(RuntimeEnvironment.getApplication(), input.substring(5)), null, -1);
        } else if (input.startsWith("ask:")) {
            // another app asks for a photo (ask:GET_CONTENT, ask:PICK): the app's screen for it, its answer printed
            open(new Intent("android.intent.action." + input.substring(4)).setType("image/*"), null, 0);
        } else if (input.startsWith("pick:")) {
            pick(input.substring(5));
        } else if (input.startsWith("swipe:@")) {
            String[] xy = input.substring(7).split(",");
            swipe(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
        } else if (input.startsWith("tap:@")) {
            String[] xy = input.substring(5).split(",");
            // A tap is held for 50 ms. A hold lasts 1000 ms, well past the platform's long-press
            // timeout.
            touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 50);
        } else if (input.startsWith("hold:@")) {
            String[] xy = input.substring(6).split(",");
            touch(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), 1000);
        } else if (input.startsWith("tap:")) {
            String id = input.substring(4);
            int nth = 1;
            if (id.contains("#")) {
                // "tap:save#2" gives the id "save" and the second match.
                nth = Integer.parseInt(id.substring(id.indexOf('#') + 1));
                id = id.substring(0, id.indexOf('#'));
            }
            View view = find(id, nth);
            // A CompoundButton with no listener is toggled directly. Otherwise, when the view
            // handles no click, its parent gets the click.
            if (view instanceof CompoundButton && !view.hasOnClickListeners()) {
                ((CompoundButton) view).toggle();
            } else if (!view.performClick() && view.getParent() instanceof View) {
                ((View) view.getParent()).performClick();
            }
        } else if (input.startsWith("text:")) {
            String rest = input.substring(5);
            // The split is at the first '=', so TEXT may contain '=': "text:name=a=b" types "a=b".
            String id = rest.substring(0, rest.indexOf('='));
            View view = find(id, 1);
            ((EditText) view).setText(rest.substring(rest.indexOf('=') + 1));
        } else {
            throw new IllegalArgumentException("unknown input: " + input);
        }
    }

    /** Android's photo picker (or another app the app asked for a result) answers with that photo. */
    private void pick(String name) {
        Uri uri = null;
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // Rows match by a path ending in "/NAME", and the last matching row wins.
                if (cursor.getString(1).endsWith("/" + name)) {
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                }
            }
        }
        if (outside == null || uri == null) {
            throw new IllegalArgumentException(outside == null ? "nothing asks for a photo" : "no photo " + name + " in storage");
        }
        shadowOf((Activity) outside[0]).receiveResult((Intent) outside[2], Activity.RESULT_OK, new Intent().setData(uri));
        // Cleared so that one pick answers exactly one request.
        outside = null;
    }

    /** A finger drawn across the screen from one point to another in ten steps. */
    private void swipe(float x1, float y1, float x2, float y2) {
        View root = currentRoot();
        long down = SystemClock.uptimeMillis();
        // Twelve events: a down at the start, ten moves at f = 0.1 to 1.0, and an up at the end
        // point. Each is 16 ms of virtual time apart.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x1 + (x2 - x1) * f, y1 + (y2 - y1) * f, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private void touch(float x, float y, long holdMs) {
        View root = currentRoot();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        // The up keeps the down's time, so the two form one gesture.
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private View find(String idName, int nth) {
        Application app = RuntimeEnvironment.getApplication();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // The platform's own ids are the fallback, for views such as a dialog's buttons.
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android"); // a dialog's button1, button2
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        List<View> found = new ArrayList<>();
        collect(currentRoot(), id, found);
        // nth counts matches among on-screen views in depth-first order.
        if (found.size() < nth) {
            throw new IllegalArgumentException("no view " + idName + (nth > 1 ? "#" + nth : "") + " on this screen");
        }
        return found.get(nth - 1);
    }

    /** Whether the view shows on the screen (not hidden, nor scrolled away as a pager's other pages are). */
    private static boolean onScreen(View view) {
        // A view with width 0 (not laid out) counts as shown. Otherwise a view clipped out of the
        // window, such as another pager page, does not.
        return view.getVisibility() == View.VISIBLE && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()));
    }

    private static void collect(View view, int id, List<View> out) {
        // A hidden view hides its whole subtree.
        if (!onScreen(view)) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, out);
            }
        }
    }

    // ---------------------------------------------------------------- screens

    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The most recently shown dialog that is still showing wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View currentRoot() {
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.getWindow() != null) {
            return dialog.getWindow().getDecorView();
        }
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app is closed");
        }
        return top().get().getWindow().getDecorView();
    }

    private String name(ActivityController<? extends Activity> controller) {
        return controller.get().getClass().getSimpleName();
    }

    private void showScreen() {
        if (stack.isEmpty()) {
            System.out.println("== the app is closed");
            return;
        }
        Dialog dialog = shownDialog();
        shown = top().get();
        String title = name(top()) + (dialog != null ? "+" + dialog.getClass().getSimpleName() : "");
        screens++;
        // The label looks like "03-MainActivity+AlertDialog", which is also the screenshot's file
        // name.
        String label = String.format("%02d-%s", screens, title);
        System.out.printf("%n== %02d %s%n", screens, title);
        Activity activity = top().get();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.isVisible()) {
                    System.out.println("   (dialog " + f.getClass().getSimpleName() + ")");
                }
            }
        }
        screenText = new StringBuilder(title + "\n");
        describe(currentRoot(), "   ");
        screenLog.add(screenText.toString());
        save(currentRoot(), label);
    }

    private void line(String text) {
        System.out.println(text);
        // The log keeps the text without its indent.
        screenText.append(text.trim()).append('\n');
    }

    private void describe(View view, String indent) {
        if (!onScreen(view)) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry name is treated as no id.
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "";
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            boolean button = view.isClickable() || view instanceof android.widget.Button;
            if ((text != null && text.length() > 0) || (button && !id.isEmpty())) {
                line(indent + (button ? "[" + (id.isEmpty() ? "button" : id) + "] " : (id.isEmpty() ? "" : id + ": "))
                        + (text == null ? "" : text.toString().replace('\n', ' ')));
            }
        } else if (view.isClickable() && !id.isEmpty() && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            line(indent + "[" + id + "]"
                    + (view.getContentDescription() != null ? " " + view.getContentDescription() : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent);
            }
        }
    }

    private static void save(View root, String label) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill means areas the window leaves transparent show as white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File("target/screens/" + label + ".png");
        // Run only emptied the folder, and it may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            System.out.println("   (no screenshot: " + e + ")");
        }
    }
}
