package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

import org.braneTor.Answers.R;

/**
 * Loads rate pages for its RatesFragment owner. It shows a cancellable progress dialog on start,
 * then appends each page's answers and updates hasMoreRows.
 */
public final class ResultsLoader {
    /**
     * Loading progress dialog
     */
    SimpleProgressDialog progressDialog;
    /**
     * RatesFragment that owns this ResultsLoader
     */
    RatesFragment owner;

    /**
     * Initializes a new instance of ResultsLoader class
     *
     * @param owner {@link unnamed.RatesFragment}
     */
    ResultsLoader(RatesFragment owner) {
        this.owner = owner;
    }

    /**
     * Leaves owner null, so owner must be set before onStart or onResult runs.
     */
    public ResultsLoader() {
    }

    /**
     * Handles when rates are being loaded
     * Here we create and show progress dialog with messages and animations
     */
    public final void onStart() {
        progressDialog = new SimpleProgressDialog(owner.hostActivity);
        progressDialog.setMessage(progressDialog.getContext().getString(R.string.loading), Gravity.RIGHT);
        progressDialog.setTitle(R.string.dearUser);
        progressDialog.setProgressStyle(SimpleProgressDialog.ProgressStyle.Infinite);// No progress bar, animate only
        // Id 1 is the code EntryQueries.onDialogAction treats as cancel and the id
        // removeCancelButton removes.
        progressDialog.addAction(1, progressDialog.getContext().getString(R.string.cancel));
        ActionDialog dialog = progressDialog;
        dialog.titleVisible = true;
        if (dialog.titleView != null)
            dialog.titleView.setVisibility(View.VISIBLE);
        progressDialog.show();

        // The listener is read only when a button is tapped, so attaching it after show() is
        // enough.
        progressDialog.onItemActionListener = new EntryQueries(this);
    }

    public final void onResult(boolean success, ApiResponse.Codes.ErrorKind status, ArrayList<DataHolder> data) {
        try {
            // Stop animations (if any). A request refused before it started (no sign-in token)
            // never ran onStart, so there may be no dialog.
            if (progressDialog != null)
                progressDialog.dismiss();

            // Request failed
            if (!success || status != ApiResponse.Codes.ErrorKind.success) {
                if (status == ApiResponse.Codes.ErrorKind.authentication_error)
                    RatesFragment.showDialog(owner);
                // Any failure other than an authentication error returns quietly after dismissing
                // the dialog. The list, hasMoreRows and the adapter are left untouched.
                return;
            }

            // If there is no more :(
            if (data == null || data.size() <= 0) {
                owner.hasMoreRows = false;
                if (status == ApiResponse.Codes.ErrorKind.authentication_error)
                    RatesFragment.showDialog(owner);
            } else {
                // Keeps the index of the last item of this page.
                owner.rateId = data.get(data.size() - 1).index;

                Activity a = owner.hostActivity;
                ArrayList<Integer> indices = RatesFragment.collectIds(data); // Get index id list
                ArrayList<UpdateInfo> result = null; // Result

                // No entries
                if (indices == null || indices.size() == 0)
                    result = new ArrayList<>();
                else {
                    for (int x = 0, n = indices.size(); x < n; x++) {
                        int index = indices.get(x);
                        // The qid is the two-digit language followed by the No (u2054): 13101
                        // becomes 101. Values below 100 are kept unchanged.
                        if (index >= 100)
                            indices.set(x, Integer.parseInt(Integer.toString(index).substring(2))); // Drop the language digits
                    }

                    result = new ArrayList<>();
                    if (indices != null && indices.size() > 0) {
                        String numbers;
                        try {
                            numbers = (String) ClassLookup.find("\u203f").getMethod("\u02cb", ArrayList.class)
                                    .invoke(null, indices);
                        } catch (Throwable e) {
                            // Unwraps the exception thrown by the invoked method, so it surfaces
                            // instead of the reflection wrapper.
                            throw e.getCause();
                        }
                        result = AnswerRepository.loadAnswersByNumbers(a, numbers);
                    }
                }

                // Now fill list
                owner.rates.addAll(result);

                // For example, 10 rates received but 8 answers loaded reports 2 missing.
                if (data.size() != result.size()) // One/more item is missing
                    RatesFragment.showMissedItemsDialog(owner, a, data.size() - result.size());

                // A page shorter than 10 ends paging. A full page of 10 keeps 'load more' enabled.
                if (data.size() < 10) // End of data , No more items
                    owner.hasMoreRows = false;
                else owner.hasMoreRows = true; // Has more items, show/enable 'load more' item now
            }
            owner.adapter.notifyDataSetChanged();
        } catch (Throwable mle) {
            // Lets checked throwables, including those from reflection, leave a method that
            // declares none.
            throw rethrow(mle);
        }
    }

    /**
     * Rethrows any throwable without declaring it
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the throwable is thrown as-is. The return type only allows
        // callers to write "throw rethrow(t)".
        throw (T) thrown;
    }
}
