/*
 * A ListView subclass with no added behaviour; it declares only the constructors that take an
 * AttributeSet, which layout inflation uses to build it from XML.
 */
package com.fennelin.search.downloadmanger;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DownLoadMangerListView extends ListView {

    public DownLoadMangerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadMangerListView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }
    
    
}
