/*
 * Shows one RecyclerView item per PDF page and lets the user place draggable personal or company
 * signer views on each page. Each bound item first shows a shared placeholder bitmap, then
 * PdfUtils loads that page into the same ImageView. Lifting a finger on a page opens a small popup
 * at the touch point, and clicking the popup calls addView. addView builds a signer view from the
 * adapter-wide signIndex, signName and signType, clamps it inside the page, attaches a
 * FloatingListener for dragging, and snapshots the page's children into mapView so
 * onBindViewHolder can reattach them after recycling. Add, delete and end-of-gesture events go out
 * through OnItemClick, and ViewMove reports when dragging starts and stops.
 */
package com.belrario.finance.signpdf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belrario.finance.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PdfImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private PdfiumCore pdfiumCore;
    /**
     * Supplies the item count and is passed to PdfUtils to render each page.
     */
    private PdfRenderer renderer;
    Activity context;
    private PdfDocument pdfDocument;
    private PopupWindow popWindow;
    /**
     * Placeholder image shared by every bound item. It is created once in the constructor.
     */
    private Bitmap bitmap;
    private String pdfPath;
    public ViewMove viewMove;
    /**
     * Passed to every signer view's setSelect on bind, together with signIndex and tag.
     */
    private int pViewPosition;

    public PdfImgAdapter(Activity context, List<PdfImgEntity> lists, String pdfPath, PdfRenderer renderer) {
        this.context = context;
        this.pdfPath = pdfPath;
        this.renderer = renderer;
        bitmap = drawableToBitmap(context.getResources().getDrawable(R.drawable.finance_pdf_defult_bg));
    }

    /**
     * Only the drawable's intrinsic width and height are used. The result is a blank ARGB_8888
     * bitmap of that size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        return Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.finance_pdf_sign_img_item_main, viewGroup, false);
        return new MyViewHolder(v);
    }

    /**
     * Key is the page (adapter) position. The value lists that page's signer views in child order,
     * each with its sign index, name and type (1 personal, 2 company). mapData clears and refills
     * an existing list in place.
     */
    Map<Integer, List<PdfSignViewEntity>> mapView = new HashMap<>();


    /**
     * 返回的是第几页与第几页的PDF图片
     */

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        // The placeholder is set before PdfUtils loads page `position`, so a recycled holder stops
        // showing the image of its previous page.
        holder.img.setImageBitmap(bitmap);
        PdfUtils.getInstance().loadBitmapFromPdf(context, holder.img, pdfPath, position, renderer);
        List<PdfSignViewEntity> listView = mapView.get(position);
        if (listView != null && listView.size() > 0) {
            // A recycled holder may still show another page's views; clear them first.
            holder.mainItem.removeAllViews();
            for (PdfSignViewEntity entity : listView) {
                View view = entity.view;
                if (view != null) {
                    // A saved view may still sit in another holder's FrameLayout after recycling.
                    // addView throws IllegalStateException for a child that already has a parent,
                    // so the view is detached first.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                    holder.mainItem.addView(view);
                    // Each reattached signer view receives the current adapter-wide selection, so
                    // setSelect followed by a rebind refreshes the selected look on every page.
                    if (view instanceof HtSingerPersonalView) {
                        ((HtSingerPersonalView) view).setSelect(signIndex, tag, pViewPosition);
                    } else if (view instanceof HtSingerCompanyView) {
                        ((HtSingerCompanyView) view).setSelect(signIndex, tag, pViewPosition);
                    }
                }
            }
        } else {
            // With no saved views, the page is still cleared so a recycled holder drops another
            // page's signer views.
            holder.mainItem.removeAllViews();
        }
        // The listener is set again on every bind so it captures the current position. It returns
        // true for every event, so the FrameLayout consumes the whole gesture. Only ACTION_UP
        // opens the popup: raw screen coordinates place the popup, and the local x/y place the new
        // signer view.
        holder.mainItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    initPopupWindow(rawX, rawY, x, y, ((MyViewHolder) viewHolder).mainItem, position);
                }
                return true;
            }
        });

    }

    /**
     * Rounds to the nearest pixel. At density 3.0, 71dp gives 71*3+0.5 = 213.5, which becomes 213.
     * At 2.75 it gives 195.75, which becomes 195.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getItemCount() {
        // One item per PDF page. Any exception from the renderer, such as a null or closed
        // renderer, yields zero items.
        try {
            return renderer.getPageCount();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Drags one signer view within its page FrameLayout. It keeps the last raw screen position and
     * moves the view by each raw delta.
     */
    private class FloatingListener implements View.OnTouchListener {
        private int mTouchStartX;
        private int mTouchStartY;
        private int mTouchCurrentX;
        private int mTouchCurrentY;
        private int mStartX;
        private int mStartY;
        private int mStopX;
        private int mStopY;

        private View view;
        private FrameLayout pView;
        private int position;

        public FloatingListener(FrameLayout pView, View view, int position) {
            this.view = view;
            this.pView = pView;
            this.position = position;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            Log.e("zgl", "event:" + action);
            // onMove(true) is sent for every event before the switch. On the final event,
            // listeners therefore get true and then false.
            if (viewMove != null) {
                viewMove.onMove(true);
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Before a drag starts, the view is pulled back inside the bounds.
                    // Horizontally the limit is the screen width; vertically it is the parent's
                    // height.
                    if (view.getX() < 0) {
                        view.setX(0);
                    }
                    if (view.getX() + view.getWidth() > getScreenW(context)) {
                        view.setX(getScreenW(context) - view.getWidth());
                    }
                    if (view.getY() < 0) {
                        view.setY(0);
                    }
                    if (view.getY() + view.getHeight() > pView.getHeight()) {
                        view.setY(pView.getHeight() - view.getHeight());
                    }
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();
                    Log.d("zgl", "mTouchStartY--->" + mTouchStartY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (viewMove != null) {
                        viewMove.onMove(true);
                    }
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();

                    // The new position is the current position plus the raw finger delta. For
                    // example, a view at x=100 with the last raw x of 500 and the current raw x of
                    // 530 gives xx=130.
                    int xx = (int) view.getX() + mTouchCurrentX - mTouchStartX;
                    int yy = (int) view.getY() + mTouchCurrentY - mTouchStartY;
                    if (view != null) {
                        // The move is applied only when both coordinates lie strictly between 0
                        // and the parent size minus the view size. Otherwise the view stays put
                        // for this event.
                        if (xx > 0 && xx < (pView.getWidth() - view.getWidth()) && yy > 0 && yy < (pView.getHeight() - view.getHeight())) {
                            view.setX(xx);
                            view.setY(yy);
                        }
                    }
                    // The start point advances even when the move was rejected. A delta that would
                    // leave the bounds is therefore dropped rather than accumulated.
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                // Any other action, such as UP, CANCEL or a pointer action with index bits, ends
                // the drag. It reports the view's sign index, page position and tag, including
                // after a plain tap with no movement.
                default:
                    if (viewMove != null) {
                        viewMove.onMove(false);
                    }
                    if (view instanceof HtSingerPersonalView) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(((HtSingerPersonalView) view).getSignIndex(), position, ((HtSingerPersonalView) view).getmTag());
                        }
                    } else if (view instanceof HtSingerCompanyView) {
                        if (onItemClick != null) {
                            onItemClick.onItemClick(((HtSingerCompanyView) view).getSignIndex(), position, ((HtSingerCompanyView) view).getmTag());
                        }
                    }

                    break;
            }

            // Consuming every event keeps the gesture with the signer view, so the page
            // FrameLayout's own listener does not also open the add popup.
            return true;
        }
    }

    private void initPopupWindow(int rawX, int rawY, int x, int y, FrameLayout layout, int position) {
        // Any popup still showing is dismissed first, so at most one is open at a time.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        final View popView = context.getLayoutInflater().inflate(R.layout.finance_pdf_sign_item_pop, null);
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //创建并显示popWindow
        popWindow = new PopupWindow(popView, dip2px(context, 71), dip2px(context, 55), false);
        // A background drawable set together with setOutsideTouchable lets a touch outside the
        // popup dismiss it.
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable());
        // Subtracting half the popup size centres it on the touch point. At density 2 the popup is
        // 142×110 px, so a touch at raw (400,600) puts its top-left corner at (329,545).
        popWindow.showAtLocation(layout, Gravity.NO_GRAVITY, rawX - dip2px(context, 71) / 2, rawY - dip2px(context, 55) / 2);
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
                // The popup's click handler uses the page-local coordinates captured when the
                // popup was opened.
                addView(x, y, layout, position);


            }
        });
    }

    /**
     * State for the next signer view and for selection. signType 1 creates a personal view, 2 a
     * company view, and any other value makes addView do nothing.
     */
    int signIndex;
    int signType;
    String signName;
    private int tag;

    /**
     * Both branches follow the same steps, so a change to one usually belongs in the other. The
     * view is placed centred on (x, y) and clamped: horizontally against the screen width,
     * vertically against the layout height. With dw=200 and a screen width of 1080, a touch at
     * x=50 gives -50, clamped to 0. A touch at x=1050 gives 950, and 950+200 > 1080, so it is
     * clamped to 880.
     */
    public void addView(int x, int y, FrameLayout layout, int position) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        if (signType == 1) {
            final HtSingerPersonalView singerPersonalView = new HtSingerPersonalView(context);
            singerPersonalView.setData(signIndex, signName);
            singerPersonalView.setpPosition(position);
            singerPersonalView.setItemImpl(new HtSingerPersonalView.ItemImpl() {
                @Override
                public void onDeleteClick(int signIndex) {
                    // The parent is read before removal, so mapData can rebuild this page's list
                    // from the remaining children. It then reports the deletion with the view's
                    // own sign index and page.
                    ViewGroup parent = (ViewGroup) singerPersonalView.getParent();
                    if (parent != null) {
                        parent.removeView(singerPersonalView);
                    }
                    mapData(position, parent);
                    if (onItemClick != null) {
                        onItemClick.onDeleteItem(singerPersonalView.getSignIndex(), singerPersonalView.getpPosition());
                    }
                }
            });
            singerPersonalView.measure(w, h);
            int dw = singerPersonalView.getMeasuredWidth();    //布局的宽
            int dh = singerPersonalView.getMeasuredHeight();   //布局的高
            x = x - dw / 2;
            y = y - dh / 2;
            if (x < 0) {
                x = 0;
            }
            if (dw + x > (getScreenW(context))) {
                x = getScreenW(context) - dw;
            }
            if (y < 0) {
                y = 0;
            }
            if (dh + y > layout.getHeight()) {
                y = layout.getHeight() - dh;
            }
            singerPersonalView.setX(x);
            singerPersonalView.setY(y);
            ViewGroup.LayoutParams layoutParams = singerPersonalView.getLayoutParams();
            // A freshly constructed view has no layout params, so WRAP_CONTENT is used.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layout.addView(singerPersonalView, layoutParams);
            singerPersonalView.setOnTouchListener(new FloatingListener(layout, singerPersonalView, position));
            // mapData must run before onAddItem. It sets the new view's tag to its child index,
            // and onAddItem then reads that tag through getmTag.
            mapData(position, layout);
            if (onItemClick != null) {
                onItemClick.onAddItem(singerPersonalView.getSignIndex(), position, singerPersonalView.getmTag());
            }
        } else if (signType == 2) {
            final HtSingerCompanyView singerCompanyView = new HtSingerCompanyView(context);
            singerCompanyView.setData(signIndex, signName);
            singerCompanyView.setpPosition(position);
            singerCompanyView.setItemImpl(new HtSingerCompanyView.ItemImpl() {
                @Override
                public void onDeleteClick(int signIndex) {
                    ViewGroup parent = (ViewGroup) singerCompanyView.getParent();
                    if (parent != null) {
                        parent.removeView(singerCompanyView);
                    }
                    mapData(position, parent);
                    if (onItemClick != null) {
                        onItemClick.onDeleteItem(singerCompanyView.getSignIndex(), singerCompanyView.getpPosition());
                    }
                }
            });
            singerCompanyView.measure(w, h);
            int dw = singerCompanyView.getMeasuredWidth() ;    //布局的宽
            int dh = singerCompanyView.getMeasuredHeight();   //布局的高
            x = x - dw / 2;
            y = y - dh / 2;
            if (x < 0) {
                x = 0;
            }
            if (dw + x > (getScreenW(context))) {
                x = getScreenW(context) - dw;
            }
            if (y < 0) {
                y = 0;
            }
            if (dh + y > layout.getHeight()) {
                y = layout.getHeight() - dh;
            }
            singerCompanyView.setX(x);
            singerCompanyView.setY(y);
            ViewGroup.LayoutParams layoutParams = singerCompanyView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layout.addView(singerCompanyView, layoutParams);
            // As in the personal branch, mapData runs before onAddItem so the reported tag is the
            // view's child index.
            mapData(position, layout);
            if (onItemClick != null) {
                onItemClick.onAddItem(singerCompanyView.getSignIndex(), position, singerCompanyView.getmTag());
            }
            singerCompanyView.setOnTouchListener(new FloatingListener(layout, singerCompanyView, position));
        }


    }

    /**
     * Rebuilds a page's entry from the current children of the given layout. Each signer child
     * gets its child index as its tag. Other child types are skipped but still count toward the
     * index. For example, children [personal, company] get tags 0 and 1; after the first is
     * deleted, the company view gets tag 0. A layout with no children stores an empty list.
     */
    private void mapData(int position, ViewGroup layout) {
        List<PdfSignViewEntity> listView = mapView.get(position);
        if (listView == null) {
            listView = new ArrayList<>();
        } else {
            listView.clear();
        }
        if (layout.getChildCount() > 0) {
            for (int i = 0; i < layout.getChildCount(); i++) {
                View childAt = layout.getChildAt(i);
                if (childAt != null) {
                    if (childAt instanceof HtSingerPersonalView) {
                        ((HtSingerPersonalView) childAt).setmTag(i);
                        PdfSignViewEntity entity = new PdfSignViewEntity();
                        entity.view = childAt;
                        entity.signIndex = ((HtSingerPersonalView) childAt).getSignIndex();
                        entity.signName = ((HtSingerPersonalView) childAt).getSignName();
                        entity.signType = 1;
                        listView.add(entity);
                    } else if (childAt instanceof HtSingerCompanyView) {
                        ((HtSingerCompanyView) childAt).setmTag(i);
                        PdfSignViewEntity entity = new PdfSignViewEntity();
                        entity.view = childAt;
                        entity.signIndex = ((HtSingerCompanyView) childAt).getSignIndex();
                        entity.signName = ((HtSingerCompanyView) childAt).getSignName();
                        entity.signType = 2;
                        listView.add(entity);
                    }
                }
            }
        }
        mapView.put(position, listView);
    }

    public void setViewMove(ViewMove viewMove) {
        this.viewMove = viewMove;
    }

    /**
     * mainItem is the FrameLayout that hosts signer views on top of the page image in img.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mainItem;
        private ImageView img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mainItem = itemView.findViewById(R.id.main_item);
            img = itemView.findViewById(R.id.img);
        }
    }

    /**
     * Display width in pixels, used as the horizontal limit when placing and dragging signer
     * views.
     */
    public int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Receives true on each event of a drag and false when the gesture ends.
     */
    public interface ViewMove {
        void onMove(boolean isMove);
    }

    public int getSignIndex() {
        return signIndex;
    }

    public void setSignIndex(int signIndex) {
        this.signIndex = signIndex;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    /**
     * Replaces the per-page store. Its views are reattached to items as they are next bound.
     */
    public void setMapView(Map<Integer, List<PdfSignViewEntity>> mapView) {
        this.mapView = mapView;
    }

    public Map<Integer, List<PdfSignViewEntity>> getMapView() {
        return mapView;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public int getpViewPosition() {
        return pViewPosition;
    }

    public void setpViewPosition(int pViewPosition) {
        this.pViewPosition = pViewPosition;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        //点击离选中
        /**
         * @param signIndex 签署人索引
         * @param pPosition 父位置
         * @param position  view自己的位置
         */
        void onItemClick(int signIndex, int pPosition, int position);

        //点击添加到pdf上
        /**
         * @param signIndex 签署人索引
         * @param pPosition 父位置index
         * @param position  view自己的位置
         */
        void onAddItem(int signIndex, int pPosition, int position);

        //删除view
        /**
         * @param signIndex 签署人索引
         * @param pPosition 父位置index
         */
        void onDeleteItem(int signIndex, int pPosition);
    }

    /**
     * Stores the selection and rebinds every item. Note the order: this method takes (signIndex,
     * pViewPosition, tag), while signer views receive setSelect(signIndex, tag, pViewPosition).
     */
    public void setSelect(int signIndex, int pViewPosition, int tag) {
        this.signIndex = signIndex;
        this.pViewPosition = pViewPosition;
        this.tag = tag;
        notifyDataSetChanged();
    }
}
