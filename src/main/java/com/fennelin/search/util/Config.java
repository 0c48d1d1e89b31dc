/*
 * Holds app-wide settings: a few mutable runtime values and the web API endpoints, each formed by
 * appending a path and query prefix to baseUrl. Every URL, final or not, is concatenated once when
 * the class initializes, so it keeps the baseUrl, Browser.cpid and Browser.imei values from that
 * moment. Later changes to baseUrl reach none of them. Many end in an open parameter such as key=,
 * type=, nid= or url=, so callers append the value directly.
 */
package com.fennelin.search.util;

import android.content.Context;

import com.android.browser.Browser;

public final class Config {
    public static int sourceId;
    public static int sourceType;
    public static float zoomScale;
    public static int installCount = 0;
    // -Dbrowser.api.base=http://127.0.0.1:PORT/browserApi/ points the app at the stand-in in stubs/.
    public static String baseUrl = System.getProperty("browser.api.base", "https://api.browser.example/browserApi/");
    public static final String keyXmlUrl = baseUrl + "keyxml.php?cpid=" + Browser.cpid
            + "&key=";
    public static final String[] wapApns = {
            "cmwap", "Uniwap", "ctwap", "3gwap",
    };

    public static String urlApiUrl = baseUrl + "url.php?cpid=" + Browser.cpid;
    public static String updateUrl = baseUrl + "update.php";
    public static String feedbackUrl = baseUrl + "feedback.php?";
    public static final String domainUrl = baseUrl + "domain.php?imei=" + Browser.imei
            + "&cid=" + Browser.cpid + "&type=";
    public static final String cydomainUrl = baseUrl + "cydomain.php?cpid=" + Browser.cpid
            + "&imei=" + Browser.imei + "&nid=";
    public static final String mrdomainUrl = baseUrl + "mrdomain.php?cpid=" + Browser.cpid
            + "&imei=" + Browser.imei + "&nTime=";
    public static final String urlsetTongjiUrl = baseUrl + "urlset_tongji.php?cpid=" + Browser.cpid
            + "&url=";
    public static final String urlsetDialUrl = baseUrl + "urlset_dial.php";
    public static final String defaultSearchUrl; 
    public static final String bookmarksUrl = baseUrl + "bookmarks.php?cpid="+Browser.cpid+"&nid=";
    
    static{
    	// Runs when Config is first touched, so Browser.getInstance() must already return a live
    	// instance. The value comes from the search key of the private mrdomain preferences,
    	// falling back to the built-in default, and stays fixed for the rest of the process.
    	String defSearchUrl = Browser.getInstance().getSharedPreferences("mrdomain",Context.MODE_PRIVATE).getString("search", "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=");
    	defaultSearchUrl = defSearchUrl;
    }
    
    
}
