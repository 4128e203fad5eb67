/*
 * Lists device images from MediaStore in a three-column grid, offers an album list grouped by
 * bucket, and lets the user pick photos or take one with the camera. onCreate reads the launch
 * type and binds views, then runs setUp directly or after storage permission is granted; setUp
 * builds the adapters and starts LoadPhotosTask, which queries in onPreExecute, builds the photo
 * and album lists in the background, and hands them to the adapters in onPostExecute. Confirming,
 * or returning from the camera, copies the flagged photos, sorts them by pick index and writes
 * them into the static lists of StartBeforeAfterActivityWrite. AppDataStore carries shared state
 * across screens: the photo list, selected count, capture file name and the album label kept as
 * its description.
 */
package com.ixledor.interior.activity.savecontent;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixledor.interior.R;
import com.ixledor.interior.activity.BaseActivity;
import com.ixledor.interior.adapter.DirectoryAdapter;
import com.ixledor.interior.adapter.PhotoSelectAdapter;
import com.ixledor.interior.common.AppDataStore;
import com.ixledor.interior.common.FirebaseAnalyticsHelper;
import com.ixledor.interior.common.HouseApplication;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.common.ToastHelper;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.dialog.MessageDialog;
import com.ixledor.interior.model.AlbumItem;
import com.ixledor.interior.model.BeforeAfterImageInfo;
import com.ixledor.interior.model.BeforeAfterItem2;
import com.ixledor.interior.model.ItemGallery;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class SelectPhotoActivityBeA extends BaseActivity
{
	/**
	 * Set to the running instance in setUp, so other code can reach this activity through the
	 * class.
	 */
	public static SelectPhotoActivityBeA selectPhotoActivityBea;

	private Dialog loadingDialog = null;
	private PhotoSelectAdapter photoAdapter = null;
	private DirectoryAdapter albumAdapter = null;
	/**
	 * Despite the name, holds every image from the latest query, each carrying its own isSelected
	 * flag; LoadPhotosTask replaces the whole list whenever its cursor has rows.
	 */
	private ArrayList<ItemGallery> selectedPhotos = null;
	/**
	 * First entry is the "all" album, followed by one entry per distinct bucket id; built only
	 * once, on a load with no bucket filter.
	 */
	private ArrayList<AlbumItem> albums = null;
	/**
	 * Zero means no bucket filter, so onPreExecute queries every image; a non-zero id restricts
	 * the query to that bucket.
	 */
	private long selectedBucketId = 0;
	/**
	 * Starts from the "selectedPhoto" intent extra and is pushed into the photo adapter after
	 * every load.
	 */
	private int selectedCount = 0;
	private String selectedCategory = null;

	/**
	 * Only the value "AddPostActivityStepOne" has an effect, in showAlbums; after acting on it,
	 * showAlbums resets it to "".
	 */
	private String pendingAction = null;

	/**
	 * True while the album list covers the grid; onBackPressed uses it to return to the grid
	 * instead of finishing.
	 */
	private boolean inAlbumView = false;

	/**
	 * Filled from the "getType" extra in onCreate, defaulting to "before"; "before" sends picks to
	 * beforeList of the first arrBaMW entry, while any other value turns picks into rows of
	 * arrBaMW itself.
	 */
	private String launchType = "";

	/**
	 * Shared by the category label and the camera button; its close case repeats the closeImage
	 * handler from setListeners by clearing the "ncSeq" pref and the album description before
	 * finishing.
	 */
	View.OnClickListener toolbarClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			switch (view.getId())
			{
			case R.id.tvCategory_ba_image:

				showAlbums();
				break;

			case R.id.layoutCamera_ba_image:
				openCamera();
				break;

			case R.id.imgClose_ba_image:
				PrefUtils.putString(SelectPhotoActivityBeA.this, "ncSeq",
						"");
				AppDataStore.setDescription(null);
				finish();
				overridePendingTransition(R.anim.appear_from_left,
						R.anim.disappear_to_right);
				break;
				default:
					break;
			}
		}
	};

	/**
	 * Saves the current photo list and the adapter's selected count to AppDataStore before leaving
	 * for the camera, then builds the capture target. The file name is "house_" plus a 14-digit
	 * yyyyMMddHHmmss timestamp plus ".jpg", so two captures within the same second get the same
	 * name. Request code 102 is the one matched in onActivityResult.
	 */
	private void openCamera()
	{
		AppDataStore.setPhotos(selectedPhotos);
		AppDataStore.setSelectedIndex(photoAdapter.getSelectedCount());

		SimpleDateFormat format;
		format = new SimpleDateFormat("yyyyMMddHHmmss");
		String sysDate = format.format(new Date());
		String photoPath = "house_" + sysDate + ".jpg";
		// The name is stored so onActivityResult can rebuild the same temp file path after the
		// camera returns.
		AppDataStore.setFirstString(photoPath);

		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
		{
			captureUri = Uri.fromFile(UserSession.getInstance().getTempFile(
					getApplicationContext(), photoPath));
		}
		else
		{
			captureUri = FileProvider.getUriForFile(this,
					"com.ixledor.interior.provider",
					UserSession.getInstance().getTempFile(
							getApplicationContext(), photoPath));
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());

		// With EXTRA_OUTPUT set, the camera writes the full image to captureUri instead of
		// returning it in the result intent, which is why onActivityResult checks that the file
		// exists rather than reading data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		startActivityForResult(intent, 102);
	}

	private TextView categoryText;
	private RecyclerView albumRecycler;
	private RecyclerView photoRecycler;

	/**
	 * Swaps the grid for the album list and counts the photos currently flagged as selected. When
	 * pendingAction is "AddPostActivityStepOne", that count is subtracted from AppDataStore's
	 * selected index and the result becomes the new selectedCount; for example, an index of 5 with
	 * 2 flagged photos gives 3.
	 */
	private void showAlbums()
	{
		inAlbumView = true;
		findViewById(R.id.layoutToolbar).setVisibility(View.GONE);
		findViewById(R.id.layoutCamera_ba_image).setVisibility(View.GONE);
		photoRecycler.setVisibility(View.GONE);
		albumRecycler.setVisibility(View.VISIBLE);

		int tempSelectCount = 0;
		for (int ii = 0; ii < selectedPhotos.size(); ii++)
		{
			if (selectedPhotos.get(ii).isSelected())
			{
				tempSelectCount = tempSelectCount + 1;
			}
		}

		Logger2.logDebug("selected_count tempSelectCount old",
				selectedCount + " : " + tempSelectCount);

		if (pendingAction != null && pendingAction
				.equalsIgnoreCase("AddPostActivityStepOne"))
		{
			AppDataStore.setSelectedIndex(
					AppDataStore.getSelectedIndex() - tempSelectCount);
			selectedCount = AppDataStore.getSelectedIndex();
			photoAdapter.setSelectedCount(selectedCount);

			Logger2.logDebug("selected_count tempSelectCount",
					selectedCount + " : " + tempSelectCount);

			pendingAction = "";
		}

		Logger2.logDebug("listOfDirectory size",
				(albums != null ? Integer.valueOf(albums.size()) : null) + "  :  " + selectedCount + "  :  " + photoAdapter.getSelectedCount());

		// An empty album list means no unfiltered load has built it yet, so the description is
		// cleared and the task runs again; with selectedBucketId still 0, that run fills in the
		// albums.
		if (albums == null || albums.size() == 0)
		{
			AppDataStore.setDescription(null);
			new LoadPhotosTask().execute();
		}
	}

	/**
	 * FEATURE_CAMERA reports a back-facing camera; setUp uses the result to enable or disable the
	 * camera button.
	 */
	private boolean hasCameraFeature(Context context)
	{
		PackageManager pm = context.getPackageManager();
		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{ // there is no camera.
			return false;
		}

		return true;
	}

	/**
	 * Calls setUp right away only when both read and write storage are already granted; otherwise
	 * it requests both under request code 1, which onRequestPermissionsResult answers.
	 */
	@TargetApi(23)
	private void requestStoragePermissions()
	{
		String[] requiredPermissions = new String[]{
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE};
		if (checkSelfPermission(requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(requiredPermissions[1]) == PackageManager.PERMISSION_GRANTED)
		{
			setUp();
		}
		else
		{
			if (!shouldShowRequestPermissionRationale(requiredPermissions[0]))
			{
				shouldShowRequestPermissionRationale(requiredPermissions[1]);
			}

			requestPermissions(requiredPermissions, 1);
		}

	}

	/**
	 * Sends a screen view, binds the click handlers, and creates both adapters and the loading
	 * dialog, then resets the lists and starts the first load. The dialog must exist before the
	 * task runs so onPreExecute can show it. The loaded lists reach the adapters later, through
	 * setPhotos and setDirectoryItems in onPostExecute.
	 */
	private void setUp()
	{
		Tracker t =
				((HouseApplication) getApplication()).getTracker(
						HouseApplication.TrackerType.APP_TRACKER);
		t.setScreenName("SelectPhotoActivityBeA");
		t.send(new HitBuilders.ScreenViewBuilder().build());

		selectPhotoActivityBea = this;
		// #####################################################
		// subject, ncSeq
		// #####################################################
		if (getIntent().getStringExtra("subject") != null && getIntent().getStringExtra("subject").toString().length() > 0)
		{
			getIntent().getStringExtra("subject").toString();
		}
		if (getIntent().getExtras() != null && getIntent().getStringExtra("ncSeq") != null && getIntent().getStringExtra("ncSeq").length() > 0)
		{
			getIntent().getStringExtra("ncSeq");
		}

		categoryText = (TextView) findViewById(R.id.tvCategory_ba_image);
		RelativeLayout btnCamera = (RelativeLayout) findViewById(R.id.layoutCamera_ba_image);

		categoryText.setOnClickListener(toolbarClickListener);
		btnCamera.setOnClickListener(toolbarClickListener);

		inAlbumView = false;
		btnCamera.setEnabled(hasCameraFeature(this));

		// The "screen_width" pref, default 0, is passed to the photo adapter as its size value.
		int cellSize = PrefUtils.getIntOrDefault(getApplicationContext(),
				"screen_width", 0);
		GridLayoutManager layoutManager = new GridLayoutManager(
				getApplicationContext(), 3);
		photoRecycler = (RecyclerView) findViewById(R.id.recyclerView_ba_image);
		photoRecycler.setLayoutManager(layoutManager);
		photoAdapter = new PhotoSelectAdapter(this, selectedPhotos,
				cellSize);
		photoRecycler.setAdapter(photoAdapter);

		LinearLayoutManager photoLM = new LinearLayoutManager(
				getApplicationContext());
		albumRecycler = (RecyclerView) findViewById(R.id.recyclerAlbumView_ba_image);
		albumRecycler.setLayoutManager(photoLM);
		albumAdapter = new DirectoryAdapter(this, albums,
				albumClickListener);
		albumRecycler.setAdapter(albumAdapter);

		// A bare spinner dialog, shown by onPreExecute and dismissed by onPostExecute; because it
		// is cancelable, back can dismiss it early.
		loadingDialog = new Dialog(this, R.style.HouseDialog);
		loadingDialog.addContentView(new ProgressBar(this),
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		loadingDialog.setCancelable(true);

		selectedPhotos = new ArrayList<>();
		albums = new ArrayList<>();
		selectedCount = getIntent().getIntExtra("selectedPhoto", 0);
		// Clears the shared selection so picks from an earlier visit are not carried into this
		// one.
		AppDataStore.getInstance().clearSelectedPhotos();
		new LoadPhotosTask().execute();
		findViewById(R.id.layoutCamera_ba_image).setVisibility(
				View.VISIBLE);
	}

	/**
	 * Gathers the flagged photos and writes them into StartBeforeAfterActivityWrite's static
	 * lists, then opens the detail screen with a snapshot of those lists. With nothing flagged, it
	 * shows the error_select_photo toast and stays on this screen.
	 */
	private void confirmSelection()
	{
		AppDataStore.setPhotos(selectedPhotos);
		AppDataStore.setSelectedIndex(photoAdapter.getSelectedCount());
		// The list returned here is cleared and refilled in place with the sorted copies, so the
		// object AppDataStore hands back ends up holding this confirmation's result.
		ArrayList<ItemGallery> selectedPhotos2 = AppDataStore.getInstance().getSelectedPhotos();
		selectedPhotos2.clear();

		ArrayList<ItemGallery> soredList = new ArrayList<>();
		for (int ii = 0; ii < selectedPhotos.size(); ++ii)
		{
			if (selectedPhotos.get(ii).isSelected())
			{
				try
				{
					// Each flagged item is cloned before sorting; if cloning throws, the error is
					// logged and that photo is dropped from the result.
					ItemGallery item = (ItemGallery) selectedPhotos.get(ii)
							.clone();
					if (item != null)
					{
						soredList.add(item);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		// 오름차순 정렬
		Collections.sort(soredList, new DateComparator());

		// 위에서 sort된 이미지들을 null이 아닌 경우, selectedPhotos2에 복사한다.
		if (soredList.size() > 0)
		{
			for (int ii = 0; ii < soredList.size(); ii++)
			{
				selectedPhotos2.add(soredList.get(ii));
			}
		}

		if (selectedPhotos2.size() > 0)
		{
			for (int ii = 0; ii < selectedPhotos2.size(); ii++)
			{
				if (launchType.equals("before"))
				{
					BeforeAfterImageInfo baImageItem = new BeforeAfterImageInfo();
					baImageItem.imageUrl = (selectedPhotos2.get(
							ii).getData()) + "";
					// Inserting at an index equal to the size appends, so the new images follow
					// any already in beforeList, in pick order.
					StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList
							.add(StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList
									.size(), baImageItem);
				}
				else
				{
					BeforeAfterItem2 baImageItem = new BeforeAfterItem2();
					baImageItem.viewType = "mid";
					baImageItem.bucketName = selectedPhotos2.get(
							ii).getBucketDisplayName() + "";
					baImageItem.imagePath = selectedPhotos2.get(
							ii).getData() + "";
					baImageItem.bucketId = selectedPhotos2.get(
							ii).getBucketId() + "";
					baImageItem.fileSize = selectedPhotos2.get(
							ii).getFileSize() + "";
					baImageItem.imageId = selectedPhotos2.get(
							ii).getImageId() + "";

					// A three-entry arrBaMW whose middle entry has an empty imagePath holds a
					// blank middle row; the first pick fills that row in place. Because the next
					// pick finds imagePath set, it takes the insert branch, growing the list from
					// 3 to 4 entries.
					if (StartBeforeAfterActivityWrite.arrBaMW.size() == 3
							&& StartBeforeAfterActivityWrite.arrBaMW.get(1).imagePath
							.equals(""))  // 이전 이미지 하나도 없을 때
					{
						StartBeforeAfterActivityWrite.arrBaMW.get(1).viewType = "mid";
						StartBeforeAfterActivityWrite.arrBaMW.get(1).bucketName = selectedPhotos2.get(
								ii).getBucketDisplayName() + "";
						StartBeforeAfterActivityWrite.arrBaMW.get(1).imagePath = selectedPhotos2.get(
								ii).getData() + "";
						StartBeforeAfterActivityWrite.arrBaMW.get(1).bucketId = selectedPhotos2.get(
								ii).getBucketId() + "";
						StartBeforeAfterActivityWrite.arrBaMW.get(1).fileSize = selectedPhotos2.get(
								ii).getFileSize() + "";
						StartBeforeAfterActivityWrite.arrBaMW.get(1).imageId = selectedPhotos2.get(
								ii).getImageId() + "";
					}
					else
					{
						// Inserting at size - 1 places each new row just before the final entry,
						// so the final entry stays last; with 4 entries, the row goes in at index
						// 3 and the former last entry moves to index 4.
						StartBeforeAfterActivityWrite.arrBaMW
								.add(StartBeforeAfterActivityWrite.arrBaMW
										.size() - 1, baImageItem);
					}
				}
			}

			Intent intent = new Intent(getApplicationContext(),
					StartBeforeAfterActivityWriteImgDetail.class);

			// The detail screen receives snapshot copies: the beforeList contents for "before",
			// otherwise the whole arrBaMW. Each copy list is cleared first, so it holds only the
			// current state.
			if (launchType.equals("before"))
			{
				StartBeforeAfterActivityWrite.in_arrBaHPdata_copy
						.clear();
				StartBeforeAfterActivityWrite.in_arrBaHPdata_copy
						.addAll(StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList);

				intent.putExtra("detail_type", "29990");
			}
			else
			{
				StartBeforeAfterActivityWrite.in_arrBaMW_copy.clear();
				StartBeforeAfterActivityWrite.in_arrBaMW_copy
						.addAll(StartBeforeAfterActivityWrite.arrBaMW);

				intent.putExtra("detail_type", "29991");
			}
			intent.putExtra("select_count",
					0);

			startActivity(intent);
			finish();
		}
		else
		{
			new ToastHelper(getApplicationContext())
					.show(
							getResources()
									.getString(
											R.string.error_select_photo),
							Toast.LENGTH_LONG);
		}
	}

	/**
	 * One-button alert; OK closes this activity, while the cancel callback does nothing.
	 */
	private void showPermissionDenied()
	{
		MessageDialog dlg = new MessageDialog(SelectPhotoActivityBeA.this,
				new MessageDialog.MessageDialogListener()
				{
					@Override
					public void onCancel()
					{
					}

					@Override
					public void onOk()
					{
						SelectPhotoActivityBeA.this.finish();
					}
				});

		dlg.showOneButtonAlert(
				getResources().getString(R.string.permission_dlg_title),
				getResources().getString(R.string.permission_dlg_msg),
				false);
		dlg.show();
	}

	/**
	 * Assigned by openCamera and passed to the camera as EXTRA_OUTPUT.
	 */
	private Uri captureUri = null;

	/**
	 * Tapping the bucket already being shown changes nothing and leaves the album list on screen.
	 * A new bucket updates the label and the stored description, restores the grid, clears the
	 * adapter's selection and reloads with the bucket filter.
	 */
	DirectoryAdapter.OnDirectoryItemClickListener albumClickListener = new DirectoryAdapter.OnDirectoryItemClickListener()
	{
		@Override
		public void onItemSelected(long bucketId, String bucketName)
		{
			if (selectedBucketId != bucketId)
			{
				/*
				 * Update UI
				 */
				selectedBucketId = bucketId;
				categoryText.setText(bucketName);
				// Stored so onStart can restore this label when the activity comes back to the
				// front, for example after the camera.
				AppDataStore.setDescription(bucketName);
				findViewById(R.id.layoutToolbar).setVisibility(
						View.VISIBLE);
				findViewById(R.id.layoutCamera_ba_image)
						.setVisibility(View.VISIBLE);
				photoRecycler.setVisibility(View.VISIBLE);
				albumRecycler.setVisibility(View.GONE);

				photoAdapter.resetSelection();
				new LoadPhotosTask().execute();
			}
		}
	};

	/**
	 * Runs one MediaStore load. onPreExecute, on the UI thread, shows the dialog and opens the
	 * cursor; doInBackground turns the rows into ItemGallery objects and builds albums when
	 * needed; onPostExecute closes the cursor and refreshes both adapters. An AsyncTask can
	 * execute only once, so every reload creates a new instance.
	 */
	private class LoadPhotosTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * DATE_MODIFIED takes part only through the sort order; items are filled from the other
		 * five columns.
		 */
		private String[] projection = new String[]{
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.DATE_MODIFIED,
				MediaStore.Images.Media.SIZE};
		private Cursor cursor;

		@Override
		protected Void doInBackground(Void... params)
		{
			// When the query returns null or no rows, the previous photo list and albums stay as
			// they were.
			if (cursor != null && cursor.moveToFirst())
			{
				selectedPhotos = new ArrayList<>();

				do
				{
					ItemGallery ItemGallery = new ItemGallery();
					ItemGallery
							.setBucketDisplayName(cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
					ItemGallery
							.setBucketId(cursor
									.getLong(cursor
											.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
					ItemGallery.setImageId(cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Images.Media._ID)));
					ItemGallery
							.setData(cursor
									.getString(cursor
											.getColumnIndex(MediaStore.Images.Media.DATA)));
					ItemGallery.setFileSize(cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Images.Media.SIZE)));

					selectedPhotos.add(ItemGallery);

				}
				while (cursor.moveToNext());

				/*
				 * If there are no albums yet, create 'ALL' category album
				 */
				if (selectedBucketId == 0 && albums.size() == 0)
				{
					// Rows arrive newest-modified first, so the "all" album takes the first row's
					// path, bucket id and size, which makes the newest image its thumbnail.
					AlbumItem album = new AlbumItem();
					String displayName = getResources().getString(R.string.label_all_cateogry);

					String recentModyIconData = "";
					long recentModyIconId = 0;
					long recentModyIconSize = 0;

					if (selectedPhotos != null && selectedPhotos.size() > 0)
					{
						recentModyIconData = selectedPhotos.get(0).getData();
						recentModyIconId = selectedPhotos.get(0).getBucketId();
						recentModyIconSize = selectedPhotos.get(0).getFileSize();
					}
					album.setAlbum(
							displayName,
							recentModyIconData,
							recentModyIconId,
							recentModyIconSize);
					albums.add(album);

					/*
					 * Create one album per bucket
					 */
					ArrayList<Long> idList = new ArrayList<Long>();
					for (int ii = 0; ii < selectedPhotos.size(); ii++)
					{
						long bcId = selectedPhotos.get(ii).getBucketId();
						if (!idList.contains(bcId))
						{
							idList.add(bcId);
							AlbumItem albumItem = new AlbumItem();

							albumItem
									.setAlbum(
											selectedPhotos
													.get(ii)
													.getBucketDisplayName(),
											selectedPhotos
													.get(ii)
													.getData(),
											selectedPhotos
													.get(ii)
													.getBucketId(),
											selectedPhotos
													.get(ii)
													.getFileSize());

							albums.add(albumItem);
						}
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// The selected count is set before the photo list, so the adapter holds the right
			// count when the data change notification redraws the grid.
			super.onPostExecute(result);
			if (loadingDialog != null)
			{
				loadingDialog.dismiss();
			}

			cursor.close();

			photoAdapter.setSelectedCount(selectedCount);
			photoAdapter.setPhotos(selectedPhotos);
			photoAdapter.notifyDataSetChanged();
			albumAdapter.setDirectoryItems(albums);
			albumAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (loadingDialog != null)
			{
				loadingDialog.show();
			}

			// Builds a filter of the form bucket_id='12345' for bucket 12345; it is used only when
			// a bucket is chosen, and both queries sort by DATE_MODIFIED descending.
			String selection = MediaStore.Images.Media.BUCKET_ID + "='"
					+ Long.toString(selectedBucketId) + "'";
			if (selectedBucketId != 0)
			{
				cursor = getContentResolver()
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								projection, selection, null,
								MediaStore.Images.Media.DATE_MODIFIED
										+ " desc");
			}
			else
			{
				cursor = getContentResolver()
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								projection, null, null,
								MediaStore.Images.Media.DATE_MODIFIED
										+ " desc");
			}

		}
	}

	/**
	 * Needs the views bound by initViews, which onCreate calls first; the close handler clears the
	 * "ncSeq" pref and the description, and the next handler runs confirmSelection.
	 */
	private void setListeners()
	{
		closeImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				PrefUtils.putString(SelectPhotoActivityBeA.this, "ncSeq",
						"");
				AppDataStore.setDescription(null);
				finish();
				overridePendingTransition(R.anim.appear_from_left,
						R.anim.disappear_to_right);
			}
		});

		nextText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				confirmSelection();
			}
		});
	}

	/**
	 * Binds the views that setListeners and the other handlers use; setUp looks up several of them
	 * again.
	 */
	private void initViews()
	{
		categoryText = (TextView) findViewById(R.id.tvCategory_ba_image);
		nextText = (TextView) findViewById(R.id.tvNext_ba_image);
		closeImage = (ImageView) findViewById(R.id.imgClose_ba_image);
		photoRecycler = (RecyclerView) findViewById(R.id.recyclerView_ba_image);
		albumRecycler = (RecyclerView) findViewById(R.id.recyclerAlbumView_ba_image);
		RelativeLayout btnCamera = (RelativeLayout) findViewById(R.id.layoutCamera_ba_image);

	}

	@Override
	public void finish()
	{
		super.finish();
	}

	private TextView nextText;
	private ImageView closeImage;

	/**
	 * For request 102 with RESULT_OK, and only if the capture file exists, merges the flagged
	 * photos exactly as confirmSelection does and then adds the captured file. The activity then
	 * finishes without opening the detail screen. A cancelled capture or a missing file changes
	 * nothing and keeps this screen open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data)
	{
		Logger2.logDebug("결과 확인", " requestCode: " + requestCode);
		Logger2.logDebug("결과 확인", " resultCode: " + resultCode);

		switch (requestCode)
		{
		case 102:
			if (resultCode == RESULT_OK)
			{
				String filePath = AppDataStore.getFirstString();
				File file = UserSession.getInstance().getTempFile(
						getApplicationContext(), filePath);

				if (file.exists())
				{
					AppDataStore.setPhotos(selectedPhotos);
					AppDataStore.setSelectedIndex(photoAdapter
							.getSelectedCount());
					ArrayList<ItemGallery> selectedPhotos2 = AppDataStore
							.getInstance().getSelectedPhotos();
					selectedPhotos2.clear();

					ArrayList<ItemGallery> soredList = new ArrayList<>();
					for (int ii = 0; ii < selectedPhotos.size(); ++ii)
					{
						if (selectedPhotos.get(ii).isSelected())
						{
							try
							{
								ItemGallery item = (ItemGallery) selectedPhotos
										.get(ii).clone();
								if (item != null)
								{
									soredList.add(item);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

					// 오름차순 정렬
					Collections.sort(soredList, new DateComparator());

					// 위에서 sort된 이미지들을 null이 아닌 경우, selectedPhotos2에 복사한다.
					if (soredList.size() > 0)
					{
						for (int ii = 0; ii < soredList.size(); ii++)
						{
							selectedPhotos2.add(soredList.get(ii));
						}
					}
					Logger2.logDebug("선택 된 사진", " 수량: " + selectedPhotos2.size());

					if (selectedPhotos2.size() > 0)
					{
						for (int ii = 0; ii < selectedPhotos2.size(); ii++)
						{
							if (launchType.equals("before"))
							{
								BeforeAfterImageInfo baImageItem = new BeforeAfterImageInfo();
								baImageItem.imageUrl = (selectedPhotos2
										.get(ii).getData()) + "";
								StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList
										.add(StartBeforeAfterActivityWrite.arrBaMW
														.get(0).beforeList
														.size(),
												baImageItem);
							}
							else
							{
								BeforeAfterItem2 baImageItem = new BeforeAfterItem2();
								baImageItem.viewType = "mid";
								baImageItem.bucketName = selectedPhotos2
										.get(ii).getBucketDisplayName()
										+ "";
								baImageItem.imagePath = selectedPhotos2
										.get(ii).getData()
										+ "";
								baImageItem.bucketId = selectedPhotos2
										.get(ii).getBucketId()
										+ "";
								baImageItem.fileSize = selectedPhotos2
										.get(ii).getFileSize()
										+ "";
								baImageItem.imageId = selectedPhotos2
										.get(ii).getImageId()
										+ "";

								if (StartBeforeAfterActivityWrite.arrBaMW.size() == 3
										&& StartBeforeAfterActivityWrite.arrBaMW
										.get(1).imagePath.equals("")) // 이전 이미지 하나도 없을 때
								{
									StartBeforeAfterActivityWrite.arrBaMW
											.get(1).viewType = "mid";
									StartBeforeAfterActivityWrite.arrBaMW
											.get(1).bucketName = selectedPhotos2
											.get(ii).getBucketDisplayName()
											+ "";
									StartBeforeAfterActivityWrite.arrBaMW
											.get(1).imagePath = selectedPhotos2
											.get(ii).getData()
											+ "";
									StartBeforeAfterActivityWrite.arrBaMW
											.get(1).bucketId = selectedPhotos2
											.get(ii).getBucketId()
											+ "";
									StartBeforeAfterActivityWrite.arrBaMW
											.get(1).fileSize = selectedPhotos2
											.get(ii).getFileSize()
											+ "";
									StartBeforeAfterActivityWrite.arrBaMW
											.get(1).imageId = selectedPhotos2
											.get(ii).getImageId()
											+ "";
								}
								else
								{
									StartBeforeAfterActivityWrite.arrBaMW
											.add(StartBeforeAfterActivityWrite.arrBaMW
															.size() - 1,
													baImageItem);
								}
							}
						}
					}

					// The captured image always goes after the flagged photos: at the end of
					// beforeList for "before", otherwise as a middle row.
					if (launchType.equals("before"))
					{
						BeforeAfterImageInfo baImageItem = new BeforeAfterImageInfo();
						baImageItem.imageUrl = file.getPath() + "";
						StartBeforeAfterActivityWrite.arrBaMW.get(0).beforeList
								.add(baImageItem);
					}
					else
					{
						// After a flagged photo has filled the blank middle row, its imagePath is
						// no longer empty, so the captured file becomes a new row before the last
						// entry instead of overwriting it.
						if (StartBeforeAfterActivityWrite.arrBaMW.size() < 4
								&& StartBeforeAfterActivityWrite.arrBaMW
								.get(1).imagePath.equals(""))
						{
							// midRow의 img가 없으면 처음에 넣는다
							StartBeforeAfterActivityWrite.arrBaMW
									.get(1).imagePath = file.getPath() + "";
						}
						else
						{
							BeforeAfterItem2 baImageItem = new BeforeAfterItem2();
							baImageItem.viewType = "mid";
							baImageItem.imagePath = file.getPath() + "";

							StartBeforeAfterActivityWrite.arrBaMW
									.add(StartBeforeAfterActivityWrite.arrBaMW
													.size() - 1,
											baImageItem);
						}
					}

					finish();
				}
			}
			break;
			default:
				break;
			}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * From the album list, back only brings the grid back without reloading; otherwise it clears
	 * the "ncSeq" pref, the description and the "selected_photo_count" pref, then finishes with
	 * the slide-out animation.
	 */
	@Override
	public void onBackPressed()
	{
		if (inAlbumView)
		{
			inAlbumView = false;
			findViewById(R.id.layoutToolbar).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutCamera_ba_image)
					.setVisibility(View.VISIBLE);
			photoRecycler.setVisibility(View.VISIBLE);
			albumRecycler.setVisibility(View.GONE);
		}
		else
		{
			PrefUtils.putString(SelectPhotoActivityBeA.this, "ncSeq",
					"");
			AppDataStore.setDescription(null);
			PrefUtils.putInt(getApplicationContext(), "selected_photo_count", 0);
			overridePendingTransition(R.anim.appear_from_left,
					R.anim.disappear_to_right);

			finish();
		}
	}

	/**
	 * The order matters: views are bound and listeners attached before setUp can run. Below API
	 * 23, permissions are granted at install time, so setUp runs directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_photo_bea);

		try
		{
			launchType = getIntent().getStringExtra("getType");
			if (launchType == null)
			{
				launchType = "before";
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();

			launchType = "before";
		}

		initViews();
		setListeners();

		if (Build.VERSION.SDK_INT >= 23)
		{
			requestStoragePermissions();
		}
		else
		{
			setUp();
		}
	}

	/**
	 * Only the first result, the read permission, decides between running setUp and showing the
	 * denial dialog.
	 */
	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
		case 1:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				setUp();
			}
			else
			{
				showPermissionDenied();
			}
			break;

			default:
				break;
			}

	}

	/**
	 * Logs a "screen_view" event on each resume, including returns from the camera or other
	 * screens.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		Logger2.logDebug("FirebaseAnalytics", "SelectPhotoActivityBeA");

		Bundle bundle = new Bundle();
		bundle.putString("screen_name", "SelectPhotoActivityBeA");
		FirebaseAnalyticsHelper.getInstance(this).logEvent(
				"screen_view", bundle);
	}

	/**
	 * Paired with reportActivityStop in onStop. The label shows the last chosen bucket name from
	 * AppDataStore, or the "all" label when none is stored.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();

		GoogleAnalytics.getInstance(this).reportActivityStart(this);

		if (categoryText != null)
		{
			if (AppDataStore.getDescription() != null && AppDataStore.getDescription().length() > 0)
			{
				Logger2.logDebug("selectPhoto", AppDataStore.getDescription());

				selectedCategory = AppDataStore.getDescription();

				categoryText.setText(selectedCategory);
			}
			else
			{
				categoryText.setText(getResources()
						.getString(R.string.label_all_cateogry));
			}
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	class DateComparator implements Comparator<ItemGallery>
	{
		/**
		 * Equal indexes return 0, and Collections.sort is stable, so tied items keep the grid's
		 * order, newest-modified first.
		 */
		@Override
		public int compare(ItemGallery lhs, ItemGallery rhs)
		{
			// Sorts in pick order by getSelectIdx(), as SelectPhotoActivity's PhotoDateComparator does;
			// for indexes 5 and 9, compare(5, 9) returns -1, so the item picked 5th comes first.
			return rhs.getSelectIdx() > lhs.getSelectIdx() ? -1 : rhs.getSelectIdx() < lhs.getSelectIdx() ? 1 : 0;
		}
	}

} // the end of class
