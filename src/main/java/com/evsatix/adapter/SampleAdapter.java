/*
 * Shows FavoritesModel items through an ArrayAdapter, using a row layout chosen by the caller.
 * Each row gets an image, a name and a like count. The image is loaded from the web when the hugot
 * string holds an address and comes from a drawable otherwise. Recycled rows reuse a ViewHolder
 * kept in the view's tag.
 */
package com.evsatix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evsatix.hugot.R;
import com.evsatix.model.FavoritesModel;

import java.util.ArrayList;

public class SampleAdapter
	extends ArrayAdapter<FavoritesModel> {

	private static final String TAG = "HomeAdapter";

	private Context mContext;
	private int resLayout;
	private ArrayList<FavoritesModel> mArrayList;

	public SampleAdapter(Context context, int resource, ArrayList<FavoritesModel> array) {
		// The list is also handed to ArrayAdapter, so its getItem and getCount read these same
		// items.
		super(context, resource, array);

		mContext = context;
		mArrayList = array;
		resLayout = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder vh;
		if(convertView == null) {
			vh = new ViewHolder();
			// The caller's layout needs views with the ids img, tv_name and tv_no_of_likes, or the
			// matching holder fields stay null.
			convertView = inflater.inflate(resLayout, parent, false);
			vh.img = (ImageView) convertView.findViewById(R.id.img);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvNoOfLikes = (TextView) convertView.findViewById(R.id.tv_no_of_likes);
			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		FavoritesModel d = getItem(position);
		// Any hugot string containing "http" is fetched by Glide with source caching; otherwise
		// the model's drawable id is shown.
		if (d.getHugot().contains("http")) {
			Glide.with(mContext)
					.load(d.getHugot())
					.crossFade(0)
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.into(vh.img);
		} else {
			vh.img.setImageResource(d.getImageDrawable());
		}
		vh.tvName.setText(d.getName());
		// String.valueOf keeps setText from reading the count as a resource id.
		vh.tvNoOfLikes.setText(String.valueOf(d.getLikesCount()));

		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView tvName;
		TextView tvNoOfLikes;
	}
}
