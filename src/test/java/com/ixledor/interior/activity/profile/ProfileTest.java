/*
 * Builds the profile, follow-list and scrap-folder screens for members created on the test server,
 * and checks what the server's answers put on them. Posts are written straight into the shared
 * store under its lock. Likes and scraps go through the app's HouseApi calls. join leaves its
 * member logged in, so the order of join calls decides who views each screen, and login switches
 * the viewer later in a test. The tall-screen qualifier lets every row of the lists be laid out.
 */
package com.ixledor.interior.activity.profile;

import static com.ixledor.interior.AppSteps.call;
import static com.ixledor.interior.AppSteps.join;
import static com.ixledor.interior.AppSteps.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ixledor.interior.AppSteps.awaitText;
import static com.ixledor.interior.AppSteps.clickInRow;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.api.HouseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.time.Duration;

import stub.backend.Store;

/** Own and other members' profiles, with the server's contents, likes and scraps (on a tall screen, so the lists show whole). */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProfileTest {

    /** A post of the member, put in the server's store (the upload screens belong to other tests). */
    static String post(Store.Member author, String text) {
        // The store is shared with the server's threads, so the post is built and added under its
        // lock.
        Store store = BackendTestRunner.server().store;
        synchronized (store) {
            Store.Post p = new Store.Post();
            // The seq is 900000 plus the number of posts already stored, for example 900001 when
            // one post exists.
            p.seq = 900_000 + store.posts.size();
            p.mSeq = author.seq;
            p.content = text;
            // Created and modified share one timestamp, in whole seconds.
            p.regDt = p.modDt = System.currentTimeMillis() / 1000;
            store.posts.put(p.seq, p);
            // Returned as a string, which is how the HouseApi calls and profile extras take seqs.
            return String.valueOf(p.seq);
        }
    }

    static ProfileNewActivity profile(Store.Member whose, String title) {
        // fromSeq picks whose profile loads. title is the text the callers pass, and it is the
        // nickname in every test here.
        Intent intent = new Intent().putExtra("fromSeq", String.valueOf(whose.seq)).putExtra("title", title);
        return Robolectric.buildActivity(ProfileNewActivity.class, intent).setup().get();
    }

    @Test
    public void ownProfileShowsMyContentsLikesAndScraps() throws Exception {
        Store.Member other = join("otherone", "otherone@example.com", "secret12");
        String othersPost = post(other, "Bright kitchen");
        Store.Member me = join("ownerone", "ownerone@example.com", "secret12");
        post(me, "Sunny living room");
        // As me, like the other member's post and file it in a scrap folder. The scraps tab then
        // shows the folder and the likes tab the post.
        call(cb -> HouseApi.toggleLike(cb, String.valueOf(me.seq), othersPost, false));
        call(cb -> HouseApi.createScrap(cb, String.valueOf(me.seq), "Kitchen ideas", othersPost, "Y"));

        ProfileNewActivity profile = profile(me, "ownerone");
        awaitText(profile, "ownerone");
        awaitText(profile, "Sunny living room");
        assertTrue(profile.findViewById(R.id.hSettingIV).getWidth() > 0);  // the header's settings shows its icon to tap

        // The second tab lists the scrap folders.
        profile.findViewById(R.id.textTab_2_layout).performClick();
        awaitText(profile, "Kitchen ideas");

        // The third tab lists the liked posts.
        profile.findViewById(R.id.textTab_3_layout).performClick();
        awaitText(profile, "Bright kitchen");
    }

    @Test
    public void anotherMembersProfileShowsTheirScrapAndEveryPostBelowTheLine() throws Exception {
        Store.Member other = join("scrapper", "scrapper@example.com", "secret12");
        String first = post(other, "First post");
        post(other, "Second post");
        call(cb -> HouseApi.createScrap(cb, String.valueOf(other.seq), "Hall ideas", first, "Y"));
        // The visitor joins last and stays logged in, so the profile is seen by someone other than
        // its owner.
        join("visitor", "visitor@example.com", "secret12");

        ProfileNewActivity profile = profile(other, "scrapper");
        awaitText(profile, "Hall ideas");
        awaitText(profile, "Second post");
        awaitText(profile, "First post");
    }

    /** A full page of another member's posts ends with the loading row for the next page, not a post card left unbound. */
    @Test
    public void aFullPageOfPostsEndsWithTheLoadingRow() {
        Store.Member other = join("prolific", "prolific@example.com", "secret12");
        // Twenty posts make a page the app treats as full, so the list should end with a loading
        // row for the next page.
        for (int i = 0; i < 20; i++) {
            post(other, "Post " + i);
        }
        join("reader", "reader@example.com", "secret12");

        ProfileNewActivity profile = profile(other, "prolific");
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 22); // the header, 20 posts and the footer
        int last = list.getAdapter().getItemCount() - 1;
        // The last row is created and bound by hand, as the RecyclerView would do it. This checks
        // that the view type chosen for position 21 has a progress view.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(last));
        list.getAdapter().bindViewHolder(row, last);
        assertTrue(row.itemView.findViewById(R.id.progress) != null);
    }

    /** A member who scrapped but never posted: the profile lists the scrap once, with no line row or post card after it. */
    @Test
    public void aMemberWithAScrapAndNoPostsShowsTheScrapOnly() {
        Store.Member author = join("tiler", "tiler@example.com", "secret12");
        String theirs = post(author, "Tiled hall");
        Store.Member other = join("collects", "collects@example.com", "secret12");
        call(cb -> HouseApi.createScrap(cb, String.valueOf(other.seq), "Hall ideas", theirs, "Y"));
        // The looker joins last, so the profile is seen by a third member.
        join("looker", "looker@example.com", "secret12");

        ProfileNewActivity profile = profile(other, "collects");
        awaitText(profile, "Hall ideas");
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount()); // the header and the scrap
    }

    private static boolean follows(Store.Member who, Store.Member whom) {
        // following maps a member's seq to the seqs that member follows. A missing entry means
        // they follow nobody.
        java.util.Set<Long> set = BackendTestRunner.server().store.following.get(who.seq);
        return set != null && set.contains(whom.seq);
    }

    private static ProfileFollowActivity followLists() {
        // Built with no extras, so the screen shows the lists of whoever is logged in.
        return Robolectric.buildActivity(ProfileFollowActivity.class).setup().get();
    }

    @Test
    public void followingAMemberShowsInBothMembersListsAndCanBeUndone() {
        Store.Member star = join("starone", "starone@example.com", "secret12");
        Store.Member fan = join("fanone", "fanone@example.com", "secret12");

        // fanone joined last and is logged in, so the star's profile first offers Follow.
        ProfileNewActivity profile = profile(star, "starone");
        awaitText(profile, "starone");
        awaitText(profile, "Follow");
        assertTrue(profile.findViewById(R.id.btn_follow_layout).getHeight() > 0);  // the button holds its word
        profile.findViewById(R.id.btn_follow_layout).performClick();
        awaitText(profile, "Following");
        assertTrue(follows(fan, star));

        ProfileFollowActivity mine = followLists();
        // The fan's own following list now names the star.
        awaitText(mine, "starone");

        // Now viewed as the star, whose follower tab must name the fan.
        login("starone@example.com", "secret12");
        ProfileFollowActivity theirs = followLists();
        assertTrue(theirs.findViewById(R.id.follower_layout).getHeight() > 0);  // the tab has its word to tap
        theirs.findViewById(R.id.follower_layout).performClick();
        awaitText(theirs, "fanone");

        // Back as the fan. A new profile must read the follow from the server before the tap
        // undoes it.
        login("fanone@example.com", "secret12");
        profile = profile(star, "starone");
        awaitText(profile, "Following");
        profile.findViewById(R.id.btn_follow_layout).performClick();
        awaitText(profile, "Follow");
        assertFalse(follows(fan, star));
    }

    /** The profile closes a second after the toast that confirms the server's answer. */
    private static void closesAfterItsToast(ProfileNewActivity profile, int toastsBefore) {
        // Waits for one toast beyond the count from before. The profile is still open then, and it
        // has finished only after the main looper moves on one second.
        TestBackend.await(() -> ShadowToast.shownToastCount() > toastsBefore);
        assertFalse(profile.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void reportingAndBlockingAMemberReachTheServerAndCloseTheProfile() {
        Store.Member rude = join("rudeone", "rudeone@example.com", "secret12");
        Store.Member me = join("politeone", "politeone@example.com", "secret12");
        Store store = BackendTestRunner.server().store;
        // Counted before, so exactly one new report can be checked.
        int reports = store.reports.size();

        ProfileNewActivity profile = profile(rude, "rudeone");
        awaitText(profile, "rudeone");
        profile.findViewById(R.id.hMoreIV).performClick();
        profile.findViewById(R.id.menu_member_report).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.radio_button_2).performClick();
        reasons.findViewById(R.id.btn_member_report).performClick();
        // The newest dialog is now a confirm popup opened over the reasons dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        // No toast has been shown yet in this test, so 0 is passed. The block below passes 1.
        closesAfterItsToast(profile, 0);
        assertEquals("'rudeone' The member has been reported.", ShadowToast.getTextOfLatestToast());
        assertEquals(reports + 1, store.reports.size());

        profile = profile(rude, "rudeone");
        awaitText(profile, "rudeone");
        profile.findViewById(R.id.hMoreIV).performClick();
        profile.findViewById(R.id.menu_member_block).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPopupOk).performClick();
        closesAfterItsToast(profile, 1);
        assertEquals("'rudeone' The member has been blocked.", ShadowToast.getTextOfLatestToast());
        // blocks maps the blocker's seq to the set of seqs that member blocked.
        assertTrue(store.blocks.get(me.seq).contains(rude.seq));
    }

    @Test
    public void aScrapFolderOpensFromTheProfileWithItsPostsAndCanBeRenamed() {
        Store.Member author = join("authorone", "authorone@example.com", "secret12");
        String cSeq = post(author, "Tiled bathroom");
        Store store = BackendTestRunner.server().store;
        synchronized (store) {  // a post with a sized photo: the cards size their views from it
            Store.Image photo = new Store.Image();
            photo.filename = "tiled-bathroom.png";
            // A 160 x 120 photo gives the cards a size to work from.
            photo.width = 160;
            photo.height = 120;
            store.posts.get(Long.parseLong(cSeq)).images.add(photo);
        }
        Store.Member me = join("collector", "collector@example.com", "secret12");
        call(cb -> HouseApi.createScrap(cb, String.valueOf(me.seq), "Bath ideas", cSeq, "Y"));

        ProfileNewActivity profile = profile(me, "collector");
        awaitText(profile, "collector");
        profile.findViewById(R.id.textTab_2_layout).performClick();
        awaitText(profile, "Bath ideas");
        // Clicks the folder row's container, which starts the folder screen. That start is read
        // back and the screen is built from it.
        clickInRow(profile, "Bath ideas", R.id.layoutContainer2);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserScraplineActivity.class.getName(), next.getComponent().getClassName());
        UserScraplineActivity folder = Robolectric.buildActivity(UserScraplineActivity.class, next).setup().get();
        awaitText(folder, "Bath ideas");
        awaitText(folder, "Tiled bathroom");

        // The more button only becomes visible after the folder loads, so its visibility is
        // awaited before sizes are checked.
        TestBackend.await(() -> folder.findViewById(R.id.imgMore).getVisibility() == View.VISIBLE);
        assertTrue(folder.findViewById(R.id.imgBack).getHeight() > 0 && folder.findViewById(R.id.imgMore).getHeight() > 0);  // back and more hold their icons
        folder.findViewById(R.id.imgMore).performClick();
        // The more menu offers a rename, and the popup it opens becomes the newest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.scrapNameChange).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editPopupInput)).setText("Bathrooms");
        rename.findViewById(R.id.btnPopupOk).performClick();
        awaitText(folder, "Bathrooms");
        assertEquals("The scrap folder has been updated.", ShadowToast.getTextOfLatestToast());
    }
}
