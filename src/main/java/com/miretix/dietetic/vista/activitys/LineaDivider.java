package com.miretix.dietetic.vista.activitys;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Decorador de un RecyclerView vertical que dibuja la línea separadora del
 * tema (android:listDivider) entre los elementos de la lista.
 */
public class LineaDivider extends DividerItemDecoration {

    public LineaDivider(Context context) {
        super(context, VERTICAL);
    }
}
