package com.zalrivik.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, under Robolectric: the launcher activity that the manifest's MAIN/LAUNCHER intent
 * names (or -Dapp.activity=FQCN with -Dapp.extras=key=value,key:int=1,key:bool=true), then clicks the views named in
 * -Dapp.click (ids, "text:Label" or "back", in order), prints the visible texts and the view tree of every window and
 * saves target/start-app/screen.png. The stand-in servers and speaker run on loopback unless -Dapp.standins=false.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.click=...] [-Dapp.activity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    /** The started activities, the current one last. */
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** True: the activities below the current one keep running (not as Android does; for one test, until close()). */
    static boolean keepBelowRunning;

    @Test
    public void start() throws Exception {
        boolean standIns = !"false".equals(System.getProperty("app.standins"));
        if (standIns) StandIns.start();
        Host.prepare();
        for (String device : System.getProperty("app.devices", "").split(","))
            if (!device.trim().isEmpty()) StandIns.attach(device.trim());
        try {
            launch(System.getProperty("app.activity"), System.getProperty("app.extras"));
            for (String target : System.getProperty("app.click", "").split(",")) {
                if (target.trim().isEmpty()) continue;
                System.out.println("click " + target.trim() + ": " + click(target.trim()));
                settle();
            }
            File out = new File(System.getProperty("app.out", "target/start-app"));
            out.mkdirs();
            String tree = "activity: " + current().getClass().getName() + "\n" + describe();
            System.out.println(tree);
            try (PrintWriter w = new PrintWriter(new File(out, "view-tree.txt"), "UTF-8")) {
                w.print(tree);
            }
            screenshot(new File(out, "screen.png"));
            System.out.println("screen: " + new File(out, "screen.png").getAbsolutePath());
        } finally {
            if (standIns && !"true".equals(System.getProperty("app.keep"))) StandIns.stop();
        }
    }

    /** Starts the named activity, or the launcher activity, and lets the start-up work run. */
    static Activity launch(String activityName, String extras) throws Exception {
        stack.clear();
        // frames wait for the looper's clock: an endless animation (the mall tab's carousel) can't hold idling forever
        ShadowChoreographer.setPaused(true);
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent;
        if (activityName == null || activityName.isEmpty()) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            intent = new Intent().setClassName(context, activityName);
        }
        if (extras != null) {
            for (String pair : extras.split(",")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String key = pair.substring(0, eq), value = pair.substring(eq + 1);
                if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
                else intent.putExtra(key, value);
            }
        }
        open(intent);
        settle();
        return current();
    }

    @SuppressWarnings("unchecked")
    static void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // as Android does, the screen below is paused and stopped (it stops handling events) and hidden
            if (!keepBelowRunning) stack.get(stack.size() - 1).pause().stop();
            current().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Closes the started activities, the current one first: the app's state is static, so an activity left
     *  running would still handle the events of the next test in this JVM. */
    static void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            (i == stack.size() - 1 || keepBelowRunning ? c.pause().stop() : c).destroy();
        }
        stack.clear();
        keepBelowRunning = false;
    }

    static Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until background work (network, discovery) has had time to answer; follows the
     *  activities that the app starts, and goes back to the one below when the current one finishes. */
    static void settle() throws Exception {
        long wait = Long.getLong("app.wait", 1500);
        for (long t = 0; t <= wait; t += 50) {
            // the main looper's clock moves on with the steps, so delayed work and animations run too
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getClassName());
                open(next);
            }
            boolean back = false;
            while (stack.size() > 1 && current().isFinishing()) {
                ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
                (back && !keepBelowRunning ? top : top.pause().stop()).destroy(); // those below the top are stopped
                back = true;
            }
            if (back) {
                if (!keepBelowRunning) stack.get(stack.size() - 1).restart().resume();
                current().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
            Thread.sleep(50);
        }
    }

    /** The root views of the current activity's window and the windows above it, the bottom one first. */
    static List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        View decor = current().getWindow().getDecorView();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (root == decor) roots.clear();
            if (root != null && root.getVisibility() == View.VISIBLE) roots.add(root);
        }
        return roots;
    }

    static String click(String target) {
        if (target.equals("back")) {
            ((ComponentActivity) current()).getOnBackPressedDispatcher().onBackPressed();
            return "back pressed";
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), target);
            if (found != null) {
                return found.performClick() ? "clicked " + name(found) : "not clickable: " + name(found);
            }
        }
        throw new AssertionError("no visible view " + target);
    }

    static View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (target.startsWith("text:")) {
            if (view instanceof TextView && target.substring(5).contentEquals(((TextView) view).getText())) return view;
        } else if (view.getId() != View.NO_ID && target.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String name(View view) {
        String id = idName(view);
        return view.getClass().getSimpleName() + (id != null ? " #" + id : "");
    }

    /** Visible texts first, then the view tree of every window. */
    static String describe() {
        StringBuilder texts = new StringBuilder("== visible texts ==\n");
        StringBuilder tree = new StringBuilder("== view tree ==\n");
        for (View root : windows()) {
            tree.append("-- window ").append(root.getClass().getSimpleName()).append('\n');
            walk(root, 0, texts, tree);
        }
        return texts.append(tree).toString();
    }

    static void walk(View view, int depth, StringBuilder texts, StringBuilder tree) {
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(name(view));
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            line.append(" \"").append(text).append('"');
            texts.append(text).append('\n');
        }
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.isClickable()) line.append(" clickable");
        tree.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) walk(group.getChildAt(i), depth + 1, texts, tree);
        }
    }

    /** Draws every window, the bottom one first, where its gravity puts it. */
    static void screenshot(File file) throws Exception {
        List<View> roots = windows();
        if (roots.isEmpty()) return;
        View base = roots.get(0);
        int width = Math.max(base.getWidth(), 1), height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // no frames are drawn here, so a view animation (a dialog's fade-in) would stay at its first frame:
        // the screen is drawn as it stands when the animations have ended
        List<View> animated = new ArrayList<>();
        List<android.view.animation.Animation> animations = new ArrayList<>();
        for (View root : roots) collectAnimations(root, animated, animations);
        for (View view : animated) view.setAnimation(null);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int x = 0, y = 0;
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams && root != base) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                int vertical = lp.gravity & Gravity.VERTICAL_GRAVITY_MASK;
                x = (width - root.getWidth()) / 2;
                y = vertical == Gravity.BOTTOM ? height - root.getHeight()
                        : vertical == Gravity.TOP ? 0 : (height - root.getHeight()) / 2;
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
            }
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        for (int i = 0; i < animated.size(); i++) animated.get(i).setAnimation(animations.get(i));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    static void collectAnimations(View view, List<View> views, List<android.view.animation.Animation> animations) {
        if (view.getAnimation() != null) {
            views.add(view);
            animations.add(view.getAnimation());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectAnimations(group.getChildAt(i), views, animations);
        }
    }
}
