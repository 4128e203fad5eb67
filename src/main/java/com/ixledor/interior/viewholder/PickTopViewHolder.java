/*
 * Holds the views of a header item. It combines a banner pager, a name and text area, eight space
 * selection buttons, four shortcut menu buttons, a like space label, a pick text label, margin
 * views and a nested RecyclerView. bind resolves all of them once by resource id and passes them
 * by position to the constructor, which stores them. The getters then hand the stored references
 * to whoever fills or wires the header. The numbered buttons keep their numbers throughout:
 * space_select_btn_03 is stored in spaceButton03 and returned by getSpaceButton03, and the same
 * holds for the shortcut menus.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.custom.MyBannerPager;

/**
 * All fields start null and are assigned once in the constructor. A field stays null when bind
 * found no view with its id.
 */
public class PickTopViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout textLayout = null;
    private TextView nameText = null;
    private LinearLayout topLayout = null;
    /**
     * Eight space selection buttons, numbered 01 to 08 to match their ids. Code that treats them
     * alike has to call all eight getters, since they are not held in an array.
     */
    private LinearLayout spaceButton01 = null;
    private LinearLayout spaceButton02 = null;
    private LinearLayout spaceButton03 = null;
    private LinearLayout spaceButton04 = null;
    private LinearLayout spaceButton05 = null;
    private LinearLayout spaceButton06 = null;
    private LinearLayout spaceButton07 = null;
    private LinearLayout spaceButton08 = null;
    private LinearLayout shortcutTopLayout = null;
    /**
     * Four shortcut menu buttons numbered 01 to 04 like their ids, kept next to the
     * shortcutTopLayout field above.
     */
    private LinearLayout shortcutMenu01 = null;
    private LinearLayout shortcutMenu02 = null;
    private LinearLayout shortcutMenu03 = null;
    private LinearLayout shortcutMenu04 = null;
    /**
     * topMarginView and marginTopView are two different views despite the similar names. The first
     * comes from id topMargin and the second from marginTop_view_empty; getMarginTopView returns
     * the second.
     */
    private View topMarginView = null;
    /**
     * Found by id banner_pager and cast to MyBannerPager at assignment, so the layout has to
     * declare that view with this class or bind throws ClassCastException.
     */
    private MyBannerPager bannerPager = null;
    private TextView likeSpaceText = null;
    private TextView pickTopViewText = null;
    private View marginTopView = null;
    private RecyclerView gridView = null;

    /**
     * The parameter order differs from the lookup order in bind: topMargin, vtIbtn and vpBanner
     * come first. Many neighbours share a type, such as the twelve numbered LinearLayout buttons,
     * so a shifted argument compiles and binds the wrong button.
     */
    public PickTopViewHolder(View itemView, View topMargin, ImageView vtIbtn, MyBannerPager vpBanner, LinearLayout textLayout, LinearLayout nameLayout, TextView nameText, TextView pickTopText1, LinearLayout topLayout, LinearLayout spaceSelBtn01, LinearLayout spaceSelBtn02, LinearLayout spaceSelBtn03, LinearLayout spaceSelBtn04, LinearLayout spaceSelBtn05, LinearLayout spaceSelBtn06, LinearLayout spaceSelBtn07, LinearLayout spaceSelBtn08, LinearLayout shorcutTopL, LinearLayout shorcutMenuBtn01,LinearLayout shorcutMenuBtn02, LinearLayout shorcutMenuBtn03, LinearLayout shorcutMenuBtn04, TextView likeSpaceTextView, TextView pickTopView, View marginTopView, RecyclerView gridView)
    {
        super(itemView);

        this.textLayout = textLayout;
        this.nameText = nameText;
        this.topLayout = topLayout;
        this.spaceButton01 = spaceSelBtn01;
        this.spaceButton02 = spaceSelBtn02;
        this.spaceButton03 = spaceSelBtn03;
        this.spaceButton04 = spaceSelBtn04;
        this.spaceButton05 = spaceSelBtn05;
        this.spaceButton06 = spaceSelBtn06;
        this.spaceButton07 = spaceSelBtn07;
        this.spaceButton08 = spaceSelBtn08;
        this.shortcutTopLayout = shorcutTopL;
        this.shortcutMenu01 = shorcutMenuBtn01;
        this.shortcutMenu02 = shorcutMenuBtn02;
        this.shortcutMenu03 = shorcutMenuBtn03;
        this.shortcutMenu04 = shorcutMenuBtn04;
        this.topMarginView = topMargin;
        this.bannerPager = vpBanner;
        this.likeSpaceText = likeSpaceTextView;
        this.pickTopViewText = pickTopView;
        this.marginTopView = marginTopView;
        this.gridView = gridView;

    }

    /**
     * Lookups search itemView and its descendants. Each returns null for a missing id and throws
     * ClassCastException if the view found is not of the declared class.
     */
    public static PickTopViewHolder bind(View itemView)
    {
        LinearLayout textLayout = itemView.findViewById(R.id.pick_top_text_layout);
        LinearLayout nameLayout = itemView.findViewById(R.id.pick_top_name_layout);
        TextView nameText = itemView.findViewById(R.id.pick_top_text_01_name);
        TextView pickTopText1 = itemView.findViewById(R.id.pick_top_text_01);
        LinearLayout topLayout = itemView.findViewById(R.id.pick_top_layout);
        LinearLayout spaceSelBtn01 = itemView.findViewById(R.id.space_select_btn_01);
        LinearLayout spaceSelBtn02 = itemView.findViewById(R.id.space_select_btn_02);
        LinearLayout spaceSelBtn03 = itemView.findViewById(R.id.space_select_btn_03);
        LinearLayout spaceSelBtn04 = itemView.findViewById(R.id.space_select_btn_04);
        LinearLayout spaceSelBtn05 = itemView.findViewById(R.id.space_select_btn_05);
        LinearLayout spaceSelBtn06 = itemView.findViewById(R.id.space_select_btn_06);
        LinearLayout spaceSelBtn07 = itemView.findViewById(R.id.space_select_btn_07);
        LinearLayout spaceSelBtn08 = itemView.findViewById(R.id.space_select_btn_08);
        LinearLayout shorcutTopL = itemView.findViewById(R.id.shortcut_top_layout);
        LinearLayout shorcutMenuBtn01 = itemView.findViewById(R.id.shortcut_menu_btn_01);
        LinearLayout shorcutMenuBtn02 = itemView.findViewById(R.id.shortcut_menu_btn_02);
        LinearLayout shorcutMenuBtn03 = itemView.findViewById(R.id.shortcut_menu_btn_03);
        LinearLayout shorcutMenuBtn04 = itemView.findViewById(R.id.shortcut_menu_btn_04);
        View topMargin = itemView.findViewById(R.id.topMargin);
        ImageView vtIbtn = itemView.findViewById(R.id.between_margin);
        MyBannerPager vpBanner = itemView.findViewById(R.id.banner_pager);
        TextView likeSpaceTextView = itemView.findViewById(R.id.like_space_text);
        TextView pickTopView = itemView.findViewById(R.id.pick_top_view_text);
        View marginTopView = itemView.findViewById(R.id.marginTop_view_empty);
        // The nested RecyclerView is only found here; nothing in this class sets a layout manager
        // or adapter on it.
        RecyclerView gridView = itemView.findViewById(R.id.pick_top_gridview);

        // Arguments follow the constructor's parameter order, not the lookup order above, so
        // adding a view means inserting it at the same position in both signatures.
        return new PickTopViewHolder(itemView, topMargin, vtIbtn, vpBanner, textLayout, nameLayout, nameText, pickTopText1,
                topLayout, spaceSelBtn01, spaceSelBtn02, spaceSelBtn03, spaceSelBtn04, spaceSelBtn05, spaceSelBtn06, spaceSelBtn07, spaceSelBtn08, shorcutTopL, shorcutMenuBtn01, shorcutMenuBtn02, shorcutMenuBtn03, shorcutMenuBtn04, likeSpaceTextView, pickTopView, marginTopView, gridView);
    }

    public MyBannerPager getBannerPager()
    {
        return bannerPager;
    }

    public TextView getLikeSpaceText()
    {
        return likeSpaceText;
    }

    public View getMarginTopView()
    {
        return marginTopView;
    }

    public RecyclerView getGridView()
    {
        return gridView;
    }

    public LinearLayout getTopLayout()
    {
        return topLayout;
    }

    public TextView getNameText()
    {
        return nameText;
    }
    public LinearLayout getTextLayout() {return textLayout;}
    public TextView getPickTopViewText()
    {
        return pickTopViewText;
    }

    public LinearLayout getShortcutMenu01() {return shortcutMenu01;}

    public LinearLayout getShortcutMenu02() {return shortcutMenu02;}

    public LinearLayout getShortcutMenu03() {return shortcutMenu03;}

    public LinearLayout getShortcutMenu04() {return shortcutMenu04;}

    public LinearLayout getShortcutTopLayout() {return shortcutTopLayout;}

    public LinearLayout getSpaceButton01() {return spaceButton01;}

    public LinearLayout getSpaceButton02() {return spaceButton02;}

    public LinearLayout getSpaceButton03() {return spaceButton03;}

    public LinearLayout getSpaceButton04() {return spaceButton04;}

    public LinearLayout getSpaceButton05() {return spaceButton05;}

    public LinearLayout getSpaceButton06() {return spaceButton06;}

    public LinearLayout getSpaceButton07() {return spaceButton07;}

    public LinearLayout getSpaceButton08() {return spaceButton08;}
}
