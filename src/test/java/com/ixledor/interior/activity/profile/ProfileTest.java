package com.ixledor.interior.activity.profile;

import static com.ixledor.interior.AppSteps.call;
import static com.ixledor.interior.AppSteps.join;
import static com.ixledor.interior.AppSteps.awaitText;

import android.content.Intent;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.api.HouseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;


import stub.backend.Store;

/** Own and other members' profiles, with the server's contents, likes and scraps (on a tall screen, so the lists show whole). */
@RunWith(BackendTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProfileTest {

    /** A post of the member, put in the server's store (the upload screens belong to other tests). */
    static String post(Store.Member author, String text) {
        Store store = BackendTestRunner.server().store;
        synchronized (store) {
            Store.Post p = new Store.Post();
            p.seq = 900_000 + store.posts.size();
            p.mSeq = author.seq;
            p.content = text;
            p.regDt = p.modDt = System.currentTimeMillis() / 1000;
            store.posts.put(p.seq, p);
            return String.valueOf(p.seq);
        }
    }

    static ProfileNewActivity profile(Store.Member whose, String title) {
        Intent intent = new Intent().putExtra("fromSeq", String.valueOf(whose.seq)).putExtra("title", title);
        return Robolectric.buildActivity(ProfileNewActivity.class, intent).setup().get();
    }

    @Test
    public void ownProfileShowsMyContentsLikesAndScraps() throws Exception {
        Store.Member other = join("otherone", "otherone@example.com", "secret12");
        String othersPost = post(other, "Bright kitchen");
        Store.Member me = join("ownerone", "ownerone@example.com", "secret12");
        post(me, "Sunny living room");
        call(cb -> HouseApi.toggleLike(cb, String.valueOf(me.seq), othersPost, false));
        call(cb -> HouseApi.createScrap(cb, String.valueOf(me.seq), "Kitchen ideas", othersPost, "Y"));

        ProfileNewActivity profile = profile(me, "ownerone");
        awaitText(profile, "ownerone");
        awaitText(profile, "Sunny living room");

        profile.findViewById(R.id.textTab_2_layout).performClick();
        awaitText(profile, "Kitchen ideas");

        profile.findViewById(R.id.textTab_3_layout).performClick();
        awaitText(profile, "Bright kitchen");
    }
}
