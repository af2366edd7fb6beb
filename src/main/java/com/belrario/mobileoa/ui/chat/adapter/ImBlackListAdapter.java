/*
 * Binds a list of contacts to rows showing an avatar, a name (or the worker number if there is no
 * name), a department and an optional header letter. The adapter keeps its own copy of the
 * contacts, refilled by the constructor and updateListView. It implements SectionIndexer so that
 * each row's section is the character code of its initial, taken from getFirstLetter or else from
 * the first character of getWorkerSpell. A row shows its header letter only when it is the first
 * row with that section. Clicks on a row's content area and on its jiechuHmd view go to an
 * optional ItemClickListener, together with the position and the adapter's internal list.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImBlackListAdapter extends BaseAdapter implements SectionIndexer {
    private Activity mActivity;
    /**
     * Owned copy of the caller's contacts. Listeners receive this same list, so anything they
     * remove from it changes the adapter's data directly.
     */
    private List<ContactsInfoEntity> list = new ArrayList<ContactsInfoEntity>();
    private LayoutInflater inflater;

    public ImBlackListAdapter(Activity mActivity, List<ContactsInfoEntity> list) {
        this.mActivity = mActivity;
        // ArrayList.addAll throws NullPointerException for a null argument, so callers must pass a
        // list, even an empty one.
        this.list.addAll(list);
    }

    public void updateListView(List<ContactsInfoEntity> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index into the adapter's list, or remove throws.
     */
    public void removeView(int position) {
        if (list != null)
            list.remove(position);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list == null ? 0 : this.list.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder = null;
        // View-holder pattern: child views are looked up once when the row is inflated and cached
        // in the tag; recycled rows read them back from the tag.
        if (convertView == null) {
            inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.items_balck_list, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.head);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.workerName);
            viewHolder.tvDeptName = (TextView) convertView
                    .findViewById(R.id.deptName);
            viewHolder.tvLetter = (TextView) convertView
                    .findViewById(R.id.catalog);
            viewHolder.jiechuHmd = (TextView) convertView
                    .findViewById(R.id.jiechuHmd);
            viewHolder.tvContent = (LinearLayout) convertView
                    .findViewById(R.id.content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ContactsInfoEntity entity = list.get(position);
        if (entity != null) {

            // Section is a char code. For example, first letter "w" gives 'W', which is 87. A row
            // with no first letter and no spell gives 0.
            int section = getSectionForPosition(position);
            // Row 0 always shows its letter. The text is the stored first letter without
            // upper-casing, so "b" shows as "b" although its section is 'B'. With neither first
            // letter nor spell, the text is null and the header is left empty.
            if (position == 0) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                String letter = entity.getFirstLetter();
                if (TextUtils.isEmpty(letter)) {
                    if (!TextUtils.isEmpty(entity.getWorkerSpell())) {
                        letter = entity.getWorkerSpell()
                                .substring(0, 1)
                                .toUpperCase();
                    }
                }
                viewHolder.tvLetter.setText(letter);
            } else {
                // For rows "Anna", "Alex", "Bo", getPositionForSection('A') returns 0, so row 1
                // hides its letter and row 2 shows "B". A section of 0 never matches, because the
                // lookup skips rows with no initial, so such rows hide the letter.
                if (position == getPositionForSection(section)) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    String letter = entity.getFirstLetter();
                    if (TextUtils.isEmpty(letter)) {
                        if (!TextUtils.isEmpty(entity.getWorkerSpell())) {
                            letter = entity.getWorkerSpell().substring(0, 1).toUpperCase();
                        }
                    }
                    viewHolder.tvLetter.setText(letter);
                } else {
                    // GONE must be set explicitly because a recycled row may still have the header
                    // VISIBLE from an earlier position.
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }
            }
            String title = entity.getWorkerName();
            if (TextUtils.isEmpty(title)) {
                title = entity.getWorkerNo();
            }
            viewHolder.tvTitle.setText(title);
            viewHolder.tvDeptName.setText(entity.getDeptName());
            // Both listeners are replaced on every bind and capture this call's final position, so
            // a recycled row never reports the row it showed before.
            viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClicks(position, list);
                    }

                }
            });
            viewHolder.jiechuHmd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (mItemClickListener != null) {
                        mItemClickListener.jieChuHeimindan(position, list);
                    }
                }
            });

            // The avatar is set on every bind, so a recycled row gets this contact's image (or the
            // avatar_def placeholder) instead of the previous one.
            ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(entity.getHeadPic()), viewHolder.ivHead,
                    ImageOptions.getInstance().options(R.drawable.avatar_def, 0));
        }
        return convertView;
    }

    /**
     * Holds the child views cached per inflated row so that they are not searched again on reuse.
     */
    class ViewHolder {
        ImageView ivHead;
        TextView tvTitle;
        TextView tvDeptName;
        TextView tvLetter;
        LinearLayout tvContent;
        TextView jiechuHmd;
        View tvLine;
    }


    /**
     * Returns the char code of the uppercased first letter, or of the uppercased spell initial
     * when there is no first letter. Returns 0 when the entity is null or has neither.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (list != null) {
            // List.get throws IndexOutOfBoundsException for a position outside 0 to getCount() -
            // 1.
            ContactsInfoEntity entity = list.get(position);
            if (entity != null) {
                String sortStr = entity.getFirstLetter();
                if (TextUtils.isEmpty(sortStr) && !TextUtils.isEmpty(entity.getWorkerSpell())) {
                    sortStr = entity.getWorkerSpell().substring(0, 1);
                }
                if (!TextUtils.isEmpty(sortStr)) {
                    return sortStr.toUpperCase().charAt(0);
                }
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Linear scan from the start that returns the first index whose upper-cased initial, derived
     * as in getSectionForPosition, equals section. It returns -1 when there is no match. Because
     * getView calls it for each row, every row costs up to a full pass over the list.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (list.get(i) == null)
                continue;
            String sortStr = list.get(i).getFirstLetter();
            if (TextUtils.isEmpty(sortStr)) {
                if (!TextUtils.isEmpty(list.get(i).getWorkerSpell())) {
                    sortStr = list.get(i).getWorkerSpell()
                            .substring(0, 1).toUpperCase();
                }
            }
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Both callbacks receive the clicked position and the adapter's internal list, not a copy.
     */
    public interface ItemClickListener {
        void onItemClicks(int position, List<ContactsInfoEntity> removelList);

        void jieChuHeimindan(int position, List<ContactsInfoEntity> removelList);
    }

    /**
     * Null until setItemClickListener is called. Until then, clicks are only reported to DSAgent.
     */
    ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


}
