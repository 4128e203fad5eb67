/*
 * An Android dialog lets the user pick interior filters in five groups: subject, pyeong size,
 * space, place type and style. Each choice is a tappable TextView. After construction, initViews
 * must run: it inflates the layout, attaches one shared clickListener to every view and restores
 * the last choices from PrefUtils by matching saved codes against the code arrays. Taps only
 * change each view's selected flag and text color, and nothing is stored at that point. Tapping
 * the ok view reads those flags, writes one code per group (a list for styles) back to the same
 * preference keys, and builds comma-joined labels. It hands both codes and labels to the
 * FilterListener and then dismisses the dialog.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixledor.interior.R;
import com.ixledor.interior.common.ImageUtils;
import com.ixledor.interior.common.PrefKeys;
import com.ixledor.interior.common.PrefUtils;

import java.util.ArrayList;

/**
 * Dialog themed by R.style.CategoryDialog. Every group keeps four parallel arrays that share one
 * index: ids, views, codes and labels. For example, index 1 of styleIds, styleViews, styleCodes
 * and styleLabels all describe the second style chip. Adding or reordering an entry in one array
 * without the other three shifts every mapping after it.
 */
public class CategoryDialog extends Dialog {
	/**
	 * Used for color resources and for every PrefUtils read and write, so it must stay valid while
	 * the dialog is shown.
	 */
	private Context context = null;
	/**
	 * Receives the final codes and labels when ok is tapped. It may be null, in which case the
	 * preferences are still written but nobody is told.
	 */
	private FilterListener listener = null;
	
	/**
	 * Resized in initViews to the screen width and height read from preferences, so the dialog
	 * fills the screen.
	 */
	private LinearLayout rootLayout = null;
	/**
	 * Hidden or shown together with subjectTitle and lineView, depending on sourceName.
	 */
	private LinearLayout subjectLayout = null;
	/**
	 * Its height is computed from the screen width in initViews instead of being taken from the
	 * layout.
	 */
	private LinearLayout pyeongLayout = null;
	private TextView spareTextH = null;
	private TextView spareTextI = null;
	private TextView spareTextJ = null;
	private TextView spareTextK = null;
	private TextView spareTextL = null;
	private TextView spareTextM = null;
	private TextView spareTextN = null;
	private TextView spareTextO = null;
	private TextView spareTextP = null;
	private TextView spareTextQ = null;
	private TextView spareTextR = null;
	private TextView spareTextS = null;
	private TextView spareTextT = null;
	private TextView spareTextU = null;
	private TextView spareTextV = null;
	private TextView spareTextW = null;
	private TextView spareTextX = null;
	private TextView spareTextY = null;
	private TextView spareTextZ = null;
	private TextView spareTextA = null;
	private TextView spareTextB = null;
	private TextView spareTextC = null;
	private TextView spareTextD = null;
	private TextView spareTextE = null;
	private TextView spareTextF = null;
	private TextView spareTextG = null;
	private TextView spareTextHH = null;
	private TextView spareTextII = null;
	private TextView spareTextJJ = null;
	private TextView spareTextKK = null;
	private TextView spareTextLL = null;
	private TextView spareTextMM = null;
	private TextView spareTextNN = null;
	private TextView spareTextOO = null;
	private TextView spareTextPP = null;
	private TextView spareTextQQ = null;
	private TextView spareTextRR = null;
	private TextView spareTextSS = null;
	private TextView spareTextTT = null;
	private TextView spareTextUU = null;
	/**
	 * The view with id R.id.ok. Tapping it is the only path that writes preferences and calls the
	 * listener.
	 */
	private TextView okButton = null;
	/**
	 * Holds nine nulls until initViews fills it from styleIds. Any click case or ok pass that
	 * reaches it before then would throw NullPointerException.
	 */
	private TextView[] styleViews = new TextView[] { null, null, null, null, null, null, null, null, null };
	/**
	 * Five pyeong views, filled by initViews from pyeongIds in the same order.
	 */
	private TextView[] pyeongViews = new TextView[] { null, null, null, null, null };
	/**
	 * Six place views, filled by initViews from placeIds.
	 */
	private TextView[] placeViews = new TextView[] { null, null, null, null, null, null, };
	/**
	 * Eight subject views, filled by initViews from subjectIds.
	 */
	private TextView[] subjectViews = new TextView[] { null, null, null, null, null, null, null, null };
	/**
	 * Twelve space views, filled by initViews from spaceIds.
	 */
	private TextView[] spaceViews = new TextView[] { null, null, null, null, null, null, null, null, null, null, null, null };

	/**
	 * Layout ids in display order. styleList_1 maps to index 0, so styleIds[i] feeds styleViews[i]
	 * and is described by styleCodes[i] and styleLabels[i].
	 */
	private int[] styleIds = new int [] {R.id.styleList_1, R.id.styleList_2, R.id.styleList_3, R.id.styleList_4, R.id.styleList_5, R.id.styleList_6, R.id.styleList_7, R.id.styleList_8, R.id.styleList_9};
	/**
	 * pyeong_1 through pyeong_5 map to indexes 0 to 4.
	 */
	private int[] pyeongIds = new int[] { R.id.pyeong_1, R.id.pyeong_2, R.id.pyeong_3, R.id.pyeong_4, R.id.pyeong_5 };
	/**
	 * place_1 through place_6 map to indexes 0 to 5 of placeViews, placeCodes and placeLabels.
	 */
	private int[] placeIds = new int[] { R.id.place_1, R.id.place_2, R.id.place_3, R.id.place_4, R.id.place_5,
			R.id.place_6 };
	/**
	 * subject_1 through subject_8 map to indexes 0 to 7.
	 */
	private int[] subjectIds = new int[] { R.id.subject_1, R.id.subject_2, R.id.subject_3, R.id.subject_4,
			R.id.subject_5, R.id.subject_6, R.id.subject_7, R.id.subject_8 };
	/**
	 * Unlike the other groups, space ids start at space_0, so spaceViews[k] is the view with id
	 * space_k and k runs from 0 to 11.
	 */
	private int[] spaceIds = new int[] { R.id.space_0, R.id.space_1, R.id.space_2, R.id.space_3, R.id.space_4,
			R.id.space_5, R.id.space_6, R.id.space_7, R.id.space_8, R.id.space_9, R.id.space_10, R.id.space_11 };

	/**
	 * Codes stored under contentsPyeongList and passed to the listener. pyeong_1 (index 0) gives
	 * "1001", shown as "10평".
	 */
	private final String[] pyeongCodes = new String[] { "1001", "1002", "1003", "1004", "1005", };
	/**
	 * Display text used only to build the label string handed to the listener.
	 */
	private final String[] pyeongLabels = new String[] { "10평", "20평", "30평", "40평", "50평", };

	/**
	 * Not in numeric order. Each index follows styleIds, so styleList_2 stores "1506" with label
	 * 엔틱, and styleList_5 stores "1504" with label 내츄럴.
	 */
	private final String[] styleCodes = new String[] { "1501", "1506", "1505", "1507", "1504", "1502", "1503", "1508", "1509" };
	/**
	 * Labels appended, in array order, to the style label string when ok is tapped.
	 */
	private final String[] styleLabels = new String[] { "모던", "엔틱", "프로방스", "화이트", "내츄럴", "인더스트리", "스칸디나비", "빈티지", "기타" };

	/**
	 * Also out of order. place_3 (index 2) stores "1405" with label 단독전원주택, and place_5 (index 4)
	 * stores "1403" with label 원룸.
	 */
	private final String[] placeCodes = new String[] { "1401", "1402", "1405", "1404", "1403", "1406", };
	private final String[] placeLabels = new String[] { "아파트", "오피스텔", "단독전원주택", "빌라연립", "원룸", "기타" };

	/**
	 * Sequential codes from "1612" to "1619" for subject_1 through subject_8.
	 */
	private final String[] subjectCodes = new String[] { "1612", "1613", "1614", "1615", "1616", "1617", "1618", "1619",
			};
	/**
	 * Subject labels, indexed like subjectCodes.
	 */
	private final String[] subjectLabels = new String[] { "인테리어diy", "리뷰", "일상", "수납정리팁", "키즈/아이방", "요리/플레이팅",
			"반려동물", "홈가드닝", };

	/**
	 * Sequential codes from "1101" to "1112". space_0 gives "1101" and space_11 gives "1112".
	 */
	private final String[] spaceCodes = new String[] { "1101", "1102", "1103", "1104", "1105", "1106", "1107", "1108",
			"1109", "1110", "1111", "1112" };

	/**
	 * Space labels, indexed like spaceCodes and spaceIds.
	 */
	private final String[] spaceLabels = new String[] { "거실", "방/침실", "주방", "욕실", "발코니", "아이방", "서재", "드레스룸", "현관/복도",
			"원룸/복층", "기타", "전체공간" };

	/**
	 * The imgBack view. Tapping it closes the dialog without saving.
	 */
	private ImageView backButton = null;
	/**
	 * Style codes restored from the contentsStyleList preference. initViews resets it to an empty
	 * list before reading.
	 */
	private ArrayList<String> savedStyles = null;
	/**
	 * Saved single codes from preferences. Each one stays null when its key is absent or holds a
	 * zero-length string, and then that group's restore loop is skipped.
	 */
	private String savedSubject = null;
	private String savedSpace = null;
	private String savedPyeong = null;
	private String savedPlace = null;
	/**
	 * Name passed in by the caller. initViews compares it against fixed strings to decide whether
	 * the subject section is visible.
	 */
	private String sourceName;

	/**
	 * The subject section's title row. It is hidden or shown in step with subjectLayout and
	 * lineView.
	 */
	private RelativeLayout subjectTitle;
	private View lineView;
	
	public static final int DIALOG_SORT = 1;
    public static final int DIALOG_PYEONG = 2;
    public static final int DIALOG_SPACE = 3;

	
	/**
	 * Stores its arguments and does not touch any view. initViews must be called before the dialog
	 * is shown, because clicks are wired and views are looked up only there.
	 */
	public CategoryDialog(Context context, FilterListener listener, String sourceName) {
		// The theme comes from R.style.CategoryDialog, which is passed to the Dialog constructor.
		super(context, R.style.CategoryDialog);
		this.context = context;
		this.listener = listener;
		this.sourceName=sourceName;
	}

	/**
	 * One listener serves the back view, the ok view and every chip. It dispatches on the view id,
	 * so each id needs its own case below, or a tap falls through to default and does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {

			// Back closes the dialog without writing preferences or calling the listener. The
			// stored values stay as they were at the last ok, and only the on-screen flags reflect
			// the discarded taps.
			case R.id.imgBack:
				for (int i = 0; i < pyeongViews.length; i++) {
					pyeongViews[i].isSelected();
				}
				for (int i = 0; i < placeViews.length; i++) {
					placeViews[i].isSelected();
				}
				dismissDialog();
				break;

			// Commit path. The groups are processed in a fixed order (subject, pyeong, space,
			// place, style) because each label string's leading ", " depends on whether the
			// earlier groups already produced text.
			case R.id.ok:
				// One buffer per group collects the display text. Each starts empty and stays
				// empty when nothing in its group is selected.
				StringBuffer styleAppend = new StringBuffer();
				StringBuffer pyeongAppend = new StringBuffer();
				StringBuffer placeAppend = new StringBuffer();
				StringBuffer subjectAppend = new StringBuffer();
				StringBuffer spaceAppend = new StringBuffer();
				// Codes default to an empty string. A group with nothing selected therefore writes
				// an empty value to its preference and passes an empty code to the listener, and
				// on the next initViews the length check leaves that group unrestored.
				String subjectCode = "";
				String placeCode = "";
				String pyeongCode = "";

				String spaceCode = "";

				// Subject taps always leave exactly one or zero subjects selected, so at most one
				// label lands here. Subject is the first group, so it never gets a ", " prefix.
				for (int i = 0; i < subjectViews.length; i++) {
					if (subjectViews[i].isSelected()) {
						subjectCode = subjectCodes[i];
						if (i == 0) {
							subjectAppend.append(subjectLabels[i]);
						} else {
							subjectAppend.append(subjectLabels[i]);
						}
					}

				}
				// Stores the chosen subject code under contentsSubjectList, the same key initViews
				// reads back into savedSubject.
				PrefUtils.putString(context, "contentsSubjectList", subjectCode);

				// The pyeong click cases keep at most one view selected, so pyeongCode ends as
				// that view's code, or as the empty default.
				for (int i = 0; i < pyeongViews.length; i++) {

					if (pyeongViews[i].isSelected()) {
						pyeongCode = pyeongCodes[i];
						// Adds ", " only when subject text exists. For example, subject index 2
						// (일상) and pyeong index 3 give subjectAppend "일상" and pyeongAppend ",
						// 40평". With no subject, pyeongAppend is just "40평".
						if (TextUtils.isEmpty(subjectAppend.toString()) || subjectAppend.toString().length() <= 0) {
						} else {
							pyeongAppend.append(", ");
						}
						pyeongAppend.append(pyeongLabels[i]);
					}
				}
				// Stored under contentsPyeongList for initViews to restore.
				PrefUtils.putString(context, "contentsPyeongList", pyeongCode);

				// Space is single-choice as well, so spaceCode becomes the one selected code among
				// the twelve, or stays empty.
				for (int i = 0; i < spaceViews.length; i++) {
					if (spaceViews[i].isSelected()) {
						spaceCode = spaceCodes[i];
						// The prefix is needed when either subject or pyeong already has text. For
						// example, no subject, pyeong index 0 and space index 2 give pyeongAppend
						// "10평" and spaceAppend ", 주방".
						if ((TextUtils.isEmpty(subjectAppend.toString()) || subjectAppend.toString().length() <= 0)
								&& (TextUtils.isEmpty(pyeongAppend.toString())
										|| pyeongAppend.toString().length() <= 0)) {
						} else {
							spaceAppend.append(", ");
						}
						spaceAppend.append(spaceLabels[i]);
					}
				}

				// Stored under contentsSpaceList.
				PrefUtils.putString(context, "contentsSpaceList", spaceCode);

				// The place loop mirrors the space loop over six views with the single-choice
				// rule.
				for (int i = 0; i < placeViews.length; i++) {
					if (placeViews[i].isSelected()) {
						placeCode = placeCodes[i];
						// Checks subject, pyeong and space text. For example, if only place index
						// 1 is selected, placeAppend is "오피스텔". If space index 0 is also selected,
						// placeAppend is ", 오피스텔" after spaceAppend "거실".
						if ((TextUtils.isEmpty(subjectAppend.toString()) || subjectAppend.toString().length() <= 0)
								&& (TextUtils.isEmpty(pyeongAppend.toString())
										|| pyeongAppend.toString().length() <= 0)
								&& (TextUtils.isEmpty(spaceAppend.toString())
										|| spaceAppend.toString().length() <= 0)) {
						} else {
							placeAppend.append(", ");
						}

						placeAppend.append(placeLabels[i]);
					}
				}
				// Stored under contentsPlaceList.
				PrefUtils.putString(context, "contentsPlaceList", placeCode);
				// Style is the only multi-select group. Codes are gathered in array order, not in
				// tap order, so styles 8 then 1 tapped still give ["1501", "1508"].
				ArrayList<String> styleCodeList = new ArrayList<String>();

				for (int i = 0; i < styleViews.length; i++) {
					if (styleViews[i].isSelected()) {
						styleCodeList.add(styleCodes[i]);
						// The prefix test looks at the four earlier groups and at styleAppend
						// itself. When any earlier group has text, every style label
						// gets ", ". For example, subject "리뷰", pyeong "20평" and styles 1 and 8
						// give "리뷰", ", 20평", "", "", ", 모던, 빈티지". Joined in order, those read
						// "리뷰, 20평, 모던, 빈티지".
						if ((TextUtils.isEmpty(subjectAppend.toString()) || subjectAppend.toString().length() <= 0)
								&& (TextUtils.isEmpty(pyeongAppend.toString())
										|| pyeongAppend.toString().length() <= 0)
								&& (TextUtils.isEmpty(spaceAppend.toString())
										|| spaceAppend.toString().length() <= 0)
								&& (TextUtils.isEmpty(placeAppend.toString())
										|| placeAppend.toString().length() <= 0)
								&& styleAppend.length() <= 0) {
						} else {
							styleAppend.append(", ");
						}

						styleAppend.append(styleLabels[i]);
					}
				}

				// Saved as a list under contentsStyleList. initViews later matches each style code
				// against this list's text form.
				PrefUtils.putStringList(context, "contentsStyleList", styleCodeList);
				// The preferences above are written even when no listener was given.
				if (listener != null) {
					// The five codes come first, with style as a list, followed by the five label
					// strings in the same group order. A label string is empty for any group with
					// nothing selected.
					listener.onFilterSelected(subjectCode, pyeongCode, spaceCode, placeCode, styleCodeList,
							subjectAppend.toString(), pyeongAppend.toString(), spaceAppend.toString(),
							placeAppend.toString(), styleAppend.toString());
				}

				// Closes only after the listener has returned, so the listener runs while the
				// dialog is still showing.
				dismissDialog();
				break;

			// Pyeong chips act as radio buttons that can be emptied. Tapping a selected chip
			// clears it. Tapping an unselected one selects it and clears the other four.
			// findViewById returns the same objects held in pyeongViews, because initViews filled
			// that array from these ids.
			case R.id.pyeong_1:
				// The view's own selected flag is the only state. Text color is updated by hand to
				// match it: pink for selected, mainlist_sub_text_unselected otherwise.
				if (v.isSelected()) {
					v.setSelected(false);
					pyeongViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					pyeongViews[0].setTextColor(context.getResources().getColor(R.color.pink));
					// These flags must be cleared together with the color resets below. Otherwise
					// a grey chip would still count as selected in the ok pass.
					findViewById(R.id.pyeong_2).setSelected(false);
					findViewById(R.id.pyeong_3).setSelected(false);
					findViewById(R.id.pyeong_4).setSelected(false);
					findViewById(R.id.pyeong_5).setSelected(false);
					pyeongViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule as pyeong_1, with index 1 as the target and indexes 0, 2, 3 and 4 cleared.
			case R.id.pyeong_2:
				if (v.isSelected()) {
					v.setSelected(false);
					pyeongViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					pyeongViews[1].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.pyeong_1).setSelected(false);
					findViewById(R.id.pyeong_3).setSelected(false);
					findViewById(R.id.pyeong_4).setSelected(false);
					findViewById(R.id.pyeong_5).setSelected(false);
					pyeongViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 2 as the target.
			case R.id.pyeong_3:
				if (v.isSelected()) {
					v.setSelected(false);
					pyeongViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					pyeongViews[2].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.pyeong_1).setSelected(false);
					findViewById(R.id.pyeong_2).setSelected(false);
					findViewById(R.id.pyeong_4).setSelected(false);
					findViewById(R.id.pyeong_5).setSelected(false);
					pyeongViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 3 as the target.
			case R.id.pyeong_4:
				if (v.isSelected()) {
					v.setSelected(false);
					pyeongViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					pyeongViews[3].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.pyeong_1).setSelected(false);
					findViewById(R.id.pyeong_2).setSelected(false);
					findViewById(R.id.pyeong_3).setSelected(false);
					findViewById(R.id.pyeong_5).setSelected(false);
					pyeongViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 4 as the target.
			case R.id.pyeong_5:
				if (v.isSelected()) {
					v.setSelected(false);
					pyeongViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					pyeongViews[4].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.pyeong_1).setSelected(false);
					findViewById(R.id.pyeong_2).setSelected(false);
					findViewById(R.id.pyeong_3).setSelected(false);
					findViewById(R.id.pyeong_4).setSelected(false);
					pyeongViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					pyeongViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

				//모던
			case R.id.styleList_1:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[0]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[0].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//엔틱
			case R.id.styleList_2:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[1]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[1].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//프로방스
			case R.id.styleList_3:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[2]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[2].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//화이트
			case R.id.styleList_4:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[3]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[3].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//내추럴
			case R.id.styleList_5:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[4]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[4].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//인더스트리얼
			case R.id.styleList_6:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[5]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[5].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//스칸디나비아
			case R.id.styleList_7:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[6]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[6].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//빈티지
			case R.id.styleList_8:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[7]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[7].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;

				//기타
			case R.id.styleList_9:
				if (v.isSelected()) {
					v.setSelected(false);
					styleViews[8]
							.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					styleViews[8].setTextColor(context.getResources().getColor(R.color.pink));
				}

				break;
			// Place chips follow the pyeong rule over six views: tapping the selected one empties
			// the group, and tapping another selects it and clears the rest.
			case R.id.place_1:
				if (v.isSelected()) {
					v.setSelected(false);
					placeViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					placeViews[0].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.place_2).setSelected(false);
					findViewById(R.id.place_3).setSelected(false);
					findViewById(R.id.place_4).setSelected(false);
					findViewById(R.id.place_5).setSelected(false);
					findViewById(R.id.place_6).setSelected(false);
					placeViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[5].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 1 as the target.
			case R.id.place_2:
				if (v.isSelected()) {
					v.setSelected(false);
					placeViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					placeViews[1].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.place_1).setSelected(false);
					findViewById(R.id.place_3).setSelected(false);
					findViewById(R.id.place_4).setSelected(false);
					findViewById(R.id.place_5).setSelected(false);
					findViewById(R.id.place_6).setSelected(false);
					placeViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[5].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.place_3:
				if (v.isSelected()) {
					v.setSelected(false);
					placeViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					placeViews[2].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.place_1).setSelected(false);
					findViewById(R.id.place_2).setSelected(false);
					findViewById(R.id.place_4).setSelected(false);
					findViewById(R.id.place_5).setSelected(false);
					findViewById(R.id.place_6).setSelected(false);
					placeViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[5].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.place_4:
				if (v.isSelected()) {
					v.setSelected(false);
					placeViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					placeViews[3].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.place_1).setSelected(false);
					findViewById(R.id.place_2).setSelected(false);
					findViewById(R.id.place_3).setSelected(false);
					findViewById(R.id.place_5).setSelected(false);
					findViewById(R.id.place_6).setSelected(false);
					placeViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[5].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.place_5:
				if (v.isSelected()) {
					v.setSelected(false);
					placeViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					placeViews[4].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.place_1).setSelected(false);
					findViewById(R.id.place_2).setSelected(false);
					findViewById(R.id.place_3).setSelected(false);
					findViewById(R.id.place_4).setSelected(false);
					findViewById(R.id.place_6).setSelected(false);
					placeViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[5].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 5 as the target and indexes 0 to 4 cleared.
			case R.id.place_6:
				if (v.isSelected()) {
					v.setSelected(false);
					placeViews[5].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					placeViews[5].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.place_1).setSelected(false);
					findViewById(R.id.place_2).setSelected(false);
					findViewById(R.id.place_3).setSelected(false);
					findViewById(R.id.place_4).setSelected(false);
					findViewById(R.id.place_5).setSelected(false);
					placeViews[0].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[1].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[2].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[3].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					placeViews[4].setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Subject chips differ from the other groups. The loop always marks the tapped index
			// and clears every other one, so tapping an already selected subject keeps it
			// selected, and taps alone can never bring the group back to empty.
			case R.id.subject_1:
				// The loop also resets colors for all eight views, which keeps each flag and its
				// color in step even after initViews restored a saved subject.
				for (int i = 0; i < subjectViews.length; i++) {
					if (0 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			// Same loop with index 1 selected.
			case R.id.subject_2:
				for (int i = 0; i < subjectViews.length; i++) {
					if (1 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			case R.id.subject_3:
				for (int i = 0; i < subjectViews.length; i++) {
					if (2 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			case R.id.subject_4:
				for (int i = 0; i < subjectViews.length; i++) {
					if (3 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			case R.id.subject_5:
				for (int i = 0; i < subjectViews.length; i++) {
					if (4 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			case R.id.subject_6:
				for (int i = 0; i < subjectViews.length; i++) {
					if (5 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			case R.id.subject_7:
				for (int i = 0; i < subjectViews.length; i++) {
					if (6 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			// Same loop with index 7, the last subject.
			case R.id.subject_8:
				for (int i = 0; i < subjectViews.length; i++) {
					if (7 == i) {
						subjectViews[i].setSelected(true);
						subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
					} else {
						subjectViews[i].setSelected(false);
						subjectViews[i].setTextColor(
								context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					}
				}
				break;

			// Space chips follow the emptiable radio rule over twelve views. The ids start at
			// space_0, so this case targets spaceViews[0].
			case R.id.space_0:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[0].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 1 as the target and the other eleven cleared.
			case R.id.space_1:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[1].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_2:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[2].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_3:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[3].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_4:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[4].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_5:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[5].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_6:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[6].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_7:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[7].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_8:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[8].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			case R.id.space_9:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[9].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 10 as the target.
			case R.id.space_10:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[10].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_11).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}

				break;

			// Same rule, with index 11 as the target, the last space chip.
			case R.id.space_11:
				if (v.isSelected()) {
					v.setSelected(false);
					spaceViews[11].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				} else {
					v.setSelected(true);
					spaceViews[11].setTextColor(context.getResources().getColor(R.color.pink));
					findViewById(R.id.space_0).setSelected(false);
					findViewById(R.id.space_1).setSelected(false);
					findViewById(R.id.space_2).setSelected(false);
					findViewById(R.id.space_3).setSelected(false);
					findViewById(R.id.space_4).setSelected(false);
					findViewById(R.id.space_5).setSelected(false);
					findViewById(R.id.space_6).setSelected(false);
					findViewById(R.id.space_7).setSelected(false);
					findViewById(R.id.space_8).setSelected(false);
					findViewById(R.id.space_9).setSelected(false);
					findViewById(R.id.space_10).setSelected(false);
					spaceViews[0].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[1].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[2].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[3].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[4].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[5].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[6].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[7].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[8].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[9].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
					spaceViews[10].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}
				break;

			// Ids without a case are ignored. Every view given this listener has a case above,
			// except views added later, which must get their own case.
			default:

				break;
			}
		}
	};

	/**
	 * Wrapper used by the back and ok paths, so both close the dialog through the same call.
	 */
	private void dismissDialog() {
		dismiss();
	}

	/**
	 * Only defers to Dialog. Closing through here does not save anything.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Builds and restores the dialog. Call it once after construction and before showing. Views
	 * are looked up, cleared, wired to clickListener and then set from preferences, in that order.
	 * The restore must come after wiring because the restore loops write into the view arrays this
	 * method fills.
	 */
	public void initViews() {
		// Android requires window features to be requested before content is added, so this call
		// has to precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_save_type);
		// The dialog can be cancelled with the back key. Like the back view, that closes it
		// without writing preferences or calling the listener.
		setCancelable(true);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layout);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		// The cast needs root_layout's parent to be a LinearLayout, or a ClassCastException is
		// thrown.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
		// Width and height come from the screen_width and screen_height preferences, not from the
		// window, so they depend on some other code having stored them.
		params.width = PrefUtils.getInt(context, "screen_width");
		params.height = PrefUtils.getInt(context, "screen_height");
		rootLayout.setLayoutParams(params);

		subjectTitle = (RelativeLayout) findViewById(R.id.subject_title);
		subjectLayout = (LinearLayout) findViewById(R.id.subject_layout);
		lineView = (View) findViewById(R.id.LineView1);

		// The subject section's visibility depends on the caller. Names that match none of the
		// branches leave the visibility from the layout XML unchanged.
		if (!TextUtils.isEmpty(sourceName)) {
			if ("VideoContentUploadActivity".equals(sourceName)) {
				// Write type read through PrefKeys. It only matters for this caller.
				String save_write_type = PrefKeys.getString(getContext(),PrefKeys.SAVE_WRITE_TYPE);
				// Shows the subject section unless the write type equals "review" ignoring case. A
				// null or different write type makes "review".equalsIgnoreCase return false, so
				// the section stays visible.
				if(TextUtils.isEmpty(sourceName) || ! "review".equalsIgnoreCase(save_write_type)){
					subjectTitle.setVisibility(View.VISIBLE);
					subjectLayout.setVisibility(View.VISIBLE);
					lineView.setVisibility(View.VISIBLE);
				}else{
					subjectTitle.setVisibility(View.GONE);
					subjectLayout.setVisibility(View.GONE);
					lineView.setVisibility(View.GONE);	
				}
			} else if ("ProfileSettingActivity".equals(sourceName) || "StartBeforeAfterActivityWrite".equals(sourceName)) {
				subjectTitle.setVisibility(View.VISIBLE);
				subjectLayout.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
			} else if ("AddPostActivityStepTwo".equals(sourceName)) {
				subjectTitle.setVisibility(View.GONE);
				subjectLayout.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
			}
		}

		// Back and ok share clickListener with the chips and are told apart by id.
		backButton = (ImageView) findViewById(R.id.imgBack);
		okButton = (TextView) findViewById(R.id.ok);
		backButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		LinearLayout spaceLayout = (LinearLayout) findViewById(R.id.space_layout);
		pyeongLayout = (LinearLayout) findViewById(R.id.pyeong_layout);
		
		// The casts require every id in styleIds to be a TextView in dialog_save_type. Each view
		// starts unselected so the restore step below begins from a known state.
		for (int i = 0; i < styleViews.length; i++) {
			styleViews[i] = (TextView) findViewById(styleIds[i]);
			styleViews[i].setSelected(false);
			styleViews[i].setOnClickListener(clickListener);
		}

		// Same lookup, reset and wiring for the five pyeong views.
		for (int i = 0; i < pyeongViews.length; i++) {
			pyeongViews[i] = (TextView) findViewById(pyeongIds[i]);
			pyeongViews[i].setSelected(false);
			pyeongViews[i].setOnClickListener(clickListener);
		}

		// Same for the six place views.
		for (int i = 0; i < placeViews.length; i++) {
			placeViews[i] = (TextView) findViewById(placeIds[i]);
			placeViews[i].setSelected(false);
			placeViews[i].setOnClickListener(clickListener);
		}

		// Same for the eight subject views.
		for (int i = 0; i < subjectViews.length; i++) {
			subjectViews[i] = (TextView) findViewById(subjectIds[i]);
			subjectViews[i].setSelected(false);
			subjectViews[i].setOnClickListener(clickListener);
		}

		// Same for the twelve space views. The ids run from space_0 to space_11.
		for (int i = 0; i < spaceViews.length; i++) {
			spaceViews[i] = (TextView) findViewById(spaceIds[i]);
			spaceViews[i].setSelected(false);
			spaceViews[i].setOnClickListener(clickListener);
		}

		// Height is (screen width − dpToPx(100)) / 6 with integer division. For example,
		// screen_width 1080 and dpToPx returning 300 give 780 / 6 = 130 pixels.
		params = (LinearLayout.LayoutParams) pyeongLayout.getLayoutParams();
		params.height = (PrefUtils.getInt(context, "screen_width") - ImageUtils.dpToPx(context, 100)) / 6;
		pyeongLayout.setLayoutParams(params);

		new ArrayList<String>();
		// Starts empty, so the restore check below only fires when the preference list exists and
		// has entries.
		savedStyles = new ArrayList<String>();

		// Replaces the empty list only when the stored list is present and non-empty.
		if (PrefUtils.getStringList(context, "contentsStyleList") != null
				&& PrefUtils.getStringList(context, "contentsStyleList").size() > 0) {
			savedStyles = PrefUtils.getStringList(context, "contentsStyleList");
		}

		// A stored empty string fails the length check and leaves savedPlace null, so the place
		// chips keep the unselected state set above.
		if (PrefUtils.getString(context, "contentsPlaceList") != null) {
			if (PrefUtils.getString(context, "contentsPlaceList").length() > 0) {
				savedPlace = PrefUtils.getString(context, "contentsPlaceList");
			}
		}

		// Same null and length check for the pyeong code.
		if (PrefUtils.getString(context, "contentsPyeongList") != null) {
			if (PrefUtils.getString(context, "contentsPyeongList").length() > 0) {
				savedPyeong = PrefUtils.getString(context, "contentsPyeongList");
			}
		}

		// Same check for the subject code.
		if (PrefUtils.getString(context, "contentsSubjectList") != null) {
			if (PrefUtils.getString(context, "contentsSubjectList").length() > 0) {
				savedSubject = PrefUtils.getString(context, "contentsSubjectList");
			}
		}

		// Same check for the space code.
		if (PrefUtils.getString(context, "contentsSpaceList") != null) {
			if (PrefUtils.getString(context, "contentsSpaceList").length() > 0) {
				savedSpace = PrefUtils.getString(context, "contentsSpaceList");
			}
		}

		// Each style code is looked up inside the saved list's text form. For example, saved
		// ["1501", "1508"] prints as "[1501, 1508]", which contains "1501" and "1508", so indexes
		// 0 and 7 turn pink and the other seven are cleared.
		if (savedStyles != null && savedStyles.size() > 0) {

			for (int i = 0; i < styleCodes.length; i++) {
				if (savedStyles.toString().contains(styleCodes[i])) {
					styleViews[i].setSelected(true);
					styleViews[i].setTextColor(context.getResources().getColor(R.color.pink));
				} else {
					styleViews[i].setSelected(false);
					styleViews[i].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}
			}

		}

		// An exact match on the single saved code selects one pyeong view and clears the others. A
		// code that matches nothing leaves all five unselected.
		if (savedPyeong != null && savedPyeong.length() > 0) {
			for (int i = 0; i < pyeongCodes.length; i++) {
				if (savedPyeong.equalsIgnoreCase(pyeongCodes[i])) {
					pyeongViews[i].setSelected(true);
					pyeongViews[i].setTextColor(context.getResources().getColor(R.color.pink));
				} else {
					pyeongViews[i].setSelected(false);
					pyeongViews[i].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}
			}

		}

		// Same single-code restore for place. For example, saved "1403" matches index 4 (원룸).
		if (savedPlace != null && savedPlace.length() > 0) {
			for (int i = 0; i < placeCodes.length; i++) {
				if (savedPlace.equalsIgnoreCase(placeCodes[i])) {
					placeViews[i].setSelected(true);
					placeViews[i].setTextColor(context.getResources().getColor(R.color.pink));
				} else {
					placeViews[i].setSelected(false);
					placeViews[i].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}
			}

		}

		// Same restore for subject. The group then has one selected view, which the subject click
		// rule keeps non-empty.
		if (savedSubject != null && savedSubject.length() > 0) {
			for (int i = 0; i < subjectCodes.length; i++) {
				if (savedSubject.equalsIgnoreCase(subjectCodes[i])) {
					subjectViews[i].setSelected(true);
					subjectViews[i].setTextColor(context.getResources().getColor(R.color.pink));
				} else {
					subjectViews[i].setSelected(false);
					subjectViews[i].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}
			}

		}

		// Same restore for space over all twelve codes. For example, saved "1101" selects space_0.
		if (savedSpace != null && savedSpace.length() > 0) {
			for (int i = 0; i < spaceCodes.length; i++) {
				if (savedSpace.equalsIgnoreCase(spaceCodes[i])) {
					spaceViews[i].setSelected(true);
					spaceViews[i].setTextColor(context.getResources().getColor(R.color.pink));
				} else {
					spaceViews[i].setSelected(false);
					spaceViews[i].setTextColor(
							context.getResources().getColor(R.color.mainlist_sub_text_unselected));
				}
			}

		}

	}

	/**
	 * Callback fired on ok. It receives each group's code, with style as a list in array order,
	 * and then each group's label string. Each label string after the first non-empty one starts
	 * with ", ".
	 */
	public interface FilterListener {
		void onFilterSelected(String subject, String pyeong, String space, String place, ArrayList<String> style,
				String subjectName, String pyeongName, String spaceName, String placeName, String styleName);
	}
}
