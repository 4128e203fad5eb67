/*
 * Gives subclasses two string checks: non-empty, and containing something besides spaces and
 * newlines.
 */
package com.ixledor.interior.activity;

import android.app.Activity;

public class TextValidationActivity extends Activity {



    /**
     * Only null and "" give false.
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
        // The argument must be non-null. Only spaces and "\n" are stripped, so "\t" counts as
        // text.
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
