/*
 * Shows a consent screen with three required agreements, two optional ones (marketing and night
 * push) and an all-in-one toggle, and returns the user's choices to the activity that started it.
 * Every click goes through onClick. For a checkbox click it reads the current selected state of
 * each icon, flips the one that was clicked, and passes all five flags to updateCheckboxes. The
 * selected state of the views is therefore the only place the choices are stored. The join button
 * stays unclickable until all three required flags are set; pressing it returns RESULT_OK with the
 * optional flags and loginType, and the text links open the terms or privacy documents in
 * WebViewSingleActivity.
 */
package com.ixledor.interior.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.ixledor.interior.R;
import com.ixledor.interior.binding.TermsAgreementBinding;
import com.ixledor.interior.common.PrefUtils;

public class TermsOfUseActivity extends BaseActivity implements View.OnClickListener {
    private TermsAgreementBinding binding;
    /**
     * Read from the launching intent's extras and sent back unchanged in the result, so the caller
     * gets its own login type along with the consent choices.
     */
    private String loginType  = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_termsofuse);

        PrefUtils.putString(getApplicationContext(), "member_mseq", "");

        loginType = getIntent().getExtras().getString("loginType");

        binding.layoutCheckPolicyAll.setOnClickListener(this);
        binding.termsOfUseIcon.setOnClickListener(this);
        binding.personalInfoIcon.setOnClickListener(this);
        binding.nightPushIcon.setOnClickListener(this);
        binding.marketingConsentIcon.setOnClickListener(this);
        binding.layoutCheckPolicy3.setOnClickListener(this);
        binding.joinTV.setOnClickListener(this);
        binding.termsOfUseViewTV.setOnClickListener(this);
        binding.termsOfUseTV.setOnClickListener(this);
        binding.personalInfoTV.setOnClickListener(this);
        binding.personalInfoViewIcon.setOnClickListener(this);

        // Join starts disabled because no required box is selected yet; only updateCheckboxes
        // turns it back on.
        binding.joinTV.setClickable(false);
    }

    /**
     * Redraws every checkbox from a full set of five flags. The "all" layout and its image are
     * selected only when all five flags are true; otherwise both are cleared and each icon takes
     * its own flag.
     */
    private void updateCheckboxes(Boolean terEssentialChecked, Boolean persEssentialChecked, Boolean marketingConsentChecked, Boolean nightPushChecked, Boolean age14EssentialChecked) {
        if (terEssentialChecked && persEssentialChecked && marketingConsentChecked && nightPushChecked && age14EssentialChecked) {
            binding.layoutCheckPolicyAll.setSelected(true);
            binding.imgCheckPolicy.setSelected(true);
            binding.nightPushIcon.setSelected(true);
            binding.personalInfoIcon.setSelected(true);
            binding.marketingConsentIcon.setSelected(true);
            binding.termsOfUseIcon.setSelected(true);
            binding.layoutCheckPolicy3.setSelected(true);
        } else {
            binding.layoutCheckPolicyAll.setSelected(false);
            binding.imgCheckPolicy.setSelected(false);
            binding.termsOfUseIcon.setSelected(terEssentialChecked);
            binding.nightPushIcon.setSelected(nightPushChecked);
            binding.personalInfoIcon.setSelected(persEssentialChecked);
            binding.marketingConsentIcon.setSelected(marketingConsentChecked);
            binding.layoutCheckPolicy3.setSelected(age14EssentialChecked);
        }

        // Only the three required flags gate joining. For example, with terms, personal info and
        // age true but marketing and night push false, the "all" toggle stays off while join turns
        // on with the h108 colour.
        if (terEssentialChecked && persEssentialChecked && age14EssentialChecked) {
            binding.joinTV.setBackgroundColor(getResources().getColor(R.color.h108));
            binding.joinTV.setClickable(true);
        } else {
            binding.joinTV.setBackgroundColor(getResources().getColor(R.color.h003));
            binding.joinTV.setClickable(false);
        }
    }

    /**
     * Opens the terms page in WebViewSingleActivity with a slide-from-right transition;
     * openPrivacyPolicy below does the same with the privacy page and its own title.
     */
    private void openTerms() {
        Intent intent = new Intent(this, WebViewSingleActivity.class);
        intent.putExtra("url", "https://homeshop.example/terms");
        intent.putExtra("title", getResources().getString(R.string.title_policy_1));
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, WebViewSingleActivity.class);
        intent.putExtra("url", "https://homeshop.example/privacy");
        intent.putExtra("title", getResources().getString(R.string.title_policy_2));
        startActivity(intent);
        overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
    }

    @Override
    public void onClick(View view) {
        // Each toggle case below fills all five locals from the current view state. This way
        // updateCheckboxes redraws from a complete snapshot and not just the one flag that
        // changed.
        Boolean terEssentialChecked = false;
        Boolean persEssentialChecked = false;
        Boolean marketingConsentChecked = false;
        Boolean nightPushChecked = false;
        Boolean age14EssentialChecked = false;

        switch (view.getId()) {
            case R.id.layoutCheckPolicy_all:
                // When "all" is not yet selected, a click selects all five. When it already is,
                // the click clears everything and returns at once, so the shared redraw after the
                // switch does not run a second time.
                if (!binding.layoutCheckPolicyAll.isSelected()) {
                    terEssentialChecked = true;
                    persEssentialChecked = true;
                    marketingConsentChecked = true;
                    nightPushChecked = true;
                    age14EssentialChecked = true;
                } else {
                    updateCheckboxes(false, false, false, false, false);
                    return;
                }
                break;

            case R.id.termsofuseIV:
                // Only the clicked flag is inverted; the other four are copied as they are so that
                // they keep their state.
                terEssentialChecked = !binding.termsOfUseIcon.isSelected();
                persEssentialChecked = binding.personalInfoIcon.isSelected();
                marketingConsentChecked = binding.marketingConsentIcon.isSelected();
                nightPushChecked = binding.nightPushIcon.isSelected();
                age14EssentialChecked = binding.imgCheckPolicy3.isSelected();
                break;

            case R.id.personalinformationIV:
                terEssentialChecked = binding.termsOfUseIcon.isSelected();
                persEssentialChecked = !binding.personalInfoIcon.isSelected();
                marketingConsentChecked = binding.marketingConsentIcon.isSelected();
                nightPushChecked = binding.nightPushIcon.isSelected();
                age14EssentialChecked = binding.imgCheckPolicy3.isSelected();
                break;

            case R.id.marketingconsentIV:
                terEssentialChecked = binding.termsOfUseIcon.isSelected();
                persEssentialChecked = binding.personalInfoIcon.isSelected();
                marketingConsentChecked = !binding.marketingConsentIcon.isSelected();
                nightPushChecked = binding.nightPushIcon.isSelected();
                age14EssentialChecked = binding.imgCheckPolicy3.isSelected();
                break;

            case R.id.nightpushIV:
                terEssentialChecked = binding.termsOfUseIcon.isSelected();
                persEssentialChecked = binding.personalInfoIcon.isSelected();
                marketingConsentChecked = binding.marketingConsentIcon.isSelected();
                nightPushChecked = !binding.nightPushIcon.isSelected();
                age14EssentialChecked = binding.imgCheckPolicy3.isSelected();
                break;

            case R.id.layoutCheckPolicy3:
                terEssentialChecked = binding.termsOfUseIcon.isSelected();
                persEssentialChecked = binding.personalInfoIcon.isSelected();
                marketingConsentChecked = binding.marketingConsentIcon.isSelected();
                nightPushChecked = binding.nightPushIcon.isSelected();
                age14EssentialChecked = !binding.imgCheckPolicy3.isSelected();
                break;

            // Only the two optional choices are sent back. The required ones are not, because this
            // button is made clickable only once all three are selected.
            case R.id.tvBtnJoin:
                Intent termsIntent = new Intent();
                termsIntent.putExtra("acceptMarketing", binding.marketingConsentIcon.isSelected());
                termsIntent.putExtra("acceptNight", binding.nightPushIcon.isSelected());
                termsIntent.putExtra("loginType", loginType);
                setResult(Activity.RESULT_OK, termsIntent);
                finish();
                return;

            // The document links change no consent state, so they return before the checkbox
            // redraw.
            case R.id.termsofuseTV:
            case R.id.termsofuseViewTV:
                openTerms();
                return;

            case R.id.personalinformationTV:
            case R.id.personalinformationViewIV:
                openPrivacyPolicy();
                return;

            // Clicks from any other view return without touching the checkboxes.
            default:
                return;
        }

        updateCheckboxes(terEssentialChecked, persEssentialChecked, marketingConsentChecked, nightPushChecked, age14EssentialChecked);
    }
}
