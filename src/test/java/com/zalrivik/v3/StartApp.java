package com.zalrivik.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaSessionManager;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cloud.CloudStandIn;

/**
 * Starts the app as Android does, under Robolectric: the launcher activity that the manifest's MAIN/LAUNCHER intent
 * names (or -Dapp.activity=FQCN with -Dapp.extras=key=value,key:int=1,key:bool=true), then carries out the steps of
 * -Dapp.click in order (see {@link #click}), prints the visible texts and the view tree of every window and saves
 * target/start-app/screen.png. The stand-in servers and speakers run on loopback unless -Dapp.standins=false; the
 * devices named in -Dapp.devices are attached ({@link StandIns#attach}). Between the steps the phone does its part:
 * launch modes and intent flags, activity results, the user's answer to permission requests (-Dapp.refuse names the
 * refused ones), toasts that end.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dapp.click=...] [-Dapp.activity=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The started activities, the current one last. */
    static final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** The started activities' requests: the intent and the request code of their caller (-1: no result asked). */
    private static final Map<Activity, IntentForResult> requests = new HashMap<>();
    /** The toasts shown so far and when they showed (the looper's clock). */
    private static final Map<Toast, Long> toasts = new IdentityHashMap<>();

    @Test
    public void start() throws Exception {
        boolean standIns = !"false".equals(System.getProperty("app.standins"));
        if (standIns) StandIns.start();
        Host.prepare();
        for (String device : System.getProperty("app.devices", "").split(",")) {
            if (!device.trim().isEmpty()) StandIns.attach(device.trim());
        }
        try {
            launch(System.getProperty("app.activity"), System.getProperty("app.extras"));
            try {
                for (String target : System.getProperty("app.click", "").split(",")) {
                    if (target.trim().isEmpty()) continue;
                    System.out.println("click " + target.trim() + ": " + click(target.trim()));
                    settle();
                }
            } finally { // the screen where the steps ended
                show();
            }
        } finally {
            if (standIns && !"true".equals(System.getProperty("app.keep"))) StandIns.stop();
        }
    }

    /** Prints the visible texts and the view tree, and saves them with the screen's picture. */
    static void show() throws Exception {
        File out = new File(System.getProperty("app.out", "target/start-app"));
        out.mkdirs();
        if (stack.isEmpty()) {
            System.out.println("no activity: the app's screens have closed");
            return;
        }
        String tree = "activity: " + current().getClass().getName() + "\n" + describe();
        System.out.println(tree);
        try (PrintWriter w = new PrintWriter(new File(out, "view-tree.txt"), "UTF-8")) {
            w.print(tree);
        }
        screenshot(new File(out, "screen.png"));
        System.out.println("screen: " + new File(out, "screen.png").getAbsolutePath());
    }

    /** Starts the named activity, or the launcher activity, and lets the start-up work run. */
    static Activity launch(String activityName, String extras) throws Exception {
        close(); // a new start: the screens of an earlier one end, none keeps running below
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
        requests.clear();
        open(new IntentForResult(intent, -1));
        settle();
        return stack.isEmpty() ? null : current();
    }

    /** Starts the activity as Android does: a singleTask activity, or one that FLAG_ACTIVITY_CLEAR_TOP names, that
     *  runs already comes to the front and the activities above it finish; a singleTop one (or FLAG_ACTIVITY_SINGLE_TOP)
     *  at the top takes the intent itself. Either way the running instance gets it through onNewIntent. */
    static void open(IntentForResult started) throws Exception {
        Intent intent = started.intent;
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean task = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        int at = stack.size() - 1;
        while (at >= 0 && !stack.get(at).get().getClass().getName().equals(intent.getComponent().getClassName())) at--;
        if (at >= 0 && at == stack.size() - 1 && (singleTop || task)) {
            stack.get(at).newIntent(intent);
            return;
        }
        boolean starting = true;
        ActivityController<? extends Activity> below = null;
        if (at >= 0 && (task || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            // those above it finish; so does a standard activity itself, which then starts anew
            starting = !task && !singleTop;
            for (int i = stack.size() - 1; i >= (starting ? at : at + 1); i--) stack.get(i).get().finish();
            if (!starting) {
                end(intent, false);
                return;
            }
            end(null, true);
        } else if (!stack.isEmpty()) {
            // as Android does, the screen below is paused, and once the new one shows stopped (it stops handling events) and hidden
            below = stack.get(stack.size() - 1).pause();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
        if (controller.get().isFinishing()) {  // it finished in onCreate: it ends at once, the screen below comes back
            destroy(controller);
            if (below != null) below.resume();
            return;
        }
        if (below != null) below.stop();
        if (!stack.isEmpty()) current().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        requests.put(controller.get(), started);
        stack.add(controller.start().postCreate(null).resume().visible());
    }

    /** The finished activities end. When the current one is among them, the one left on top comes back to the front
     *  with the new intent (if any) and the result that the one above asked of it, unless a new one is starting. */
    private static void end(Intent newIntent, boolean starting) {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        boolean topEnds = top.get().isFinishing();
        IntentForResult request = requests.get(top.get());
        if (topEnds) top.pause();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> each = stack.get(i);
            if (!each.get().isFinishing()) continue;
            stack.remove(i);
            if (each != top) destroy(each);
            requests.remove(each.get());
        }
        if (!topEnds) return;
        if (!starting) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (newIntent != null) below.newIntent(newIntent);
            below.restart();
            if (request != null && request.requestCode >= 0) {
                ShadowActivity ended = Shadows.shadowOf(top.get());
                Shadows.shadowOf(below.get()).receiveResult(request.intent, ended.getResultCode(), ended.getResultIntent());
            }
            below.resume();
            current().getWindow().getDecorView().setVisibility(View.VISIBLE);
        }
        destroy(top.stop());
    }

    /** Closes the started activities, the current one first: the app's state is static, so an activity left
     *  running would still handle the events of the next test in this JVM. */
    static void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            destroy(i == stack.size() - 1 ? c.pause().stop() : c);
        }
        stack.clear();
        requests.clear();
        toasts.clear();
    }

    /** The activity ends; as on Android, the windows that it leaves open (a dialog not dismissed) close with it. */
    private static void destroy(ActivityController<? extends Activity> controller) {
        IBinder token = ReflectionHelpers.getField(controller.get(), "mToken");
        controller.destroy();
        WindowManagerGlobal.getInstance().closeAll(token, null, null);
    }

    static Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper until background work (network, discovery) has had time to answer; follows the
     *  activities that the app starts and finishes, answers its permission requests and ends its toasts. */
    static void settle() throws Exception {
        long wait = Long.getLong("app.wait", 1500);
        for (long t = 0; t <= wait; t += 50) {
            // the main looper's clock moves on with the steps, so delayed work and animations run too
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            endToasts();
            answerPermissions();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            IntentForResult next = stack.isEmpty() ? null : Shadows.shadowOf(current()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() == null) {
                // an implicit intent that one of the app's own activities takes
                ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next.intent, 0);
                if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    next.intent.setClassName(own.activityInfo.packageName, own.activityInfo.name);
                } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                    System.out.println("started outside the app: " + next.intent); // the permission dialog is answered above
                }
            }
            if (next != null && next.intent.getComponent() != null) {
                System.out.println("started " + next.intent.getComponent().getClassName());
                open(next);
            }
            boolean finishing = false, staying = false;
            for (ActivityController<? extends Activity> each : stack) {
                if (each.get().isFinishing()) finishing = true;
                else staying = true;
            }
            if (finishing && staying) end(null, false);
            Thread.sleep(50);
        }
    }

    /** The user answers the permission dialog: allows each permission, unless -Dapp.refuse names it; the app hears so. */
    private static void answerPermissions() {
        for (int at = stack.size() - 1; at >= 0; at--) {
            ActivityController<? extends Activity> asking = stack.get(at);
            ShadowActivity shadow = Shadows.shadowOf(asking.get());
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request == null) continue;
            ReflectionHelpers.setField(shadow, "lastRequestedPermission", null);
            List<String> refused = Arrays.asList(System.getProperty("app.refuse", "").split(","));
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                String permission = request.requestedPermissions[i];
                if (refused.contains(permission)) {
                    results[i] = PackageManager.PERMISSION_DENIED;
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
                    // Android shows the dialog again next time (a first refusal)
                    Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                            .setShouldShowRequestPermissionRationale(permission, true);
                } else {
                    results[i] = PackageManager.PERMISSION_GRANTED;
                    Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
                }
            }
            System.out.println("permissions " + Arrays.toString(request.requestedPermissions) + ": "
                    + Arrays.toString(results).replace("-1", "refused").replace("0", "allowed"));
            // the dialog pauses the activity; the answer reaches it before it resumes
            boolean top = at == stack.size() - 1;
            if (top) asking.pause();
            asking.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            if (top) asking.resume();
        }
    }

    /** A toast shows (its text is printed) and hides after its duration (Robolectric never hides one): those who wait
     *  for it hear so. */
    private static void endToasts() {
        long now = SystemClock.uptimeMillis();
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            Long shown = toasts.get(toast);
            if (shown == null) {
                toasts.put(toast, shown = now);
                System.out.println("toast: " + ReflectionHelpers.getField(Shadows.shadowOf(toast), "text"));
            }
            if (shown < 0) continue;
            if (Shadows.shadowOf(toast).isCancelled()
                    || now - shown >= (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
                toasts.put(toast, -1L);
                for (Object callback : (List<?>) ReflectionHelpers.getField(toast, "mCallbacks")) {
                    ((Toast.Callback) callback).onToastHidden();
                }
            }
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

    /** One step of the user's hands (none reaches a view under a dialog, which takes every touch): {@code id} or {@code text:Label} taps the view (where it takes no taps, the
     *  view around it that does; a list takes the tap on its row, a switch feels a finger; a disabled one does
     *  nothing), {@code row:Label=id} taps the view with the id in the row that shows the text, {@code long:id}
     *  presses it long, {@code type:id=text} types the text into the field
     *  (or the field inside the view), {@code enter:id} presses the keyboard's action key there, {@code sms:id=number}
     *  types there the SMS code that the cloud stand-in sent to
     *  the number, {@code swipe:id} swipes the pager to its next page ({@code swipe:id=back}: to the page before),
     *  {@code ring:id=0-90} drags along a round control's ring from one clock angle to the other, {@code case:Name}
     *  puts the earbuds in their case ({@code case:Name=out}: takes them out), {@code key:pause} presses a media key
     *  ({@link MediaKeys}), {@code back} presses Back, {@code wait} only lets the app run on. */
    static String click(String step) {
        if (step.equals("wait")) return "waited";
        if (step.equals("back")) {
            ((ComponentActivity) current()).getOnBackPressedDispatcher().onBackPressed();
            return "back pressed";
        }
        int colon = step.indexOf(':'), eq = step.indexOf('=', colon);
        String hand = colon < 0 ? "" : step.substring(0, colon), target = step.substring(colon + 1, eq < 0 ? step.length() : eq);
        if (!hand.equals("case") && !hand.equals("key") && covered(hand.equals("row") ? inRow(target, step.substring(eq + 1))
                : visible(hand.isEmpty() || hand.equals("text") ? step : target)))
            return "under a dialog, nothing happens: " + step;
        switch (hand) {
            case "type":
            case "sms":
                String text = step.substring(eq + 1);
                if (hand.equals("sms") && (text = CloudStandIn.smsCode(text)) == null)
                    throw new AssertionError("the cloud stand-in sent no SMS code to " + step.substring(eq + 1));
                View field = visible(target);
                if (!(field instanceof TextView)) field = first(field, EditText.class);
                field.requestFocus();
                ((TextView) field).setText(text);
                if (field instanceof EditText) ((EditText) field).setSelection(text.length());
                return "typed \"" + text + "\" into " + name(field);
            case "long":
                View pressed = visible(target);
                while (!pressed.isLongClickable() && pressed.getParent() instanceof View) pressed = (View) pressed.getParent();
                if (!pressed.isEnabled()) return "disabled, nothing happens: " + name(pressed);
                return pressed.performLongClick() ? "long-pressed " + name(pressed) : "not long-clickable: " + name(pressed);
            case "swipe":
                return swipe(visible(target), "back".equals(step.substring(eq + 1)));
            case "ring":
                String[] angles = step.substring(eq + 1).split("-");
                return ring(visible(target), Float.parseFloat(angles[0]), Float.parseFloat(angles[1]));
            case "case":
                return BtDevice.putInCase(target, !"out".equals(step.substring(eq + 1)));
            case "key":
                return MediaKeys.press(target);
            case "row":
                return tap(inRow(target, step.substring(eq + 1)));
            case "enter":
                return enter(visible(target));
            default:
                return tap(visible(step));
        }
    }

    /** Whether a window above the view's own takes every touch (a dialog: touch-modal, as a window is unless its flags
     *  say not), so that a finger can't reach the view. */
    static boolean covered(View view) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0 && roots.get(i) != view.getRootView(); i--) {
            int flags = ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)) == 0) return true;
        }
        return false;
    }

    /** A finger's tap on the view (where it takes no taps, the view around it or under the finger that does): nothing
     *  on a disabled one, nor on one that another clickable view lies over, as the app's notices do. */
    static String tap(View tapped) {
        View view = tapped;
        int[] at = new int[2];
        tapped.getLocationOnScreen(at);
        int x = at[0] + tapped.getWidth() / 2, y = at[1] + tapped.getHeight() / 2;
        View under = under(tapped.getRootView(), x, y, false), top = under(tapped.getRootView(), x, y, true);
        // a notice drawn over it in the screen (a label drawn over its own control hands the tap on to it)
        if (under != null && !inside(under, tapped) && !inside(tapped, under) && !inside(top, tapped))
            return "under " + name(under) + ", nothing happens: " + name(tapped);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        if (!view.isClickable()) view = under != null ? under : tapped;
        if (!view.isEnabled()) return "disabled, nothing happens: " + name(view);
        if (view instanceof AdapterView && view != tapped) {  // a row of a list: the list takes the tap as the row's
            View row = tapped;
            while (row.getParent() != view) row = (View) row.getParent();
            AdapterView<?> list = (AdapterView<?>) view;
            int position = list.getPositionForView(row);
            if (list.getAdapter() instanceof ListAdapter && !((ListAdapter) list.getAdapter()).isEnabled(position))
                return "disabled, nothing happens: row " + position + " of " + name(view);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            return "tapped row " + position + " of " + name(view);
        }
        if (view instanceof CompoundButton) {  // a switch: a finger touches it (some listen to touches only)
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(down, down, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
                view.dispatchTouchEvent(event);
                event.recycle();
            }
            return "touched " + name(view);
        }
        return view.performClick() || view.isClickable() ? "clicked " + name(view) : "not clickable: " + name(view);
    }

    /** The view with this id in the row (the nearest view around the text that holds one) that shows this text. */
    static View inRow(String text, String id) {
        View row = visible("text:" + text), found = null;
        while (found == null && row.getParent() instanceof View) found = find(row = (View) row.getParent(), id);
        if (found == null) throw new AssertionError("no visible view " + id + " in the row of " + text);
        return found;
    }

    /** The keyboard's action key (Done, Go, Next...) on the field, as the keyboard sends it through its connection. */
    static String enter(View field) {
        if (!(field instanceof TextView)) field = first(field, EditText.class);
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        int action = info.actionId != 0 ? info.actionId : info.imeOptions & EditorInfo.IME_MASK_ACTION;
        connection.performEditorAction(action);
        return "pressed the keyboard's action " + action + " on " + name(field);
    }

    static boolean inside(View view, View around) {
        while (view != around && view.getParent() instanceof View) view = (View) view.getParent();
        return view == around;
    }

    /** The clickable view (any: any view) that a finger at this point of the screen meets first (of the views there,
     *  the one drawn last). */
    static View under(View view, int x, int y, boolean any) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = under(((ViewGroup) view).getChildAt(i), x, y, any);
            if (found != null) return found;
        }
        return any || view.isClickable() ? view : null;
    }

    /** The view that shows this target on the current screen, the top window first (of two there, the one that the
     *  screen shows, as a list under another's end). */
    static View visible(String target) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), target, true);
            if (found == null) found = find(roots.get(i), target);
            if (found != null) return found;
        }
        throw new AssertionError("no visible view " + target);
    }

    static View first(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** A finger drags across the view, right to left (to the left with {@code back}). */
    static String swipe(View view, boolean back) {
        float[] x = new float[10], y = new float[10];
        for (int i = 0; i < 10; i++) {
            x[i] = view.getWidth() * (back ? 0.1f + 0.8f * i / 9 : 0.9f - 0.8f * i / 9);
            y[i] = view.getHeight() / 2f;
        }
        return "swiped " + drag(view, x, y);
    }

    /** A finger put on the ring of the round control at one angle drags along it to the other (degrees clockwise
     *  from 12 o'clock, as on a clock face). */
    static String ring(View view, float from, float to) {
        float[] x = new float[19], y = new float[19];
        float radius = Math.min(view.getWidth(), view.getHeight()) * 0.45f;
        for (int i = 0; i < 19; i++) {
            double angle = Math.toRadians(from + (to - from) * i / 18);
            x[i] = view.getWidth() / 2f + radius * (float) Math.sin(angle);
            y[i] = view.getHeight() / 2f - radius * (float) Math.cos(angle);
        }
        return "dragged along the ring of " + drag(view, x, y);
    }

    /** A finger is put down at the first point (in the view), moves through the others and is lifted, through the
     *  view's window: on the screen as the phone has drawn it (a control may place its parts when it is drawn). */
    static String drag(View view, float[] x, float[] y) {
        View root = view.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= x.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == x.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int point = Math.min(i, x.length - 1);
            MotionEvent event = MotionEvent.obtain(down, down + i * 20L, action, at[0] + x[point], at[1] + y[point], 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        return name(view);
    }

    static View find(View view, String target) {
        return find(view, target, false);
    }

    static View find(View view, String target, boolean onScreen) {
        if (view.getVisibility() != View.VISIBLE || onScreen && !view.getGlobalVisibleRect(new Rect())) return null;
        if (target.startsWith("text:")) {
            if (view instanceof TextView && target.substring(5).contentEquals(((TextView) view).getText())) return view;
        } else if (view.getId() != View.NO_ID && target.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);  // a pager's other pages lie beside the screen: no finger reaches them
                if (group.getWidth() > 0 && child.getWidth() > 0 && (child.getRight() <= group.getScrollX()
                        || child.getLeft() >= group.getScrollX() + group.getWidth())) continue;
                View found = find(child, target, onScreen);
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
        if (view.isClickable()) line.append(view.isEnabled() ? " clickable" : " clickable disabled");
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

    /** The phone's media session service, which Robolectric leaves out (its sessions answer no one): it keeps the
     *  callback of each session that the app creates and whether the session is active, and hands a media key (a
     *  headset's button, the lock screen's controls) down and up to the session that became active last, as
     *  Android's service does: the session's callback gets an ACTION_MEDIA_BUTTON intent with each key event. */
    static final class MediaKeys {
        /** The active sessions' callbacks, the one that became active last first. */
        private static final java.util.LinkedList<ISessionCallback> active = new java.util.LinkedList<>();

        /** Stands in for the service of this run's application; before the app creates its session. */
        static void install() {
            MediaSessionManager manager = RuntimeEnvironment.getApplication().getSystemService(MediaSessionManager.class);
            ISessionManager robolectric = ReflectionHelpers.getField(manager, "mService");
            active.clear();
            ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(ISessionManager.class.getClassLoader(),
                    new Class<?>[]{ISessionManager.class}, (proxy, method, args) -> {
                if (method.getName().equals("dispatchMediaKeyEvent") && !active.isEmpty()) {
                    Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[2]);
                    active.getFirst().onMediaButton("android", Process.myPid(), Process.SYSTEM_UID, button, 0, null);
                    return null;
                }
                Object answer = method.invoke(robolectric, args);
                if (!method.getName().equals("createSession")) return answer;
                ISession session = (ISession) answer;
                ISessionCallback callback = (ISessionCallback) args[1];
                return Proxy.newProxyInstance(ISession.class.getClassLoader(), new Class<?>[]{ISession.class}, (p, m, a) -> {
                    if (m.getName().equals("setActive") || m.getName().equals("destroy")) active.remove(callback);
                    if (m.getName().equals("setActive") && (Boolean) a[0]) active.addFirst(callback);
                    return m.invoke(session, a);
                });
            }));
        }

        /** Presses the media key {@code play}, {@code pause}, {@code play-pause}, {@code next} or {@code previous}. */
        static String press(String key) {
            int code = key.equals("play") ? KeyEvent.KEYCODE_MEDIA_PLAY : key.equals("pause") ? KeyEvent.KEYCODE_MEDIA_PAUSE
                    : key.equals("play-pause") ? KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE : key.equals("next") ? KeyEvent.KEYCODE_MEDIA_NEXT
                    : key.equals("previous") ? KeyEvent.KEYCODE_MEDIA_PREVIOUS : -1;
            if (code < 0) throw new AssertionError("no media key " + key);
            if (active.isEmpty()) return "no media session is active, nothing happens: key " + key;
            MediaSessionManager manager = RuntimeEnvironment.getApplication().getSystemService(MediaSessionManager.class);
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
                manager.dispatchMediaKeyEventAsSystemService(new KeyEvent(down, down, action, code, 0));
            return "pressed the media key " + key;
        }
    }
}
