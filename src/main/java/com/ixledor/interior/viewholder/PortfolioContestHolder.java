/*
 * Holds the views of a contest card made of a title, a more layout and four entries in numbered
 * slots. Each slot N uses seven views: a user layout, an image, a text, a contents text, a like
 * pick, a like layout and a like image, all looked up from ids ending in N. create resolves every
 * view once and the constructor stores them. Getters hand them back for the adapter to bind, and
 * the holder keeps no other state.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

public class PortfolioContestHolder extends RecyclerView.ViewHolder {
    /**
     * Read from portfolio_more_layout, the same id name PortfolioHolder looks up, so a layout
     * inflated for either holder must define it.
     */
    private RelativeLayout moreLayout;
    /**
     * The slot number in each field name matches the digit at the end of its resource id. Slots
     * are separate fields, not arrays, so code handling all four must name each one. Adding a
     * fifth slot means adding a field, a parameter, a lookup and a getter for each of the seven
     * view kinds.
     */
    private RelativeLayout userLayout1;
    private RelativeLayout userLayout2;
    private RelativeLayout userLayout3;
    private RelativeLayout userLayout4;
    /**
     * One image per slot, read from contest_img1 through contest_img4.
     */
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    /**
     * The only text not tied to a slot, read from contest_title.
     */
    private TextView title;
    /**
     * Each slot has two separate texts: textN from contest_textN and contentsTextN from
     * contentsTextViewN.
     */
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView contentsText1;
    private TextView contentsText2;
    private TextView contentsText3;
    private TextView contentsText4;
    /**
     * Each slot's like area consists of likeLayoutN, likePickN and likeImageN, taken from three
     * different ids: contest_like_layoutN, contest_like_pickN and contest_like_imageN.
     */
    private LinearLayout likeLayout1;
    private LinearLayout likeLayout2;
    private LinearLayout likeLayout3;
    private LinearLayout likeLayout4;
    private ImageView likePick1;
    private ImageView likePick2;
    private ImageView likePick3;
    private ImageView likePick4;
    private ImageView likeImage1;
    private ImageView likeImage2;
    private ImageView likeImage3;
    private ImageView likeImage4;

    /**
     * Parameter order differs from field order. title comes right after moreLayout, the four
     * images come before the user layouts, and likePick comes before likeLayout. create passes
     * arguments in this same order. With so many views of one type, a slip still compiles but
     * wires, for example, slot 2's text into slot 3.
     */
    public PortfolioContestHolder(View itemView,
                                  RelativeLayout moreLayout,
                                  TextView title,
                                  ImageView image1,
                                  ImageView image2,
                                  ImageView image3,
                                  ImageView image4,
                                  RelativeLayout userLayout1,
                                  RelativeLayout userLayout2,
                                  RelativeLayout userLayout3,
                                  RelativeLayout userLayout4,
                                  TextView text1,
                                  TextView text2,
                                  TextView text3,
                                  TextView text4,
                                  TextView contentsText1,
                                  TextView contentsText2,
                                  TextView contentsText3,
                                  TextView contentsText4,
                                  ImageView likePick1,
                                  ImageView likePick2,
                                  ImageView likePick3,
                                  ImageView likePick4,
                                  LinearLayout likeLayout1,
                                  LinearLayout likeLayout2,
                                  LinearLayout likeLayout3,
                                  LinearLayout likeLayout4,
                                  ImageView likeImage1,
                                  ImageView likeImage2,
                                  ImageView likeImage3,
                                  ImageView likeImage4) {
        // itemView is kept by the superclass; the fields only cache views found inside it.
        super(itemView);

        this.moreLayout = moreLayout;
        this.title = title;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.userLayout1 = userLayout1;
        this.userLayout2 = userLayout2;
        this.userLayout3 = userLayout3;
        this.userLayout4 = userLayout4;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.contentsText1 = contentsText1;
        this.contentsText2 = contentsText2;
        this.contentsText3 = contentsText3;
        this.contentsText4 = contentsText4;
        this.likePick1 = likePick1;
        this.likePick2 = likePick2;
        this.likePick3 = likePick3;
        this.likePick4 = likePick4;
        this.likeLayout1 = likeLayout1;
        this.likeLayout2 = likeLayout2;
        this.likeLayout3 = likeLayout3;
        this.likeLayout4 = likeLayout4;
        this.likeImage1 = likeImage1;
        this.likeImage2 = likeImage2;
        this.likeImage3 = likeImage3;
        this.likeImage4 = likeImage4;
    }

    /**
     * Resolves all 29 views once at creation. An id missing from the inflated layout leaves that
     * view null.
     */
    public static PortfolioContestHolder create(View view) {
        RelativeLayout moreLayout = view.findViewById(R.id.portfolio_more_layout);
        TextView title = view.findViewById(R.id.contest_title);
        ImageView image1 = view.findViewById(R.id.contest_img1);
        ImageView image2 = view.findViewById(R.id.contest_img2);
        ImageView image3 = view.findViewById(R.id.contest_img3);
        ImageView image4 = view.findViewById(R.id.contest_img4);
        RelativeLayout userLayout1 = view.findViewById(R.id.user_layout1);
        RelativeLayout userLayout2 = view.findViewById(R.id.user_layout2);
        RelativeLayout userLayout3 = view.findViewById(R.id.user_layout3);
        RelativeLayout userLayout4 = view.findViewById(R.id.user_layout4);
        TextView text1 = view.findViewById(R.id.contest_text1);
        TextView text2 = view.findViewById(R.id.contest_text2);
        TextView text3 = view.findViewById(R.id.contest_text3);
        TextView text4 = view.findViewById(R.id.contest_text4);
        TextView contentsText1 = view.findViewById(R.id.contentsTextView1);
        TextView contentsText2 = view.findViewById(R.id.contentsTextView2);
        TextView contentsText3 = view.findViewById(R.id.contentsTextView3);
        TextView contentsText4 = view.findViewById(R.id.contentsTextView4);
        ImageView likePick1 = view.findViewById(R.id.contest_like_pick1);
        ImageView likePick2 = view.findViewById(R.id.contest_like_pick2);
        ImageView likePick3 = view.findViewById(R.id.contest_like_pick3);
        ImageView likePick4 = view.findViewById(R.id.contest_like_pick4);
        LinearLayout likeLayout1 = view.findViewById(R.id.contest_like_layout1);
        LinearLayout likeLayout2 = view.findViewById(R.id.contest_like_layout2);
        LinearLayout likeLayout3 = view.findViewById(R.id.contest_like_layout3);
        LinearLayout likeLayout4 = view.findViewById(R.id.contest_like_layout4);
        ImageView likeImage1 = view.findViewById(R.id.contest_like_image1);
        ImageView likeImage2 = view.findViewById(R.id.contest_like_image2);
        ImageView likeImage3 = view.findViewById(R.id.contest_like_image3);
        ImageView likeImage4 = view.findViewById(R.id.contest_like_image4);


        // Arguments mirror the constructor's parameter list one for one.
        return new PortfolioContestHolder(
                view,
                moreLayout,
                title,
                image1,
                image2,
                image3,
                image4,
                userLayout1,
                userLayout2,
                userLayout3,
                userLayout4,
                text1,
                text2,
                text3,
                text4,
                contentsText1,
                contentsText2,
                contentsText3,
                contentsText4,
                likePick1,
                likePick2,
                likePick3,
                likePick4,
                likeLayout1,
                likeLayout2,
                likeLayout3,
                likeLayout4,
                likeImage1,
                likeImage2,
                likeImage3,
                likeImage4
        );

    }

    /**
     * Getters return the stored views without copying or checks. Binding slot N should use only
     * the getters ending in N, so one entry's data never lands in another slot.
     */
    public RelativeLayout getMoreLayout() {
        return moreLayout;
    }

    public RelativeLayout getUserLayout1() {
        return userLayout1;
    }

    public RelativeLayout getUserLayout2() {
        return userLayout2;
    }

    public RelativeLayout getUserLayout3() {
        return userLayout3;
    }

    public RelativeLayout getUserLayout4() {
        return userLayout4;
    }

    public TextView getContentsText1() {
        return contentsText1;
    }

    public TextView getContentsText2() {
        return contentsText2;
    }

    public TextView getContentsText3() {
        return contentsText3;
    }

    public TextView getContentsText4() {
        return contentsText4;
    }

    public ImageView getImage1() {
        return image1;
    }

    public ImageView getImage2() {
        return image2;
    }

    public ImageView getImage3() {
        return image3;
    }

    public ImageView getImage4() {
        return image4;
    }

    /**
     * likePickN and likeImageN are two distinct image views in the same slot, from different ids,
     * so choose the getter by name rather than by type.
     */
    public ImageView getLikePick1() {
        return likePick1;
    }

    public ImageView getLikePick2() {
        return likePick2;
    }

    public ImageView getLikePick3() {
        return likePick3;
    }

    public ImageView getLikePick4() {
        return likePick4;
    }

    public ImageView getLikeImage1() {
        return likeImage1;
    }

    public ImageView getLikeImage2() {
        return likeImage2;
    }

    public ImageView getLikeImage3() {
        return likeImage3;
    }

    public ImageView getLikeImage4() {
        return likeImage4;
    }

    /**
     * Like layouts are LinearLayout, unlike the RelativeLayout user layouts, which matters for any
     * layout-params cast the caller makes.
     */
    public LinearLayout getLikeLayout1() {
        return likeLayout1;
    }

    public LinearLayout getLikeLayout2() {
        return likeLayout2;
    }

    public LinearLayout getLikeLayout3() {
        return likeLayout3;
    }

    public LinearLayout getLikeLayout4() {
        return likeLayout4;
    }

    /**
     * The getter order follows neither the field order nor the constructor order, so look a view
     * up by its name.
     */
    public TextView getText1() {
        return text1;
    }

    public TextView getText2() {
        return text2;
    }

    public TextView getText3() {
        return text3;
    }

    public TextView getText4() {
        return text4;
    }

    /**
     * Belongs to the card as a whole, not to any slot.
     */
    public TextView getTitle() {
        return title;
    }
}
