/*
 * Shows contact search results as rows with a check image, name, department and avatar, and
 * reports taps to a SeachItemClickListener. A row looks picked when its worker number is found in
 * selectStr. The adapter keeps its own running selectCount, so a pick beyond maxSelectCount is
 * refused with a toast. It also implements SectionIndexer, with sections keyed by the char code of
 * each contact's first letter.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchAddPersonAdapter extends BaseAdapter implements SectionIndexer {
    private List<ContactsInfoEntity> list;
    private Activity mActivity;
    private LayoutInflater inflater;
    /**
     * Text that holds the contacts already picked; getView and the click handler read it, and only
     * the constructor sets it.
     */
    private String selectStr;
    /**
     * selectCount starts at the caller's count of picks and moves by one for each accepted tap;
     * maxSelectCount is the cap.
     */
    private int selectCount,maxSelectCount;

    SeachItemClickListener mItemClickListener;

    public SearchAddPersonAdapter(Activity activity, List<ContactsInfoEntity> list, String selectStr,int selectCount, int maxCount) {
        super();
        // A null list is replaced by an empty one, so getView and the click handler can index it.
        if (list == null)
            list = new ArrayList<ContactsInfoEntity>();

        this.mActivity = activity;
        this.list = list;
        this.selectCount = selectCount;
        this.selectStr = selectStr;
        this.maxSelectCount=maxCount;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; getView and the click handler read the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            {
                inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_team_user, null);
                viewHolder = new ViewHolder();
                viewHolder.item_cb= (ImageView) convertView.findViewById(R.id.item_cb);
                viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.head);
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
                viewHolder.tvDeptName = (TextView) convertView.findViewById(R.id.deptName);
                viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
                viewHolder.manager_type = (TextView) convertView.findViewById(R.id.manager_type);
                viewHolder.tvContent = (ConstraintLayout) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }



        ContactsInfoEntity bean = list.get(	position);

        if (bean != null) {
            viewHolder.item_cb.setVisibility(View.VISIBLE);
            // selectStr is the picked list's text: a worker number is matched whole, as its field.
            if (selectStr.contains("workerNo='" + bean.getWorkerNo() + "'")) {
                viewHolder.item_cb.setImageResource(R.mipmap.person_selected_icon_red);
            } else {
                viewHolder.item_cb.setImageResource(R.mipmap.person_unselected_icon);
            }

            // Search results show no letter header, and the manager badge is hidden.
            viewHolder.tvLetter.setVisibility(View.GONE);

            String workerName = bean.getWorkerName();
            // A row with no name shows the worker number instead.
            if (TextUtils.isEmpty(workerName)) {
                workerName = bean.getWorkerNo();
            }
            viewHolder.tvTitle.setText(workerName);
            viewHolder.tvDeptName.setText(bean.getDeptName());

            // A fresh listener on each bind captures the current position, so a recycled row
            // reports the contact it now shows.
            viewHolder.tvContent.setOnClickListener(new MyContentOnClick(position,viewHolder.item_cb));
            viewHolder.manager_type.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(bean.getHeadPic()),
                    viewHolder.ivHead, ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivHead,item_cb;
        TextView tvTitle, tvLetter, tvDeptName,manager_type;
        ConstraintLayout tvContent;
        View tvLine;
    }
    class MyContentOnClick implements View.OnClickListener{
        private int position;
        private ImageView cbImage;

        public MyContentOnClick(int position,ImageView item_cb){
            this.position = position;
            this.cbImage=item_cb;
        }
        @Override
        public void onClick(View v) {
            // The state before the tap comes from selectStr. With maxSelectCount 5 and selectCount
            // 5, tapping an unpicked contact shows the limit toast and returns without calling the
            // listener; tapping a picked one drops selectCount to 4 and reports false.
            // setItemClickListener must have been called before any tap.
            DSAgent.onClickView(v);
            boolean selected = selectStr.contains("workerNo='" + list.get(position).getWorkerNo() + "'");
            if (selected) {
                selectCount--;
            } else {
                if (selectCount >= maxSelectCount) {
                    ToastUtil.showSingletonToast("一个标签最多"+maxSelectCount+"人");
                    return;
                }
                selectCount++;
            }

            // The listener gets the new state, the opposite of what selectStr showed; selectStr
            // itself is not changed here.
            mItemClickListener.onItemClicks(list.get(position), !selected);
        }

    };

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first letter as stored, so "b" gives 98; it is 0
        // when the row or its letter is missing.
        if (list != null && list.get(position) != null && list.get(position).getFirstLetter() != null) {
        	return list.get(position).getFirstLetter().charAt(0);
		}
		return 0;
    }

    @Override
   public int getPositionForSection(int section) {
        // Scans for the first row whose upper-cased first letter equals section, so section 66
        // matches a row starting with b or B; returns -1 when nothing matches.
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i).getFirstLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied.
        return null;
    }

    public interface SeachItemClickListener {
        void onItemClicks(ContactsInfoEntity Bean, boolean isSelected);
    }

    public void setItemClickListener(SeachItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
