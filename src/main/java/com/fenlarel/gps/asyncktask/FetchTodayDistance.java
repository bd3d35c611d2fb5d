/*
 * Holds an OnDistanceFetched listener for a task whose background step returns null and whose
 * onPostExecute only calls the superclass.
 */
package com.fenlarel.gps.asyncktask;

import android.os.AsyncTask;

import com.fenlarel.gps.callbacks.OnDistanceFetched;

public class FetchTodayDistance extends AsyncTask<Void, Void, Boolean> {

    private final OnDistanceFetched onDistanceFetched;

    public FetchTodayDistance(OnDistanceFetched onDistanceFetched) {

        this.onDistanceFetched = onDistanceFetched;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Boolean s) {
        super.onPostExecute(s);
    }
}
