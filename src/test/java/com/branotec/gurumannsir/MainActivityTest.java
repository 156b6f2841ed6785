/*
 * Robolectric tests that run MainActivity against a local python HTTP server serving the stub
 * feed, started once before all tests and destroyed after them. Each test builds the activity,
 * calls fetched to let queued background fetches finish and deliver their results, then uses page
 * and list to reach a tab fragment's views. assertRow inflates adapter rows to check their text.
 */
package com.branotec.gurumannsir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Server process shared by the whole class; stopFeed destroys it.
     */
    static Process feed;

    /** Serves stubs/healthnfitness.json on loopback and points feed.url at it. */
    @BeforeClass
    public static void startFeed() throws Exception {
        int port;
        // Binding port 0 makes the OS pick a free port; the socket closes before python binds it,
        // so the port is only likely still free.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The port is the last argument, and "stubs" is resolved against the test run's working
        // directory; inheritIO sends the server's output to the test log.
        feed = new ProcessBuilder("python3", "-m", "http.server", "--bind", "127.0.0.1", "--directory", "stubs", "" + port).inheritIO().start();
        System.setProperty("feed.url", "http://127.0.0.1:" + port + "/healthnfitness.json");
        // Polls until the server answers. Up to 101 attempts 100 ms apart, about ten seconds,
        // before the last IOException is rethrown.
        for (int i = 0; ; i++) {
            try {
                new URL(System.getProperty("feed.url")).openStream().close();
                return;
            } catch (java.io.IOException e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopFeed() {
        feed.destroy();
    }

    /**
     * Returns the root view of the first attached fragment that is an instance of tab.
     */
    static View page(MainActivity activity, Class<?> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(tab + " has no page");
    }

    /** Waits for the fetches on their background threads and runs their onPostExecute. */
    static void fetched() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown only runs after
        // every task queued before it has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        // Idling the main looper then runs the callbacks those tasks posted back to it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(MainActivity activity, Class<?> tab) throws InterruptedException {
        // Waits for the fetches first so the adapter is set by the time it is checked.
        fetched();
        ListView list = page(activity, tab).findViewById(R.id.Video_list);
        assertNotNull(list.getAdapter());
        return list;
    }

    static void assertRow(ListView list, int position, String description, String duration) {
        // A null convertView makes the adapter inflate a fresh row.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(description, ((TextView) row.findViewById(R.id.description)).getText().toString());
        assertEquals(duration, ((TextView) row.findViewById(R.id.duration)).getText().toString());
    }

    @Test
    public void eachTabListsItsOwnEntries() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        // The ViewPager's default offscreen limit of one creates the first two tab fragments at
        // startup; only those two are inspected.
        ListView workout = list(activity, Tab1.class);
        ListView meals = list(activity, Tab2.class);
        assertEquals(2, workout.getCount());
        assertRow(workout, 0, "Chest workout", "12:30");
        assertEquals(1, meals.getCount());
        assertRow(meals, 0, "Breakfast", "8:05");
        // The progress bar is expected to be hidden once the tab's fetch has completed.
        assertEquals(View.GONE, page(activity, Tab2.class).findViewById(R.id.progressBar_id).getVisibility());
    }

    @Test
    public void tapOpensVideoInYouTubeAndLinkEntryAsItsUrl() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView workout = list(activity, Tab1.class);

        workout.performItemClick(null, 0, 0);
        // getNextStartedActivity pops the oldest recorded intent, so the next call sees the second
        // click's intent.
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube://wk1Video", video.getDataString());

        workout.performItemClick(null, 1, 1);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/workout-plan.pdf", link.getDataString());
    }

    @Test
    public void failedFetchShowsNoticeInsteadOfList() throws Exception {
        String feedUrl = System.getProperty("feed.url");
        // Renaming the file makes the server answer 404, so the fetch fails.
        System.setProperty("feed.url", feedUrl.replace("healthnfitness", "missing"));
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            fetched();
            View page = page(activity, Tab1.class);
            assertEquals(View.VISIBLE, page.findViewById(R.id.chech_internet_layout).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.progressBar_id).getVisibility());
        } finally {
            System.setProperty("feed.url", feedUrl);
        }
    }

    @Test
    public void fetchEndingAfterActivityIsDestroyedIsDropped() throws Exception {
        Semaphore hold = new Semaphore(0);
        // Blocks the serial executor, so fetches queued during setup cannot run until the activity
        // has been destroyed.
        AsyncTask.SERIAL_EXECUTOR.execute(hold::acquireUninterruptibly);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        hold.release();
        // Lets the held fetches finish and deliver to the destroyed activity; the test passes if
        // nothing throws.
        fetched();
    }

    @Test
    public void offlineTabShowsNoticeAndStartsMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // No active network makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        View page = page(activity, Tab1.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.chech_internet_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar_id).getVisibility());
        // The offline tab is expected to have started MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
