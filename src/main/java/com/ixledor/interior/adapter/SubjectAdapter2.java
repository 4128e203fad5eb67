/*
 * Shows a list of SelectableItem titles with exactly one row highlighted. selectedPosition marks
 * that row, bind paints the colors from it, and both clicks and setSelectedPosition move it by
 * redrawing only the old and the new row. setItems swaps the list and resets the choice to the
 * first row. A click also reports the item to the optional OnItemSelectedListener.
 */
package com.ixledor.interior.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.binding.ItemMainSubjectBinding;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.model2.SelectableItem;

import java.util.List;

/**
 *  Subject list that highlights the selected item.
 * */

public class SubjectAdapter2 extends RecyclerView.Adapter<SubjectAdapter2.ViewHolder> {

    private List<SelectableItem> items;
    /**
     * Index of the highlighted row. It starts at 0 and is not checked against the list size.
     */
    private int selectedPosition;
    private Context context;


    private OnItemSelectedListener listener;

    public SubjectAdapter2(Context context, List<SelectableItem> items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ItemMainSubjectBinding binding;

        public ViewHolder(ItemMainSubjectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Redraws both the old and the new row so that only one appears selected. Clicking the row
     * that is already selected redraws it twice and still notifies the listener.
     */
    private void onItemClicked(int position, SelectableItem item, View view) {
        int previousSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousSelectedPosition);
        notifyItemChanged(selectedPosition);

        if (listener != null) {
            listener.onItemSelected(item);
        }
    }



    @Override
    public void onBindViewHolder(ViewHolder holder,@SuppressLint("RecyclerView") int position) {
        SelectableItem item = items.get(position);
        holder.binding.subjectTV.setText(item.getTitle());
        
        // 두가지 상태 중에 확실한 값으로 설정
        holder.binding.cardRoot.setCardBackgroundColor(context.getResources().getColor( R.color.mainlist_subject_off ));
        holder.binding.subjectTV.setTextColor( context.getResources().getColor( R.color.mainlist_subject_on ));

        // The selected row swaps the two colors, setting the background to the on color and the
        // text to the off color.
        if(selectedPosition == position){
            holder.binding.cardRoot.setCardBackgroundColor(context.getResources().getColor( R.color.mainlist_subject_on ));
            holder.binding.subjectTV.setTextColor( context.getResources().getColor( R.color.mainlist_subject_off ));

        }

        // Captures the position from bind time, which the SuppressLint on the parameter allows.
        // The value is refreshed whenever the row is bound again.
        holder.itemView.setOnClickListener(view -> {
            onItemClicked(position,item,view);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMainSubjectBinding binding = ItemMainSubjectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(SelectableItem item);
    }

    /**
     * Resets the choice to 0 before the full refresh, so the first row of the new list is
     * highlighted.
     */
    public void setItems(List<SelectableItem> items) {
        this.items = items;
        setSelectedPosition(0);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Any exception from the notify calls is logged and swallowed, and selectedPosition keeps
        // its new value.
        try {
            int previousSelectedPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previousSelectedPosition);
            notifyItemChanged(selectedPosition);
        }catch (Exception e){
            Logger2.logVerbose("",e.getMessage());
        }
    }

}
