/*
 * SAX handler that turns a document of item elements into a SearchResultList. startDocument
 * creates the result and an empty list, each item start opens a SearchSuggestion that collects
 * text, each item end appends it, and endDocument gives the list to the result. getResult is only
 * complete after a parse has finished, and each new parse replaces the previous result.
 */
package com.fennelin.search.parser;

import com.fennelin.search.model.SearchResultList;
import com.fennelin.search.model.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class ItemXmlHandler extends DefaultHandler {
	private SearchResultList result;
	private SearchSuggestion currentItem;
	private List items;

	public final SearchResultList getResult() {
		return result;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		// Text outside an item (line breaks between items) is skipped; an item's text may come in
		// several pieces.
		if (currentItem != null) {
			String value = new String(ch, start, length);
			currentItem.setText(currentItem.getText() == null ? value : currentItem.getText() + value);
		}
	}

	@Override
	public final void endDocument() {
		result.setItems(items);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// localName is only filled by a namespace-aware parser, so both item checks need one;
		// otherwise no suggestion is ever created.
		if ("item".equals(localName)) {
			items.add(currentItem);
			currentItem = null;
		}
	}

	@Override
	public final void startDocument() {
		// New objects on each document, so reusing the handler does not carry items over from an
		// earlier parse.
		result = new SearchResultList();
		items = new ArrayList();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if ("item".equals(localName))
			currentItem = new SearchSuggestion();
	}
}
