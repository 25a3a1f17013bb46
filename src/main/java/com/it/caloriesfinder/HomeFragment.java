/*
 * Builds the home screen: a two-column staggered grid of food categories loaded through
 * DataBaseHelper, a collapsing app bar, a banner ad, and a search bar that slides into the action
 * bar. Tapping a category opens a DetailFragment with that category's id and name. When a network
 * is up, an interstitial ad is loaded first and the screen opens from its callbacks. A submitted
 * search runs through NutritionDao in a background task when online, or through DataBaseHelper
 * when offline. Either way the hits land in the static results list, and DetailFragment is opened
 * with only a "search" flag. The flags isSearchOpened and isSearch carry the bar state between the
 * menu handler, the animation callbacks and initToolBar, which runs again each time the bar
 * closes.
 */
package com.it.caloriesfinder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.it.caloriesfinder.adapter.DescriptionAdapter;
import com.it.caloriesfinder.dao.NutritionDao;
import com.it.caloriesfinder.dto.CategoryDTO;
import com.it.caloriesfinder.dto.NutritionDTO;
import com.it.caloriesfinder.util.DataBaseHelper;
import com.it.caloriesfinder.util.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private View parentView;
    private ImageView imageView, imgSearch, imgCancelSearch, imgSearchBack;
    private RecyclerView recyclerView;
    /**
     * Public and static, so it outlives this fragment instance. Both search paths fill it before
     * opening DetailFragment, and the bundle they pass carries only a "search" flag, never the
     * hits. The online path puts the task's own list in this field instead of copying into the
     * existing one.
     */
    public static ArrayList<NutritionDTO> results = new ArrayList<>();

    /**
     * Backs the grid adapter and is indexed by the clicked position. initView clears and refills
     * it, then appends one blank CategoryDTO at the end.
     */
    private ArrayList<CategoryDTO> arrayListCategory = new ArrayList<>();
    private ArrayList<CategoryDTO> arrayListCategorySequence = new ArrayList<>();
    private InputMethodManager imm;
    private EditText edtSearch;
    private TextView tvDishName,tvTotalItem;
    private NestedScrollView nestedScrollView;
    /**
     * Text of the last submitted search. It is reset to empty only when the bar closes after a
     * search ran.
     */
    private String searchKey = "";
    /**
     * isSearchOpened is true while the custom search view sits in the action bar, and it decides
     * whether the search item opens or closes the bar. isSearch marks that a non-empty key was
     * submitted while the bar was open.
     */
    private boolean isSearch = false, isSearchOpened = false;
    private AppBarLayout mAppBarLayout;
    /**
     * Kept in a field so appBarListener can remove the previous instance before adding a new one.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    private AdView mAdView;
    private RelativeLayout rlToolBar;
    private EditText etKeyWord;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ActionBar actionBar;
    private Toolbar mToolbar;
    private MenuItem searchMenu, infoMenu, shareMenu;
    private Animation animation;
    private FrameLayout frameLayout;
    /**
     * Loader shown while the interstitial loads; each ad callback dismisses it. SuggestionTask has
     * its own field of the same name, which shadows this one inside the task.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself. Every findViewById below searches this stored view.
        parentView = inflater.inflate(R.layout.home, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initToolBar fills actionBar and the toolbar views, which the menu handlers and
        // showSearchBar use later.
        initToolBar();
        initView();
        setHasOptionsMenu(true);
    }

    /**
     * Installs this fragment's toolbar as the activity's support action bar and resets both search
     * flags. startAnimationForHide calls it again after the bar closes, so each step here must be
     * safe to repeat.
     */
    private void initToolBar() {
        isSearch = false;
        isSearchOpened = false;
        collapsingToolbarLayout = parentView.findViewById(R.id.toolbar_layout);
        // The collapsing title starts off; the offset listener turns it on only when the bar is
        // fully collapsed.
        collapsingToolbarLayout.setTitleEnabled(false);
        // This toolbar is next handed to the host, which must be a DashBoard, or the cast throws
        // ClassCastException.
        mToolbar = parentView.findViewById(R.id.toolbar);

        ((DashBoard) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setTitle(getResources().getString(R.string.app_name));
        imgSearchBack = parentView.findViewById(R.id.img_search_back);
        imgSearch = parentView.findViewById(R.id.img_search);
        imgCancelSearch = parentView.findViewById(R.id.img_cancle);
        rlToolBar = parentView.findViewById(R.id.rl_searchBar);
        imgSearchBack.setOnClickListener(this);
        mAppBarLayout = parentView.findViewById(R.id.app_bar);
        // Reads back the action bar just built from mToolbar. showSearchBar and hideSearchBar
        // change its custom view through this reference.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        appBarListener();

    }

    /**
     * Shows the app name as the collapsing title only while the app bar is fully collapsed and the
     * search bar is closed.
     */
    private void appBarListener() {
        // initToolBar runs again each time the search bar closes, so the listener added before is
        // taken off first
        mAppBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        mAppBarLayout.addOnOffsetChangedListener(offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {

            // isShow records whether the collapsed title is on, so the reset branch runs once per
            // expansion instead of on every offset change.
            boolean isShow = false;
            // -1 means not yet measured. The range is read from the layout on the first callback
            // and then kept for this listener's lifetime.
            int scrollRange = -1;


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    collapsingToolbarLayout.setTitleEnabled(false);
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed, so the sum is 0 only when fully collapsed. For example, with a range
                // of 300, an offset of -300 gives 0 while -120 gives 180.
                if (scrollRange + verticalOffset == 0) {
                    if (!isSearchOpened) {
                        collapsingToolbarLayout.setTitleEnabled(true);
                        collapsingToolbarLayout.setTitle(getResources().getString(R.string.app_name));
                        isShow = true;
                    } else {
                        collapsingToolbarLayout.setTitleEnabled(false);
                        collapsingToolbarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        isShow = false;
                    }
                } else if (isShow) {
                    isShow = false;
                    collapsingToolbarLayout.setTitle("");
                    mToolbar.setTitle(getResources().getString(R.string.app_name));
                    collapsingToolbarLayout.setTitleEnabled(false);
                }
            }
        });
    }

    /**
     * Loads the categories, then sets up the grid, the item count text and the banner ad.
     */
    private void initView() {
        arrayListCategory.clear();
        imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        try {
            // If getCategory throws IOException, the blank trailing entry is skipped too, so the
            // grid stays empty.
            arrayListCategory.addAll(new DataBaseHelper(getContext()).getCategory());
            arrayListCategory.add(new CategoryDTO());
        } catch (IOException e) {
            e.printStackTrace();
        }
        tvTotalItem = parentView.findViewById(R.id.tv_total_food_item);
        nestedScrollView = parentView.findViewById(R.id.scroll);
        imageView = parentView.findViewById(R.id.img_dish);
        tvDishName=parentView.findViewById(R.id.tv_dish_name);
        recyclerView = parentView.findViewById(R.id.rv_list);
        recyclerView.setNestedScrollingEnabled(false);
        // Two vertical columns. The gap strategy moves items between spans to fill holes left by
        // cards of uneven height.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter receives the same list object and the click callback below, which reads that
        // list back by position.
        DescriptionAdapter mDescriptionAdapter = new DescriptionAdapter(getContext(), onItemClickCallback, arrayListCategory);
        recyclerView.setAdapter(mDescriptionAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        tvTotalItem.setText("Total 10000 + food items");
        mAdView = parentView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is requested either way. Visibility is set to VISIBLE only when a connection
        // exists; otherwise the layout's own setting stays.
        mAdView.loadAd(adRequest);
        if(isNetworkAvailable()){
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set from the clicked category just before DetailFragment opens, and passed to it as "id" and
     * "name".
     */
    private String categoryId = "";
    private String categoryName = "";

    /**
     * Called by the adapter with the clicked position. Online, the detail screen opens later from
     * the interstitial callbacks; offline, it opens at once. Position 24 opens nothing; offline,
     * it shows a toast asking the user to check the connection instead.
     */
    private OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View v, int position) {
            if (isNetworkAvailable()) {
                createAdMobFullScreen(position);
            } else {
                if (position != 24) {
                    categoryId = arrayListCategory.get(position).getId();
                    categoryName = arrayListCategory.get(position).getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", categoryId);
                    bundle.putString("name", categoryName);
                    Fragment fragment = new DetailFragment();
                    fragment.setArguments(bundle);
                    showFragment(fragment, "DetailFragment");
                } else {
                    Toast.makeText(getContext(), "Please check yout internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Replaces whatever is in R.id.container with a fade and adds the change to the back stack
     * under its tag, so Back returns to this screen. commitAllowingStateLoss lets the commit run
     * even after the activity's state is saved, such as when an async callback arrives late, but
     * such a transaction is not kept if that state is restored.
     */
    private void showFragment(Fragment fragment, String fragmentName) {
        getFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.container, fragment, fragmentName)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(fragmentName)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);
        // showSearchBar, hideSearchBar and the click handlers toggle these two items, and
        // hideSearchBar and onClick use them without a null check, so they rely on this having
        // run.
        searchMenu = menu.findItem(R.id.action_search);
        infoMenu = menu.findItem(R.id.action_info);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The same menu item both opens and closes the bar; handleMenuSearch picks which by
            // reading isSearchOpened.
            case R.id.action_search:
                searchMenu.setVisible(true);
                infoMenu.setVisible(false);
                handleMenuSearch();
                break;
            case R.id.action_info:
                showFragment(new AboutUs(), "AboutUs");
                break;
        }
        // Returns the super result rather than true, so the selection is still offered to other
        // handlers.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Restores both menu items and hides rlToolBar. It leaves isSearchOpened and the
            // action bar's custom view as they are.
            case R.id.img_search_back:
                searchMenu.setVisible(true);
                infoMenu.setVisible(true);
                rlToolBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The open path must call showSearchBar before startAnimation, because frameLayout is only
     * found inside showSearchBar.
     */
    protected void handleMenuSearch() {
        if (isSearchOpened) {
            startAnimationForHide();
        } else {
            showSearchBar();
            startAnimation();
        }
    }

    /**
     * Slides the search frame out. Cleanup waits for the animation to end so the bar stays visible
     * during the slide. Attaching the listener just after starting still works, because the
     * animation runs on later frames.
     */
    private void startAnimationForHide() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
        frameLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The keyboard is hidden while edtSearch is still attached, because its window
                // token is needed for the call.
                imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                hideSearchBar();
                // A search ran while the bar was open, so its key is dropped when the bar closes.
                // This comes before initToolBar, which resets isSearch.
                if (isSearch) {
                    isSearch = false;
                    searchKey = "";
                }
                // Restores the toolbar title and swaps in a fresh offset listener.
                initToolBar();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Puts the search_bar layout into the action bar as its custom view, focuses the field and
     * asks for the keyboard. Each opening inflates a new custom view, so edtSearch and frameLayout
     * point at the latest one.
     */
    private void showSearchBar() {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.search_bar);
        actionBar.setDisplayShowTitleEnabled(false);
        edtSearch = actionBar.getCustomView().findViewById(R.id.et_search);
        frameLayout = actionBar.getCustomView().findViewById(R.id.fl_main);
        edtSearch.setHint("e.g. Pizza, Hot Dog, Vodka…");
        edtSearch.requestFocus();
        imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
        // Width is the full screen width in pixels so the field spans the bar; height wraps the
        // text.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, FrameLayout.LayoutParams.WRAP_CONTENT);
        edtSearch.setLayoutParams(params);
        // Neither the action id nor the key event is checked, so any editor action, such as the
        // keyboard's enter or search key, submits the text.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                searchKey = edtSearch.getText().toString();
                // An empty key fails both tests and does nothing. A non-empty key goes to
                // SuggestionTask when online, and to the local query when offline.
                if (isNetworkAvailable() && searchKey.length() != 0) {
                    new SuggestionTask().execute(searchKey);
                } else {
                    // Offline: search the local database instead
                    if (searchKey.length() != 0) {
                        try {
                            // Old hits are cleared first so they do not mix with the new ones.
                            results.clear();
                            DataBaseHelper dataBaseHelper = new DataBaseHelper(getContext());
                            results.addAll(dataBaseHelper.getSearch(searchKey));
                            // With no hits, a dialog naming the search text is shown. Otherwise
                            // DetailFragment opens with only the "search" flag.
                            if (results.size() == 0) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                                alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                                alertDialogBuilder
                                        .setMessage("No result found for " + edtSearch.getText().toString())
                                        .setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });
                                alertDialogBuilder.create();
                                alertDialogBuilder.show();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("search", "search");
                                Fragment fragment = new DetailFragment();
                                fragment.setArguments(bundle);
                                showFragment(fragment, "DetailFragment");
                            }
                        } catch (IOException e) {
                            // On IOException, the trace is printed and neither the dialog nor the
                            // detail screen appears.
                            e.printStackTrace();
                        }
                    }
                }
                // Returns true, consuming the action, only for a non-empty key. It sets isSearch
                // so that closing the bar clears searchKey. This happens at once, before
                // SuggestionTask finishes.
                if (!TextUtils.isEmpty(searchKey)) {
                    isSearch = true;
                    return true;
                }
                return false;
            }
        });

        // Final so the anonymous listeners below can reach it. It shows only while the field has
        // text.
        final ImageView iv_cross = actionBar.getCustomView().findViewById(R.id.iv_cross);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                    iv_cross.setVisibility(View.VISIBLE);
                } else {
                    iv_cross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSearch.setText("");
            }
        });
        // The search item switches to a clear icon so the next tap reads as closing the bar.
        if (searchMenu != null) {
            searchMenu.setIcon(getResources().getDrawable(R.drawable.ic_clear_black_24dp));
        }
        // The next tap on the search item now takes the hide path in handleMenuSearch.
        isSearchOpened = true;
        infoMenu.setVisible(false);
    }

    /**
     * Slides in the frame that showSearchBar just found.
     */
    private void startAnimation() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        frameLayout.startAnimation(animation);
    }

    /**
     * Reverses the action bar and menu changes made by showSearchBar. The custom view is hidden,
     * not removed.
     */
    private void hideSearchBar() {
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
        searchMenu.setVisible(true);
        searchMenu.setIcon(getResources().getDrawable(R.drawable.search_icon));
        isSearchOpened = false;
        infoMenu.setVisible(true);
    }

    /**
     * Runs NutritionDao.keywordSuggestion off the main thread. A non-cancelable, transparent
     * loader shows from onPreExecute until onPostExecute, and both of those run on the main
     * thread.
     */
    private class SuggestionTask extends AsyncTask<String, ArrayList<NutritionDTO>, ArrayList<NutritionDTO>> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the task's own dialog, not the fragment field of the same name.
            mProgressDialog = ProgressDialog.show(getActivity(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<NutritionDTO> doInBackground(String... strings) {
            // Only the first argument is used; showSearchBar passes exactly one key.
            return new NutritionDao().keywordSuggestion(strings[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<NutritionDTO> result) {
            mProgressDialog.dismiss();
            // The previous list is emptied and then replaced by the returned one. A null result
            // leaves results empty and shows neither the detail screen nor the no-result dialog.
            results.clear();
            if (result != null) {
                // From here the static field refers to the task's list.
                results = result;
                if (results.size() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("search", "search");
                    Fragment fragment = new DetailFragment();
                    fragment.setArguments(bundle);
                    showFragment(fragment, "DetailFragment");
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                    alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                    alertDialogBuilder
                            .setMessage("No result found for " + edtSearch.getText().toString())
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    alertDialogBuilder.create();
                    alertDialogBuilder.show();
                }
            }
        }
    }

    /**
     * Shows a loader, loads a new interstitial and leaves category navigation to the ad listener.
     * The screen opens when the ad closes or fails to load. When the ad loads it is shown, and
     * opening it only dismisses the loader.
     */
    private void createAdMobFullScreen(final int position) {
        mProgressDialog = ProgressDialog.show(getActivity(), "", "");
        mProgressDialog.setContentView(R.layout.progress_loader_new);

        mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProgressDialog.setCancelable(false);


        // A new ad object is built for each click. position is final so the anonymous listener can
        // read it.
        final InterstitialAd mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mProgressDialog.dismiss();
                // Same guard as the offline path: for position 24 only the loader is dismissed.
                if (position != 24) {
                    categoryId = arrayListCategory.get(position).getId();
                    categoryName = arrayListCategory.get(position).getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", categoryId);
                    bundle.putString("name", categoryName);
                    Fragment fragment = new DetailFragment();
                    fragment.setArguments(bundle);
                    showFragment(fragment, "DetailFragment");
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mProgressDialog.dismiss();
                // A failed load still opens the category, so the ad never blocks navigation.
                if (position != 24) {
                    categoryId = arrayListCategory.get(position).getId();
                    categoryName = arrayListCategory.get(position).getName();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", categoryId);
                    bundle.putString("name", categoryName);
                    Fragment fragment = new DetailFragment();
                    fragment.setArguments(bundle);
                    showFragment(fragment, "DetailFragment");
                }

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Dismissing an already dismissed dialog has no effect, so several callbacks can
                // each call it.
                mProgressDialog.dismiss();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mProgressDialog.dismiss();
                showInterstitial(mInterstitialAd);
            }
        });
    }

    /**
     * Shows the ad only if it reports loaded. Its one caller is onAdLoaded, where that holds.
     */
    private void showInterstitial(InterstitialAd mInterstitialAd) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }
    /**
     * True only when an active network exists and reports connected. No active network, a
     * disconnected one, or any exception, such as the NullPointerException from a null
     * getContext() after detach, gives false.
     */
    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
