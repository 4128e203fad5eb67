/*
 * Runs a Facebook login as soon as the activity is created, then exchanges the Facebook identity
 * for an app account on the app's own server. onCreate starts the login with the public_profile
 * and email permissions and registers a callback. A successful login triggers a Graph "me" request
 * for id, name and email, and doJoin sends those with the stored device uuid to
 * HouseApi.facebookLogin. joinCallback then sets RESULT_OK only when the server answers res 1 and
 * UserSession stores the returned member; the login, Graph and server failure callbacks set
 * RESULT_CANCELED and finish. The screen uses an empty layout and exists only to report a result
 * to its caller.
 */
package com.ixledor.interior.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.api.ApiCallback;
import com.ixledor.interior.api.HouseApi;
import com.ixledor.interior.network.JsonUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginActivity extends BaseActivity {

	/**
	 * Created in onCreate and used by onActivityResult to hand the Facebook login result back to
	 * the SDK, so onCreate must run first.
	 */
	private CallbackManager callbackManager = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, the FacebookCallback registered in onCreate would never receive
		// the login outcome.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Receives the server's reply to the Facebook join request made in doJoin.
	 */
	ApiCallback.Listener joinCallback = new ApiCallback.Listener() {
		@Override
		public void onFailure(int errorCode, String errorMessage) {
			Logger2.log("facebook onFailed Exception", errorMessage);
			FacebookLoginActivity.this.setResult(RESULT_CANCELED);
			FacebookLoginActivity.this.finish();
		}

		@Override
		public void onSuccess(JSONObject json) {
			// 정상적으로 파싱된 JSON
			try {
				if (json != null) {
					int response_code = JsonUtil.getInt(json, "res");

					// A res value of 1 is treated as acceptance; any other code cancels the login.
					if (response_code == 1) {
						Logger2.log("facebook json response", json.toString());
						JSONObject member = JsonUtil.getJSONObject(json, "member");
						boolean result = false;

						if (member != null) {
							// The login counts as successful only if a member object is present
							// and saveMember reports that it was stored.
							result = UserSession.getInstance().saveMember(getApplicationContext(), member);
						}

						if (result) {
							// Records "F" as the most recent login type, alongside setting
							// RESULT_OK.
							PrefUtils.putString(getApplicationContext(), "last_jointype", "F");
							FacebookLoginActivity.this.setResult(RESULT_OK);
						} else {
							FacebookLoginActivity.this.setResult(RESULT_CANCELED);
						}

						FacebookLoginActivity.this.finish();
					} else {
						FacebookLoginActivity.this.setResult(RESULT_CANCELED);
						FacebookLoginActivity.this.finish();
					}
				}
			} catch (Exception e) {
				Logger2.log("facebook onHttpAsyncListener Exception", e.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		
		// Sends a Google Analytics screen view once per creation, while onResume logs a Firebase
		// screen_view on every resume.
		Tracker mTracker = ((HouseApplication)getApplication()).getTracker(HouseApplication.TrackerType.APP_TRACKER);
		mTracker.setScreenName("FacebookLoginActivity");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		callbackManager = CallbackManager.Factory.create();

		// The login screen's result comes back later through onActivityResult, by which point the
		// callback below has been registered.
		LoginManager.getInstance().logInWithReadPermissions(FacebookLoginActivity.this, Arrays.asList("public_profile", "email"));

		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
							@Override
							public void onCompleted(JSONObject object, GraphResponse response) {
								// A null user object means the Graph lookup failed, so the login
								// is cancelled rather than sent on to the server.
								if (object == null) {
									FacebookLoginActivity.this.setResult(RESULT_CANCELED);
									FacebookLoginActivity.this.finish();
									return;
								}
								doJoin(object);
							}
						});

						Bundle parameters = new Bundle();
						// Restricts the Graph response to the three fields that doJoin reads.
						parameters.putString("fields", "id,name,email");
						request.setParameters(parameters);
						request.executeAsync();
					}

					@Override
					public void onCancel() {
						FacebookLoginActivity.this.setResult(RESULT_CANCELED);
						FacebookLoginActivity.this.finish();
					}

					@Override
					public void onError(FacebookException error) {
						Logger2.log("facebook exception", error.toString());
						FacebookLoginActivity.this.setResult(RESULT_CANCELED);
						FacebookLoginActivity.this.finish();
					}
				});
	}

	private void doJoin(JSONObject json) {
		try {
			if (json != null) {
				String id = JsonUtil.getString(json, "id");
				String name = JsonUtil.getString(json, "name");
				String email = JsonUtil.getString(json, "email");
				// The device uuid kept in preferences goes along with the Facebook identity.
				String uuid = PrefUtils.getString(getApplicationContext(), "uuid");

				// The name fills three of the positional arguments, empty strings fill the others,
				// and both trailing flags are false; the reply arrives in joinCallback.
				HouseApi.facebookLogin(joinCallback,id, name, "", email, name, name, name, "", "", uuid, false, false);
			}
		} catch (Exception e) {
			Logger2.log("facebook doJoin Exception", e.toString());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Logger2.log("FirebaseAnalytics", "FacebookLoginActivity");
		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "FacebookLoginActivity");
		FirebaseAnalyticsHelper.getInstance(this).logEvent("screen_view", bundle);
	}
}
