package com.belrario.oa.widget.recycleviewAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.oa.widget.recycleviewAdapter.ann.ConfigLayout;
import com.belrario.oa.widget.recycleviewAdapter.ann.ConfigView;
import com.belrario.oa.widget.recycleviewAdapter.bean.Item;
import com.belrario.oa.widget.recycleviewAdapter.identification.HolderSerialize;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter driven by holder classes. C is the holder of content rows and G the
 * holder of group rows; the last two type arguments are taken by header and footer rows, which
 * the current lists leave as Null. Each holder class names its layout with ConfigLayout and its
 * views with ConfigView; the adapter inflates the layout, fills the fields and hands the holder to
 * onContentUpdate or onGroupUpdate. The subclass must give the holder types as actual type
 * arguments, for example extends BaseRecyclerViewAdapter&lt;MyHolder, Null, Null, Null&gt;.
 */
public abstract class BaseRecyclerViewAdapter<C extends HolderSerialize, G extends HolderSerialize,
        H extends HolderSerialize, F extends HolderSerialize> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BindHolder> {

    private final Context mContext;
    private final List<Item> itemList = new ArrayList<>();
    private final Class<?>[] holderClasses;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.holderClasses = resolveHolderClasses(getClass());
    }

    private static Class<?>[] resolveHolderClasses(Class<?> cls) {
        Class<?> current = cls;
        while (current != null && current.getSuperclass() != BaseRecyclerViewAdapter.class) {
            current = current.getSuperclass();
        }
        if (current == null || !(current.getGenericSuperclass() instanceof ParameterizedType)) {
            throw new IllegalStateException(cls.getName() + " must give the holder types of BaseRecyclerViewAdapter");
        }
        Type[] args = ((ParameterizedType) current.getGenericSuperclass()).getActualTypeArguments();
        Class<?>[] classes = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            classes[i] = args[i] instanceof Class ? (Class<?>) args[i] : null;
        }
        return classes;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position).getItemType();
    }

    @Override
    public BindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<?> holderClass = viewType == Item.TYPE_GROUP ? holderClasses[1] : holderClasses[0];
        ConfigLayout layout = holderClass.getAnnotation(ConfigLayout.class);
        if (layout == null) {
            throw new IllegalStateException(holderClass.getName() + " has no ConfigLayout");
        }
        View itemView = LayoutInflater.from(mContext).inflate(layout.value(), parent, false);
        return new BindHolder(itemView, createHolder(holderClass, itemView));
    }

    private static HolderSerialize createHolder(Class<?> holderClass, View itemView) {
        try {
            Constructor<?> constructor = holderClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            HolderSerialize holder = (HolderSerialize) constructor.newInstance();
            for (Field field : holderClass.getDeclaredFields()) {
                ConfigView configView = field.getAnnotation(ConfigView.class);
                if (configView != null) {
                    field.setAccessible(true);
                    field.set(holder, itemView.findViewById(configView.value()));
                }
            }
            return holder;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create holder " + holderClass.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BindHolder bindHolder, int position) {
        final int pos = bindHolder.getAdapterPosition() == RecyclerView.NO_POSITION ? position : bindHolder.getAdapterPosition();
        final Item item = itemList.get(pos);
        if (item.getItemType() == Item.TYPE_GROUP) {
            onGroupUpdate((G) bindHolder.holder, pos, item);
            bindHolder.itemView.setOnClickListener(null);
        } else {
            onContentUpdate((C) bindHolder.holder, pos, item);
            bindHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = bindHolder.getAdapterPosition();
                    onContentClicked(v, current == RecyclerView.NO_POSITION ? pos : current, item);
                }
            });
        }
    }

    protected void onContentUpdate(C holder, int position, Item item) {
    }

    protected void onGroupUpdate(G holder, int position, Item item) {
    }

    /**
     * Called when a content row is tapped; does nothing unless overridden.
     */
    public void onContentClicked(View v, int position, Item item) {
    }

    public static class BindHolder extends RecyclerView.ViewHolder {
        final HolderSerialize holder;

        BindHolder(View itemView, HolderSerialize holder) {
            super(itemView);
            this.holder = holder;
        }
    }
}
