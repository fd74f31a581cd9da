/*
 * Lets a BaseAdapter-backed view show each FavoritesModel as an item_cards view with a
 * Glide-loaded image, a name and a like count. getView reuses the recycled convertView when one is
 * given, and keeps the looked-up child views in a ViewHolder stored as the view's tag, so
 * findViewById runs only when a view is first inflated.
 */
package com.evsatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evsatix.hugot.R;
import com.evsatix.model.FavoritesModel;

import java.util.ArrayList;

public class HomeAdapter
		extends BaseAdapter {

	private static final String TAG = "HomeAdapter";

	private Context mContext;
	private ArrayList<FavoritesModel> mArrayList;

	public HomeAdapter(Context context, ArrayList<FavoritesModel> array) {
		mContext = context;
		mArrayList = array;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public FavoritesModel getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A new view is inflated only when there is none to recycle; a recycled view already
		// carries its ViewHolder as its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cards, parent, false);
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvNoOfLikes = (TextView) convertView.findViewById(R.id.tv_no_of_likes);

			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		FavoritesModel d = mArrayList.get(position);
		// Unlike SampleAdapter, the hugot string always goes to Glide, with no drawable fallback.
		Glide.with(mContext)
				.load(d.getHugot())
				.crossFade(0)
				.diskCacheStrategy(DiskCacheStrategy.SOURCE)
				.into(vh.img);
		vh.tvName.setText(d.getName());
		// String.valueOf is needed because setText(int) would treat the count as a string resource
		// id.
		vh.tvNoOfLikes.setText(String.valueOf(d.getLikesCount()));

		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView tvName;
		TextView tvNoOfLikes;
	}

}
