package com.zalrivik.v3;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.zalrivik.R;
import com.zalrivik.v3.activities.PushInformationDetailActivity;
import com.zalrivik.v3.activities.PushInformationDetailFragment;
import com.zalrivik.v3.fragments.PushInformationListG2Fragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mall tab lists the rows of the mall service, a card opens its detail; a device's serial adds its offers. */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // drawn as StartApp draws: the pictures load
public class MallTest extends AppTest {

    private static RecyclerView openMall() throws Exception {
        openHome();
        StartApp.click("navigation_dashboard");
        StartApp.settle();
        return shown(PushInformationListG2Fragment.class).requireView().findViewById(R.id.push_information_list);
    }

    @Test
    public void listsTheMallRowsAndOpensACardsDetail() throws Exception {
        RecyclerView list = openMall();
        RecyclerView.Adapter<?> rows = list.getAdapter();
        // the mall data: a carousel of two, one card, and a row whose owner-only offer is left out
        assertEquals(3, rows.getItemCount());
        assertEquals(10, rows.getItemViewType(0));
        assertEquals(1, rows.getItemViewType(1));
        assertEquals(1, rows.getItemViewType(2));
        Banner<?, ?> carousel = list.getChildAt(0).findViewById(R.id.bannerLayout2);
        assertEquals(2, carousel.getRealCount());
        com.facebook.drawee.view.SimpleDraweeView picture = list.getChildAt(1).findViewById(R.id.push_information_1item_g2_iv);
        for (int i = 0; i < 5 && !picture.getHierarchy().hasImage(); i++) StartApp.settle();
        assertTrue("the card shows its picture", picture.getHierarchy().hasImage());

        list.getChildAt(1).findViewById(R.id.push_information_1item_g2_card).performClick();
        StartApp.settle();
        assertTrue(StartApp.current() instanceof PushInformationDetailActivity);
        assertEquals("Speaker care guide", StartApp.current().getIntent().getStringExtra("mall_title"));
    }

    /** A card's detail shows its pictures again when the system re-creates the screen (the phone turned). */
    @Test
    public void aCardsDetailComesBackWhenTheScreenIsRecreated() throws Exception {
        RecyclerView list = openMall();
        list.getChildAt(1).findViewById(R.id.push_information_1item_g2_card).performClick();
        StartApp.settle();
        recreate();
        StartApp.settle();
        assertTrue(StartApp.current() instanceof PushInformationDetailActivity);
        PushInformationDetailFragment detail = shown(PushInformationDetailFragment.class);
        assertNotNull(StartApp.describe(), detail);
        RecyclerView pictures = detail.requireView().findViewById(R.id.recycler_view);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void aMatchingSerialNumberFetchesTheOwnersOffers() throws Exception {
        RecyclerView list = openMall();
        EventBus.getDefault().post(new SerialNumberEvent("BB12345678")); // matches no offer's pattern
        StartApp.settle();
        assertEquals(1, list.getAdapter().getItemViewType(2));
        EventBus.getDefault().post(new SerialNumberEvent("AA12345678"));
        StartApp.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(2)); // the owner's offer joins its row
    }
}
