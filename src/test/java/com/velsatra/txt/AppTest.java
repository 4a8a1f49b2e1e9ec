/*
 * Shared base for the app's Robolectric tests. Once per test class it starts a local HTTP
 * translate server on a free port, publishes its address in the "translate.url" system property
 * and stops the server afterwards. Between those steps, the static helpers drive screens as a user
 * would. A test launches MainActivity and lets it start another screen. It launches that screen
 * with the very intent it was given, acts on it and hands its result back. Polling on the main
 * looper waits for translations the server returns.
 */
package com.velsatra.txt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import translate.TranslateServer;

/**
 * Runs the app under Robolectric with the translate stand-in from stubs/ on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below from getAddress.
        server = TranslateServer.start(0);
        // Set before any test of the class runs, so the value is in place before any screen is
        // launched.
        System.setProperty("translate.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/language/translate/v2");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible, so
        // onResume has run when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity launchMain() {
        return launch(MainActivity.class, null);
    }

    // Starts the screen that the main screen asked for, as Android would
    static <T extends Activity> T child(MainActivity main, Class<T> type) {
        // Takes the next intent MainActivity started for a result and fails unless that intent
        // targets type.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    // Hands a finished child's result back to the main screen
    static void returnTo(MainActivity main, Activity child) {
        assertTrue(child.isFinishing());
        // receiveResult matches this intent to the request that started it, so it must be the
        // child's own launch intent; data is passed as null, so only the result code goes back.
        shadowOf(main).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), null);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Lays the row out and returns it
    static RecyclerView.ViewHolder row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Scrolling and then idling the main looper lets the RecyclerView bind the row; without
        // this, an off-screen position has no holder and null is returned.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    // Types on the main screen and waits for the stand-in's translation into that language
    static void type(MainActivity main, String text, String code) throws Exception {
        ((EditText) main.findViewById(R.id.keywords_edit_text)).setText(text);
        waitForTranslation(main, code, text);
    }

    static void waitForTranslation(final MainActivity main, String code, String text) throws Exception {
        // The local server's reply has the form "[code] text", so "good morning" into "es" reads
        // "[es] good morning".
        final String translation = "[" + code + "] " + text;
        waitFor(() -> text(main, R.id.values_text_view).equals(translation));
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds, so
        // callbacks posted from the server's reply can run.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checks once more after the loop, so a condition still false after the last round fails
        // the test.
        assertTrue(condition.call());
    }
}
