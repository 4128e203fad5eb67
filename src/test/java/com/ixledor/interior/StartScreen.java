/*
 * Prints the launcher screen as a tree. After IntroActivity is set up and the main looper idles
 * three seconds, print walks the decor view depth first, adding two spaces of indent per level,
 * and writes each visible view that has a named id or is a TextView.
 */
package com.ixledor.interior;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixledor.interior.activity.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Starts the backend stand-in, launches the launcher activity and prints what its screen shows. */
@RunWith(BackendTestRunner.class)
public class StartScreen {
    @Test
    public void start() throws Exception {
        // The runner has already started the server, so this call only reads its address.
        System.out.println("Backend stand-in on " + BackendTestRunner.server().getBaseUrl());
        Activity activity = Robolectric.buildActivity(IntroActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Ids of zero or below have no entry; a positive id made at run time throws, and the
            // id stays blank.
            id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException generatedId) {
            // an id made at run time has no name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
