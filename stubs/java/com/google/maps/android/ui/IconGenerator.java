// Stand-in for android-maps-utils com.google.maps.android.ui.IconGenerator: holds the view that marker
// icons are drawn from.
package com.google.maps.android.ui;

import android.content.Context;
import android.view.View;

public class IconGenerator {
    private View contentView;

    public IconGenerator(Context context) {
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }
}
