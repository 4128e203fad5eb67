package com.ixledor.interior.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixledor.interior.R;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.common.PrefUtils;

/**
 * A push message shown as a small window while the user is on a screen that should not be left
 * (MyFirebaseMessagingService starts it instead of a notification). It shows the message; "open"
 * goes where tapping the notification would go, with the same extras, "close" just closes.
 * Extras: alram (landing type), landingKey, landingContent (the message), videoYn, link_type,
 * push_no.
 */
public class PopupActivity extends BaseActivity {

    private String alarmType;
    private String landingKey;
    private String landingContent;
    private String videoYn;
    private String linkType;
    private String pushNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_popup);

        Intent intent = getIntent();
        alarmType = intent.getStringExtra("alram");
        landingKey = intent.getStringExtra("landingKey");
        landingContent = intent.getStringExtra("landingContent");
        videoYn = intent.getStringExtra("videoYn");
        linkType = intent.getStringExtra("link_type");
        pushNo = intent.getStringExtra("push_no");

        ((TextView) findViewById(R.id.push_popup_title)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.push_popup_message)).setText(landingContent == null ? "" : landingContent);

        findViewById(R.id.push_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.push_popup_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(landingIntent());
                finish();
            }
        });
    }

    /**
     * The screen the message lands on, chosen as for a tapped notification: the running main
     * screen (else the intro), a VR video in the player, and the intro for a logged-out user.
     */
    Intent landingIntent() {
        Intent intent = new Intent();
        if (MainContentsActivity.mainContentsActivity != null) {
            intent.setClass(this, MainContentsActivity.class);
        } else {
            intent.setClass(this, IntroActivity.class);
        }
        if (!TextUtils.isEmpty(alarmType) && alarmType.equals("VR")) {
            intent.setClass(this, VideoPlayerActivity.class);
            intent.putExtra("cSeq", landingKey);
        }
        if (!PrefUtils.getBoolean(this, "member_logined")) {
            intent.setClass(this, IntroActivity.class);
        }
        intent.putExtra("alram", alarmType);
        intent.putExtra("landingKey", landingKey);
        intent.putExtra("landingContent", landingContent);
        intent.putExtra("videoYn", videoYn);
        intent.putExtra("link_type", linkType);
        intent.putExtra("push_no", pushNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
