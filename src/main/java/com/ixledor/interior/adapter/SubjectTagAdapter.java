/*
 * Shows a list of subject codes as tappable cards, each showing its title, and passes a tapped
 * CodeItem to the listener set through setOnSubjectClickListener, if there is one.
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

import java.util.ArrayList;

public class SubjectTagAdapter extends RecyclerView.Adapter<SubjectTagAdapter.SubjectViewHolder>  {
    private ArrayList<CodeItem> subjects;
    private SubjectClickListener listener;

    public SubjectTagAdapter(Context context, ArrayList<CodeItem> subjects) {
        this.subjects = subjects;
    }

    /**
     * Does nothing when no listener has been set, so clicks before setOnSubjectClickListener are
     * dropped.
     */
    private void dispatchClick(CodeItem subject, View view){
        if(listener!=null)
            listener.onSubjectClick(subject);
    }

    @Override
    public void onBindViewHolder(SubjectViewHolder holder, @SuppressLint("RecyclerView") int position) {
        CodeItem subject = subjects.get(position);
        holder.subjectText.setText(subject.getTitle());

        // The click lambda captures this subject, so rebinding the holder to another position
        // replaces it with the new item.
        holder.itemView.setOnClickListener(view -> dispatchClick(subject,view));
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public SubjectViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_subjecthtag, parent, false);
        return new SubjectViewHolder(view);
    }

    /**
     * Can be called at any time; dispatchClick reads the field on each click, so the new listener
     * also applies to holders already bound.
     */
    public void setOnSubjectClickListener(SubjectClickListener listener){
        this.listener= listener;
    }

    /**
     * Keeps only the title view of an item_video_subjecthtag card.
     */
    public static class SubjectViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectText;
        public SubjectViewHolder(View itemView) {
            super(itemView);
            CardView cardView = itemView.findViewById(R.id.card_view);
            subjectText = itemView.findViewById(R.id.tv_subject);
        }
    }

    public interface SubjectClickListener{
        void onSubjectClick(CodeItem subject);
    }
}
