package com.ixledor.interior.activity.savecontent;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.model.BeforeAfterItem2;
import java.util.ArrayList;

public class StartBeforeAfterActivityWrite extends BaseActivity {
    // Restores the saved pyeong, place and style selections into the first item
    // and builds a comma-separated label from their display strings.
    private void loadSavedContents() {
        new ArrayList<>();
        PrefUtils.getStringList(getApplicationContext(), "contentsStyleList");
        PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        ArrayList<String> contact_Style_List = new ArrayList<>();
        String savedPyeong = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        String contact_PlaceList = "";
        String contact_PlaceListString;
        if (savedPyeong!=null && PrefUtils.getString(getApplicationContext(), "contentsPyeongList").length()>0) {
            // Assumes arrBaMW already holds at least one item; an empty list throws
            // IndexOutOfBoundsException here and at the later get(0) calls.
            arrBaMW.get(0).pyeong = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
            contact_PlaceListString = PrefUtils.getString(getApplicationContext(), "contentsPyeongList");
        } else {
            contact_PlaceListString = "";
        }
        if (PrefUtils.getStringList(getApplicationContext(), "contentsStyleList")!=null && PrefUtils.getStringList(getApplicationContext(), "contentsStyleList").size()>0) {
            contact_Style_List = PrefUtils.getStringList(getApplicationContext(),"contentsStyleList");
            // Appends rather than replaces, so each call adds the saved styles to styleList again.
            arrBaMW.get(0).styleList.addAll(contact_Style_List);
        }
        if (PrefUtils.getString(getApplicationContext(), "contentsPlaceList")!=null && PrefUtils.getString(getApplicationContext(), "contentsPlaceList").length() >0) {
            arrBaMW.get(0).place = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
            contact_PlaceList = PrefUtils.getString(getApplicationContext(), "contentsPlaceList");
        }

        // The label is built as pyeong, then place, then styles, each after the first joined with
        // ", "; if no pyeong code matches, it starts with ", ".
        StringBuffer S = new StringBuffer();
        if(contact_PlaceListString.length()>0) {
            // CODES and STRING arrays are parallel: a code matched case-insensitively at index x
            // shows STRING[x]. A saved code with no match adds nothing.
            for(int x=0; x< AppConstants2.PYEONG_CODES.length; x++) {
                if(contact_PlaceListString.equalsIgnoreCase(AppConstants2.PYEONG_CODES[x])) {
                    S.append(AppConstants2.PYEONG_STRING[x]);
                }
            }
        }
        if(contact_PlaceList.length()>0) {
            for(int x=0; x<AppConstants2.PLACE_CODES.length; x++) {
                if(contact_PlaceList.equalsIgnoreCase(AppConstants2.PLACE_CODES[x])) {
                    S.append(", "+AppConstants2.PLACE_STRING[x]);
                }
            }
        }
        if(contact_Style_List!=null && contact_Style_List.size()>0) {
            for(int s=0; s<contact_Style_List.size(); s++) {
                for(int x=0; x<AppConstants2.STYLELIST_CODES.length; x++) {
                    if(contact_Style_List.get(s).equalsIgnoreCase(AppConstants2.STYLELIST_CODES[x])) {
                        S.append(", "+AppConstants2.STYLELIST_STRING[x]);
                    }
                }
            }
        }
        // With no matches, errorMessage keeps its previous value (null at first).
        if(S.toString().length()>0){
            errorMessage=S.toString();
        }
    }

    /**
     * Static, so every instance of this activity shares the same list.
     */
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<>();

    private String errorMessage = null;

}
