package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.ixledor.interior.AppSteps;
import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.activity.contest.ContestActivity;
import com.ixledor.interior.activity.savecontent.StartBeforeAfterActivity;
import com.ixledor.interior.activity.savecontent.StartBeforeAfterActivityWrite;
import com.ixledor.interior.adapter.EventDetailAdapter;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.model.ItemDetail2;
import com.ixledor.interior.model.ItemReply;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stub.backend.Store;

/** An event opened the way the event list and the alarms open it, with its replies, its entries and its before/after button. */
@RunWith(BackendTestRunner.class)
public class EventDetailActivityTest {
    private final Store store = BackendTestRunner.server().store;

    @Test
    public void showsTheEventAndTakesAReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestPosts.signIn(context, "reader");
        // Times are in seconds, so now - 60 and now + 86400 put the event open from a minute ago
        // until a day from now.
        long now = System.currentTimeMillis() / 1000;
        Store.Event event = store.addEvent("E", "Spring makeover", "Show us your room", "", now - 60, now + 86400);
        EventDetailActivity screen = open(context, event);

        assertEquals("Show us your room", ((TextView) screen.findViewById(R.id.tvContents)).getText().toString());

        ((EditText) screen.findViewById(R.id.editReply)).setText("count me in");
        // Waits for the reply in the list, then checks the Store holds it under this event's seq.
        screen.findViewById(R.id.tvReplySend).performClick();
        TestBackend.await(() -> Lists.showsText(screen.findViewById(R.id.listMain), "count me in"));
        // The event is new, so the first reply found for it is the one just sent.
        Store.Reply reply = store.replies.values().stream().filter(r -> r.target == event.seq).findFirst().get();
        assertEquals("count me in", reply.content);
    }

    @Test
    public void aReplySentAfterTheMenuIsCancelledIsANewReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestPosts.signIn(context, "writer");
        long now = System.currentTimeMillis() / 1000;
        Store.Event event = store.addEvent("E", "Desk corners", "Show us yours", "", now - 60, now + 86400);
        EventDetailActivity screen = open(context, event);
        View list = screen.findViewById(R.id.listMain);
        ((EditText) screen.findViewById(R.id.editReply)).setText("first");
        screen.findViewById(R.id.tvReplySend).performClick();
        TestBackend.await(() -> Lists.showsText(list, "first"));

        // The long press opens the reply's menu and cancel closes it. The next send must still
        // make a new reply, so the Store ends up holding both "first" and "second".
        list.findViewById(R.id.layout).performLongClick(); // the reply's menu
        screen.findViewById(R.id.tvMenuCancel).performClick();
        ((EditText) screen.findViewById(R.id.editReply)).setText("second");
        screen.findViewById(R.id.tvReplySend).performClick();
        TestBackend.await(() -> store.replies.values().stream().anyMatch(r -> r.target == event.seq && r.content.equals("second")));
        assertTrue(store.replies.values().stream().anyMatch(r -> r.target == event.seq && r.content.equals("first")));
    }

    /** Opened at its replies (as a reply alarm opens it), the event shows without the screen being held up. */
    @Test
    public void openingAtTheRepliesDoesNotHoldUpTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestPosts.signIn(context, "skimmer");
        long now = System.currentTimeMillis() / 1000;
        Store.Event event = store.addEvent("E", "Window seats", "Show us yours", "", now - 60, now + 86400);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startEventDetailActivityWithReply(context, host, String.valueOf(event.seq), "n");
        // Only create() is run, leaving the event's loading to the loop below, which times each
        // looper run.
        EventDetailActivity screen = Robolectric.buildActivity(EventDetailActivity.class, shadowOf(host).getNextStartedActivity()).create().get();
        TextView title = screen.findViewById(R.id.tvTitle);

        // only created, so the event's answer is taken below, where each run of the main thread is timed
        long longestMillis = 0;
        // Each pass runs the looper until nothing is due, times that run, then sleeps 10 ms for
        // the server's threads. The loop stops when the title matches or after 30 s.
        for (long end = System.currentTimeMillis() + 30_000; !event.title.equals(title.getText().toString()) && System.currentTimeMillis() < end; Thread.sleep(10)) {
            long start = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idle();
            longestMillis = Math.max(longestMillis, (System.nanoTime() - start) / 1_000_000);
        }
        assertEquals(event.title, title.getText().toString());
        // No single looper run may have taken 500 ms or more.
        assertTrue(longestMillis < 500);
    }

    /** Event images come first in the list, the first one included, then the replies. */
    @Test
    public void theFirstEventImageIsShownBeforeTheReplies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestPosts.signIn(context, "looker");
        // The adapter is built directly with one image and one reply, with no server. Position 0
        // must give a row with an image view and position 1 the reply's text.
        ItemDetail2 image = new ItemDetail2();
        ItemReply reply = new ItemReply();
        reply.content = "lovely";
        EventDetailAdapter adapter = new EventDetailAdapter(context, new ArrayList<>(Arrays.asList(image)),
                new ArrayList<>(Arrays.asList(reply)), null);
        FrameLayout parent = new FrameLayout(context);
        assertNotNull(adapter.getView(0, null, parent).findViewById(R.id.imageView));
        assertTrue(Lists.showsText(adapter.getView(1, null, parent), "lovely"));
    }

    @Test
    public void seeAllEntriesListsTheContestsPosts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String mSeq = TestPosts.signIn(context, "entrant").getString("mSeq");
        long now = System.currentTimeMillis() / 1000;
        Store.Event event = store.addEvent("E", "Reading corners", "Show us yours", "", now - 60, now + 86400);
        // Setting ncSeq on the Store's post ties it to the event as an entry.
        store.post(TestPosts.post(context, mSeq, "my reading corner", "lamp")).ncSeq = String.valueOf(event.seq);
        EventDetailActivity screen = open(context, event);

        // The see-all button starts ContestActivity, which is built here from that intent.
        screen.findViewById(R.id.portfolio_more_layout).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        ContestActivity contest = Robolectric.buildActivity(ContestActivity.class, intent).setup().get();
        AppSteps.awaitText(contest, "my reading corner");
        assertTrue(contest.findViewById(R.id.imgBack).getWidth() > 0);  // back shows its icon to tap
    }

    @Test
    public void entryLikedWhileAnotherIsTakenBackStaysLiked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The voter's member number as a long, the key their like has in each post's likes map.
        long me = Long.parseLong(TestPosts.signIn(context, "voter").getString("mSeq"));
        long now = System.currentTimeMillis() / 1000;
        Store.Event event = store.addEvent("E", "Sofa corners", "Show us yours", "", now - 60, now + 86400);
        Store.Post sofa = store.post(TestPosts.post(context, String.valueOf(me), "my sofa corner", "sofa"));
        Store.Post bed = store.post(TestPosts.post(context, String.valueOf(me), "my bed corner", "bed"));
        // Both posts become entries of the same event.
        sofa.ncSeq = bed.ncSeq = String.valueOf(event.seq);
        EventDetailActivity screen = open(context, event);
        screen.findViewById(R.id.portfolio_more_layout).performClick();
        ContestActivity contest = Robolectric.buildActivity(ContestActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waits until the bed entry is drawn, so both rows are there to be clicked.
        AppSteps.awaitText(contest, "my bed corner");
        AppSteps.clickInRow(contest, "my sofa corner", R.id.btn_like);
        TestBackend.await(() -> sofa.likes.containsKey(me));

        AppSteps.clickInRow(contest, "my bed corner", R.id.btn_like);  // sent when its pop ends
        AppSteps.clickInRow(contest, "my sofa corner", R.id.btn_like); // taken back at once
        // In the end the Store must have no like from the voter on the sofa and one on the bed.
        TestBackend.await(() -> !sofa.likes.containsKey(me) && bed.likes.containsKey(me));
    }

    @Test
    public void theBeforeAfterEventButtonOpensTheSpacesAndThePickedSpaceGoesToTheWriter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestPosts.signIn(context, "remodeler");
        long now = System.currentTimeMillis() / 1000;
        Store.Event event = store.addEvent("E", "Before and after", "Show us the change", "", now - 60, now + 86400);
        // Both fields are set on the Store's event before opening; with them the event button row
        // must be visible.
        event.landType = "G";
        event.buttonType = "1";
        EventDetailActivity screen = open(context, event);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_event_layout).getVisibility());
        screen.findViewById(R.id.btn_event).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        StartBeforeAfterActivity spaces = Robolectric.buildActivity(StartBeforeAfterActivity.class, intent).setup().get();
        // Waits until the space names are drawn; the fourth cell, position 3, is the one tapped
        // below.
        AppSteps.awaitText(spaces, "주방");
        View close = spaces.findViewById(R.id.close_image_btn);
        assertTrue(close.getWidth() > 0 && close.getHeight() > 0);  // close shows its icon
        GridView grid = spaces.findViewById(R.id.ba_space_gridView);
        assertTrue(grid.getChildAt(3).findViewById(R.id.ba_space_btn).getHeight() > 0);  // the kitchen's cell holds its picture and name
        // A null view still fires the grid's item listener. Position 3 must hand the writer the
        // space code "1103" and the event's seq as ncSeq.
        grid.performItemClick(null, 3, 3); // the kitchen
        // (the writer itself binds its subject buttons with colours the code hides, so it is not shown here)
        Intent write = shadowOf(spaces).getNextStartedActivity();
        assertEquals(StartBeforeAfterActivityWrite.class.getName(), write.getComponent().getClassName());
        assertEquals("1103", write.getStringExtra("ba_select_space"));
        assertEquals(String.valueOf(event.seq), write.getStringExtra("ncSeq"));
    }

    /** Opens the event the way the event list and the alarms do, and waits for its title. */
    private static EventDetailActivity open(Context context, Store.Event event) {
        // A bare host activity, NavigationHelper's intent, then a full setup of the event screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startEventDetailActivity(context, host, String.valueOf(event.seq), "n");
        Intent intent = shadowOf(host).getNextStartedActivity();
        EventDetailActivity screen = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        // Returns only once the title view reads the Store's title for the event.
        TestBackend.await(() -> event.title.equals(((TextView) screen.findViewById(R.id.tvTitle)).getText().toString()));
        return screen;
    }
}
