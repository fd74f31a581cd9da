/*
 * Shows a list of FavoritesModel rows in an UltimateViewAdapter, inflating item_favorites for each
 * row and filling in a name and an image. The image comes either from a web address through Glide
 * or from a drawable resource. When the base class's customHeaderView is set, row positions shift
 * down by one in both onBindViewHolder and getItem. generateHeaderId builds header ids from each
 * item's hugot string. Clicks reach the registered OnItemClickListener.
 */
package com.evsatix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.evsatix.hugot.R;
import com.evsatix.model.FavoritesModel;

import java.util.ArrayList;

public class FavoritesAdapter
		extends UltimateViewAdapter<FavoritesAdapter.MyFaithViewHolder>{
	private static final String TAG = "HomeAdapter";

	private Context mContext;
	private ArrayList<FavoritesModel> mList;
	private OnItemClickListener mItemClickListener;

	/**
	 * The list is kept by reference, so getAdapterItemCount reads its current size on every call.
	 */
	public FavoritesAdapter(Context context, ArrayList<FavoritesModel> categories) {
		mContext = context;
		mList = categories;
	}

	public interface OnItemClickListener {
		/**
		 * Receives the whole backing list and the raw adapter position, which is not shifted back
		 * for a custom header.
		 */
		void onItemClick(View view, ArrayList<FavoritesModel> list, int pos);
	}

	@Override
	public MyFaithViewHolder getViewHolder(View view) {
		return new MyFaithViewHolder(view);
	}

	@Override
	public MyFaithViewHolder onCreateViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorites, parent, false);

		return new MyFaithViewHolder(v);
	}

	@Override
	public int getAdapterItemCount() {
		return mList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

	}

	@Override
	public long generateHeaderId(int position) {
		return getItem(position).length() > 0 ? getItem(position).charAt(0) : -1;
	}

	@Override
	public void onBindViewHolder(MyFaithViewHolder holder, int position) {
		// Binds only positions that fall inside the list, and skips position 0 while a custom
		// header view is set; the header shifts each row down by one.
		if (position < getItemCount() && (customHeaderView != null ? position <= mList.size() : position < mList
				.size()) && (customHeaderView == null || position > 0)) {
			// With a header set, adapter position 1 maps to list index 0.
			FavoritesModel d = mList.get(customHeaderView != null ? position - 1 : position);
			holder.tvName.setText(d.getName());
			// A hugot string that contains "http" anywhere is loaded by Glide with source caching;
			// any other value makes the row show the model's drawable id instead.
			if (d.getHugot().contains("http")) {
				Glide.with(mContext)
						.load(d.getHugot())
						.crossFade(0)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(holder.img);
			} else {
				holder.img.setImageResource(d.getImageDrawable());
			}

			Log.d(TAG, "URL: " + d.getHugot());
		}
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}

	/**
	 * Returns the hugot string for an adapter position after the header offset; a shifted position
	 * at or beyond the list size gives "".
	 */
	public String getItem(int position) {
		//offset position if header is enabled
		if (customHeaderView != null) {
			position--;
		}
		return position < mList.size() ? mList.get(position).getHugot() : "";
	}

	public class MyFaithViewHolder extends UltimateRecyclerviewViewHolder
			implements View.OnClickListener {
		ImageView img;
		TextView tvName;
		View parent;

		/**
		 * Each child view is looked up once here, and the whole row view forwards clicks to this
		 * holder.
		 */
		public MyFaithViewHolder(View itemView) {
			super(itemView);

			img = (ImageView) itemView.findViewById(R.id.img);
			tvName = (TextView) itemView.findViewById(R.id.tvName);
			parent = itemView.findViewById(R.id.parent);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Clicks before a listener is registered are ignored.
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(v, mList, getAdapterPosition());
			}
		}
	}

}
