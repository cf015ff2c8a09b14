/*
 * Shared Robolectric setup for the example tests. Before each test it clears the static singletons
 * and YSDKApi's recorded state so nothing carries over between tests. It then starts a local
 * PlatformServer on the port of the "com.lanlevio.server" meta URI and stops it after each test.
 * Subclasses call start() to build and resume MainActivity, change metadata before or after that,
 * and move the main looper with idle() or await().
 */
package com.lanlevio.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanlevio.game.SDKUtils;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.server.PlatformServer;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the example Activity with fresh singletons, the YSDK stand-in and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected PlatformServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetAndServe() throws Exception {
        YZXSDK.instance = null;
        YZXSDK.setinitCallback(null);
        SDKUtils.instance = null;
        YZXOaid.instance = null;
        // userListener is cleared too, so a YSDKApi.login made before start() only stores a record
        // and notifies nobody.
        YSDKApi.logout();
        YSDKApi.userListener = null;
        YSDKApi.payAnswer = null;
        YSDKApi.lastRecharge = null;
        YSDKApi.lastPayListener = null;
        YSDKApi.reportedInstructions.clear();
        YSDKApi.antiAddictTiming = false;
        YSDKApi.debugIconShown = false;
        server = new PlatformServer(URI.create(meta("com.lanlevio.server")).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainActivity start() {
        // setup() takes the activity through create, start and resume, so init and the first
        // results run here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** The application meta-data that the platform reads; tests change it in place. */
    protected static android.os.Bundle metaData() throws Exception {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
    }

    protected static String meta(String key) throws Exception {
        return metaData().getString(key);
    }

    protected int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Whether YSDK holds a login record. */
    protected static boolean loggedIn() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // getLoginRecord sets ret to 0 only when a record is held, and to 1 otherwise.
        return ret.ret == 0;
    }

    protected static void idle(long millis) {
        // Advances the looper clock by millis and runs the tasks due by then; idle(0) runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (results posted from the HTTP thread). */
    protected static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about 5 s, each followed by running the main
        // looper's due tasks; the final check gives false on timeout.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
