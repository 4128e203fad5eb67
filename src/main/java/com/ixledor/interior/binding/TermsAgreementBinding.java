/*
 * Base binding for the terms-agreement screen. It holds the screen's check icons, consent rows,
 * text links and join button as public final fields, which the subclass fills from a 16-slot view
 * array in constructor parameter order.
 */
package com.ixledor.interior.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TermsAgreementBinding extends ViewDataBinding {

    public final ImageView imgCheckPolicy3;

    /**
     * Filled from the imgCheckPolicy_all view, not from an id named imgCheckPolicy.
     */
    public final ImageView imgCheckPolicy;

    public final LinearLayout layoutCheckPolicy3;

    /**
     * Filled from layoutCheckPolicy_all.
     */
    public final LinearLayout layoutCheckPolicyAll;

    public final ImageView marketingConsentIcon;
    
    public final ImageView nightPushIcon;
    
    public final ImageView personalInfoIcon;
    
    public final TextView personalInfoTV;
    
    /**
     * A TextView filled from personalinformationViewIV despite the icon name.
     */
    public final TextView personalInfoViewIcon;
    
    public final ImageView termsOfUseIcon;
    
    public final TextView termsOfUseTV;
    
    public final TextView termsOfUseViewTV;

    /**
     * Filled from tvBtnJoin, the last slot, 15.
     */
    public final TextView joinTV;

    /**
     * The subclass passes slots 12, 4, 11, 3, 13, 14, 8, 9, 10, 5, 6, 7 and 15 in this order;
     * parameters of the same type can be swapped without a compile error.
     */
    protected TermsAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView imgCheckPolicy3
            , ImageView imgCheckPolicy
            , LinearLayout layoutCheckPolicy3
            , LinearLayout layoutCheckPolicyAll
            , ImageView marketingConsentIcon
            , ImageView nightPushIcon
            , ImageView personalInfoIcon
            , TextView personalInfoTV
            , TextView personalInfoViewIcon
            , ImageView termsOfUseIcon
            , TextView termsOfUseTV
            , TextView termsOfUseViewTV
            , TextView joinTV ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgCheckPolicy3 = imgCheckPolicy3;
        this.imgCheckPolicy = imgCheckPolicy;
        this.layoutCheckPolicy3 = layoutCheckPolicy3;
        this.layoutCheckPolicyAll = layoutCheckPolicyAll;
        this.marketingConsentIcon = marketingConsentIcon;
        this.nightPushIcon = nightPushIcon;
        this.personalInfoIcon = personalInfoIcon;
        this.personalInfoTV = personalInfoTV;
        this.personalInfoViewIcon = personalInfoViewIcon;
        this.termsOfUseIcon = termsOfUseIcon;
        this.termsOfUseTV = termsOfUseTV;
        this.termsOfUseViewTV = termsOfUseViewTV;
        this.joinTV = joinTV;
    }

}
