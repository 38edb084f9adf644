package com.zalrivik.v3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Base of the app's tests: the stand-ins run (started once per JVM, before any app class reads its address settings),
 * the phone is on Wi-Fi, and the screens are driven as in {@link StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @Before
    public void startStandIns() throws Exception {
        StandIns.start();
        Host.prepare();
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
}
