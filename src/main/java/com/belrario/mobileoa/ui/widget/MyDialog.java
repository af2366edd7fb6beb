/*
 * Builds one of several small two-button prompts, chosen by the type constant given at
 * construction. Each constructor stores the context, the confirm listener and the type, plus
 * whatever that type reads: obj, title, groupType or a second cancel listener. onCreate inflates
 * view_dialog (view_dialog_ssk for TYPE_SHARE_SSK), sets the title text and wires the close and
 * submint buttons. In most types one button logs the click with DSAgent and dismisses, while the
 * other runs the caller's listener without dismissing. Which button confirms varies by type, so a
 * change in one branch does not carry over to others.
 */
package com.belrario.mobileoa.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.Update;

@SuppressLint("CutPasteId")
public class MyDialog extends Dialog implements DialogInterface.OnKeyListener{
	/**
	 * These values pick a branch in onCreate. The switch also handles 9999, which has no constant
	 * here, and any other value leaves the dialog with no content view.
	 */
	public static final int TYPE_UPDATA = 1;//版本更新
	public static final int TYPE_LOGIN_OUT = 2;//退出登录
	public static final int TYPE_PUBLIC = 3;//消息通知
	public static final int TYPE_TIREN = 4;//群主踢人
	public static final int TYPE_SET_MANAGER = 5;//设置管理员
	public static final int TYPE_CHECK_EMPLOYEE = 6;//查看员工信息
	public static final int TYPE_CHECK_AGENTOA = 7;
	public static final int TYPE_FILE_DELETE = 17;//删除群文件
	public static final int TYPE_REMOVE_GROUP = 18;//移除群聊
	public static final int TYPE_IN_GROUP = 19;
	public static final int TYPE_SHARE_SSK = 20;
	private Context context;
	private Button btnCancle;
	private Button btnOk;
	private TextView tvTitle;
	/**
	 * When true, the update prompt hides its cancel button and stays open after the update button
	 * is pressed, and Back finishes the host Activity.
	 */
	private boolean isUpdate = false;//是否强制更新
	private String title;
	private View.OnClickListener clickListener;
	private int type;
	/**
	 * Read only by TYPE_UPDATA, which casts it to Update.
	 */
	private Object obj;
	/**
	 * Read only by TYPE_TIREN: 0 and 1 choose the word that ends the prompt, and other values add
	 * none.
	 */
	private int groupType;
	/**
	 * Set only by the two-listener constructor and null otherwise. TYPE_CHECK_AGENTOA and
	 * TYPE_SHARE_SSK use it as the cancel handler.
	 */
	private View.OnClickListener myCancleOnClickListener;


	/**
	 * Every other constructor chains here, so context, confirm listener and type are always set;
	 * the theme goes to Dialog.
	 */
	public MyDialog(Context context, android.view.View.OnClickListener click,
                    int theme, int type) {
		super(context, theme);
		this.context = context;
		this.clickListener = click;
		this.type = type;
	}
	public MyDialog(Context context, android.view.View.OnClickListener click,
                    int theme, int type,Object obj) {
		this(context,click,theme,type);
		this.obj = obj;
	}
	/**
	 * For TYPE_UPDATA: obj should be the Update to show, and isUpdate marks a forced update.
	 */
	public MyDialog(Context context, android.view.View.OnClickListener click,
                    int theme, int type,Object obj,boolean isUpdate) {
		this(context,click,theme,type);
		this.obj = obj;
		this.isUpdate = isUpdate;
	}

	/**
	 * For TYPE_TIREN, whose prompt is built from title and groupType.
	 */
	public MyDialog(Context context, android.view.View.OnClickListener click,
                    int theme, int type,String title,int groupType) {
		this(context,click,theme,type);
		this.title = title;
		this.groupType = groupType;
	}
	/**
	 * Mind the order: the first listener is the cancel handler and the second the confirm one.
	 */
	public MyDialog(Context context, android.view.View.OnClickListener myOtherOnClickListener,android.view.View.OnClickListener click,
                    int theme, int type,String title) {
		this(context,click,theme,type);
		this.myCancleOnClickListener= myOtherOnClickListener;
		this.title = title;

	}

	public MyDialog(Context context, android.view.View.OnClickListener click,
                    int theme, int type,String title) {
		this(context,click,theme,type);
		this.title = title;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is set, so this has to stay ahead of
		// every setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		final Update update;
		switch(type){
		case TYPE_UPDATA://版本更新
			setContentView(R.layout.view_dialog);
			this.setOnKeyListener(this);
			// Throws unless obj is an Update, and a null obj fails at getDescription.
			update = (Update)obj;
			tvTitle = (TextView)findViewById(R.id.title);
			tvTitle.setText(update.getDescription());
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setVisibility(View.GONE);
			btnOk.setText("取消");
			
			// In this type submint acts as cancel, and it shows only when the update is not
			// forced.
			if(isUpdate){
				btnOk.setVisibility(View.GONE);
			}else{
				btnOk.setVisibility(View.VISIBLE);
			}
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);


					dismiss();
					
				}
			});
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("立即更新");

			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);

					// A forced update keeps the dialog on screen; in both cases the download page
					// is opened with an ACTION_VIEW intent.
					if(!isUpdate)
						dismiss();
					Uri uri = Uri.parse(update.getDownloadPage());
					Intent it = new  Intent(Intent.ACTION_VIEW,uri);
					context.startActivity(it);
				}
			});
			break;

		case TYPE_LOGIN_OUT://退出登录
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			tvTitle.setText("亲，你确定要退出吗？");
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("取消");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("确定");
			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);


					dismiss();
				}
			});
			// Confirm runs the caller's listener and leaves dismissing to it.
			btnOk.setOnClickListener(clickListener);
			break;
		case TYPE_PUBLIC:
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			tvTitle.setText(context.getResources().getString(R.string.public_msg));
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("确定");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("取消");
			btnOk.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnCancle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c8));
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);
					
					
					dismiss();
				}
			});
			// Here the close button, labelled as confirm, runs the caller's listener and submint
			// dismisses, the reverse of the logout and delete prompts.
			btnCancle.setOnClickListener(clickListener);
			break;
		case TYPE_FILE_DELETE:
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			tvTitle.setText("确定删除该文件？");
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("取消");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("确定");
			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);

					dismiss();
				}
			});
			btnOk.setOnClickListener(clickListener);
			break;
			case TYPE_REMOVE_GROUP:
				setContentView(R.layout.view_dialog);
				tvTitle = (TextView)findViewById(R.id.title);
				// title is placed inside a fixed sentence; a null title shows as the text null,
				// because StringBuffer appends null that way.
				StringBuffer sb = new StringBuffer().append("您确定将").append(title).append("移除本群吗?");
				tvTitle.setText(sb.toString());
				tvTitle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
				btnCancle = (Button)findViewById(R.id.close);
				btnCancle.setText("取消");
				btnOk = (Button)findViewById(R.id.submint);
				btnOk.setText("确定");
				btnOk.setTextColor(context.getResources().getColor(R.color.text_font_c8));
				btnCancle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DSAgent.onClickView(v);


						dismiss();

					}
				});
				btnOk.setOnClickListener(clickListener);
				break;
		case TYPE_IN_GROUP:
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			StringBuffer sb2 = new StringBuffer().append("您确定将").append(title).append("留在本群吗?");
			tvTitle.setText(sb2.toString());
			tvTitle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("取消");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("确定");
			btnOk.setTextColor(context.getResources().getColor(R.color.text_font_c8));
			btnCancle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);


					dismiss();
				}
			});
			btnOk.setOnClickListener(clickListener);
			break;
		case TYPE_TIREN://群主踢人
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			StringBuffer buffer = new StringBuffer();
			buffer.append("把 ").append("“").append(title).append("”").append(" 踢出本");
			// Example: title A with groupType 1 gives 把 “A” 踢出本讨论组. groupType 0 ends with 群
			// instead, and any other value leaves the sentence ending at 本.
			if(groupType==0)
				buffer.append("群");
			else if(groupType == 1)
				buffer.append("讨论组");
			tvTitle.setText(buffer.toString());
			tvTitle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("取消");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("确定");
			btnOk.setTextColor(context.getResources().getColor(R.color.text_font_c8));
			btnCancle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnOk.setOnClickListener(clickListener);
			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);


					dismiss();
				}
			});
			break;
		case TYPE_SET_MANAGER://设置管理员
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			// Here title is the whole prompt, unlike the remove and kick prompts, which wrap it in
			// a sentence.
			tvTitle.setText(title);
			tvTitle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("取消");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("确定");
			btnOk.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c8));
			btnCancle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnOk.setOnClickListener(clickListener);
			btnCancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);


					dismiss();
				}
			});
			break;
		case TYPE_CHECK_EMPLOYEE://查看员工信息
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			tvTitle.setText(title);
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("确定");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("取消");
			btnOk.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnCancle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c8));
			btnOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DSAgent.onClickView(v);


					dismiss();
				}
			});
			// Same button roles as TYPE_PUBLIC: close confirms through the caller's listener and
			// submint dismisses.
			btnCancle.setOnClickListener(clickListener);
			break;
			
		case TYPE_CHECK_AGENTOA://更新信息
			setContentView(R.layout.view_dialog);
			tvTitle = (TextView)findViewById(R.id.title);
			tvTitle.setText(title);
			btnCancle = (Button)findViewById(R.id.close);
			btnCancle.setText("立即更新");
			btnOk = (Button)findViewById(R.id.submint);
			btnOk.setText("取消");
			btnOk.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c1));
			btnCancle.setTextColor(context.getResources().getColor(R.color.text_dialog_font_c8));
			btnOk.setOnClickListener(myCancleOnClickListener);
			// The cancel button gets myCancleOnClickListener but is then hidden, so only the
			// update button can be pressed.
			btnOk.setVisibility(View.GONE);
			btnCancle.setOnClickListener(clickListener);
			break;

			case TYPE_SHARE_SSK:
				setContentView(R.layout.view_dialog_ssk);
				tvTitle = (TextView)findViewById(R.id.title);
				btnCancle = (Button)findViewById(R.id.close);
				// The close button shows a return label followed by title and runs the cancel
				// listener. The title view of view_dialog_ssk gets no text here.
				btnCancle.setText("返回"+title);
				btnOk = (Button)findViewById(R.id.submint);
				btnCancle.setOnClickListener(myCancleOnClickListener);
				btnOk.setOnClickListener(clickListener);
				break;

		case 9999://被挤下线
			setContentView(R.layout.view_dialog);
			// This local title hides the field. With close hidden and no key listener set, submint
			// is the only button, and Back uses Dialog's default handling.
			TextView title = (TextView)findViewById(R.id.title);
			title.setText(R.string.connect_conflict);
			Button submit = (Button)findViewById(R.id.submint);
			submit.setOnClickListener(clickListener);
			findViewById(R.id.close).setVisibility(View.GONE);
			break;

		default:
			break;	
		}
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the TYPE_UPDATA branch registers this listener. For a forced update it also
		// finishes the host, which needs context to be an Activity or the cast throws. Returning
		// false lets normal key handling continue.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dismiss();
			if(type == MyDialog.TYPE_UPDATA && isUpdate){
				((Activity)context).finish();
			}
		}
		return false;
	}
	
	
	

}
