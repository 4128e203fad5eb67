/*
 * Feeds a ListView that shows a post's images first and its replies after them, so one position
 * range covers both lists: positions below eventList.size() are image rows and the rest index into
 * replies. getView builds one of two row kinds. An image row scales each picture to the stored
 * screen width. A reply row rebuilds the reply text with highlighted mention names, picks a
 * profile picture or colour drawable, and sends taps on the name, profile and reply button, and
 * long presses, to a ReplyListener. The setters only swap fields and do not notify the ListView,
 * so callers refresh it themselves.
 */
package com.ixledor.interior.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixledor.interior.R;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ProfileImageMapper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ItemReply;

import java.util.ArrayList;
import java.util.HashMap;

public class EventDetailAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ItemDetail2> eventList;
    private ArrayList<ItemReply> replies;
    private LinearLayout.LayoutParams imageParams;
    /**
     * Width in pixels read from preferences under "screen_width", 0 when absent; with 0, image
     * rows keep their layout size and reply names get a max width of 0.
     */
    private int screenWidth = 0;
    /**
     * Shown in the header of the first reply row; it is set apart from replies, so it can differ
     * from replies.size().
     */
    private int replyCount = 0;

    class ImageHolder {
        ImageView image;
    }

    /**
     * Views of one reply row, looked up once when the row is inflated and kept as the row's tag.
     */
    class ReplyHolder {
        LinearLayout layout;
        ImageView profileBg;
        ImageView dot;
        TextView userName;
        TextView title;
        TextView date;

        View pointView;
        TextView replyButton;
        LinearLayout profileLayout;
        RelativeLayout replyLayout;
        TextView replyCountView;
    }

    /**
     * Callbacks for reply rows; each receives the reply bound to the row that was touched, and
     * every call site checks for a null listener first.
     */
    public interface ReplyListener {
        void onItemClick(ItemReply reply);
        void onItemLongClick(ItemReply reply);
        void onReplyButtonClick(ItemReply reply);
    }
    private ReplyListener listener;

    /**
     * Adapter positions that have already played the slide-up; entries are never removed, so after
     * setReplies a position that animated before does not animate again.
     */
    private HashMap<Integer, Boolean> animatedPositions = new HashMap<>();

    public EventDetailAdapter(Context context, ArrayList<ItemDetail2> eventList, ArrayList<ItemReply> replies, ReplyListener listener) {
        this.context = context;
        this.eventList = eventList;
        this.replies = replies;
        this.listener = listener;
        // The default params use a 4:3 box, e.g. a width of 1080 gives a height of 810; getView
        // replaces them whenever an item reports its own size.
        screenWidth = PrefUtils.getIntOrDefault(context, "screen_width", 0);
        if (screenWidth > 0) {
            int height = (screenWidth * 3) / 4;
            this.imageParams = new LinearLayout.LayoutParams(screenWidth, height);
        }
    }

    public void setReplies(ArrayList<ItemReply> replies) {
        this.replies = replies;
    }

    public void setEvents(ArrayList<ItemDetail2> eventList) {
        this.eventList = eventList;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public int getCount() {
        // Events come first, then replies; both lists must be non-null.
        return this.eventList.size() + this.replies.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the events map into replies, e.g. with 2 events position 5 returns
        // replies.get(3).
        if (this.eventList.size() > position) {
            return this.eventList.get(position);
        } else {
            return this.replies.get(position - this.eventList.size());
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items when the lists
        // change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Events are read at position, and param below works out to position - eventList.size().
        // For example, with 3 events positions 0 to 2 show events 0 to 2, and position 3 gives
        // param 0, the first reply.
        int adjPos = position+1;
        if (eventList.size() > position) {
            ImageHolder holder = null;
            // a view that already carries a holder is not reused; a fresh row is inflated
            if (convertView == null || convertView.getTag() != null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_view_event_detail, null);
                holder = new ImageHolder();
                holder.image = (ImageView)convertView.findViewById(R.id.imageView);

                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            // Clears whatever the image view showed before Glide's asynchronous load fills it.
            holder.image.setImageBitmap(null);
            ItemDetail2 item = this.eventList.get(position);

            // set size
            int width = 0;
            int height = 0;
            int margin = 0;

            // The row is sized only when both the screen width and the item's pixel size are
            // known; otherwise the layout's own size stands.
            if (screenWidth > 0 && item.width > 0 && item.height > 0) {
                width = screenWidth;
                // Keeps the aspect ratio: for screenWidth 1080 and an 800x600 image, height =
                // 600*1080/800 = 810.
                height = (item.height * width) / item.width;
                margin = ImageUtils.dpToPx(context, 10);
                // Each sized row gets fresh params that replace the shared field, with a 10dp top
                // margin converted to pixels.
                imageParams = new LinearLayout.LayoutParams(width, height);
                imageParams.topMargin = margin;
                if (imageParams != null) {
                    holder.image.setLayoutParams(imageParams);
                }
            }
            int imageSize = width * height;
            if (imageSize > 0) {
                imageSize = screenWidth;
            }
            Glide.with(context).load(item.imageUrl).into(holder.image);
        } else {
            ReplyHolder holder = null;
            // a view that already carries a holder is not reused; a fresh row is inflated
            if (convertView == null || convertView.getTag() != null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_view_reply, null);
                holder = new ReplyHolder();
                holder.layout = convertView.findViewById(R.id.layout);
                holder.profileBg = convertView.findViewById(R.id.imgProfileBg);
                holder.dot = convertView.findViewById(R.id.imgDot);
                holder.userName = convertView.findViewById(R.id.tvUserName);
                holder.title = convertView.findViewById(R.id.tvTitle);
                holder.date = convertView.findViewById(R.id.tvDate);
                holder.pointView = convertView.findViewById(R.id.ba_point_view);
                holder.replyButton = convertView.findViewById(R.id.btn_reply);
                holder.profileLayout = convertView.findViewById(R.id.imgProfileLayout);
                holder.replyLayout = convertView.findViewById(R.id.reply_Layout);
                holder.replyCountView = convertView.findViewById(R.id.replyCountTextView);
                convertView.setTag(holder);
            } else {
                holder = (ReplyHolder) convertView.getTag();
            }
            int param = adjPos-(eventList.size()+1);

            // Rows whose index falls outside replies are left as the inflated layout shows them,
            // but they still animate below.
            if (replies.size() > param && param >= 0) {
                final ItemReply reply = this.replies.get(param);
                // The first reply has no leading dot and carries the header with the count; later
                // replies show the dot and hide the header.
                if (param == 0) {
                    holder.dot.setVisibility(View.GONE);
                } else {
                    holder.dot.setVisibility(View.VISIBLE);
                }
                holder.replyLayout.setVisibility(View.GONE);
                if (param == 0) {
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    // The header formats replyCount into a fixed label, e.g. a count of 4 fills in
                    // "(4)".
                    String ss = String.format("댓글(%d)", replyCount);
                    holder.replyCountView.setText(ss);
                }
                // The title is rebuilt by the appends below, so it is emptied first.
                holder.title.setText(null);
                String msg = reply.content;
                // Each pass consumes at most one mention marker from the front of msg, so markers
                // beyond the number of entries in reply.replies stay as raw text.
                if (reply.replies.size() > 0) {
                    for(int i = 0; i < reply.replies.size(); i++) {
                        // a mention is marked as @{:MS<...>ME:} and shown as the mentioned name
                        int stPos = msg.indexOf("@{:MS<");
                        // With no end marker, indexOf gives -1 and edPos becomes 4; the loop below
                        // then skips end markers that lie before the start marker.
                        int edPos = msg.indexOf(">ME:}") + 5;
                        // The search continues from just past each end marker until one lies after
                        // the start marker; if none does, edPos stays negative and the check below
                        // fails.
                        while (stPos > edPos) {
                            edPos = msg.indexOf(">ME:}", edPos);
                            if (edPos < 0) {
                                break;
                            }
                            edPos += 5;
                        }
                        // 11 is the length of both markers together, so a start marker without an
                        // end marker after it is not treated as a mention. Example: "hi
                        // @{:MS<12>ME:} there" gives stPos 3 and edPos 16; "hi " is appended, the
                        // nickname is shown in place of "12", and " there" is left in msg.
                        if (stPos >= 0 && edPos >= stPos + 11) {
                            holder.title.append(msg.substring(0, stPos));
                            String mention = msg.substring(stPos+6, edPos-5);
                            // The text between the markers is replaced with the name of the i-th
                            // mention, so markers in contents must appear in the same order as
                            // reply.replies.
                            mention = mention.replace(msg.substring(stPos+6, edPos-5), reply.replies.get(i).getNickname());
                            SpannableString formattedString = new SpannableString(mention);
                            formattedString.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.mention_color)), 0, formattedString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            holder.title.append(formattedString);
                            // Drops everything up to the end marker so the next pass starts on the
                            // remaining text.
                            msg = msg.substring(edPos);
                        }
                    }
                }
                // Whatever follows the last consumed marker is appended unchanged; when there were
                // no mentions, that is the whole content.
                if (msg.length() > 0) {
                    holder.title.append(msg);
                }
                holder.userName.setText(reply.nickname);
                // Caps the name at 60% of the screen width, e.g. 648 px when the stored width is
                // 1080.
                holder.userName.setMaxWidth((int)(screenWidth*0.6));
                holder.date.setText(UserSession.getInstance().formatDate(context, reply.regDate));

                // Without a profile picture URL, a drawable chosen by profileColor is shown.
                // (ResponseParser.parseComment stores the profile thumbnail URL in parentSeq.)
                if (!UserSession.getInstance().isEmpty(reply.parentSeq)) {
                    Glide.with(context).load(reply.parentSeq).into(holder.profileBg);
                } else {
                    holder.profileBg.setImageResource(ProfileImageMapper.getInstance().getProfileDrawableAlt(reply.color));
                }

                // Own replies, found by the stored "member_mseq" matching reply.mSeq
                // case-insensitively, get no reply button or point view.
                if (PrefUtils.getString(context, "member_mseq").equalsIgnoreCase(reply.mSeq)) {
                    holder.replyButton.setVisibility(View.GONE);
                    holder.pointView.setVisibility(View.GONE);
                } else {
                    holder.replyButton.setVisibility(View.VISIBLE);
                    holder.pointView.setVisibility(View.VISIBLE);
                }

                // Listeners are set again on every bind and capture the final reply, so a touch
                // reports the reply the row was last bound to.
                holder.replyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onReplyButtonClick(reply);
                        }
                    }
                });
                // Tapping the name and tapping the profile area both report onItemClick.
                holder.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(reply);
                        }
                    }
                });
                holder.profileLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(reply);
                        }
                    }
                });
                holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onItemLongClick(reply);
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
            // Apply animation only if the position hasn't been animated before
            if (!animatedPositions.containsKey(position)) {
                // Mark this position as animated
                animatedPositions.put(position, true);
                // Only the vertical axis moves: the row starts half its own height lower and
                // slides into place over 300 ms.
                int fromX = 0, toX = 0;
                float fromYDelta = 0.5f; // Start position, as a fraction of the row height
                int toYDelta = 0; // End position

                // Create a translate animation
                Animation slideUp = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX, Animation.RELATIVE_TO_SELF, fromYDelta, Animation.ABSOLUTE, toYDelta);
                slideUp.setDuration(300); // Animation duration in milliseconds
                // Start the animation
                convertView.startAnimation(slideUp);
            }
        }
        return convertView;
    }
}
