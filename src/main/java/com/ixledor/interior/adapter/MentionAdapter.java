/*
 * Builds the rows of an auto-mention list backed by a BaseAdapter. Each row shows a user's
 * nickname and either a thumbnail loaded with Glide or a fallback profile drawable chosen from the
 * user's color value. Tapping a row's mention layout passes that ItemMention to the listener given
 * at construction.
 */
package com.ixledor.interior.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.model.ItemMention;

import java.util.ArrayList;

public class MentionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ItemMention> items;
    private OnMentionClickListener listener;

    public interface OnMentionClickListener{
        void onMentionClick(ItemMention item);
    }

    public MentionAdapter(Context context, ArrayList<ItemMention> items, OnMentionClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Returns zero for both a null and an empty list, so a null list yields no rows.
        return items != null && items.size() != 0 ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the ItemMention, so callers must read the items list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        MentionViewHolder holder = null;

        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a new row on every call; convertView is not reused, and the holder lives only
        // for this call.
        view = vi.inflate(R.layout.list_view_auto_mention, null);

        holder = new MentionViewHolder();

        final ItemMention item = items.get(position);

        final String nick = item.getNickname();
        final String mColor = item.getMColor();
        String profileImageThumb = item.getThumbImageUrl();

        holder.nameText = (TextView)view.findViewById(R.id.tvUserName);
        holder.mentionLayout = (LinearLayout)view.findViewById(R.id.layout_mention);
        holder.profileIcon = (ImageView)view.findViewById(R.id.imgProfileIcon);

        holder.nameText.setText(nick);
        holder.profileIcon.setVisibility(View.VISIBLE);

        // An empty thumbnail URL selects the fallback drawable mapped from mColor.
        if (item != null && profileImageThumb.length() > 0) {
            Glide.with(this.context).load(profileImageThumb)
                .into(holder.profileIcon);
        }
        else {
            holder.profileIcon.setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(mColor));
        }

        // The listener field is checked at tap time, so a null listener makes taps do nothing.
        holder.mentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMentionClick(item);
                }
            }
        });

        return view;
    }

    class MentionViewHolder {
        TextView nameText;
        LinearLayout mentionLayout;
        ImageView profileIcon;

    }
}
