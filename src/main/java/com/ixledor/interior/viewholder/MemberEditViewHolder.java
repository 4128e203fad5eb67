/*
 * Holds the views of a member profile edit form shown as a RecyclerView item and binds no data
 * itself. create looks up each child by id, gathers the ten select icons into one ordered list and
 * hands everything to the constructor. The constructor keeps a subset of those views in fields
 * that the getters expose. Callers fill text, attach click handlers to the row layouts and switch
 * the select icons through those getters. The description is held as an EditText, so text the user
 * types can be read back through its getter.
 */
package com.ixledor.interior.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;

import java.util.ArrayList;

public class MemberEditViewHolder extends RecyclerView.ViewHolder {
    private ImageView profileBackground;
    private ImageView profileIcon;

    private TextView userName;
    private TextView userEmail;
    /**
     * Typed as EditText rather than TextView, unlike the name and email fields, so a caller can
     * read the edited description back with getText.
     */
    private EditText userDescription;

    private RelativeLayout btnBackgroundLayout;

    /**
     * The ten icon layouts are kept as separate fields with one getter each, numbered 1 to 10 to
     * match the ids icon_layout1 to icon_layout10. A caller that works by index has to map the
     * number to the getter itself, for example index 0 to getIconLayout1.
     */
    private RelativeLayout iconLayout1;
    private RelativeLayout iconLayout2;
    private RelativeLayout iconLayout3;
    private RelativeLayout iconLayout4;
    private RelativeLayout iconLayout5;
    private RelativeLayout iconLayout6;
    private RelativeLayout iconLayout7;
    private RelativeLayout iconLayout8;
    private RelativeLayout iconLayout9;
    private RelativeLayout iconLayout10;

    private LinearLayout settingLayout;
    private TextView pyeongText;
    private TextView placeText;
    private TextView styleText;

    private RelativeLayout profileBgLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout emailLayout;

    private ImageView loginTypeIcon;
    private TextView loginTypeText;
    /**
     * The select icons are kept only in this list, in the order select_icon1 to select_icon10.
     * Index 0 is select_icon1 and index 9 is select_icon10, so the icon that pairs with
     * iconLayoutN sits at index N - 1.
     */
    private ArrayList<ImageView> selectIcons;

    /**
     * Only the views assigned to fields below can be reached through the getters after
     * construction. The ten select icons can be reached only through the selectIcons list, not one
     * by one. The parameter order must match the argument order in create.
     */
    public MemberEditViewHolder(View view, ImageView profileBackground, ImageView profileBg, ImageView profileIcon,
                                TextView viewLabel, TextView likeLabel, TextView followLabel , LinearLayout followLayout,
                                TextView userName, TextView userEmail, EditText userDescription, TextView modifyButton,
                                TextView tab1Text, TextView tab2Text, TextView tab3Text,
                                RelativeLayout modifyLayout, RelativeLayout tab1Layout, RelativeLayout tab2Layout, RelativeLayout tab3Layout,
                                RelativeLayout btnBackgroundLayout,
                                RelativeLayout iconLayout1, RelativeLayout iconLayout2, RelativeLayout iconLayout3, RelativeLayout iconLayout4,
                                RelativeLayout iconLayout5, RelativeLayout iconLayout6, RelativeLayout iconLayout7, RelativeLayout iconLayout8, RelativeLayout iconLayout9, RelativeLayout iconLayout10,
                                LinearLayout settingLayout, TextView pyeongText, TextView placeText, TextView styleText,
                                RelativeLayout profileBgLayout, RelativeLayout nicknameLayout, RelativeLayout emailLayout,
                                ImageView selectIcon1, ImageView selectIcon2, ImageView selectIcon3, ImageView selectIcon4,
                                ImageView selectIcon5, ImageView selectIcon6, ImageView selectIcon7, ImageView selectIcon8, ImageView selectIcon9, ImageView selectIcon10,
                                ImageView loginTypeIcon, TextView loginTypeText,
                                ArrayList<ImageView> selectIcons) {
        super(view);

        this.profileBackground = profileBackground;
        this.profileIcon = profileIcon;

        this.userName = userName;
        this.userEmail = userEmail;
        this.userDescription = userDescription;

        this.btnBackgroundLayout = btnBackgroundLayout;

        this.iconLayout1 = iconLayout1;
        this.iconLayout2 = iconLayout2;
        this.iconLayout3 = iconLayout3;
        this.iconLayout4 = iconLayout4;
        this.iconLayout5 = iconLayout5;
        this.iconLayout6 = iconLayout6;
        this.iconLayout7 = iconLayout7;
        this.iconLayout8 = iconLayout8;
        this.iconLayout9 = iconLayout9;
        this.iconLayout10 = iconLayout10;

        this.settingLayout = settingLayout;
        this.pyeongText = pyeongText;
        this.placeText = placeText;
        this.styleText = styleText;

        this.profileBgLayout = profileBgLayout;
        this.nicknameLayout = nicknameLayout;
        this.emailLayout = emailLayout;

        this.loginTypeIcon = loginTypeIcon;
        this.loginTypeText = loginTypeText;
        // The list is stored by reference. create builds a new list for each holder, so every
        // holder owns its own list, and any add or remove made through getSelectIcons changes what
        // later callers see.
        this.selectIcons = selectIcons;

    }

    /**
     * Each findViewById searches the item view's tree once. A missing id gives null, which the
     * cast lets through and the constructor stores, so the matching getter would return null. A
     * view whose type differs from the cast, for example a LinearLayout under icon_layout1, throws
     * ClassCastException here when the holder is created.
     */
    public static MemberEditViewHolder create(View view) {
        ImageView profileBackground = (ImageView) view.findViewById(R.id.img_profile_background);// 배경 이미지
        ImageView profileBg = (ImageView) view.findViewById(R.id.imgProfileBg);// 배경 이미지
        ImageView profileIcon = (ImageView) view.findViewById(R.id.imgProfileIcon);// 프로필 아이콘
        TextView viewLabel = (TextView) view.findViewById(R.id.text_view);// 뷰
        TextView likeLabel = (TextView) view.findViewById(R.id.text_like);// 라이크
        TextView followLabel = (TextView) view.findViewById(R.id.text_follow);// 팔로우
        LinearLayout followLayout = (LinearLayout)view.findViewById(R.id.follow_layout);
        TextView userName = (TextView) view.findViewById(R.id.userName);
        TextView userEmail = (TextView) view.findViewById(R.id.userEmail);
        EditText userDescription = (EditText) view.findViewById(R.id.userDescription);
        TextView modifyButton = (TextView) view.findViewById(R.id.btn_modify);

        TextView tab1Text = (TextView) view.findViewById(R.id.textTab_1);
        TextView tab2Text = (TextView) view.findViewById(R.id.textTab_2);
        TextView tab3Text = (TextView) view.findViewById(R.id.textTab_3);
        RelativeLayout tab1Layout = (RelativeLayout) view.findViewById(R.id.textTab_1_layout);
        RelativeLayout tab2Layout = (RelativeLayout) view.findViewById(R.id.textTab_2_layout);
        RelativeLayout tab3Layout = (RelativeLayout) view.findViewById(R.id.textTab_3_layout);
        RelativeLayout modifyLayout = (RelativeLayout)view.findViewById(R.id.btn_modify_layout);
        // This is the only lookup of btn_background_layout. Its view is the one returned by
        // getBtnBackgroundLayout.
        RelativeLayout btnBackgroundLayout = (RelativeLayout)view.findViewById(R.id.btn_background_layout);

        RelativeLayout iconLayout1 = (RelativeLayout)view.findViewById(R.id.icon_layout1);
        RelativeLayout iconLayout2 = (RelativeLayout)view.findViewById(R.id.icon_layout2);
        RelativeLayout iconLayout3 = (RelativeLayout)view.findViewById(R.id.icon_layout3);
        RelativeLayout iconLayout4 = (RelativeLayout)view.findViewById(R.id.icon_layout4);
        RelativeLayout iconLayout5 = (RelativeLayout)view.findViewById(R.id.icon_layout5);
        RelativeLayout iconLayout6 = (RelativeLayout)view.findViewById(R.id.icon_layout6);
        RelativeLayout iconLayout7 = (RelativeLayout)view.findViewById(R.id.icon_layout7);
        RelativeLayout iconLayout8 = (RelativeLayout)view.findViewById(R.id.icon_layout8);
        RelativeLayout iconLayout9 = (RelativeLayout)view.findViewById(R.id.icon_layout9);
        RelativeLayout iconLayout10 = (RelativeLayout)view.findViewById(R.id.icon_layout10);

        LinearLayout settingLayout = (LinearLayout)view.findViewById(R.id.setting_layout);
        TextView pyeongText = (TextView) view.findViewById(R.id.textView_pyeong);
        TextView placeText = (TextView) view.findViewById(R.id.textView_place);
        TextView styleText = (TextView) view.findViewById(R.id.textView_style);

        RelativeLayout profileBgLayout = (RelativeLayout)view.findViewById(R.id.profileBg_layout);
        RelativeLayout nicknameLayout = (RelativeLayout)view.findViewById(R.id.nickname_layout);
        RelativeLayout emailLayout = (RelativeLayout)view.findViewById(R.id.email_layout);

        // Found one at a time so each can be cast, and then collected into selectIcons below in
        // the same numeric order.
        ImageView selectIcon1 = (ImageView) view.findViewById(R.id.select_icon1);
        ImageView selectIcon2 = (ImageView) view.findViewById(R.id.select_icon2);
        ImageView selectIcon3 = (ImageView) view.findViewById(R.id.select_icon3);
        ImageView selectIcon4 = (ImageView) view.findViewById(R.id.select_icon4);
        ImageView selectIcon5 = (ImageView) view.findViewById(R.id.select_icon5);
        ImageView selectIcon6 = (ImageView) view.findViewById(R.id.select_icon6);
        ImageView selectIcon7 = (ImageView) view.findViewById(R.id.select_icon7);
        ImageView selectIcon8 = (ImageView) view.findViewById(R.id.select_icon8);
        ImageView selectIcon9 = (ImageView) view.findViewById(R.id.select_icon9);
        ImageView selectIcon10 = (ImageView) view.findViewById(R.id.select_icon10);

        ImageView loginTypeIcon = (ImageView) view.findViewById(R.id.login_type_ImageView);
        TextView loginTypeText = (TextView) view.findViewById(R.id.login_type_textView);

        // The order of the adds sets the index order seen through getSelectIcons. Adding them in a
        // different order would change which icon each index refers to.
        ArrayList<ImageView> selectIcons = new ArrayList<>();
        selectIcons.add(selectIcon1);
        selectIcons.add(selectIcon2);
        selectIcons.add(selectIcon3);
        selectIcons.add(selectIcon4);
        selectIcons.add(selectIcon5);
        selectIcons.add(selectIcon6);
        selectIcons.add(selectIcon7);
        selectIcons.add(selectIcon8);
        selectIcons.add(selectIcon9);
        selectIcons.add(selectIcon10);

        // Arguments follow the constructor's parameter order exactly. Runs of parameters share a
        // type, such as the ten RelativeLayouts and the ten ImageViews, so a swapped pair would
        // compile but store the wrong view.
        return new MemberEditViewHolder(view, profileBackground, profileBg, profileIcon, viewLabel, likeLabel, followLabel,
                followLayout, userName, userEmail, userDescription, modifyButton, tab1Text, tab2Text, tab3Text,
                modifyLayout,tab1Layout, tab2Layout, tab3Layout, btnBackgroundLayout,
                iconLayout1,iconLayout2,iconLayout3,iconLayout4,iconLayout5,iconLayout6,iconLayout7,iconLayout8,iconLayout9,iconLayout10,
                settingLayout, pyeongText, placeText, styleText, profileBgLayout, nicknameLayout, emailLayout,
                selectIcon1, selectIcon2, selectIcon3, selectIcon4, selectIcon5, selectIcon6, selectIcon7, selectIcon8, selectIcon9, selectIcon10,
                loginTypeIcon, loginTypeText, selectIcons);
    }

    public TextView getUserName() {
        return userName;
    }

    public RelativeLayout getBtnBackgroundLayout() {
        return btnBackgroundLayout;
    }

    public RelativeLayout getEmailLayout() {
        return emailLayout;
    }

    /**
     * The icon layout getters follow the numbering of their ids, so getIconLayout10 returns the
     * view under icon_layout10. They are listed here in no numeric order.
     */
    public RelativeLayout getIconLayout1() {
        return iconLayout1;
    }

    public RelativeLayout getIconLayout10() {
        return iconLayout10;
    }

    public RelativeLayout getIconLayout2() {
        return iconLayout2;
    }

    public RelativeLayout getIconLayout3() {
        return iconLayout3;
    }

    public RelativeLayout getIconLayout4() {
        return iconLayout4;
    }

    public RelativeLayout getIconLayout5() {
        return iconLayout5;
    }

    public RelativeLayout getIconLayout6() {
        return iconLayout6;
    }

    public RelativeLayout getIconLayout7() {
        return iconLayout7;
    }

    public RelativeLayout getIconLayout8() {
        return iconLayout8;
    }

    public RelativeLayout getIconLayout9() {
        return iconLayout9;
    }

    public ImageView getProfileIcon() {
        return profileIcon;
    }

    public ImageView getProfileBackground() {
        return profileBackground;
    }

    public ImageView getLoginTypeIcon() {
        return loginTypeIcon;
    }

    public TextView getLoginTypeText() {
        return loginTypeText;
    }

    public RelativeLayout getNicknameLayout() {
        return nicknameLayout;
    }

    public RelativeLayout getProfileBgLayout() {
        return profileBgLayout;
    }

    /**
     * Returns the holder's own list, not a copy. For example, a caller marking the third choice as
     * selected uses get(2), which is select_icon3.
     */
    public ArrayList<ImageView> getSelectIcons() {
        return selectIcons;
    }

    public LinearLayout getSettingLayout() {
        return settingLayout;
    }

    public TextView getPlaceText() {
        return placeText;
    }

    public TextView getPyeongText() {
        return pyeongText;
    }

    public TextView getStyleText() {
        return styleText;
    }

    /**
     * The returned EditText holds whatever the user has typed. A caller that saves the form reads
     * its text from here rather than from the bound data.
     */
    public EditText getUserDescription() {
        return userDescription;
    }

    public TextView getUserEmail() {
        return userEmail;
    }
}
