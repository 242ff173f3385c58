package com.lanlenor.cycling.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.activity.ManualEntryActivity;
import com.lanlenor.cycling.activity.TripDetailActivity;
import com.lanlenor.cycling.adapter.HistoryAdapter;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.model.CyclingModel;
import com.lanlenor.cycling.utils.MyURLs;
import com.lanlenor.cycling.utils.SharePreference;
import com.lanlenor.libs.CompleteTaskListener;
import com.lanlenor.libs.HttpHandler.Api;
import com.lanlenor.libs.Utils.Constant;
import com.lanlenor.libs.Utils.MySharedPref;
import com.lanlenor.libs.Utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's trip history, loaded page by page from the server. Page 1 is also cached in
 * shared preferences under "HISTORY_LIST", and that cache is what is shown when there is no
 * network.
 */
public class HistoryFragment extends Fragment implements CompleteTaskListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private FloatingActionButton fab_manual;
    private RecyclerView recyclerView;
    private HistoryAdapter historyAdapter;
    private LinearLayoutManager layoutManager;
     SwipeRefreshLayout mSwipeRefreshLayout;
    private DatabaseHelper databaseHelper;
    private ArrayList<CyclingModel> modelArrayList = new ArrayList<>();
    private int pageNo = 1;
    private Boolean isLastPage = false;
    private boolean loadmore = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_history, container, false);
        mContext = getActivity();
        bindWidgetReference(view);
        bindWidgetEvent();

        databaseHelper = new DatabaseHelper(getActivity());
        // Local database rows fill the list until a response arrives. A page 1 response, or the
        // offline path, replaces this list object entirely.
        modelArrayList.addAll(databaseHelper.getAll());

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int xOff, int yOff) {
                // This can fire on every scroll callback while the last row stays fully visible.
                // loadmore holds further requests until the page asked for has answered, and
                // isLastPage stops them once the server's last page has been reached.
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Reached the end of the list: request the next page
                if (lastVisiblePosition == modelArrayList.size() - 1) {
                    if (!isLastPage && !loadmore) {
                        pageNo++;
                        loadMore();
                    }

                }
            }
        });

        getHistoryData();

        return view;
    }

    private void loadMore() {
        loadmore = true;
        getHistoryData();
    }

    /**
     * online == false is the offline path: it resets to page 1, swaps in the cached list and pages
     * no further, since the cache is all there is. On page 1
     * a new adapter is built over the current list. Later pages were already appended in
     * completeTask, so only a refresh is requested.
     */
    private void setHistoryData(boolean online) {
        if (!online) {
            pageNo = 1;
            isLastPage = true;
            modelArrayList = SharePreference.getCyclingModelList(mContext, "HISTORY_LIST");
        }
        if (pageNo == 1) {
            // With a missing list no new adapter is built, and whatever historyAdapter held before
            // (possibly null) is attached again. An empty list gets an empty adapter.
            if (modelArrayList != null) {

                historyAdapter = new HistoryAdapter(getActivity(), modelArrayList, position -> {
                    Intent intent = new Intent(getActivity(), TripDetailActivity.class);
                    // Reads modelArrayList when the row is clicked, so it indexes whichever list
                    // the field points to at that moment.
                    intent.putExtra("ID", modelArrayList.get(position).getId());
                    intent.putExtra("TRIP", new Gson().toJson(modelArrayList.get(position)));
                    intent.putExtra("HOMEFRAG", "History");
                    startActivity(intent);
                });
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(historyAdapter);
        } else {
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getHistoryData() {
        if (Utils.Companion.isNetworkAvailable(mContext)) {
            HashMap<String, String> uparams = new HashMap<>();
            HashMap<String, String> uheaders = new HashMap<>();
            HashMap<String, String> ufiles = new HashMap<>();
            HashMap<String, String> uqueries = new HashMap<>();
            uheaders.put("Authorization", "Bearer " + MySharedPref.getString(mContext, "TOKEN", ""));
            uheaders.put("Accept", "application/x.ls.v1+json");
            uparams.put("page", String.valueOf(pageNo));
            // GET_HISTORY is how completeTask recognises this response.
            new Api(mContext, MyURLs.get_history_url, uparams, ufiles, this, com.lanlenor.cycling.utils.Constant.GET_HISTORY, Constant.POST_TYPE.GET, 15L, uheaders, uqueries);
        } else {
            setHistoryData(false);
        }
        // The spinner is cleared as soon as the request is issued, not when the response arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void bindWidgetReference(View view) {
        fab_manual = view.findViewById(R.id.fab_manual);
        recyclerView = view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_layout);
    }

    private void bindWidgetEvent() {
        fab_manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ManualEntryActivity.class);
                startActivityForResult(intent, 10001);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            modelArrayList.clear();
            pageNo = 1;
            // Detach and attach re-runs onCreateView, which refills from the database and requests
            // page 1, whose answer gets the new view an adapter. The list is cleared first so the
            // database rows are not appended a second time.
            getFragmentManager().beginTransaction().detach(HistoryFragment.this).commitNow();
            getFragmentManager().beginTransaction().attach(HistoryFragment.this).commitNow();
        }
    }

    @Override
    public void completeTask(String result, int responseCode) {
        if (responseCode == com.lanlenor.cycling.utils.Constant.GET_HISTORY) {
            loadmore = false;
            try {
                try {
                    // The response may arrive compressed. If unzipping throws, the raw text is
                    // parsed as it is.
                    String unzip_d = Utils.Companion.unzipString(result);
                    Utils.Companion.e("UNZIPINSERT:::", unzip_d);
                    result = unzip_d;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = new JSONObject(result);
                String message = jsonObject.getString("message");
                boolean success = jsonObject.getBoolean("success");
                if (pageNo == 1 && success) {
                    // Page 1 starts a fresh list, so a refresh replaces the history instead of
                    // appending to it, and the later pages are to be loaded again. A refused
                    // answer keeps the list that the adapter shows.
                    modelArrayList = new ArrayList<>();
                    isLastPage = false;
                }
                if (success) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    JSONObject jsonCycleObject = jsonData.getJSONObject("cycle");
                    JSONArray jsonArray = jsonCycleObject.getJSONArray("data");
                    int last_page = jsonCycleObject.getInt("last_page");
                    // isLastPage stays true until a page 1 answer starts the list again.
                    if (last_page == pageNo) {
                        isLastPage = true;
                    }
                    if (jsonArray != null) {
                        for (int i = 0; i <= jsonArray.length() - 1; i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            try {
                                Gson gson = new Gson();
                                // A row Gson cannot map is skipped, and the remaining rows are
                                // still added.
                                CyclingModel model = gson.fromJson(row.toString(), CyclingModel.class);
                                modelArrayList.add(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (pageNo == 1) {
                        // Only the first page is cached, so offline mode never shows more than one
                        // page.
                        SharePreference.setCyclingModelList(mContext, "HISTORY_LIST", modelArrayList);
                    }

                    if (jsonArray != null) {
                        if (jsonArray.length() == 0 && pageNo > 1) {
                            // An empty later page steps pageNo back, so the next scroll asks for
                            // the same page again.
                            pageNo--;
                        }
                    }
                    setHistoryData(true);
                } else {
                    // Posted to the main looper so the toast shows whichever thread delivers the
                    // callback.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts from page 1.
        pageNo = 1;
        getHistoryData();
    }
}
