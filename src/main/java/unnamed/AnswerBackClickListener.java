package unnamed;

import android.view.View;

final class AnswerBackClickListener implements View.OnClickListener {

    private AnswerFragment owner;

    AnswerBackClickListener(AnswerFragment owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {

        // Back only asks the host to show a null message. owner.hostActivity must implement
        // NavigationHost.
        NavigationHost host = (NavigationHost)owner.hostActivity;

        host.showMessage(null);
    }
}
