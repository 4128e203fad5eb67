package com.ixledor.interior.activity.savecontent;

import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.model.BeforeAfterDetail;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.LabelItem;
import com.ixledor.interior.model.SaveWriteData;
import java.util.ArrayList;

public class StartBeforeAfterActivityWrite extends BaseActivity {

    /**
     * Shared by every instance of this activity. loadSavedData appends to it and never clears it,
     * so entries already in the list stay in front of the restored ones.
     */
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<>();
    private BeforeAfterAdapter adapter;

    // Copies the saved write data at the given position into arrBaMW and refreshes the list.
    private void loadSavedData(int i) {

        // Only a null saved list is guarded. An index i outside the saved list throws from get(i),
        // and each saved entry must be a SaveWriteData for the cast on the next line.
        if (PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()) != null) {
            ArrayList<BeforeAfterItem2> arrTemp = new ArrayList<>();
            // If items is null, arrTemp.size() below throws outside any try and nothing is
            // restored.
            arrTemp = ((SaveWriteData) PrefKeys.getSavedList(PrefKeys.SAVE_WRITE_DATA, getApplicationContext()).get(i)).items;

            for (int a1 = 0; a1 < arrTemp.size(); a1++) {

                // Only "top", "mid" and "bottom" entries are rebuilt, and other view types are
                // skipped. A null viewType throws here, outside any try, and ends the whole load.
                if (arrTemp.get(a1).viewType.equals("top") ||
                        arrTemp.get(a1).viewType.equals("mid") ||
                        arrTemp.get(a1).viewType.equals("bottom")) {

                    // A fresh item is built field by field rather than reusing the saved entry, so
                    // changes to arrBaMW do not reach the saved entry's own fields. List fields
                    // assigned directly are still shared.
                    BeforeAfterItem2 item = new BeforeAfterItem2();

                    String ViewType = "";
                    String sStringText = "";
                    String sTextSpace = "";
                    String sContent = "";
                    String iGetImg_height = "";

                    String sContentTitle = "";

                    String sGet_Content_cSeq = "";
                    String sGet_Content_mSeq = "";
                    String sGet_Content_maSeq = "";
                    String sGet_Content_nickname = "";
                    String sGet_Content_color = "";

                    if (arrTemp.get(a1).viewType.equals("top")) {

                        ViewType = "top";

                        try {
                            item.viewType = ViewType;
                        } catch (NullPointerException e) {e.printStackTrace();}

                        Logger2.logDebug("임시 저장 초기화데이터", " sViewType : " + item.viewType);

                        try {
                            // stringText is not copied from the saved entry. It is rebuilt from
                            // the whole saved list and the entry's position.
                            sStringText =  buildItemSummary(arrTemp, a1);
                            item.stringText = sStringText;

                            Logger2.logDebug("v 초기화데이터", " sStringText : " + item.stringText);

                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sTextSpace = arrTemp.get(a1).space;
                            item.space = sTextSpace;

                            Logger2.logDebug("임시 저장 초기화데이터", " sSpace : " + item.space);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.pyeong = arrTemp.get(a1).pyeong;

                            Logger2.logDebug("임시 저장 초기화데이터", " sPyeong : " + item.pyeong);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.place = arrTemp.get(a1).place;

                            Logger2.logDebug("임시 저장 초기화데이터", " sPlace : " + item.place);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.subjectType = arrTemp.get(a1).subjectType;

                            Logger2.logDebug("임시 저장 초기화데이터", " sSubjectType : " + item.subjectType);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        // The empty list is set before the source is read. If the saved regionList
                        // is null, the caught exception still leaves the item with an empty,
                        // non-null regionList.
                        try {
                            item.regionList = new ArrayList<>();

                            if (arrTemp.get(a1).regionList.size() > 0) {
                                item.regionList.addAll(arrTemp.get(a1).regionList);
                            }
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {

                            sContentTitle = arrTemp.get(a1).contentTitle;
                            item.contentTitle = sContentTitle;

                            Logger2.logDebug("임시 저장 초기화데이터", " sContentTitle : " + item.contentTitle);

                        } catch (NullPointerException e) {e.printStackTrace();}



                        // Top items always get a non-null detailList. It stays empty when the
                        // saved detailList is null or empty.
                        item.detailList = new ArrayList<>();

                        if(arrTemp.get(a1).detailList != null) {

                            if (arrTemp.get(a1).detailList.size() > 0) {

                                if (arrTemp.get(a1).detailList != null) {

                                    // Each detail field is copied in its own try, so a failure on
                                    // one field leaves that field at its default and the rest are
                                    // still copied. These blocks catch any Exception, while the
                                    // top-level fields above catch only NullPointerException.
                                    for (int b = 0; b < arrTemp.get(a1).detailList.size(); b++) {

                                        BeforeAfterDetail item2 = new BeforeAfterDetail();

                                        try {
                                            item2.cSeq = arrTemp.get(a1).detailList.get(b).cSeq;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== cSeq : " + item2.cSeq);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.beforeImageSeq = arrTemp.get(a1).detailList.get(b).beforeImageSeq;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== before_imageSeq : " + item2.beforeImageSeq);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.imageCd = arrTemp.get(a1).detailList.get(b).imageCd;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== imageCd : " + item2.imageCd);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.sort = arrTemp.get(a1).detailList.get(b).sort;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== sort : " + item2.sort);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.width = arrTemp.get(a1).detailList.get(b).width;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== width : " + item2.width);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.height = arrTemp.get(a1).detailList.get(b).height;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== height : " + item2.height);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            // tagList is assigned, not copied element by element,
                                            // unlike regionList above, so the restored detail and
                                            // the saved one refer to the same value.
                                            item2.tagList = arrTemp.get(a1).detailList.get(b).tagList;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== tagList : " + item2.tagList);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.content = arrTemp.get(a1).detailList.get(b).content;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== content : " + item2.content);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.filename = arrTemp.get(a1).detailList.get(b).filename;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== filename : " + item2.filename);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            // Like tagList, goodsList is assigned as is rather
                                            // than copied.
                                            item2.goodsList = arrTemp.get(a1).detailList.get(b).goodsList;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== goodsList : " + item2.goodsList);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.imageUrl = arrTemp.get(a1).detailList.get(b).imageUrl;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== s_ImageUrl : " + item2.imageUrl);
                                        } catch (Exception e) {e.printStackTrace();}

                                        try {
                                            item2.imageLargeUrl = arrTemp.get(a1).detailList.get(b).imageLargeUrl;
                                            Logger2.logDebug("임시 저장 초기화데이터", b + " arr ===== s_ImageLargeUrl : " + item2.imageLargeUrl);
                                        } catch (Exception e) {e.printStackTrace();}

                                        // Details are added in the saved order, which keeps their
                                        // sort fields and positions consistent.
                                        try {item.detailList.add(item2);} catch (Exception e) {e.printStackTrace();}
                                    }
                                }
                            }
                        }

                        try {
                            sGet_Content_cSeq = arrTemp.get(a1).contentCSeq;
                            item.contentCSeq = sGet_Content_cSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_cSeq : " + item.contentCSeq);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_mSeq = arrTemp.get(a1).contentMSeq;
                            item.contentMSeq = sGet_Content_mSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_mSeq : " + item.contentMSeq);

                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_maSeq = arrTemp.get(a1).contentMaSeq;
                            item.contentMaSeq = sGet_Content_maSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_maSeq : " + item.contentMaSeq);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_nickname = arrTemp.get(a1).contentNickname;
                            item.contentNickname = sGet_Content_nickname;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_nickname : " + item.contentNickname);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            sGet_Content_color = arrTemp.get(a1).contentColor;
                            item.contentColor = sGet_Content_color;

                            Logger2.logDebug("임시 저장 초기화데이터", " sGet_Content_color : " + item.contentColor);
                        } catch (NullPointerException e) {e.printStackTrace();}

                    }else if (arrTemp.get(a1).viewType.equals("mid")) {

                        // Mid items restore text, image and label data only. The top-level fields
                        // set in the branch above stay at their defaults.
                        item.viewType = "mid";

                        try {
                            sContent = arrTemp.get(a1).content;
                            item.content = sContent;

                            Logger2.logDebug("임시 저장 초기화데이터", " sContent : " + item.content);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            // The local file path is never restored from the saved entry. A
                            // restored mid item always starts with an empty filePath.
                            item.filePath = "";
                        } catch (Exception e){e.printStackTrace();}

                        try {
                            item.afterImageUrl = arrTemp.get(a1).afterImageUrl;
                            Logger2.logDebug("임시 저장 초기화데이터", " sAfterImageUrl : " + item.afterImageUrl);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.imgWidth = arrTemp.get(a1).imgWidth;
                            Logger2.logDebug("임시 저장 초기화데이터", " iImg_width : " + item.imgWidth);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            iGetImg_height = arrTemp.get(a1).imgHeight;
                            item.imgHeight = iGetImg_height;

                            Logger2.logDebug("임시 저장 초기화데이터", " iGetImg_height : " + item.imgHeight);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.afterImageSeq = arrTemp.get(a1).afterImageSeq;

                            Logger2.logDebug("임시 저장 초기화데이터", " after_imageSeq : " + item.afterImageSeq);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        try {
                            item.filename = arrTemp.get(a1).filename;

                            Logger2.logDebug("임시 저장 초기화데이터", " filename : " + item.filename);
                        } catch (NullPointerException e) {e.printStackTrace();}

                        // The upload result is reset rather than restored, so a restored item
                        // always starts with an empty uploadResult.
                        item.uploadResult = "";

                        try {
                            item.idx = arrTemp.get(a1).idx;

                            Logger2.logDebug("임시 저장 초기화데이터", " sIdx : " + item.idx);
                        } catch (NullPointerException e) {e.printStackTrace();}


                        // Unlike regionList, labelList is read outside any try. A null saved
                        // labelList on a mid entry throws here and stops the whole load, including
                        // later entries.
                        if(arrTemp.get(a1).labelList.size() > 0){
                            for (int a = 0; a < arrTemp.get(a1).labelList.size(); a++){

                                LabelItem item1 = new LabelItem();

                                // Each label field is copied in its own try, so one bad field does
                                // not drop the rest of the label.
                                try {
                                    item1.page = arrTemp.get(a1).labelList.get(a).page;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== iPage : " + item1.page);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.index = arrTemp.get(a1).labelList.get(a).index;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== index : " + item1.index);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelWidth = arrTemp.get(a1).labelList.get(a).labelWidth;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelWidth : " + item1.labelWidth);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelHeight = arrTemp.get(a1).labelList.get(a).labelHeight;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelHeight : " + item1.labelHeight);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.pointX = arrTemp.get(a1).labelList.get(a).pointX;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== pointX : " + item1.pointX);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.pointY = arrTemp.get(a1).labelList.get(a).pointY;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== pointY : " + item1.pointY);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.sort = arrTemp.get(a1).labelList.get(a).sort;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== sort : " + item1.sort);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelX = arrTemp.get(a1).labelList.get(a).labelX;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelX : " + item1.labelX);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.labelY = arrTemp.get(a1).labelList.get(a).labelY;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== labelY : " + item1.labelY);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.tagText = arrTemp.get(a1).labelList.get(a).tagText;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== tagText : " + item1.tagText);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.linkUrl = arrTemp.get(a1).labelList.get(a).linkUrl;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== linkUrl : " + item1.linkUrl);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.colorBg = arrTemp.get(a1).labelList.get(a).colorBg;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== colorBg : " + item1.colorBg);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.colorText = arrTemp.get(a1).labelList.get(a).colorText;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== colorText : " + item1.colorText);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.searchKeyword = arrTemp.get(a1).labelList.get(a).searchKeyword;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== searchKeyword : " + item1.searchKeyword);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.mapId = arrTemp.get(a1).labelList.get(a).mapId;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== mapid : " + item1.mapId);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.mappedYn = arrTemp.get(a1).labelList.get(a).mappedYn;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== pmappedYn : " + item1.mappedYn);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.tSeq = arrTemp.get(a1).labelList.get(a).tSeq;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== tSeq : " + item1.tSeq);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.cSeq = arrTemp.get(a1).labelList.get(a).cSeq;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== cSeq : " + item1.cSeq);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.imageSeq = arrTemp.get(a1).labelList.get(a).imageSeq;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== imageSeq : " + item1.imageSeq);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.mallType = arrTemp.get(a1).labelList.get(a).mallType;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== mallType : " + item1.mallType);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.houseUrl = arrTemp.get(a1).labelList.get(a).houseUrl;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== houseUrl : " + item1.houseUrl);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.goodsNo = arrTemp.get(a1).labelList.get(a).goodsNo;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== goodsNo : " + item1.goodsNo);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    item1.subKeyword = arrTemp.get(a1).labelList.get(a).subKeyword;
                                    Logger2.logDebug("임시 저장 초기화데이터", a + " arr ===== sGet_subKeyword : " + item1.subKeyword);
                                } catch (Exception e) {e.printStackTrace();}

                                try {
                                    // item.labelList is never assigned in this method, so this
                                    // relies on BeforeAfterItem2 providing a list. If it is null,
                                    // every add throws, the exception is caught, and the labels
                                    // are dropped while the item itself is still added.
                                    item.labelList.add(item1);
                                } catch (Exception e) {e.printStackTrace();}
                            }

                        }

                    }else if (arrTemp.get(a1).viewType.equals("bottom")) {

                        // Bottom items carry only their view type, and no other field is read from
                        // the saved entry.
                        item.viewType = "bottom";

                    }

                    // Items are appended in the saved order, and skipped view types leave no gap.
                    // For example, saved types top, x, mid, bottom give four new entries: top,
                    // mid, bottom.
                    arrBaMW.add(item);
                }
            }
            // The adapter is notified once, after all items are added, and only when a saved list
            // exists. adapter must already be set when this runs, or this line throws.
            adapter.notifyDataSetChanged();
        }

    }

}
