/*
 * Sends the Play install-referrer broadcast to the app and checks what it leaves behind: the three
 * utm values, URL-decoded, in PrefUtils, the first_login flag, and the raw referrer in the
 * igaw_referrer preferences. It then launches IntroActivity and reads the launch event recorded by
 * the Criteo event service.
 */
package com.ixledor.interior.attribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.criteo.events.AppLaunchEvent;
import com.criteo.events.Event;
import com.ixledor.interior.BackendTestRunner;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The install referrer broadcast: its utm values are stored, and it reaches Criteo and IGAWorks. */
@RunWith(BackendTestRunner.class)
public class InstallReferrerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void referrerBroadcastStoresUtmValuesAndReachesTheAdServices() {
        String referrer = "utm_source=naver&utm_medium=cpc&utm_campaign=spring%20sale";
        // setPackage limits the broadcast to this app's receivers, and idling the main looper runs
        // them before the assertions.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("naver", PrefUtils.getString(app, "utm_source"));
        assertEquals("cpc", PrefUtils.getString(app, "utm_medium"));
        // The %20 in utm_campaign is decoded, so "spring%20sale" is stored as "spring sale", while
        // the igaw_referrer entry keeps the raw text.
        assertEquals("spring sale", PrefUtils.getString(app, "utm_campaign"));
        assertTrue(PrefUtils.getBoolean(app, "first_login"));
        assertEquals(referrer, app.getSharedPreferences("igaw_referrer", Context.MODE_PRIVATE).getString("referrer", null));

        // the intro's launch event to Criteo carries the stored referrer
        Robolectric.buildActivity(IntroActivity.class).setup();
        // The last event sent is read, so events sent earlier in the run do not matter; it is cast
        // to AppLaunchEvent, the kind the intro sends.
        List<Event> sent = HouseApplication.criteoEventService.getSentEvents();
        assertEquals(referrer, ((AppLaunchEvent) sent.get(sent.size() - 1)).getGoogleReferrer());
    }
}
