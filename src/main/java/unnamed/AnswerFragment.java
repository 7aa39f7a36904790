/*
 * Shows one stored answer with its question, title, source line, comment pager and rating
 * controls, and lets the reader switch between summary and full text, zoom the text, mark a
 * favorite and share. onCreateView reads the answer number, language and highlight list from the
 * arguments Bundle that newArguments builds, loads the record through loadAnswer, and passes its
 * text fields through reflectively resolved helpers before filling the question and answer
 * viewers. If no record is found, it shows a dialog offering a database update instead. Click
 * listeners call back into changeTextSize, switchDisplayMode, updateTabs, share and
 * updateFavoriteIcon, so those methods need the views and the answer that onCreateView sets up.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannedString;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.braneTor.Answers.Activities.Questions.Question.QnaRateController;
import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.CommentPager.CommentPager;
import org.braneTor.Answers.Views.CommentPager.MyScrollView;
import org.braneTor.Answers.Views.ImageBtn.ImageBtn;
import org.braneTor.Answers.Views.pageViewer.PageViewer;

public class AnswerFragment extends BaseFragment {
    TextView titleView = null;
    TextView answerSource = null;
    PageViewer answerViewer = null;
    PageViewer questionViewer = null;
    /**
     * Answer id read from the "ANSWER_NO" argument; it is also the comment pager's topic id and
     * the key stored with the visit record.
     */
    private int answerNo = 0;
    UpdateInfo answer = null;
    HorizontalScrollView titleScroll = null;
    Activity hostActivity = null;
    private View rootView = null;

    enum DisplayMode {
        summary, full
    }

;
    /**
     * Starts as summary; onCreateView moves it to full when the answer's trimmed summary is empty,
     * and switchDisplayMode replaces it on each tab change.
     */
    DisplayMode displayMode = DisplayMode.summary;

    private ImageView rateBar = null;
    boolean favorite = false;
    /**
     * Set false only when the formatted summary trims to an empty string, which also disables and
     * tints the summary icon.
     */
    boolean summaryAvailable = true;
    ImageButton favButton = null;
    private Handler handler = new Handler();
    private QnaRateController rateController = null;
    private ImageBtn shareButton = null;
    /**
     * The question and answer sizes both start from the saved font size and move by the same step
     * in changeTextSize, so their difference stays constant.
     */
    int questionTextSize = 0;
    int answerTextSize = 0;
    int maxQuestionTextSize = 0;
    int minQuestionTextSize = 0;
    private int maxAnswerTextSize = 0;
    private int minAnswerTextSize = 0;
    private int lineSpace = 0;
    /**
     * Pixel size read from a dimension resource in onCreateView; the font-size listener holds this
     * fragment and can read it.
     */
    int zoomStep = 0;
    /**
     * Only the first entry is used, and only when the list is non-empty.
     */
    private ArrayList<String> highlightStrings = null;
    private CommentPager commentPager = null;
    private MyScrollView scrollView = null;
    private LinearLayout loadingBar = null;
    private PendingAction pendingAction = PendingAction.none;

    private View summaryTab;
    int language;
    private View fullTab;
    private View summaryIcon;
    private View fullIcon;
    private View tabBackground;
    private int defaultTextSize;

    /**
     * Builds the arguments that onCreateView reads. "LANGUAGE" is stored only for a language of
     * zero or more, so a negative value makes onCreateView fall back to the app language, and a
     * null highlight list is left out. Example: newArguments(7, -1, null) yields a Bundle holding
     * only ANSWER_NO = 7.
     */
    public static Bundle newArguments(int answerId, int language, ArrayList<String> highLightedStrings) {
        Bundle args = new Bundle();
        args.putInt("ANSWER_NO", answerId);

        if (language >= 0)
            args.putInt("LANGUAGE", language);

        if (null != highLightedStrings)
            args.putStringArrayList("HIGHLIGHT_SUB_STRINGS", highLightedStrings);

        return args;
    }

    @Override
    public final void onAttach(Activity context) {
        // Stored before the base call so that onCreateView can use it as the Context and cast it
        // to NavigationHost.
        this.hostActivity = context;
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        try {
            final Activity context = this.hostActivity;
            rootView = inflater.inflate(R.layout.frag_qna, container, false);
            defaultTextSize = AppUtils.getFontSize(hostActivity);

            fullTab = rootView.findViewById(R.id.answer_fullTab);
            summaryTab = rootView.findViewById(R.id.answer_summaryTab);
            fullIcon = rootView.findViewById(R.id.icon_fullTab);
            summaryIcon = rootView.findViewById(R.id.icon_summaryTab);
            tabBackground = rootView.findViewById(R.id.answerTabBkg);

            // Each tab and its icon share one listener, so a tap on either switches the mode the
            // same way.
            View.OnClickListener summaryListener = new SummaryTabClickListener(this);
            View.OnClickListener fullListener = new FullModeClickListener(this);

            summaryTab.setOnClickListener(summaryListener);
            fullTab.setOnClickListener(fullListener);
            fullIcon.setOnClickListener(fullListener);
            summaryIcon.setOnClickListener(summaryListener);

            // The host activity must implement NavigationHost; otherwise the cast fails and the
            // exception leaves through the outer catch.
            NavigationHost home = (NavigationHost) hostActivity;
            home.setLoading(false);
            questionViewer = (PageViewer) rootView.findViewById(R.id.txt_question);
            answerViewer = (PageViewer) rootView.findViewById(R.id.txt_answer);
            titleView = (TextView) rootView.findViewById(R.id.txt_title);
            answerSource = (TextView) rootView.findViewById(R.id.txt_answer_cp);
            titleScroll = (HorizontalScrollView) rootView.findViewById(R.id.title_scroll);


            this.rateBar = (ImageView) rootView.findViewById(R.id.img_rateAverageBar);

            this.favButton = (ImageButton) rootView.findViewById(R.id.btn_fav);
            ImageButton backButton = (ImageButton) rootView.findViewById(R.id.back_btn);
            rateController = (QnaRateController) rootView.findViewById(R.id.RateController);
            shareButton = (ImageBtn) rootView.findViewById(R.id.btn_share);
            commentPager = (CommentPager) rootView.findViewById(R.id.commentPager);
            scrollView = (MyScrollView) rootView.findViewById(R.id.scrollview);
            loadingBar = (LinearLayout) rootView.findViewById(R.id.loadingBar);

            this.questionTextSize = this.answerTextSize = AppUtils.getFontSize(hostActivity);
            // getDimensionPixelSize returns whole pixels, which is why the text sizes below are
            // applied with COMPLEX_UNIT_PX.
            zoomStep = getResources().getDimensionPixelSize(R.dimen.frag_qna_zoom_step);
            lineSpace = getResources().getDimensionPixelSize(R.dimen.frag_qna_lineSpace);

            minAnswerTextSize = getResources().getDimensionPixelSize(R.dimen.frag_qna_min_answer_text_size);
            maxAnswerTextSize = getResources().getDimensionPixelSize(R.dimen.frag_qna_max_answer_text_size);
            minQuestionTextSize = getResources().getDimensionPixelSize(R.dimen.frag_qna_min_question_text_size);
            maxQuestionTextSize = getResources().getDimensionPixelSize(R.dimen.frag_qna_max_question_text_size);

            questionViewer.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionTextSize);
            answerViewer.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerTextSize);

            questionViewer.setLineSpacing(lineSpace);
            answerViewer.setLineSpacing(lineSpace);

            AssetManager mngr = context.getAssets();

            // The typeface is loaded through a reflectively resolved helper
            Typeface font;
            // Method.invoke wraps an exception from the helper in InvocationTargetException;
            // rethrowing getCause lets the helper's own exception surface. Every reflective call
            // in this class repeats this pattern.
            try {
                font = (Typeface) ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class).invoke(null, mngr);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // One typeface is shared by both viewers, the title, the source line, the rating
            // controller and the comment pager.
            answerViewer.setFont(font);
            questionViewer.setFont(font);
            titleView.setTypeface(font);
            answerSource.setTypeface(font);
            rateController.setFont(font);

            commentPager.setFont(font);

            rootView.findViewById(R.id.fontSizeBtn).setOnClickListener(fontSizeListener);
            shareButton.setOnClickListener(new ActionClickListener(this));

            favButton.setOnClickListener(favClickListener);
            backButton.setOnClickListener(new AnswerBackClickListener(this));
            answerSource.setOnClickListener(new OpenDataProviderListener(this));

            Bundle bundle = this.arguments;
            // A missing ANSWER_NO gives 0, and a missing LANGUAGE gives the app's current
            // language.
            answerNo = bundle.getInt("ANSWER_NO", 0);
            language = arguments.getInt("LANGUAGE", AppUtils.getLanguage(hostActivity));
            highlightStrings = bundle.getStringArrayList("HIGHLIGHT_SUB_STRINGS");

            // loadAnswer may overwrite the language field with the app language. Every later use
            // of language in this method therefore sees the corrected value, not the argument.
            answer = loadAnswer(answerNo, language);

            // A null result and an id of -1 are treated the same way, as an answer that cannot be
            // found.
            if (null == answer || answer.id == -1) {
                // The language code string is the fallback. Codes 11, 12 and 13 replace it with
                // the localized Arabic, Persian and English names. Example: language 13 puts the
                // R.string.English text into the message.
                String language_str = Language.fromCode(language).getCode();

                switch (language) {
                    case 12:
                        language_str = getResources().getString(R.string.Persian);
                        break;
                    case 13:
                        language_str = getResources().getString(R.string.English);
                        break;
                    case 11:
                        language_str = getResources().getString(R.string.Arabic);
                        break;
                }

                SimpleProgressDialog dialog = new SimpleProgressDialog(hostActivity);
                dialog.setTitle(R.string.dearUser);
                // The message is formatted with the package name and the chosen language name; the
                // update and cancel choices are handled by UpdateDatabaseListener.
                dialog.setMessage(getResources().getString(R.string.CannotFindAnswerUpdateDatabase, context.getPackageName(), language_str), 5);
                dialog.show();
                dialog.addAction(1, dialog.getContext().getString(R.string.cancel));
                dialog.addAction(3, dialog.getContext().getString(R.string.update));
                dialog.onItemActionListener = new UpdateDatabaseListener(this, dialog);
            } else {
                // This pass runs before the formatting pass below because both write back into the
                // same answer fields. Each one reads the value the previous step left.
                if (null != highlightStrings && highlightStrings.size() > 0) {
                    String highlightedSummary;
                    try {
                        highlightedSummary = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, String.class)
                                .invoke(null, highlightStrings.get(0), answer.summary);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answer.summary = highlightedSummary;

                    String highlightedContent;
                    try {
                        highlightedContent = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, String.class)
                                .invoke(null, highlightStrings.get(0), answer.content);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answer.content = highlightedContent;

                    String highlightedAuthor;
                    try {
                        highlightedAuthor = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, String.class)
                                .invoke(null, highlightStrings.get(0), answer.question);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answer.question = highlightedAuthor;
                }

                // These four formatting calls pass the app's current language, not the answer's
                // language field that the paragraph builders below receive.
                String formattedSummary;
                try {
                    formattedSummary = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                            .invoke(null, answer.summary, AppUtils.getLanguage(context));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                answer.summary = formattedSummary;

                String formattedContent;
                try {
                    formattedContent = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                            .invoke(null, answer.content, AppUtils.getLanguage(context));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                answer.content = formattedContent;

                String formattedAuthor;
                try {
                    formattedAuthor = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                            .invoke(null, answer.question, AppUtils.getLanguage(context));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                answer.question = formattedAuthor;

                String formattedName;
                try {
                    formattedName = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                            .invoke(null, answer.extra.name, AppUtils.getLanguage(context));
                } catch (Throwable e) {
                    throw e.getCause();
                }
                answer.extra.name = formattedName;

                // An empty summary forces full mode here, and updateTabs is called so that the tab
                // backgrounds match that mode.
                if (answer.summary.trim().equals("")) {
                    summaryAvailable = false;
                    ((ImageView) summaryIcon).setColorFilter(0xffc9c9c9);
                    summaryIcon.setEnabled(false);
                    displayMode = DisplayMode.full;
                    this.updateTabs(displayMode);
                } else
                    summaryAvailable = true;

                // The question, answer text and title are each split by the same helper, and each
                // is given the answer's language.
                ArrayList questionParagraphs;
                try {
                    // The question viewer is filled from answer.question.
                    questionParagraphs = (ArrayList) ClassLookup.find("\u1e5b").getMethod("\u02cb", String.class, int.class)
                            .invoke(null, answer.question, language);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                questionViewer.addParagraphs(questionParagraphs);

                // The answer viewer is emptied before paragraphs are added; switchDisplayMode
                // clears it the same way.
                answerViewer.footNoteView = null;
                answerViewer.contentView = null;
                answerViewer.container.removeAllViews();
                System.gc();

                // Summary text is used only when the mode is summary and a summary exists; in
                // every other case the full content is shown.
                String answerText = displayMode == DisplayMode.summary && summaryAvailable ? answer.summary : answer.content;
                ArrayList answerParagraphs;
                try {
                    answerParagraphs = (ArrayList) ClassLookup.find("\u1e5b").getMethod("\u02cb", String.class, int.class)
                            .invoke(null, answerText, language);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                answerViewer.addParagraphs(answerParagraphs);

                ArrayList titleParts;
                try {
                    titleParts = (ArrayList) ClassLookup.find("\u1e5b").getMethod("\u02cb", String.class, int.class)
                            .invoke(null, answer.title, language);
                } catch (Throwable e) {
                    throw e.getCause();
                }
                // Only the first element of the helper's list becomes the title.
                titleView.setText((CharSequence) titleParts.get(0));

                // In full mode the viewer gets a footnote built from the content, and the source
                // name is shown. In summary mode the source line is hidden.
                if (displayMode == DisplayMode.full) {
                    CharSequence footNote;
                    try {
                        footNote = (CharSequence) ClassLookup.find("\u1e5b").getMethod("\u02ca", String.class, int.class)
                                .invoke(null, answer.content, language);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answerViewer.setFootNote(new SpannedString(footNote));
                    answerSource.setVisibility(View.VISIBLE);
                    answerSource.setText(answer.extra.name);
                } else {
                    answerSource.setVisibility(View.GONE);
                }

                // Posts ScrollToEndRunnable on a new Handler 200 ms later instead of running it at
                // once.
                new Handler().postDelayed(new ScrollToEndRunnable(this), 200);

                try {
                    AppUtils.getLanguage(context);
                    // The favorite lookup is keyed by answer.level. A failure is only logged,
                    // which leaves favorite false and the button's filter unchanged.
                    favorite = FavoritesSync.isFavorite(hostActivity, answer.level);

                    if (favorite)
                        favButton.setColorFilter(-19456);
                    else
                        favButton.setColorFilter(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A failure to record the visit is logged and ignored, so the answer is still
                    // displayed.
                    VisitsDatabase.saveVisit(hostActivity, answerNo, language);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Rating is set up only for a found answer. setQuestionInfo fills the ids that the
            // rate summary request then reads back from the controller.
            if (null != answer && answer.id != -1) {
                this.rateController.setActive(true);
                this.rateController.setQuestionInfo(AppUtils.getLanguage(context), answer.level);
                Context rateContext = this.rateController.getContext();
                new RateSummaryLoader(rateContext).request(rateController.answerId, rateController.questionId, rateController.ratingListener);
            }

            final ViewGroup.LayoutParams params = commentPager.getLayoutParams();
            Display display;
            try {
                display = (Display) ClassLookup.find("\u1ec9").getMethod("\u02cb", Activity.class).invoke(null, context);
            } catch (Throwable e) {
                throw e.getCause();
            }
            int measuredHeight = display.getHeight();
            Activity activity = context;
            float valueInPixels;
            try {
                valueInPixels = (Float) ClassLookup.find("\u1ec9").getMethod("\u02cb", Context.class, float.class)
                        .invoke(null, activity, 50.0F);
            } catch (Throwable e) {
                throw e.getCause();
            }
            // The pager's height is the display height minus the float the helper returns for
            // 50.0F, truncated to an int. Example: a height of 1920 and a helper result of 150.0
            // give 1770.
            params.height = measuredHeight - (int) valueInPixels;

            // Vertical padding is taken off to get the usable page height. Continuing the example,
            // padding of 20 top and 20 bottom gives 1730.
            int pageHeight = params.height - (commentPager.getPaddingBottom() + commentPager.getPaddingTop());

            // The fragment fills the pager's fields directly, so these assignments must come
            // before the rows are measured and the adapter is built, because both read them.
            CommentPager pager = commentPager;
            pager.scrollView = scrollView;
            pager.pageHeight = pageHeight;
            pager.expanded = false;
            pager.topicId = answerNo;

            // Measure one comment row to find how many rows fit on a page
            View row = LayoutInflater.from(pager.context).inflate(R.layout.row_user_comments, null, false);
            TextView rowTitle = (TextView) row.findViewById(R.id.tv_comment_title);
            TextView rowBody = (TextView) row.findViewById(R.id.tv_comment_body);
            rowTitle.setTypeface(pager.font);
            rowBody.setTypeface(pager.font);
            rowTitle.setTextSize(pager.titleTextSize);
            rowBody.setTextSize(pager.bodyTextSize);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            rowParams.bottomMargin = pager.commentMargin;
            row.setLayoutParams(rowParams);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the row reports its natural
            // height with the pager's font and sizes.
            row.measure(0, 0);
            pager.rowHeight = row.getMeasuredHeight();
            // Integer division gives the number of whole rows per page. Example: 1730 / (150 + 23)
            // = 10 comments.
            pager.commentsPerPage = pager.pageHeight / (pager.rowHeight + pager.commentMargin);

            pager.pagerView = LayoutInflater.from(pager.context).inflate(R.layout.view_comment_pager, pager, false);
            pager.addView(pager.pagerView);
            pager.loadingBar = (LinearLayout) pager.pagerView.findViewById(R.id.loadingBar);
            pager.viewPager = (ViewPager) pager.pagerView.findViewById(R.id.commentPager);
            pager.viewPager.setOnTouchListener(pager.pagerListener);
            pager.adapter = pager.new PageAdapter(pager.context);
            pager.viewPager.setAdapter(pager.adapter);
            // The pager opens on its last page, pageCount - 1.
            pager.viewPager.setCurrentItem(pager.pageCount - 1);
            pager.viewPager.setOnPageChangeListener(new CommentPagerListener(pager));
            pager.loadingBar.measure(0, 0);
            pager.loadingBar.getMeasuredHeight();
            // Fade-in and fade-out run for 500 ms each with an accelerating curve.
            pager.fadeIn = new AlphaAnimation(0.0F, 1.0F);
            pager.fadeIn.setDuration(500L);
            pager.fadeIn.setInterpolator(new AccelerateInterpolator());
            pager.fadeOut = new AlphaAnimation(1.0F, 0.0F);
            pager.fadeOut.setDuration(500L);
            pager.fadeOut.setInterpolator(new AccelerateInterpolator());
            return rootView;
        } catch (Throwable t) {
            // rethrow lets checked throwables from the reflective calls escape a method that
            // declares none. Writing throw here lets the method compile without a return.
            throw rethrow(t);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current arguments are saved nested under "FRAGMENT_ARGUMENTS".
        outState.putBundle("FRAGMENT_ARGUMENTS", this.arguments);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved-state Bundle is assigned to arguments before the base class runs.
        this.arguments = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean canGoBack() {
        String commentText = commentPager.bodyEdit == null ? "" : commentPager.bodyEdit.getText().toString().trim();

        if (!commentText.equals("")) {
            SimpleProgressDialog dialog = new SimpleProgressDialog(hostActivity);
            dialog.addAction(4, dialog.getContext().getString(R.string.No));
            dialog.addAction(3, dialog.getContext().getString(R.string.Yes));
            dialog.setMessage(dialog.getContext().getString(R.string.CloseOnWritingComment), 5);
            dialog.onItemActionListener = new DialogResultListener(this, dialog);
            dialog.show();
            return true;
        } else
            return false;
    }


    /**
     * Both listeners are created when the fragment is constructed and hold a reference to it.
     */
    private View.OnClickListener fontSizeListener = new FontSizeBoxClickListener(this);

    private View.OnClickListener favClickListener = new FavoriteClickListener(this);

    /**
     * Only the tab backgrounds change, and the tab views are looked up by id on each call. Content
     * is rebuilt separately by switchDisplayMode.
     */
    final void updateTabs(DisplayMode mode) {
        switch (mode) {
            case summary:
                ((LinearLayout) rootView.findViewById(R.id.answer_summaryTab)).setBackgroundResource(R.drawable.answer_summary_tab_active);
                ((LinearLayout) rootView.findViewById(R.id.answer_fullTab)).setBackgroundResource(R.drawable.answer_full_tab_deactive);
                break;
            case full:
                ((LinearLayout) rootView.findViewById(R.id.answer_summaryTab)).setBackgroundResource(R.drawable.answer_summary_tab_deactive);
                ((LinearLayout) rootView.findViewById(R.id.answer_fullTab)).setBackgroundResource(R.drawable.answer_full_tab_active);
                break;
        }
    }

    /**
     * Only the new question size is range-checked, and the answer size follows by the same step.
     * Example: question size 30, step 4, maximum 36 gives 34; a further step to 38 is rejected and
     * nothing changes. The answer size is the one saved as the app font size.
     */
    void changeTextSize(int step) {
        int size = questionTextSize + step;
        if (size >= minQuestionTextSize && size <= maxQuestionTextSize) {
            questionTextSize = size;
            answerTextSize += step;
            questionViewer.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionTextSize);
            answerViewer.setTextSize(TypedValue.COMPLEX_UNIT_PX, answerTextSize);
            AppUtils.setFontSize(hostActivity, answerTextSize);
        }
    }

    /**
     * Rebuilds the answer viewer for the chosen mode. Both branches add the paragraphs and then
     * set a footnote built from the same text: the summary in summary mode, the content in full
     * mode. The source line is shown only in full mode.
     */
    void switchDisplayMode(DisplayMode mode) {
        try {
            displayMode = mode;
            answerViewer.footNoteView = null;
            answerViewer.contentView = null;
            answerViewer.container.removeAllViews();
            System.gc();

            switch (mode) {
                case summary: {
                    ArrayList paragraphs;
                    try {
                        paragraphs = (ArrayList) ClassLookup.find("\u1e5b").getMethod("\u02cb", String.class, int.class)
                                .invoke(null, answer.summary, language);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answerViewer.addParagraphs(paragraphs);

                    CharSequence footNote;
                    try {
                        footNote = (CharSequence) ClassLookup.find("\u1e5b").getMethod("\u02ca", String.class, int.class)
                                .invoke(null, answer.summary, language);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answerViewer.setFootNote(new SpannedString(footNote));
                    answerSource.setVisibility(View.GONE);
                    break;
                }
                case full: {
                    ArrayList paragraphs;
                    try {
                        paragraphs = (ArrayList) ClassLookup.find("\u1e5b").getMethod("\u02cb", String.class, int.class)
                                .invoke(null, answer.content, language);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answerViewer.addParagraphs(paragraphs);

                    CharSequence footNote;
                    try {
                        footNote = (CharSequence) ClassLookup.find("\u1e5b").getMethod("\u02ca", String.class, int.class)
                                .invoke(null, answer.content, language);
                    } catch (Throwable e) {
                        throw e.getCause();
                    }
                    answerViewer.setFootNote(new SpannedString(footNote));
                    answerSource.setVisibility(View.VISIBLE);
                    answerSource.setText(answer.extra.name);
                    break;
                }
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The actions offered for the answer; sharing is the only one.
     */
    static void showActionExpander(AnswerFragment fragment) {
        fragment.share();
    }

    void share() {
        try {
            // Language and level are joined as strings, so language 13 with level 250 gives the id
            // "13250".
            String linkId = Integer.toString(language) + answer.level;
            Context context = hostActivity;
            String subject = titleView.getText().toString();
            // The share text is read from the viewers' current content, so in summary mode the
            // answer part holds the summary.
            String questionText = questionViewer.contentView.getText().toString();
            String answerText = answerViewer.contentView.getText().toString();
            String sourceText = answerSource.getText().toString();
            int appLanguage = AppUtils.getLanguage(hostActivity);

            // Turn line breaks and headings into new lines, then strip the remaining tags
            String plainQuestion = questionText.replaceAll("(<\\s*?br\\s*?/\\s*?>)|(<\\s*?([/]*?)\\s*?(h\\d)\\s*?>)", "\r\n")
                    .replaceAll("<.*?>", "");
            // Both the question and the answer are formatted with the app's current language
            // before they are labelled.
            String formattedQuestion;
            try {
                formattedQuestion = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                        .invoke(null, plainQuestion, appLanguage);
            } catch (Throwable e) {
                throw e.getCause();
            }
            String questionPart = context.getResources().getString(R.string.question) + formattedQuestion + "\n\n";

            // Same cleanup as for the question. Example: "a<br/>b<h2>T</h2><i>x</i>" becomes
            // "a\r\nb\r\nT\r\nx", since br and h-tags turn into line breaks and the other tags are
            // removed.
            String plainAnswer = answerText.replaceAll("(<\\s*?br\\s*?/\\s*?>)|(<\\s*?([/]*?)\\s*?(h\\d)\\s*?>)", "\r\n")
                    .replaceAll("<.*?>", "");
            String formattedAnswer;
            try {
                formattedAnswer = (String) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                        .invoke(null, plainAnswer, appLanguage);
            } catch (Throwable e) {
                throw e.getCause();
            }
            String answerPart = context.getResources().getString(R.string.answer) + formattedAnswer + "\n\n";
            String sourcePart = context.getResources().getString(R.string.source) + " " + sourceText;

            // The parts go in the order question, answer, source, then the two app links built
            // from linkId.
            String text = questionPart + answerPart + sourcePart;
            text = text + "\n\n________\nAnswer app links:\n";
            text = text + "\nAndroid: http://links.example/" + linkId;
            text = text + "\niOS: answer://" + linkId;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser lets the user pick the target app and is titled with R.string.SelectOne.
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.SelectOne)));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Uses the same color choice as onCreateView; callers must set favorite first.
     */
    void updateFavoriteIcon() {
        if (favorite)
            favButton.setColorFilter(-19456);
        else
            favButton.setColorFilter(0);
    }

    /**
     * When DatabaseNames reports "-" for the requested language, the language field switches to
     * the app language and the default-language flag is set. The load itself uses only the answer
     * id. Any exception is logged and null is returned, which onCreateView treats as not found.
     */
    private UpdateInfo loadAnswer(int answerId, int language) {
        if (DatabaseNames.getDatabaseName(hostActivity, true, language).equals("-")) {
            this.language = AppUtils.getLanguage(hostActivity);
            AppUtils.setUseDefaultLanguage(hostActivity, true);
        }

        UpdateInfo answer = null;

        try {
            answer = AnswerRepository.loadAnswer(hostActivity, answerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return answer;
    }

    enum PendingAction {
        SendComment, AddRate, none
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible)
            commentPager.setTitle();

        QnaRateController controller = this.rateController;
        // Rating is loaded only for an answer that was found, which made it active.
        if (visible && QnaRateController.isActive(controller)) {
            if (controller.rateCallback != null && controller.rateCallback.isShowing()) {
                Context dialogContext = controller.rateCallback.getContext();
                new RateSubmitter(dialogContext).submit(controller.rateCallback.itemId, controller.rateCallback.itemType,
                        controller.rateCallback.rateCallback, controller.rateCallback.rating);
            }
            Context rateContext = controller.getContext();
            new RateSummaryLoader(rateContext).request(controller.answerId, controller.questionId, controller.ratingListener);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and does no runtime check, so the original throwable propagates
        // unchanged and the declared return never happens.
        throw (T) thrown;
    }
}
