/*
 * Asks a remote service whether a url should be replaced, using the url appended to
 * Config.urlsetTongjiUrl. The url to load goes back to the panel's handler as a message whose what
 * is 218. A replacement url is also stored in the "turnurl" preferences, keyed by the original
 * url. An empty, null or unparsable response falls back to the original url.
 */
package com.android.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.fennelin.search.net.HttpFetcher;
import com.fennelin.search.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

final class TurnUrlTask implements Runnable {
   final WebPanel browser;
   private final String url;

   TurnUrlTask(WebPanel panel, String url) {
      this.browser = panel;
      this.url = url;
   }

   @Override
   public final void run() {
      String response = (new HttpFetcher()).fetchString(WebPanel.activity, Config.urlsetTongjiUrl + this.url);
      // A JSON object without "code" sends no message at all, unlike the empty-response and
      // parse-error paths.
      if(response != null && !response.equals("")) {
         try {
            JSONObject json = new JSONObject(response);
            if(json.has("code")) {
               int code = json.getInt("code");
               Message message = this.browser.handler.obtainMessage();
               message.what = 218;
               // Example: {"code":1,"newurl":" b "} trims to b, stores the url with value b and
               // sends b. {"code":0}, or a blank newurl, sends the original url.
               if(code == 1) {
                  // With code 1 but no "newurl", the given url loads.
                  message.obj = this.url;
                  if(json.has("newurl")) {
                     String newUrl = json.getString("newurl").trim();
                     if(newUrl != null && !newUrl.equals("")) {
                        // remember the redirect target for this url
                        Context context = WebPanel.activity;
                        String oldUrl = this.url;
                        SharedPreferences prefs = context.getSharedPreferences("turnurl", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(oldUrl, newUrl);
                        // commit() writes the preference synchronously, before the message is
                        // sent.
                        editor.commit();
                        message.obj = newUrl;
                     } else {
                        message.obj = this.url;
                     }
                  }
               } else {
                  message.obj = this.url;
               }

               this.browser.handler.sendMessage(message);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            Message message = this.browser.handler.obtainMessage();
            message.what = 218;
            message.obj = this.url;
            this.browser.handler.sendMessage(message);
         }
      } else {
         Message message = this.browser.handler.obtainMessage();
         message.what = 218;
         message.obj = this.url;
         this.browser.handler.sendMessage(message);
      }
   }
}
