/*
 * Callbacks for finishing work and showing or hiding its progress.
 */
package com.fennelin.search.cropimg;

/**
 * 显示进度和删除进度的
 */
public interface ProgressCallback {

    public void onComplete();

    public void hideProgress();

    public void showProgress();

}
