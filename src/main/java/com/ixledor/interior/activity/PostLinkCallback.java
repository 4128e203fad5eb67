/*
 * Confirms a finished story link post for its enclosing activity. It logs the returned story info,
 * dismisses the activity's loading dialog if there is one, and shows a short toast. Failures and
 * session problems are handled by the inherited StoryCallback methods.
 */
package com.ixledor.interior.activity;

import android.widget.Toast;

import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.ToastHelper;
import com.kakao.kakaostory.response.model.MyStoryInfo;

class PostLinkCallback extends WebViewMultiRemodelActivity.StoryCallback<MyStoryInfo> {

	final WebViewMultiRemodelActivity activity;

	PostLinkCallback(WebViewMultiRemodelActivity activity) {
		// StoryCallback is a non-static inner class, so its enclosing activity instance must be
		// passed through this qualified super call.
		activity.super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(MyStoryInfo result) {
		Logger2.debug("requestPostLink", result.toString());
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		new ToastHelper(activity.getApplicationContext()).show("포스팅 완료", Toast.LENGTH_SHORT);
	}
}
