/*
 * Shows or hides one RelativeLayout inside an item according to a Y/N flag. create finds the
 * container by id, and each call to updateVisibility sets its visibility again.
 */
package com.ixledor.interior.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ToggleViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout container = null;

    public ToggleViewHolder(View view, RelativeLayout relativeLayout) {
        super(view);
        container = relativeLayout;
    }

    public static ToggleViewHolder create(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        return new ToggleViewHolder(view, relativeLayout);
    }

    /**
     * Exactly "Y" hides the container with GONE, so it takes no space; any other value shows it.
     * type must be non-null because equals is called on it.
     */
    public void updateVisibility(Context context, String type) {
        if (type.equals("Y")) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }
}
