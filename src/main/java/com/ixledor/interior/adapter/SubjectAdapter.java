/*
 * Displays CodeItem subjects as selectable cards, with a single selected index highlighted. The
 * index starts at 0. It changes when a card is tapped or when selectPosition is called. Both paths
 * rebind only the old and new rows and then report the selected item to the optional
 * SubjectSelectListener. The selected card takes the "on" colour as its background and the "off"
 * colour for its title, the reverse of the other cards.
 */
package com.ixledor.interior.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.R;
import com.ixledor.interior.model2.CodeItem;
import com.ixledor.interior.common.Logger2;

import java.util.List;

public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder>{
    private Context context;
    private List<CodeItem> subjects;
    private SubjectSelectListener listener;
    /**
     * Position in subjects. setSubjects does not reset it, so it carries over to a new list.
     */
    private int selectedIndex = 0;

    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        public CardView cardView;
        public SubjectViewHolder(View view) {
            super(view);
            this.cardView = view.findViewById(R.id.card_view);
            this.title = view.findViewById(R.id.tv_subject);
        }
    }

    public SubjectAdapter(Context context, List<CodeItem> subjects) {
        this.context = context;
        this.subjects = subjects;
        this.selectedIndex = 0;
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_subject, parent, false);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final CodeItem item = subjects.get(position);
        holder.title.setText(item.getTitle());

        // Default colours are applied first and then overridden for the selected row, so a
        // recycled holder never keeps an old highlight.
        holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.mainlist_subject_off));
        holder.title.setTextColor(context.getResources().getColor(R.color.mainlist_subject_on));
        if(selectedIndex == position) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.mainlist_subject_on));
            holder.title.setTextColor(context.getResources().getColor(R.color.mainlist_subject_off));
        }

        // The position captured at bind time becomes the new selected index on tap.
        holder.itemView.setOnClickListener(v -> selectItem(position, item, v));
    }

    private void selectItem(int position, CodeItem item, View view) {
        int lastSelectedIndex = selectedIndex;
        selectedIndex = position;
        // Both rows are notified so the old one loses its highlight. Tapping the selected card
        // again notifies the same row twice and still calls the listener.
        notifyItemChanged(lastSelectedIndex);
        notifyItemChanged(selectedIndex);

        if(listener != null) {
            listener.onSubjectSelected(item);
        }
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    public interface SubjectSelectListener {
        void onSubjectSelected(CodeItem item);
    }
    public void setListener(SubjectSelectListener listener) {
        this.listener = listener;
    }

    public void setSubjects(List<CodeItem> subjects) {
        this.subjects = subjects;
        // The selected index is kept, so the same position stays highlighted in the new list.
        notifyDataSetChanged();
    }

    /**
     * With an out-of-range position, selectedIndex is already set and both rows are notified
     * before subjects.get throws. The exception is then logged, and the listener is not called.
     */
    public void selectPosition(int position) {
        try {
            int lastSelectedIndex = selectedIndex;
            selectedIndex = position;
            notifyItemChanged(lastSelectedIndex);
            notifyItemChanged(selectedIndex);

            if(listener != null) {
                listener.onSubjectSelected(subjects.get(position));
            }
        } catch (Exception e) {
            Logger2.logVerbose("NHS", "setSubject.. e="+e.getMessage());
        }
    }
}
