/*
 * Holds app-wide mutable static flags, string markers and integer codes, plus a toast helper. Most
 * fields are non-final statics, so any class can change them and every reader in the process sees
 * the new value until the process ends.
 */
package com.ixledor.interior.common;

import android.content.Context;
import android.widget.Toast;

import com.ixledor.interior.model.ContentItem;

import java.util.ArrayList;

public class AppConstants
{

    public static int COMM_VIEWPAGER_DIS_ENA_VALUE=1;
    public static int MAIN_TAB_VIEWPAGER_DIS_ENA_VALUE_01=1;
    /** The start-up popup list of the main screen, off the house.api.base setting. */
    public static final String INTRO_POPUP_LIST = com.ixledor.interior.api.HouseApi.BASE_URL + "intro/popup/list.do";


    /**
     * One list shared by the whole process; items stay in it across screens until some code clears
     * or replaces it.
     */
    public static ArrayList<ContentItem> arr_ba_detail_mainData_copy=new ArrayList<ContentItem>();

    public static String NEW_TAB_TYPE="new_tab_type";
    public static String DETAIL_VIEW_CHECK="";
    public static Boolean MAIN_TAB_VIS_GONE=false;
    public static String MAIN_TOP_MENU_CHECK_SELECT="0";
    public static String MAIN_BOTTOM_MENU_CHECK_SELECT="0";

    public static Boolean MAIN_USE_VIEWPAGER=true;
    public static Boolean IS_GET_LOG_PICK=true;
    public static String SHORT_CUT_OPEN_CHECK ="0";
    public static boolean SHORT_CUT_USE=true;


    public static int BE_AF_DETATIL_RESULT_DEL=3001;
    public static int BE_AF_DETATIL_MODIFY=4000;
    public static int BE_AF_DETATIL_MODIFY_RESULT=4001;

    public static int BE_AF_DETATIL_TEMP_SAVE=5000;
    public static int BE_AF_DETATIL_TEMP_SAVE_RESULT=5001;


    /**
     * The ""+msg concatenation turns a null msg into the text "null" instead of failing.
     */
    public static void showToast(String msg,Context context){
        Toast.makeText(context,""+msg,Toast.LENGTH_SHORT).show();




    }



}
