/*
 * Shows the stored favorites in a two-column grid and opens a detail screen when one is tapped.
 * onCreateView inflates the layout, finds the recycler view, loads every row from FavoriteTable
 * into an adapter and then attaches a click listener. Each of these steps uses a field that the
 * step before it sets. A tap copies the item's fields into Intent extras for DetailedActivity.
 */
package com.evsatix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.evsatix.adapter.FavoritesAdapter;
import com.evsatix.database.tables.FavoriteTable;
import com.evsatix.hugot.DetailedActivity;
import com.evsatix.hugot.R;
import com.evsatix.interfaces.Updatable;
import com.evsatix.model.FavoritesModel;

import java.util.ArrayList;

public class FavoritesFragment extends Fragment implements Updatable {
    private static final String TAG = "FavoritesFragment";
    private static final String ARG_POSITION = "position";
    private int position;
    private View view;
    private UltimateRecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private FavoritesAdapter mAdapter;
    private ArrayList<FavoritesModel> array;

    @Override
    public void update() {
        Log.d(TAG, "update");
    }

    /**
     * Puts the given position string into the arguments bundle under ARG_POSITION, where it is
     * kept when the fragment is recreated.
     */
    public static FavoritesFragment newInstance(String position) {
        Log.d(TAG, "new instance");

        FavoritesFragment f = new FavoritesFragment();
        Bundle b = new Bundle();
        b.putString(ARG_POSITION, position);

        f.setArguments(b);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorites, container, false);

        // setViews needs mRecyclerView from setResources, and setListeners needs mAdapter from
        // setViews, so this order must hold.
        setResources();
        setViews();
        setListeners();
        return view;
    }

    private void setResources() {

        mRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.ultimate_recycler_view);
        mRecyclerView.setHasFixedSize(true);

    }

    private void setViews() {

        // The table is read only here, so favorites added later appear only after the view is
        // created again.
        array = new FavoriteTable().retrieveFavorites();
        mAdapter = new FavoritesAdapter(getActivity(), array);
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);

        mRecyclerView.setLayoutManager(mGridLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void setListeners() {
        mAdapter.setOnItemClickListener(new FavoritesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ArrayList<FavoritesModel> list, int position) {
                FavoritesModel item = list.get(position);

                // likes is sent as a String built from the int count, while drawable is sent as an
                // int extra.
                Intent i = new Intent(getActivity(), DetailedActivity.class)
                        .putExtra("name", item.getName())
                        .putExtra("likes", String.valueOf(item.getLikesCount()))
                        .putExtra("image", item.getHugot())
                        .putExtra("drawable", item.getImageDrawable())
                        .putExtra("contenturl", item.getContentUrl());
                getActivity().startActivity(i);


            }
        });
    }


}
