/*
 * Shows a rating panel: it inflates rating_panel into itself, draws an average-rating bar image
 * and a voter count, and shares its state with listener classes built around this controller.
 * Callers set the ids with setQuestionInfo, then call submit, which passes them to
 * RateSummaryLoader with ratingListener as the callback. The static accessors and updateRateBar
 * let those listeners read and change private state such as loading, ratingData and the bar
 * bitmap.
 */
package org.braneTor.Answers.Activities.Questions.Question;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.progressCycle.progressCycle;

import unnamed.RateClickListener;
import unnamed.RateReloadClickListener;
import unnamed.RateViewState;
import unnamed.RatingBitmapFactory;
import unnamed.RatingDialog;
import unnamed.RateSummaryLoader;
import unnamed.ViewState;

public class QnaRateController extends LinearLayout {

    private TextView        voterCount        = null;
    private ImageView       rateBar           = null;
    private progressCycle   progress          = null;
    private RelativeLayout  voterContainer    = null;
    /**
     * Read and written only through the static isLoading and setLoading pair; no instance method
     * of this class changes it.
     */
    private boolean         loading           = false;
    private boolean         active            = true;
    public int              questionId        = 0;
    public int              answerId          = 0;
    private ViewState      ratingData        = null;
    public RatingDialog     rateCallback      = null;
    private Typeface        font              = null;
    /**
     * Built once with this controller and given by submit to RateSummaryLoader as the callback for
     * each request.
     */
    public RateViewState.ControllerHolder ratingListener   = new RateViewState.ControllerHolder(this);
    private RateClickListener      rateBarClickListener       = new RateClickListener(this);


    public QnaRateController(Context context) {
        super(context);
        initView();
    }

    public QnaRateController(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    // Static accessors used by the rating listeners
    public static TextView getVoterCount(QnaRateController controller) {
        return controller.voterCount;
    }

    public static progressCycle getProgress(QnaRateController controller) {
        return controller.progress;
    }

    public static boolean isLoading(QnaRateController controller) {
        return controller.loading;
    }

    public static void setLoading(QnaRateController controller, boolean loading) {
        controller.loading = loading;
    }

    public static boolean isActive(QnaRateController controller) {
        return controller.active;
    }

    public static int getQuestionId(QnaRateController controller) {
        return controller.questionId;
    }

    public static int getAnswerId(QnaRateController controller) {
        return controller.answerId;
    }

    public static ViewState getRatingData(QnaRateController controller) {
        return controller.ratingData;
    }

    public static void setRatingData(QnaRateController controller, ViewState ratingData) {
        controller.ratingData = ratingData;
    }

    public static RatingDialog getRateCallback(QnaRateController controller) {
        return controller.rateCallback;
    }

    public static void setRateCallback(QnaRateController controller, RatingDialog rateCallback) {
        controller.rateCallback = rateCallback;
    }

    /**
     * Both constructors call this, so every instance has its views found and wired before any
     * setter or submit can run.
     */
    private void initView() {
        LayoutInflater myInflater = LayoutInflater.from(getContext());
        // Inflated without attaching so its children can be looked up and wired first; addView
        // near the end puts the panel into this layout.
        View ratePanel = myInflater.inflate(R.layout.rating_panel, this, false);
        voterContainer = (RelativeLayout) ratePanel.findViewById(R.id.voterCntContainer);
        voterCount = (TextView) ratePanel.findViewById(R.id.voter_count);
        rateBar = (ImageView) ratePanel.findViewById(R.id.img_rateAverageBar);

        progress = (progressCycle) ratePanel.findViewById(R.id.updateProgress);

        new RatingBitmapFactory();
        // The bar shows a 0.0 rating until updateRateBar draws a loaded value.
        Bitmap ratebarBitmap = RatingBitmapFactory.createRatingBitmap(getContext(), 0.0F);
        rateBar.setImageBitmap(ratebarBitmap);


        // Listeners reach these two views through getVoterCount and getProgress to change this
        // starting state.
        voterCount.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        rateBar.setOnClickListener(rateBarClickListener);
        voterContainer.setOnClickListener(new RateReloadClickListener(this));
        setGravity(Gravity.CLIP_VERTICAL);
        addView(ratePanel);
        // font is still null here, so this only stores null; a typeface is applied only when
        // setFont is later called with a non-null value.
        setFont(font);
    }

    public void setFont(Typeface font) {
        this.font = font;
        if (voterCount != null && font != null) {
            voterCount.setTypeface(font);
        }
    }

    /**
     * questionId comes first here, while submit passes answerId first to RateSummaryLoader.
     */
    public void setQuestionInfo(int questionId, int answerId) {
        this.answerId = answerId;
        this.questionId = questionId;
    }

    public final void submit() {
        // Sends the stored ids as they are, so without a prior setQuestionInfo both are 0.
        new RateSummaryLoader(getContext()).request(answerId, questionId, ratingListener);
    }

    /**
     * Static so listeners holding only the controller can redraw the bar with a bitmap made for
     * the given rating.
     */
    public static void updateRateBar(QnaRateController controller, float rating) {
        RatingBitmapFactory factory = new RatingBitmapFactory();
        Bitmap ratebarBmp = factory.createRatingBitmap(controller
                .getContext(), rating);
        controller.rateBar.setImageBitmap(ratebarBmp);
    }

    public void setActive(boolean active) {
        // Only stores the flag; no view or listener changes here.
        this.active = active;
    }
}
