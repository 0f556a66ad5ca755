/*
 * List adapter whose rows can slide open to show a delete control. getView wraps each inflated row
 * layout in an XSlideView, keeps the subclass's holder in the view's tag, and lets the subclass
 * bind data through deal. A shared listener closes the last opened row when another slides, and
 * delete clicks go to the OnDeleteListener with the row's position.
 */
package com.dream.listView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.My.Dream.R;

import java.util.List;

/**
 * Listview可滑动删除的adapter,使用说明
 * 1.ViewHolder 继承 deleteViewHolder，实现 bindViewHolder 和 deal
 * 2.通过 setOnDeleteListen 设置删除监听，点击删除按钮(R.id.deleteholder)时回调
 */
public abstract class SlideAdapter<T1, T2 extends deleteViewHolder> extends BaseAdapter {

  private OnDeleteListener          onDeleteListen;
  /**
   * At most one row is tracked as opened, and every row's slide listener reads and updates it.
   */
  private XSlideView                mLastSlideViewWithStatusOn;
  private Context                   context;
  private LayoutInflater            mlayoutInflater;
  private List<T1>                  Items;
  private Context                   mContext;
  int                               contviewId;

  public SlideAdapter(View view, List<T1> Items, int contviewId) {
    this.Items = Items;
    this.contviewId = contviewId;
    mContext = view.getContext();
    mlayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public int getCount() {
    return Items.size();
  }

  @Override
  public Object getItem(int position) {
    return Items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public abstract T2 bindViewHolder(T2 holder, View convertView);

  @SuppressWarnings("unchecked")
  @Override
  public View getView(final int position, final View convertView, ViewGroup parent) {
    T2 viewHold = null;
    // get item view
    XSlideView slideView = (XSlideView) convertView;
    try {
      if (slideView == null) {
        View itemView = mlayoutInflater.inflate(contviewId, null);

        slideView = new XSlideView(mContext);
        slideView.setContentView(itemView);

        // viewHold is still null here, so bindViewHolder must create the holder itself.
        viewHold = setView(viewHold, slideView, position);

        slideView.setTag(viewHold);
      } else {
        viewHold = (T2) slideView.getTag();
      }
      deal(Items.get(position), viewHold, position, convertView);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // set on slide listener
    slideView.setOnSlideListener(new onSlideListener());

    // The click listener is set on every call because recycled rows change position; the
    // convertView passed on is the incoming one, null for a row just created.
    viewHold.deleteholder.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        if (onDeleteListen != null) {
          onDeleteListen.onDelete(convertView, position);
        }
      }
    });

    return slideView;
  }

  public abstract void deal(T1 item, T2 viewHold, int position, View v);

  public T2 setView(T2 viewHold, View slideView, int position) {
    viewHold = bindViewHolder(viewHold, slideView);
    viewHold.deleteholder = slideView.findViewById(R.id.deleteholder);
    return viewHold;
  }

  private class onSlideListener implements XSlideView.OnSlideListener {

    @Override
    public void onSlide(View view, int status) {
      // Any slide of a different row shrinks the one opened before, so only one stays open.
      if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
        mLastSlideViewWithStatusOn.shrink();
      }
      // 2：滑动展开状态
      if (status == 2) {
        mLastSlideViewWithStatusOn = (XSlideView) view;
      }
    }

  }

  public OnDeleteListener getOnDeleteListen() {
    return onDeleteListen;
  }

  public void setOnDeleteListen(OnDeleteListener onDeleteListen) {
    this.onDeleteListen = onDeleteListen;
  }

  public interface OnDeleteListener {
    void onDelete(View convertView, int position);
  }
}
