/*
 * Shows a titled screen that hosts one list fragment: onCreate reads an int "type" extra, picks a
 * title for types 1 to 3 and places the fragment in the content container, while the left button
 * closes the screen.
 */
package com.belrario.oa.esf.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.fragment.WskListFragment;

public class WskListActivity extends BasicFragmentActivity {
	@BindView(R.id.topTitle)
	TextView mTitle;
	@BindView(R.id.rightBtn)
	ImageView right_btn;
	public int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		// This must run after setContentView so that the bound views exist.
		ButterKnife.bind(this);
		// A missing extra gives 0, which matches no branch below, so the title keeps whatever text
		// the layout sets.
		type=getIntent().getIntExtra("type",0);
		if (type==1){
			mTitle.setText("未实勘");
		}else if (type==2){
			mTitle.setText("未跟进");
		}else if (type==3){
			mTitle.setText("未描述");
		}
		
		// The fragment gets no arguments, so "type" is not passed on from here. It is added only
		// when no fragment is there yet.
		if (getSupportFragmentManager().findFragmentById(R.id.content) == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, WskListFragment.newInstance()).commit();
		}
	}

	@OnClick(R.id.leftBtn)
	public void finishPage(){
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
