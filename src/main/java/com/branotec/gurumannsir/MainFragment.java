/*
 * Shows one category's video list. The caller first sets a JSON key with cValue; when a network is
 * connected, onCreateView starts a background fetch. The fetch downloads the feed, reads the array
 * under that key, and fills three parallel arrays of url, duration and description. onPostExecute
 * binds those arrays to the list and opens a tapped entry in a viewer. If there is no network or
 * the fetch fails, the check-internet layout replaces the progress layout, and offline
 * MainActivity is also started.
 */
package com.branotec.gurumannsir;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFragment extends Fragment {

    /**
     * Key of the JSON array to read, set through cValue; it must be set before the fetch runs.
     */
    String array_id = null;
    /**
     * Holds the first line of the HTTP response, which is the text that gets parsed.
     */
    String value_api = null;
    /**
     * Notice shown when there is no connection or the fetch fails.
     */
    LinearLayout linearLayout;
    /**
     * Progress layout, hidden once the list has its adapter or the notice appears.
     */
    LinearLayout linearLayout_2;


    /**
     * Stores the category key for the fetch and returns it unchanged.
     */
    public String cValue(String value){
        array_id = value;
        return value;
    }

    private AdView mAdView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {



        // A null active network, or one that is not connected, takes the offline branch below.
        ConnectivityManager cn = (ConnectivityManager) getContext().getSystemService(getContext().CONNECTIVITY_SERVICE);

        NetworkInfo nf = cn.getActiveNetworkInfo();


        View rootView = inflater.inflate(R.layout.fragment_main,container,false);

        linearLayout = rootView.findViewById(R.id.chech_internet_layout);
        linearLayout_2 = rootView.findViewById(R.id.progressBar_id);

        // verify whether the internet is connected or not
        if (nf != null && nf.isConnected() == true )
        {
            new FetchValueTask2().execute();
            FetchValueTask2 jsonapi = new FetchValueTask2();
            jsonapi.execute();

        }


        else
        {

            // Offline: show the notice, hide progress and start MainActivity.
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout_2.setVisibility(View.GONE);
            Intent intent = new Intent(getContext(),MainActivity.class);
            startActivity(intent);

        }

        return rootView;
    }

    /**
     * Parses this tab's entries in the background, into its own arrays and the static MainActivity
     * ones, and builds the list from its own afterwards. The String[] result is always null and is
     * not read.
     */
    public class FetchValueTask2 extends AsyncTask<String,String,String[]>
    {

        /**
         * Parallel arrays: index i of each describes the same feed entry, and MainActivity's
         * static fields point at these same arrays.
         */
        String[] Video_id;
        String[] duration;
        String[] description;

        /**
         * Kept as fields so the finally block can release them whether or not parsing succeeded.
         */
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);

            // The fragment may be gone before the fetch ends.
            if (getActivity() == null || getView() == null) return;
            // A failed fetch shows the notice.
            if (Video_id == null)
            {
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout_2.setVisibility(View.GONE);
                return;
            }
            ListAdapter videoListAdapter = new HNFAdapter(getActivity().getBaseContext(),Video_id,duration,description,Video_id);
            ListView listView = getView().findViewById(R.id.Video_list);
            listView.setAdapter(videoListAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The item is the video entry from this fetch's Video_id at this position.
                    String video_id_position = String.valueOf(parent.getItemAtPosition(position));

                    if (!duration[position].equals("0:00"))
                    {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + video_id_position));
                        startActivity(intent);

                    }
                    else
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(video_id_position));
                        startActivity(intent);

                    }
                }
            });
            // Progress is hidden only after the list has been bound.
            linearLayout_2.setVisibility(View.GONE);
            urlConnection.disconnect();

        }

        @Override
        protected String[] doInBackground(String... params) {
            try {

                // The feed address comes from the feed.url system property, falling back to a
                // fixed default.
                URL url =  new URL(System.getProperty("feed.url", "https://api.videofeed.example/healthnfitness.json"));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                // Only the first line is read, so the whole JSON object must arrive on one line; a
                // cut-off object fails to parse and ends in the catch.
                value_api = reader.readLine();

                JSONObject jsonObject = new JSONObject(value_api);

                // A key missing from the object throws JSONException, which the catch turns into
                // the failure notice.
                JSONArray jsonArray = jsonObject.getJSONArray(array_id);
                // The three arrays are replaced before the loop. If an element lacks "url",
                // "Duration" or "description", the loop stops and the catch drops Video_id.
                MainActivity.Video_id = Video_id = new String[jsonArray.length()];
                MainActivity.duration = duration = new String[jsonArray.length()];
                MainActivity.description = description = new String[jsonArray.length()];
                for (int i=0;i<jsonArray.length();i++)
                {
                    JSONObject finalObj = jsonArray.getJSONObject(i);
                    Video_id[i] = finalObj.getString("url");
                    duration[i] = finalObj.getString("Duration");
                    description[i] = finalObj.getString("description");

                }


            }
            catch (Throwable t)
            {
                // Any failure, whether I/O, bad JSON or a missing key, nulls Video_id so
                // onPostExecute shows the notice.
                Video_id = null;
            }
            finally {

            // Runs on success and failure alike, and errors from closing the reader are ignored.
            if (urlConnection != null)
                {
                urlConnection.disconnect();
                }

                if (reader != null)
                {
                    try {
                        reader.close();
                    } catch (final IOException e) {

                    }
                }

            }

            return null;
        }
    }



}
