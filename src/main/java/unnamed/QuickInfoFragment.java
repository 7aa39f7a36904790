/*
 * Shows five stacked lists in a container that has two layouts. In LIST mode the lists sit
 * collapsedStep apart below a top offset. In DETAIL mode, entered by selecting or flinging a list,
 * the lists up to the chosen one pack at detailStep from the top and the rest pack at the bottom.
 * setupLists derives every position from containerHeight, so it must run after that height is
 * known and before setHost, onResume, or the label and animation methods touch the lists or the
 * button. Both transitions are gated by mode and the animating flag. The update button moves with
 * the lists and starts a sync on release. A link in the launching intent opens an answer screen.
 */
package unnamed;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import org.braneTor.Answers.Activities.QuickInfo.Lists.Bests;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Comments;
import org.braneTor.Answers.Activities.QuickInfo.Lists.EditorSuggestion;
import org.braneTor.Answers.Activities.QuickInfo.Lists.Favorites;
import org.braneTor.Answers.Activities.QuickInfo.Lists.List;
import org.braneTor.Answers.Activities.QuickInfo.Lists.News;
import org.braneTor.Answers.R;
import org.braneTor.Answers.Views.ListsContainer.ListsContainer;
import org.braneTor.Answers.Views.progressCycle.progressCycle;

public final class QuickInfoFragment extends BaseFragment implements QuickInfoListListener {
    Activity hostActivity = null;
    private NavigationHost host = null;

    private RelativeLayout rootLayout = null;
    private ListsContainer listsContainer = null;
    TextView updateLabel = null;
    public ArrayList<List> lists = new ArrayList<>();
    public Favorites favoritesList = null;

    /**
     * Gap between list tops in LIST mode. For example, containerHeight 1000 and listTopOffset 50
     * give (1000 - 50) / 5 = 190.
     */
    private int collapsedStep = 0;
    /**
     * Gap between the packed lists in DETAIL mode. For a 1000-pixel container, (int)(1000 * 0.15)
     * / 4 = 37.
     */
    private int detailStep = 0;
    public int containerHeight = 0;
    public Mode mode = Mode.LIST;
    private List selectedList = null;
    /**
     * Resting y of the update button in LIST mode. It stays -1 until setupLists computes it.
     */
    private int updateBtnTop = -1;
    /**
     * Set when a mode transition starts. While it is true, neither onItemSelected nor
     * onListCleared starts another transition.
     */
    boolean animating = false;
    private float detailRatio = 0.15f;

    LinearLayout updateButton = null;
    public progressCycle updateProgress = null;

    Handler handler;
    public boolean refreshPending = false;
    /**
     * When set, startSync does nothing.
     */
    public boolean loadDisabled = false;

    public enum Mode {
        LIST,
        DETAIL
    }

    @Override
    public void onAttach(Activity activity) {
        hostActivity = activity;
        host = (NavigationHost) activity;
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread for fragment callbacks.
        handler = new Handler();
        super.onAttach(hostActivity);
    }

    
    @Override
    public void markInitialized() {
        System.gc();
        super.markInitialized();
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container) {
        ((NavigationHost) hostActivity).setLoading(true);
        if (rootLayout == null || initialized) {
            initialized = false;
            rootLayout = null;
            System.gc();
            rootLayout = (RelativeLayout) inflater.inflate(R.layout.frag_quick_info, container, false);
            listsContainer = (ListsContainer) rootLayout.findViewById(R.id.listsContainer);
            // a new container gets a new set of lists, built when it is laid out
            refreshPending = false;
            // Touches on the container go to detailTouchListener, which closes DETAIL mode on
            // release.
            listsContainer.setOnTouchListener(detailTouchListener);
            listsContainer.setOnLayoutListener(layoutListener);
        }
        else
            host.swapViews(rootLayout.getRootView(), rootLayout);

        return rootLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private static final String STATE_CURRENT_DETAIL = "STATE_CURRENT_DETAIL";
    private boolean resumedOnce = false;
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        savedState = null;
        savedState = new Bundle();
        // indexOf returns -1 when no list is selected, so the saved index is -1 in LIST mode.
        savedState.putInt(STATE_CURRENT_DETAIL, lists.indexOf(selectedList));

        outState.putBundle("FRAGMENT_ARGUMENTS", arguments);
        outState.putBundle("SAVED_STATE", savedState);
    }
    
    @Override
    public void setHost(NavigationHost host) {

        favoritesList.loadData();
        updateLabelText();
        for (List list : lists) {
            list.refreshAdapter();
        }

    }

    @Override
    public void onResume() {
        // the first resume follows creation; later ones reload the data
        if (resumedOnce) {
            // Index 4 is the Comments list in the order setupLists adds them, so each resume after
            // the first reloads comments and favorites.
            lists.get(4).loadData();
            favoritesList.loadData();
        } else {
            resumedOnce = true;
        }
        super.onResume();
    }


    /**
     * These listeners are created with the fragment, so onCreateView and setupLists attach the
     * same instances.
     */
    private UpdateButtonTouchListener updateTouchListener =new UpdateButtonTouchListener(this);
    private DetailBackTouchListener detailTouchListener = new DetailBackTouchListener(this);
    private ListsContainer.LayoutListenerHolder layoutListener = new ListsContainer.LayoutListenerHolder(this);

    /**
     * Adds the lists in a fixed order, on which the index-4 lookups rely. Each list is placed just
     * below the visible area before the intro animation slides it up. Any exception from the
     * constructors leaves through rethrow unchanged.
     */
    public static void setupLists(QuickInfoFragment fragment) {
        fragment.lists.clear();
        fragment.mode = Mode.LIST;
        try {
        fragment.lists.add(new EditorSuggestion(fragment.hostActivity));
        fragment.lists.get(0).refreshing = true;
        fragment.lists.add(new News(fragment.hostActivity));
        fragment.lists.add(new Bests(fragment.hostActivity));
        fragment.favoritesList = new Favorites(fragment.hostActivity);
        fragment.lists.add(fragment.favoritesList);
        fragment.lists.add(new Comments(fragment.hostActivity));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
        fragment.lists.get(4).isLast = true;

        // listTopOffset must be read before collapsedStep is computed, because collapsedStep
        // subtracts it.
        fragment.listTopOffset = fragment.lists.get(0).headerRight.getPaddingTop();
        fragment.detailStep = (int) (fragment.containerHeight * fragment.detailRatio) / (fragment.lists.size() - 1);
        fragment.collapsedStep = (fragment.containerHeight - fragment.listTopOffset) / fragment.lists.size();

        // Visible height of a list in DETAIL mode: the container, minus the four packed gaps, plus
        // the top offset. For example, 1000 - 4 * 37 + 50 = 902.
        int detailHeight = fragment.containerHeight - (fragment.lists.size() - 1) * fragment.detailStep;
        detailHeight += fragment.listTopOffset;
        for (int i = 0, size = fragment.lists.size(); i < size; i++) {
            List curList = fragment.lists.get(i);
            // Each list is 200 pixels taller than the container and starts at y = containerHeight,
            // just out of view.
            curList.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fragment.containerHeight + 200, 0, fragment.containerHeight));
            fragment.listsContainer.addView(curList);
            curList.setContainerHeight(fragment.containerHeight);
            curList.setOnRequestListener(fragment);
            curList.setVisibleHeight(detailHeight);
            curList.layout(0, fragment.containerHeight, 0, 0);
        }
        fragment.listsContainer.requestLayout();

        int topHeaderPadding = fragment.lists.get(0).headerLeft.getPaddingTop();
        fragment.updateButton = (LinearLayout) fragment.rootLayout.findViewById(R.id.updateBtn);
        fragment.updateButton.measure(0, 0);
        // The button's resting top is the list offset plus the header padding plus the indent
        // dimension, minus the button's measured height and bottom padding. The measure(0, 0) call
        // above makes that height available.
        fragment.updateBtnTop = fragment.listTopOffset + topHeaderPadding;
        fragment.updateBtnTop += fragment.getResources().getDimensionPixelSize(R.dimen.frag_QI_updateBtn_bottomIdent);
        fragment.updateBtnTop -= fragment.updateButton.getMeasuredHeight() + fragment.updateButton.getPaddingBottom();

        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) fragment.updateButton.getLayoutParams();
        // Like the lists, the button starts containerHeight below its resting place.
        // startIntroAnimation later lifts it by -containerHeight.
        params.y = fragment.updateBtnTop + fragment.containerHeight;
        fragment.updateButton.setVisibility(View.VISIBLE);
        fragment.updateButton.setOnTouchListener(fragment.updateTouchListener);
        fragment.updateProgress = (progressCycle) fragment.updateButton.findViewById(R.id.updateProgress);
        fragment.updateLabel = (TextView) fragment.updateButton.findViewById(R.id.updateBtnLabel);
        fragment.updateButton.requestLayout();

        fragment.updateLabelText();

        fragment.engHeaderButton = ((ImageButton)fragment.rootLayout.findViewById(R.id.Header_branetor_answer_eng));
        fragment.localizedHeaderButton = (ImageButton)fragment.rootLayout.findViewById(R.id.Header_localized_branetor_answer);

        CopyrightClickListener listener = new CopyrightClickListener(fragment);
        fragment.engHeaderButton.setOnClickListener(listener);
        fragment.localizedHeaderButton.setOnClickListener(listener);

        // This runs only after every list and the button are placed, because the animation reads
        // collapsedStep, listTopOffset and updateButton.
        fragment.startIntroAnimation();
        new Thread(new DelayedUiRunnable(fragment)).start();
        Uri data = fragment.hostActivity.getIntent().getData();
        if (data != null)
        {
            // the first two characters of the path segment are the language (as share() writes
            // the link), the rest the answer No
            Activity hostActivity = fragment.hostActivity;
            if (data != null) {
                String segment = data.getPathSegments().get(0);
                // A segment shorter than three characters or non-numeric makes parseInt throw, and
                // the setup fails. So does a path with no segments, through get(0).
                int type = Integer.parseInt(segment.substring(0, 2));
                // For the segment "12345", type is 12 and 345 is passed with it to newArguments.
                Bundle args = AnswerFragment.newArguments(Integer.parseInt(segment.substring(2)), type, null);
                ((NavigationHost) hostActivity).openScreen(AnswerFragment.class, args, false, null);
            }
            ((NavigationHost) fragment.activity).showMessage(null);
        }
        else {
            // The first call's result is passed as the Typeface argument of the second call,
            // together with the root layout. invoke wraps exceptions thrown inside the called
            // method, so getCause rethrows the original exception.
            try {
                RelativeLayout layout = fragment.rootLayout;
                AssetManager assets = fragment.hostActivity.getAssets();
                // both calls go to a class and method resolved by name at runtime
                Object typeface;
                try {
                    typeface = ClassLookup.find("\u2040").getMethod("\u02cb", AssetManager.class)
                            .invoke(null, new Object[]{assets});
                } catch (Throwable e) {
                    throw e.getCause();
                }
                try {
                    ClassLookup.find("\u2040").getMethod("\u02cb", ViewGroup.class, Typeface.class)
                            .invoke(null, new Object[]{layout, typeface});
                } catch (Throwable e) {
                    throw e.getCause();
                }
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }
    }

    public int listTopOffset;

    /**
     * Slides each list to its LIST-mode top, i * collapsedStep + listTopOffset, over 200 ms. With
     * the numbers above that gives 50, 240, 430, 620 and 810. The button is lifted by the same
     * distance it was pushed down.
     */
    private void startIntroAnimation() {
        for (int i = 0, size = lists.size(); i < size; i++) {
            List list = lists.get(i);
            list.setMarginTop(i * collapsedStep + listTopOffset, true, 200);
        }

        animateUpdateButton(-containerHeight, 200);
        new Thread(new ListRefreshDelay(this)).start();
    }

    /**
     * Entry point for callers outside the fragment. It needs updateButton, so it works only after
     * setupLists has run.
     */
    public static void refreshLabel(QuickInfoFragment owner) {
        owner.updateLabelText();
    }

    /**
     * Builds the label from the time since the last update and the language id, formatted by the
     * runtime-resolved call. The label view is looked up again inside the button.
     */
    private void updateLabelText() {
        try {
            Date date = AppUtils.getLastUpdateTime(hostActivity);
            String lastSyncText = DateUtils.getTimeAgo(hostActivity,date);

            int languageId = AppUtils.getLanguage(hostActivity);

            // formatted by a class and method resolved by name at runtime
            CharSequence lastUpdateText;
            try {
                lastUpdateText = (CharSequence) ClassLookup.find("\u203f").getMethod("\u02cb", String.class, int.class)
                        .invoke(null, new Object[]{lastSyncText, languageId});
            } catch (Throwable e) {
                throw e.getCause();
            }

            TextView updateBtnLabel = (TextView) updateButton.findViewById(R.id.updateBtnLabel);
            updateBtnLabel.setText(lastUpdateText);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onListScrolled(List scrolledItem, float velocity) {
        float top = scrolledItem.getTop();
        int index = lists.indexOf(scrolledItem);
        int targetTop = index * detailStep;

        float distance = Math.abs(top - targetTop);
        // A zero velocity is replaced by 0.1 before dividing. A negative velocity gives a negative
        // duration, which the clamp raises to 200.
        velocity = velocity == 0 ? 0.1f : velocity;
        int duration = (int) (distance / velocity);
        duration = (duration > 400 ? 400 : duration < 200 ? 200 : duration);
        onItemSelected(scrolledItem, duration);
    }

    @Override
    public void onItemSelected(List item, int duration) {

        if (mode == Mode.DETAIL || animating) return;
        animating = true;
        item.dragging = true;
        // A non-positive duration falls back to 400 ms.
        if (duration <= 0)
            duration = 400;

        this.selectedList = item;
        this.mode = Mode.DETAIL;


        int detailHeight = detailStep;

        boolean moveUp = true;
        int step = 0;
        // The delta from the button's current top to updateBtnTop - listTopOffset, which is the
        // DETAIL-mode resting place.
        animateUpdateButton(updateBtnTop - listTopOffset - updateButton.getTop(), duration);
        for (List curList : lists) {


            // mode is already DETAIL here, so every list is marked expanded.
            curList.expanded = mode == Mode.DETAIL;
            if (moveUp) {


                curList.setMarginTop(step * detailHeight, true, duration);

                step++;
                if (item.equals(curList)) {
                    int height = item.titleContainer.getHeight();
                    moveUp = false;
                    // When the selected list is at index k, step becomes size - (k + 1), the
                    // number of lists below it. The count then falls by one per list, so the last
                    // list ends one detailStep above the bottom.
                    step = lists.size() - step;
                }
            } else {
                curList.setMarginTop(containerHeight - detailHeight - detailHeight * step, true, duration);
                step--;
            }
        }
    }

    @Override
    public void onListCleared() {
        if (animating || mode == Mode.LIST) return;

        animating = true;
        this.mode = Mode.LIST;

        int step = 0;
        animateUpdateButton(updateBtnTop - updateButton.getTop(), 200);
        for (List curList : lists) {
            curList.expanded = mode == Mode.DETAIL;
            curList.dragging = false;
            int offset = listTopOffset;
            curList.setMarginTop(step * collapsedStep + offset, true, 200);
            step++;
        }
        selectedList = null;
        System.gc();
    }

    @Override
    public void onItemChanged(int translation, boolean absolute) {
        updateButton.layout(updateButton.getLeft(), updateButton.getTop() + translation, updateButton.getRight(), updateButton.getBottom() + translation);
        if (absolute) {
            AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) updateButton.getLayoutParams();
            params.y = updateButton.getTop();
            updateButton.requestLayout();
        }
    }

    @Override
    public void onListReset() {
        if (mode == Mode.LIST)
            animateUpdateButton(updateBtnTop - updateButton.getTop(), 200);
        else
            animateUpdateButton(updateBtnTop - listTopOffset - updateButton.getTop(), 200);
    }

    /**
     * A TranslateAnimation moves only the drawn button, by translation pixels along y from its
     * current place. The listener receives the same translation.
     */
    public void animateUpdateButton(int translation, int duration) {
        TranslateAnimation animation =
                new TranslateAnimation(0, 0, 0, translation);
        animation.setAnimationListener(new LayoutAnimationListener(this,translation));
        animation.setDuration(duration);
        animation.setFillEnabled(true);
        updateButton.startAnimation(animation);
    }

    @Override
    public void onPrepare() {
        Bundle args = new Bundle();
        args.putInt("PARENT", 0);
        host.openScreen(TreeFragment.class, args, true, "FRAG_LISTS");
    }

    static void startSync(QuickInfoFragment fragment) {
        // The sync runs only when loadDisabled is false. The callback is bound to this fragment.
        if (!fragment.loadDisabled) {
            UpdateManager.sync(fragment.hostActivity, new UpdateManager.SyncCallback(fragment));
        }
    }

    @Override
    public boolean canGoBack() {
        boolean result = false;
        if (mode == Mode.DETAIL) {
            onListCleared();
            result = true;
        }
        return result;
    }

    private ImageButton engHeaderButton;
    private ImageButton localizedHeaderButton;

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
