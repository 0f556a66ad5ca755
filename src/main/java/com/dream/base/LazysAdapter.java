/*
 * A variant of LazyAdapter in which the subclass fills each new holder itself in setViewHold,
 * instead of by field-name reflection. getView stores the newly inflated row in rootView just
 * before creating the holder, so findViewById inside setViewHold searches that row. Recycled rows
 * reuse the holder from the tag and go straight to deal.
 */
package com.dream.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.http.KHttp;
import com.dream.http.KParams;
import com.dream.util.LviewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class LazysAdapter<T1, T2> extends BaseAdapter {

	public Context mContext;
	private Constructor<?> constructor;
	protected List<T1> dataList;
	protected LayoutInflater mlayoutInflater;
	protected int layout_id = -1;
	public ImageLoader imageLoader = null;
	public KHttp khttp;
	View rootView;
	public KParams kparams;
	public DisplayImageOptions options;

	@SuppressWarnings("unchecked")
	public LazysAdapter(View container, List<T1> dataList, int layout_id) {
		// Every step, including reading the type arguments, is inside the try. A failure is
		// printed and leaves constructor null instead of failing construction.
		try {
			this.dataList = dataList;
			this.layout_id = layout_id;
			mContext = container.getContext();
			mlayoutInflater = LayoutInflater.from(mContext);
			if (khttp == null) {
				khttp = new KHttp();
				kparams = new KParams();
				imageLoader = ImageLoader.getInstance();
				options = LviewUtil.getNormalImageOptions();
			}
			kparams.Clear();
			Class<?> cls = getClass();
			ParameterizedType parameterizedType = (ParameterizedType) cls.getGenericSuperclass();
			Type[] typeArguments = parameterizedType.getActualTypeArguments();

			// the view holder class is the second type argument
			Constructor<?>[] constructors = ((Class<T2>) typeArguments[1]).getConstructors();
			if (constructors.length > 0) {
				constructor = constructors[0];
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * rootView holds the most recently inflated row, so this is meant for use inside setViewHold.
	 * Afterwards it points at whichever row was inflated last.
	 */
	public View findViewById(int id) {
		return this.rootView != null ? this.rootView.findViewById(id) : null;
	}

	@Override
	public int getCount() {
		// Counts and items come straight from the list passed in, so changes to it show after
		// notifyDataSetChanged.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vg = convertView;
		try {

			T2 hold;
			if (vg == null) {
				vg = mlayoutInflater.inflate(layout_id, null);
				rootView = vg;
				// The holder's first public constructor is called with the adapter, as for a
				// public inner class of it.
				hold = (T2) constructor.newInstance(this);
				setViewHold(hold);
				vg.setTag(hold);
			} else {
				hold = (T2) vg.getTag();
			}
			deal(dataList.get(position), hold, position, vg);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vg;
	}

	public abstract void setViewHold(T2 viewhold);

	public abstract void deal(T1 mdata, T2 mhold, int position, View view);

}
