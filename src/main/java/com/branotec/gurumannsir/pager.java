/*
 * Supplies the fragments for a three-tab view pager. Position 0 builds Tab1 with the workout
 * value, position 1 builds Tab2 with meals, and position 2 builds Tab3 with pdf. The three values
 * come from the constructor.
 */
package com.branotec.gurumannsir;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class pager extends FragmentStatePagerAdapter {

    String workout = null;
    String meals = null;
    String pdf = null;
    int tabCount;

    public pager(FragmentManager fm, int tabCount,String wo, String me, String pd) {
        super(fm);
        this.tabCount= tabCount;
        workout = wo;
        meals = me;
        pdf = pd;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built on every call, and any position past 2 gives null.
        switch (position){
            case 0:
                Tab1 tab1 = new Tab1();
                tab1.cValue1(workout);
                return tab1;
            case 1:
                Tab2 tab2 = new Tab2();
                tab2.cValue2(meals);
                return tab2;
            case 2:
                Tab3 tab3 = new Tab3();
                tab3.cValue3(pdf);
                return tab3;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // The pager requests positions 0 to this count minus one from getItem.
        return tabCount;
    }
}
