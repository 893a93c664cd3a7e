/*
 * Runs one HTTP GET off the main thread with HttpURLConnection and reports a single string through
 * ResultListener once the background work ends. A caller tells a real body from the literal
 * "error".
 */
package com.valtetec.photoframe.ganeshphotocut.Activity;

import android.content.Context;
import android.os.AsyncTask;

import com.valtetec.photoframe.ganeshphotocut.ResultListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

// Hands the body of a GET, or "error" when it fails, to the listener on the main thread.
public class WallpaperFetchTask extends AsyncTask<Void, Void, String> {
    private final String url;
    private final ResultListener listener;

    public WallpaperFetchTask(String url, Context context, ResultListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 counts as failure, so a 404 from the server gives "error" and no
            // body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "error";
            }
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one UTF-8 token; an empty body makes next() throw, and the catch turns
            // that into "error".
            return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return "error";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Called once per execute, after doInBackground, with either the body or "error".
        listener.onResult(result);
    }
}
