/*
 * Handles the install referrer broadcast. It splits the referrer query into utm parameters, saves
 * them in preferences and logs them as JSON. It then passes the referrer string to AppLaunchEvent
 * and the whole intent to IgawReceiver.
 */
package com.ixledor.interior;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.criteo.events.AppLaunchEvent;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.UserSession;
import com.igaworks.IgawReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class RefferrerIntentReciver extends BroadcastReceiver {
    /**
     * Splits on "&" and then at the first "=" of each pair, URL-decoding both sides as UTF-8. For
     * example, "utm_source=a&utm_medium=b%20c" gives {utm_source=a, utm_medium=b c}. A repeated
     * key keeps its last value. A pair with no "=" makes substring throw, and a null query throws
     * as well.
     */
    public static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> queries = new LinkedHashMap<String, String>();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            queries.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return queries;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.logDebug("house_referrer", "install    " +
                "mSeq : " + UserSession.getMemberSeq(context));

        // Set before parsing, so it is saved even when the referrer is missing or malformed.
        PrefUtils.putBoolean(context , "first_login" ,true);

        String referrerString = intent.getStringExtra("referrer");

        JSONObject object = new JSONObject();
        // Any parse failure is caught here, so preferences may be only partly written; the logging
        // and forwarding below still run.
        try{
            object.put("utm_source", parseQuery(referrerString).get("utm_source"));
            object.put("utm_medium", parseQuery(referrerString).get("utm_medium"));
            // The campaign is stored only when present, while source and medium are stored even
            // when null.
            if(parseQuery(referrerString).get("utm_campaign")!=null) {
                object.put("utm_campaign", parseQuery(referrerString).get("utm_campaign"));

                PrefUtils.putString(context, "utm_campaign", parseQuery(referrerString).get("utm_campaign"));
            }

            PrefUtils.putString(context , "utm_source",parseQuery(referrerString).get("utm_source"));
            PrefUtils.putString(context , "utm_medium",parseQuery(referrerString).get("utm_medium"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger2.logDebug("house_referrer", object.toString());

        AppLaunchEvent appLaunchEvent = new AppLaunchEvent();
        appLaunchEvent.setGoogleReferrer(referrerString);

        IgawReceiver receiver = new IgawReceiver();
        receiver.onReceive(context,intent);
    }
}
