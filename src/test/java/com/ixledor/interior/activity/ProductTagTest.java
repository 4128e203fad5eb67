/*
 * Checks that a photo tag linked to a mall product leads to that product's card and to its brand's
 * card. The setup stores two products of one brand and has the author post a photo whose tag
 * points at the first product. `openDetail()` then reaches the post's detail the way the app does,
 * by capturing the intent a navigation helper starts from a throwaway host activity. Each test
 * taps a different part of the detail, builds the activity it starts and reads the card's rows;
 * the brand test also taps the second thumbnail to switch the card to the other product.
 */
package com.ixledor.interior.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.R;
import com.ixledor.interior.TestBackend;
import com.ixledor.interior.common.NavigationHelper;
import com.ixledor.interior.custom.TagLabelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.Store;

/** A photo tag mapped to an outside mall's product opens the product and brand card. */
@RunWith(BackendTestRunner.class)
public class ProductTagTest {
    private final Store store = BackendTestRunner.server().store;
    private Context context;
    private String cSeq;

    /**
     * Stores one mall product under its `mapid`. Every product made here shares the brand "Oak &
     * Co", so the brand card lists all of them, and its page URL ends in the `mapid`.
     */
    private void product(String mapid, String name, int price) {
        Store.MallProduct m = new Store.MallProduct();
        m.mapid = mapid;
        m.pname = name;
        m.price = price;
        m.brName = "Oak & Co";
        m.mallType = "naver";
        m.pgurl = "http://127.0.0.1/mall/" + mapid;
        store.mallProducts.put(mapid, m);
    }

    @Before
    public void postTaggedWithAMallProduct() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Two products of one brand; only P1 is tied to the post, and P2 is reachable only through
        // the brand's thumbnails.
        product("P1", "Oak chair", 120000);
        product("P2", "Oak table", 340000);
        String author = TestPosts.signIn(context, "author").getString("mSeq");
        // The post's tag is linked to product P1 by its `mapid`.
        cSeq = TestPosts.post(context, author, "dining corner", "chair", "P1");
        // The viewer signs in last, so the detail opens as someone other than the author.
        TestPosts.signIn(context, "viewer");
    }

    /**
     * Text of the first view with the given id in the screen's main list.
     */
    private static String text(Activity screen, int id) {
        return Lists.text(screen.findViewById(R.id.recyclerView), id);
    }

    private DetailActivity openDetail() {
        // A bare activity only serves as the one the helper starts from; the started intent is
        // then replayed into a real `DetailActivity`.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationHelper.getInstance().startDetailOrBeforeAfter(context, host, cSeq, "main", 0);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The detail's list loads in the background, so this waits until the tag's text has been
        // bound.
        TestBackend.await(() -> Lists.find(detail.findViewById(R.id.recyclerView), R.id.tag_textView) != null);
        return detail;
    }

    @Test
    public void goodsRowOpensTheProductCard() {
        DetailActivity detail = openDetail();
        Lists.find(detail.findViewById(R.id.recyclerView), R.id.row_view).performClick();

        // Waits with `peek` so the intent stays queued for the next line to take.
        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent card = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), card.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, card).setup().get();
        assertEquals("Oak chair", text(search, R.id.product_title));
        // The go-to-shop button must have laid-out height.
        assertTrue(search.findViewById(R.id.go_shop_layout).getHeight() > 0);  // the go-to-shop button holds its word
    }

    @Test
    public void tagOpensTheBrandCardAndAThumbnailShowsAnotherProduct() {
        DetailActivity detail = openDetail();
        View label = Lists.find(detail.findViewById(R.id.recyclerView), R.id.tag_textView);
        while (!(label instanceof TagLabelView)) label = (View) label.getParent();
        label.performClick();
        // Ends the label's running animations at once, so any work tied to their end runs now.
        Lists.finishAnimations(label);

        TestBackend.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent card = shadowOf(detail).getNextStartedActivity();
        assertEquals(BrandSearchActivity.class.getName(), card.getComponent().getClassName());
        BrandSearchActivity brand = Robolectric.buildActivity(BrandSearchActivity.class, card).setup().get();
        assertEquals("Oak & Co", ((TextView) brand.findViewById(R.id.other_tag_title)).getText().toString());
        assertTrue(brand.findViewById(R.id.go_shop_layout).getHeight() > 0);  // the go-to-shop button holds its word
        assertEquals("Oak chair", text(brand, R.id.product_title));
        // 120000 is shown with a thousands separator as "120,000".
        assertEquals("120,000", text(brand, R.id.product_price));
        assertEquals("Oak & Co", text(brand, R.id.brand_title));
        assertEquals("http://127.0.0.1", text(brand, R.id.brand_url));
        assertTrue(Lists.find(brand.findViewById(R.id.recyclerView), R.id.brand_url).getHeight() > 0);  // the brand's link takes room to tap (the image pager no longer fills the row)

        RecyclerView thumbnails = (RecyclerView) Lists.find(brand.findViewById(R.id.recyclerView), R.id.brand_list);
        // Both stored products share the brand, so the brand list holds two thumbnails.
        assertEquals(2, thumbnails.getAdapter().getItemCount());
        // Measured and laid out by hand at 1080×300 so the nested list creates the view holder for
        // position 1.
        thumbnails.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        thumbnails.layout(0, 0, 1080, 300);
        // Position 1 is P2; tapping it switches the card to that product.
        thumbnails.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.search_new_bottom_imageview).performClick();
        TestBackend.await(() -> "Oak table".equals(text(brand, R.id.product_title)));
        // Runs the remaining main-thread work so the price row is rebound before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("340,000", text(brand, R.id.product_price));
    }
}
