/*
 * Full-screen DialogFragment where the user types a title for a new scrap, toggles a flag and
 * confirms. The TextWatcher marks the make button as selected only while the field has text, and
 * onClick uses that selected state as the gate before passing the title and the flag to
 * ScrapCreateListener. Closing dismisses whichever DialogFragment the activity's support fragment
 * manager holds under the tag "tag", so such a fragment must exist when close is tapped.
 */
package com.ixledor.interior.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ixledor.interior.R;

public class ScrapCreateDialog extends DialogFragment implements View.OnClickListener, TextWatcher {
	private Fragment tagFragment = null;
	private DialogFragment parentDialog = null;

	private Context context = null;

	private EditText inputField = null;
	private ImageView publicButton = null;
	private ImageView makeButton = null;
	private ImageView closeButton = null;

	/**
	 * Starts as "Y" and follows the selected state of publicButton: unselected gives "Y", selected
	 * gives "N".
	 */
	private String publicFlag = "Y";

	private ScrapCreateListener listener = null;

	public interface ScrapCreateListener {
		void onCancel();
		void onMake(String title, String flag);
	}

	public ScrapCreateDialog() {
	}

	/**
	 * Only this constructor supplies a context and a listener. Otherwise onCreateView falls back
	 * to the activity for the context, and the listener stays null.
	 */
	public ScrapCreateDialog(Context ctx, ScrapCreateListener l) {
		context = ctx;

		listener = l;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnPopupCancel:
			case R.id.close:
				// Dismisses the fragment found under tag "tag" before telling the listener.
				parentDialog.dismiss();

				if(listener != null) {
					listener.onCancel();
				}

				break;

			case R.id.scrap_make :
				// The selected state, kept in step by afterTextChanged, stands for a non-empty
				// title. Otherwise a toast with the scrap_insert_title resource is shown.
				if (makeButton.isSelected()) {
					if(listener != null) {
						// The keyboard is hidden only when a listener received the title, and this
						// dialog is not dismissed here.
						listener.onMake(inputField.getText().toString(), publicFlag);

						InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
					}
				} else {
					Toast.makeText(context, context.getResources().getString(R.string.scrap_insert_title), Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.scrap_public :
				if (publicButton.isSelected()) {
					publicButton.setSelected(false);
					publicFlag = "Y";
				} else {
					publicButton.setSelected(true);
					publicFlag = "N";
				}
				break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The feature is requested on the new dialog's window before any content is set.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.dialog_scrap_create, container, false);

		if (context == null) {
			context = getActivity();
		}

		// SOFT_INPUT_ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard
		// opens.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

		// The lookup needs the host to be a FragmentActivity, and the cast assumes that any
		// fragment under "tag" is a DialogFragment.
		tagFragment = getActivity().getSupportFragmentManager().findFragmentByTag("tag");
		parentDialog = (DialogFragment)tagFragment;

		setCancelable(true);

		inputField = (EditText)rootView.findViewById(R.id.editText);
		publicButton = (ImageView)rootView.findViewById(R.id.scrap_public);
		makeButton = (ImageView)rootView.findViewById(R.id.scrap_make);
		closeButton = (ImageView)rootView.findViewById(R.id.close);

		inputField.addTextChangedListener(this);

		closeButton.setOnClickListener(this);
		makeButton.setOnClickListener(this);
		publicButton.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();

		Dialog dialog = getDialog();
		if (dialog != null) {
			// This runs in onStart, once the dialog window exists. It stretches the window to
			// MATCH_PARENT on both axes over a transparent ColorDrawable(0), so only the inflated
			// layout is visible.
			int width = ViewGroup.LayoutParams.MATCH_PARENT;
			int height = ViewGroup.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setLayout(width, height);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, typing one character selects the make button and deleting back to empty
		// deselects it. Whitespace-only text still counts as a title.
		if (s.length() > 0) {
			makeButton.setSelected(true);
		} else {
			makeButton.setSelected(false);
		}
	}
}
