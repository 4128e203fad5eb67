package com.ixledor.interior.common;

import com.ixledor.interior.R;

/**
 * The profile colour palette of the legacy profile screen (ProfileActivity): colour code of a
 * big_profile drawable and back. The drawable of a code is ProfileImageMapper's; the "home" slot
 * stands for white.
 */
public class ProfileColors {
    private static ProfileColors instance = null;

    private static final int[] DRAWABLES = {R.drawable.big_profile_pink, R.drawable.big_profile_red,
            R.drawable.big_profile_yellow, R.drawable.big_profile_green, R.drawable.big_profile_mint,
            R.drawable.big_profile_blue, R.drawable.big_profile_violet, R.drawable.big_profile_home,
            R.drawable.big_profile_brown, R.drawable.big_profile_black, R.drawable.big_profile_white};
    private static final String[] CODES = {"f54087", "ff4c4d", "fcd549", "81c824", "49d6ac", "369cff", "cb99cc",
            "ffffff", "735636", "000000", "ffffff"};

    public static synchronized ProfileColors getInstance() {
        if (instance == null) {
            instance = new ProfileColors();
        }
        return instance;
    }

    /** The colour code of a palette drawable; white for any other id. */
    public String getColorCode(int drawableId) {
        for (int i = 0; i < DRAWABLES.length; i++) {
            if (DRAWABLES[i] == drawableId) {
                return CODES[i];
            }
        }
        return "ffffff";
    }

    public int getDrawableId(String color) {
        return ProfileImageMapper.getInstance().getProfileDrawable(color);
    }
}
