/*
 * Base list adapter that inflates a row from getLayoutId() only when no recycled view is given,
 * builds its holder once with createViewHolder and stores it in the view's tag. On every call it
 * binds the item at that position through bindViewHolder. Subclasses supply those three methods,
 * and getCount and getItem read the list passed to the constructor directly.
 */
package com.cyvolio.timealbum.plugins.cloudplugin.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 为ListView提供简单、高效的Adapter类的抽象实现<br>
 * 
 * 普通情况下<br>
 * 1.需要自行判断convertView是否为空<br>
 * 2.需要重复编写创建ViewHolder的代码<br>
 * 已知缺陷<br>
 * 1.调用该类获得的数据项不能为空
 * 
 * @param <T> 该列表对应的实体类
 * @param <ViewHolder> 该列表对应的ViewHolder类
 */
public abstract class ViewHolderListAdapter<T, ViewHolder> extends BaseAdapter {

    private Context context;

    private List<T> items;

    public ViewHolderListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position; // position to id
    }

    /** 返回列表项布局id */
    protected abstract int getLayoutId();

    /** 创建当前列表项的viewHolder */
    protected abstract ViewHolder createViewHolder(View view);

    /** 根据实体列表和ViewHolder的信息进行列表项信息绑定 */
    protected abstract void bindViewHolder(int position, T item, ViewHolder holder);

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(getLayoutId(), null);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            // The cast relies on every recycled view having been created here with its holder set
            // as the tag.
            holder = (ViewHolder) view.getTag();
        }
        T item = getItem(position);
        // A null item, or a null list, skips binding, so a recycled row keeps its previous
        // content.
        if (item != null) {
            bindViewHolder(position, item, holder);
        }
        return view;
    }

}
