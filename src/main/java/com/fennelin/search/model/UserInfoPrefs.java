/*
 * Reads and writes user settings in the FENNELIN_SEARCH_USERINFO shared preferences: the folder
 * for cropped page screenshots, a remind-update value and the path of the last cropped image.
 * Every preference method is static and takes a Context. With a null context, each returns a
 * fallback or does nothing. getInstance only lazily creates an instance with no state.
 * getCropImgSavePath computes a default folder under the storage root and records it the first
 * time.
 */
package com.fennelin.search.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennelin.search.util.MediaFileUtil;
import com.fennelin.search.util.StoragePaths;

import java.io.File;

/**
 * 用户信息偏好设置
 */
public final class UserInfoPrefs {
    /*** 单实例 */
    private static UserInfoPrefs instance = null;
    
    /** 构造方法  */
    private UserInfoPrefs(){
        
    }
    /**
     * 获取全局唯一实例
     */
    public static UserInfoPrefs getInstance() {
        if (instance == null) {
            instance = new UserInfoPrefs();
        }
        return instance;
    }
    /**
     * 获取生成的裁剪图片保存路径，默认在存储目录下的“网页截图”文件夹
     * @param context
     * @return
     */
    public static String getCropImgSavePath(Context context) {
        String savePath = StoragePaths.getStorageRoot() + "/网页截图";
        // Creates the default folder if needed; this runs even when context is null.
        boolean isExists = MediaFileUtil.ensureDirectory(savePath);
        if(context != null){
            SharedPreferences prefs = context.getSharedPreferences("FENNELIN_SEARCH_USERINFO", Context.MODE_PRIVATE);
            String cropImgSavePath = prefs.getString("FENNELIN_SEARCH_USERINFO_CROPIMG_SAVEPATH", null);
            // Three outcomes. If no path is stored and the folder exists, the default is saved and
            // returned. If no path is stored and the folder is missing, null is returned. If a
            // path is stored, it is returned as is. With a null context, the default is returned
            // and nothing is saved.
            if(cropImgSavePath == null && isExists){
                // 保存默认的图片路径
                saveCropImgSavePath(context, savePath);
            }else{
                savePath = cropImgSavePath;
            }
        }
        return savePath;
    }
    
    /**
     * 保存裁剪图片的保存路径
     * @param context
     * @param cropImgSavePath
     */
    private static void saveCropImgSavePath(Context context, String cropImgSavePath) {
        if(context != null){
            SharedPreferences.Editor editor = context.getSharedPreferences("FENNELIN_SEARCH_USERINFO", Context.MODE_PRIVATE).edit();
            editor.putString("FENNELIN_SEARCH_USERINFO_CROPIMG_SAVEPATH", cropImgSavePath);
            // commit writes synchronously; its boolean result is not checked.
            editor.commit();
        }
    }
    
    /**
     * 保存提示升级的操作
     * @param context
     * @param remind
     */
    public static void setRemindUpdate(Context context, String remind) {
        if(context != null){
            SharedPreferences.Editor editor = context.getSharedPreferences("FENNELIN_SEARCH_USERINFO", Context.MODE_PRIVATE).edit();
            editor.putString("FENNELIN_SEARCH_USERINFO_ISSHOW_REMIND_UPDAT", remind);
            editor.commit();
        }
    }
    
    /**
     * 获取最后的裁剪的图片路径
     * @param context
     * @return
     */
    public static String getLastCropImgPath(Context context) {
        if(context != null){
            SharedPreferences prefs = context.getSharedPreferences("FENNELIN_SEARCH_USERINFO", Context.MODE_PRIVATE);
            String cropImgPath =  prefs.getString("FENNELIN_SEARCH_USERINFO_LAST_CROPIMG_PATH", null);
            // The stored path is returned only while that file still exists; otherwise, or with a
            // null context, the result is null.
            if(cropImgPath != null){
                File file = new File(cropImgPath);
                if(file.exists()){
                    return cropImgPath;
                }
            }
            return null;
        }
        return null;
    }
}
