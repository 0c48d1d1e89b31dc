/*
 * Performs blocking HTTP GET requests with Apache HttpClient, using a 5 s connect timeout and a 30
 * s read timeout. Before each request, ProxyUtils checks the connection against the WAP access
 * point names; when it reports a WAP proxy, the request goes through ProxyUtils.getProxy.
 * fetchString returns the body as text and fetchEntity returns the unread entity. Both return null
 * for a null URL, a non-200 status, or a URL or I/O error, and they set state to STATE_ERROR in
 * the last two cases.
 */
package com.fennelin.search.net;

import android.content.Context;

import com.fennelin.log.ProxyUtils;
import com.fennelin.search.util.DensityUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpFetcher {
    /**
     * Access point names passed to ProxyUtils.detect to recognise a WAP connection.
     */
    public static final String[] wapProxyNames = new String[] {
        "cmwap", "Uniwap", "ctwap", "3gwap"
    };
    public static int STATE_LOADING = 1;
    public static int STATE_ERROR = 2;
    public static int STATE_IDLE = 0;
    public static int STATE_NONE = -1;
    /**
     * Starts at STATE_IDLE; the fetch methods set it only to STATE_ERROR, on a non-200 status or a
     * caught exception.
     */
    private int state = STATE_IDLE;
    private URL lastUrl;

    public HttpFetcher() {
    }

    public final int getState() {
        return state;
    }

    public final String fetchString(Context context, String url) {
        String result = null;
        if (url == null) {
            return null;
        } else {
            try {
                lastUrl = new URL(url);
                HttpGet httpGet = new HttpGet(url);
                BasicHttpParams httpParameters = new BasicHttpParams();
                // Connect timeout in milliseconds; the socket read timeout below is 30000 ms.
                int timeoutConnection = 5000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 30000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
                ProxyUtils.detect(context, wapProxyNames);
                if (ProxyUtils.isWapProxy()) {
                    ProxyUtils.detect(context, wapProxyNames);
                    HttpHost proxy = ProxyUtils.getProxy();
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                }
                // Blocks until the response arrives, or until a timeout raises an IOException,
                // which is caught below.
                HttpResponse httpResponse = httpClient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    // On status 200, the whole body stream is handed to DensityUtils.readStream
                    // and its result is returned.
                    result = DensityUtils.readStream(
                            httpResponse.getEntity().getContent());
                } else {
                    state = STATE_ERROR;
                    // On any other status, the client's connections are shut down and null is
                    // returned.
                    httpClient.getConnectionManager().shutdown();
                }
            } catch (MalformedURLException e) {
                state = STATE_ERROR;
                e.printStackTrace();
            } catch (IOException e) {
                state = STATE_ERROR;
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Unlike fetchString, this returns the entity unread, so the caller consumes its content; the
     * client is not shut down on a 200 status. The proxy and direct branches differ only in
     * setting the proxy.
     */
    public final HttpEntity fetchEntity(Context context, String url) {

        HttpEntity entity = null;
        if(url == null){
            return null;
        }else{
            try{
                lastUrl = new URL(url);
                HttpGet httpGet = new HttpGet(url);
                BasicHttpParams localHttpParams = new BasicHttpParams();
                int timeoutConnection = 5000;
                HttpConnectionParams.setConnectionTimeout(localHttpParams, timeoutConnection);
                int timeoutSocket = 30000;
                HttpConnectionParams.setSoTimeout(localHttpParams, timeoutSocket);

                ProxyUtils.detect(context, wapProxyNames);
                if(ProxyUtils.isWapProxy()){
                    DefaultHttpClient httpClient = new  DefaultHttpClient(localHttpParams);
                    ProxyUtils.detect(context, wapProxyNames);
                    HttpHost proxy = ProxyUtils.getProxy();
                    httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        entity = httpResponse.getEntity();
                    }else {
                        state = STATE_ERROR;
                        httpClient.getConnectionManager().shutdown();
                    }
                }else{
                    DefaultHttpClient httpClient = new  DefaultHttpClient(localHttpParams);
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        entity = httpResponse.getEntity();
                    }else {
                        state = STATE_ERROR;
                        httpClient.getConnectionManager().shutdown();
                    }
                }

            } catch (MalformedURLException e) {
                state = STATE_ERROR;
                e.printStackTrace();
            } catch (IOException e) {
                state = STATE_ERROR;
                e.printStackTrace();
            }
            return entity;
        }

    }
}
