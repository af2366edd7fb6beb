/*
 * Grid that lets the user long-press a cell and drag it to a new slot. A down event stores the
 * touch point and installs a long-click listener. When dragging is enabled, that listener hides
 * the cell and snapshots it into a translucent floating window. Move events drag the window; when
 * no shift animation is running, they also slide every cell between the origin and the cell under
 * the finger one slot toward the origin. The last of those animations calls the DragBaseAdapter's
 * moveItem and makes the target the new origin. Up or cancel removes the window and reshows the
 * hidden cell.
 */
package com.belrario.basicui.widget.dragGridView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

public class DragGridView extends GridView {

    /**
     * Set by the long-click listener and cleared on up or cancel; move handling does nothing while
     * it is false.
     */
    private boolean isDrag = false;//是否执行移动item项操作
    private ImageView virtualImage;//长按时跟随手指移动的bitmap图像
    /**
     * Down point in grid coordinates, used to offset the floating image from the finger.
     */
    private int tmpX;
    private int tmpY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;//展示虚拟视图类型的参数
    private int dragOriginPosition;//拖拽的item原位置
    /**
     * Cell under the finger during a drag, or -1 until a move has been hit-tested.
     */
    private int dragCurrentPosition = -1;//虚拟视图当前挪动到的位置item的position
    private int fingerDx;//手指在虚拟视图上的x偏移距离
    private int fingerDy;//手指在虚拟视图上的y偏移距离
    private int winViewDx;//虚拟视图距离屏幕左方向的x方向上的距离
    private int winViewDy;//虚拟视图距离屏幕上方向的y方向上的距离
    /**
     * Set true as each shift animation starts and cleared only when the last one ends. This blocks
     * new hit tests while cells are sliding.
     */
    private boolean isMove = false;//判断移动动画是否结束
    private boolean isOpenMove = false;//是否启用拖拽效果
    /**
     * Keeps the same target from restarting animations while the finger stays over one cell; reset
     * to -1 on release.
     */
    private int lastDragPosition = -1;

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * True enables dragging despite the parameter name; with the default false, long presses are
     * consumed without starting a drag.
     */
    public void setIsOpenMove(boolean closeMove) {
        this.isOpenMove = closeMove;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自定义该控制大小的参数，否则内部的item无法全部显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The very large AT_MOST height lets the grid measure every row instead of a scrolling
        // viewport.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    //初始化移动布局显示时的一些变量
    private void init() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tmpX = (int) ev.getX();
                tmpY = (int) ev.getY();
                // Re-registered on each down so the listener captures this event's screen offset
                // in setLongItemClick.
                setLongItemClick(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                if (isDrag) {
                    // Raw finger position plus the item's offset from the down point keeps the
                    // image under the finger at the same spot it was grabbed.
                    windowParams.x = x + fingerDx;
                    windowParams.y = y + fingerDy;
                    windowManager.updateViewLayout(virtualImage, windowParams);
                }
                if (!isMove && isDrag) {//确保动画结束后才接收Move事件
                    dragCurrentPosition = pointToPosition((int) ev.getX(),
                            (int) ev.getY());
                    if (dragCurrentPosition != lastDragPosition && dragCurrentPosition != INVALID_POSITION) {
                        getChildAt(dragCurrentPosition).setVisibility(View.INVISIBLE);
                        // Example: origin 2, target 5, so cells 3, 4 and 5 each slide back one
                        // slot to 2, 3 and 4. Only cell 5 is marked last, so the data moves once.
                        if (dragCurrentPosition > dragOriginPosition) {//向下移动
                            for (int i = dragOriginPosition + 1; i <= dragCurrentPosition; i++) {
                                startAnimation(getChildAt(i), i, i - 1, i == dragCurrentPosition ? true : false);
                            }
                        } else {//向上移动
                            for (int i = dragOriginPosition - 1; i >= dragCurrentPosition; i--) {
                                startAnimation(getChildAt(i), i, i + 1, i == dragCurrentPosition ? true : false);
                            }
                        }
                        lastDragPosition = dragCurrentPosition;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrag = false;
                if (virtualImage != null) {
                    try {
                        windowManager.removeView(virtualImage); // 移除虚拟图像
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If an animation is still running at release, the target cell is reshown.
                // Otherwise the origin cell is reshown, which equals the target once a move has
                // committed.
                if (isMove) {
                    View vChild = getChildAt(dragCurrentPosition - getFirstVisiblePosition());
                    if (vChild != null) {
                        vChild.setVisibility(View.VISIBLE);
                    }
                } else {
                    View vChild = getChildAt(dragOriginPosition - getFirstVisiblePosition());
                    if (vChild != null) {
                        vChild.setVisibility(View.VISIBLE);
                    }
                }
                lastDragPosition = -1;
                // Lets parent views intercept touches again.
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Passing the event on keeps GridView's own long-press and click detection working.
        return super.onTouchEvent(ev);
    }

    /**
     * 当动画开始时，指定动画的相关属性
     * @param view 开始动画移动的item项
     * @param from 开始动画时的位置
     * @param to 动画结束时的位置
     */
    private void startAnimation(View view, final int from, final int to, final boolean isLast) {
        int height = view.getHeight();
        int width = view.getWidth();
        int cols = getNumColumns();
        // Row is index / columns and column is index % columns; fX and tX are rows, fY and tY are
        // columns. Example with 4 columns from 4 to 3: row 1 column 0 to row 0 column 3, so x
        // moves 3 * (width + horizontal spacing) and y moves -(height + vertical spacing).
        int fX = from / cols;
        int fY = from % cols;
        int tX = to / cols;
        int tY = to % cols;
        int xDistance = (width + getHorizontalSpacing()) * (tY - fY);
        int yDistance = (height + getVerticalSpacing()) * (tX - fX);
        //平移动画，该动画显示移动进程动画
        TranslateAnimation animation = new TranslateAnimation(0, xDistance,
                0, yDistance);
        animation.setDuration(300);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the last animation commits. It reshows the origin child, has the adapter
                // reorder and redraw, and advances the origin so the next shift is measured from
                // the new slot.
                if (isLast && dragCurrentPosition != -1) {
                    getChildAt(dragOriginPosition).setVisibility(View.VISIBLE);
                    ((DragBaseAdapter) getAdapter()).moveItem(
                            dragOriginPosition, dragCurrentPosition);
                    // 数据已经移动，把原位置更新为当前位置
                    dragOriginPosition = dragCurrentPosition;
                    isMove = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    //对条目的每一项item进行长按设置
    private void setLongItemClick(final MotionEvent ev) {
        // Raw minus local coordinates give the grid's offset on screen, used to place the floating
        // window over the pressed cell.
        winViewDx = (int) (ev.getRawX() - ev.getX());
        winViewDy = (int) (ev.getRawY() - ev.getY());
        setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isOpenMove)
                    return true;
                isDrag = true;
                dragOriginPosition = position;
                getChildAt(position).setVisibility(INVISIBLE);
                Bitmap bitmap = getBitmap(position);
                View vChild = getChildAt(position);
                // Item corner minus touch point, so both values are zero or negative.
                fingerDx = vChild.getLeft() - tmpX;
                fingerDy = vChild.getTop() - tmpY;
                virtualImage = showVirtualView(
                        bitmap,
                        vChild.getX() + winViewDx,
                        vChild.getY() + winViewDy);
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    //虚拟视图，为了体现动画效果
    private ImageView showVirtualView(Bitmap bitmap, float x, float y) {
        // Half-transparent window at 1.2 times the snapshot size, positioned from the top-left of
        // the screen. It is not touchable or focusable, so the finger's events keep reaching the
        // grid.
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.START;
        windowParams.x = (int) x;
        windowParams.y = (int) y;
        windowParams.alpha = (float) 0.5;
        windowParams.width = (int) (bitmap.getWidth() * 1.2F);
        windowParams.height = (int) (bitmap.getHeight() * 1.2F);
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        windowManager.addView(image, windowParams);
        return image;
    }

    //获得位图，用于虚拟图层的实现
    private Bitmap getBitmap(int position) {
        // Converts the adapter position to a child index and clears any old drawing cache so the
        // snapshot is current. createBitmap copies the cache image.
        ViewGroup view = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache());
    }

}
