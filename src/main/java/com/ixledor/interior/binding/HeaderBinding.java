package com.ixledor.interior.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixledor.interior.R;

public final class HeaderBinding {

    private HeaderBinding(ConstraintLayout rootView, TextView hCartBadgeTV, ImageView hCartIV, RelativeLayout hCartRL, ImageView hCateIV, TextView hDoneTV, ImageView hDrawerIV, ImageView hHomeIV, ImageView hImgBack, ImageView hMoreIV, ImageView hSearchIV, ImageView hSettingIV, TextView hTitleTV) {
    }

    // Looks up every header view; throws naming the first missing one.
    public static HeaderBinding bind(View rootView) {
        // id starts as R.id.hCartBadgeTV, so a missing hCartBadgeTV reports that id. Each else branch
        // below replaces it with the id whose lookup failed.
        int id = R.id.hCartBadgeTV;
        // The lookups run in a fixed order and stop at the first null. Only the first missing view
        // is reported, even when several are absent.
        TextView hCartBadgeTV = (TextView) rootView.findViewById(R.id.hCartBadgeTV);
        if(hCartBadgeTV != null) {
            int hCartIVId = R.id.hCartIV;
            ImageView hCartIV = (ImageView) rootView.findViewById(R.id.hCartIV);
            if(hCartIV != null) {
                int hCartRLId = R.id.hCartRL;
                RelativeLayout hCartRL = (RelativeLayout) rootView.findViewById(R.id.hCartRL);
                if(hCartRL != null) {
                    int hCateIVId = R.id.hCateIV;
                    ImageView hCateIV = (ImageView) rootView.findViewById(R.id.hCateIV);
                    if(hCateIV != null) {
                        int hDoneTVId = R.id.hDoneTV;
                        TextView hDoneTV = (TextView) rootView.findViewById(R.id.hDoneTV);
                        if(hDoneTV != null) {
                            int hDrawerIVId = R.id.hDrawerIV;
                            ImageView hDrawerIV = (ImageView) rootView.findViewById(R.id.hDrawerIV);
                            if(hDrawerIV != null) {
                                int hHomeIVId = R.id.hHomeIV;
                                ImageView hHomeIV = (ImageView) rootView.findViewById(R.id.hHomeIV);
                                if(hHomeIV != null) {
                                    int hImgBackId = R.id.hImgBack;
                                    ImageView hImgBack = (ImageView) rootView.findViewById(R.id.hImgBack);
                                    if(hImgBack != null) {
                                        int hMoreIVId = R.id.hMoreIV;
                                        ImageView hMoreIV = (ImageView) rootView.findViewById(R.id.hMoreIV);
                                        if(hMoreIV != null) {
                                            int hSearchIVId = R.id.hSearchIV;
                                            ImageView hSearchIV = (ImageView) rootView.findViewById(R.id.hSearchIV);
                                            if(hSearchIV != null) {
                                                int hSettingIVId = R.id.hSettingIV;
                                                ImageView hSettingIV = (ImageView) rootView.findViewById(R.id.hSettingIV);
                                                if(hSettingIV != null) {
                                                    int hTitleTVId = R.id.hTitleTV;
                                                    TextView hTitleTV = (TextView) rootView.findViewById(R.id.hTitleTV);
                                                    if(hTitleTV != null) {
                                                        // rootView must be a ConstraintLayout, or this
                                                        // throws ClassCastException. That is checked only
                                                        // after all twelve views are found.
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
                                                    }else id = hTitleTVId;
                                                }else id = hSettingIVId;
                                            }else id = hSearchIVId;
                                        }else id = hMoreIVId;
                                    }else id = hImgBackId;
                                }else id = hHomeIVId;
                            }else id = hDrawerIVId;
                        }else id = hDoneTVId;
                    }else id = hCateIVId;
                }else id = hCartRLId;
            }else id = hCartIVId;
        }
        // This is reached only after a lookup returned null. The message carries the full resource
        // name, in the form package:id/hDoneTV.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
