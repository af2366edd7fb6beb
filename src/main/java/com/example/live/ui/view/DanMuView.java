/*
 * Wraps a RecyclerView of live chat messages that fills from the bottom and jumps to the newest
 * message after each batch is added. Rendering and per-message taps come from DanMuAdapter. A tap
 * on a message from an ordinary other user is turned into a forbid-words request on LiveToolsImpl.
 * Back and start clicks handled through onNoDoubleClick are also passed to LiveToolsImpl.
 * doTopGradualEffect optionally fades out the top of the list by drawing the rows into an
 * offscreen layer and masking it with a gradient.
 */
package com.example.live.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.example.live.R;
import com.example.live.bean.DanMuBean;
import com.example.live.interfaces.LiveToolsImpl;
import com.example.live.ui.adapter.DanMuAdapter;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.prefs.UserPreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DanMuView extends FrameLayout implements OnNoDoubleClick {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private DanMuAdapter mAdapter;
    private NoDoubleClickListener mNoDoubleClickListener;
    private Paint mPaint;
    private LinearGradient linearGradient;
    private Context context;
    /**
     * Receives return, start and forbid-words requests; each call site checks it for null, so it
     * may be left unset.
     */
    private LiveToolsImpl mLiveToolsImpl;

    @Override
    public void onNoDoubleClick(View clickView) {
        // Only the back and start view ids trigger anything; clicks from other views are ignored.
        if (clickView.getId() == R.id.img_back) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onReturnClick();
            }
        } else if (clickView.getId() == R.id.live_start) {
            if (mLiveToolsImpl != null) {
                mLiveToolsImpl.onStartClick();
            }
        }
    }

    public void setLiveToolsImpl(LiveToolsImpl liveToolsImpl) {
        mLiveToolsImpl = liveToolsImpl;
    }

    public DanMuView(Context context) {
        super(context);
        initView(context);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.view_dan_mu_layout, this);
        this.context = context;
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mRecyclerView = findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(context);
        // Stacking from the end makes a short list sit at the bottom, so new messages appear next
        // to the input area.
        mLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new DanMuAdapter(context, new ArrayList<DanMuBean>());
        mAdapter.setOnItemClicked(new DanMuAdapter.OnItemClicked() {
            @Override
            public void onItemClicked(int position, DanMuBean bean) {
                // Messages from managers and from the signed-in user, whose worker id comes from
                // user preferences, are ignored; any other tapped message is offered for muting.
                if (bean.isManager() ||
                        UserPreferenceUtils.getInstance(context).getWorkerId().equals(bean.getUserId())) {
                    return;
                } else {
                    if (mLiveToolsImpl != null) {
                        mLiveToolsImpl.onForbiddenWords(bean);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    public void addData(List<DanMuBean> mList, String workerId) {
        // A null or empty batch returns early, which also keeps the adapter's insert range from
        // being computed for nothing.
        if (mList == null || mList.size() == 0) {
            return;
        }
        mAdapter.addData(mList, workerId);
        // The scroll is posted so it runs after the RecyclerView has processed the insertion; the
        // target is the last index, for example 7 when there are 8 messages.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, Integer.MIN_VALUE);  //滑动到最后一条数据
            }
        });
    }

    /**
     * Carries the save count from saveLayer in onDraw to restoreToCount in onDrawOver, so the two
     * callbacks must keep running in pairs.
     */
    private int layerId;

    public void doTopGradualEffect() {
        if (mRecyclerView == null) {
            return;
        }
        mPaint = new Paint();
        // DST_IN keeps what is already drawn, scaled by the alpha of what is drawn on top, so the
        // gradient acts as a transparency mask over the rows.
        final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        // Alpha rises from 0 at y=0 to full at y=100 and stays full below that because of CLAMP,
        // so only the top 100 pixels fade.
        linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{0x00000000, 0xff000000}, null, Shader.TileMode.CLAMP);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                // onDraw runs before the rows are drawn, so every row is drawn into this offscreen
                // layer rather than straight to the screen.
                layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                mPaint.setXfermode(xfermode);
                mPaint.setShader(linearGradient);
                // The mask rectangle covers the top 200 pixels; the lower half of it is fully
                // opaque and leaves those rows unchanged.
                c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                mPaint.setXfermode(null);
                // Restoring merges the masked layer back onto the canvas; without the matching
                // saveLayer call in onDraw the saved count would not match.
                c.restoreToCount(layerId);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
    }


}
