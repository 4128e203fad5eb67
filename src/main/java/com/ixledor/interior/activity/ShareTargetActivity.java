/*
 * Gives its subclasses three helpers: checking whether an activity with a given package name
 * accepts plain-text ACTION_SEND shares, and two string emptiness tests.
 */
package com.ixledor.interior.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.FragmentActivity;

import com.ixledor.interior.common.Logger2;

import java.util.List;

public class ShareTargetActivity extends FragmentActivity {


    /**
     * Returns true at the first resolved activity whose package name matches targetPkgName
     * ignoring case; an empty query result gives false.
     */
    public boolean hasShareTargetPackage(String packageName, String targetPkgName){

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        PackageManager pm = getPackageManager();

        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        boolean rtBool= false;
        for (ResolveInfo info : resInfo) {
            String pkgName = info.activityInfo.packageName;
            if(pkgName != null && pkgName.equalsIgnoreCase(targetPkgName)){
                rtBool = true;
                Logger2.debug("pkgName", "true");
                break;
            }else {
                Logger2.debug("pkgName", "false");
            }
        }

        return rtBool;
    }

    /**
     * Only null and "" give false; " " counts as not empty.
     */
    public boolean isNotEmpty(String str){

        if(str != null && str.length() > 0){
            return true;
        }else{
            return false;
        }
    }

    // 공백, 개행 제외 텍스트가 있다면 true 없다면 false
    public boolean hasVisibleText(String str) {
        // The argument must be non-null. Only spaces and "\n" are removed, so " \n " gives false
        // while "\t" gives true.
        String strTemp = str.toString();

        strTemp = strTemp.replace(" ", "");
        strTemp = strTemp.replace("\n", "");

        if (strTemp != null && strTemp.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

}
