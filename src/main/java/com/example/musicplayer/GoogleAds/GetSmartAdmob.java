/*
 * Background task that copies ad unit IDs from string resources into AdsUtils fields and then
 * creates the app-open manager. onPreExecute runs first on the UI thread, so the preferences are
 * set up before the IDs load. The manager is built only in onPostExecute, after all four IDs are
 * stored.
 */
package com.example.musicplayer.GoogleAds;

import android.app.Activity;
import android.os.AsyncTask;

import com.example.musicplayer.R;

public class GetSmartAdmob extends AsyncTask<Void, Void, Boolean> {
    Activity activity;

    public GetSmartAdmob(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        AdsUtils.getInstance(activity);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {

        AdsUtils.bannerId = activity.getString(R.string.bannerid);
        AdsUtils.nativeId = activity.getString(R.string.nativeid);
        AdsUtils.interstitialId = activity.getString(R.string.interid);
        AdsUtils.openAds=activity.getString(R.string.openads);


        return true;
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {

        BaseApplication.appOpenManager = new AppOpenManager(BaseApplication.getInstance());

        super.onPostExecute(aBoolean);
    }
}
