/*
 * Fills each row of item_announcement_list from an AnnouncementListItemEntity: title, creation
 * time, author line, an optional cover image and a description whose links can be tapped.
 * getConvertView reuses the recycled row when there is one and looks up its child views through
 * ViewHolder.get. A blank text field shows fallback text instead. A blank image path hides the
 * image. A tapped link in the description opens a web page route with that url.
 */
package com.belrario.mobileoa.ui.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.basicui.widget.AutoLinkTextView;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.AnnouncementListItemEntity;
import com.belrario.oa.adapter.BaseListAdapter;
import com.belrario.adapter.ViewHolder;
import com.belrario.mobileoa.util.JJSUtils;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class AnnouncementListAdapter extends BaseListAdapter<AnnouncementListItemEntity> {

    /**
     * Universal Image Loader options: the same placeholder for loading, an empty uri and failure,
     * memory and disk caching, RGB_565 bitmaps and power-of-two downsampling. new Handler() binds
     * to the Looper of the thread that builds the adapter, so construct it on a thread that has
     * one, such as the main thread.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions optionsUser = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.note_no_photo)
            .showImageForEmptyUri(R.mipmap.note_no_photo).showImageOnFail(R.mipmap.note_no_photo)
            .handler(new Handler()).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheInMemory(true)
            .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    public AnnouncementListAdapter(Context context, List<AnnouncementListItemEntity> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Inflates only when there is no recycled row. attachToRoot is false because the list
            // attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_announcement_list, parent, false);
        }
        AnnouncementListItemEntity announcementDetail = dataList.get(position);
        TextView tvTitle = ViewHolder.get(convertView,R.id.tv_announce_title);
        // getAcJson() is dereferenced without a null check, so every entity must carry one. The
        // title, image path and description all come from it.
        tvTitle.setText(TextUtils.isEmpty(announcementDetail.getAcJson().getTitle()) ? "暂无" : announcementDetail.getAcJson().getTitle());
        TextView tvTime = ViewHolder.get(convertView,R.id.tv_announce_time);
        tvTime.setText(TextUtils.isEmpty(announcementDetail.getCreateTime()) ? "未知" : announcementDetail.getCreateTime());
        TextView tvAuthor = ViewHolder.get(convertView,R.id.tv_announce_author);
        // When the creator name is empty the whole line falls back. Otherwise it reads "dept |
        // name", e.g. dept "HR" and name "Li" give "HR | Li".
        tvAuthor.setText(TextUtils.isEmpty(announcementDetail.getCreateName()) ? "未知" : (announcementDetail.getCreateDeptName() + " | " + announcementDetail.getCreateName()));
        ImageView imgView = ViewHolder.get(convertView,R.id.iv_announce_front);
        if (TextUtils.isEmpty(announcementDetail.getAcJson().getImgPath())){
            // Visibility is set in both branches because a recycled row may still carry the state
            // of the previous item.
            imgView.setVisibility(View.GONE);
        }else{
            imgView.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.note_no_photo)
                    .error(R.drawable.note_no_photo);
            // Glide ties the request to mContext's lifecycle. into() on a reused ImageView
            // replaces any request still pending for it, so a recycled row does not show the old
            // image.
            Glide.with(mContext).load(JJSUtils.imageUrl(
                    announcementDetail.getAcJson().getImgPath())).apply(options).into(imgView);
        }
        AutoLinkTextView tvDesc = ViewHolder.get(convertView,R.id.tv_announce_desc);
        tvDesc.setText(TextUtils.isEmpty(announcementDetail.getAcJson().getAnnouncement()) ? "暂无" : announcementDetail.getAcJson().getAnnouncement());
        // A new movement method is installed on every bind. A tapped url goes through ARouter to
        // "/app/CommonWebActivity" as the "url" string extra.
        tvDesc.setMovementMethod(new LinkMovementClickMethod(new LinkMovementClickMethod.OnLinkClick(){
            @Override
            public void onLinkClickListener(TextView view, String url) {
                ARouter.getInstance()
                        .build("/app/CommonWebActivity")
                        .withString("url",url)
                        .navigation();
            }
        }));
        return convertView;
    }

}
