/*
 * Receives a parsed UpdateInfo and whether the user started the check.
 */
package com.fennelin.search.update;

public  interface UpdateCallback {

    public abstract void onResult(UpdateInfo updateInfo, boolean isManual);
}
