/*
 * Hosts the contact picker used to forward messages or shared content. It reads the forwarding
 * payload from the launching Intent and passes it to one fragment placed in R.id.content. When
 * type is 4, the title bar is shown with a KehuzixunFragment. Any other type hides the title bar
 * and shows a ContactsFragment. Integer events 20000 and 200000 close the screen and post 1999 or
 * 19999 in turn.
 */
package com.belrario.mobileoa.ui.contacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.chat.KehuzixunFragment;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.ralravik.share.model.ShareCustom;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ForwardContactsActiviy extends BaseActivity {
    //
    // @term  选择联系人的入口
    //

    IMMessage forwardMessage;
    private List<IMMessage> messageList;

    private ImageView mTitleBack;
    private TextView mTitle;
    private View titleLayout;

    private ShareCustom mShareCustom;
    private String  msgContent;
    private int type;
    private String fromAccount;
    private int messageComeFrom;
    private ContactsFragment contactsFragment;

    private String scheduleId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_forward_contacts);
        intView();

    }


    private int selectType = 3;
    /**
     * Must run after setContentView so that findViewById finds the views. A missing "type" extra
     * defaults to 3, which takes the ContactsFragment branch. Absent extras leave their fields
     * null, or 0 for messageComeFrom.
     */
    private void intView() {
        msgContent = getIntent().getStringExtra("msgContent");
        type = getIntent().getIntExtra("type", 3);
        if (getIntent().getStringExtra("fromAccount") != null) {
            fromAccount = getIntent().getStringExtra("fromAccount");
        }
        if (getIntent().getSerializableExtra("mShareCustom") != null) {
            mShareCustom = (ShareCustom) getIntent().getSerializableExtra("mShareCustom");
        }
        scheduleId = getIntent().getStringExtra("scheduleId");
        messageComeFrom = getIntent().getIntExtra("messageComeFrom", 0);
        // The cast is unchecked. Any exception here is only printed, so messageList stays null and
        // is passed to the fragment that way.
        try {
            messageList = (List<IMMessage>) getIntent().getSerializableExtra("messageList");
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleLayout = findViewById(R.id.layout_title);
        mTitleBack = (ImageView) findViewById(R.id.title_back);

        mTitle = (TextView) findViewById(R.id.title);
        // Tapping the title text also closes the screen, the same as the back arrow.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        mTitle.setText("选择人员");
        // For example, type 3 (or no extra) hides the title bar and shows ContactsFragment, while
        // type 4 shows the bar titled for customer enquiries with KehuzixunFragment.
        if (type != 4) {
            titleLayout.setVisibility(View.GONE);
            // The first argument is fixed at 3 whatever type was received. The 0 and scheduleId
            // are passed only on this branch.
            contactsFragment = ContactsFragment.getInstance(3, msgContent, fromAccount, mShareCustom, messageComeFrom, messageList,0,scheduleId);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, contactsFragment).commit();

        } else {
            titleLayout.setVisibility(View.VISIBLE);
            mTitle.setText("客户咨询");
            KehuzixunFragment kehuzixunFragment = KehuzixunFragment.getInstance(3, msgContent, fromAccount, mShareCustom, messageComeFrom, messageList);
            getSupportFragmentManager().beginTransaction().replace(R.id.content, kehuzixunFragment).commit();
        }
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                back();
            }
        });
    }

    public void back() {

        finish();
    }

    /**
     * For an Integer event of 20000 or 200000, it closes this screen and then posts 1999 or 19999.
     * Any other value is ignored.
     */
    public void onEvent(Integer id) {
        if (id == 20000) {
            finish();
            EventBus.getDefault().post(1999);
        } else if (id == 200000) {
            finish();
            EventBus.getDefault().post(19999);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
