// Stand-in for the IGAWorks SDK's com.igaworks.util.RecycleUtils: drops the drawables and listeners of a view tree.
package com.igaworks.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class RecycleUtils {
    private RecycleUtils() {
    }

    /**
     * Clears backgrounds and image drawables depth first, keeping AdapterView children, as
     * AdapterView.removeAllViews throws.
     */
    public static void recursiveRecycle(View root) {
        if (root == null) return;
        root.setBackground(null);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
            if (!(root instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
    }
}
