/*
 * Runs a Kakao login and exchanges the Kakao account for an app account on the app's server.
 * onCreate registers a SessionCallback on the shared current Kakao session and tries to reuse a
 * stored session; if none is open, it starts an interactive login. When the session opens,
 * requestUserInfo fetches the profile and handleUserInfo sends the id, nickname, thumbnail path
 * and device uuid to HouseApi.kakaoLogin. joinCallback sets RESULT_OK only when the server answers
 * res 1 and UserSession saves the member. The session, profile and server failure callbacks set
 * RESULT_CANCELED and finish.
 */
package com.ixledor.interior.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.network.JsonUtil;
import com.kakao.auth.AuthType;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.util.exception.KakaoException;
import com.kakao.util.helper.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KakaotalkLoginActivity extends BaseActivity {

	private SessionCallback sessionCallback;
	/**
	 * Holds the Kakao user id from the last successful profile response; it is sent to the server
	 * as a decimal string.
	 */
	private long userId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Tracker mTracker = ((HouseApplication)getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
		mTracker.setScreenName("KakaotalkLoginActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		sessionCallback = new SessionCallback();
		// The callback must be registered before any open attempt, so that the session's open or
		// failure events reach this activity.
		Session.getCurrentSession().addCallback(sessionCallback);
		Session.getCurrentSession().checkAndImplicitOpen();
		
		if (Session.getCurrentSession().isOpened()) {
			Logger2.print("doKakaoLogin() : Session.getCurrentSession().isOpened()");
		}
		else {
			Logger2.print("doKakaoLogin() : else");
			// KAKAO_LOGIN_ALL lets the Kakao SDK choose among its available login methods.
			Session.getCurrentSession().open(AuthType.KAKAO_LOGIN_ALL, this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The current session outlives this activity, so the callback is removed here to keep
		// session events from reaching a destroyed screen.
		Session.getCurrentSession().removeCallback(sessionCallback);	
	}
	
	ApiCallback.Listener joinCallback = new ApiCallback.Listener() {
	    @Override
	    public void onFailure(int error_code, String error_msg) {
			Logger2.log("facebook onFailed Exception", error_msg);
			KakaotalkLoginActivity.this.setResult(RESULT_CANCELED);
			KakaotalkLoginActivity.this.finish();
	    }

		@Override
		public void onSuccess(JSONObject jsonObject) {
			try {
				if (jsonObject != null) {
					int response_code = JsonUtil.getInt(jsonObject, "res");
					String message = JsonUtil.getString(jsonObject, "msg");

					if (response_code == 1) {
						Logger2.log("kakao json response", jsonObject.toString());
						JSONObject member = JsonUtil.getJSONObject(jsonObject, "member");
						boolean result = false;

						if (member != null) {
							result = UserSession.getInstance().saveMember(getApplicationContext(), member);
						}

						if (result) {
							// Records "K" as the most recent login type, just as the Facebook flow
							// stores "F".
							PrefUtils.putString(getApplicationContext(), "last_jointype", "K");
							KakaotalkLoginActivity.this.setResult(RESULT_OK);
						} else {
							KakaotalkLoginActivity.this.setResult(RESULT_CANCELED);
						}

						KakaotalkLoginActivity.this.finish();
					} else {
						KakaotalkLoginActivity.this.setResult(RESULT_CANCELED);
						KakaotalkLoginActivity.this.finish();
					}
				}
			} catch (Exception e) {
				Logger2.log("kakao onHttpAsyncListener Exception", e.toString());
			}
		}
	};

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// handleActivityResult returns true when the result belongs to the Kakao login, in which
		// case the superclass never sees it.
		if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data))
			return;
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Connects session events to the rest of the flow: an opened session leads to the profile
	 * request, and a failed open cancels the activity.
	 */
	private class SessionCallback implements ISessionCallback {

		@Override
		public void onSessionOpened() {
			requestUserInfo();
			Logger2.log("kakao onSessionOpened", "onSessionOpened");
		}

		@Override
		public void onSessionOpenFailed(KakaoException e) {
			// The exception may be null, so it is logged only when present; the activity is
			// cancelled either way.
			if (e != null) {
				Logger2.log("kakao onSessionOpenFailed", e.toString());
				Logger.e(e);
			}
			KakaotalkLoginActivity.this.setResult(RESULT_CANCELED);
			KakaotalkLoginActivity.this.finish();
		}
	}
	
	private void requestUserInfo() {

		// The nickname and profile image sit under "properties" and the email under
		// "kakao_account" in the profile response.
		List<String> propertyKeys = new ArrayList<String>();
		propertyKeys.add("properties.nickname");
		propertyKeys.add("properties.profile_image");
		propertyKeys.add("kakao_account.email");
		UserManagement.getInstance().me(propertyKeys, new MeV2ResponseCallback() {
			@Override
			public void onSuccess(MeV2Response result) {
				handleUserInfo(result);
			}

			@Override
			public void onFailure(ErrorResult errorResult) {
				// Both a failed profile request and a closed session end the activity with
				// RESULT_CANCELED.
				Logger.d("failed to get user info. msg=" + errorResult);
				Logger2.log("kakao onFailure", errorResult.toString());
				KakaotalkLoginActivity.this.setResult(RESULT_CANCELED);
				KakaotalkLoginActivity.this.finish();
			}

			@Override
			public void onSessionClosed(ErrorResult errorResult) {
				Logger2.log("kakao onSessionClosed", errorResult.toString());
				KakaotalkLoginActivity.this.setResult(RESULT_CANCELED);
				KakaotalkLoginActivity.this.finish();
			}
		});
	}

	private void handleUserInfo(MeV2Response result) {
      
      if (result != null) {
        	try {
        		userId = result.getId();
        		String userName = result.getNickname();
				String profileImageUrl = result.getThumbnailImagePath();
				String uuid = PrefUtils.getString(getApplicationContext(), "uuid");

				// The numeric id becomes a decimal string, so an id of 12345 is sent as "12345";
				// the two trailing flags are false and the reply goes to joinCallback.
				HouseApi.kakaoLogin(joinCallback, Long.toString(userId), userName, profileImageUrl, uuid, false, false);
        	}
        	catch (Exception e) {
        		Logger2.log("facebook doJoin Exception", e.toString());
        	}
      }
 	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger2.log("FirebaseAnalytics", "KakaotalkLoginActivity");
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "KakaotalkLoginActivity");
		FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
	}
}
