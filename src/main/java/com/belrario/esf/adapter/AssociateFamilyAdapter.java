/*
 * Shows the houses linked to a residential community as checkable rows, each with a name, two area
 * labels and a thumbnail. The check state lives in map, which getView reads on every bind.
 * setSelect changes it and then refreshes the whole list. Only the first album image is shown.
 * Tapping the thumbnail opens a picture viewer route with the paths of all album images.
 */
package com.belrario.esf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belrario.adapter.BaseAdapter;
import com.belrario.esf.R;
import com.belrario.esf.entity.AssociatFamilyEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小区关联的关联房源的适配器
 */

public class AssociateFamilyAdapter extends BaseAdapter<AssociatFamilyEntity> {

    public AssociateFamilyAdapter(Context mContext, List<AssociatFamilyEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * Maps a row position to true while that row is checked. A missing key counts as unchecked, so
     * getView tests for null before unboxing.
     */
    public Map<Integer,Boolean> map = new HashMap<>();
    /**
     * Holds the position recorded as selected. setSelect reads its first element to find which row
     * to uncheck when another row is picked.
     */
    List<Integer> select = new ArrayList<>();
    private Context mContext;

    /**
     * Toggles the check on one row. Tapping a checked row removes its map entry. Tapping an
     * unchecked row, when a selection is already recorded, removes the map entry of the first
     * recorded position and its list element, then checks the new row. With nothing recorded, the
     * new row is simply checked. For example, with row 2 checked, setSelect(5) drops key 2, puts 5
     * -> true and records 5.
     */
    public void setSelect(int position){
        if(map.get(position)!=null&&map.get(position)){
            map.remove(position);
            select.remove(position+"");
        }else {
            if(select!=null&&select.size()>0){
                if(!select.get(0).equals(position+"")){
                    map.remove(select.get(0));
                    select.remove(select.get(0));

                    map.put(position,true);
                    select.add(position);
                }
            }else{
                map.put(position,true);
                select.add(position);
            }
        }
        // Refreshes every visible row, because the row that lost its check may be anywhere in the
        // list.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_associate_family, null);
            mHolder.ckImage = convertView.findViewById(R.id.ckimage);
            mHolder.picImage = convertView.findViewById(R.id.picimage);
            mHolder.name = convertView.findViewById(R.id.name);
            mHolder.buildArea = convertView.findViewById(R.id.buildArea);
            mHolder.indoorArea = convertView.findViewById(R.id.indoorArea);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Each bind resets every view of the recycled row. Otherwise the check icon, text or image
        // of an earlier item would show through.
        final AssociatFamilyEntity item = mList.get(position);
        if(map.get(position)!=null&&map.get(position)){
            mHolder.ckImage.setImageResource(R.mipmap.check_icon);
        }else{
            mHolder.ckImage.setImageResource(R.mipmap.uncheck_icon);
        }
        mHolder.name.setText(item.getName() + "");
        mHolder.buildArea.setText("建筑" + item.getBuildArea() + "m²");
        mHolder.indoorArea.setText("套内" + item.getIndoorArea() + "m²");
        // Cancels any image load still pending on this recycled ImageView and clears its image and
        // click listener. This stops a late download or an old tap target from belonging to the
        // previous item.
        ImageLoader.getInstance().cancelDisplayTask(mHolder.picImage);
        mHolder.picImage.setImageDrawable(null);
        mHolder.picImage.setOnClickListener(null);
        mHolder.picImage.setClickable(false);
        // Without album entries, or when the first path is empty, the thumbnail stays blank and is
        // not clickable.
        if (item.getAlbumList() != null && !item.getAlbumList().isEmpty()) {
            List<AssociatFamilyEntity.AlbumListBean> list = item.getAlbumList();
            if (!TextUtils.isEmpty(list.get(0).getImgVistPath())) {
                ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(item.getAlbumList().get(0).getImgVistPath()), mHolder.picImage, ImageOptions.getImageOptions());
                // Collects every album path, not only the first one, so the viewer can page
                // through all images of the house. The list is final so the click listener can
                // capture it.
                final List<String> syList = new ArrayList<String>();
                if (item.getAlbumList() != null) {
                    if (item.getAlbumList().size() > 0) {
                        for (int i = 0; i < item.getAlbumList().size(); i++) {
                            syList.add(item.getAlbumList().get(i).getImgVistPath());
                        }
                    }
                }
                mHolder.picImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) syList).navigation();
                    }
                });
            }
        }
        return convertView;
    }

    class ViewHolder{
        private ImageView ckImage;
        private ImageView picImage;
        private TextView name;
        private TextView buildArea;
        private TextView indoorArea;
    }
}
