/*
 * Top bar of five tabs plus a description icon. Clicks are reported to a listener as indices 0 to
 * 4 for the tabs and 5 for the icon. For most tabs the bar also moves the highlight (bold red text
 * and a visible underline) onto the clicked tab. textViewList and views hold the labels and
 * underlines in index order, and currTable records which index is highlighted. Index 0 is
 * highlighted at start. Nothing changes on a click until a listener has been registered.
 */
package com.belrario.oa.tab.fragment.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatTabView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView multiport_desc;

    private RelativeLayout aittablayout;
    private TextView aitTab;
    private View aittabline;

    private RelativeLayout kehutablayout;
    private TextView kehuTab;
    private View kehutabline;

    private RelativeLayout alltablayout;
    private TextView allTab;
    private View alltabline;

    private RelativeLayout shclTablayout;
    private TextView shclTab;
    private View shclTabline;

    private RelativeLayout lwdTablayout;
    private TextView lwdTab;
    private View lwdTabline;
    /**
     * Filled in initV in the same order as the indices onClick passes, so tabOnClick can look up a
     * label and its underline by index.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    /**
     * Index of the highlighted tab; starts at 0 to match the styling applied to the first tab in
     * initV.
     */
    private int currTable = 0;
    private ChatTabOnClick chatTabOnClick;

    /**
     * Receives 0 to 4 for the tabs and 5 for the description icon.
     */
    public interface ChatTabOnClick {
        void onClick(int tabIndex);
    }

    public ChatTabView(Context context) {
        super(context);
        initView(context);
    }

    public ChatTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Without a listener, tabOnClick returns early, so clicks neither notify anyone nor move the
     * highlight.
     */
    public void initchatTabOnClick(ChatTabOnClick chatTabOnClick) {
        this.chatTabOnClick = chatTabOnClick;
    }

    public int getCurrTable() {
        return currTable;
    }

    /**
     * Inflates the layout with this FrameLayout as parent, then binds the children.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.view_chat_top_tab, this);
        initV();
    }

    private void initV() {
        alltablayout = findViewById(R.id.alltablayout);
        kehutablayout = findViewById(R.id.kehutablayout);
        aittablayout = findViewById(R.id.aittablayout);
        shclTablayout = findViewById(R.id.shclTablayout);
        lwdTablayout = findViewById(R.id.lwdTablayout);
        allTab = findViewById(R.id.allTab);
        kehuTab = findViewById(R.id.kehuTab);
        aitTab = findViewById(R.id.aitTab);
        shclTab = findViewById(R.id.shclTab);
        lwdTab = findViewById(R.id.lwdTab);
        // The add order fixes the index mapping and must stay in step with the numbers used in
        // onClick.
        textViewList.add(allTab);
        textViewList.add(kehuTab);
        textViewList.add(aitTab);
        textViewList.add(shclTab);
        textViewList.add(lwdTab);
        alltabline = findViewById(R.id.alltabline);
        kehutabline = findViewById(R.id.kehutabline);
        aittabline = findViewById(R.id.aittabline);
        shclTabline = findViewById(R.id.shclTabline);
        lwdTabline = findViewById(R.id.lwdTabline);
        views.add(alltabline);
        views.add(kehutabline);
        views.add(aittabline);
        views.add(shclTabline);
        views.add(lwdTabline);
        multiport_desc = findViewById(R.id.multiport_desc);
        alltablayout.setOnClickListener(this);
        kehutablayout.setOnClickListener(this);
        aittablayout.setOnClickListener(this);
        shclTablayout.setOnClickListener(this);
        lwdTablayout.setOnClickListener(this);
        multiport_desc.setOnClickListener(this);
        aitTab.setText("@我");
        // The initial highlight is on index 0, which keeps it consistent with currTable's starting
        // value.
        TextViewUtils.setBoldText(allTab);
        allTab.setTextColor(Color.parseColor("#E03236"));
        alltabline.setVisibility(VISIBLE);
    }

    /**
     * A zero count shows the bare label, and any other count is appended in brackets; for example,
     * 3 gives "客户(3)".
     */
    public void initKehuLable(int num) {
        if (num == 0) {
            kehuTab.setText("客户");
        } else {
            kehuTab.setText("客户" + "(" + num + ")");
        }
    }

    public void initAitLable(int num) {
        if (num == 0) {
            aitTab.setText("@我");
        } else {
            aitTab.setText("@我" + "(" + num + ")");
        }
    }

    /**
     * Same bracket pattern for the tab at index 3.
     */
    public void initDclLable(int num) {
        if (num == 0) {
            shclTab.setText("稍后处理");
        } else {
            shclTab.setText("稍后处理" + "(" + num + ")");
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click for statistics before dispatching by view id.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.alltablayout) {
            tabOnClick(0);
        } else if (v.getId() == R.id.kehutablayout) {
            tabOnClick(1);
        } else if (v.getId() == R.id.aittablayout) {
            tabOnClick(2);
        } else if (v.getId() == R.id.shclTablayout) {
            tabOnClick(3);
        } else if (v.getId() == R.id.lwdTablayout) {
            tabOnClick(4);
        } else if (v.getId() == R.id.multiport_desc) {
            tabOnClick(5);
        }
    }

    /**
     * The listener is notified first, then the styles are swapped. For example, with tab 0
     * highlighted, a click on tab 2 bolds and reds tab 2 and shows its underline. It then returns
     * tab 0 to normal grey text with a hidden underline, and sets currTable to 2. Clicking tab 2
     * again notifies the listener but changes no styles.
     */
    private void tabOnClick(int currIndex) {
        if (chatTabOnClick == null) {
            return;
        }
        chatTabOnClick.onClick(currIndex);
        // The description icon and the customer tab do not switch the selected tab
        if (currIndex == 5 || currIndex == 1)
            return;

        if (currTable == currIndex) {
            return;
        }

        TextViewUtils.setBoldText(textViewList.get(currIndex));
        textViewList.get(currIndex).setTextColor(Color.parseColor("#E03236"));
        views.get(currIndex).setVisibility(VISIBLE);

        // The previous tab is restyled after the new one, and currTable is updated last so the old
        // index can still be read.
        TextViewUtils.setBoldText(textViewList.get(currTable), false);
        textViewList.get(currTable).setTextColor(Color.parseColor("#666666"));
        views.get(currTable).setVisibility(GONE);
        currTable = currIndex;
    }
}
