/*
 * Shows a mixed search result list: keyword items come first, goods items follow, and both use one
 * row layout whose keyword and goods parts are toggled. An item is treated as a keyword when its
 * keyword text is non-empty; otherwise it is drawn as goods with a center-cropped, rounded
 * thumbnail, a name and an option. Section titles with keywordCount and goodsCount appear on
 * position 0 and on position keywordCount. For that reason the counts passed to setItems must
 * match the order of the list. Taps report the bound position to the listener given at
 * construction.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.KeywordViewHolder;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.model.KeywordOrGoods;

import java.util.ArrayList;

public class SearchTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SearchTagListener {
        void onItemClicked(int position);
    }

    private Context context;
    private ArrayList<KeywordOrGoods> items;
    private SearchTagListener listener;

    /**
     * Corner rounding of 4 dp, applied after CenterCrop to every goods thumbnail.
     */
    private RoundedCorners imageOptions;

    private int screenWidth = 0;
    /**
     * Also serves as the index of the first goods row, where the goods section title is shown.
     */
    private int keywordCount = 0;
    private int goodsCount  = 0;

    public SearchTagAdapter(Context context, SearchTagListener listener, ArrayList<KeywordOrGoods> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;

        ImageUtils.dpToPx(context, 5);
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);

        imageOptions = new RoundedCorners(ImageUtils.dpToPx(this.context, 4));
        if(this.screenWidth > 0) {
            int screenHeight = screenWidth / 3;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        }
    }

    /**
     * The counts only feed the section titles and are not checked against items.
     */
    public void setItems(ArrayList<KeywordOrGoods> items, int keywordCount, int goodsCount) {
        this.items = items;
        this.keywordCount = keywordCount;
        this.goodsCount = goodsCount;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return null == items ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever returns a KeywordViewHolder.
        KeywordViewHolder viewHolder = (KeywordViewHolder)holder;

        KeywordOrGoods keywordGoods = items.get(position);

        // 키워드 아이템
        if(keywordGoods.keyword != null && keywordGoods.keyword.length() > 0) {

            viewHolder.getKeywordParent().setVisibility(View.VISIBLE);
            viewHolder.getGoodsParent().setVisibility(View.GONE);

            RelativeLayout searchTagKeywordLayout = viewHolder.getSearchTagKeywordLayout();

            // 키워드 데이터 첫번째 아이템 시작시 타이틀표시로 화면뷰 변경
            if(position == 0) {
                // Position 0 is assumed to be the first keyword, so the keyword title and count
                // are shown only there.
                searchTagKeywordLayout.setVisibility(View.VISIBLE);
                viewHolder.getKeywordCountView().setText("" + keywordCount + context.getResources().getString(R.string.list_view_search_tag_keyword_title));
            } else {
                searchTagKeywordLayout.setVisibility(View.GONE);
            }

            // 키워드 데이터 가져오기
            if(keywordGoods.keyword != null && keywordGoods.keyword.length() > 0) viewHolder.getKeywordView().setText(keywordGoods.keyword);

            viewHolder.getKeywordLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // position is the index captured at bind time, not read when the tap happens.
                    if(listener != null) listener.onItemClicked(position);
                }
            });
        }
        // 구매정보 아이템
        else {
            viewHolder.getKeywordParent().setVisibility(View.GONE);
            viewHolder.getGoodsParent().setVisibility(View.VISIBLE);

            // Example with keywordCount 2: positions 0 and 1 are keywords, and position 2 shows
            // the goods title with goodsCount.
            if(position == keywordCount) {
                viewHolder.getSearchTagGoodsLayout().setVisibility(View.VISIBLE);
                viewHolder.getGoodsCountView().setText("" + goodsCount + context.getResources().getString(R.string.list_view_search_tag_goods_title));
            } else {
                viewHolder.getSearchTagGoodsLayout().setVisibility(View.GONE);
            }

            // 구매정보 데이터 가져오기
            // thumbnail imageview
            if(keywordGoods.imageUrl != null && keywordGoods.imageUrl.length() > 0) {
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(), imageOptions);
                Glide.with(context).load(keywordGoods.imageUrl)
                        .apply(requestOptions)
                        .into(viewHolder.getGoodsImageView());

            } else {
                // Clearing cancels any pending load and removes the image a recycled row showed
                // for an earlier item.
                Glide.with(context).clear(viewHolder.getGoodsImageView());
            }

            if(keywordGoods.goodsNm != null && keywordGoods.goodsNm.length() > 0) viewHolder.getGoodsTitleView().setText(keywordGoods.goodsNm);
            else viewHolder.getGoodsTitleView().setText("");

            // String concatenation turns option into text whatever its type.
            viewHolder.getGoodsOptionView().setText("" + keywordGoods.option);
            viewHolder.getGoodsOptionView().setVisibility(View.VISIBLE);

            viewHolder.getGoodsLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(listener != null) listener.onItemClicked(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View cellLayout = inflater.inflate(R.layout.list_view_search_tag_keyword, parent, false);
        // Every item uses the same layout whatever its viewType; onBindViewHolder picks the
        // keyword or goods part.
        return KeywordViewHolder.bind(cellLayout);
    }
}
