package com.mirinix.mirinix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mirinix.mirinix.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's part under Robolectric: launches the app as the launcher does, creates and runs each
 * activity and service the app starts, takes the user's input (tap a view by id, type text, back)
 * and reports what the screen shows.
 */
public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private int shots;

    public Host() {
        if (System.getProperty("mirinix.api.base") == null) {
            try {
                System.setProperty("mirinix.api.base", StubServer.start(0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // FileDownloader binds to its own service: the system's part is to create it and hand
        // its binder over.
        for (Class<? extends Service> cls : Arrays.asList(FileDownloadService.SharedMainProcessService.class,
                FileDownloadService.SeparateProcessService.class)) {
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls, intent).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls), service.onBind(intent));
        }
    }

    /** Starts the launcher activity of the app and runs until it settles. */
    public Host launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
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

    /** Runs the main looper and the app's background work until nothing new happens for a while. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean busy = step();
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean step() {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            startActivity(next);
            busy = true;
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startService(next);
            busy = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                ActivityController<? extends Activity> controller = stack.remove(i);
                if (!activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                }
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
        if (cls == null) {
            System.out.println("(outside the app) " + intent);
            return;
        }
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
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        Class<? extends Service> cls = (Class<? extends Service>) componentClass(intent, true);
        if (cls == null) {
            return;
        }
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
            return Class.forName(component.getClassName(), true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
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
        if (hash > 0) {
            index = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> found = new ArrayList<>();
        collect(root(), id, found);
        return index < found.size() ? found.get(index) : null;
    }

    private void collect(View view, int id, List<View> found) {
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
        view.performClick();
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
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "(" + ((EditText) view).getHint() + ")";
            }
            if (text.length() > 0) {
                String id = view.getId() > 0 ? nameOf(view.getId()) : null;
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
            out.append("-- dialog ").append(dialog.getClass().getName()).append('\n');
        }
        for (String text : texts()) {
            out.append("   ").append(text).append('\n');
        }
        String png = savePng();
        if (png != null) {
            out.append("   (picture: ").append(png).append(")\n");
        }
        return out.toString();
    }

    private String savePng() {
        View root = root();
        String dir = System.getProperty("mirinix.host.shots");
        if (root == null || dir == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return null;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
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

    /** One line of user input: "tap ID", "type ID TEXT", "back", or a bare ID to tap. */
    public void input(String line) {
        String[] parts = line.trim().split("\\s+", 3);
        if (parts[0].isEmpty()) {
            return;
        }
        switch (parts[0]) {
            case "back":
                back();
                break;
            case "tap":
                tap(parts[1]);
                break;
            case "type":
                type(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            default:
                tap(parts[0]);
        }
    }
}
