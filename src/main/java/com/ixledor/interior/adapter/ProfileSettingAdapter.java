/*
 * Drives a profile-editing screen shown as one RecyclerView row. The setters and setProfile only
 * store values in fields, and onBindViewHolder pushes them into a MemberEditViewHolder. The avatar
 * and the background each use the first non-empty image source in a fixed order; with no avatar
 * URL, a color drawable is shown and its select indicator is marked. Code values are turned into
 * display text through the parallel code and string arrays in AppConstants2. One shared click
 * listener either forwards taps to ProfileSettingListener or, for the ten color icons, swaps the
 * drawable, updates static fields on ProfileSettingActivity and sets a preference flag before
 * notifying the listener.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.ProfileSettingActivity;
import com.ixledor.interior.viewholder.MemberEditViewHolder;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;

import java.util.ArrayList;

public class ProfileSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private String name;
    private String imageUrl;
    private String backgroundImageUrl;
    private String profileColor;
    private String introText;
    private String loginType;
    private String topImageUrl;
    /**
     * Read once in the constructor from the "screen_width" preference, and 0 when no value is
     * stored.
     */
    private int screenWidth = 0;
    /**
     * Full-width banner size whose height is one third of the width, applied to the background
     * image; it stays null when screenWidth is not positive.
     */
    private RelativeLayout.LayoutParams imageLayoutParams;
    /**
     * The row most recently bound. hideKeyboard and the color icon clicks act on it, so both need
     * at least one bind to have happened first.
     */
    private MemberEditViewHolder holder;
    private String bio;
    private String profileImageUrl;
    /**
     * pyeong and place hold display text resolved from the codes during bind, and they keep their
     * values between binds.
     */
    private String pyeong;
    private String place;
    private String pyeongCode, placeCode;
    /**
     * Style codes. The list passed to setProfile or setCodes is kept by reference, so later
     * changes by the caller appear on the next bind.
     */
    private ArrayList<String> styles;
    private ProfileSettingListener listener = null;

    /**
     * Like the other setters, this only stores the value. The view changes on the next bind, so
     * the caller has to trigger a refresh.
     */
    public void setTopImageUrl(String url) {
        topImageUrl = url;

    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Hides the soft keyboard using the window token of the description field. holder must already
     * be set by a bind.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(holder.getUserDescription().getWindowToken(), 0);
    }

    /**
     * Callbacks for taps routed through clickListener. onColorChanged is called after a color icon
     * tap, once the shared state and the preference flag are already updated.
     */
    public interface ProfileSettingListener {
        void onNicknameClick();

        void onColorChanged();

        void onProfileBackgroundClick();

        void onEmailClick();

        void onBackgroundClick();

        void onSettingClick();
    }

    @Override
    public int getItemCount() {
        // The whole profile form lives in a single row, so holder always ends up as that row's
        // view holder.
        return 1;
    }

    /**
     * Stores the listener and precomputes the banner layout size from the stored screen width.
     */
    public ProfileSettingAdapter(Context context, ProfileSettingListener _listener) {
        this.context = context;
        this.listener = _listener;
        styles = new ArrayList<>();
        ImageUtils.dpToPx(context, 5);
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);
        if (screenWidth > 0) {
            // Example: a stored width of 1080 gives a banner of 1080 x 360.
            int height = screenWidth / 3;
            imageLayoutParams = new RelativeLayout.LayoutParams(screenWidth, height);
        }
    }

    /**
     * Replaces the main profile fields at once. profileImageUrl and topImageUrl are not touched
     * here, so values set earlier through their own setters still take priority over imageUrl and
     * backgroundImageUrl.
     */
    public void setProfile(String name, String imageUrl, String backgroundImageUrl, String profileColor, String introText,
                           String loginType, String bio, String pyeongCode, String placeCode, ArrayList<String> styles) {
        this.pyeongCode = pyeongCode;
        this.placeCode = placeCode;
        this.styles = styles;
        this.name = name;
        this.imageUrl = imageUrl;
        this.backgroundImageUrl = backgroundImageUrl;
        this.profileColor = profileColor;
        this.introText = introText;
        this.loginType = loginType;
        this.bio = bio;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Updates only the three code values and leaves the rest of the profile as it was.
     */
    public void setCodes(String pyeongCode, String placeCode, ArrayList<String> styles) {
        this.pyeongCode = pyeongCode;
        this.placeCode = placeCode;
        this.styles = styles;
    }

    /**
     * A non-empty URL set here takes precedence over imageUrl when the row is bound.
     */
    public void setProfileImageUrl(String url) {
        profileImageUrl = url;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Kept in the field so clickListener and hideKeyboard can reach the views later.
        this.holder = (MemberEditViewHolder) holder;
        this.holder.getUserName().setText(name);
        // The email view of the layout is filled with the bio value.
        this.holder.getUserEmail().setText(bio);
        // A null or empty intro leaves the text alone and shows a hint instead.
        if (introText != null && introText.length() > 0) {
            this.holder.getUserDescription().setText(introText);
        } else {
            this.holder.getUserDescription().setHint("소개를 해주세요");
        }
        // The watcher is a static field on ProfileSettingActivity, so edits to the description are
        // reported there.
        this.holder.getUserDescription().addTextChangedListener(ProfileSettingActivity.textWatcher);
        // Every tap target in the row shares clickListener, which tells them apart by view id.
        this.holder.getNicknameLayout().setOnClickListener(clickListener);
        this.holder.getEmailLayout().setOnClickListener(clickListener);
        this.holder.getIconLayout1().setOnClickListener(clickListener);
        this.holder.getIconLayout2().setOnClickListener(clickListener);
        this.holder.getIconLayout3().setOnClickListener(clickListener);
        this.holder.getIconLayout4().setOnClickListener(clickListener);
        this.holder.getIconLayout5().setOnClickListener(clickListener);
        this.holder.getIconLayout6().setOnClickListener(clickListener);
        this.holder.getIconLayout7().setOnClickListener(clickListener);
        this.holder.getIconLayout8().setOnClickListener(clickListener);
        this.holder.getIconLayout9().setOnClickListener(clickListener);
        this.holder.getIconLayout10().setOnClickListener(clickListener);
        // A null login type hides both the icon and the label. Any non-null value shows them with
        // one of the three icon and label pairs below.
        if (loginType != null) {
            this.holder.getLoginTypeIcon().setVisibility(View.VISIBLE);
            this.holder.getLoginTypeText().setVisibility(View.VISIBLE);
            if (loginType.equalsIgnoreCase("")) {
                this.holder.getLoginTypeIcon().setBackground(context.getResources().getDrawable(R.drawable.ic_drawer_kakao_24));
                this.holder.getLoginTypeText().setText("카카오톡 로그인");
            } else if (loginType.equalsIgnoreCase("")) {
                this.holder.getLoginTypeIcon().setBackground(context.getResources().getDrawable(R.drawable.ic_facebook_24));
                this.holder.getLoginTypeText().setText("페이스북 로그인");
            } else {
                this.holder.getLoginTypeIcon().setBackground(context.getResources().getDrawable(R.drawable.ic_email_24));
                this.holder.getLoginTypeText().setText("이메일 로그인");
            }
        } else {
            this.holder.getLoginTypeIcon().setVisibility(View.GONE);
            this.holder.getLoginTypeText().setVisibility(View.GONE);
        }

        // The avatar source order is profileImageUrl, then imageUrl, then a drawable chosen by
        // profileColor. Disk and memory caching are turned off, so an image replaced at the same
        // URL is fetched again rather than shown from cache.
        if (profileImageUrl != null && profileImageUrl.length() > 0) {
            Glide.with(context).load(profileImageUrl).apply(new RequestOptions()
                    .transform(new RoundedCorners(ImageUtils.dpToPx(context, 40)))).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)).into(this.holder.getProfileIcon());
        } else if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(context).load(imageUrl).apply(new RequestOptions()
                    .transform(new RoundedCorners(ImageUtils.dpToPx(context, 40)))).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)).into(this.holder.getProfileIcon());
        } else {
            // With no avatar URL, the color drawable is shown and its select indicator is marked.
            this.holder.getProfileIcon().setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(profileColor));
            // Mark the color icon matching the default profile drawable
            int position_t = 0;
            // Maps the drawable back to its icon index, 0 to 9, in the same order as icon_layout1
            // to icon_layout10. A drawable not listed here leaves the index at 0, so the first
            // indicator is shown.
            switch (ProfileImageMapper.getInstance().getProfileDrawableAlt(profileColor)) {
                case R.drawable.big_profile_white:
                    position_t = 0;
                    break;
                case R.drawable.big_profile_black:
                    position_t = 1;
                    break;
                case R.drawable.big_profile_blue:
                    position_t = 2;
                    break;
                case R.drawable.big_profile_brown:
                    position_t = 3;
                    break;
                case R.drawable.big_profile_green:
                    position_t = 4;
                    break;
                case R.drawable.big_profile_mint:
                    position_t = 5;
                    break;
                case R.drawable.big_profile_pink:
                    position_t = 6;
                    break;
                case R.drawable.big_profile_red:
                    position_t = 7;
                    break;
                case R.drawable.big_profile_violet:
                    position_t = 8;
                    break;
                case R.drawable.big_profile_yellow:
                    position_t = 9;
                    break;
            }
            // Shows exactly one of the ten indicators. getSelectIcons must hold at least ten
            // views.
            for (int i = 0; i < 10; i++) {
                ImageView thumb = this.holder.getSelectIcons().get(i);
                if (i == position_t) {
                    thumb.setVisibility(View.VISIBLE);
                } else {
                    thumb.setVisibility(View.GONE);
                }
            }
        }

        // The background source order is topImageUrl, then backgroundImageUrl. With neither set,
        // nothing is loaded and the view keeps its layout size.
        if (topImageUrl != null && topImageUrl.length() > 0) {
            // Resizes the view to the 3:1 banner size before loading, and CenterCrop fills it.
            this.holder.getProfileBackground().setLayoutParams(imageLayoutParams);
            Glide.with(context).load(topImageUrl).apply(new RequestOptions()
                    .transform(new CenterCrop())).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)).into(this.holder.getProfileBackground());
        } else if (backgroundImageUrl != null && backgroundImageUrl.length() > 0) {
            this.holder.getProfileBackground().setLayoutParams(imageLayoutParams);
            Glide.with(context).load(backgroundImageUrl).apply(new RequestOptions()
                    .transform(new CenterCrop())).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)).into(this.holder.getProfileBackground());
        }

        this.holder.getSettingLayout().setOnClickListener(clickListener);
        this.holder.getProfileBgLayout().setOnClickListener(clickListener);
        this.holder.getBtnBackgroundLayout().setOnClickListener(clickListener);

        // Finds the display text for pyeongCode by index in the parallel PYEONG_CODES and
        // PYEONG_STRING arrays, ignoring case. A null or empty code gives an empty string. A code
        // with no match leaves pyeong as it was from an earlier bind, and if several entries
        // match, the last one wins.
        for (int i = 0; i < AppConstants2.PYEONG_CODES.length; i++) {
            if (pyeongCode != null && pyeongCode.length() > 0) {
                if (pyeongCode.equalsIgnoreCase(AppConstants2.PYEONG_CODES[i])) {
                    pyeong = AppConstants2.PYEONG_STRING[i];
                }
            } else {
                pyeong = "";
            }
        }

        // Same lookup for placeCode against PLACE_CODES and PLACE_STRING, with the same empty and
        // no-match behavior.
        for (int i = 0; i < AppConstants2.PLACE_CODES.length; i++) {
            if (placeCode != null && placeCode.length() > 0) {
                if (placeCode.equalsIgnoreCase(AppConstants2.PLACE_CODES[i])) {
                    place = AppConstants2.PLACE_STRING[i];
                }
            } else {
                place = "";
            }
        }

        // Builds a comma-separated list of style names in the order of the styles list, and codes
        // without a table entry are skipped. Example: styles whose codes sit at table indices 2
        // and 0 give STYLELIST_STRING[2] + ", " + STYLELIST_STRING[0]. A code repeated in styles
        // appears twice.
        StringBuffer buffer = new StringBuffer();
        if (styles != null && styles.size() > 0) {
            for (int i = 0; i < styles.size(); i++) {
                for (int j = 0; j < AppConstants2.STYLELIST_CODES.length; j++) {
                    if (styles.get(i).equalsIgnoreCase(AppConstants2.STYLELIST_CODES[j])) {
                        if (buffer.length() == 0) {
                            buffer.append(AppConstants2.STYLELIST_STRING[j]);
                        } else {
                            buffer.append(", " + AppConstants2.STYLELIST_STRING[j]);
                        }
                    }
                }
            }
        } else {
            buffer.append("");
        }

        this.holder.getPyeongText().setText(pyeong);
        this.holder.getPlaceText().setText(place);
        this.holder.getStyleText().setText(buffer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because RecyclerView attaches the row view
        // itself.
        return MemberEditViewHolder
                .create(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.list_view_profile_setting,
                                parent,
                                false
                        )
                );
    }

    /**
     * Public and shared by every tap target in the row, branching on the view id. The non-color
     * branches only forward to the listener and skip the call when it is null.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.email_layout:
                    if (listener != null) {
                        listener.onEmailClick();
                    }
                    break;

                case R.id.nickname_layout:
                    if (listener != null) {
                        listener.onNicknameClick();
                    }
                    break;

                case R.id.btn_background_layout:
                    if (listener != null) {
                        listener.onBackgroundClick();
                    }
                    break;

                case R.id.profileBg_layout:
                    if (listener != null) {
                        listener.onProfileBackgroundClick();
                    }
                    break;

                // Each color icon case follows the same steps: show the matching big drawable,
                // mark its indicator (index 0 here), clear the thumbnail URL and file name on
                // ProfileSettingActivity, set its color field, set the "need_save_profile"
                // preference, and then call onColorChanged.
                case R.id.icon_layout1:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_white);
                    for (int i = 0; i < 10; i++) {
                        ImageView thumb = holder.getSelectIcons().get(i);
                        if (i == 0) {
                            thumb.setVisibility(View.VISIBLE);
                        } else {
                            thumb.setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "ffffff";
                    PrefUtils.putBoolean(context, "need_save_profile", true);
                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;

                // Same sequence as icon_layout1, using index 1 and the black drawable.
                case R.id.icon_layout2:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_black);
                    for (int i = 0; i < 10; i++) {
                        ImageView thumb = holder.getSelectIcons().get(i);
                        if (i == 1) {
                            thumb.setVisibility(View.VISIBLE);
                        } else {
                            thumb.setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;

                // Same sequence, using index 2 and the blue drawable.
                case R.id.icon_layout3:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_blue);
                    for (int i = 0; i < 10; i++) {
                        if (i == 2) {
                            holder.getSelectIcons().get(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.getSelectIcons().get(i).setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Same sequence, using index 3 and the brown drawable.
                case R.id.icon_layout4:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_brown);
                    for (int i = 0; i < 10; i++) {
                        if (i == 3) {
                            holder.getSelectIcons().get(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.getSelectIcons().get(i).setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Same sequence, using index 4 and the green drawable.
                case R.id.icon_layout5:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_green);
                    for (int i = 0; i < 10; i++) {
                        if (i == 4) {
                            holder.getSelectIcons().get(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.getSelectIcons().get(i).setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Same sequence, using index 5 and the mint drawable.
                case R.id.icon_layout6:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_mint);
                    for (int i = 0; i < 10; i++) {
                        if (i == 5) {
                            holder.getSelectIcons().get(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.getSelectIcons().get(i).setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Same sequence, using index 6 and the pink drawable.
                case R.id.icon_layout7:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_pink);
                    for (int i = 0; i < 10; i++) {
                        if (i == 6) {
                            holder.getSelectIcons().get(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.getSelectIcons().get(i).setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Same sequence, using index 7 and the red drawable.
                case R.id.icon_layout8:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_red);
                    for (int i = 0; i < 10; i++) {
                        if (i == 7) {
                            holder.getSelectIcons().get(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.getSelectIcons().get(i).setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Same sequence, using index 8 and the violet drawable.
                case R.id.icon_layout9:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_violet);
                    for (int i = 0; i < 10; i++) {
                        ImageView thumb = holder.getSelectIcons().get(i);
                        if (i == 8) {
                            thumb.setVisibility(View.VISIBLE);
                        } else {
                            thumb.setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Same sequence, using index 9 and the yellow drawable.
                case R.id.icon_layout10:
                    holder.getProfileIcon().setImageResource(R.drawable.big_profile_yellow);
                    for (int i = 0; i < 10; i++) {
                        if (i == 9) {
                            holder.getSelectIcons().get(i).setVisibility(View.VISIBLE);
                        } else {
                            holder.getSelectIcons().get(i).setVisibility(View.GONE);
                        }
                    }
                    ProfileSettingActivity.thumbImageUrl = "";
                    ProfileSettingActivity.thumbImageFilename = "";
                    ProfileSettingActivity.color = "";
                    PrefUtils.putBoolean(context, "need_save_profile", true);

                    if (listener != null) {
                        listener.onColorChanged();
                    }
                    break;
                // Forwards to onSettingClick. Ids not listed in this switch are ignored.
                case R.id.setting_layout:
                    if (listener != null) {
                        listener.onSettingClick();
                    }
                    break;

            }
        }
    };

}
