/*
 * Holds the ProgressBar of one RecyclerView row, looked up by id once in create and returned by
 * getProgressBar; it is null if the layout has no progress id.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class ProgressViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar progressBar = null;

    public ProgressViewHolder(View view, ProgressBar progressBar) {
        super(view);
        this.progressBar = progressBar;
    }

    public static ProgressViewHolder create(View view) {
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
        return new ProgressViewHolder(view, progressBar);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
