/*
 * A ListView that asks for enough height to show all of its rows, so it can sit inside a scrolling
 * parent.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScroll extends ListView {  
  
    public ListViewForScroll(Context context, AttributeSet attrs) {  
        super(context, attrs);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // Shifting by 2 keeps the size inside the bits a MeasureSpec allows, since its top two
        // bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  

        super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
