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
        Intent intent = new Intent(fragment.activity2, DataProvider.class);
        // answer and answer.info must be non-null when clicked; the id goes under the "dp_no"
        // extra.
        intent.putExtra("dp_no", fragment.answer.info.id);
        fragment.startIntent(intent);
    }
}
