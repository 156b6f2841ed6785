package com.branotec.gurumannsir;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

/**
 * The app's start: three swipeable tabs, one for each array of the feed. MainFragment fills the
 * static arrays with the entries of the tab that loaded last.
 */
public class MainActivity extends FragmentActivity {

    public static String[] Video_id;
    public static String[] duration;
    public static String[] description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new pager(getSupportFragmentManager(), 3, "workout", "meals", "pdf"));
    }
}
