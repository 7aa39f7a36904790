package org.braneTor.Answers.Activities.Home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.braneTor.Answers.R;
import org.braneTor.Answers.Activities.Settings.Settings_MainPage;

import unnamed.AppUtils;
import unnamed.BaseFragment;
import unnamed.PersianLanguageClickListener;
import unnamed.DatabaseManager;
import unnamed.DismissClickListener;
import unnamed.FavoritesFragment;
import unnamed.FinishActivityDelayed;
import unnamed.HomeClickListener;
import unnamed.HomeClickPostListener;
import unnamed.ArabicLanguageClickListener;
import unnamed.HomeEmptyClickListener;
import unnamed.HomeFadeListener;
import unnamed.HomeLongPressListener;
import unnamed.HomeNavigation;
import unnamed.HomeSlideListener;
import unnamed.HomeUiCallback;
import unnamed.JsonRequestSender;
import unnamed.MyCommentsFragment;
import unnamed.NavigationHost;
import unnamed.NavigationRequest;
import unnamed.PressDetector;
import unnamed.QuickInfoFragment;
import unnamed.RatesFragment;
import unnamed.SearchFragment;
import unnamed.VisitsDatabase;

/**
 * The app's main screen. It hosts the BaseFragment screens by hand: a stack of
 * NavigationRequests (label = tag, target = screen, extras), the top one shown in fragContainer.
 * A screen opened for result is pushed on the stack and back returns to the one below it; any
 * other screen takes the place of the current one. The tool bar holds the tree button (onPrepare
 * of the current screen), the refresh button and the home menu, which reaches Search, Favorites,
 * My comments, My rates and Settings.
 */
public class Home extends FragmentActivity implements NavigationHost {
    /** Request code of Settings_MainPage. */
    private static final int REQUEST_SETTINGS = 1;
    /** Request code of the sign-in page (AppUtils.startLogin). */
    private static final int REQUEST_LOGIN = 2356;
    private static final String STATE_SCREENS = "HOME_SCREENS";
    private static final String STATE_LABELS = "HOME_LABELS";
    private static final String STATE_SCREEN = "HOME_SCREEN_";
    /** Duration of the screen, tool bar and menu animations, in ms. */
    private static final int ANIM_DURATION = 150;

    public Handler handler = new Handler();
    public HomeNavigation navigation = null;
    /** The screen on top; null until the first screen is shown. */
    public NavigationRequest currentFragment = null;
    private final ArrayList<NavigationRequest> screens = new ArrayList<>();

    public ViewGroup fragContainer = null;
    public View toolBar = null, treeButton = null, menuPointer = null, homeMenu = null;
    private View menuShade = null;
    public boolean toolBarVisible = true, menuOpen = false;
    private long toolBarAnimTime = 0, menuAnimTime = 0;
    private PressDetector pressDetector = new PressDetector(new HomeLongPressListener(this));
    /** The visits being uploaded: (Sid, Count) pairs. */
    private ArrayList<Pair<Integer, Integer>> pairs = null;
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views and the first screen are set up once the start-up work is done.
        navigation = new HomeNavigation(this);
        navigation.start(new HomeUiCallback(this, savedInstanceState));
    }

    public static Context getHomeContext(Home home) {
        return home;
    }

    public static ArrayList getPairs(Home home) {
        return home.pairs;
    }

    public static void setToolBarAnimTime(Home home, long time) {
        home.toolBarAnimTime = time;
    }

    public static long getToolBarAnimTime(Home home) {
        return home.toolBarAnimTime;
    }

    public static void setMenuAnimTime(Home home, long time) {
        home.menuAnimTime = time;
    }

    public static long getMenuAnimTime(Home home) {
        return home.menuAnimTime;
    }

    /** Inflates Home's layout and wires the tool bar and the home menu. */
    public static void initViews(final Home home) {
        home.setContentView(R.layout.home);
        home.fragContainer = (ViewGroup) home.findViewById(R.id.home_fragContainer);
        home.toolBar = home.findViewById(R.id.home_toolBar);
        home.treeButton = home.findViewById(R.id.home_treeButton);
        home.menuPointer = home.findViewById(R.id.home_menuPointer);
        home.homeMenu = home.findViewById(R.id.home_menu);
        home.menuShade = home.findViewById(R.id.home_menuShade);

        home.treeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (home.currentFragment != null)
                    home.currentFragment.target.onPrepare();
            }
        });
        home.findViewById(R.id.home_refreshButton).setOnClickListener(new HomeClickPostListener(home));
        home.findViewById(R.id.home_menuButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuOpen(home, !home.menuOpen);
            }
        });
        home.menuShade.setOnClickListener(new HomeClickListener(home));
        home.homeMenu.setOnClickListener(new HomeEmptyClickListener(home));

        View.OnClickListener items = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuOpen(home, false);
                home.openMenuItem(v.getId());
            }
        };
        int[] itemIds = {R.id.home_menu_search, R.id.home_menu_favorites, R.id.home_menu_myComments,
                R.id.home_menu_myRates, R.id.home_menu_settings};
        for (int id : itemIds)
            home.findViewById(id).setOnClickListener(items);
    }

    private void openMenuItem(int id) {
        if (id == R.id.home_menu_search)
            openScreen(SearchFragment.class, new Bundle(), true, null);
        else if (id == R.id.home_menu_favorites)
            openScreen(FavoritesFragment.class, new Bundle(), true, null);
        else if (id == R.id.home_menu_myComments)
            openScreen(MyCommentsFragment.class, new Bundle(), true, null);
        else if (id == R.id.home_menu_myRates)
            openScreen(RatesFragment.class, new Bundle(), true, null);
        else if (id == R.id.home_menu_settings)
            startActivityForResult(new Intent(this, Settings_MainPage.class), REQUEST_SETTINGS);
    }

    /** Rebuilds the screen stack saved by onSaveInstanceState; each screen gets its saved bundle. */
    public static void restoreState(Home home, Bundle savedState) {
        if (savedState == null || !savedState.containsKey(STATE_SCREENS))
            return;
        ArrayList<String> classes = savedState.getStringArrayList(STATE_SCREENS);
        ArrayList<String> labels = savedState.getStringArrayList(STATE_LABELS);
        for (int i = 0; i < classes.size(); i++) {
            Bundle state = savedState.getBundle(STATE_SCREEN + i);
            try {
                home.screens.add(new NavigationRequest(labels.get(i), home.createScreen(Class.forName(classes.get(i)), state), state));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Shows the top screen of a restored stack, or the quick-info screen as the first one. Then
     * tells of a failed check of this copy of the app, asks for the language when the default
     * one had to stand in, and uploads the visits.
     */
    public static void initFragment(Home home) {
        if (home.screens.isEmpty())
            home.openScreen(QuickInfoFragment.class, new Bundle(), true, null);
        else
            home.showScreen(home.screens.get(home.screens.size() - 1), false, true);

        if (home.navigation.backupCheck != 0)
            new AlertDialog.Builder(home)
                    .setTitle(R.string.home_check_title)
                    .setMessage(home.getString(R.string.home_check_message, home.navigation.backupCheck))
                    .setPositiveButton(R.string.ok, new DismissClickListener(home))
                    .show();

        if (AppUtils.getUseDefaultLanguage(home))
            new AlertDialog.Builder(home)
                    .setTitle(R.string.home_language_title)
                    .setMessage(R.string.home_language_message)
                    .setPositiveButton(R.string.Arabic, new ArabicLanguageClickListener(home))
                    .setNeutralButton(R.string.Persian, new PersianLanguageClickListener(home))
                    .setNegativeButton(R.string.home_language_later, new DismissClickListener(home))
                    .show();

        uploadVisits(home);
    }

    /** Sends the visits not yet synced; DatabaseManager marks them synced when the server took them. */
    private static void uploadVisits(Home home) {
        try {
            home.pairs = VisitsDatabase.loadUnsynced(home);
            if (home.pairs.size() > 0)
                JsonRequestSender.sendJson(home, new DatabaseManager(home), home.pairs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /** Starts Home again from scratch, e.g. after the language changed. */
    public static void restartHome(Home home) {
        Intent intent = new Intent(home, Home.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        home.finish();
        home.startActivity(intent);
    }

    /** Opens (true) or closes the home menu, fading it; HomeFadeListener hides it at the end. */
    public static void setMenuOpen(Home home, boolean open) {
        home.menuOpen = open;
        home.menuShade.setVisibility(open ? View.VISIBLE : View.GONE);
        home.homeMenu.setVisibility(View.VISIBLE);
        AlphaAnimation fade = open ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        fade.setDuration(ANIM_DURATION);
        fade.setAnimationListener(new HomeFadeListener(home));
        home.homeMenu.startAnimation(fade);
    }

    /** Tells the current screen to reload what it shows. */
    public void refresh() {
        if (currentFragment != null) {
            currentFragment.target.setHost(this);
            currentFragment.target.onVisibilityChanged(true);
        }
    }

    private BaseFragment createScreen(Class screenClass, Bundle extras) {
        BaseFragment screen;
        try {
            screen = (BaseFragment) screenClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        screen.onAttach(this);
        screen.onCreate(extras);
        return screen;
    }

    /** Puts the screen's view in fragContainer, sliding it in from the end (reverse: from the start). */
    private void showScreen(NavigationRequest entry, boolean reverse, boolean created) {
        currentFragment = entry;
        View view = entry.target.onCreateView(getLayoutInflater(), fragContainer);
        entry.target.view = view;
        swapViews(view, view);
        fragContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, reverse ? -1f : 1f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        slide.setDuration(ANIM_DURATION);
        view.startAnimation(slide);
        // A long press on the tree button closes an open list, on the quick-info screen only.
        treeButton.setOnLongClickListener(entry.target instanceof QuickInfoFragment ? pressDetector : null);
        if (created)
            entry.target.onResume();
    }

    /** Takes the current screen's view away; a screen that leaves the stack is destroyed too. */
    private void hideCurrent(boolean leaving) {
        BaseFragment screen = currentFragment.target;
        if (!leaving)
            screen.onVisibilityChanged(false);
        if (screen.view != null)
            fragContainer.removeView(screen.view);
        screen.onDestroyView();
        if (leaving) {
            screen.onDestroy();
            screens.remove(currentFragment);
        }
        currentFragment = null;
    }

    @Override
    public void openScreenAnimated(Class screenClass, Bundle extras, boolean forResult, String tag,
            boolean reverseEntryAnimation) {
        NavigationRequest entry = new NavigationRequest(tag, createScreen(screenClass, extras), extras);
        if (currentFragment != null)
            hideCurrent(!forResult);
        screens.add(entry);
        showScreen(entry, reverseEntryAnimation, true);
    }

    @Override
    public void openScreen(Class screenClass, Bundle extras, boolean forResult, String tag) {
        openScreenAnimated(screenClass, extras, forResult, tag, false);
    }

    /**
     * Back. With null, closes the current screen and returns to the one below it (nothing at the
     * first screen). With a tag, closes every screen down to and including the last one opened
     * with that tag.
     */
    @Override
    public void showMessage(String tag) {
        int below = screens.size() - 2;
        if (tag != null) {
            below = -1;
            for (int i = screens.size() - 1; i > 0 && below < 0; i--)
                if (tag.equals(screens.get(i).label))
                    below = i - 1;
        }
        if (below < 0 || currentFragment == null)
            return;
        hideCurrent(true);
        while (screens.size() > below + 1)
            screens.remove(screens.size() - 1).target.onDestroy();
        // A screen restored below the top was never shown: it starts as a new one.
        boolean shown = screens.get(below).target.view != null;
        showScreen(screens.get(below), true, !shown);
        if (shown)
            refresh();
    }

    /** Takes a screen's kept view (in) out of the parent it still has, so that it can be shown again. */
    @Override
    public void swapViews(View out, View in) {
        if (in.getParent() instanceof ViewGroup)
            ((ViewGroup) in.getParent()).removeView(in);
    }

    @Override
    public View getContentView() {
        return fragContainer;
    }

    /**
     * Shows (true) or hides (false) the tool bar for the screen being set up: list screens show
     * it, the answer screen takes the whole height. HomeSlideListener finishes the slide.
     */
    @Override
    public void setLoading(boolean loading) {
        if (toolBar == null || loading == toolBarVisible)
            return;
        toolBarVisible = loading;
        TranslateAnimation slide;
        if (loading) {
            toolBar.setVisibility(View.VISIBLE);
            treeButton.setVisibility(View.VISIBLE);
            slide = new TranslateAnimation(0, 0, toolBar.getHeight(), 0);
        } else {
            ((RelativeLayout.LayoutParams) fragContainer.getLayoutParams()).addRule(RelativeLayout.ABOVE, 0);
            fragContainer.requestLayout();
            slide = new TranslateAnimation(0, 0, 0, toolBar.getHeight());
        }
        slide.setDuration(ANIM_DURATION);
        slide.setAnimationListener(new HomeSlideListener(this));
        toolBar.startAnimation(slide);
    }

    @Override
    public void onBackPressed() {
        if (menuOpen) {
            setMenuOpen(this, false);
        } else if (currentFragment == null) {
            super.onBackPressed();
        } else if (!currentFragment.target.canGoBack()) {
            if (screens.size() > 1) {
                showMessage(null);
            } else {
                // Leaves after the tool bar has slid out.
                setLoading(false);
                new Thread(new FinishActivityDelayed(this)).start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            if (data != null && data.getBooleanExtra("SETTINGS_RECREATE_NEEDED", false))
                restartHome(this);
        } else if (requestCode == REQUEST_LOGIN && data != null) {
            // A screen of Home asked for the sign-in: keep the account and reload the screen.
            String token = data.getStringExtra("token");
            if (token != null && token.length() > 2) {
                AppUtils.saveToken(this, token);
                AppUtils.saveNickName(this, data.getStringExtra("user_nick_name"));
                AppUtils.setUserNo(this, data.getStringExtra("user_no"));
                refresh();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (screens.isEmpty())
            return;
        ArrayList<String> classes = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < screens.size(); i++) {
            Bundle state = new Bundle();
            screens.get(i).target.onSaveInstanceState(state);
            outState.putBundle(STATE_SCREEN + i, state);
            classes.add(screens.get(i).target.getClass().getName());
            labels.add(screens.get(i).label);
        }
        outState.putStringArrayList(STATE_SCREENS, classes);
        outState.putStringArrayList(STATE_LABELS, labels);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (paused && currentFragment != null)
            currentFragment.target.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (NavigationRequest entry : screens)
            entry.target.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        if (currentFragment != null)
            currentFragment.target.onDestroyView();
        for (NavigationRequest entry : screens)
            entry.target.onDestroy();
        super.onDestroy();
    }
}
