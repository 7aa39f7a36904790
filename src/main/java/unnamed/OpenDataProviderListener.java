package unnamed;

import android.content.Intent;
import android.view.View;

import org.braneTor.Answers.Activities.Settings.DataProvider;

final class OpenDataProviderListener implements View.OnClickListener {
    private AnswerFragment fragment;

    OpenDataProviderListener(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.hostActivity, DataProvider.class);
        // answer and answer.extra must be non-null when clicked; the source No goes under the
        // "dp_no" extra.
        intent.putExtra("dp_no", fragment.answer.extra.count);
        fragment.hostActivity.startActivity(intent);
    }
}
