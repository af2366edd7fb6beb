/*
 * Shows a mixed RecyclerView list of section titles, people (LoginUserInfo) and teams
 * (TeamMemberEntity), which can be linked to a schedule. getItemViewType maps each element's class
 * to a TYPE_ constant. Team elements split into TYPE_TAO or TYPE_QUN depending on
 * Common.loadTeamIcons. onCreateViewHolder picks a layout and holder class from that constant, and
 * onBindViewHolder then dispatches on the holder class and casts the element to match. Text from
 * setSearchName is highlighted in names on the next bind. Row taps and "more" taps are forwarded
 * to the OnAttachSchedulePeopleListener, if one is set. GlideRoundTransform produces the
 * center-cropped, rounded team icons.
 */
package com.belrario.assistant.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.assistant.R;
import com.belrario.assistant.entity.AttachSchedulePeopleTitleEntity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.chat.main.fragment.TeamMemberEntity;
import com.belrario.entity.LoginUserInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.StringUtils;
import com.netease.nim.uikit.common.Common;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.security.MessageDigest;
import java.util.List;

/**
 * description：关联人员/群/淘
 */
public class AttachSchedulePeopleAdapter extends BaseRecycleViewAdapter {
    //标题
    public static final int TYPE_TITLE = 1;
    //人员
    public static final int TYPE_PEOPLE = 2;
    //群
    public static final int TYPE_QUN = 3;
    //淘
    public static final int TYPE_TAO = 4;

    /**
     * Text typed by the user, highlighted in bound names. Changing it does not redraw rows by
     * itself; rows pick it up only when they are next bound.
     */
    private String searchName;

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public AttachSchedulePeopleAdapter(Context context, List mList) {
        super(context, mList);
    }

    /**
     * The view type follows the element's runtime class. A TeamMemberEntity counts as TYPE_TAO
     * only when it has a team and Common.loadTeamIcons for that team returns 1. Any other team
     * entry, including one with a null team, counts as TYPE_QUN.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = mList.get(position);
        if (object instanceof AttachSchedulePeopleTitleEntity) {
            return TYPE_TITLE;
        } else if (object instanceof LoginUserInfo) {
            return TYPE_PEOPLE;
        } else if (object instanceof TeamMemberEntity) {
            TeamMemberEntity memberEntity = (TeamMemberEntity) object;
            if (memberEntity.getTeam() != null && Common.loadTeamIcons(memberEntity.getTeam()) == 1) {
                return TYPE_TAO;
            } else {
                return TYPE_QUN;
            }
        }
        // Elements of any other class get whatever view type the base adapter gives.
        return super.getItemViewType(position);

    }

    /**
     * The Qun, Tao and people rows all inflate the same item layout. They get separate holder
     * classes only so that onBindViewHolder can tell them apart. Any type other than title, Qun or
     * Tao, including TYPE_PEOPLE, gets the plain ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == TYPE_TITLE) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_attach_schedule_people_title, viewGroup, false);
            return new TitleViewHolder(itemView);
        } else if (i == TYPE_QUN) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_calendar_search, viewGroup, false);
            return new QunViewHolder(itemView);
        } else if (i == TYPE_TAO) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_calendar_search, viewGroup, false);
            return new TaoViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_calendar_search, viewGroup, false);
            return new ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TitleViewHolder) {
            final AttachSchedulePeopleTitleEntity entity = (AttachSchedulePeopleTitleEntity) mList.get(i);
            ((TitleViewHolder) viewHolder).textView.setText(entity.getTitle());
            // The first row gets no top padding, and later titles get 10dp so that sections are
            // spaced apart.
            if (i == 0) {
                ((TitleViewHolder) viewHolder).clRoot.setPadding(0, 0, 0, 0);
            } else {
                ((TitleViewHolder) viewHolder).clRoot.setPadding(0, DimensionUtil.dpToPx(10), 0, 0);
            }
            // "More" shows when either list in the title has more than 3 entries. For example, a
            // user list of 5 shows it, and a team list of exactly 3 hides it.
            if (entity.getTeamList() != null && entity.getTeamList().size() > 3
                    || entity.getUserInfoList() != null && entity.getUserInfoList().size() > 3) {
                ((TitleViewHolder) viewHolder).tvMore.setVisibility(View.VISIBLE);
            } else {
                ((TitleViewHolder) viewHolder).tvMore.setVisibility(View.GONE);
            }

            ((TitleViewHolder) viewHolder).tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onAttachSchedulePeopleListener != null) {
                        // A non-empty user list takes priority. Otherwise the title text decides
                        // between onQunMore (the title contains "群组") and onTaoMore.
                        if (entity.getUserInfoList() != null && entity.getUserInfoList().size() > 0) {
                            onAttachSchedulePeopleListener.onPeopleMore(entity.getUserInfoList());
                        } else {
                            if (entity.getTitle().contains("群组")) {
                                onAttachSchedulePeopleListener.onQunMore(entity.getTeamList());
                            } else {
                                onAttachSchedulePeopleListener.onTaoMore(entity.getTeamList());
                            }
                        }
                    }
                }
            });

        } else if (viewHolder instanceof TaoViewHolder) {
            final TeamMemberEntity entity = (TeamMemberEntity) mList.get(i);
            if (entity.getTeam() != null) {
                // Tao rows always show the same bundled icon, whatever the team's own icon is. The
                // transform rounds it with a 32dp radius.
                Glide.with(mContext).load(R.mipmap.icon_schedule_attach_people_tao)
                        .apply(new RequestOptions().centerCrop()
                                .transform(new GlideRoundTransform(32))
                                .placeholder(R.mipmap.icon_schedule_attach_people_tao)
                                .error(R.mipmap.icon_schedule_attach_people_tao))
                        .into(((TaoViewHolder) viewHolder).head);
                if (!TextUtils.isEmpty(searchName) && !TextUtils.isEmpty(entity.getTeam().getName())) {
                    // String.replace wraps every case-sensitive occurrence of searchName in a
                    // coloured font tag, and Html.fromHtml renders it. For example, searchName
                    // "team" turns "Design team" into "Design <font color='#E03236'>team</font>".
                    String str = entity.getTeam().getName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                    ((TaoViewHolder) viewHolder).tvName.setText(Html.fromHtml(str));
                } else {
                    ((TaoViewHolder) viewHolder).tvName.setText(entity.getTeam().getName() == null ? "" : entity.getTeam().getName());
                }
            }
            ((TaoViewHolder) viewHolder).clRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onAttachSchedulePeopleListener != null) {
                        onAttachSchedulePeopleListener.onClick(TYPE_TAO, entity);
                    }
                }
            });

        } else if (viewHolder instanceof QunViewHolder) {
            final TeamMemberEntity entity = (TeamMemberEntity) mList.get(i);
            if (entity.getTeam() != null) {
                // Loads the team's icon, falling back to the group drawable while it loads or if
                // it fails.
                Glide.with(mContext).load(entity.getTeam().getIcon())
                        .apply(new RequestOptions().centerCrop()
                                .transform(new GlideRoundTransform(32))
                                .placeholder(R.drawable.new_list_group_icon)
                                .error(R.drawable.new_list_group_icon))
                        .into(((QunViewHolder) viewHolder).head);
                if (!TextUtils.isEmpty(searchName) && !TextUtils.isEmpty(entity.getTeam().getName())) {
                    String str = entity.getTeam().getName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                    ((QunViewHolder) viewHolder).tvName.setText(Html.fromHtml(str));
                } else {
                    ((QunViewHolder) viewHolder).tvName.setText(entity.getTeam().getName() == null ? "" : entity.getTeam().getName());
                }
            } else if (entity.getSuperTeam() != null) {
                // Entries without a team fall back to their super team for both the icon and the
                // name.
                Glide.with(mContext).load(entity.getSuperTeam().getIcon())
                        .apply(new RequestOptions().centerCrop()
                                .transform(new GlideRoundTransform(32))
                                .placeholder(R.drawable.new_list_group_icon)
                                .error(R.drawable.new_list_group_icon))
                        .into(((QunViewHolder) viewHolder).head);

                if (!TextUtils.isEmpty(searchName) && !TextUtils.isEmpty(entity.getSuperTeam().getName())) {
                    String str = entity.getSuperTeam().getName().replace(searchName, "<font color='#E03236'>" + searchName + "</font>");
                    ((QunViewHolder) viewHolder).tvName.setText(Html.fromHtml(str));
                } else {
                    ((QunViewHolder) viewHolder).tvName.setText(entity.getSuperTeam().getName() == null ? "" : entity.getSuperTeam().getName());
                }
            }
            ((QunViewHolder) viewHolder).clRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onAttachSchedulePeopleListener != null) {
                        onAttachSchedulePeopleListener.onClick(TYPE_QUN, entity);
                    }
                }
            });

        } else if (viewHolder instanceof ViewHolder) {
            // This branch assumes every element that reaches the plain ViewHolder is a
            // LoginUserInfo.
            final LoginUserInfo entity = (LoginUserInfo) mList.get(i);
            if (!TextUtils.isEmpty(entity.getHeadPic())) {
                ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(entity.getHeadPic()), ((ViewHolder) viewHolder).head, ImageOptions.getCollateImageOptions());
            } else {
                // The loader is still called with a null URI rather than skipped, so that a
                // recycled view is reset according to the image options.
                ImageLoader.getInstance().displayImage(null, ((ViewHolder) viewHolder).head, ImageOptions.getCollateImageOptions());
            }

            // The worker and department names are joined with two spaces, so a search can match
            // either part. For example, "Li  Sales" matches a search for "Sales".
            String str1 = entity.getWorkerName() + "  " + entity.getDeptName();
            if (!TextUtils.isEmpty(searchName)) {
                // Highlighting for people is delegated to StringUtils.highlight. Its result is
                // treated as HTML.
                str1 = StringUtils.highlight(str1, searchName);
                ((ViewHolder) viewHolder).tvName.setText(Html.fromHtml(str1));
            } else {
                ((ViewHolder) viewHolder).tvName.setText(str1);
            }
            ((ViewHolder) viewHolder).clRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DSAgent.onClickView(view);
                    if (onAttachSchedulePeopleListener != null) {
                        onAttachSchedulePeopleListener.onClick(TYPE_PEOPLE, entity);
                    }
                }
            });
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout clRoot;
        private TextView textView;
        private TextView tvMore;

        public TitleViewHolder(View itemView) {
            super(itemView);
            clRoot = itemView.findViewById(R.id.root);
            textView = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clRoot;

        //头像
        CircleImageView head;
        //姓名
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            clRoot = itemView.findViewById(R.id.root);
            head = itemView.findViewById(R.id.imgHead);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Has the same fields and view ids as ViewHolder and QunViewHolder. Only its class differs,
     * and that class selects the Tao branch when binding.
     */
    static class TaoViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clRoot;

        //头像
        CircleImageView head;
        //姓名
        TextView tvName;

        public TaoViewHolder(View itemView) {
            super(itemView);

            clRoot = itemView.findViewById(R.id.root);
            head = itemView.findViewById(R.id.imgHead);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    static class QunViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout clRoot;

        //头像
        CircleImageView head;
        //姓名
        TextView tvName;

        public QunViewHolder(View itemView) {
            super(itemView);

            clRoot = itemView.findViewById(R.id.root);
            head = itemView.findViewById(R.id.imgHead);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * 条目点击及查看更多的回调
     */
    public interface OnAttachSchedulePeopleListener {
        /**
         * type is TYPE_PEOPLE, TYPE_QUN or TYPE_TAO. object is the bound LoginUserInfo or
         * TeamMemberEntity.
         */
        void onClick(int type, Object object);

        void onPeopleMore(List<LoginUserInfo> userInfoList);
        void onQunMore(List<TeamMemberEntity> teamList);
        void onTaoMore(List<TeamMemberEntity> teamList);
    }

    /**
     * May stay null, in which case every click handler does nothing beyond DSAgent.onClickView.
     */
    private OnAttachSchedulePeopleListener onAttachSchedulePeopleListener;

    public void setOnAttachSchedulePeopleListener(OnAttachSchedulePeopleListener onAttachSchedulePeopleListener) {
        this.onAttachSchedulePeopleListener = onAttachSchedulePeopleListener;
    }


    /**
     * A Glide transformation that center-crops a bitmap to the target size and then rounds its
     * corners.
     */
    static class GlideRoundTransform extends BitmapTransformation {
        private float radius = 0f;

        public GlideRoundTransform(int dp) {
            // Converts dp to pixels with the system display density. For example, a density of 3
            // with 32dp gives a 96px radius.
            this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
        }

        public GlideRoundTransform() {
            this(4);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Cropping happens first, so the corners are rounded on the final outWidth x outHeight
            // bitmap.
            return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
        }

        private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // Reuses a pooled ARGB_8888 bitmap of the same size when one is available, and
            // allocates a new one only if the pool returns null.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The source is painted through a clamped shader, so drawRoundRect fills the rounded
            // shape with the source's pixels.
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The key includes the radius, so icons rounded at different radii are cached
            // separately. For example, a 96px radius hashes the class name followed by "96.0".
            messageDigest.update((getClass().getName() + radius).getBytes(Key.CHARSET));
        }

        @Override
        public boolean equals(Object o) {
            // Two transforms are equal exactly when their radii are equal. This matches hashCode
            // and the disk cache key, so Glide's caches can reuse results.
            return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
        }

        @Override
        public int hashCode() {
            return getClass().getName().hashCode() * 31 + Float.floatToIntBits(radius);
        }
    }

}
