/*
 * Shows a customer's lease entries as one HTML-coloured line each, in a list that can collapse to
 * its first three rows. getView builds each line from the lease's optional parts. getCount and
 * setIsOpen decide how many rows are shown. setSelectItem stores a selected index and refreshes
 * the list.
 */
package com.belrario.oa.constomer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrario.adapter.BaseAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.entity.ClientChild;
import com.belrario.oa.constomer.R;
import com.belrario.utils.DateUtil;

import java.util.List;

public class WdqzyAdapter extends BaseAdapter<ClientChild.ExtraParameter.CustomerLeaseBean> {

    /**
     * Starts collapsed, so getCount caps the list at three rows until setIsOpen(true) is called.
     */
    boolean isOpen = false;
    private int selectItem = 0;

    public WdqzyAdapter(Context mContext, List<ClientChild.ExtraParameter.CustomerLeaseBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Inflates only when no recycled view is passed in. ViewHolder.get then supplies the text
        // view.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.customer_item_wdqzy, null);
        }

        TextView tv_content = (TextView) ViewHolder.get(convertView, R.id.tv_content);

        ClientChild.ExtraParameter.CustomerLeaseBean datas = mList.get(position);

        // Each part is added only when non-null, and each is followed by a full-width space except
        // the last. The order is the gzdh value in lighter grey, then the expiry time formatted as
        // yyyy/MM/dd followed by "到期", then the lp name. Html.fromHtml applies the font colours.
        StringBuffer stringBuffer = new StringBuffer();
        if (datas.getGzdh()!=null){
            stringBuffer.append("<font color='#7E7E7E'>" + datas.getGzdh() +"　"+ "</font>");
        }
        if (datas.getExpireDate()!=null) {
            stringBuffer.append( "<font color='#4A4A4A'>" + DateUtil.transferLongToDate("yyyy/MM/dd",datas.getExpireDate()) + "到期　"+"</font>");
        }
        if (datas.getLpName()!=null) {
            stringBuffer.append("<font color='#4A4A4A'>" + datas.getLpName() + "</font>");
        }
        tv_content.setText(Html.fromHtml(stringBuffer.toString()));
        return convertView;
    }

    //修改数值
    public void setSelectItem(int selectItem) {
        this.selectItem=selectItem;
        notifyDataSetChanged();
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public int getCount() {
        // Example: 5 leases while closed give 3 rows. When open, or with 3 or fewer leases, the
        // count comes from the base class.
        if (!isOpen&&mList.size()>3){
            return 3;
        }else{
            return super.getCount();
        }
    }

    /**
     * Refreshes the list so getCount's cap is applied or lifted straight away.
     */
    public void setIsOpen(boolean isOpen){
        this.isOpen = isOpen;
        notifyDataSetChanged();
    }
}
