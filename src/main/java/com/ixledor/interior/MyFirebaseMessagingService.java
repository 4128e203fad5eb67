/*
 * Handles incoming push messages: onMessageReceived stores the message, and showPush copies its
 * data fields into static fields, then either posts a system notification or opens PopupActivity,
 * and finally updates the badge count. The notification is built by one of three static builders,
 * chosen by API level. When the push has an image, PushImageTask downloads it first and calls a
 * builder once the download finishes. The builders share static state: appContext, appName and
 * largeIcon. Because of this, remoteMessage must be set before showPush runs, and largeIcon is
 * only non-null while the image task is building its notification.
 */
package com.ixledor.interior;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ixledor.interior.activity.IntroActivity;
import com.ixledor.interior.activity.MainContentsActivity;
import com.ixledor.interior.activity.PopupActivity;
import com.ixledor.interior.activity.video.VideoPlayerActivity;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * Pre-incremented before each PendingIntent, and the same value is then used as the
	 * notification id. Starting at 100, the first push uses 101 and the next uses 102, so each
	 * push adds a separate notification instead of replacing the last one.
	 */
	public static int NOTI_INC = 100;

	/**
	 * Set by showPush and read later by the builders (for the icon colour) and by
	 * PushImageTask.onPostExecute, which runs after showPush has returned.
	 */
	private static Context appContext;

	/**
	 * These static fields hold only the latest push payload; every new push overwrites them, which
	 * is why PushImageTask takes its own copies when it is created.
	 */
	private static String appName = "";
	private static String message = "";
	private static String imageUrl = "";
	private static String landingKey = "";
	private static String landingType = "";
	private static String badgeCount = "";
	private static String videoYn = "";
	/**
	 * Non-null only between PushImageTask setting it and clearing it, so only image pushes get the
	 * big-picture style.
	 */
	private static Bitmap largeIcon;
	private static String point = "";
	/**
	 * Set by onMessageReceived before showPush runs; its message id is sent to the opened screen
	 * as "push_no".
	 */
	private static RemoteMessage remoteMessage;
	private static PushImageTask imageTask;

	/**
	 * Reads the payload, then picks the display path from whether the app process is running, four
	 * stored screen flags and the point value, and finally applies the badge count.
	 */
	private void showPush(Context context, Map<String, String> data) {
		int apiVersion = Build.VERSION.SDK_INT;
		try {
			MyFirebaseMessagingService.appContext = context;

			// 앱의 정보를 얻어온다.
			MyFirebaseMessagingService.appName = context.getResources().getString(R.string.app_name);
			// A missing key becomes "" (or "0" for the badge), so the later length and isEmpty
			// checks never see null.
			MyFirebaseMessagingService.message = data.get("message") == null ? "" : data.get("message");
			MyFirebaseMessagingService.landingKey = data.get("landingKey") == null ? "" : data.get("landingKey");
			MyFirebaseMessagingService.badgeCount = data.get("badge") == null ? "0" : data.get("badge");
			MyFirebaseMessagingService.imageUrl = data.get("imageUrl") == null ? "" : data.get("imageUrl");
			MyFirebaseMessagingService.landingType = data.get("landingType") == null ? "" : data.get("landingType");
			MyFirebaseMessagingService.videoYn = data.get("videoYn") == null ? "" : data.get("videoYn");
			MyFirebaseMessagingService.point = data.get("point") != null ? data.get("point") : "";

			// Set on every push, whatever display path is taken below.
			PrefUtils.putBoolean(context, "new_badge", true);

			// If any of these four flags is true and the push carries no positive point, the
			// running-app path opens PopupActivity instead of posting a notification.
			boolean isL = PrefUtils.getBoolean(context, "isLooking");
			boolean isDetail = PrefUtils.getBoolean(context, "detailactivity");
			boolean isWrite = PrefUtils.getBoolean(context, "AddPostActivityStepTwo");
			boolean isWeb = PrefUtils.getBoolean(context, "webviewactivity");

			// True when any running process has this app's package name; see isAppInForeground.
			boolean isInForeground = isAppInForeground(context, getPackageName());

			if (isInForeground) {
				// Example: isDetail true and point "" gives the popup, while isDetail true and
				// point "5" gives a notification. A point that is not a number makes parseInt
				// throw; the outer catch then logs it, so nothing is shown and the badge is not
				// updated.
				if ((!isL && !isDetail && !isWrite && !isWeb) || (!TextUtils.isEmpty(point) && Integer.parseInt(point) > 0)) {
					// The point is handed to pointHandler from a new thread, and only when a
					// MainContentsActivity instance is held in its static field.
					if (MainContentsActivity.mainContentsActivity != null) {
						Thread thread = new Thread() {
							public void run() {
								try {
									Bundle args = new Bundle();
									args.putString("point", point);
									Message msg = new Message();
									msg.setData(args);
									pointHandler.sendMessage(msg);
								} catch (Exception e) {
									Logger2.logVerbose("NHS", "e=" + e.getMessage());
								}
							}
						};

						thread.start();
					}

					// 이미지 있을때
					if (imageUrl.length() > 0) {
						if(apiVersion >= 16) {
							imageTask = new PushImageTask();
							imageTask.execute(imageUrl);
						}
						else {
							showBasicNotification(context, message, appName, landingKey, landingType, remoteMessage.getMessageId(), videoYn);
						}
					} else {
						//기본 01. BASIC

						if (apiVersion < 16) {
							showBasicNotification(context, message, appName, landingKey, landingType, remoteMessage.getMessageId(), videoYn);
						}

						//기본  02.HEADS UP :16 ~ 25
						else if (apiVersion < 26) {
							showLargeIconNotification(appContext, message, appName, landingKey, landingType, remoteMessage.getMessageId(), videoYn);
						}
						//알림채널 :26 이상
						else if (apiVersion >= 26) {
							showChannelNotification(appContext, message, appName, landingKey, landingType, remoteMessage.getMessageId(), videoYn);
						}
					}
				}
				// 조회 중인 화면이 있고 포인트가 없으면 팝업으로 보여준다.
				else {

					// The popup gets the same extra keys as the notification intents, so the
					// target screen reads one format. FLAG_ACTIVITY_NEW_TASK is needed because the
					// start comes from an application context, not an Activity.
					Intent intent = new Intent(appContext, PopupActivity.class);

					intent.putExtra("alram", MyFirebaseMessagingService.landingType);
					intent.putExtra("landingKey", MyFirebaseMessagingService.landingKey );
					intent.putExtra("landingContent", MyFirebaseMessagingService.message );
					intent.putExtra("videoYn", MyFirebaseMessagingService.videoYn );
					intent.putExtra("link_type", "notification");

					try {
						intent.putExtra("push_no", remoteMessage.getMessageId());
					} catch (Exception e) {
						e.printStackTrace();
					}

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					appContext.startActivity(intent);
				}
			} else {
				// When no app process is running, the screen flags and point check are skipped and
				// a notification is always chosen.
				if (MainContentsActivity.mainContentsActivity != null) {
					Thread thread = new Thread() {
						public void run() {
							try {
								Bundle args = new Bundle();
								args.putString("point", point);
								Message msg = new Message();
								msg.setData(args);
								pointHandler.sendMessage(msg);
							} catch (Exception e) {
								Logger2.logVerbose("NHS", "e=" + e.getMessage());
							}
						}
					};

					thread.start();
				}

				// 이미지 있을때
				if (imageUrl.length() > 0) {
					if(apiVersion >= 16) {
						imageTask = new PushImageTask();
						imageTask.execute(imageUrl);
					}
					else {
						showBasicNotification(context, message, appName, landingKey, landingType, remoteMessage.getMessageId(), videoYn);
					}
				} else {
					//기본 01. BASIC

					if (apiVersion < 16) {
						showBasicNotification(context, message, appName, landingKey, landingType ,remoteMessage.getMessageId(), videoYn);
					}

					//기본  02.HEADS UP :16 ~ 25
					else if (apiVersion < 26) {
						showLargeIconNotification(appContext, message, appName, landingKey, landingType, remoteMessage.getMessageId(), videoYn);
					}
					//알림채널 :26 이상
					else if (apiVersion >= 26) {
						showChannelNotification(appContext, message, appName, landingKey, landingType, remoteMessage.getMessageId(), videoYn);
					}
				}
			}

			// 뱃지 카운트 처리
			if (badgeCount != null && badgeCount.length() > 0) {
				try {

					int count = Integer.parseInt(badgeCount);

					AppConstants2.updateBadgeCount(context, count);
				} catch (Exception e) {
					Logger2.logVerbose("NHS", "e=" + e.getMessage());
				}
			}
		} catch (Exception e) {
			Logger2.logVerbose("NHS", "[showPush] e=" + e.getMessage());
		}
	}

	/**
	 * The tap target is decided by three setClass calls in turn, and the later ones win. It starts
	 * as MainContentsActivity if an instance is held, otherwise IntroActivity. A "VR" type
	 * switches it to VideoPlayerActivity, and a user who is not logged in is always sent to
	 * IntroActivity.
	 */
	private static void showBasicNotification(Context context, String message_content, String message_title, String link_seq, String alram_type, String push_no, String videoYn) {
		// 01.BASIC
		NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Intent intent = new Intent();

		// 푸시알림을 누렀을때, 넘어가는 화면 처리
		Class cls;
		if (MainContentsActivity.mainContentsActivity != null) {
			Logger2.logDebug("qnanoti_intent1", "MainContentsActivity");
			cls = MainContentsActivity.class;
		} else {
			Logger2.logDebug("qnanoti_intent1", "IntroActivity");
			cls = IntroActivity.class;
		}
		intent.setClass(context, cls);

		if(!TextUtils.isEmpty(videoYn))
			videoYn.equals("Y");

		// For VR pushes the landing key is also passed as "cSeq" for the video screen.
		if(!TextUtils.isEmpty(alram_type) && alram_type.equals("VR")) {
			intent.setClass(context, VideoPlayerActivity.class);
			intent.putExtra("cSeq", link_seq);
		}

		boolean isLogin = PrefUtils.getBoolean(context, "member_logined");
		//비로그인 시 처리...
		if (!isLogin) {
			intent.setClass(context, IntroActivity.class);
		}

		intent.putExtra("alram", alram_type);
		intent.putExtra("landingKey", link_seq);
		intent.putExtra("landingContent", message_content);
		intent.putExtra("videoYn", videoYn );

		intent.putExtra("link_type", "notification");

		try{
			intent.putExtra("push_no", push_no);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Notify을 클릭하면 Intent로 넘기도록 호출한다.
		PendingIntent contentIntent = PendingIntent.getActivity(context, ++NOTI_INC,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

		notificationBuilder.setContentTitle(message_title);
		notificationBuilder.setContentText(message_content);
		// The content intent uses request code ++NOTI_INC with FLAG_CANCEL_CURRENT, so each
		// notification keeps its own extras instead of sharing the last push's intent.
		notificationBuilder.setContentIntent(contentIntent);

		notificationBuilder.setTicker(message_title);

		notificationBuilder.setSmallIcon(R.mipmap.noti_icon);

		// 알림 생성후, 소리와 함께 진동 설정을 추가한다.
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setSound(alert);

		Notification notification = notificationBuilder.build();
		// Default sound and vibration are added on top of the explicit sound, and the notification
		// is removed when tapped.
		notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Uses the same NOTI_INC value just taken as the PendingIntent request code.
		nm.notify(NOTI_INC, notification);
	}

	/**
	 * Uses the same tap routing and extras as showBasicNotification, adding an expanded style and,
	 * on API 21 and above, colour and high priority.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void showLargeIconNotification(Context context, String message_content, String message_title, String link_seq, String alarm_type, String push_no, String videoYn) {
		// 02.HEADS UP

		NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

		Intent intent = new Intent();

		// 푸시알림을 누렀을때, 넘어가는 화면 처리
		Class cls;
		if (MainContentsActivity.mainContentsActivity != null) {
			Logger2.logDebug("qnanoti_intent", "MainContentsActivity");
			cls = MainContentsActivity.class;
		} else {
			Logger2.logDebug("qnanoti_intent", "IntroActivity");
			cls = IntroActivity.class;
		}
		intent.setClass(context, cls);

		if(!TextUtils.isEmpty(videoYn))
			videoYn.equals("Y");


		if(!TextUtils.isEmpty(alarm_type) && alarm_type.equals("VR")) {
			intent.setClass(context, VideoPlayerActivity.class);
			intent.putExtra("cSeq", link_seq);
		}

		boolean isLogin = PrefUtils.getBoolean(context, "member_logined");
		if (!isLogin) {
			intent.setClass(context, IntroActivity.class);
		}

		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		intent.putExtra("alram", alarm_type);
		intent.putExtra("landingKey", link_seq);
		intent.putExtra("landingContent", message_content);
		intent.putExtra("videoYn", videoYn);
		intent.putExtra("link_type", "notification");

		try{
			intent.putExtra("push_no", push_no);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Notify을 클릭하면 Intent로 넘기도록 호출한다.
		PendingIntent contentIntent = PendingIntent.getActivity(context, ++NOTI_INC,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

		notificationBuilder.setContentTitle(message_title);
		notificationBuilder.setContentText(message_content);
		notificationBuilder.setContentIntent(contentIntent);

		notificationBuilder.setTicker(message_title);

		// A downloaded image is shown as a big picture with the text as summary; otherwise the
		// full text is shown expanded.
		if (largeIcon != null) {
			NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
			style.setBigContentTitle(context.getResources().getString(R.string.app_name));
			style.bigPicture(largeIcon);
			style.setSummaryText(message_content);
			notificationBuilder.setStyle(style);

		}
		else {
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(message_content);
			notificationBuilder.setStyle(style);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Reads the colour through the static appContext, so showPush must have run first in
			// this process.
			notificationBuilder.setColor(appContext.getResources().getColor(R.color.notification_icon));
			notificationBuilder.setSmallIcon(R.mipmap.noti_icon);
			notificationBuilder.setPriority(android.app.Notification.PRIORITY_MAX);
			notificationBuilder.setVibrate(new long[]{1, 1, 1});
			notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
		} else {
			notificationBuilder.setSmallIcon(R.mipmap.noti_icon);
		}

		// 알림 생성후, 소리와 함께 진동 설정을 추가한다.
		notificationBuilder.setSound(alert);
		notificationBuilder.setAutoCancel(true);

		Notification notification = notificationBuilder.build();
		notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(NOTI_INC, notification);
	}

	/**
	 * Creates the "house_channel" channel with high importance before posting. On API 26 and
	 * above, creating a channel whose id already exists does not add a second channel, so calling
	 * this on every push is harmless. The rest matches showLargeIconNotification.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private static void showChannelNotification(Context context, String message_content, String message_title, String link_seq, String alarm_type, String push_no, String videoYn) {
		// 03. CHANNEL
		// 방법 1. 채널을 하나로 통합
		String channelId = "house_channel";
		String channelNm = context.getResources().getString(R.string.app_name);
		NotificationChannel channel = new NotificationChannel(
				channelId, channelNm, android.app.NotificationManager.IMPORTANCE_HIGH);

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(channel);
		Intent intent = new Intent();

		// 푸시알림을 누렀을때, 넘어가는 화면 처리
		Class cls;
		if (MainContentsActivity.mainContentsActivity != null) {
			Logger2.logDebug("qnanoti_intent", "MainContentsActivity");
			cls = MainContentsActivity.class;
		} else {
			Logger2.logDebug("qnanoti_intent", "IntroActivity");
			cls = IntroActivity.class;
		}
		intent.setClass(context, cls);

		if(!TextUtils.isEmpty(videoYn))
			videoYn.equals("Y");


		if(!TextUtils.isEmpty(alarm_type) && alarm_type.equals("VR")) {
			intent.setClass(context, VideoPlayerActivity.class);
			intent.putExtra("cSeq", link_seq);
		}

		boolean isLogin = PrefUtils.getBoolean(context, "member_logined");
		if (!isLogin) {
				intent.setClass(context, IntroActivity.class);
		}

		Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		intent.putExtra("alram", alarm_type);
		intent.putExtra("landingKey", link_seq);
		intent.putExtra("landingContent", message_content);
		intent.putExtra("videoYn", videoYn);
		intent.putExtra("link_type", "notification");

		try{
			intent.putExtra("push_no", push_no);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Notify을 클릭하면 Intent로 넘기도록 호출한다.
		PendingIntent contentIntent = PendingIntent.getActivity(context, ++NOTI_INC,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

		notificationBuilder.setContentTitle(message_title);
		notificationBuilder.setContentText(message_content);
		notificationBuilder.setContentIntent(contentIntent);

		notificationBuilder.setTicker(message_title);

		if (largeIcon != null) {
			NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
			style.setBigContentTitle(context.getResources().getString(R.string.app_name));
			style.bigPicture(largeIcon);
			style.setSummaryText(message_content);
			notificationBuilder.setStyle(style);

		}
		else {
			NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
			style.bigText(message_content);
			notificationBuilder.setStyle(style);

		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			notificationBuilder.setColor(appContext.getResources().getColor(R.color.notification_icon));
			notificationBuilder.setSmallIcon(R.mipmap.noti_icon);
			notificationBuilder.setPriority(android.app.Notification.PRIORITY_MAX);
			notificationBuilder.setVibrate(new long[]{1, 1, 1});
			notificationBuilder.setCategory(NotificationCompat.CATEGORY_MESSAGE);
		} else {
			notificationBuilder.setSmallIcon(R.mipmap.noti_icon);
		}

		// On API 26 and above the notification must name a channel that exists, which is the one
		// created at the top of this method.
		notificationBuilder.setChannelId(channelId);

		// 알림 생성후, 소리와 함께 진동 설정을 추가한다.
		notificationBuilder.setSound(alert);
		notificationBuilder.setAutoCancel(true);

		Notification notification = notificationBuilder.build();
		notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		nm.notify(NOTI_INC, notification);
	}

	/**
	 * 패키지 이름과 같은 프로세스가 실행 중인지 확인한다.
	 */
	static public boolean isAppInForeground(Context context, String my_package) {
		boolean is_in_foreground = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns true as soon as one running process name equals the given package; otherwise it
		// returns false.
		for (ActivityManager.RunningAppProcessInfo runningAppProcess : am.getRunningAppProcesses()) {
			if (runningAppProcess.processName.equals(my_package)) {
				is_in_foreground = true;
				break;
			}
		}
		return is_in_foreground;
	}

	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}

	@Override
	public void onMessageReceived(final RemoteMessage remoteMessage) {
		// Must be stored before showPush, because showPush and PushImageTask read its message id.
		MyFirebaseMessagingService.remoteMessage = remoteMessage;
		// The application context is kept in the static appContext and outlives this service call.
		showPush(getApplicationContext(), remoteMessage.getData());
	}

	@Override
	public void onMessageSent(String s) {
		super.onMessageSent(s);
	}

	@Override
	public void onNewToken(String pushId) {
		super.onNewToken(pushId);
		try {
			// An empty token is not stored, so the last saved "push_key" remains.
			if (!TextUtils.isEmpty(pushId)) {
				PrefUtils.putString(getApplicationContext(), "push_key", pushId);
			}
		}
		catch (Exception e) {
			Logger2.logVerbose("NHS", "[onNewToken] e=" + e.getMessage());
		}
	}

	@Override
	public void onSendError(String s, Exception e) {
		super.onSendError(s, e);
	}

	/**
	 * Downloads the image at urls[0] and then shows the notification. It copies the static message
	 * fields when it is created, so a later push does not change them.
	 */
	static public class PushImageTask extends AsyncTask<String, Integer, Bitmap> {

		Bitmap bitmap = null;
		private final String taskMessage = message;
		private final String taskLandingKey = landingKey;
		private final String taskLandingType = landingType;
		private final String taskVideoYn = videoYn;
		/**
		 * remoteMessage must already be set when the task is created. appName and appContext are
		 * not copied and are read again when the download finishes.
		 */
		private final String taskMessageId = remoteMessage.getMessageId();

		@Override
		protected Bitmap doInBackground(String... urls) {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(urls[0]);
				// The connection is wrapped for Firebase Performance network monitoring before it
				// is used.
				conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				try {
					// decodeStream returns null for data it cannot decode, and an IOException also
					// leaves bitmap null; either way the notification falls back to the big-text
					// style.
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Uses the bitmap field, the same object doInBackground returned.
			largeIcon = bitmap;

			// The task is only started on API 16 and above, so the two branches cover all cases.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 채널
				showChannelNotification(appContext, taskMessage, appName, taskLandingKey, taskLandingType, taskMessageId, taskVideoYn);
			} else {    // 팝업 Heads up Display : 26 미만
				showLargeIconNotification(appContext, taskMessage, appName, taskLandingKey, taskLandingType, taskMessageId, taskVideoYn);
			}
			// Cleared so that a later push without an image does not reuse this bitmap.
			largeIcon = null;
		}
	}


	final Handler pointHandler = new Handler() {
		
        @Override
        public void handleMessage(Message msg) {
        	try {
        		msg.getData().getString("point");
        	}
        	catch (Exception e) {
        		Logger2.logVerbose("NHS", "[handleMessage] e=" + e.getMessage());
        	}
        }
    };

}
