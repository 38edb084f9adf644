package com.zalrivik.v3;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.ai.tvs.LoginProxy;
import com.zalrivik.shadows.ShadowMMKV;
import com.zalrivik.v3.model.GumSignin;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.ResponseBody;

/**
 * Base of the app's tests: the stand-ins run (started once per JVM, before any app class reads its address settings),
 * the phone is on Wi-Fi, and the screens are driven as in {@link StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @Before
    public void startStandIns() throws Exception {
        ShadowMMKV.reset();
        StandIns.start();
        Host.prepare();
    }

    @After
    public void closeScreens() throws Exception {
        StartApp.close();
        // A phone starts a new process with each Application; here the next test's Application registers the voice
        // SDK's sign-in again in the same JVM.
        java.lang.reflect.Field initialized = LoginProxy.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(LoginProxy.getInstance(), false);
    }

    /** The fragment of this type that the current screen shows, searched through the nested fragments too. */
    public static <T extends Fragment> T shown(Class<T> type) {
        return shown(((FragmentActivity) StartApp.current()).getSupportFragmentManager(), type);
    }

    static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (!f.isVisible()) continue;
            if (type.isInstance(f)) return type.cast(f);
            T inner = shown(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The system ends the current screen, keeping its state, and starts it again from that state. */
    static void recreate() {
        int top = StartApp.stack.size() - 1;
        ActivityController<? extends Activity> old = StartApp.stack.get(top);
        Bundle state = new Bundle();
        old.pause().saveInstanceState(state).stop().destroy();
        StartApp.stack.set(top, Robolectric.buildActivity(old.get().getClass(), old.getIntent())
                .create(state).start().restoreInstanceState(state).postCreate(state).resume().visible());
    }

    /** Starts the app from its launcher, agrees to the terms and skips the location page: the home tabs show (the
     *  mall's Welcome over them answered). */
    public static void openHome() throws Exception {
        StartApp.launch(null, null);
        StartApp.click("alert_button_yes");
        StartApp.settle();
        StartApp.click("permissionLocationSkip");
        StartApp.settle();
        answerWelcome();
    }

    /** Where the mall's Welcome shows over a signed-in user's home tabs, the user answers it: its OK opens the page its
     *  link names, back closes that page. The app update's notice, where it lies over the OK, is answered Not now first. */
    static void answerWelcome() throws Exception {
        if (!Speakers.shown("text:OK")) return;
        if (StartApp.click("text:OK").startsWith("under ")) {
            StartApp.click("alert_button_no");
            StartApp.settle();
            StartApp.click("text:OK");
        }
        StartApp.settle();
        StartApp.click("back");
        StartApp.settle();
    }

    /** Signs a new user up and in on the cloud stand-in through the app's own requests; the sign-in is saved. */
    public static void signIn(String email) throws Exception {
        AppTest.<GumSignin>await(cb -> AudioGumRequest.signup(email, "Secret123", cb));
        AppTest.<GumSignin>await(cb -> AudioGumRequest.signin(email, "Secret123", true, cb));
    }

    interface Call<T> {
        void run(GumCallback<T> callback);
    }

    /** Runs a cloud request and the main looper until it answers; fails when it doesn't succeed. */
    static <T> T await(Call<T> call) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        call.run(new GumCallback<T>() {
            public void onSuccess(T responseObj) { answer.set(new Object[]{responseObj}); }
            public void onFailure(int code, ResponseBody body) { answer.set("HTTP " + code); }
            public void onTimeout(String message) { answer.set("timeout " + message); }
        });
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        if (!(answer.get() instanceof Object[])) throw new AssertionError("cloud request: " + answer.get());
        @SuppressWarnings("unchecked") T result = (T) ((Object[]) answer.get())[0];
        return result;
    }
}
