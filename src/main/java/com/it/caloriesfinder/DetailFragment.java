/*
 * Shows the nutrition rows of one category from the local database, or a list of search results,
 * in a RecyclerView under a collapsing toolbar. onCreate reads the arguments, and onViewCreated
 * sets up the toolbar and views. With a category id, DataBaseTask appends pages to
 * arrayListNutrition, setAdapter wraps a copy in a DetailAdapter, and that adapter's click
 * callback asks for the next page, while the tabs only re-sort rows already loaded. The search bar
 * is swapped into the action bar's custom view, and a submitted query fills the static
 * HomeFragment.results, either from the remote lookup in SuggestionTask when a network is up or
 * from the local database, and a SearchAdapter shows it. Closing the bar restores the toolbar by
 * running initToolBar again.
 */
package com.it.caloriesfinder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.it.caloriesfinder.adapter.DetailAdapter;
import com.it.caloriesfinder.adapter.SearchAdapter;
import com.it.caloriesfinder.dao.NutritionDao;
import com.it.caloriesfinder.dto.NutritionDTO;
import com.it.caloriesfinder.util.DataBaseHelper;
import com.it.caloriesfinder.util.OnItemClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DetailFragment extends Fragment {
    private View parentView;
    /**
     * An empty category_id means search mode; initView picks its branch on this length.
     */
    private String category_id = "";
    private String SEARCH = "";

    private Toolbar mToolbar;
    ActionBar actionBar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout mAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;
    private NestedScrollView nestedScrollView;

    /**
     * Holds every row loaded so far across pages. DataBaseTask appends to it and the tabs re-sort
     * it in place, but adapters only get the copy that setAdapter makes.
     */
    private ArrayList<NutritionDTO> arrayListNutrition = new ArrayList<>();
    private ArrayList<NutritionDTO> arrayListNutritionAdd = new ArrayList<>();

    private ImageView imageView;
    private TextView tvDishName;
    private MenuItem shareMenu,searchMenu,infoMenu;

    private FrameLayout frameLayout;
    private EditText edtSearch;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;

    private RelativeLayout llshortby;
    private RadioGroup radioGroup;

    private InputMethodManager imm;
    /**
     * True from showSearchBar until the slide-out animation ends. handleMenuSearch toggles on it,
     * and the app bar listener keeps the collapsed title hidden while it is set.
     */
    private boolean isSearchOpened = false;
    /**
     * Set when the search bar submits a query and cleared, together with isSearch, once the bar
     * has closed.
     */
    private String searchKey = "";
    private Animation animation;
    private String categoryName = "";
    private boolean isSearch = false;

    private DetailAdapter detailAdapter;
    private SearchAdapter searchAdapter;
    public ArrayList<NutritionDTO> Myresults = new ArrayList<>();

    private TabLayout tabLayout;


    //    *************************Pagination*********************************
    private int dataBaseItemcount =50;
    private int visibleItemCount;
    private int firstVisibleItem;
    int totalItemCount;
    private int lastVisibleItem;
    /**
     * Holds "name" or "calori": the display mode passed to DetailAdapter. On the calorie tab the
     * loaded rows are kept sorted by calories; pages always come from the name query.
     */
    private String TYPE = "name";
    /**
     * Row offsets for the name and calorie queries. OFFSET grows by 20 per page request and is
     * never reset within the fragment.
     */
    private  int OFFSET = 0;
    private  int OFFSETCALORY = 0;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is always read as having arguments. With "id" it shows that category and
        // also takes "name" for the header; without "id" the list falls back to
        // HomeFragment.results.
        Bundle bundle = getArguments();
        if (bundle.containsKey("id")) {
            category_id = bundle.getString("id");
            categoryName = bundle.getString("name");
        }
        if (bundle.containsKey("search")) {
            SEARCH = bundle.getString("search");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment manager attaches the view. parentView is kept so
        // the init methods can look up child views.
        parentView = inflater.inflate(R.layout.detail, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar comes first because initToolBar sets actionBar, which showSearchBar later
        // uses. setHasOptionsMenu leads to onCreateOptionsMenu, which stores the menu items that
        // the search bar methods toggle.
        initToolBar();
        initView();
        setHasOptionsMenu(true);
    }

    private void initToolBar() {
        collapsingToolbarLayout = parentView.findViewById(R.id.toolbar_layout);
        // The collapsing title starts disabled; only the offset listener turns it on, once the bar
        // is fully collapsed.
        collapsingToolbarLayout.setTitleEnabled(false);

        mToolbar = parentView.findViewById(R.id.toolbar);
        ((DashBoard) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.setTitle(getResources().getString(R.string.app_name));
        mToolbar.setNavigationIcon(R.drawable.android_back);

        mAppBarLayout = parentView.findViewById(R.id.app_bar);
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.show();
        appBarListener();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressNew();
            }
        });
    }

    private void appBarListener() {
        // initToolBar runs again each time the search bar closes, so the listener added before is
        // taken off first
        mAppBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        // scrollRange and isShow belong to this anonymous instance, so each re-registration starts
        // over with scrollRange at -1.
        mAppBarLayout.addOnOffsetChangedListener(offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback, and cached.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                    collapsingToolbarLayout.setTitleEnabled(false);

                }
                // verticalOffset runs from 0 when expanded down to minus the range when collapsed,
                // so a sum of 0 means fully collapsed. For example, a range of 400 and an offset
                // of -400 give 0.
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

    private void initView() {
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The list is a fragment field and outlives the view, so rows kept from an earlier view
        // are dropped before the first page loads again.
        arrayListNutrition.clear();

        llshortby = parentView.findViewById(R.id.ll_shorby);
        nestedScrollView = parentView.findViewById(R.id.scroll);
        imageView = parentView.findViewById(R.id.img_dish);
        tvDishName = parentView.findViewById(R.id.tv_dish_name);
        recyclerView = parentView.findViewById(R.id.rv_list);
        // With nested scrolling off, the list scrolls inside the NestedScrollView together with
        // the app bar.
        recyclerView.setNestedScrollingEnabled(false);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLinearLayoutManager);

        tvDishName.setText(categoryName);
        tabLayout=parentView.findViewById(R.id.tabs);

        // Tab position 0 maps to name order and position 1 to calorie order in onTabSelected. The
        // tabs are added before the listener is set, so the automatic selection of the first tab
        // does not fire it.
        tabLayout.addTab(tabLayout.newTab().setText("Name"));
        tabLayout.addTab(tabLayout.newTab().setText("Calori"));


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs only re-sorts rows already loaded; it does not query again. The
                // name tab uses FoodNameComparator, and the calorie tab uses NutritionDTO's natural
                // ordering.
                if (tab.getPosition()==0){
                    TYPE="name";
                    Collections.sort(arrayListNutrition,NutritionDTO.FoodNameComparator);
                    setAdapter(arrayListNutrition);

                    detailAdapter.setTYPE("name");
                    recyclerView.setAdapter(detailAdapter);
                    detailAdapter.notifyDataSetChanged();
                }
                if (tab.getPosition()==1){
                    TYPE="calori";
                    // The rows are re-sorted and the adapter rebuilt only when some are loaded;
                    // otherwise the existing detailAdapter is attached again.
                    if (arrayListNutrition.size()!=0) {

                        Collections.sort(arrayListNutrition);
                        setAdapter(arrayListNutrition);
                        detailAdapter.setTYPE("calori");
                        detailAdapter.notifyDataSetChanged();
                    }
                    recyclerView.setAdapter(detailAdapter);
                    detailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first page uses TYPE, which is still "name" at this point, at OFFSET 0. In search
        // mode the sort row is hidden and the shared result list is shown as it stands.
        if (category_id.length() != 0) {
            new DataBaseTask().execute(TYPE);
        }else {
            llshortby.setVisibility(View.GONE);
            searchAdapter = new SearchAdapter(getContext(), HomeFragment.results);
            recyclerView.setAdapter(searchAdapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main_menu, menu);
        // These items are stored for showSearchBar and hideSearchBar, which use them without null
        // checks, so this must run before the search bar opens.
        searchMenu = menu.findItem(R.id.action_search);
        infoMenu = menu.findItem(R.id.action_info);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_info:
                showFragment(new AboutUs(), "AboutUs");
                break;
            case R.id.action_search:
                // The same search item both opens and closes the bar; handleMenuSearch decides
                // which.
                infoMenu.setVisible(false);
                handleMenuSearch();
                searchMenu.setVisible(true);
                break;
        }

        // Unhandled ids and handled ones both return the superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void onBackPressNew() {
        // The back stack is popped only when it has an entry; with none, the navigation tap does
        // nothing.
        FragmentManager fragmentManager = getFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        }
    }

    protected void handleMenuSearch() {
        // Opening shows the bar and then slides it in. Closing starts the slide-out first and
        // tears the bar down only when the animation ends.
        if (isSearchOpened) {
            startAnimationForHide();
        } else {
            showSearchBar();
            startAnimation();
        }
    }

    private void startAnimationForHide() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_left);
        frameLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Teardown waits for the animation to end so the bar stays visible while it
                // slides. initToolBar then sets the toolbar as the action bar again and
                // re-registers the offset listener.
                imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                hideSearchBar();
                initToolBar();
                if (isSearch) {
                    isSearch = false;
                    searchKey = "";
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showSearchBar() {
        actionBar.setDisplayShowCustomEnabled(true);
        // Each opening inflates a new custom view, so edtSearch and frameLayout are looked up
        // again every time.
        actionBar.setCustomView(R.layout.search_bar);
        actionBar.setDisplayShowTitleEnabled(false);
        edtSearch = actionBar.getCustomView().findViewById(R.id.et_search);
        frameLayout = actionBar.getCustomView().findViewById(R.id.fl_main);
        edtSearch.setHint("e.g. Pizza, Hot Dog, Vodka…");
        edtSearch.requestFocus();

        imm.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
        // The field's width is set to the full screen width in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, FrameLayout.LayoutParams.WRAP_CONTENT);
        edtSearch.setLayoutParams(params);

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action counts as a submit. The keyboard is hidden before the query is
                // read.
                imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
                searchKey = edtSearch.getText().toString();
                // The sort row and the category name are hidden so that only results show.
                llshortby.setVisibility(View.GONE);
                tvDishName.setVisibility(View.GONE);

                // Online: query the remote suggestions; offline: search the local database
                if (isNetworkAvailable() && searchKey.length() !=0) {
                    new SuggestionTask().execute(searchKey);
                }
                else if (searchKey.length() !=0){
                    try {
                        // The shared static list is emptied and refilled in place. getSearch can
                        // throw IOException, which is printed and leaves the list empty.
                        HomeFragment.results.clear();
                        DataBaseHelper dataBaseHelper=new DataBaseHelper(getContext());
                        HomeFragment.results.addAll(dataBaseHelper.getSearch(searchKey));
                        // With no matches, a dialog names the typed text and the recycler keeps
                        // whatever adapter it had.
                        if (HomeFragment.results.size() == 0) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                            builder.setTitle(getResources().getString(R.string.app_name));
                            builder.setMessage("No result found for "+edtSearch.getText().toString());
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.create();
                            builder.show();
                        }else {
                            searchAdapter = new SearchAdapter(getContext(), HomeFragment.results);
                            recyclerView.setAdapter(searchAdapter);
                            recyclerView.setItemAnimator(new DefaultItemAnimator());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // A non-empty key consumes the action and marks a search as done, so closing the
                // bar clears searchKey. An empty key returns false and leaves the action to
                // default handling.
                if (!TextUtils.isEmpty(searchKey)) {
                    isSearch = true;
                    return true;
                }
                return false;
            }
        });

        final ImageView iv_cross = actionBar.getCustomView().findViewById(R.id.iv_cross);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear cross shows only while the field has text.
                if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
                    iv_cross.setVisibility(View.VISIBLE);
                } else {
                    iv_cross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged above, which hides the cross again.
                edtSearch.setText("");
            }
        });
        if (searchMenu != null) {
            // The search icon switches to a clear icon while the bar is open, so the same item
            // closes it.
            searchMenu.setIcon(getResources().getDrawable(R.drawable.ic_clear_black_24dp));
        }
        infoMenu.setVisible(false);
        // This flag is set last; the app bar listener and handleMenuSearch read it.
        isSearchOpened = true;
    }

    private void startAnimation() {
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        frameLayout.startAnimation(animation);
    }

    /**
     * Undoes showSearchBar, restoring the title, the search icon and the info item, and clears the
     * flag so the next tap opens the bar again.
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
     * Runs a page query off the main thread and builds the adapter there too; onPostExecute only
     * attaches it. The progress dialog blocks input for the whole load.
     */
    private class DataBaseTask extends AsyncTask<String, Void, ArrayList<NutritionDTO>> {

        ProgressDialog mProgressDialog;

        @Override
        protected ArrayList<NutritionDTO> doInBackground(String... params) {
            try {
                // The two checks are independent. Any other parameter loads nothing but still
                // rebuilds the adapter from the rows already held.
                if (params[0].equals("name")) {
                    // The offset goes to the helper as a string, and the returned page is appended
                    // after the rows already loaded.
                    arrayListNutrition.addAll(new DataBaseHelper(getContext()).getNutritionByName(category_id, OFFSET + ""));
                    // On the calorie tab the new page is sorted in with the rows already loaded
                    if (TYPE.equals("calori")) {
                        Collections.sort(arrayListNutrition);
                    }
                }
                if (params[0].equals("calori")) {
                    arrayListNutrition.addAll(new DataBaseHelper(getContext()).getNutritionByCalori(category_id, OFFSETCALORY + ""));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The adapter is built before returning, so detailAdapter is ready when onPostExecute
            // attaches it. After an IOException it is rebuilt from the rows already held.
            setAdapter(arrayListNutrition);
            return arrayListNutrition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown with empty title and message, then given a custom
            // layout and a transparent window. Since it cannot be cancelled, it stays until
            // onPostExecute dismisses it.
            mProgressDialog = ProgressDialog.show(getActivity(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);

        }

        @Override
        protected void onPostExecute(final ArrayList<NutritionDTO> dbItemDTOArrayList) {
            mProgressDialog.dismiss();
            // A new adapter instance is attached after every page.
            recyclerView.setAdapter(detailAdapter);
            detailAdapter.notifyDataSetChanged();
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    // Loads the next page of 20 rows. The loaded rows came from the name query, so on either tab
    // the next page does too; a calorie page would skip rows and repeat others
    private OnItemClickListener.OnItemClickCallback onItemClickCallback = new OnItemClickListener.OnItemClickCallback() {
        @Override
        public void onItemClicked(View view, final int pos) {
            // pos is ignored, so any callback from the adapter loads the next page. The first call
            // asks for offset 20, the second for 40.
            OFFSET = OFFSET + 20;
            new DataBaseTask().execute("name");
        }

    };

    /**
     * Runs the keyword lookup through NutritionDao off the main thread, behind the same
     * non-cancelable loader as DataBaseTask.
     */
    private class SuggestionTask extends AsyncTask<String, ArrayList<NutritionDTO>, ArrayList<NutritionDTO>> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = ProgressDialog.show(getActivity(), null, null);
            mProgressDialog.setContentView(R.layout.progress_loader);
            mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected ArrayList<NutritionDTO> doInBackground(String... params) {
            // The lookup may return null; onPostExecute checks for it.
            return new NutritionDao().keywordSuggestion(params[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<NutritionDTO> results) {
            mProgressDialog.dismiss();
            // The keyboard is hidden again once results arrive.
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);

            // This clears the list the current SearchAdapter holds before replacing the shared
            // reference. A null result keeps the field on that now empty list, shows no dialog and
            // leaves the old adapter on it.
            HomeFragment.results.clear();
            if (results !=null) {
            // The static field now points at the returned list, so later clears and SearchAdapters
            // use this list.
            HomeFragment.results=results;
            if (HomeFragment.results.size() != 0) {
                // A new SearchAdapter is built on the returned list and replaces whatever the
                // recycler showed.
                searchAdapter = new SearchAdapter(getContext(), HomeFragment.results);
                recyclerView.setAdapter(searchAdapter);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
            } else {
                // An empty result shows a dialog with the typed text, and the recycler keeps its
                // current adapter.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("No result found for "+edtSearch.getText().toString());
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.create();
                builder.show();
                  }
            }
        }
    }

    public boolean isNetworkAvailable() {
        // The result is true only when an active network exists and reports itself connected. An
        // exception along the way, such as a detached fragment with no context, is printed and
        // leaves it false.
        boolean available = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(getContext().CONNECTIVITY_SERVICE);
            NetworkInfo nwInfo = cm.getActiveNetworkInfo();
            if (nwInfo != null
                    && nwInfo.isConnected()) {
                available = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return available;
    }

    void setAdapter(ArrayList<NutritionDTO> arrayList){

        // The rows are copied so that placeholder rows never enter arrayListNutrition, and sorting
        // and paging only ever see real rows.
        ArrayList<NutritionDTO> arrayList1=new ArrayList<>();
        arrayList1.addAll(arrayList);

        // When online, insert an ad placeholder row after every fifth item
        if (isNetworkAvailable()) {
            // Each insert shifts later rows, so the step is six: five items and the placeholder
            // just added. For 12 items: insert at 5 (size 13), insert at 11 (size 14), stop at 17.
            // That gives 5 items, a placeholder, 5 items, a placeholder, then the last 2.
            for (int i = 5; i < arrayList1.size(); i = i + 6) {
                // A placeholder is an otherwise empty NutritionDTO marked only by setAdView(1).
                NutritionDTO nutritionDTO = new NutritionDTO();
                nutritionDTO.setAdView(1);
                arrayList1.add(i, nutritionDTO);
            }
        }
        // TYPE is read here, at construction, so the adapter keeps the mode current when it is
        // built.
        detailAdapter = new DetailAdapter(getContext(), arrayList1, onItemClickCallback, TYPE);
    }

    private void showFragment(Fragment fragment, String backStackTag) {
        // The fragment replaces the container's content and goes on the back stack under its tag,
        // which is what lets onBackPressNew pop back. commitAllowingStateLoss lets the commit run
        // even after state has been saved, and such a transaction is lost if state is later
        // restored.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out)
                .replace(R.id.container, fragment, backStackTag)
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(backStackTag)
                .commitAllowingStateLoss();
    }
}
