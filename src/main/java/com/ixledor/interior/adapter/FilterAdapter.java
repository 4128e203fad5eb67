/*
 * Shows four fixed filter sections in a RecyclerView, one row per entry in categoryNames. Every
 * row uses the single view type and is built by ListSectionViewHolder.create. onBindViewHolder
 * gives that holder the section title, its fixed option labels, the caller's selected labels, a
 * section code from 1 to 4 and the shared listener. Selections arrive through the four setters,
 * which do not call notifyDataSetChanged, so the caller must refresh the list for new selections
 * to show.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.viewholder.ListSectionViewHolder;
import com.ixledor.interior.listener.StringEventListener;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context = null;
    private DisplayMetrics metrics = null;
    private StringEventListener listener = null;
    /**
     * Row titles in display order; a title's index picks its option list below and its section
     * code, which is the index plus 1.
     */
    private final String[] categoryNames = {"공간", "평형", "주거형", "스타일"};
    /**
     * Option labels for each section, passed unchanged to the section row.
     */
    ArrayList<String> spaceTypes = new ArrayList<>(Arrays.asList("거실", "방/침실", "주방", "욕실", "발코니", "아이방", "서재", "드레스룸", "현관/복도", "원룸/복층", "기타"));
    ArrayList<String> sizeTypes = new ArrayList<>(Arrays.asList("10평", "20평", "30평", "40평", "50평"));
    ArrayList<String> housingTypes = new ArrayList<>(Arrays.asList("아파트", "오피스텔", "원룸", "빌라연립", "단독전원주택", "기타"));
    ArrayList<String> styleTypes = new ArrayList<>(Arrays.asList("모던", "인더스트리얼", "스칸다나비아", "네추럴", "프로방스", "엔틱", "화이트", "빈티지", "기타"));
    /**
     * Current selections for each section; null until the matching setter is called, and passed to
     * the row as they are.
     */
    ArrayList<String> selectedSpaces = null;
    ArrayList<String> selectedSizes = null;
    ArrayList<String> selectedHousings = null;
    ArrayList<String> selectedStyles = null;

    public FilterAdapter(Context context, DisplayMetrics metrics, StringEventListener listener) {
        this.context = context;
        this.metrics = metrics;
        this.listener = listener;
    }

    private int getCategoryCount() {
        return this.categoryNames.length;
    }

    /**
     * The four position checks map rows 0 to 3 onto the space, size, housing and style sections.
     */
    private boolean isSpacePosition(int position) {
        if (position == 0) {
            return true;
        }
        return false;
    }

    private boolean isSizePosition(int position) {
        if (position == 1) {
            return true;
        }
        return false;
    }

    private boolean isHousingPosition(int position) {
        if (position == 2) {
            return true;
        }
        return false;
    }

    private boolean isStylePosition(int position) {
        if (position == 3) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // Always 4, the number of section titles.
        return getCategoryCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, and onCreateViewHolder accepts only that one.
        return 0;
    }

    public void setSelectedHousings(ArrayList<String> selectedHousings) {
        this.selectedHousings = selectedHousings;
    }

    public void setSelectedSizes(ArrayList<String> selectedSizes) {
        this.selectedSizes = selectedSizes;
    }

    public void setSelectedSpaces(ArrayList<String> selectedSpaces) {
        this.selectedSpaces = selectedSpaces;
    }

    public void setSelectedStyles(ArrayList<String> selectedStyles) {
        this.selectedStyles = selectedStyles;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListSectionViewHolder viewHolder = (ListSectionViewHolder)holder;
        String title = this.categoryNames[position];
        if (isSpacePosition(position)) {
            // Each branch passes its own lists and code, e.g. row 2 gets the housing labels, the
            // housing selections and code 3.
            viewHolder.bindData(this.context, title, this.spaceTypes, this.selectedSpaces, 1, this.listener);
        } else if (isSizePosition(position)) {
            viewHolder.bindData(this.context, title, this.sizeTypes, this.selectedSizes, 2, this.listener);
        } else if (isHousingPosition(position)) {
            viewHolder.bindData(this.context, title, this.housingTypes, this.selectedHousings, 3, this.listener);
        } else if (isStylePosition(position)) {
            viewHolder.bindData(this.context, title, this.styleTypes, this.selectedStyles, 4, this.listener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == 0) {
            // The holder is built with the adapter's own context and metrics rather than the
            // parent's context.
            return ListSectionViewHolder.create(inflater.inflate(R.layout.cell_filter, parent, false), this.context, this.metrics);
        }
        // Any other view type throws at once.
        throw new RuntimeException("There is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }
}
