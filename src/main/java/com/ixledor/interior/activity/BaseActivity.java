/*
 * Gives screens that share a common header bar a base activity. setContentView binds the header
 * views by id, and the public methods toggle those views, act as click handlers or run small text
 * checks. On resume it asks the server for the cart count to refresh the badge and picks the
 * drawer icon from a stored flag. A successful count is saved in preferences so later reads can
 * reuse it. Restart and stop are forwarded to the user session.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.profile.IxleDorSettingActivity;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.api.ResponseParser;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;

import java.util.List;

public class BaseActivity extends FragmentActivity {
    /**
     * These fields stay null until setContentView runs. Methods other than onResume use them
     * without a null check, so the layout must contain these views.
     */
    TextView titleText;
    ImageView backImage, homeIcon, searchIcon, settingIcon, moreIcon;
    TextView cartBadge;

    // 왼쪽 네비 드로어
    ImageView drawerIcon;

    /**
     * Last known cart count. onResume seeds it from preferences, and a successful server reply
     * replaces it.
     */
    int cartCount = 0;
    RelativeLayout cartLayout;
    /**
     * Shows the alternate drawer icon when the stored new_badge flag is set, and the plain one
     * otherwise.
     */
    private void updateDrawerIcon() {
        if (PrefUtils.getBoolean(getApplicationContext(), "new_badge"))
            drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_drawer_menu_2));
        else
            drawerIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_drawer_menu));
    }

    /**
     * The stored member sequence is passed as the token. When it is null or empty no request is
     * made and the badge keeps its current state.
     */
    private void loadCartCount() {
        try {
            String token = UserSession.getMemberSeq(getApplicationContext());
            if (token != null && token.length() != 0) {
                HouseApi.getNotiCount(new ApiCallback() {
                    @Override
                    public void onSuccess(org.json.JSONObject responseObj) {
                        if (responseObj != null) {
                            try {
                                int res = ResponseParser.getIntFromString(responseObj, "res");
                                String msg = ResponseParser.getString2(responseObj, "msg");

                                // A res of 1 means success: the count, falling back to 0, is
                                // cached under cartCount and shown. Any other res shows the
                                // server's msg as a toast.
                                if (res == 1) {
                                    cartCount = ResponseParser.getIntOrDefault(responseObj, "cartCount", 0);
                                    PrefUtils.putInt(getApplicationContext(), "cartCount", cartCount);
                                    updateCartBadge(cartCount);
                                } else {
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                            }
                        }
                    }

                    // Failures are ignored, so the badge keeps whatever it showed before.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }, token);
            }
        } catch (Exception e) {
        }
    }

    public void backButton(View v) {
        finish();
    }

    public void goCart(View v) {
        try {
            NavigationHelper.getInstance().startWebViewSinglePlain(this, this, "https://store.shop.example/cart/list.do");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CLEAR_TOP closes any activities above an existing MainContentsActivity in the task. finish
     * also closes this screen in case it is not among them.
     */
    public void homeButton(View v) {
        Intent i = new Intent(this, MainContentsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    public void openAppSettings() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI points the system details page at this app.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", e.getMessage());
        }
    }

    /**
     * The first argument drives the home icon. The cart area becomes INVISIBLE, keeping its space,
     * only when both settings and more are GONE; otherwise it is GONE. For example, (VISIBLE,
     * GONE, VISIBLE) removes the cart area without reserving room.
     */
    public void setRightIconsVisibility(int store, int appSettings, int more) {
        // home, settings, more
        homeIcon.setVisibility(store);
        settingIcon.setVisibility(appSettings);
        moreIcon.setVisibility(more);


        if (more == View.GONE && appSettings == View.GONE) {
            cartLayout.setVisibility(View.INVISIBLE);
        } else {
            cartLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The cart argument is applied first. It is then overridden to INVISIBLE when both cart and
     * search are GONE, so the cart's slot is kept. For example, (GONE, VISIBLE, GONE) leaves the
     * cart GONE.
     */
    public void setIconsVisibility(int cart, int search, int home) {
        homeIcon.setVisibility(home);
        searchIcon.setVisibility(search);
        cartLayout.setVisibility(cart);

        if (cart == View.GONE && search == View.GONE) {
            cartLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            UserSession.getInstance().onAppRestart(this);
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "BaseActivity onRestart.. e=" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Header views may be absent from a layout, so the badge refresh and the drawer icon
        // update run only when their views were found.
        if (cartBadge != null)
            loadCartCount();
        if (drawerIcon != null)
            updateDrawerIcon();
        // Reads the last stored count; the success callback above replaces it again.
        cartCount = PrefUtils.getIntOrDefault(getApplicationContext(), "cartCount", 0);

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            UserSession.getInstance().onAppStop(getApplicationContext());
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "BaseActivity onStop.. e=" + e.getMessage());
        }
    }

    /**
     * Works like setIconsVisibility, but the cart slot is kept INVISIBLE only when cart, search
     * and more are all GONE.
     */
    public void setAllIconsVisibility(int cart, int search, int home, int setting, int more) {
        homeIcon.setVisibility(home);
        searchIcon.setVisibility(search);
        cartLayout.setVisibility(cart);

        if (cart == View.GONE && more == View.GONE && search == View.GONE) {
            cartLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showDrawerHeader() {
        drawerIcon.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);
        cartLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks for pkgName among activities that accept a plain-text ACTION_SEND, comparing
     * case-insensitively and stopping at the first match. It returns false when no handler matches
     * or none exist.
     */
    public boolean hasSharePackage(String action, String pkgName) {
        boolean result = false;
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : matches) {
            String packageName = info.activityInfo.packageName;
            if (packageName != null && packageName.equalsIgnoreCase(pkgName)) {
                result = true;
                Logger2.logDebug("pkgName", "true");
                break;
            } else {
                Logger2.logDebug("pkgName", "false");
            }
        }
        return result;
    }

    /**
     * True for any non-null, non-empty string; whitespace counts as content.
     */
    public boolean isNotEmpty(String editable) {
        if (editable != null && editable.length() > 0) return true;
        return false;
    }

    /**
     * Binds the header views right after inflation, so every subclass that calls this gets them.
     * An id missing from the layout leaves its field null.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        titleText = (TextView) findViewById(R.id.hTitleTV);
        backImage = (ImageView) findViewById(R.id.hImgBack);
        homeIcon = (ImageView) findViewById(R.id.hHomeIV);
        searchIcon = (ImageView) findViewById(R.id.hSearchIV);
        cartLayout = (RelativeLayout) findViewById(R.id.hCartRL);
        TextView doneTextView = (TextView) findViewById(R.id.hDoneTV);
        settingIcon = (ImageView) findViewById(R.id.hSettingIV);
        moreIcon = (ImageView) findViewById(R.id.hMoreIV);
        cartBadge = (TextView) findViewById(R.id.hCartBadgeTV);
        drawerIcon = (ImageView) findViewById(R.id.hDrawerIV);
    }

    public void settingButton(View v) {
        Intent i = new Intent(this, IxleDorSettingActivity.class);
        startActivity(i);
    }

    public void startSearchActivity(View v) {
        try {
            Intent intent = new Intent(this, MainSearchActivityRe.class);
            startActivity(intent);

            // The slide animation is applied right after startActivity so it affects this
            // transition; any exception from either call is swallowed.
            overridePendingTransition(R.anim.appear_from_right, R.anim.disappear_to_left);
        } catch (Exception e) {

        }
    }

    /**
     * Only spaces and newlines are stripped, so a string of tabs still counts as text. The input
     * must be non-null.
     */
    public boolean isNotBlankText(String input) {
        String result = input.toString().replace(" ", "");
        result = result.replace("\n", "");

        if (result != null && result.length() > 0) return true;
        return false;
    }

    /**
     * Zero or negative counts hide the badge, while 3 shows it with the text "3". Nothing happens
     * when the layout has no badge view.
     */
    public void updateCartBadge(int cartCount) {

        if (cartBadge != null) {
            if (cartCount > 0) {
                cartBadge.setVisibility(View.VISIBLE);
                cartBadge.setText("" + cartCount);
            } else {
                cartBadge.setVisibility(View.GONE);
            }
        }
    }

    public void setTitleText(String title) {
        titleText.setText(title);

        int visibility = cartLayout.getVisibility();
        cartLayout.setVisibility(visibility);
    }
}
