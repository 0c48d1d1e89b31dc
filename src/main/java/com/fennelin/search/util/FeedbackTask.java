package com.fennelin.search.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import com.android.browser.Browser;
import com.pd.browser.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends user feedback to a server in the background and reports the outcome with system
 * notifications. onPreExecute picks random ids for a sending notification and a result
 * notification and shows the sending one. doInBackground builds a GET URL from the given base URL,
 * the question and device details, cancels the sending notice, sends the request and reads a JSON
 * status. The success field set by that status decides whether the success or the failure
 * notification is shown under the result id.
 */
public final class FeedbackTask extends AsyncTask{

	boolean notificationCancelled;
    int sendingNotificationId;
    int resultNotificationId;
    boolean success;

    @Override
    protected final Object doInBackground(Object... params) {
        // Expects two string parameters: a base URL that the &-joined parameters are appended to,
        // and the question text. It always returns null.
        return submitFeedback((String) params[0], (String) params[1]);
    }

    public FeedbackTask() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        // Both ids fall in 0 to 9999 and are drawn independently, so they can coincide. That is
        // harmless because the sending notice is cancelled before the result is posted.
        sendingNotificationId = (int) (Math.random() * 10000);

        resultNotificationId = (int) (Math.random() * 10000);

        // Browser.context must be set before the task runs, because both notification helpers read
        // it.
        showNotification(Browser.context.getResources().getString(R.string.feedback_sending), sendingNotificationId, R.drawable.feedback_sending);
    }

    private String submitFeedback(String... params) {
        HttpClient httpclient = new DefaultHttpClient();
        StringBuffer sUrl = new StringBuffer();
        sUrl.append(params[0]);
        sUrl.append("&question=").append(Uri.encode(params[1]));
        String model = android.os.Build.MODEL;
        sUrl.append("&phoneModel=").append(Uri.encode(model));
        // The release follows android with no separator, so release 4.4 gives os=android4.4.
        sUrl.append("&os=android").append(Uri.encode(android.os.Build.VERSION.RELEASE));
        sUrl.append("&cpid=").append(Browser.cpid);
        sUrl.append("&imei=").append(Browser.imei);
        HttpGet httpget = new HttpGet(sUrl.toString());

        // The sending notice is removed before the request starts, not after the response arrives.
        cancelSendingNotification();

        HttpResponse response;
        try {
            response = httpclient.execute(httpget);
            int statusCode = response.getStatusLine().getStatusCode();

            HttpEntity entity = response.getEntity();

            // A non-200 status or any caught exception leaves success at false, its initial value
            // on a fresh task, so the failure notification is shown.
            if (statusCode == HttpStatus.SC_OK) {
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                // Only the first line of the body is parsed. It must be a JSON object whose
                // reponseStatus is a string, compared after trimming, so " success " counts as
                // success.
                JSONObject jObj = new JSONObject(reader.readLine());
                Object json = jObj.get("reponseStatus");
                String jsonStr = ((String) json).trim();
                if (jsonStr.equals("success")) {
                    success = true;
                } else {
                    success = false;
                }
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Releases the client's connections whether the request returned normally or threw.
            httpclient.getConnectionManager().shutdown();
        }

        if (success == true) {
            showNotification(Browser.context.getResources().getString(R.string.feedback_success), resultNotificationId, R.drawable.feedback_success);
        } else {
            showNotification(Browser.context.getResources().getString(R.string.feedback_fals), resultNotificationId, R.drawable.feedback_fail);
        }

        return null;
    }

    /**
     * The flag, checked under the task's lock, limits the cancel to one call.
     */
    private synchronized void cancelSendingNotification() {
        if (notificationCancelled) {
            return;
        }

        cancelNotification(sendingNotificationId);
        notificationCancelled = true;
    }

    private static void cancelNotification(int notificationId) {
        NotificationManager notificationManager = (NotificationManager) Browser.context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationId);
    }

    /**
     * Posts an ongoing, auto-cancelling notification with the default lights, using contentText as
     * both title and text. The PendingIntent wraps an empty Intent with the notification id as its
     * request code, and FLAG_UPDATE_CURRENT refreshes any earlier intent for that code.
     */
    private static void showNotification(String contentText, int notificationId, int notificationIcon) {
        NotificationManager notificationManager = (NotificationManager) Browser.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        long timetamp = System.currentTimeMillis();
        Notification notification = new Notification(notificationIcon, contentText, timetamp);
        int flag = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        notification.flags = flag;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        PendingIntent	contentIntent = PendingIntent.getActivity(Browser.context, notificationId, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(Browser.context, contentText, contentText,
                contentIntent);

        notificationManager.notify(notificationId, notification);

    }

}
