/*
 * Runs a bottom-sheet marketing-consent prompt that appears only after two gates: a stored flag
 * and a server check. showForType inflates and styles the window and records the current time if
 * none is stored. When the flag is set, it asks the server whether to open the prompt, and a
 * result of "1" fills in the texts for the chosen type and shows the dialog. Agreeing sends the
 * consent request and closes on any server reply, while declining just closes.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.ixledor.interior.R;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.ItemData;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MarketingDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private LinearLayout webLayout;
    private TextView videoTypeView;
    private TextView agreeText;
    private TextView cancelText;
    private CardView cancelCard;
    private CardView agreeCard;
    private ApiClient apiClient;
    /**
     * Set by showForType; "web" selects the web-style texts and block, and any other value selects
     * the video-style ones.
     */
    private String dialogType = "";
    private String tag = "MarketingDialog";

    public MarketingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The dialog closes on every server response, with the toast only when the result is "1"; a
     * failed request leaves it open.
     */
    private void sendMarketingAgreement() {
        apiClient.requestSetAlarmAccept(new ResponseListener<ItemData>() {
            @Override
            public void onResponse(ItemData response) {

                if (response.getResult().equals("1")) {
                    Toast.makeText(context, "마케팅 알림 수신에 동의하셨습니다.", Toast.LENGTH_SHORT).show();
                }
                dismiss();

            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void checkMarketingOptIn() {
        apiClient.requestSetAlarmOpenPopup(new ResponseListener<ItemData>() {
            @Override
            public void onResponse(ItemData response) {

                if (response.getResult().equals("1")) {
                    showMarketingDialog();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void showMarketingDialog() {
        // Clears the flag that showForType checks, so later calls skip the server check until
        // something sets the flag to true again.
        PrefUtils.putBoolean(context,"markting_popupopen",false);

        SimpleDateFormat sdf = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Stores the time one minute ahead, formatted as yyyy-MM-dd HH:mm:ss, overwriting the
        // value showForType may have written.
        calendar.add (Calendar.MINUTE, 1);


        String time = sdf.format ( calendar.getTime () );


        PrefKeys.putString(context,"marketing_check", time +"");


        // These lookups rely on showForType having already set the content view; called before
        // that, they would find nothing.
        titleView = (TextView) findViewById(R.id.marketingTitleTV);
        webLayout = (LinearLayout) findViewById(R.id.webviewtypeLL);
        videoTypeView = (TextView) findViewById(R.id.videotypeTV);
        agreeText = (TextView) findViewById(R.id.agreeTV);
        cancelText = (TextView) findViewById(R.id.cancelTV);
        cancelCard = (CardView) findViewById(R.id.cancelCV);
        agreeCard = (CardView) findViewById(R.id.agreeCV);

        if (dialogType.equals("web")) {
            titleView.setText("좋은 혜택과 이벤트를 알려 드릴게요.\n하우스앱의 주요 정보와 이벤트 알림을\n받습니다.");
            webLayout.setVisibility(View.VISIBLE);
            cancelText.setText("다음에 할게요");
            agreeText.setText("네, 알려주세요");

            Logger2.logDebug(tag,"dialogType == Web");

        } else {
            titleView.setText("주목할 만한 콘텐츠부터\n쏠쏠한 할인 이벤트까지!");
            videoTypeView.setVisibility(View.VISIBLE);
            cancelText.setText("괜찮아요");
            agreeText.setText("필요해요");
        }
        cancelCard.setOnClickListener(view -> {
            dismissOnClick(view);
        });
        agreeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMarketingAgreement();
            }
        });

        // Only this path calls show(), so the dialog never appears unless the server check
        // returned "1".
        show();
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    /**
     * Must run once per instance before anything else, since it requests the no-title feature
     * before setting content.
     */
    public void showForType(String type) {
        this.dialogType = type;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_marketing);
        // Not cancelable, so back presses do nothing; only the cancel card or a server reply to
        // agreeing closes it.
        setCancelable(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setGravity(Gravity.BOTTOM);


        if (apiClient == null) {
            apiClient = new ApiClient(context);
        }

        // Writes the current time only when no value exists yet, so an earlier stored time is
        // kept.
        if(PrefKeys.getString(context,"marketing_check") == null){

            SimpleDateFormat sdf = new SimpleDateFormat ( "yyyy-MM-dd HH:mm:ss");
            Date currentTime = Calendar.getInstance().getTime();
            String time = sdf.format ( currentTime);

            PrefKeys.putString(context,"marketing_check", time+"");
        }

        if (PrefUtils.getBoolean(context,"markting_popupopen")) {
            checkMarketingOptIn();
        }
    }
}
