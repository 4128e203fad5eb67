package com.ixledor.interior.activity.savecontent;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixledor.interior.activity.BaseFragmentActivity;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.MentionEditor;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.model.BeforeAfterImageInfo;
import com.ixledor.interior.model.ContentItem;
import com.ixledor.interior.model.DetailEntry;
import com.ixledor.interior.model.GoodsItem;
import com.ixledor.interior.model.ItemInfo;
import com.ixledor.interior.model.ItemPickContestInfo;
import com.ixledor.interior.model.ItemPickDescription;
import com.ixledor.interior.model.LabelItem;
import java.util.ArrayList;
import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A detail screen whose list is filled by DetailLoadTask, with one header row for the post
 * followed by one row per image.
 */
public class BeforeAfterDetailActivity extends BaseFragmentActivity {

    private TextView tv_date;
    private TextView tv_like_count;
    private TextView tv_comment_count;
    private TextView tv_content_interested_count;
    private HttpClient httpClient;
    private ImageView iv_content_main;
    private RecyclerView recyclerView_comment;
    private ContentAdapter contentAdapter;
    private BeforeAfterImageAdapter beforeAfterAdapter;
    private CommentAdapter commentAdapter;
    private MentionEditor mentionEditor;
    private ListView listView;
    private ContentListAdapter contentListAdapter;
    private LinearLayout ll_empty;
    private EditText edit_intro;
    private TextView tv_all_comment;
    private RelativeLayout rl_content_interested;
    private RelativeLayout rl_header;
    private ImageView closeImage;
    private LinearLayout ll_input;
    private LinearLayout layBack;
    private LinearLayout ll_content;
    private LinearLayout ll_bottom;
    private TextView tv_nickname;
    private String contentSeq = "";
    /**
     * As built by DetailLoadTask, index 0 is the header row and later indexes are image rows in
     * imageList order.
     */
    private ArrayList<ContentItem> contentItems = new ArrayList<>();
    private ArrayList<ItemPickDescription> descriptionList = new ArrayList<>();
    private ArrayList<DetailEntry> detailEntries = new ArrayList<>();
    private GoodsAdapter goodsAdapter = new GoodsAdapter();
    private ArrayList<GoodsItem> goodsList = new ArrayList<>();
    private GalleryImageAdapter galleryImageAdapter = new GalleryImageAdapter();
    /**
     * 0 is the normal state. DetailLoadTask sets it to 1 after a full-load parse failure, which
     * makes it call reloadContent().
     */
    private int loadState = 0;

    // Mode 0 only refreshes the interested members; any other mode builds the whole content list.
    public class DetailLoadTask extends AsyncTask<String, Void, String> {

        /**
         * 0 refreshes only the interested members of the existing header row. Any other value
         * builds the full list.
         */
        int mode = 0;
        /**
         * This starts empty, so a task whose response is never filled skips the whole update.
         */
        String detailResponse = "";

        @Override
        protected void onPostExecute(String result) {
            try {
                // The body reads detailResponse, not the result parameter.
                Logger2.logDebug("상세보기", " 결과 : " + detailResponse);
                // An empty response skips everything, including the like state, so the screen
                // keeps what it showed before.
                if (detailResponse.length() > 0) {

                    if (mode == 0) {
                        try {
                            // If "item" is missing, the exception is caught below before anything
                            // is cleared, so the current members stay.
                            JSONObject itemObj = new JSONObject(detailResponse).getJSONObject("item");
                            // The members list of the header row is cleared before it is refilled,
                            // so a refresh replaces the list rather than appending to it. If
                            // "interested" or "members" is missing, the JSONException comes after
                            // this clear. The list is then left empty and notifyDataSetChanged is
                            // skipped.
                            contentItems.get(0).interestedMembers.clear();
                            JSONArray interArray = itemObj.getJSONObject("interested").getJSONArray("members");
                            for (int i = 0; i < interArray.length(); i++) {
                                ItemInfo info = new ItemInfo();

                                try {
                                    info.label = interArray.getJSONObject(i).getString("mSeq");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.value = interArray.getJSONObject(i).getString("nickname");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.unit = interArray.getJSONObject(i).getString("color");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.code = interArray.getJSONObject(i).getString("thumbImageUrl");
                                } catch (JSONException e) {
                                }
                                try {
                                    interArray.getJSONObject(i).getString("thumbUrl");
                                } catch (JSONException e) {
                                }
                                try {
                                    info.note = interArray.getJSONObject(i).getString("type");
                                } catch (JSONException e) {
                                }
                                try {
                                    interArray.getJSONObject(i).getString("regDt");
                                } catch (JSONException e) {
                                }

                                contentItems.get(0).interestedMembers.add(info);
                            }

                            // This runs only after all members have parsed, because a failure
                            // jumps past it.
                            contentAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(detailResponse);
                            // A missing "item" or "imageList" throws before any row is added, so
                            // no rows are built, loadState becomes 1 and a reload runs.
                            JSONArray galArray = jsonObject.getJSONObject("item").getJSONArray("imageList");
                            JSONObject itemObj = jsonObject.getJSONObject("item");

                            // index 0 is the header built from the item itself, the others are its images
                            for (int i = 0; i < galArray.length() + 1; i++) {
                                ContentItem detail = new ContentItem();

                                // Rows other than 0 are image rows of type "1", built from
                                // imageList[i - 1].
                                if (i != 0) {
                                    detail.rowType = "1";

                                    try {
                                        detail.imageUrl = "" + galArray.getJSONObject(i - 1).getString("imageUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("imageSmallUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("imageMediumUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("imageLargeUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.imageCSeq = "" + galArray.getJSONObject(i - 1).getString("cSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.imageSeq = "" + galArray.getJSONObject(i - 1).getString("imageSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        galArray.getJSONObject(i - 1).getString("sort");
                                    } catch (JSONException e) {
                                    }

                                    // the image size is filled in once the bitmap has loaded
                                    try {
                                        // This load finishes after the row has been added and
                                        // contentAdapter has been notified. Until the bitmap
                                        // arrives, detail.width and detail.height keep whatever
                                        // ContentItem starts with, and nothing here notifies the
                                        // adapter again. The application context ties the request
                                        // to the app's lifecycle rather than to this activity.
                                        Glide.with(getApplicationContext().getApplicationContext())
                                                .asBitmap()
                                                .load(galArray.getJSONObject(i - 1).getString("imageUrl"))
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                        int width = bitmap.getWidth();
                                                        int height = bitmap.getHeight();
                                                        try {
                                                            detail.width = "" + width;
                                                        } catch (Exception e) {
                                                        }
                                                        try {
                                                            detail.height = "" + height;
                                                        } catch (Exception e) {
                                                        }
                                                        Logger2.logDebug("이미지 확인 width", " : " + width);
                                                        Logger2.logDebug("이미지 확인 height", " : " + height);
                                                    }
                                                });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // This is the imageList index for this row, one less than the
                                    // row index.
                                    int imageIndex = i - 1;

                                    // getJSONArray("tagList") is not guarded, so an image entry
                                    // without "tagList" throws to the outer catch at the end of
                                    // the build. That abandons this row and every later one, sets
                                    // loadState to 1 and reloads. Rows added before it stay in
                                    // contentItems.
                                    for (int j = 0; j < galArray.getJSONObject(imageIndex).getJSONArray("tagList").length(); j++) {
                                        LabelItem label = new LabelItem();
                                        // index and position are both the tag's order in tagList,
                                        // which may differ from its "sort" value.
                                        label.index = j;
                                        label.position = j;

                                        try {
                                            // Width and height come from the image entry, not from
                                            // the tag, so every tag of one image gets the same
                                            // values, parsed again for each tag. A missing or
                                            // non-numeric value leaves the LabelItem default and
                                            // only prints a stack trace.
                                            label.width = Integer.parseInt(galArray.getJSONObject(imageIndex).getString("width"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.height = Integer.parseInt(galArray.getJSONObject(imageIndex).getString("height"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            // The coordinates are read with getInt, so numeric
                                            // strings are accepted. A missing field leaves that
                                            // coordinate at its default without dropping the tag.
                                            label.sort = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("sort");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.pointX = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("pointX");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.pointY = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("pointY");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.labelX = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("labelX");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.labelY = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getInt("labelY");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.tagText = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("tagText");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.linkUrl = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("linkUrl");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.colorText = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("colorText");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.colorBg = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("colorBg");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.searchKeyword = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("searchKeyword");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.mapid = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("mapid");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.pmappedYn = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("pmappedYn");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.tSeq = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("tSeq");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.cSeq = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("cSeq");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.imageSeq = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("imageSeq");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.mallType = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("mallType");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.houseUrl = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("houseUrl");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            label.goodsNo = galArray.getJSONObject(imageIndex).getJSONArray("tagList").getJSONObject(j).getString("goodsNo");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        detail.tagList.add(label);
                                    }

                                    try {
                                        detail.content = "" + galArray.getJSONObject(imageIndex).getString("content");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.filename = "" + galArray.getJSONObject(imageIndex).getString("filename");
                                    } catch (JSONException e) {
                                    }

                                    // The log reads "goodsList" before the loop does, so a missing
                                    // goodsList throws here, with the same effect as a missing
                                    // tagList: the build stops and a reload is requested.
                                    Logger2.logDebug("asdasdqweqwe", " : " + galArray.getJSONObject(imageIndex).getJSONArray("goodsList"));

                                    for (int k = 0; k < galArray.getJSONObject(imageIndex).getJSONArray("goodsList").length(); k++) {
                                        ItemPickContestInfo goods = new ItemPickContestInfo();

                                        try {
                                            goods.goodsNo = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("goodsNo");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.goodsNm = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("goodsNm");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("price");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.imageUrl = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("imageUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.storeLink = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("storeLink");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            goods.mapid = galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("mapid");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            galArray.getJSONObject(imageIndex).getJSONArray("goodsList").getJSONObject(k).getString("pmappedYn");
                                        } catch (JSONException e) {
                                        }

                                        detail.goodsList.add(goods);
                                    }
                                } else {
                                    // Row 0 is the header of type "0", built from the item object
                                    // itself. It holds the post fields, interested members and
                                    // before images.
                                    detail.rowType = "0";

                                    try {
                                        detail.cSeq = "" + itemObj.getString("cSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.mSeq = "" + itemObj.getString("mSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.maSeq = "" + itemObj.getString("maSeq");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.nickname = "" + itemObj.getString("nickname");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.color = "" + itemObj.getString("color");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("categoryId");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("categoryNm");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.contents = "" + itemObj.getString("contents");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.likeYn = "" + itemObj.getString("likeYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.followYn = "" + itemObj.getString("followYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.regDt = "" + itemObj.getString("regDt");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("modDt");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        // Counts are read with getString and kept as text, so
                                        // numeric JSON values become their string form.
                                        detail.likeCount = "" + itemObj.getString("likeCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.replyCount = "" + itemObj.getString("replyCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.readCount = "" + itemObj.getString("readCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("scrapCount");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.pyeong = "" + itemObj.getString("pyeong");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.pyeongNm = "" + itemObj.getString("pyeongNm");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.space = "" + itemObj.getString("space");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("spaceNm");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("scrapYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("pmappedYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.type = "" + itemObj.getString("type");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.place = "" + itemObj.getString("place");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.styleList = "" + itemObj.getString("styleList");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("byStoreYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("storeDisplayYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("reviewDisplayYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("star");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("goodsNo");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("displayYn");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.hashTags = "" + itemObj.getString("hashTags");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.title = "" + itemObj.getString("title");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("goodsReview");
                                    } catch (JSONException e) {
                                    }

                                    // These log calls sit outside any local try, so a header item
                                    // without "interested" or its "members" array throws to the
                                    // outer catch. The whole build then aborts and a reload is
                                    // triggered, even though the parse just below has its own
                                    // handler.
                                    Logger2.logDebug("사용자반응 리스트0 ", ":");
                                    Logger2.logDebug("사용자반응 리스트1 ", ":" + itemObj.getJSONObject("interested").toString());
                                    Logger2.logDebug("사용자반응 리스트2 ", ":" + itemObj.getJSONObject("interested").getJSONArray("members").toString());

                                    try {
                                        JSONArray interArray = itemObj.getJSONObject("interested").getJSONArray("members");
                                        for (int j = 0; j < interArray.length(); j++) {
                                            ItemInfo info = new ItemInfo();

                                            try {
                                                info.label = interArray.getJSONObject(j).getString("mSeq");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.value = interArray.getJSONObject(j).getString("nickname");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.unit = interArray.getJSONObject(j).getString("color");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.code = interArray.getJSONObject(j).getString("thumbImageUrl");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                interArray.getJSONObject(j).getString("thumbUrl");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                info.note = interArray.getJSONObject(j).getString("type");
                                            } catch (JSONException e) {
                                            }
                                            try {
                                                interArray.getJSONObject(j).getString("regDt");
                                            } catch (JSONException e) {
                                            }

                                            detail.interestedMembers.add(info);
                                        }
                                        Logger2.logDebug("사용자반응 리스트 ", ":" + interArray.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        detail.reviewGoods = "" + itemObj.getString("reviewGoods");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        detail.thumbImageUrl = "" + itemObj.getString("thumbImageUrl");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("expGoodsNo");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("relGoodsNo");
                                    } catch (JSONException e) {
                                    }
                                    try {
                                        itemObj.getString("beforeAfterYn");
                                    } catch (JSONException e) {
                                    }

                                    // "beforeImages" is required in the same way. If it is absent,
                                    // the header row is never added and no image rows follow,
                                    // because the header is built first.
                                    for (int j = 0; j < itemObj.getJSONArray("beforeImages").length(); j++) {
                                        BeforeAfterImageInfo imageInfo = new BeforeAfterImageInfo();

                                        try {
                                            imageInfo.imageUrl = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageUrl = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageLargeUrl = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageLargeUrl");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.cSeq = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("cSeq");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageSeq = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageSeq");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.imageCd = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("imageCd");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.sort = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("sort");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.width = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("width");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.height = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("height");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            // getString on a JSON array returns the array's JSON
                                            // text, so tagList and goodsList of a before image are
                                            // kept as unparsed strings.
                                            imageInfo.tagList = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("tagList");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.content = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("content");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.filename = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("filename");
                                        } catch (JSONException e) {
                                        }
                                        try {
                                            imageInfo.goodsList = "" + itemObj.getJSONArray("beforeImages").getJSONObject(j).getString("goodsList");
                                        } catch (JSONException e) {
                                        }

                                        detail.beforeImages.add(imageInfo);
                                    }
                                }

                                // A row is added even when some of its optional fields failed to
                                // parse. Those fields keep their ContentItem defaults.
                                contentItems.add(detail);
                            }
                        } catch (JSONException e) {
                            // Any parse failure in a full load marks the load as failed, so
                            // reloadContent() runs below.
                            e.printStackTrace();
                            loadState = 1;
                        }

                        // loadState is only ever set to 1 in this method, never back to 0, so once
                        // a full load has failed, every later full load here also calls
                        // reloadContent().
                        if (loadState == 1) {
                            reloadContent();
                        }
                        // The adapter is notified even after a failed build, so any rows added
                        // before the failure are shown.
                        contentAdapter.notifyDataSetChanged();
                        // A recommendation load starts after every full load, whether or not the
                        // parse succeeded.
                        new RecommendTask().execute();
                    }

                    // Both modes read the header row at index 0. If contentItems is empty, the
                    // IndexOutOfBoundsException goes to the generic handler with no toast. A null
                    // likeYn goes to the NullPointerException handler and shows the toast.
                    if (contentItems.get(0).likeYn.equals("Y")) {
                        closeImage.setSelected(true);
                        // The "like" animation replays on every update where likeYn is "Y",
                        // including each mode-0 refresh. The selected state of closeImage mirrors
                        // likeYn.
                        PopupAnimator.getInstance().playWithCallback(closeImage, new PopupAnimator.AnimationCallback() {
                            @Override
                            public void onAnimationFinished(View v, Object payload1, Object payload2) {
                            }
                        }, "like");
                    } else {
                        closeImage.setSelected(false);
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                // Only a NullPointerException shows the toast. Any other exception is only
                // printed.
                Toast.makeText(getApplicationContext(), "문제가 발생 됐습니다.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This runs after every branch, including the caught exceptions.
            super.onPostExecute(result);
        }
    }
}
