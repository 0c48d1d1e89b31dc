/*
 * Callbacks for a progress operation being cancelled or dismissed.
 */
package com.fennelin.search.cropimg;

interface ProgressListener {
    void onCancel();

    void onDismiss();
}
