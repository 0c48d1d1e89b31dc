/*
 * Background fetch of keyword suggestions. run downloads XML for the key, parses it with SAX into
 * the keywords field, and posts this thread object to the UI handler, so
 * SearchController.handleMessage can read both key and keywords from it. A parse or network
 * failure is only logged, and no message is sent.
 */
package com.android.browser;

import android.net.Uri;

import com.fennelin.search.net.HttpFetcher;
import com.fennelin.search.parser.ItemXmlHandler;
import com.fennelin.search.util.Config;

import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Asks the server for the keywords that start with a text (keyxml.php) and hands them, parsed by
 * ItemXmlHandler, to the search bar as message KEYWORDS; no answer sends nothing.
 */
final class KeywordFetchThread extends Thread {
    final SearchController owner;
    final String key;
    /**
     * Written on this thread before the message is sent, and read on the UI thread only after the
     * message arrives.
     */
    List keywords;

    KeywordFetchThread(SearchController owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        // The key is URI-encoded before being appended, so "a b" becomes "a%20b".
        String xml = new HttpFetcher().fetchString(owner.activity, Config.keyXmlUrl + Uri.encode(key));
        // A null or empty response sends no message, so the suggestion list keeps what it already
        // shows.
        if (xml == null || xml.equals("")) {
            return;
        }
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // ItemXmlHandler matches elements by their local name.
            factory.setNamespaceAware(true);
            ItemXmlHandler handler = new ItemXmlHandler();
            factory.newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
            keywords = handler.getResult().getItems();
            owner.activity.uiHandler.sendMessage(owner.activity.uiHandler.obtainMessage(SearchController.KEYWORDS, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
