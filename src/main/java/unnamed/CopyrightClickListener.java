package unnamed;

import android.view.View;

import org.braneTor.Answers.Dialogs.CopyrightDialog;

final class CopyrightClickListener implements View.OnClickListener {
	private QuickInfoFragment owner;
	
	CopyrightClickListener(QuickInfoFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		CopyrightDialog.showCopyrightDialog(owner.activity);
	}
}
