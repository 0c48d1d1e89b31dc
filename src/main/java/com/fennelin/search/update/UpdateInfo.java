/*
 * Parsed result of an update check, serializable so it can travel in intent extras. parse accepts
 * a JSON object whose code is success. It then reads a result object holding the update type,
 * title, URL, info text, version, optional extra packages and a tips switch. UPDATE_NONE,
 * UPDATE_OPTIONAL and UPDATE_FORCE are the values compared against the update type.
 */
package com.fennelin.search.update;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 版本更新信息
 */
public final class UpdateInfo implements Serializable {

    /**
     * These are plain static ints, not final, compared with getUpdateType by the dialog.
     */
    public static int UPDATE_NONE = 0;

    public static int UPDATE_OPTIONAL = 1;

    public static int UPDATE_FORCE = 2;

    /**
     * 更新类型
     */
    private int updateType;

    /**
     * 更新地址
     */
    private String updateUrl;

    /**
     * 更新提示
     */
    private String updateTip;

    /**
     * 更新标题
     */
    private String updateTitle;

    /**
     * uid
     */
    private String uid;

    private String version;

    private ArrayList apkList;

    public boolean showTips = false;

    /**
     * Returns null for null, blank or malformed input, and whenever a required key is missing. Any
     * code other than success yields an object with every field at its default, so update type 0
     * and a null URL and version.
     */
    public static UpdateInfo parse(String updateData) {
        if (updateData != null && !updateData.trim().equals("")) {
            UpdateInfo updateInfo = null;
            try {
                updateInfo = new UpdateInfo();

                JSONObject updateObj = new JSONObject(updateData);
                String code = updateObj.getString("code");
                if (code.trim().equals("success")) {
                    JSONObject resultObj = updateObj.getJSONObject("result");
                    // The keys read here and switch_tips below are required; apks is the only
                    // optional key.
                    updateInfo.updateType = resultObj.getInt("update_type");
                    updateInfo.updateTitle = resultObj.getString("title");
                    updateInfo.updateUrl = resultObj.getString("update_url");
                    updateInfo.updateTip = resultObj.getString("info");
                    updateInfo.version = resultObj.getString("version");

                    //解析出安装包apks
                    if (resultObj.has("apks")) {
                        JSONArray tempArray = resultObj.getJSONArray("apks");
                        int length = tempArray.length();
                        // An empty apks array leaves apkList null rather than empty.
                        if(length>0){
                            ArrayList<ApkInfo> list = new ArrayList<ApkInfo>();
                            ApkInfo temp = null;
                            JSONObject json= null;
                            for(int i=0;i<length;i++){
                                temp = new ApkInfo();
                                json = tempArray.getJSONObject(i);
                                temp.name  = json.getString("apk_name");
                                temp.url = json.getString("apk_url");
                                list.add(temp);
                            }
                            updateInfo.apkList = list;
                        }
                    }

                    // switch_tips 1 turns showTips on, and 0 or any other number leaves it off. A
                    // result with update_type 2 and switch_tips 0 gives a forced update with tips
                    // off.
                    int tip = resultObj.getInt("switch_tips");//switch_tip为1进行提示 否则不提示
                   if (1==tip){
                       updateInfo.showTips = true;
                   }else{
                       updateInfo.showTips = false;
                   }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                updateInfo = null;
            }
            return updateInfo;
        }
        return null;
    }

    public ArrayList getApks(){
        return apkList;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return updateTitle;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("updateType=").append(updateType);
        sb.append(" updateUrl=").append(updateUrl);
        sb.append(" updateTip=").append(updateTip);
        sb.append(" updateTitle=").append(updateTitle);
        // uid is never assigned by parse, so it prints as null.
        sb.append(" uid=").append(uid);
        return sb.toString();
    }
}
