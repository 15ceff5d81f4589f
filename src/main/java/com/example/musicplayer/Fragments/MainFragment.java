/*
 * Shows a song list fetched page by page from the API, searchable by song name, inside an adapter
 * wrapped by FBNativeAdAdapter with an ad item interval of 3. onCreateView binds the views, wires
 * the clear button, scroll listener and search box, then fetches page 1. When a drag reaches the
 * end of the list, the scroll listener raises page_number and calls loadApi, which appends the
 * converted tracks to myTrackList. myTrackList is shared by SearchAdapter, loadApi and
 * setFilterData, and page_number is raised by the scroll listener and stepped back by onFailure.
 */
package com.example.musicplayer.Fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.musicplayer.Adapters.SearchAdapter;
import com.example.musicplayer.ApiUses.ApiClient;
import com.example.musicplayer.ApiUses.ApiInterface;
import com.example.musicplayer.ModelClass.MyTrack;
import com.example.musicplayer.ModelClass.SongData;
import com.example.musicplayer.MyMedia.MyMusicPlayer;
import com.example.musicplayer.NitecNativeAdaper.FBNativeAdAdapter;
import com.example.musicplayer.R;
import com.example.musicplayer.Utilities.SlideNavigation;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends Fragment implements SlideNavigation {
    private final String TAG = "MainFragment";
    private RecyclerView recyclerView;
    private ProgressBar progressBarLoader;
    /**
     * Page sent with the next request; starts at 1, and scrolling can raise it to at most 10.
     */
    private int page_number = 1;
    /**
     * Set by a drag and cleared when a page load starts, so one drag starts at most one load.
     */
    private boolean isScrolling = false;
    private SearchAdapter adapter;
    private ApiInterface apiInterface;
    private LinearLayoutManager manager;
    private SongData dataList;
    private int visibleItemCount, totalItem, firstVisibleItem,lastVisibleItem;
    private EditText edt_Search;
    private ImageView clear;
    private View view;
    /**
     * All tracks loaded so far, across pages; the adapter gets this same instance at construction,
     * and setFilterData scans it as the unfiltered source.
     */
    private List<MyTrack> myTrackList;
    /**
     * Reads from view, so it must run after the layout is inflated.
     */
    private void FindView(){
        recyclerView = view.findViewById(R.id.main_SongList);
        progressBarLoader = view.findViewById(R.id.progress_Loader);
        clear=view.findViewById(R.id.img_clear);
        edt_Search=view.findViewById(R.id.edt_search);
    }
    /**
     * Matches the class name against each service ActivityManager reports as running, with
     * Integer.MAX_VALUE asking for no limit on the count; here the result only decides whether a
     * log line is written.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_main, container, false);
        FindView();
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Created before the adapter so that the adapter, loadApi and setFilterData all share one
        // list.
        myTrackList = new ArrayList<>();

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with "", and since every name contains "",
                // setFilterData hands the full list back to the adapter.
                edt_Search.setText("");
                //this is a method to hide keyboard
                InputMethodManager in = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(edt_Search.getWindowToken(), 0);
            }
        });
        if (isMyServiceRunning(MyMusicPlayer.class)) {
            Log.e(TAG, "isMyServiceRunning: ");
        }
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new SearchAdapter(getActivity(), myTrackList,true);
        // The RecyclerView shows the wrapper, while data changes are signalled on the inner
        // SearchAdapter.
        FBNativeAdAdapter adapters = FBNativeAdAdapter.Builder.with(getActivity(),getString(R.string.nativeid) ,adapter).adItemInterval(3).build();
        recyclerView.setAdapter(adapters);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a finger drag arms loading; flings and programmatic scrolls do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These counts come from the wrapper's rows, so ad rows are included in totalItem.
                visibleItemCount = manager.getChildCount();
                totalItem = manager.getItemCount();
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                lastVisibleItem = manager.findLastVisibleItemPosition();
                // Fires when the last visible row is the last row, e.g. 5 rows shown from position
                // 15 of 20 gives 5 + 15 == 20.
                if (isScrolling && (visibleItemCount + firstVisibleItem == totalItem)) {
                    // Pages 2 to 10 can be loaded by scrolling; past that each qualifying scroll
                    // event only shows a toast.
                    if (page_number < 10) {
                        isScrolling = false;
                        page_number++;
                        loadApi();
                    } else {
                        Toast.makeText(getContext(), "No More Song..!!", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
        edt_Search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters again from the full myTrackList, so deleting characters
                // widens the results.
                setFilterData(String.valueOf(charSequence));
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // First load, with page_number still 1.
        loadApi();
    return view;
    }
    private void loadApi() {
        progressBarLoader.setVisibility(View.VISIBLE);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The page number is sent as a string.
        Call<SongData> getAllSong = apiInterface.getSongList(String.valueOf(page_number));
        getAllSong.enqueue(new Callback<SongData>() {
            @Override
            public void onResponse(Call<SongData> call, Response<SongData> response) {
                if (response.isSuccessful()) {

                    // Results are appended rather than replacing earlier pages; a null body or
                    // null data list adds nothing.
                    dataList = response.body();
                    adapter.notifyDataSetChanged();
                    if (dataList != null && dataList.getData() != null) {
                        for (int i = 0; i < dataList.getData().size(); i++) {
                            MyTrack track=new MyTrack();
                            track.setSongName(dataList.getData().get(i).getName());
                            // The artist slot is filled from getMp3Name.
                            track.setSong_Artist(dataList.getData().get(i).getMp3Name());
                            track.setSongTime(dataList.getData().get(i).getTime());
                            track.setSongImage(dataList.getData().get(i).getImage());
                            myTrackList.add(track);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    progressBarLoader.setVisibility(View.GONE);

                } else if (isAdded()) {
                    Toast.makeText(getContext(), "Success -> Failure", Toast.LENGTH_SHORT).show();
                }
                progressBarLoader.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<SongData> call, Throwable t) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Failure", Toast.LENGTH_SHORT).show();
                }
                // A network failure steps page_number back, so the next drag asks for that page
                // again.
                page_number--;
                progressBarLoader.setVisibility(View.GONE);

            }

        });

    }
    /**
     * Case-insensitive substring match on song name, so "love" keeps "Lovely Day"; the matches go
     * to the adapter in a new list, and myTrackList is left whole.
     */
    private void setFilterData(String s) {
        List<MyTrack> filteredTrackList = new ArrayList<>();
        for (MyTrack item : myTrackList) {
            if (item.getSongName().toLowerCase().contains(s.toLowerCase())) {
                filteredTrackList.add(item);
            }
        }
        adapter.FilterData(filteredTrackList);
    }
}
