/*
 * Binds each MessageItem in the adapter's list to a recycled item_msssage row. The row shows the
 * sender's avatar, name, department and date, an optional picture, a heart icon for like notices,
 * the notice text, and the receiver's name and detail. Images load asynchronously through the
 * shared ImageLoader, using placeholder option sets held as fields. Tapping a row starts
 * NoteDetailsActivity with that item, its position and a page type of 10.
 */
package com.belrario.mobileoa.ui.note.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.MessageItem;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.mobileoa.ui.note.activity.NoteDetailsActivity;
import com.belrario.mobileoa.ui.widget.RoundImageView;
import com.belrario.mobileoa.util.ImageOptions;
import com.belrario.mobileoa.util.JJSUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageAdapter extends BaseListAdapter<MessageItem> {

    /**
     * The loader is the shared singleton, and both option sets are built once per adapter and
     * reused on every bind.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = ImageOptions.getInstance()
            .options(R.mipmap.note_no_photo);
    private DisplayImageOptions optionsUser = ImageOptions.getInstance()
            .options(R.mipmap.users_head_nor, 8);

    public MessageAdapter(Context context, List<MessageItem> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below is set on every call, including
        // the empty and hidden cases. Otherwise content from an earlier item would stay on the
        // row.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_msssage, null);
        }
        RoundImageView userHead = ViewHolder.get(view, R.id.userHead);
        TextView name = ViewHolder.get(view, R.id.name);
        TextView department = ViewHolder.get(view, R.id.department);
        TextView time = ViewHolder.get(view, R.id.time);
        TextView content = ViewHolder.get(view, R.id.content);
        TextView tvType = ViewHolder.get(view, R.id.tvType);
        TextView tvSendName = ViewHolder.get(view, R.id.tvSendName);
        TextView tvSendContent = ViewHolder.get(view, R.id.tvSendContent);
        ImageView imgZan = ViewHolder.get(view, R.id.imgZan);
        ImageView imgPic = ViewHolder.get(view, R.id.imgPic);
        MessageItem item = dataList.get(position);
        Log.i("JJSMOA", "ID=" + item.getMmId());
        name.setText(item.getOccurWorkerName());
        department.setText(item.getOccurDeptName());
        time.setText(item.getDate());
        imageLoader.displayImage(JJSUtils.imageUrl(item.getOccurWorkerHeadPic()),
                userHead, optionsUser);
        // An empty or null picture path hides the picture view entirely, so the previous row's
        // image is not left showing.
        if (!TextUtils.isEmpty(item.getMmPic())) {
            imageLoader.displayImage(JJSUtils.imageUrl(item.getMmPic()), imgPic, options);
            imgPic.setVisibility(View.VISIBLE);
        } else {
            imgPic.setVisibility(View.GONE);
        }
        // The heart always uses the pressed icon; only its visibility depends on the notice text.
        imgZan.setImageResource(R.mipmap.heart_press);
        // A null notice text makes contains throw NullPointerException. The catch turns that into
        // a hidden heart, the same result as text without the like character.
        try {
            if (item.getDyncDetail().contains("赞")) {
                imgZan.setVisibility(View.VISIBLE);
            } else {
                imgZan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            imgZan.setVisibility(View.GONE);
        }

        tvType.setText(item.getDyncDetail());
        tvSendName.setText(item.getSendeeWorkerName());
        // A null detail is written as an empty string so the recycled text view is cleared.
        if (item.getMmDetail() == null) {
            tvSendContent.setText("");
        } else {
            tvSendContent.setText(item.getMmDetail());
        }
        // Each bind creates a fresh listener holding this row's item and position, replacing the
        // one left by the previous item.
        view.setOnClickListener(new ItemListener(item, position));
        return view;
    }

    /**
     * Click handler tied to one row's data, created on every bind.
     */
    class ItemListener implements View.OnClickListener {

        MessageItem item;
        int position;

        public ItemListener(MessageItem item, int position) {
            super();
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The click is reported to DSAgent before the screen changes.
            DSAgent.onClickView(v);
            Intent intent = new Intent(mContext, NoteDetailsActivity.class);
            // Passing the item as an extra requires MessageItem to be Serializable or Parcelable.
            intent.putExtra("item", item);
            intent.putExtra("position", position);
            intent.putExtra("pageType", 10);
            mContext.startActivity(intent);
        }

    }
}
