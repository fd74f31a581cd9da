/*
 * Shows a swipeable deck of quote cards, filled from the server through HomeController or, when
 * offline or when the server returns nothing, from three parallel resource arrays (images, names,
 * URLs) read from a stored start position. hugotList is the list the SampleAdapter draws. The
 * fling listener removes its head on each swipe, keeps the removed card as lastItem, asks the
 * controller for ten more cards when five remain, and advances LATEST_POSITION in
 * SharedPreferences. A right swipe or the like button sends lastItem to controller.like unless the
 * stored favorites count is negative; in that case the deck is rebuilt and a rewarded ad is
 * offered. The share button posts the top card through the Facebook ShareDialog, whose result
 * comes back through onActivityResult.
 */
package com.evsatix.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.evsatix.adapter.SampleAdapter;
import com.evsatix.controller.HomeController;
import com.evsatix.hugot.MainActivity;
import com.evsatix.hugot.R;
import com.evsatix.model.FavoritesModel;
import com.evsatix.settings.AppInfo;
import com.evsatix.settings.Constants;

import dt.framework.utilities.DialogUtil;
import dt.framework.webservice.WebServiceHelper;

import java.util.ArrayList;

/**
 * Implements HomeController.HomeCallBack so the controller can hand fetched cards back through
 * displayData.
 */
public class HomeFragment extends Fragment implements HomeController.HomeCallBack {


    private static final String TAG = "HomeFragment";
    private View view;
    private HomeController controller;

    private SwipeFlingAdapterView swipeView;
    private SampleAdapter mAdapter;

    private ImageView btn_share, btn_like;

    /**
     * The deck shown by mAdapter; index 0 is the top card. As an instance field, it survives when
     * onCreateView runs again on the same fragment, so setViews reloads only when it is empty.
     */
    private ArrayList<FavoritesModel> hugotList = new ArrayList<>();
    private ArrayList<FavoritesModel> hugotAdd = new ArrayList<>();

    private int position = 1;
    private int[] SAMPLE = new int[] {
            R.drawable.hugot1, R.drawable.hugot2, R.drawable.hugot3,
            R.drawable.hugot2, R.drawable.hugot3
    };
    private String[] SAMPLES = new String[] {

    };

    private String[] names;
    private String[] contentUrl;

    private SharedPreferences sp;
    private int latestPosition;
    private int i;
    private int favoritesCount;



    private static final String ARG_POSITION = "position";

    private TypedArray imgs;


    //share
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Card most recently removed from the head of hugotList; it is kept so that liking can still
     * reach a card after it has left the list.
     */
    private FavoritesModel lastItem;
    private AdView mAdview;
    private MainActivity mScreen;

    /**
     * Stores the given string in the arguments bundle under ARG_POSITION before the framework
     * attaches the fragment.
     */
    public static HomeFragment newInstance(String position) {
        HomeFragment frag = new HomeFragment();
        Bundle b = new Bundle();
        b.putString(ARG_POSITION, position);
        frag.setArguments(b);

        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Order matters: setResources fills the view fields that setViews (adView, swipeView) and
        // setListeners (buttons, swipeView) use, so it must run first.
        setResources();
        setViews();
        setListeners();

        return view;
    }

    private void setResources() {
        btn_share = (ImageView) view.findViewById(R.id.btn_share);
        btn_like = (ImageView) view.findViewById(R.id.btn_like);
        swipeView = (SwipeFlingAdapterView) view.findViewById(R.id.frame);

        mAdview = (AdView)view.findViewById(R.id.adView);
    }

    private void setViews() {
        controller = new HomeController(this);
        // The cast requires the host activity to be MainActivity; otherwise it throws
        // ClassCastException. The ad calls in the swipe callbacks go through mScreen.
        mScreen = (MainActivity) getContext();

        sp = AppInfo.getInstance().getSharedPreferences(getContext());
        // Index of the first resource card still to show, defaulting to 0 when nothing has been
        // saved.
        latestPosition = sp.getInt(Constants.LATEST_POSITION, 0);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);


        // imgs, names and contentUrl are read together by index i, so names and contentUrl must
        // each have at least imgs.length() entries or the loops throw
        // ArrayIndexOutOfBoundsException.
        imgs = getResources().obtainTypedArray(R.array.country_img);
        names = getResources().getStringArray(R.array.hugot_name);
        contentUrl = getResources().getStringArray(R.array.hugot_url);

        // Load initial server data into arraylist
        if (hugotList.isEmpty()) {

            // Online, the deck stays empty for now and is filled when the controller calls
            // displayData with the first page ("1" to "10").
            if(WebServiceHelper.isNetworkAvailable(getContext())) {
                // Retrieve data
                controller.retrieveData("1", "10");

                controller.sendUserInfo();
            } else {

                // Load data from res folder
                if(latestPosition >= 50) {

                    // A saved position of 50 or more restarts the offline deck from the first
                    // resource; for example, a stored 101 becomes 0.
                    latestPosition = 0;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(Constants.LATEST_POSITION, latestPosition);
                    editor.commit();
                }

                for (int i = 0; i < imgs.length(); i++) {


                    // Builds one card for every resource index from latestPosition to the end. For
                    // example, with latestPosition 3 the cards with ids 3, 4, 5 and so on are
                    // added.
                    if (latestPosition <= i) {

                        // get last index of forward slash
                        int index = imgs.getString(i).lastIndexOf('/');
                        String lastText;
                        // The hugot text is whatever follows the last '/' in the resource's string
                        // value, or "wala" when there is no slash.
                        if (index == -1) {
                            lastText = "wala";
                        } else {
                            lastText = imgs.getString(i).substring(index + 1);
                        }

                        FavoritesModel f = new FavoritesModel();
                        f.setLikesCount(0);
                        f.setId(i);
                        f.setHugot(lastText);
                        f.setName(names[i]);
                        // A missing drawable gives -1 as the image resource id.
                        f.setImageDrawable(imgs.getResourceId(i, -1));
                        f.setContentUrl(contentUrl[i]);
                        hugotList.add(f);

                    }

                }

            }


        }



        mAdapter = new SampleAdapter(getContext(), R.layout.item_cards, hugotList);
        swipeView.setAdapter(mAdapter);

        swipeView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {

                // This local sp shadows the field and reads the same preferences again, so the
                // value it gets reflects the latest commit.
                SharedPreferences sp = AppInfo.getInstance().getSharedPreferences(getContext());

                int latestPos = sp.getInt(Constants.LATEST_POSITION, 0);

                // The head must be saved before remove(0) drops it from the list.
                lastItem = hugotList.get(0);

                hugotList.remove(0);
                mAdapter.notifyDataSetChanged();

                // show ads
                mScreen.showAdmob();

                // The check runs after removal. For example, a deck of six becomes five, which
                // triggers one fetch for positions latestPos to latestPos+10 that displayData will
                // append. A deck that jumps past five without landing on it triggers no fetch.
                if (hugotList.size() == 5) {
                    controller.retrieveData(String.valueOf(latestPos), String.valueOf(latestPos + 10));
                }

                // The stored position normally grows by one per swipe; at exactly 45 it jumps to
                // 101, which the next offline start in setViews resets to 0 because it is 50 or
                // more.
                if(latestPos == 45) {

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(Constants.LATEST_POSITION, latestPos + 56);
                    editor.commit();
                } else {

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(Constants.LATEST_POSITION, latestPos + 1);
                    editor.commit();
                }
            }

            @Override
            public void onLeftCardExit(Object dataObject) {

                position++;

                // When the last card leaves on a left swipe, the position is reset and the full
                // resource deck, from index 0, is rebuilt.
                if(hugotList.isEmpty()) {


                    latestPosition = 0;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(Constants.LATEST_POSITION, latestPosition);
                    editor.commit();

                    for (int i = 0; i < imgs.length(); i++) {

                        if (latestPosition <= i) {

                            // get last index of forward slash
                            int index = imgs.getString(i).lastIndexOf('/');
                            String lastText;
                            if (index == -1) {
                                lastText = "wala";
                            } else {
                                lastText = imgs.getString(i).substring(index + 1);
                            }

                            FavoritesModel f = new FavoritesModel();
                            f.setLikesCount(0);
                            f.setId(i);
                            f.setHugot(lastText);
                            f.setName(names[i]);
                            f.setImageDrawable(imgs.getResourceId(i, -1));
                            f.setContentUrl(contentUrl[i]);

                            hugotList.add(f);
                        }

                    }

                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onRightCardExit(Object dataObject) {

                // favorites
                int count = getFavoritesCount();

                // getFavoritesCount returns 5 when nothing is stored, so only a stored negative
                // value reaches the else branch.
                if(count >= 0) {

                    position++;

                    if (lastItem != null) {

                        // The liked card is the one just removed in removeFirstObjectInAdapter,
                        // not the new head of hugotList, so the last card of the deck is liked too.
                        // do like request
                        controller.like(lastItem);


                    }
                } else {

                    // Instead of liking, this branch restarts the deck from resource 0, replacing
                    // whatever cards remained, and then shows the out-of-likes dialog.
                    latestPosition = 0;
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(Constants.LATEST_POSITION, latestPosition);
                    editor.commit();
                    hugotList.clear();

                    for (int i = 0; i < imgs.length(); i++) {

                        if (latestPosition <= i) {

                            // get last index of forward slash
                            int index = imgs.getString(i).lastIndexOf('/');
                            String lastText;
                            if (index == -1) {
                                lastText = "wala";
                            } else {
                                lastText = imgs.getString(i).substring(index + 1);
                            }

                            FavoritesModel f = new FavoritesModel();
                            f.setLikesCount(0);
                            f.setId(i);
                            f.setHugot(lastText);
                            f.setName(names[i]);
                            f.setImageDrawable(imgs.getResourceId(i, -1));
                            f.setContentUrl(contentUrl[i]);
                            hugotList.add(f);

                        }

                    }

                    mAdapter.notifyDataSetChanged();


                    // alert dialog
                    DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // play ads
                            mScreen.playRewarded();
                        }
                    };
                    String message = "Out of likes! Watch ads to earn extra favorites.";
                    DialogUtil.showAlertDialog(getContext(), message, listener);

                }

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {

            }

            @Override
            public void onScroll(float scrollProgressPercent) {
                // Fades the swipe indicators on the selected card. For example, progress -0.4 sets
                // the right indicator's alpha to 0.4 and the left one's to 0, while progress 0.7
                // sets the left one to 0.7 and the right one to 0.
                View view = swipeView.getSelectedView();
                view.findViewById(R.id.item_swipe_right_indicator).setAlpha(scrollProgressPercent < 0 ? -scrollProgressPercent : 0);
                view.findViewById(R.id.item_swipe_left_indicator).setAlpha(scrollProgressPercent > 0 ? scrollProgressPercent : 0);

            }
        });



        // share
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(HomeFragment.this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "SHARE SUCCESS");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "SHARE CANCEL");
            }

            @Override
            public void onError(FacebookException error) {
                Log.d(TAG, "SHARE ERROR: " + error.toString());
            }
        });


    }

    private void setListeners() {

        // One scale animation is shared by both buttons, and each button starts and clears it on
        // its own view.
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale);

        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Triggers a programmatic right fling on the top card, which goes through the same
                // fling listener callbacks as a swipe.
                swipeView.getTopCardListener().selectRight();
            }
        });

        btn_like.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN starts the press animation and ACTION_UP clears it; other actions
                // leave it as it is.
                switch(event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        btn_like.startAnimation(animation);
                        break;

                    case MotionEvent.ACTION_UP:
                        btn_like.clearAnimation();
                        break;
                }

                // Returning false leaves the touch unconsumed, so the click listener still
                // receives the tap.
                return false;
            }
        });

        btn_share.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        btn_share.startAnimation(animation);
                        break;
                    case MotionEvent.ACTION_UP:
                        btn_share.clearAnimation();
                        break;
                }

                return false;
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The top card is shared, so an empty deck has nothing to share.
                if (hugotList.isEmpty()) {
                    return;
                }
                // The top card's content URL becomes the shared image, while the link always
                // points to the app's store page.
                FavoritesModel item = hugotList.get(0);

                // Skips sharing when the ShareDialog cannot show link content on this device.
                if (ShareDialog.canShow(ShareLinkContent.class)) {

                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentTitle("Naka-relate ka ba?")
                            .setContentDescription("Want more? Get the app in the Play Store!")
                            .setImageUrl(Uri.parse(item.getContentUrl()))
                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.evsatix.hugot"))
                            .build();

                    shareDialog.show(content);
                }
            }
        });



    }

    /**
     * Called by HomeController with a fetched page. A non-empty page is appended to the deck. An
     * empty page rebuilds the deck from the resource arrays only if the deck is already empty;
     * otherwise the current cards are kept unchanged.
     */
    @Override
    public void displayData(ArrayList<FavoritesModel> array) {

        if (!array.isEmpty()) {

            for (FavoritesModel item : array) {
                hugotList.add(item);
            }

        } else {

            // empty; load images in res folder

            if(hugotList.isEmpty()) {

                // The position restarts at 0 here, so the fallback deck always holds every
                // resource card.
                latestPosition = 0;

                SharedPreferences.Editor editor = sp.edit();
                editor.putInt(Constants.LATEST_POSITION, 0);
                editor.commit();

                for (int i = 0; i < imgs.length(); i++) {

                    if (latestPosition <= i) {

                        // get last index of forward slash
                        int index = imgs.getString(i).lastIndexOf('/');
                        String lastText;
                        if (index == -1) {
                            lastText = "wala";
                        } else {
                            lastText = imgs.getString(i).substring(index + 1);
                        }

                        FavoritesModel f = new FavoritesModel();
                        f.setLikesCount(0);
                        f.setId(i);
                        f.setHugot(lastText);
                        f.setName(names[i]);
                        f.setImageDrawable(imgs.getResourceId(i, -1));
                        f.setContentUrl(contentUrl[i]);
                        hugotList.add(f);

                    }

                }
                mAdapter.notifyDataSetChanged();
            }
        }

        // Refreshes the adapter on every path, including after an append.
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback registered in setViews would never learn
        // how the share ended.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the stored favorites allowance, treating an unset value as 5.
     */
    private int getFavoritesCount() {

        SharedPreferences sp = AppInfo.getInstance().getSharedPreferences(getActivity());
        return sp.getInt(Constants.FAVORITES_COUNT, 5);
    }
}
