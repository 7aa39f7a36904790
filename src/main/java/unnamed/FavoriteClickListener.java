package unnamed;

import android.view.View;

/**
 * Toggles the answer's favourite state, stores it by the answer's No and language, and redraws the
 * star.
 */
final class FavoriteClickListener implements View.OnClickListener {
    private AnswerFragment fragment;

    FavoriteClickListener(AnswerFragment answerFragment) {
        this.fragment = answerFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The state changes only after it was stored, so a failed write leaves the star as it
            // was.
            FavoritesSync.setFavorite(fragment.hostActivity, fragment.answer.level, fragment.language, !fragment.favorite);
            fragment.favorite = !fragment.favorite;
            fragment.updateFavoriteIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
