/*
 * Fills a grid of SearchWord cells, each with an image and an optional title, and loads the images
 * through Universal Image Loader with memory and disk caching. A cell's image comes from a file in
 * the download directory named after the last segment of the word's URL when that file exists, and
 * otherwise from the URL itself. A word with no URL falls back to a bundled drawable chosen by
 * position. The layout variant and the cell's minimum height depend on static Config values, and
 * GridViewHolder keeps each recycled cell's two views.
 */
package com.fennelin.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennelin.search.model.SearchWord;
import com.fennelin.search.util.Config;
import com.fennelin.search.util.FileDownloader;
import com.pd.browser.R;

import java.io.File;
import java.util.ArrayList;

public final class GridAdapter extends BaseAdapter {
    /**
     * One shared loader instance serves every cell.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, at the cost of alpha.
     */
    DisplayImageOptions displayOptions;
    /**
     * Fixed vertical space in pixels that is subtracted from Config.sourceId before the remainder
     * is split into rows.
     */
    int itemHeight = 0;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;

    public GridAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount returns 0.
        if (items == null) {
            this.items = new ArrayList();
        } else {
            this.items = items;
        }
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Sums sixty_dip, top_searchbox_height and twice (dip_thirty_six + 20 px); if those were
        // 60, 48 and 36 px, the result is 60 + 48 + 2 * 56 = 220.
        this.itemHeight = context.getResources().getDimensionPixelSize(R.dimen.sixty_dip) + context.getResources().getDimensionPixelSize(R.dimen.top_searchbox_height) + ((context.getResources().getDimensionPixelSize(R.dimen.dip_thirty_six) + 20) * 2);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GridViewHolder holder;
        // Only a null convertView is inflated, so any reused view must carry a GridViewHolder tag.
        if (convertView == null) {
            holder = new GridViewHolder(this);
            // The layout is chosen only at inflation, so a recycled cell keeps the variant it was
            // created with.
            if (Config.sourceType == 320 || Config.sourceType == 640) {
                view = this.inflater.inflate(R.layout.main_grid_item_320, null);
            } else {
                view = this.inflater.inflate(R.layout.main_grid_item, null);
            }
            holder.icon = (ImageView) view.findViewById(R.id.main_grid_item_imageview);
            holder.title = (TextView) view.findViewById(R.id.main_grid_item_textview);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GridViewHolder) convertView.getTag();
        }
        // Integer math: with sourceId 1280 and itemHeight 220, the minimum height is (1060 / 4) -
        // 18 = 247 px.
        view.setMinimumHeight(((Config.sourceId - this.itemHeight) / 4) - 18);
        SearchWord searchWord = (SearchWord) this.items.get(position);
        String imageUrl = searchWord.getUrl();
        // A null or empty URL skips the file lookup and uses the position-based drawable.
        if (imageUrl != null && !"".equals(imageUrl)) {
            // Takes the text after the last '/', e.g. "a/b/c.png" gives "c.png", joined to the
            // download dir with no separator added; with no '/', the whole URL is used.
            File file = new File(FileDownloader.getDownloadDir() + imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
            if (file.exists()) {
                this.imageLoader.displayImage("file://" + file.getPath(), holder.icon, this.displayOptions);
            } else {
                // No local copy, so the loader fetches the URL and caches it per displayOptions.
                this.imageLoader.displayImage(searchWord.getUrl(), holder.icon, this.displayOptions);
            }
        } else {
            // Only positions 0 to 11 have a bundled drawable; positions 12 and above show no
            // image, not a reused cell's.
            switch (position) {
                case 0:
                    this.imageLoader.displayImage("drawable://2130837702", holder.icon, this.displayOptions);
                    break;
                case 1:
                    this.imageLoader.displayImage("drawable://2130837828", holder.icon, this.displayOptions);
                    break;
                case 2:
                    this.imageLoader.displayImage("drawable://2130837817", holder.icon, this.displayOptions);
                    break;
                case 3:
                    this.imageLoader.displayImage("drawable://2130837764", holder.icon, this.displayOptions);
                    break;
                case 4:
                    this.imageLoader.displayImage("drawable://2130837512", holder.icon, this.displayOptions);
                    break;
                case 5:
                    this.imageLoader.displayImage("drawable://2130837821", holder.icon, this.displayOptions);
                    break;
                case 6:
                    this.imageLoader.displayImage("drawable://2130837816", holder.icon, this.displayOptions);
                    break;
                case 7:
                    this.imageLoader.displayImage("drawable://2130837754", holder.icon, this.displayOptions);
                    break;
                case 8:
                    this.imageLoader.displayImage("drawable://2130837818", holder.icon, this.displayOptions);
                    break;
                case 9:
                    this.imageLoader.displayImage("drawable://2130837682", holder.icon, this.displayOptions);
                    break;
                case 10:
                    this.imageLoader.displayImage("drawable://2130837703", holder.icon, this.displayOptions);
                    break;
                case 11:
                    this.imageLoader.displayImage("drawable://2130837826", holder.icon, this.displayOptions);
                    break;
                default:
                    this.imageLoader.displayImage(null, holder.icon, this.displayOptions);
            }
        }
        // getName() must not return null; an empty name hides the title.
        if (!searchWord.getName().equals("")) {
            holder.title.setText(searchWord.getName());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        return view;
    }
}
