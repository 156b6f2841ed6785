package com.branotec.gurumannsir;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static View page(MainActivity activity, Class<?> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(tab + " has no page");
    }

    @Test
    public void offlineTabShowsNoticeAndStartsMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        View page = page(activity, Tab1.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.chech_internet_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.progressBar_id).getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
