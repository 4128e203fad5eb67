/*
 * Checks that a header layout contains every view it needs. bind looks up twelve views under a
 * given root in a fixed order, and returns a HeaderBinding only when all of them are present. The
 * first lookup that comes back null stops the search and becomes a NullPointerException whose
 * message names that view's resource. The root itself must be a ConstraintLayout, but the cast
 * that checks this runs only after all twelve lookups succeed. TermsAgreementBindingImpl calls
 * bind on its header container while it is being constructed.
 */
package com.ixledor.interior.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixledor.interior.R;

/**
 * Final with a private constructor, so instances come only from bind.
 */
public final class HeaderBinding {

    private HeaderBinding(ConstraintLayout rootView, TextView hCartBadgeTV, ImageView hCartIV, RelativeLayout hCartRL, ImageView hCateIV, TextView hDoneTV, ImageView hDrawerIV, ImageView hHomeIV, ImageView hImgBack, ImageView hMoreIV, ImageView hSearchIV, ImageView hSettingIV, TextView hTitleTV) {
    }

    // Looks up every header view; throws naming the first missing one.
    public static HeaderBinding bind(View rootView) {
        // id starts as R.id.hCartBadgeTV, so a missing hCartBadgeTV reports that id. Each else branch
        // below replaces it with the id whose lookup failed.
        int id = R.id.hCartBadgeTV;
        // Each lookup casts the result of findViewById, so a view with this id but another type
        // fails here with ClassCastException rather than with the missing-view exception below.
        TextView hCartBadgeTV = (TextView) rootView.findViewById(R.id.hCartBadgeTV);
        // The nesting fixes the lookup order: if both hCartRL and hTitleTV are absent, the search
        // stops at hCartRL, sets id to R.id.hCartRL and never looks for hTitleTV, so only the
        // first gap in this order is reported.
        if(hCartBadgeTV != null) {
            ImageView hCartIV = (ImageView) rootView.findViewById(R.id.hCartIV);
            if(hCartIV != null) {
                RelativeLayout hCartRL = (RelativeLayout) rootView.findViewById(R.id.hCartRL);
                if(hCartRL != null) {
                    ImageView hCateIV = (ImageView) rootView.findViewById(R.id.hCateIV);
                    if(hCateIV != null) {
                        TextView hDoneTV = (TextView) rootView.findViewById(R.id.hDoneTV);
                        if(hDoneTV != null) {
                            ImageView hDrawerIV = (ImageView) rootView.findViewById(R.id.hDrawerIV);
                            if(hDrawerIV != null) {
                                ImageView hHomeIV = (ImageView) rootView.findViewById(R.id.hHomeIV);
                                if(hHomeIV != null) {
                                    ImageView hImgBack = (ImageView) rootView.findViewById(R.id.hImgBack);
                                    if(hImgBack != null) {
                                        ImageView hMoreIV = (ImageView) rootView.findViewById(R.id.hMoreIV);
                                        if(hMoreIV != null) {
                                            ImageView hSearchIV = (ImageView) rootView.findViewById(R.id.hSearchIV);
                                            if(hSearchIV != null) {
                                                ImageView hSettingIV = (ImageView) rootView.findViewById(R.id.hSettingIV);
                                                if(hSettingIV != null) {
                                                    TextView hTitleTV = (TextView) rootView.findViewById(R.id.hTitleTV);
                                                    if(hTitleTV != null) {
                                                        // Reached only when all twelve lookups found a view;
                                                        // a root that is not a ConstraintLayout throws
                                                        // ClassCastException here instead of returning.
                                                        return new HeaderBinding((ConstraintLayout)rootView,hCartBadgeTV,hCartIV,
                                                                hCartRL,
                                                                hCateIV,
                                                                hDoneTV,
                                                                hDrawerIV,
                                                                hHomeIV,
                                                                hImgBack,
                                                                hMoreIV,
                                                                hSearchIV,
                                                                hSettingIV,
                                                                hTitleTV);
                                                    }else id = R.id.hTitleTV;
                                                }else id = R.id.hSettingIV;
                                            }else id = R.id.hSearchIV;
                                        }else id = R.id.hMoreIV;
                                    }else id = R.id.hImgBack;
                                }else id = R.id.hHomeIV;
                            }else id = R.id.hDrawerIV;
                        }else id = R.id.hDoneTV;
                    }else id = R.id.hCateIV;
                }else id = R.id.hCartRL;
            }else id = R.id.hCartIV;
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // shows the view's declared name, for example ending in id/hTitleTV when only the title is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
