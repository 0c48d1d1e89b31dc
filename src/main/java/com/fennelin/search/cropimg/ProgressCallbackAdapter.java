/*
 * Implements every ProgressCallback method as empty, so subclasses override only what they need.
 */
package com.fennelin.search.cropimg;

public class ProgressCallbackAdapter implements ProgressCallback {

    @Override
    public void onComplete() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showProgress() {

    }
}
