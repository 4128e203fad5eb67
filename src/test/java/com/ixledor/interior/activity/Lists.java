package com.ixledor.interior.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.TestBackend;

/** Finds a row's view in a list, scrolling the list until the row is laid out. */
public final class Lists {
    private Lists() {
    }

    public static View find(RecyclerView list, int id) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            View found = list.findViewById(id);
            if (found != null) return found;
            scrollTo(list, position);
        }
        return list.findViewById(id);
    }

    /** The row at position, scrolled into view and laid out, once the list has it. */
    public static View row(RecyclerView list, int position) {
        View[] row = new View[1];
        TestBackend.await(() -> {
            scrollTo(list, position);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        });
        return row[0];
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs a view's animations (and any it starts when done) to their end, as drawing frames would. */
    public static void finishAnimations(View view) {
        for (int i = 0; i < 10 && view.getAnimation() != null && !view.getAnimation().hasEnded(); i++) {
            android.view.animation.Animation animation = view.getAnimation();
            if (!animation.hasStarted()) animation.setStartTime(android.view.animation.AnimationUtils.currentAnimationTimeMillis());
            animation.getTransformation(android.view.animation.AnimationUtils.currentAnimationTimeMillis() + 60_000, new android.view.animation.Transformation());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether some text view under root shows exactly text. */
    public static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) if (showsText(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    public static String text(RecyclerView list, int id) {
        View found = find(list, id);
        return found == null ? null : ((TextView) found).getText().toString();
    }
}
