/*
 * Maps a six-digit hex color string to one of the big profile drawables by checking equality
 * case-insensitively down a chain, so the first listed string that equals the input decides the
 * result. Both methods hold the same string-to-drawable pairs in a different order, so they return
 * the same drawable for every input. Any input not listed, including null or a value with a
 * leading symbol, falls back to the white drawable.
 */
package com.ixledor.interior.common;

import com.ixledor.interior.R;

public class ProfileImageMapper {
    private static ProfileImageMapper instance = null;

    /**
     * Creates the one shared instance lazily and is synchronized so concurrent first calls cannot
     * build two, although the object keeps no state.
     */
    public static synchronized ProfileImageMapper getInstance() {
        if (instance == null) {
            instance = new ProfileImageMapper();
        }
        return instance;
    }

    /**
     * For example, "81C824" equals "81c824" ignoring case and returns big_profile_green, while
     * "abc123" matches nothing and keeps the white default.
     */
    public int getProfileDrawable(String color) {
        // This default covers null and unlisted input. equalsIgnoreCase returns false for a null
        // argument, so no separate null check is needed.
        int ret = R.drawable.big_profile_white;

        // Several strings share one drawable; "f54087" and "ea4787" both give the pink one, so a
        // result cannot be mapped back to a single input.
        if ("000000".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_black;
        } else if ("81c824".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_green;
        } else if ("cb99cc".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_violet;
        } else if ("f54087".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_pink;
        } else if ("369cff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_blue;
        } else if ("ff4c4d".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_red;
        } else if ("49d6ac".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_mint;
        } else if ("735636".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_brown;
        } else if ("ffffff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_white;
        } else if ("fcd549".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_yellow;
        } else if ("ea4787".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_pink;
        } else if ("ff8165".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_red;
        } else if ("fcd549".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_yellow;
        } else if ("99c959".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_green;
        } else if ("4db6ac".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_mint;
        } else if ("65aaff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_blue;
        } else if ("d48fd5".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_violet;
        } else if ("ffffff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_white;
        } else if ("7a7523".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_brown;
        } else if ("262626".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_black;
        } else if ("ff8a65".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_red;
        }
        return ret;
    }

    /**
     * Same mapping as getProfileDrawable, except that "ea4787" is checked last instead of in the
     * middle. This changes no result, because no earlier string can equal it.
     */
    public int getProfileDrawableAlt(String color) {
        int ret = R.drawable.big_profile_white;
        if ("000000".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_black;
        } else if ("81c824".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_green;
        } else if ("cb99cc".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_violet;
        } else if ("f54087".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_pink;
        } else if ("369cff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_blue;
        } else if ("ff4c4d".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_red;
        } else if ("49d6ac".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_mint;
        } else if ("735636".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_brown;
        } else if ("ffffff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_white;
        } else if ("fcd549".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_yellow;
        } else if ("ff8165".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_red;
        } else if ("fcd549".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_yellow;
        } else if ("99c959".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_green;
        } else if ("4db6ac".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_mint;
        } else if ("65aaff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_blue;
        } else if ("d48fd5".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_violet;
        } else if ("ffffff".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_white;
        } else if ("7a7523".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_brown;
        } else if ("262626".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_black;
        } else if ("ff8a65".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_red;
        } else if ("ea4787".equalsIgnoreCase(color)) {
            ret = R.drawable.big_profile_pink;
        }
        return ret;
    }
}
