package com.branotec.gurumannsir;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A row per feed entry with its description and duration; the item at a position is the entry's
 * url.
 */
public class HNFAdapter extends ArrayAdapter<String> {

    String[] duration;
    String[] description;

    public HNFAdapter(Context context, String[] Video_id, String[] duration, String[] description, String[] url) {
        super(context, R.layout.list_item, R.id.description, url);
        this.duration = duration;
        this.description = description;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.description)).setText(description[position]);
        ((TextView) row.findViewById(R.id.duration)).setText(duration[position]);
        return row;
    }
}
