/*
 * Shows a dialog that loads topics from the server, lays them out as selectable chips in rows that
 * wrap, and submits the chosen topic codes when the dialog is dismissed. onCreateDialog finds the
 * views and calls setupDialog, which prepares the density, the chip list and the API client. It
 * then calls requestSubjects, whose response calls buildSubjectViews. Index i is shared by
 * subjects, subjectViews and both maps: selectedTopics holds the current choice and initialTopics
 * the choice as loaded. onDismiss submits when subjects were loaded. Only a changed selection
 * triggers the toast and the reloads on success.
 */
package com.ixledor.interior.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.ixledor.interior.R;
import com.ixledor.interior.adapter.HomeAdapter;
import com.ixledor.interior.api2.ApiClient;
import com.ixledor.interior.api2.ResponseListener;
import com.ixledor.interior.model2.ItemListResult;
import com.ixledor.interior.model2.SelectableItem;
import com.ixledor.interior.common.Logger2;
import com.ixledor.interior.common.UserSession;
import com.ixledor.interior.content.MainVideoFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestCategoryDialog extends DialogFragment {

    private ImageView closeIV;

    private LinearLayout subjectLayout;

    /**
     * Set only by a successful topic-list response. It stays null otherwise, and onDismiss then
     * skips submitting.
     */
    private List<SelectableItem> subjects;

    private ApiClient apiClient;

    private Context context;

    /**
     * Running width of the current row: each chip's text width in pixels divided by density, plus
     * spacing. Reset when the row fills.
     */
    private float currentRowWidth = 0;

    private float density = 0;

    /**
     * The row LinearLayout that chips are currently added to. buildSubjectViews replaces it
     * whenever a new row starts.
     */
    private LinearLayout currentRow = null;

    /**
     * Chip views in the same order as subjects, so index i in either list refers to the same
     * topic.
     */
    private ArrayList<TextView> subjectViews = null;

    /**
     * Keys are positions in subjects and values are topic codes. onSubjectClicked adds and removes
     * entries.
     */
    Map<Integer, String> selectedTopics = new HashMap<>();

    /**
     * Codes of the topics that were preselected when loaded. buildSubjectViews writes them, and
     * clicks never change them.
     */
    Map<Integer, String> initialTopics = new HashMap<>();

    /**
     * Extra width added per chip when estimating the row width: 51 for chips that show the new
     * icon, 32 otherwise.
     */
    private int itemSpacing = 0;

    /**
     * Sends all codes as one comma-separated string under topicCodeList. onFailure is empty, so a
     * failed request shows nothing.
     */
    private void submitSubjects(String subjects, boolean isSame, Activity parentActivity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicCodeList", subjects);

        apiClient.requestSetTopics(new ResponseListener<ItemListResult>() {
            @Override
            public void onResponse(ItemListResult result) {
                // When the selection is unchanged, the request is still sent, but no toast or
                // reload follows.
                if (!isSame) {
                    UserSession.showToast(parentActivity, parentActivity.getResources().getString(R.string.setting_subject));

                    // These static references may be null when those screens do not exist, hence
                    // the checks.
                    if (MainVideoFragment.MainVideoFragment != null) {
                        MainVideoFragment.MainVideoFragment.reloadMainVideoList();
                    }

                    if (HomeAdapter.NewMainAdapter != null) {
                        HomeAdapter.NewMainAdapter.requestSubjectData();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        }, params);
    }

    /**
     * Must run after closeIV and subjectLayout are found and before requestSubjects, which needs
     * apiClient. buildSubjectViews later relies on density and subjectViews set here.
     */
    private void setupDialog() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);


        // Density converts dp to pixels: at density 3, the 14 dp side padding becomes 42 px.
        density = context.getResources().getDisplayMetrics().density;

        subjectViews = new ArrayList<>();

        closeIV.setOnClickListener(view -> onCloseClicked(view));

        // Keeps an existing client if one is already set.
        if (null == apiClient) {
            apiClient = new ApiClient(context);
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }


    /**
     * Looks the chip up by title, ignoring case, and flips its state. A selected chip is removed
     * from selectedTopics and recoloured h010; an unselected one is added with its code and turned
     * white. Every chip with a matching title is toggled. This relies on subjectViews and subjects
     * having the same length and order.
     */
    private void onSubjectClicked(String subject, View v) {
        for (int i = 0; i < subjectViews.size(); i++) {
            if (subjects.get(i).getTitle().equalsIgnoreCase(subject)) {
                if (subjectViews.get(i).isSelected()) {
                    selectedTopics.remove(i);
                    subjectViews.get(i).setSelected(false);
                    subjectViews.get(i).setTextColor(context.getResources().getColor(R.color.h010));
                } else {
                    selectedTopics.put(i, subjects.get(i).getCode());

                    subjectViews.get(i).setSelected(true);
                    subjectViews.get(i).setTextColor(context.getResources().getColor(R.color.white));
                }


            }
        }
    }

    public static InterestCategoryDialog newInstance() {
        InterestCategoryDialog dialog = new InterestCategoryDialog();
        return dialog;
    }

    /**
     * Only a non-null result whose res is "1" builds chips. Any other response and any failure are
     * logged and leave subjects null, so onDismiss submits nothing. The catch handles exceptions
     * thrown while issuing the request.
     */
    private void requestSubjects() {
        try {
            apiClient.requestTopicList(new ResponseListener<ItemListResult>() {
                @Override
                public void onResponse(ItemListResult result) {
                    Logger2.logDebug("TAG", "[Success] request SubjectData");
                    if (null != result && result.getRes().equals("1")) {
                        subjects = result.getList();
                        buildSubjectViews();
                    } else {
                        Logger2.logVerbose("TAG", "SubjectData is null");
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Logger2.logVerbose("TAG", "[Fail] request SubjectData");
                }
            });
        } catch (Exception e) {
            Logger2.logVerbose("TAG", "e=" + e.getMessage());
        }
    }

    /**
     * For each subject, its spacing plus text width / density is added to the running width. When
     * that reaches the layout width / density, a new row starts. Example at density 3 with a 900
     * px layout (limit 300): chips with 150 px text and spacing 32 add 82 each. Three chips sum to
     * 246, and the fourth reaches 328, so the width resets and a new row begins holding 82.
     */
    private void buildSubjectViews() {
        for (int i = 0; i < subjects.size(); i++) {
            SelectableItem subject = subjects.get(i);

            // Used only to measure the title width at the chip's text size. It is not added to any
            // layout.
            TextView subjectTV = new TextView(context);
            subjectTV.setText(subject.getTitle());
            subjectTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            subjectTV.setPadding((int) (14 * density), (int) (8 * density), (int) (14 * density), (int) (8 * density));

            float width = subjectTV.getPaint().measureText(subject.getTitle());

            if (subject.getIsNew()) {
                itemSpacing = 51;
            } else {
                itemSpacing = 32;
            }

            currentRowWidth += itemSpacing + width / density;

            // start a new row once the current one would overflow the layout width
            if (currentRowWidth >= subjectLayout.getWidth() / density) {
                currentRowWidth = 0;
            }

            // A row is also created for the very first chip, while subjectLayout has no children.
            // The inner block re-adds this chip's width because the reset above dropped it.
            if (currentRowWidth == 0 || subjectLayout.getChildCount() == 0) {
                if (currentRowWidth == 0) {
                    currentRowWidth += itemSpacing + width / density;
                }
                currentRow = new LinearLayout(context);

                subjectLayout.addView(currentRow);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) currentRow.getLayoutParams();
                currentRow.setLayoutParams(layoutParams);
            }


            Typeface typeface = ResourcesCompat.getFont(context, R.font.pretendard_regular);

            TextView textView = new TextView(context);
            textView.setText(subject.getTitle());
            textView.setTypeface(typeface);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            if (subject.getIsNew()) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new, 0);
                textView.setCompoundDrawablePadding((int) (3 * density));
            }

            // The tag carries the topic code of this chip.
            textView.setTag(subject.getCode());

            textView.setTextColor(context.getResources().getColor(R.color.mainlist_sub_text_unselected));
            textView.setPadding((int) (14 * density), (int) (8 * density), (int) (14 * density), (int) (8 * density));

            textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_interestfilter_selected));
            currentRow.addView(textView);
            subjectViews.add(textView);

            // The layout params exist only after addView, so the margins of 10 dp top and 4 dp
            // right are set once the chip is in currentRow.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.setMargins(0, (int) (10 * density), (int) (4 * density), 0);
            textView.setLayoutParams(layoutParams);

            // Preselected topics go into both maps, so onDismiss finds no change unless the user
            // toggles a chip.
            if (subject.getIsSelected()) {
                textView.setSelected(true);
                selectedTopics.put(i, subjects.get(i).getCode());
                initialTopics.put(i, subjects.get(i).getCode());

                textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                textView.setSelected(false);
                textView.setTextColor(context.getResources().getColor(R.color.h010));
            }

            // Captures the title for the click handler, which finds the chip by title.
            String text = subject.getTitle();
            textView.setOnClickListener(v -> onSubjectClicked(text, v));
        }
    }

    /**
     * Keeps the context for the views built later. onCreateDialog runs after onAttach, so the
     * context is set by then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * The order matters: the views must be found before setupDialog attaches the close listener.
     * The topic request starts before the dialog is shown, and the chips appear when the response
     * arrives.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_interestcategory, null);
        closeIV = view.findViewById(R.id.closeIV);
        subjectLayout = view.findViewById(R.id.subject_layout);

        setupDialog();
        requestSubjects();

        builder.setView(view);

        Dialog dialog = builder.create();
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Checking containsAll in both directions compares the selections as sets, ignoring order.
     * Initial {A, B} and selected {B, A} count as the same. toString gives "[A, B]", and stripping
     * the brackets sends "A, B".
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Collection<String> values = selectedTopics.values();
        Collection<String> initialValues = initialTopics.values();

        boolean isSame = false;

        if (initialValues.containsAll(values) && values.containsAll(initialValues)) {
            isSame = true;
        }

        if (subjects != null) {
            submitSubjects(values.toString().replaceAll("\\[|\\]", ""), isSame, getActivity());
        }

        // Passes the dismissal on to the host activity when it implements OnDismissListener.
        Activity activity = getActivity();

        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    /**
     * Sets the window width to the dialog_width dimension and wraps the height. The dialog's
     * window exists by onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        int width = getResources().getDimensionPixelSize(R.dimen.dialog_width);

        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
