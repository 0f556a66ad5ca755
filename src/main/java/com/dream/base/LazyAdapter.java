/*
 * A list adapter that builds row view holders by reflection. The subclass's second type argument
 * is the holder class; its first public constructor is called with the adapter, and setView fills
 * each holder field with the view whose id has the same name. getView inflates and binds a row
 * only when no recycled view is given. Otherwise it reuses the holder stored in the tag, then
 * hands item and holder to deal.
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
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class LazyAdapter<T1, T2> extends BaseAdapter {

	public Context mContext;
	protected Constructor<?> constructor;
	protected List<T1> dataList;
	protected LayoutInflater mlayoutInflater;
	protected int layout_id = -1;
	public ImageLoader imageLoader = null;
	public KHttp khttp;
	public DisplayImageOptions options;
	public KParams kparams;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public LazyAdapter(View container, List<T1> dataList, int layout_id) {

		this.dataList = dataList;
		this.layout_id = layout_id;
		mContext = container.getContext();
		mlayoutInflater = LayoutInflater.from(mContext);
		imageLoader = ImageLoader.getInstance();
		options = LviewUtil.getNormalImageOptions();
		if (khttp == null) {
			khttp = new KHttp();
		}
		if (kparams == null) {
			kparams = new KParams();
		}
		kparams.Clear();
		Class cls = getClass();
		// This works only when the concrete adapter extends LazyAdapter directly with real type
		// arguments; otherwise the cast fails before the try block. Example: extends
		// LazyAdapter<News, Holder> makes Holder typeArguments[1].
		ParameterizedType parameterizedType = (ParameterizedType) cls.getGenericSuperclass();
		Type[] typeArguments = parameterizedType.getActualTypeArguments();

		try {
			// the view holder class is the second type argument
			Constructor<?>[] constructors = ((Class<T2>) typeArguments[1]).getConstructors();
			if (constructors.length > 0) {
				constructor = constructors[0];
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public int getCount() {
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
				// Passing this fits a holder declared as a public inner class of the adapter,
				// whose constructor takes the outer instance.
				hold = (T2) constructor.newInstance(this);
				setView(hold, vg, position);
				vg.setTag(hold);
			} else {
				hold = (T2) vg.getTag();
			}
			deal(dataList.get(position), hold, position, vg);
		} catch (Exception e) {
			// Any reflection or binding error is printed, and the row view is returned as it is.
			e.printStackTrace();
		}
		return vg;
	}

	public abstract void deal(T1 mdata, T2 mhold, int position, View view);

	public void setView(Object holder, View view, int position) {
		Field[] fields = holder.getClass().getDeclaredFields();// 反射获得viewhold
		String packageName = mContext.getPackageName();// apk包名
		if (fields != null && fields.length > 0) {

			for (Field f : fields) {
				// Each field name is looked up as an id in this package, so a field named title
				// binds the view R.id.title. A name with no matching resource resolves to 0, finds
				// no view and is skipped.
				f.setAccessible(true);
				// 反射获取内部类成员变量id值
				int id = mContext.getResources().getIdentifier(f.getName(),
						"id", packageName);
				View v = view.findViewById(id);
				if (v == null) {
					continue;
				}
				try {
					if (View.class.isAssignableFrom(v.getClass())) {
						f.set(holder, v);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}
}
