/*
 * Handles the home screen's server calls: fetching a range of cards, sending device details and
 * liking an item. Each call is a Volley CustomRequest that posts form parameters and is queued on
 * AppController with a 10-second timeout and the tag "fetch". Every URL passes through serverUrl,
 * so a stored server setting redirects all three calls. Fetched cards go back to the fragment
 * through HomeCallBack.displayData, so the fragment must implement that interface.
 */
package com.evsatix.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.evsatix.base.AppController;
import com.evsatix.database.tables.FavoriteTable;
import com.evsatix.interfaces.URL;
import com.evsatix.model.FavoritesModel;
import com.evsatix.settings.AppInfo;
import com.evsatix.settings.Constants;
import com.evsatix.utilities.CustomRequest;

import dt.framework.data.constants.Key;
import dt.framework.utilities.DateUtil;
import dt.framework.utilities.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeController {

	private static final String TAG = "HomeController";

	private Fragment mFragment;
	private HomeCallBack mCallback;

	public interface HomeCallBack {
		void displayData(ArrayList<FavoritesModel> array);
	}

	public HomeController(Fragment fragment) {
		mFragment = fragment;
		// The fragment must implement HomeCallBack, otherwise this cast throws ClassCastException
		// at construction.
		mCallback = (HomeCallBack) mFragment;
	}

	/**
	 * from and to are decimal strings; a non-number makes parseInt throw. A negative from becomes
	 * "1" and also stores LATEST_POSITION as 101, and a negative to becomes "10". So
	 * retrieveData("-1", "-1") posts from=1 and to=10, while "0" passes through unchanged.
	 */
	public void retrieveData(String from, String to) {
		SharedPreferences sp = AppInfo.getInstance().getSharedPreferences(mFragment.getContext());
		SharedPreferences.Editor edit = sp.edit();

		if (Integer.parseInt(from) < 0) {
			from = "1";
			edit.putInt(Constants.LATEST_POSITION, 101);
			edit.commit();
		}

		if (Integer.parseInt(to) < 0) {
			to = "10";
		}

		String url = serverUrl(URL.FETCH_URL);
		HashMap<String, String> params = new HashMap<>();
		params.put("from", from);
		params.put("to", to);
		Log.d(TAG, "retrieve " + from + " to : " + to);

		CustomRequest req = new CustomRequest(Request.Method.POST, url, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jo) {
						Log.d(TAG, "response: " + jo.toString());

						try {
							// A missing StatusCode throws JSONException and ends in the empty-list
							// callback. Any status other than "00" calls back nothing at all.
							String statusCode = jo.getString("StatusCode");
							// Only StatusCode "00" brings cards. A missing field in any item aborts
							// the whole batch, which reaches the callback as an empty list.
							if (statusCode.equals("00")) {
								JSONArray ja = jo.getJSONArray("Contents");

								ArrayList<FavoritesModel> array = new ArrayList<>();

								for (int x = 0; x < ja.length(); x++) {
									JSONObject jItem = ja.getJSONObject(x);
									FavoritesModel item = new FavoritesModel();
									item.setId(jItem.getInt("ContentId"));
									// ContentFile is stored both as the hugot string that adapters
									// display and as the content URL.
									item.setHugot(jItem.getString("ContentFile"));
									item.setName(jItem.getString("ContentName"));
									item.setLikesCount(jItem.getInt("LikeCount"));
									item.setContentUrl(jItem.getString("ContentFile"));

									array.add(item);
								}

								mCallback.displayData(array);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							mCallback.displayData(new ArrayList<FavoritesModel>());
						}

					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();

						// for Timeout
						if (error instanceof TimeoutError) {
							// Only timeouts show a dialog; other errors are just printed, and in
							// neither case is displayData called.
							DialogUtil.showAlertDialog(mFragment.getContext(), "Connection Time out.", null);
						}
					}
				});

		int socketTimeout = 10000;
		// 10000 ms is the initial socket timeout, while retries and backoff keep Volley's
		// defaults.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		req.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(req, "fetch");

	}

	/**
	 * Posts the device's ANDROID_ID and first install time, formatted as "yyyy-MM-dd HH:mm:ss";
	 * the response is only logged.
	 */
	public void sendUserInfo() {
		Context context = mFragment.getContext();
		HashMap<String, String> params = new HashMap<>();
		params.put(Key.DEVICE_ID, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		try {
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			params.put(Key.INSTALL_DATE, DateUtil.getDate("yyyy-MM-dd HH:mm:ss", installed));
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the request is still sent, just without an install
			// date.
			e.printStackTrace();
		}

		CustomRequest req = new CustomRequest(Request.Method.POST, serverUrl(URL.USER_INFO_URL), params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jo) {
						Log.d(TAG, "response: " + jo.toString());
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
					}
				});

		int socketTimeout = 10000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		req.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(req, "fetch");
	}

	public void like(FavoritesModel item) {
		// add to the favorites table
		new FavoriteTable().addToFavorites(item);

		SharedPreferences sp = AppInfo.getInstance().getSharedPreferences(mFragment.getContext());
		int favoritesCount = sp.getInt(Constants.FAVORITES_COUNT, 5);
		SharedPreferences.Editor edit = sp.edit();
		// With no stored count the default is 5, so the first like stores 4.
		edit.putInt(Constants.FAVORITES_COUNT, favoritesCount - 1);
		edit.commit();

		String url = serverUrl(URL.LIKE_URL);
		HashMap<String, String> params = new HashMap<>();
		// Only the item id is posted to the like endpoint.
		params.put("id", String.valueOf(item.getId()));

		Log.d(TAG, "like item: " + item.getHugot() + " id: " + item.getId());

		CustomRequest req = new CustomRequest(Request.Method.POST, url, params,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jo) {
						Log.d(TAG, "response: " + jo.toString());

						try {
							String statusCode = jo.getString("StatusCode");
							if (statusCode.equals("00")) {


							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();

						// for Timeout
						if (error instanceof TimeoutError) {
							DialogUtil.showAlertDialog(mFragment.getContext(), "Connection Time out.", null);
						}
					}
				});

		int socketTimeout = 10000;
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		req.setRetryPolicy(policy);
		AppController.getInstance().addToRequestQueue(req, "fetch");

	}

	/**
	 * The server setting, when stored, takes the place of the address's scheme and host.
	 */
	private String serverUrl(String address) {
		SharedPreferences sp = AppInfo.getInstance().getSharedPreferences(mFragment.getContext());
		String server = sp.getString(Constants.SERVER_URL, null);
		return server == null ? address : address.replaceFirst("^[a-z]+://[^/]+", server);
	}

}
