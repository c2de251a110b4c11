/*
 * Plays the device around the app for tests and AppHost. It keeps its own back stack of
 * ActivityControllers, the services it created and the intents that left the app, and every action
 * ends in settle, which runs the main looper and turns what the app started into running
 * activities and services. The constructor prepares process-wide state first. Views are looked up
 * through root(): the newest overlay, else the current activity's dialog, else the activity's
 * window, so find, texts, drag and screen all act on what is on top.
 */
package com.mirinix.mirinix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Choreographer;
import android.view.WindowManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mirinix.mirinix.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.StringJoiner;
import java.util.Set;

/**
 * The phone's part under Robolectric: launches the app as the launcher does, creates and runs each
 * activity and service the app starts, takes the user's input (tap a view by id, type text, back)
 * and reports what the screen shows.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Activities started here, oldest first; the last one is current(). step removes finished ones
     * and brings back the one they uncover.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Services created here: the two download services, any the app started, and a picked
     * wallpaper service. startService reuses an instance of the same class rather than creating a
     * second.
     */
    private final List<Service> services = new ArrayList<>();
    /**
     * Intents for which no class in the app could be resolved, oldest first.
     */
    private final List<Intent> outside = new ArrayList<>();
    /**
     * Numbers the saved pictures: screen-1.png, screen-2.png and so on.
     */
    private int shots;
    /**
     * The toast count reported by the last screen(), so that each toast is printed once.
     */
    private int toasts;
    /**
     * Number of the ringing call, kept so that call(null) reports the same number when the call
     * ends.
     */
    private String calling;
    /**
     * Player created while the wallpaper engine started; null until wallpaper() captures one.
     */
    private MediaPlayer wallpaper;

    public Host() {
        // A server is started only when no base is set yet, so callers that set one keep it, and
        // every later Host in the JVM shares it.
        if (System.getProperty("mirinix.api.base") == null) {
            try {
                System.setProperty("mirinix.api.base", StubServer.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // FileProvider's roots, read once a process, are the last test's folders.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The device's media provider (MediaStore), and media info for the files the server serves
        // and for those the app keeps (downloaded rings and videos) as it opens them.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The files folder sits beside api/: a base ending in X/api/ gives X/files/.
        String files = System.getProperty("mirinix.api.base").replaceFirst("api/$", "files/");
        Set<DataSource> served = new HashSet<>();
        // One DataSource per file in the server data's files folder, so these URLs count as known
        // media.
        for (String name : new File(System.getProperty("mirinix.server.data", StubServer.DEFAULT_DATA_DIR), "files").list()) {
            served.add(DataSource.toDataSource(files + name));
        }
        // Known sources, served or kept by the app, get media info with a 2000 ms duration; any
        // other source gets null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> served.contains(source)
                || HostMediaExtractor.kept(ReflectionHelpers.getField(source, "dataSource")) ? new ShadowMediaPlayer.MediaInfo(2000, 0) : null);
        // FileDownloader binds to its own service: the system's part is to create it and hand
        // its binder over.
        // On a phone they run in the ":filedownloader" process, so what they print there about not
        // being in it (a stack trace from onCreate) is not the app's output.
        // Here both processes share one message flow, which each service takes over when created:
        // the app's side gets its receiver back. Started again, they are the same running services.
        MessageSnapshotFlow.MessageReceiver receiver = ReflectionHelpers.getField(MessageSnapshotFlow.getImpl(), "receiver");
        PrintStream err = System.err;
        // Standard error is swallowed only while the two services are created, and the finally
        // block restores it even if creation throws.
        System.setErr(new PrintStream(new ByteArrayOutputStream()));
        try {
            for (Class<? extends Service> cls : Arrays.asList(FileDownloadService.SharedMainProcessService.class,
                    FileDownloadService.SeparateProcessService.class)) {
                Intent intent = new Intent(app, cls);
                Service service = Robolectric.buildService(cls, intent).create().get();
                // From now on, binding to this class hands the app this instance's binder.
                shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(intent));
                services.add(service);
            }
        } finally {
            System.setErr(err);
        }
        MessageSnapshotFlow.getImpl().setReceiver(receiver);
        // It holds its hand-over to the main thread back 10 ms at a time, for a clock that passes
        // by itself; here it hands over at once. And a new process has no downloads under way.
        FileDownloader.disableAvoidDropFrame();
        ((List<?>) ReflectionHelpers.getField(FileDownloadList.getImpl(), "mList")).clear();
        // The phone's shared storage: one volume, mounted, with free space.
        ShadowEnvironment.addExternalDir("emulated-0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The root path reports 1 << 20 blocks in all, with half of them free and available.
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        // The display draws a frame only as a frame's time passes (see settle), not at each idle:
        // an endless animation would otherwise keep the clock and the main looper running.
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the launcher activity of the app and runs until it settles. */
    public Host launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // With no launch intent known to the package manager, a bare MAIN/LAUNCHER intent for the
        // package is used, and componentClass resolves it.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        startActivity(intent);
        settle();
        return this;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    public List<Service> services() {
        return services;
    }

    /** Activity intents the app started that lead out of it (settings pages, other apps). */
    public List<Intent> outside() {
        return outside;
    }

    /** Starts an activity from an Intent as the app would, and settles. */
    public Host start(Intent intent) {
        startActivity(intent);
        settle();
        return this;
    }

    /** The system delivers a broadcast to the receivers that match it (manifest ones too), then settles. */
    public Host broadcast(Intent intent) {
        app.sendBroadcast(intent);
        settle();
        return this;
    }

    /** Lets ms of time pass on the phone (delayed posts run), then settles. */
    public Host later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
        return this;
    }

    /** The user allows, in the system's dialog, what the current activity last asked for. */
    public Host allow() {
        // Only the last request is answered, and the current activity must have made one.
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A zero-filled array means PERMISSION_GRANTED for every permission, since that constant
        // is 0.
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        settle();
        return this;
    }

    /**
     * The user comes back from the outside screen (a settings page) the app last opened; opened for
     * a result, it answers resultCode (settings pages answer RESULT_CANCELED).
     */
    public Host comeBack(int resultCode) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        // Peeked before the lifecycle calls, which may start other work, so the request made for
        // the outside screen is still on top.
        ShadowActivity.IntentForResult asked = shadowOf(top.get()).peekNextStartedActivityForResult();
        // The activity goes through pause, stop, restart and start as if another screen had
        // covered it; the result is delivered before resume, as on a device.
        top.pause().stop().restart().start();
        // Only a request whose intent filter-equals the newest outside intent is answered;
        // otherwise no result is delivered and the request stays queued.
        if (asked != null && !outside.isEmpty() && asked.intent.filterEquals(outside.get(outside.size() - 1))) {
            // Taken off the queue so that a later comeBack cannot answer it twice.
            shadowOf(top.get()).getNextStartedActivityForResult();
            shadowOf(top.get()).receiveResult(asked.intent, resultCode, null);
        }
        top.resume();
        settle();
        return this;
    }

    /**
     * The user switches on, in a settings page, a runtime permission by its name, or a special
     * access: "overlay", "notification-listener" (the app's listener services), "battery" (not
     * optimised) or "all-files".
     */
    public Host grant(String name) {
        switch (name) {
            case "overlay":
                ShadowSettings.setCanDrawOverlays(true);
                break;
            case "notification-listener":
                // The setting holds flattened component names joined by ':', one for each listener
                // service the app declares.
                StringJoiner enabled = new StringJoiner(":");
                for (ResolveInfo info : app.getPackageManager().queryIntentServices(new Intent(
                        NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName()), 0)) {
                    enabled.add(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name).flattenToString());
                }
                Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", enabled.toString());
                break;
            case "battery":
                shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
                break;
            case "all-files":
                shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                        Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
                break;
            default:
                // Any other name is granted as a runtime permission, without the app asking for
                // it.
                shadowOf(app).grantPermissions(name);
        }
        return this;
    }

    /**
     * An incoming call (number) or its end (null) as the phone reports it: TelephonyManager's state,
     * then PHONE_STATE to an app that may read the phone state, with the number if it may read the
     * call log.
     */
    public Host call(String number) {
        int state = number == null ? TelephonyManager.CALL_STATE_IDLE : TelephonyManager.CALL_STATE_RINGING;
        // When the call ends, the state carries the number of the call that rang.
        String caller = number == null ? calling : number;
        calling = number;
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, caller);
        // 0 is PERMISSION_GRANTED. Without READ_PHONE_STATE no broadcast is sent, and without
        // READ_CALL_LOG it has no number, though TelephonyManager's state is set either way.
        if (app.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == 0) {
            Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE,
                    number == null ? TelephonyManager.EXTRA_STATE_IDLE : TelephonyManager.EXTRA_STATE_RINGING);
            if (app.checkSelfPermission(android.Manifest.permission.READ_CALL_LOG) == 0) {
                intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, caller);
            }
            app.sendBroadcast(intent);
        }
        settle();
        return this;
    }

    /**
     * The user picks, in the live wallpaper chooser the app opened last, the wallpaper it offers:
     * the system sets it and runs its engine on a shown surface.
     */
    public Host wallpaper() throws ReflectiveOperationException {
        Intent chooser = null;
        // The loop keeps the last match, so the newest chooser opened wins.
        for (Intent intent : outside) {
            if (WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(intent.getAction())) {
                chooser = intent;
            }
        }
        if (chooser == null) {
            throw new IllegalArgumentException("no live wallpaper chooser opened");
        }
        ComponentName component = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        // The system's own permission, which Robolectric's WallpaperManager asks of the caller.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(component);
        // The current create listener is saved and put back in finally, so the capture lasts only
        // while the engine starts.
        Object listener = ReflectionHelpers.getStaticField(ShadowMediaPlayer.class, "createListener");
        // Any MediaPlayer created meanwhile becomes the wallpaper player; if there are several,
        // the last one created.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> wallpaper = player);
        try {
            WallpaperService service = Robolectric.buildService(Class.forName(component.getClassName()).asSubclass(WallpaperService.class)).create().get();
            services.add(service);
            WallpaperService.Engine engine = service.onCreateEngine();
            // Surface first, then visibility, as the system does when it shows the engine.
            engine.onSurfaceCreated(engine.getSurfaceHolder());
            engine.onVisibilityChanged(true);
        } finally {
            ShadowMediaPlayer.setCreateListener((ShadowMediaPlayer.CreateListener) listener);
        }
        if (wallpaper == null) {
            System.out.println("(live wallpaper plays nothing)");
        }
        settle();
        return this;
    }

    /** Windows the app added through WindowManager above all apps (e.g. a call overlay), newest last. */
    public List<View> overlays() {
        List<View> found = new ArrayList<>();
        WindowManager manager = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            // A view counts when its params are WindowManager.LayoutParams of a system window type
            // (FIRST_SYSTEM_WINDOW and up), the range that includes application overlays. Activity
            // and dialog windows use application types below it, so they are left out.
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams)
                    view.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW) {
                found.add(view);
            }
        }
        return found;
    }

    /**
     * Runs the main looper and the app's background work until nothing new happens for a while.
     * The display's part: while the next task is due within a frame (a frame asked for: a layout,
     * a drawer sliding), it lets a frame's time (16 ms) pass and draws the shown window, at most
     * 200 frames after the last other work, so that an endless animation moves on by 3.2 s at most.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        // At most 15 s of wall time. Between passes the loop sleeps 20 ms, which gives background
        // threads time to post their results.
        long end = quietSince + 15000;
        int frames = 0;
        boolean drawn = false;
        while (System.currentTimeMillis() < end) {
            // Any work resets the frame budget and the quiet timer.
            if (step()) {
                frames = 0;
                quietSince = System.currentTimeMillis();
            } else if (frames < 200 && frameDue()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                drawn = draw();
                frames++;
                quietSince = System.currentTimeMillis();
                continue;
            } else if (System.currentTimeMillis() - quietSince > 400) {
                if (drawn || !draw() || !frameDue()) {
                    return;
                }
                drawn = true;
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Whether a frame is asked for (Choreographer's), or the next task is due within one. */
    private boolean frameDue() {
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        // mFrameScheduled is Choreographer's own flag. A zero next-task time means nothing is
        // scheduled; otherwise the task time, as looper uptime, is compared with now. With now at
        // 1000, a task due at 1010 counts and one due at 1020 does not.
        return (Boolean) ReflectionHelpers.getField(Choreographer.getInstance(), "mFrameScheduled")
                || !next.isZero() && next.toMillis() - SystemClock.uptimeMillis() <= 16;
    }

    /**
     * Draws the shown window once it is laid out, as a frame does (views that animate ask for their
     * next frame as they draw).
     */
    private boolean draw() {
        View root = root();
        // Nothing is drawn while a layout is pending or the window has no size; false tells settle
        // that no frame was drawn.
        if (root == null || root.isLayoutRequested() || root.getWidth() == 0 || root.getHeight() == 0) {
            return false;
        }
        // The bitmap is thrown away; what matters is that views draw, which lets animating views
        // ask for their next frame.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private boolean step() {
        // A download FileDownloader still holds (until its listener has heard the end) is work too.
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle()
                || !(Boolean) ReflectionHelpers.callInstanceMethod(FileDownloadList.getImpl(), "isEmpty");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Activities the app started are drained in order, including any that the new activities
        // start during their own setup.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            startActivity(next);
            busy = true;
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
            busy = true;
        }
        // Walks from the top so that removals do not shift the indexes still to visit. An activity
        // that is finishing but not yet destroyed is taken through pause, stop and destroy.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                ActivityController<? extends Activity> controller = stack.remove(i);
                if (!activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                // i equal to the size after removal means the top was removed. With [A, B] and B
                // finishing, A is restarted, started, resumed and made visible; if A finishes
                // under B, B is left as it is.
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().start().resume().visible();
                }
                busy = true;
            }
        }
        return busy;
    }

    @SuppressWarnings("unchecked")
    private void startActivity(Intent intent) {
        Class<? extends Activity> cls = (Class<? extends Activity>) componentClass(intent, false);
        // No class in the app: the intent is printed and recorded in outside, and nothing is
        // started.
        if (cls == null) {
            System.out.println("(outside the app) " + intent);
            outside.add(intent);
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TASK destroys the whole stack, top down, skipping those already
        // destroyed; otherwise the top is only paused and stopped, and stays on the stack.
        if (!stack.isEmpty() && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> old = stack.remove(stack.size() - 1);
                if (!old.get().isDestroyed()) {
                    old.pause().stop().destroy();
                }
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        // setup() takes the new activity through create, start, post-create, resume and visible.
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<? extends Service> cls = (Class<? extends Service>) componentClass(intent, true);
        if (cls == null) {
            return;
        }
        // A running service of the same class gets onStartCommand again, with flags and startId 0,
        // instead of a second instance.
        for (Service running : services) {
            if (running.getClass() == cls) {
                running.onStartCommand(intent, 0, 0);
                return;
            }
        }
        services.add(Robolectric.buildService(cls, intent).create().startCommand(0, 0).get());
    }

    private Class<?> componentClass(Intent intent, boolean service) {
        ComponentName component = intent.getComponent();
        // Implicit intents are resolved through the package manager. An unresolved one gives null,
        // which startActivity records as outside and startService drops.
        if (component == null) {
            ResolveInfo info = service ? app.getPackageManager().resolveService(intent, 0)
                    : app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null;
            }
            component = service ? new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name)
                    : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            // A component whose class cannot be loaded in this process also gives null, so it
            // counts as outside the app.
            return Class.forName(component.getClassName(), true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The newest dialog showing over the current activity (a DialogFragment's too). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            // Unwraps ContextWrappers until an Activity or a non-wrapper is reached. A showing
            // dialog of another activity in the stack is skipped; one with no activity context is
            // kept.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(context instanceof Activity) || context == current())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        // This order decides what is on top: overlays above dialogs, and dialogs above the
        // activity.
        List<View> overlays = overlays();
        if (!overlays.isEmpty()) {
            return overlays.get(overlays.size() - 1);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity activity = current();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    /** The view with that id name; "name#N" is the N-th shown one (rows of a list share ids). */
    public View find(String name) {
        int index = 0;
        int hash = name.indexOf('#');
        // hash > 0 makes a leading '#' part of the name, not an index. "rl_homeRecommendVideo#2"
        // gives index 2, the third match in tree order.
        if (hash > 0) {
            index = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            // Falls back to the framework's own ids when the app has none by that name.
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = new ArrayList<>();
        collect(root(), id, found);
        // null when there are too few matches; an unknown name gives id 0, which collect never
        // matches.
        return index < found.size() ? found.get(index) : null;
    }

    private void collect(View view, int id, List<View> found) {
        // Hidden views and their whole subtrees are skipped, so a view inside a gone container is
        // never found.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view.getId() == id && id != 0) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, found);
            }
        }
    }

    public Host tap(String name) {
        View view = find(name);
        if (view == null) {
            throw new IllegalArgumentException("no view shown with id " + name);
        }
        // performClick runs the click listener without any touch events; a touch through the
        // window is drag with 0, 0.
        view.performClick();
        settle();
        return this;
    }

    /** Taps the link (a ClickableSpan) over the given words in the text of the shown view with that id. */
    public Host link(String name, String words) {
        View view = find(name);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        int at = text.toString().indexOf(words);
        // Only spans over the words' range count, and the first one found is clicked. A view that
        // is absent or not a TextView gives empty text, so it ends in the error below.
        ClickableSpan[] spans = at < 0 || !(text instanceof Spanned) ? new ClickableSpan[0]
                : ((Spanned) text).getSpans(at, at + words.length(), ClickableSpan.class);
        if (spans.length == 0) {
            throw new IllegalArgumentException("no link shown over \"" + words + "\" in " + name);
        }
        spans[0].onClick(view);
        settle();
        return this;
    }

    /** Taps the shown text that reads exactly so (e.g. a tab title): its nearest clickable view. */
    public Host tapText(String text) {
        List<View> found = new ArrayList<>();
        collectText(root(), text, found);
        View view = found.isEmpty() ? null : found.get(0);
        // Climbs from the first exact match to the nearest clickable view, which may be the match
        // itself.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new IllegalArgumentException("no clickable text shown: " + text);
        }
        view.performClick();
        settle();
        return this;
    }

    private void collectText(View view, String text, List<View> found) {
        if (view == null || !view.isShown()) {
            return;
        }
        // Exact match of the whole text; partial texts are not found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /**
     * A finger put on the middle of the view, moved by dx, dy pixels in ten steps and lifted,
     * dispatched through the window as the screen delivers it; drag(name, 0, 0) is a touch tap.
     */
    public Host drag(String name, float dx, float dy) {
        View view = find(name);
        if (view == null) {
            throw new IllegalArgumentException("no view shown with id " + name);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates, which is what the root's dispatchTouchEvent takes.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = root();
        long t = SystemClock.uptimeMillis();
        // All events share the down time t, so they read as one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 20 ms apart; with dy -300 the finger passes y-30, y-60 … y-300. With dx and dy
        // both 0 no moves are sent, and an up 220 ms after the down reads as a tap.
        for (int i = 1; i <= 10 && (dx != 0 || dy != 0); i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle();
        return this;
    }

    public Host type(String name, String text) {
        View view = find(name);
        if (!(view instanceof TextView)) {
            throw new IllegalArgumentException("no text field shown with id " + name);
        }
        ((TextView) view).setText(text);
        settle();
        return this;
    }

    public Host back() {
        Dialog dialog = dialog();
        // A showing dialog takes the back press first, as on a device; otherwise the current
        // activity takes it, and with neither nothing happens.
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle();
        return this;
    }

    /** Visible texts of the dialog, or else of the screen, in drawing order. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        texts(root(), texts);
        return texts;
    }

    private void texts(View view, List<String> out) {
        if (view == null || !view.isShown()) {
            return;
        }
        // WebView and VideoView are reported by their URL and decoded video URI.
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            out.add("(web page " + ((WebView) view).getUrl() + ")");
        }
        if (view instanceof VideoView && shadowOf((VideoView) view).getVideoURIString() != null) {
            out.add("(video " + Uri.decode(shadowOf((VideoView) view).getVideoURIString()) + ")");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty EditText is reported by its hint, in parentheses.
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "(" + ((EditText) view).getHint() + ")";
            }
            if (text.length() > 0) {
                // Positive ids are named when they are resources; other ids fail in nameOf and
                // leave the text without a prefix.
                String id = view.getId() > 0 ? nameOf(view.getId()) : null;
                // Line breaks become spaces so that each text takes one printed line.
                out.add((id == null ? "" : "[" + id + "] ") + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    private String nameOf(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Prints which activity shows, any dialog, and the visible texts; saves a PNG where it can. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getName()).append('\n');
        Dialog dialog = dialog();
        if (dialog != null) {
            String name = dialog.getClass().getName();
            if (activity instanceof FragmentActivity) {
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    // A dialog shown by a DialogFragment is named by the fragment's class.
                    if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() == dialog) {
                        name = fragment.getClass().getName();
                    }
                }
            }
            out.append("-- dialog ").append(name).append('\n');
        }
        for (String text : texts()) {
            out.append("   ").append(text).append('\n');
        }
        // Only a toast shown since the last screen() is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("   (toast) ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        out.append(wallpaperLine());
        String png = savePng();
        if (png != null) {
            out.append("   (picture: ").append(png).append(")\n");
        }
        return out.toString();
    }

    private String savePng() {
        View root = root();
        String dir = System.getProperty("mirinix.host.shots");
        // No file is written unless mirinix.host.shots is set and the window has a size.
        if (root == null || dir == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // ++shots numbers the pictures from 1 upward within this Host.
            File file = new File(dir, "screen-" + (++shots) + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            return file.getPath();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * One line of user input: "tap ID" (or a bare ID), "touch ID" (a finger tap through the window),
     * "drag ID DX DY", "text WORDS" (tap shown text), "type ID TEXT", "link ID WORDS", "back",
     * "wait MS", "allow" (the system's permission dialog), "return" (from a settings page),
     * "grant NAME", "call NUMBER", "hangup", "wallpaper" (picked in the system's chooser).
     */
    public void input(String line) throws ReflectiveOperationException {
        // At most three parts: the command, the first argument, and the rest kept whole, so "type
        // ID some words" gives parts[2] "some words". rest is everything after the command, used
        // by text. A missing argument throws ArrayIndexOutOfBoundsException, which AppHostRun
        // catches.
        String[] parts = line.trim().split("\\s+", 3);
        String rest = line.trim().substring(parts[0].length()).trim();
        switch (parts[0]) {
            // A blank line does nothing.
            case "":
                break;
            case "back":
                back();
                break;
            case "tap":
                tap(parts[1]);
                break;
            case "touch":
                drag(parts[1], 0, 0);
                break;
            case "drag":
                // parts[2] holds "DX DY", which is split again.
                String[] by = parts[2].split("\\s+");
                drag(parts[1], Float.parseFloat(by[0]), Float.parseFloat(by[1]));
                break;
            case "text":
                tapText(rest);
                break;
            case "type":
                type(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "link":
                link(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "wait":
                later(Long.parseLong(parts[1]));
                break;
            case "allow":
                allow();
                break;
            case "return":
                comeBack(Activity.RESULT_CANCELED);
                break;
            case "grant":
                grant(parts[1]);
                break;
            case "call":
                call(parts[1]);
                break;
            case "hangup":
                call(null);
                break;
            case "wallpaper":
                wallpaper();
                break;
            default:
                // Any other word is taken as a view id to tap.
                tap(parts[0]);
        }
    }

    /** The live wallpaper's player, once one is picked: which file it plays. */
    private String wallpaperLine() {
        if (wallpaper == null) {
            return "";
        }
        return "   (live wallpaper " + (wallpaper.isPlaying() ? "playing " : "not playing ")
                + Uri.decode(String.valueOf(shadowOf(wallpaper).getSourceUri())) + ")\n";
    }
}
