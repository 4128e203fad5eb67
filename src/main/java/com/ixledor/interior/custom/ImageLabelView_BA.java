/*
 * Shows a photo and overlays text labels for tagged points on it, placing each label in canvas
 * coordinates scaled from image coordinates. setImageSize should run before setTags, since it
 * records the image size and derives the canvas size used by scaleToCanvasX and scaleToCanvasY;
 * until then they return values unscaled. setTags builds one TagLabelView per item with text,
 * colour, side and margins and adds it to labelCanvas. It wires clicks to the OnImageLabelListener
 * and writes label position reports back into the shared tags list, while clearViews empties both
 * overlay layers and drops the list.
 */
package com.ixledor.interior.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.AppConstants2;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.LabelColorManager;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.PopupAnimator;
import com.ixledor.interior.common.PrefUtils;
import com.ixledor.interior.model.LabelItem;

import java.util.ArrayList;

public class ImageLabelView_BA extends RelativeLayout {

	private Context context = null;
	private ImageView imageView;
	private RelativeLayout pointCanvas = null;
	private RelativeLayout labelCanvas = null;

	private OnImageLabelListener onLabelClickListener = null;

	private int imageWidth = 0;
	private int imageHeight = 0;
	private int canvasWidth;
	private int canvasHeight;
	private boolean tagVisible = true;

	private ArrayList<LabelItem> tags = null;

	public ImageLabelView_BA(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = null;
		initView(context);
	}

	/**
	 * TagLabelView 에서 전달된 위치로 태그 데이터를 업데이트 해주는 메소드
	 * 
	 * @param index    데이터 인덱스 (view 아이디와 일치)
	 * @param x        업데이트 위치 x
	 * @param y        업데이트 위치 y
	 */
	private void updateLabelPosition(int index, int x, int y) {

		// The index equals the view id set in setTags; adding at index and then removing index + 1
		// leaves the edited item in its own slot, so size and order are unchanged.
		if (tags != null && tags.size() > index) {
			LabelItem tagItem = tags.get(index);
			tagItem.labelX = x;
			tagItem.labelY = y;
			// 수정된 태그정보 갱신
			tags.add(index, tagItem);
			tags.remove(index + 1);
		}
	}

	/**
	 * Multiplies before dividing to keep integer precision: image width 1000, canvas width 500 and
	 * value 200 give 100. Without a positive size on both sides the value comes back as is.
	 */
	private int scaleToCanvasX(int value) {
		if (imageWidth > 0 && canvasWidth > 0) {
			value = value * canvasWidth / imageWidth;
		}
		return value;
	}

	private int scaleToCanvasY(int value) {
		if (imageHeight > 0 && canvasHeight > 0) {
			value = value * canvasHeight / imageHeight;
		}
		return value;
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initView(Context context) {
		this.context = context;
		ImageUtils.dpToPx(context, 15);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates the layout into this view itself, so the lookups below find children of this
		// layout.
		inflater.inflate(R.layout.custom_image_label_view_ba, this, true);

		imageView = (ImageView) findViewById(R.id.imgPhoto);
		pointCanvas = (RelativeLayout) findViewById(R.id.pointCanvas);
		labelCanvas = (RelativeLayout) findViewById(R.id.labelCanvas);

		// With adjustViewBounds, FIT_CENTER keeps the photo's aspect ratio inside the bounds set
		// by setImageSize.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setAdjustViewBounds(true);
	}

	public ImageView getImageView() {
		return imageView;
	}

	/**
	 * 태그 데이터를 지우고 imagePhoto 제외의 view들을 전부 비움
	 */
	public void clearViews() {

		// 초기 data, view 셋팅
		tags = null;
		if (pointCanvas != null) {
			pointCanvas.removeAllViews();
		}

		if (labelCanvas != null) {
			labelCanvas.removeAllViews();

		}
	}

	/**
	 * 태그들을 동적으로 생성해서 붙여주는 메소드
	 * 
	 * @param items tag 데이터들이 들어있는 ArrayList<LabelItem> 객체
	 */
	public void setTags(final ArrayList<LabelItem> items) {

		this.tags = items;
		// When tags are hidden, clearViews also sets tags to null, so the list just stored is
		// dropped.
		if (!tagVisible) {
			clearViews();
		} else {
			if (items != null && items.size() > 0) {

				for (int i = 0; i < items.size(); i++) {

					final LabelItem item = items.get(i);

					String tagContent = item.tagText;

					if (tagContent != null && tagContent.length() > 0) {
						int colorType = 0;
						// Looks up the background colour among the current colour resources;
						// setting j to the array length ends the loop at the first match.
						for (int j = 0; j < AppConstants2.COLOR_LABEL_BG_STRING.length; j++) {
							if (item.colorBg.equalsIgnoreCase(
									context.getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING[j]))) {
								colorType = j;
								j = AppConstants2.COLOR_LABEL_BG_STRING.length;
							}
						}

						// 이전 색상 목록의 값을 현재 색상 인덱스로 변환
						if (colorType == 0 && !item.colorBg.equalsIgnoreCase("DF1E67")) {
							// colorType 0 also means no match, so the legacy table is searched
							// only when the colour differs from the one compared above; each
							// legacy index is then mapped to a current colour index.
							for (int j = 0; j < AppConstants2.COLOR_LABEL_BG_STRING_OLD.length; j++) {
								if (item.colorBg.equalsIgnoreCase(
										context.getResources().getString(AppConstants2.COLOR_LABEL_BG_STRING_OLD[j]))) {

									if (j == 0) {
										colorType = 1;
									} else if (j == 1 || j == 5) {
										colorType = 2;
									} else if (j == 2 || j == 6 || j == 10) {
										colorType = 5;
									} else if (j == 3) {
										colorType = 7;
									} else if (j == 4 || j == 8 || j == 12 || j == 16) {
										colorType = 0;
									} else if (j == 7 || j == 11) {
										colorType = 8;
									} else if (j == 9) {
										colorType = 3;
									} else if (j == 13 || j == 17) {
										colorType = 4;
									} else if (j == 14 || j == 15 || j == 19) {
										colorType = 9;
									} else if (j == 18) {
										colorType = 6;
									}
								}
							}
						}

						// Labels with pmappedYn "Y" keep four characters: "abcdefg" becomes
						// "abcd...".
						if (item.pmappedYn.equalsIgnoreCase("Y")) {
							if (tagContent.length() > 4) {
								tagContent = tagContent.substring(0, 4) + "...";
							}
						}

						TextView testLabel;
						int margin = 0;
						// Text size follows the stored screen width setting (below 360, 360 to
						// 399, 400 and up), and margin starts as the text width measured at that
						// size.
						int screenWidthDensity = PrefUtils.getIntOrDefault(context, "screenwidth_density", 0);

						testLabel = new TextView(context);
						testLabel.setText(tagContent);

						if (screenWidthDensity < 360) {
							testLabel.setTextSize(11);
							margin = (int) testLabel.getPaint().measureText(tagContent);
						} else if (screenWidthDensity >= 360 && screenWidthDensity < 400) {
							testLabel.setTextSize(12);
							margin = (int) testLabel.getPaint().measureText(tagContent);
						} else if (screenWidthDensity >= 400) {
							testLabel.setTextSize(14);
							margin = (int) testLabel.getPaint().measureText(tagContent);
						}

						int positionX = 0;
						// If the point scaled to the canvas lies past the right edge, the label's
						// own x is used as the anchor instead of the point.
						if (scaleToCanvasX(item.pointX) < canvasWidth) {
							positionX = item.pointX;
						} else {
							positionX = item.labelX;
						}

						final TagLabelView dynamicTagLabel = new TagLabelView(context);
						dynamicTagLabel.setTagIndex(i);
						// The id doubles as the index into items, which the click handler uses to
						// find the item.
						dynamicTagLabel.setId(i);

						dynamicTagLabel.setStartPoint(new Point(positionX, item.pointY));
						if (item.pmappedYn.equalsIgnoreCase("Y")) {
							// Adds room for the rest of the label beyond the text: 46dp for labels
							// with pmappedYn "Y", 22dp for others.
							margin += ImageUtils.dpToPx(context, 46);
						} else {
							margin += ImageUtils.dpToPx(context, 22);
						}

						// A label placed left of its point is mirrored, and a mirrored label's
						// left margin is shifted left by the full margin below.
						if (item.labelX < item.pointX) { // 좌
							dynamicTagLabel.setMirror(true);
						} else { //우
							dynamicTagLabel.setMirror(false);
						}

						//판매정보 태그
						if (item.pmappedYn.equalsIgnoreCase("Y")) {
							dynamicTagLabel.setPmappedYn(true);
						} else {
							dynamicTagLabel.setPmappedYn(false);
						}
						// 태그 색 설정
						dynamicTagLabel.setLabelColor(LabelColorManager.getInstance(getContext()).parseRgbColor(item.colorText), LabelColorManager.getInstance(getContext()).getBgColor(colorType));
						Logger2.logDebug("drawableLabel", item.tagText);


						dynamicTagLabel.setText(tagContent);

						LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

						Logger2.logDebug("2222222222222", scaleToCanvasX(item.labelX) + margin
								+ ImageUtils.dpToPx(context, 30) + ", " + scaleToCanvasX(item.labelX) + ", " + margin + ", "
								+ ImageUtils.dpToPx(context, 30));

						int tagMarginTop = 0;
						// Keeps a 30dp band inside the canvas: when it would overflow, the top
						// becomes canvasHeight minus 30dp, e.g. height 600, 30dp as 90px and a
						// point at 550 give 510.
						if (scaleToCanvasY(item.pointY)
								+ ImageUtils.dpToPx(context, 30) > canvasHeight) {
							tagMarginTop = scaleToCanvasY(item.pointY) - (scaleToCanvasY(item.pointY)
									+ ImageUtils.dpToPx(context, 30) - canvasHeight);
						} else {
							tagMarginTop = scaleToCanvasY(item.pointY);
						}

						int tagMarginLeft = 0;
						boolean mirror;
						if (dynamicTagLabel.getPmappedYn()) {
							mirror = dynamicTagLabel.getMirror();
						} else {
							mirror = dynamicTagLabel.getMirror();
						}

						// Mirrored labels end at the anchor and others start there: an anchor at
						// 300 with margin 120 gives 180 or 300.
						if (mirror) {
							tagMarginLeft = scaleToCanvasX(positionX) - margin;
						} else {
							tagMarginLeft = scaleToCanvasX(positionX);
						}
						params.leftMargin = tagMarginLeft;
						params.topMargin = tagMarginTop;

						dynamicTagLabel.setLayoutParams(params);

						dynamicTagLabel.setCanvasPoint(new Point(positionX, item.pointY));

						// Clicks are wired only if a listener is already set, so
						// setOnImageLabelListener or setImageSizeAndListener has to come before
						// setTags for labels to respond.
						if (onLabelClickListener != null) {
							if (tagContent != null && tagContent.length() > 0) {
								dynamicTagLabel.setTag(tagContent);
								dynamicTagLabel.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The listener is called after the press-shrink animation
										// ends, with the item found through the view id.
										PopupAnimator.getInstance().startPressShrink(v, new PopupAnimator.AnimationCallback() {

											@Override
											public void onAnimationFinished(View v, Object object1, Object object2) {
												String productName = items.get(v.getId()).tagText;

												if (onLabelClickListener != null) {
													onLabelClickListener.onLabelClick(items.get(v.getId()));
												}
											}
										});

									}
								});
							}
						}
						labelCanvas.addView(dynamicTagLabel);

						// When the label reports where it was placed, its start point is written
						// back into tags as labelX and labelY.
						dynamicTagLabel.setOnLabelAddListener(new TagLabelView.OnLabelAddListener() {

							@Override
							public void onLabelAdd(TagLabelView label, int startX, int startY, int endX, int endY,
									int canvasX, int canvasY, String side) {
								int index = label.getTagIndex();
								updateLabelPosition(index, startX, startY);

								if (index + 1 == tags.size()) {
									Logger2.logDebug("tagLine", "listOfTags : " + tags + " , canvasWidth : "
											+ canvasWidth + " , canvasHeight : " + canvasHeight + " , imageWidth : "
											+ imageWidth + " , imageHeight : " + imageHeight);
								}
							}
						});
					} else {
						Logger2.logTrace("Tag is null");
					}
				}
			}
		}
	}

	/**
	 * 이미지의 사이즈와 터치시의 리스너를 지정해 주기위한 메소드
	 * 
	 * @param canvasWidth 캔버스의 width
	 * @param imageWidth  이미지의 width
	 * @param imageHeight 이미지의 height
	 * @param listener    터치 이벤트 리스너
	 * @return void
	 */
	public void setImageSizeAndListener(int canvasWidth, int imageWidth, int imageHeight,
			OnImageLabelListener listener) {
		setImageSize(canvasWidth, imageWidth, imageHeight);
		setOnImageLabelListener(listener);
	}

	/**
	 * 이미지 사이즈 지정 - 캔버스 width 에 맞춰 이미지 비율대로 ImageView 의 height 를 정한다.
	 * 
	 * @param canvasWidth 캔버스의 width
	 * @param imageWidth  이미지의 width
	 * @param imageHeight 이미지의 height
	 * @return void
	 */
	public void setImageSize(int canvasWidth, int imageWidth, int imageHeight) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		// The image size is stored even when the early return skips the canvas update, so any
		// earlier canvas size stays in effect.
		if (canvasWidth <= 0 || (imageWidth * imageHeight <= 0)) {
			return;
		}
		// 화면 크기에 맞게 이미지의 사이즈 조절
		int realHeight = imageHeight * canvasWidth / imageWidth;

		int canvasHeight = realHeight;

		LayoutParams params2 = new LayoutParams(canvasWidth, canvasHeight);
		imageView.setLayoutParams(params2);

		this.canvasWidth = canvasWidth;
		this.canvasHeight = canvasHeight;
	}

	/**
	 * 이미지 지정
	 * 
	 * @param bm 이미지 원본 bitmap
	 * @return void
	 */
	public void setImageBitmap(Bitmap bm) {
		imageView.setImageBitmap(bm);
	}


	/**
	 * 리스너 지정
	 * 
	 * @param listener (OnImageLabelListener)
	 * @return void
	 */
	public void setOnImageLabelListener(OnImageLabelListener listener) {
		this.onLabelClickListener = listener;
	}

	public void setTagVisible(boolean b) {
		this.tagVisible = b;
	}

	public interface OnImageLabelListener {

		public void onLabelClick(LabelItem item);
	}
}
