/*
 * Holds the views of one portfolio row: an image, a title, a price text, a surface text and a more
 * layout. create resolves them by id once and getters expose them for the adapter to bind; the
 * holder keeps no other state.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class PortfolioHolder extends RecyclerView.ViewHolder {
    private RelativeLayout moreLayout;
    private ImageView image;
    private TextView title;
    private TextView price;
    private TextView surface;

    public PortfolioHolder(View itemView,
                           RelativeLayout moreLayout,
                           ImageView image,
                           TextView title,
                           TextView price,
                           TextView surface) {
        super(itemView);
        this.moreLayout = moreLayout;
        this.image = image;
        this.title = title;
        this.price = price;
        this.surface = surface;
    }

    /**
     * moreLayout uses portfolio_more_layout, the same id name PortfolioContestHolder reads. A
     * layout that lacks it leaves the field null.
     */
    public static PortfolioHolder create(View view) {
        RelativeLayout moreLayout = view.findViewById(R.id.portfolio_more_layout);
        ImageView image = view.findViewById(R.id.portfolio_imageView);
        TextView title = view.findViewById(R.id.portfolio_title);
        TextView price = view.findViewById(R.id.portfolio_price);
        TextView surface = view.findViewById(R.id.portfolio_surface);

        // Arguments must stay in constructor order. title, price and surface are all TextView, so
        // swapping them compiles but shows values in the wrong place.
        return new PortfolioHolder(
                view,
                moreLayout,
                image,
                title,
                price,
                surface
        );

    }

    public ImageView getImage() {
        return image;
    }

    public RelativeLayout getMoreLayout() {
        return moreLayout;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getSurface() {
        return surface;
    }

    public TextView getTitle() {
        return title;
    }
}
