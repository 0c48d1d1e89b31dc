/*
 * Declares no members; a type for classes to implement as a marker.
 */
package com.fennelin.search.cropimg;

public interface CropMarker {
}
