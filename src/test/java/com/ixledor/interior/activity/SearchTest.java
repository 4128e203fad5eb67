/*
 * Exercises both search home screens and the results screen against posts stored through the
 * `Member` helper. Tests type into the home's field, wait for the autocomplete or recommended
 * words to load, and tap or press Enter. The intent the home starts is then captured and replayed
 * into `SearchResultActivity`, whose post tab is read through the fragment's static instance.
 * `row()` forces a layout so list rows exist to read, and `words()` and `find()` walk nested views
 * for the recommended words.
 */
package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.Member;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.content.SearchContentsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Search: the search home (recent words, autocomplete, recommended words) and the results tabs. */
@RunWith(BackendTestRunner.class)
public class SearchTest {

    /** Main screen → search icon → autocomplete from stored posts → results → the post. */
    @Test
    public void wordTypedOnTheMainScreenFindsTheStoredPostsHoldingIt() throws Exception {
        // Two posts, only one of which holds the hashtag the search should find.
        String mSeq = Member.login("sofa");
        String cSeq = Member.post(mSeq, "Our #velvetsofa corner");
        Member.post(mSeq, "A plain kitchen shelf");
        MainContentsActivity main = Robolectric.buildActivity(MainContentsActivity.class).setup().get();

        main.findViewById(R.id.ic_nav_search).performClick();
        MainSearchActivityRe home = Robolectric.buildActivity(MainSearchActivityRe.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Typing alone fills the autocomplete list; no key is pressed.
        home.searchInput.setText("velvet");
        RecyclerView auto = home.findViewById(R.id.recyclerAutoView);
        TestBackend.await(() -> auto.getAdapter().getItemCount() > 0);
        TextView suggestion = row(auto, 0).findViewById(R.id.tvSearchWord);
        // The suggestion is the hashtag's word without its '#'.
        assertEquals("velvetsofa", suggestion.getText().toString());

        suggestion.performClick();
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The contents tab's list is reached through the fragment's static instance field.
        RecyclerView list = SearchContentsFragment.searchContentsFragment.recyclerView;
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        // The post tab's label carries a count of 1, as only one stored post holds the word.
        assertEquals("게시글(1)", ((TextView) results.findViewById(R.id.textTab_1)).getText().toString());
        assertTrue(results.findViewById(R.id.sliding_tabs).getHeight() > 0 && results.findViewById(R.id.textTab_2).getHeight() > 0);  // the tabs take room to tap
        // The second fragment is the goods tab; its web view is loaded with the tapped suggestion
        // as the keyword.
        WebView goods = results.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.webView);
        assertTrue(shadowOf(goods).getLastLoadedUrl().endsWith("/search/goods.do?keyword=velvetsofa"));

        row(list, 0).findViewById(R.id.iv_thumbnail).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post opened is the one holding the hashtag.
        assertEquals(cSeq, detail.getStringExtra("cSeq"));
    }

    /** A typed word found twice inside a suggestion still shows the whole suggestion. */
    @Test
    public void suggestionHoldingTheTypedWordTwiceShowsWhole() throws Exception {
        String mSeq = Member.login("banana");
        Member.post(mSeq, "Green #bananaleaf wallpaper");
        MainSearchActivityRe home = Robolectric.buildActivity(MainSearchActivityRe.class).setup().get();
        // "an" occurs twice in "bananaleaf", at index 1 and again at index 3.
        home.searchInput.setText("an");
        RecyclerView auto = home.findViewById(R.id.recyclerAutoView);
        TestBackend.await(() -> auto.getAdapter().getItemCount() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < auto.getAdapter().getItemCount(); i++) {
            shown.add(((TextView) row(auto, i).findViewById(R.id.tvSearchWord)).getText().toString());
        }
        // The assertion message prints every suggestion shown, to make a failure readable.
        assertTrue(shown.toString(), shown.contains("bananaleaf"));
    }

    /** The older search home (nothing starts it): autocomplete from the typed word, Enter opens the results. */
    @Test
    public void olderSearchHomeFindsTheStoredPostsHoldingTheWord() throws Exception {
        String mSeq = Member.login("older");
        Member.post(mSeq, "Our #walnutdesk nook");
        MainSearchActivity home = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        home.searchEdit.setText("walnut");
        RecyclerView auto = home.findViewById(R.id.recyclerAutoView);
        TestBackend.await(() -> auto.getAdapter().getItemCount() > 0);
        assertEquals("walnutdesk", ((TextView) row(auto, 0).findViewById(R.id.tvSearchWord)).getText().toString());

        // An Enter key-up event in the field runs the search.
        home.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent open = shadowOf(home).getNextStartedActivity();
        // The search word is the typed "walnut", not the suggestion "walnutdesk".
        assertEquals("walnut", open.getStringExtra("searchword"));
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, open).setup().get();
        RecyclerView list = SearchContentsFragment.searchContentsFragment.recyclerView;
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("게시글(1)", ((TextView) results.findViewById(R.id.textTab_1)).getText().toString());
    }

    /** A word searched with Enter is kept and listed first when the field is focused next time. */
    @Test
    public void recentWordIsShownNextTime() throws Exception {
        Member.login("recent");
        MainSearchActivityRe first = Robolectric.buildActivity(MainSearchActivityRe.class).setup().get();
        first.searchInput.setText("oak table");
        first.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The first search is what records "oak table" as a recent word.
        assertEquals("oak table", shadowOf(first).getNextStartedActivity().getStringExtra("searchword"));

        MainSearchActivityRe next = Robolectric.buildActivity(MainSearchActivityRe.class).setup().get();
        // Focusing the field is what brings up the recent-words panel.
        next.searchInput.requestFocus();
        // Runs the main-thread work the focus change posted before the panel is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView keywords = next.findViewById(R.id.recyclerKeywordView);
        assertEquals(View.VISIBLE, next.findViewById(R.id.keyword_layout).getVisibility());
        assertEquals("oak table", ((TextView) row(keywords, 0).findViewById(R.id.tvSearchWord)).getText().toString());
    }

    /** The recommended words come from the server's searches; tapping one opens its results. */
    @Test
    public void recommendedWordOpensItsResults() throws Exception {
        String mSeq = Member.login("recommend");
        Member.post(mSeq, "Sunny #rattanchair balcony");
        // A search run through the API for this member gives the server a searched word to
        // recommend.
        Member.call(c -> com.ixledor.interior.api.HouseApi.searchContents(c, mSeq, "", "rattanchair", "", "", "", 1, "1", "", "", "", ""));

        MainSearchActivityRe home = Robolectric.buildActivity(MainSearchActivityRe.class).setup().get();
        ViewGroup recommended = home.findViewById(R.id.recommed_parent);
        // The recommended words load in the background, so this waits until at least one text view
        // appears.
        TestBackend.await(() -> !words(recommended).isEmpty());
        assertTrue(words(recommended).toString(), words(recommended).contains("rattanchair"));

        find(recommended, "rattanchair").performClick();
        assertEquals("rattanchair", shadowOf(home).getNextStartedActivity().getStringExtra("searchword"));
    }

    /** Enter on an empty field or on spaces only asks for a word and opens nothing. */
    @Test
    public void emptyQueryAsksForAWord() throws Exception {
        Member.login("empty");
        MainSearchActivityRe home = Robolectric.buildActivity(MainSearchActivityRe.class).setup().get();
        // Both the empty string and a string of spaces count as no word.
        for (String text : new String[] {"", "   "}) {
            home.searchInput.setText(text);
            home.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertEquals("검색어를 입력해 주세요", ShadowToast.getTextOfLatestToast());
            // Nothing was started for either input.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    /**
     * Lays the list out at a fixed 480×800 so that view holders are bound, then returns the row at
     * the given position. A position that does not fit in that area has no holder, and the call on
     * it fails.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the text of every `TextView` under the group, depth first and in child order.
     */
    private static List<String> words(ViewGroup group) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) out.add(((TextView) child).getText().toString());
            else if (child instanceof ViewGroup) out.addAll(words((ViewGroup) child));
        }
        return out;
    }

    /**
     * Returns the first `TextView` under the group, depth first, whose text equals the given text,
     * or null when there is none.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof ViewGroup && find((ViewGroup) child, text) != null) return find((ViewGroup) child, text);
        }
        return null;
    }
}
