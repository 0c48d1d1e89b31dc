/*
 * Builds, once per process, the list of search channels. Each channel pairs a name from the
 * search_names string array with a normal icon, a pressed icon and Config.defaultSearchUrl as its
 * keyword. getInstance stores the Context it is given in the public static appContext. On the
 * first call only, it creates the instance, whose constructor reads resources through that
 * context. selectedIndex starts at 0, the first channel, and channels and selectedIndex are public
 * fields that callers read and change directly.
 */
package com.fennelin.search.model;

import android.content.Context;

import com.fennelin.search.util.Config;
import com.pd.browser.R;

import java.util.ArrayList;

/**
 * The build loop runs over normalIcons, which has nine entries, so channels holds nine items and
 * the search_names array needs at least nine strings.
 */
public final class SearchChannelManager {

    /** 全局唯一实例 */
    public static SearchChannelManager instance = null;

    /** 全局上下文 */
    public static Context appContext;

    /** 各搜索频道数据列表 */
    public ArrayList channels = new ArrayList();

    /** 当前选中的搜索频道索引 */
    public int selectedIndex;


    /** 搜索频道正常状态下的图标array */
    public static int[] normalIcons = {
        R.drawable.menu_pulldown_all_normal,
        R.drawable.channel_search_novel_normal,
        R.drawable.channel_search_music_normal,
        R.drawable.channel_search_picture_normal,
        R.drawable.channel_search_news_normal,
        R.drawable.channel_search_shopping_normal,
        R.drawable.channel_search_software_normal,
        R.drawable.channel_search_video_normal,
        R.drawable.channel_search_weather_normal
    };

    /** 搜索频道选中状态下的图标array */
    public static int[] pressedIcons = {
        R.drawable.menu_pulldown_all_pressed,
        R.drawable.channel_search_novel_pressed,
        R.drawable.channel_search_music_pressed,
        R.drawable.channel_search_picture_pressed,
        R.drawable.channel_search_news_pressed,
        R.drawable.channel_search_shopping_pressed,
        R.drawable.channel_search_software_pressed,
        R.drawable.channel_search_video_pressed,
        R.drawable.channel_search_weather_pressed
    };

    /** 各搜索频道的关键字地址 */
    private String[] keywords = {
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl,
            Config.defaultSearchUrl
        };

    /**
     * 构造方法
     */
    private SearchChannelManager() {
        /** 选中全部搜索频道 */
        selectedIndex = 0;
        /** 构造数据 */
        buildChannels();
    }

    /**
     * 获取全局唯一实例
     */
    public static SearchChannelManager getInstance(Context context) {
        // Set on every call, even after the instance exists, so appContext always holds the latest
        // context.
        appContext = context;
        if (instance == null) {
            // The constructor builds the channels from appContext, which is why appContext is
            // assigned before this line.
            instance = new SearchChannelManager();
        }
        return instance;
    }

    /**
     * 构造数据
     */
    private void buildChannels() {
        /* 创建数据列表实例 */
        channels = new ArrayList();
        /* 循环构造SearchChannel */
        for (int i = 0; i < normalIcons.length; i++) {
            /* 创建SearchChannel实例 */
            SearchChannel ch = new SearchChannel(
                    appContext.getResources().getStringArray(R.array.search_names)[i],
                    normalIcons[i],
                    pressedIcons[i],
                    keywords[i]);
            /* 添加到列表中 */
            channels.add(ch);
        }
    }


}
