package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.braneTor.Answers.Dialogs.CopyrightDialog;

final class CopyrightClickListener implements View.OnClickListener {
	private QuickInfoFragment owner;
	
	CopyrightClickListener(QuickInfoFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// The fragment's activity must be a FragmentActivity for this cast to succeed.
		CopyrightDialog.showCopyrightDialog((FragmentActivity) owner.activity);
	}
}
