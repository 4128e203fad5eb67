package com.ixledor.interior.activity.savecontent;

import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.AppConstants;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model.BeforeAfterDetail;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.LabelItem;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Edit screen for before/after content. It rebuilds the adapter rows in arrBaMW from
 * AppConstants.arr_ba_detail_mainData_copy: one "top" header row, "mid" thumbnail rows, and a
 * closing "bottom" row.
 */
public class StartBeforeAfterActivityWrite extends BaseActivity {

    private String currentKey = "";

    /**
     * Static, so the list outlives any single activity instance and is visible to other classes.
     * setDetailData only appends to it and never clears it, so a caller that rebuilds the rows
     * must empty it first.
     */
    public static ArrayList<BeforeAfterItem2> arrBaMW = new ArrayList<BeforeAfterItem2>();
    private BeforeAfterAdapter adapter;

    /**
     * Turns each source entry into a BeforeAfterItem2 row. dataType "0" becomes a "top" row and
     * "1" becomes a "mid" row; any other dataType produces no row. Source order is kept, and one
     * "bottom" row is always appended last. With two or fewer source entries nothing is added,
     * currentKey is not set and the adapter is not notified.
     */
    private void setDetailData() {
        // Requires at least three entries; for example, a size of 2 skips the whole method body.
        if (AppConstants.arr_ba_detail_mainData_copy.size() > 2) {
            // currentKey always comes from the first entry, whatever its dataType, and is stored
            // as text by concatenating with "".
            currentKey = AppConstants.arr_ba_detail_mainData_copy.get(0).cSeq + "";
            Logger2.logDebug("데이터 사이즈", ":" + AppConstants.arr_ba_detail_mainData_copy.size());
            for (int main_index = 0; main_index < AppConstants.arr_ba_detail_mainData_copy.size(); main_index++) {
                //헤더 정보
                if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).dataType.equals("0")
                        || AppConstants.arr_ba_detail_mainData_copy.get(main_index).dataType.equals("1")) {
                    BeforeAfterItem2 item = new BeforeAfterItem2();

                    if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).dataType.equals("0")) {

                        // Each field is copied in its own try block. A NullPointerException while
                        // reading one field leaves that field at its default and lets the
                        // following fields still be copied. Other exception types are not caught
                        // here and leave the method.
                        try {
                            item.viewType = "top";
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        Logger2.logDebug("수정 초기화데이터", " sViewType : " + item.viewType);

                        try {
                            // If building the summary throws a NullPointerException, stringText
                            // keeps its default and the rest of the header is still filled.
                            item.stringText = buildDetailSummary(main_index);
                            Logger2.logDebug("수정 초기화데이터", " sStringText : " + item.stringText);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.space = AppConstants.arr_ba_detail_mainData_copy.get(main_index).space;
                            Logger2.logDebug("수정 초기화데이터", " sSpace : " + item.space);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.pyeong = AppConstants.arr_ba_detail_mainData_copy.get(main_index).pyeong;
                            Logger2.logDebug("수정 초기화데이터", " sPyeong : " + item.pyeong);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.place = AppConstants.arr_ba_detail_mainData_copy.get(main_index).place;
                            Logger2.logDebug("수정 초기화데이터", " sPlace : " + item.place);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.subjectType = AppConstants.arr_ba_detail_mainData_copy.get(main_index).subjectType;
                            Logger2.logDebug("수정 초기화데이터", " sSubjectType : " + item.subjectType);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            Logger2.logDebug("수정 초기화데이터", "styleList : " + AppConstants.arr_ba_detail_mainData_copy.get(main_index).styleList);
                            // The bracketed text loses its first and last character, then every
                            // double quote, then is split on commas. For example ["modern","wood"]
                            // becomes modern,wood and then [modern, wood]. Spaces after commas are
                            // kept, so "a", "b" yields a leading space on the second tag. For "[]"
                            // the inner text is empty and split returns one empty string, so the
                            // list gets a single "" entry.
                            String removeBracketString = AppConstants.arr_ba_detail_mainData_copy.get(main_index).styleList
                                    .substring(1, AppConstants.arr_ba_detail_mainData_copy.get(main_index).styleList.length() - 1);

                            String[] splitString = removeBracketString.replaceAll("\"", "").split(",");

                            ArrayList<String> styleTags = new ArrayList<>(Arrays.asList(splitString));

                            Logger2.logDebug("스타일 로그2", " : " + styleTags.size());

                            // styleList is replaced only after the parse above succeeds. If the
                            // source styleList is null, the NullPointerException skips this line
                            // and item.styleList keeps whatever default BeforeAfterItem2 gives it.
                            item.styleList = new ArrayList<String>();

                            // split drops trailing empty strings, so an input made only of commas
                            // gives zero tags. Every other input gives at least one.
                            if (styleTags.size() > 0) {
                                item.styleList.addAll(styleTags);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentTitle = AppConstants.arr_ba_detail_mainData_copy.get(main_index).contentTitle;
                            Logger2.logDebug("수정 초기화데이터", " sContentTitle : " + item.contentTitle);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Each before entry is copied into a new BeforeAfterDetail, so the row and
                        // the source hold different detail objects. Reference fields such as
                        // tagList and goodsList are assigned, not copied, so those lists stay
                        // shared with the source entry.
                        item.beforeList = new ArrayList<BeforeAfterDetail>();

                        // An empty beforeList leaves item.beforeList as the new empty list created
                        // above, not null.
                        if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.size() > 0) {

                            for (int i = 0; i < AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.size(); i++) {
                                // These copies catch any Exception, not just NullPointerException.
                                // A failed field stays at the new object's default, and the detail
                                // is still added to the list.
                                BeforeAfterDetail temp = new BeforeAfterDetail();
                                try {
                                    temp.cSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).cSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== cSeq : " + temp.cSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.beforeImageSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).beforeImageSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== before_imageSeq : " + temp.beforeImageSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageCd = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).imageCd;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== imageCd : " + temp.imageCd);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.sort = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).sort;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== sort : " + temp.sort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.width = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).width;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== width : " + temp.width);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.height = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).height;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== height : " + temp.height);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.tagList = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).tagList;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== tagList : " + temp.tagList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.content = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).content;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== content : " + temp.content);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.filename = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).filename;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== filename : " + temp.filename);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.goodsList = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).goodsList;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== goodsList : " + temp.goodsList);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).imageUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== s_ImageUrl : " + temp.imageUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageLargeUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).beforeList.get(i).imageLargeUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== s_ImageLargeUrl : " + temp.imageLargeUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    item.beforeList.add(temp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // The content identifiers are copied from the same source entry after its
                        // before list, so a header row carries both its details and its cSeq, mSeq
                        // and maSeq.
                        try {
                            item.contentCSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).cSeq;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_cSeq : " + item.contentCSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentMSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).mSeq;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_mSeq : " + item.contentMSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentMaSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).maSeq;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_maSeq : " + item.contentMaSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentNickname = AppConstants.arr_ba_detail_mainData_copy.get(main_index).nickname;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_nickname : " + item.contentNickname);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.contentColor = AppConstants.arr_ba_detail_mainData_copy.get(main_index).color;
                            Logger2.logDebug("수정 초기화데이터", " sGet_Content_color : " + item.contentColor);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    } else if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).dataType.equals("1")) {
                        //썸네일
                        item.viewType = "mid";

                        try {
                            item.content = AppConstants.arr_ba_detail_mainData_copy.get(main_index).content;
                            Logger2.logDebug("수정 초기화데이터", " sContent : " + item.content);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.beforeImageUrl = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            item.afterImageUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).afterImageUrl;
                            Logger2.logDebug("수정 초기화데이터", " sAfterImageUrl : " + item.afterImageUrl);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            // imgWidth and imgHeight arrive as text and must hold a base-10 int,
                            // for example "1080" becomes 1080. Only NullPointerException is caught
                            // around these parses.
                            item.imgWidth = Integer.parseInt(AppConstants.arr_ba_detail_mainData_copy.get(main_index).imgWidth);
                            Logger2.logDebug("수정 초기화데이터", " iImg_width : " + item.imgWidth);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.imgHeight = Integer.parseInt(AppConstants.arr_ba_detail_mainData_copy.get(main_index).imgHeight);
                            Logger2.logDebug("수정 초기화데이터", " iGetImg_height : " + item.imgHeight);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.afterImageSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).afterImageSeq;
                            Logger2.logDebug("수정 초기화데이터", " after_imageSeq : " + item.afterImageSeq);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        try {
                            item.filename = AppConstants.arr_ba_detail_mainData_copy.get(main_index).filename;
                            Logger2.logDebug("수정 초기화데이터", " filename : " + item.filename);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        // Set outside any try, so a "mid" row always has beforeImageSeq as empty
                        // text.
                        item.beforeImageSeq = "";

                        try {
                            item.idx = AppConstants.arr_ba_detail_mainData_copy.get(main_index).idx;
                            Logger2.logDebug("수정 초기화데이터", " sIdx : " + item.idx);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                        //mapping list
                        if (AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.size() > 0) {

                            for (int i = 0; i < AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.size(); i++) {
                                // As with the before details, each label is a new LabelItem. Its
                                // fields are assigned one by one, so any reference values stay
                                // shared with the source label.
                                LabelItem temp = new LabelItem();
                                try {
                                    temp.page = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).page;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== iPage : " + temp.page);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.index = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).index;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== index : " + temp.index);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelWidth = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelWidth;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelWidth : " + temp.labelWidth);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelHeight = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelHeight;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelHeight : " + temp.labelHeight);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.pointX = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).pointX;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== pointX : " + temp.pointX);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.pointY = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).pointY;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== pointY : " + temp.pointY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.sort = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).sort;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== sort : " + temp.sort);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelX = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelX;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelX : " + temp.labelX);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.labelY = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).labelY;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== labelY : " + temp.labelY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.tagText = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).tagText;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== tagText : " + temp.tagText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.linkUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).linkUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== linkUrl : " + temp.linkUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.colorBg = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).colorBg;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== colorBg : " + temp.colorBg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.colorText = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).colorText;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== colorText : " + temp.colorText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.searchKeyword = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).searchKeyword;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== searchKeyword : " + temp.searchKeyword);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.mapId = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).mapId;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== mapid : " + temp.mapId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.pmappedYn = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).pmappedYn;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== pmappedYn : " + temp.pmappedYn);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.tSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).tSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== tSeq : " + temp.tSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.cSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).cSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== cSeq : " + temp.cSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.imageSeq = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).imageSeq;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== imageSeq : " + temp.imageSeq);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.mallType = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).mallType;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== mallType : " + temp.mallType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.houseUrl = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).houseUrl;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== houseUrl : " + temp.houseUrl);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.goodsNo = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).goodsNo;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== goodsNo : " + temp.goodsNo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    temp.subKeyword = AppConstants.arr_ba_detail_mainData_copy.get(main_index).labelList.get(i).subKeyword;
                                    Logger2.logDebug("수정 초기화데이터", i + " arr ===== sGet_subKeyword : " + temp.subKeyword);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Any exception here is swallowed, including one from a null
                                // item.labelList. In that case this label is dropped and the loop
                                // moves on to the next one.
                                try {
                                    item.labelList.add(temp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Only entries whose dataType is "0" or "1" reach this point, so rows are
                    // added in the same relative order as the source.
                    arrBaMW.add(item);
                }
            }
            //마지막 꼬리 부분 대입
            BeforeAfterItem2 item = new BeforeAfterItem2();
            item.viewType = "bottom";
            item.afterImageUrl = "";
            item.content = "";
            //mapping list
            item.labelList = new ArrayList<LabelItem>();

            arrBaMW.add(item);
            // The adapter is notified once, after all rows including the bottom row are in place.
            // adapter must already be assigned before this method runs, since nothing in this
            // method sets it.
            adapter.notifyDataSetChanged();
        }
    }
}
