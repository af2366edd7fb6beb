/*
 * Draws a cinema-style seat map from a two-dimensional SeatMo grid, picking one of four bitmaps
 * for each visible cell from its status string and from whether its id is in the selected-seat
 * map. Callers supply the table, the row and column counts, the selection map, and optionally a
 * line paint or their own bitmaps. The public mPosX, mPosY and mScaleFactor fields drive panning
 * and zoom and are read on every draw. onDraw recomputes the seat width, rebuilds the scaled
 * bitmaps when needed, and skips rows and columns that lie outside the view.
 */
package com.belrario.onlineseatselection.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.bean.SeatMo;
import com.belrario.utils.JLog;

import java.util.HashMap;
import java.util.Map;

public class SelectSeatView extends View {
    private Context mContext;
    private SeatMo[][] seatTable; // 原始数据，座位图
    /**
     * Only the presence of a seat id as a key matters when drawing; the stored SeatMo value is not
     * read here.
     */
    private Map<Integer, SeatMo> selSeatMap = new HashMap<>(); // 存放选中的座位id

    private int defWidth = 40; // 每个座位的基础宽度
    private int seatWidth; // 经放大,缩小后座位的宽度
    private Paint linePaint; // 座位表格线的画笔
    private DisplayMetrics dm; // 用于取屏幕分辨率参数
    private Bitmap seat_ok, seat_selled, seat_select, seat_repair; // 座位四种状态的图
    private Bitmap SeatOk, SeatSelled, SeatSelect, SeatRepair; // 座位四种状态的未放大图
    int width; // 此view可见区域宽度
    int height; // 此view可见区域高度
    /**
     * Pan offsets and zoom are in pixels and plain multipliers; a cell's top-left corner is (mPosX
     * + col*seatWidth, mPosY + row*seatWidth).
     */
    public float mScaleFactor = 1.0f; // 放大倍数
    public float mPosX = 60;
    public float mPosY = 0;
    private int rowSize;
    private int columnSize;
    private int scaledSeatWidth; // 已缩放座位图对应的宽度, 0 表示未缩放或使用外部设置的图

    public SelectSeatView(Context context) {
        super(context);
        this.mContext = context;
        initDefWidth();
        initBitmap();
    }

    public SelectSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initDefWidth();
        initBitmap();
    }

    private void initBitmap() {
        SeatOk = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.xuanzuo_icon_nor);

        SeatSelled = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.xuanzuo_icon_press);

        SeatSelect = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.xuanzuo_icon_sel);

        SeatRepair = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.xuanzuo_icon_suoding);
        this.setVerticalScrollBarEnabled(true);
        this.setHorizontalScrollBarEnabled(true);
    }

    /**
     * Screens wider than 1000 px get a 60 px base seat and others get 40 px; for example, a 1080
     * px screen at scale 1.5 gives seatWidth 90.
     */
    private void initDefWidth() {
        dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        if (dm.widthPixels > 1000) {
            defWidth = 60;
        } else {
            defWidth = 40;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This only logs, and drawing continues; seatWidth must still end up at least 1, because
        // the visible-range arithmetic below divides by it.
        if (defWidth < 10) {
            JLog.d("", "the width must > 10, the value is " + defWidth);

        }

        // The cast truncates: with defWidth 40 and a scale of 1.33 this gives 53, not 53.2.
        seatWidth = (int) (defWidth * mScaleFactor);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Scaled bitmaps are made while the field is null, and are made again from the originals
        // when the seat width changes. Bitmaps passed to setSeat are not resized.
        if (scaledSeatWidth != 0 && scaledSeatWidth != seatWidth) {
            seat_ok = null;
            seat_selled = null;
            seat_select = null;
            seat_repair = null;
        }
        // scaledSeatWidth records the size the rebuilt bitmaps will have, and it is set only when
        // at least one bitmap is missing.
        if (seat_ok == null || seat_selled == null || seat_select == null || seat_repair == null) {
            scaledSeatWidth = seatWidth;
        }
        if (seat_ok == null) {
            seat_ok = Bitmap.createScaledBitmap(SeatOk, seatWidth, seatWidth, true);
        }
        if (seat_selled == null) {
            seat_selled = Bitmap.createScaledBitmap(SeatSelled, seatWidth, seatWidth, true);
        }
        if (seat_select == null) {
            seat_select = Bitmap.createScaledBitmap(SeatSelect, seatWidth, seatWidth, true);
        }

        if (seat_repair == null) {
            seat_repair = Bitmap.createScaledBitmap(SeatRepair, seatWidth, seatWidth, true);
        }

        // 只绘制可见区域内的行和列
        int startRow = (mPosY + seatWidth) < 0 ? (int) (-(mPosY + seatWidth) / seatWidth) : 0;
        // Visible rows, for example with seatWidth 50, mPosY -260 and height 800: startRow =
        // (int)(210/50) = 4 and endRow = min(rowSize-1, 16+4+2) = 22. The +2 covers partly shown
        // rows at both edges.
        int endRow = Math.min(rowSize - 1, height / seatWidth + startRow + 2);
        int startCol = 0;
        int endCol = 0;
        for (int row = startRow; row <= endRow; row++) {
            // With a line paint set, each visible row gets a vertical segment at the grid's
            // horizontal centre, so the rows together form one centre line.
            if (linePaint != null) {
                Path myPath = new Path();
                myPath.reset();
                myPath.moveTo(mPosX + columnSize * seatWidth / 2, mPosY + row * seatWidth);
                myPath.lineTo(mPosX + columnSize * seatWidth / 2, mPosY + row * seatWidth + seatWidth);
                canvas.drawPath(myPath, linePaint);
            }
            // Same culling for columns, with +0.5f rounding; for example, mPosX -175 and seatWidth
            // 50 give (int)(-124.5) = -124, so startCol = 124/50 = 2. The value does not depend on
            // the row.
            startCol = (int) (mPosX + seatWidth + 0.5f) > 0 ? 0 : -(int) (mPosX + seatWidth + 0.5f) / seatWidth;
            endCol = Math.min(columnSize - 1, width / seatWidth + startCol + 2);
            for (int col = startCol; col <= endCol; col++) {
                // Null cells are gaps in the grid and draw nothing; getStatus must not return null
                // for a non-null cell.
                if (seatTable[row][col] != null) {
                    // Status "1" uses the repair bitmap, "2" or "3" the select bitmap, and "4" the
                    // selled bitmap; any other status counts as open and is decided by selSeatMap.
                    if (seatTable[row][col].getStatus().equals("1"))
                    {
                        canvas.drawBitmap(seat_repair, mPosX + col * seatWidth, mPosY + row * seatWidth, null);
                    } else if (seatTable[row][col].getStatus().equals("2") || seatTable[row][col].getStatus().equals("3"))
                    {
                        canvas.drawBitmap(seat_select, mPosX + col * seatWidth, mPosY + row * seatWidth, null);
                    } else if (seatTable[row][col].getStatus().equals("4"))
                    {
                        canvas.drawBitmap(seat_selled, mPosX + col * seatWidth, mPosY + row * seatWidth, null);
                    }else {
                        // An open seat whose id maps to a non-null entry is drawn with the same
                        // bitmap as status "4".
                        if (selSeatMap.size() > 0 && selSeatMap.get(seatTable[row][col].getId()) != null)// 选中
                        {
                            canvas.drawBitmap(seat_selled, mPosX + col * seatWidth, mPosY + row * seatWidth, null);
                        } else// 可选
                        {
                            canvas.drawBitmap(seat_ok, mPosX + col * seatWidth, mPosY + row * seatWidth, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * The table must have at least rowSize rows and columnSize columns, because onDraw indexes up
     * to those counts. None of the setters here call invalidate, so changes appear on the next
     * draw.
     */
    public void setSeatTable(SeatMo[][] seatTable) {
        this.seatTable = seatTable;
    }

    public int getRowSize() {
        return rowSize;
    }

    public void setRowSize(int rowSize) {
        this.rowSize = rowSize;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(int columnSize) {
        this.columnSize = columnSize;
    }

    public void setLinePaint(Paint linePaint) {
        this.linePaint = linePaint;
    }

    /**
     * A new base width changes seatWidth on the next draw, which rebuilds the scaled default
     * bitmaps, but not bitmaps supplied through setSeat.
     */
    public void setDefWidth(int defWidth) {
        this.defWidth = defWidth;
    }

    /**
     * Any null argument is filled in on the next draw with a default bitmap scaled to the current
     * seat width.
     */
    public void setSeat(Bitmap ok, Bitmap selled, Bitmap select, Bitmap repair) {
        this.seat_ok = ok;
        this.seat_selled = selled;
        this.seat_select = select;
        this.seat_repair = repair;
        this.scaledSeatWidth = 0;
    }

    public void setSelSeatMap(Map<Integer, SeatMo> selSeatMap) {
        this.selSeatMap = selSeatMap;
    }

    /**
     * These getters return the unscaled bitmaps decoded from resources, for example as sources
     * when building custom bitmaps for setSeat.
     */
    public Bitmap getSeatOk() {
        return SeatOk;
    }

    public Bitmap getSeatSelled() {
        return SeatSelled;
    }

    public Bitmap getSeatSelect() {
        return SeatSelect;
    }

    public Bitmap getSeatRepair() {
        return SeatRepair;
    }

    /**
     * Holds the width computed by the last onDraw and is 0 before the first draw.
     */
    public int getSeatWidth() {
        return seatWidth;
    }

}
