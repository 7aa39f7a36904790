/*
 * Holds a context and a Handler. A no-argument Handler binds to the Looper of the creating thread,
 * so an instance must be created on a thread that has one. Each nested holder wraps one rating
 * controller, either a RatingDialog or a QnaRateController, and carries the Codes constants.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import org.braneTor.Answers.Activities.Questions.Question.QnaRateController;

import unnamed.ApiResponse.Codes;

public final class RateViewState {
  private Context context = null;
  private Handler handler = new Handler();

  public static final class ControllerHolderByView implements Codes {
    public RatingDialog controller;

    public ControllerHolderByView(RatingDialog ratingdialog) {
      controller = ratingdialog;
    }
  }

  public static final class ControllerHolder implements Codes {
    public QnaRateController controller;

    public ControllerHolder() {
    }

    public ControllerHolder(QnaRateController qnaratecontroller) {
      controller = qnaratecontroller;
    }
  }
}
