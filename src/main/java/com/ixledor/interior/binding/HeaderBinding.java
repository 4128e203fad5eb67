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
        TextView viewID = (TextView) rootView.findViewById(R.id.hCartBadgeTV);
        if(viewID != null) {
            int hCartIVId = R.id.hCartIV;
            ImageView viewID1 = (ImageView) rootView.findViewById(R.id.hCartIV);
            if(viewID1 != null) {
                int hCartRLId = R.id.hCartRL;
                RelativeLayout viewID2 = (RelativeLayout) rootView.findViewById(R.id.hCartRL);
                if(viewID2 != null) {
                    int hCateIVId = R.id.hCateIV;
                    ImageView viewID3 = (ImageView) rootView.findViewById(R.id.hCateIV);
                    if(viewID3 != null) {
                        int hDoneTVId = R.id.hDoneTV;
                        TextView viewID4 = (TextView) rootView.findViewById(R.id.hDoneTV);
                        if(viewID4 != null) {
                            int hDrawerIVId = R.id.hDrawerIV;
                            ImageView viewID5 = (ImageView) rootView.findViewById(R.id.hDrawerIV);
                            if(viewID5 != null) {
                                int hHomeIVId = R.id.hHomeIV;
                                ImageView viewID6 = (ImageView) rootView.findViewById(R.id.hHomeIV);
                                if(viewID6 != null) {
                                    int hImgBackId = R.id.hImgBack;
                                    ImageView viewID7 = (ImageView) rootView.findViewById(R.id.hImgBack);
                                    if(viewID7 != null) {
                                        int hMoreIVId = R.id.hMoreIV;
                                        ImageView viewID8 = (ImageView) rootView.findViewById(R.id.hMoreIV);
                                        if(viewID8 != null) {
                                            int hSearchIVId = R.id.hSearchIV;
                                            ImageView viewID9 = (ImageView) rootView.findViewById(R.id.hSearchIV);
                                            if(viewID9 != null) {
                                                int hSettingIVId = R.id.hSettingIV;
                                                ImageView viewID10 = (ImageView) rootView.findViewById(R.id.hSettingIV);
                                                if(viewID10 != null) {
                                                    int hTitleTVId = R.id.hTitleTV;
                                                    TextView viewID11 = (TextView) rootView.findViewById(R.id.hTitleTV);
                                                    if(viewID11 != null) {
                                                        // rootView must be a ConstraintLayout, or this
                                                        // throws ClassCastException. That is checked only
                                                        // after all twelve views are found.
                                                        return new HeaderBinding((ConstraintLayout)rootView,viewID,viewID1,
                                                                viewID2,
                                                                viewID3,
                                                                viewID4,
                                                                viewID5,
                                                                viewID6,
                                                                viewID7,
                                                                viewID8,
                                                                viewID9,
                                                                viewID10,
                                                                viewID11);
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
