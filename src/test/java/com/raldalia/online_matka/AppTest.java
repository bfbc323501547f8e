/*
 * Base class for the Robolectric tests. Before each test it fixes the local hour at noon, loads
 * the stub data into a JsonObject the tests may edit, and starts an ApiServer on BASE_URL's port;
 * after the test it stops the server. The helpers drive the UI as a user would. waitFor pumps the
 * main looper until a condition holds. The view helpers type into and read fields. started checks
 * which activity a screen launched next. login goes from the manifest's launcher through
 * LoginAppActivity to a Home whose list has loaded.
 */
package com.raldalia.online_matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.raldalia.online_matka.Utility.AppConstent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/**
 * Base of the app's tests: each test gets a fresh API replacement (stubs/) on the port of
 * AppConstent.BASE_URL, seeded from stubs/api-data.json, and a clock at local noon.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Tests edit entries here to change later answers; for example, HomeTest raises the wallet to
     * 1500 after login and then waits for that figure.
     */
    protected JsonObject data;
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        atLocalHour(12);
        data = ApiServer.load("stubs/api-data.json");
        // The port is taken from BASE_URL, so the stub listens where ApiClient sends its calls; a
        // URL without a port makes getPort return -1.
        server = new ApiServer(data, URI.create(AppConstent.BASE_URL).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Sets the default time zone so that the local time of day is in the given hour. */
    protected static void atLocalHour(int hour) {
        int utcHour = Instant.now().atZone(ZoneOffset.UTC).getHour();
        // Worked example for noon: with a UTC hour of 3, floorMod(12-3+11, 24)-11 = 20-11 = 9, so
        // UTC+9 shows 12. With a UTC hour of 20, floorMod(3, 24)-11 = -8, so UTC-8 also shows 12.
        // The +11/-11 shift keeps every offset between -11 and +12.
        int offset = Math.floorMod(hour - utcHour + 11, 24) - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
    }

    /** Runs the main looper, as the phone would, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round moves the paused main looper 50 ms of fake time ahead, running posted
            // callbacks such as Retrofit's, and the real sleep lets the stub server's thread
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked only after the condition has failed, and against wall time; the fake time
            // spent in idleFor does not count toward the 10 s.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** True when a text view of the activity's window shows exactly this text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // isShown is false for a hidden view or one under a hidden parent, so text in a GONE view
        // never matches; the comparison is exact, with no trimming.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void waitForText(Activity activity, String text) throws InterruptedException {
        waitFor(() -> shows(activity, text));
    }

    /** Types into a field, which gets the focus as a tap on it gives it. */
    protected static void type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        // The field is given focus before its text changes, as it would be after a real tap.
        shadowOf(activity).setCurrentFocus(field);
        field.setText(text);
    }

    /** The next screen the activity started, past the system's permission requests; null if none. */
    protected static Intent nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission-request intents are skipped, so a screen that asks for permissions on start
        // still reports the screen it really opened.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The next screen the activity started, checked against the expected one. */
    protected static Intent started(Activity activity, Class<?> screen) throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign to a local variable.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = nextScreen(activity)) != null);
        // The intent's string serves as the failure message, so a mismatch prints the whole
        // intent.
        assertEquals(intent[0].toString(), screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** One row of a list, bound by its adapter as the list binds it. */
    protected static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    /** The holder of one row; binding it again to another position is what a scroll does. */
    protected static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound outside the list's own layout pass; binding it again to
        // another position reproduces what recycling does.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** A pull on the list, as the user's swipe gives it: the layout's refresh listener runs. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls it directly,
        // bypassing the gesture; if the field is absent, getDeclaredField throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Builds the started screen from its intent, as the phone does. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the app at its launcher and logs in; the Home screen it opens, after its first load. */
    protected Home login(String mobile, String password) throws InterruptedException {
        Home home = open(Home.class, logIn(mobile, password));
        // Waits until the market list has an adapter, so callers can read its rows right away.
        waitFor(() -> home.rvfundhistory.getAdapter() != null);
        return home;
    }

    /** Starts the app at its launcher and logs in; the intent of the Home screen it starts. */
    protected static Intent logIn(String mobile, String password) throws InterruptedException {
        LoginAppActivity login = launch();
        type(login, R.id.userephone, mobile);
        type(login, R.id.userpassword, password);
        login.findViewById(R.id.btn_login).performClick();
        return started(login, Home.class);
    }

    /** The launcher activity of the manifest, started as the phone starts it. */
    protected static LoginAppActivity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The intent is resolved from the manifest, so this also checks that LoginAppActivity is
        // the launcher.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(intent);
        assertEquals(LoginAppActivity.class.getName(), intent.getComponent().getClassName());
        return open(LoginAppActivity.class, intent);
    }
}
