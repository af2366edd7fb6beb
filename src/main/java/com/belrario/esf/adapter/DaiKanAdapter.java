/*
 * RecyclerView adapter for viewing records, showing the worker's name and date. Each row has a
 * chat button and a phone button for that worker. The chat session is started by looking up a
 * session helper class through reflection at tap time. Failures there are only printed to the log.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.DaiKanBen;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 代勘
 */
public class DaiKanAdapter extends BaseRecycleViewAdapter<DaiKanBen> {

    public DaiKanAdapter(Context context, List<DaiKanBen> beanList) {
        super(context, beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_daikan, parent, false);
        HouseViewHolder holder = new HouseViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DaiKanBen daiKanBen = mList.get(position);
        HouseViewHolder mHolder = (HouseViewHolder) holder;
        String name = daiKanBen.getWorkerName();
        mHolder.name.setText(name);


        String date = daiKanBen.getDate();
        // Reformats the stored date-time to date only, dropping the time of day.
        date = DateUtil.changeDateStyle(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        mHolder.time.setText(date);

        //判断兼职人才不需要显示乐聊
        if (UserPreferenceUtils.getInstance(mContext).getPartTime()) {
            mHolder.chat.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(daiKanBen.getWorkerNo())) {
                mHolder.chat.setVisibility(View.GONE);
            } else {
                mHolder.chat.setVisibility(View.VISIBLE);
            }

        }
        //乐聊
        mHolder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                try {
                    // Resolves the helper by name at run time and invokes its
                    // startP2PSession(Context, String) with the worker number. Passing the class
                    // as the receiver suits a static method. If the class or method is absent, the
                    // stack trace is printed and nothing else happens.
                    Class clazz = Class.forName("com.belrario.chat.session.SessionHelper");
                    Method method = clazz.getDeclaredMethod("startP2PSession", Context.class, String.class);
                    method.invoke(clazz, mContext, daiKanBen.getWorkerNo());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
        //向同事打电话
        mHolder.tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Without a phone number a toast suggests using chat instead. Otherwise the number
                // is handed to IntentUtils.callPhone.
                if (TextUtils.isEmpty(daiKanBen.getWorkerTel())) {
                    ToastUtil.showSingletonToast("没有找到该同事电话号码，请使用乐聊联系");
                } else {
                    IntentUtils.callPhone(mContext, daiKanBen.getWorkerTel());
                }
            }
        });
    }


    class HouseViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener, View.OnLongClickListener {

        private TextView name, time;
        private ImageView chat, tel;

        public HouseViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            chat = (ImageView) itemView.findViewById(R.id.chat);
            tel = (ImageView) itemView.findViewById(R.id.tel);
            itemView.setOnClickListener(this);
        }

        /**
         * A whole-row tap only records the click. A negative adapter position means the holder is
         * no longer bound, so the method returns.
         */
        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            if (getAdapterPosition() < 0)
                return;
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }
}
