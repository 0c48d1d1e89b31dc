package com.fennelin.search.ui;

/**
 * Marker interface.
 */

public interface ActionMarker {

}
