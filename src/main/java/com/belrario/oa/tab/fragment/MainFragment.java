/*
 * Shows a series of push messages one page at a time in a transparent dialog. onCreate reads the
 * message list and the title from the arguments, and onCreateView finds the views and calls
 * initData. Each press of nextBtn advances postion and redraws, until the last message, where the
 * press closes the dialog.
 */
package com.belrario.oa.tab.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.HomePushInfoDetails;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MainFragment extends DialogFragment {
    private TextView content;
    private ImageView imageView;
    private TextView nextBtn;
    private TextView label;
    /**
     * Index of the message on screen. It starts at 0 and only grows.
     */
    private int postion = 0;
    private String title;
    List<HomePushInfoDetails> homePushInfoDetailses;
    public MainFragment() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container);

        //设置dialogFragment 透明背景&去除标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the screen behind show around the message card.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        content = (TextView) root.findViewById(R.id.content);
        imageView = (ImageView) root.findViewById(R.id.imageView);
        nextBtn = (TextView) root.findViewById(R.id.nextBtn);
        label = (TextView) root.findViewById(R.id.label);

        initData();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure while reading the arguments is printed and swallowed, which leaves the
            // list and the title null.
            homePushInfoDetailses= (List<HomePushInfoDetails>) getArguments().getSerializable("homePushInfoDetailses");
            title=getArguments().getString("title");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initData(){
        // initData relies on onCreate having filled the list. postion stays within bounds because
        // the click handler stops at size - 1.
        HomePushInfoDetails homePushInfoDetails = homePushInfoDetailses.get(postion);
        label.setText(title);
        // Concatenation turns the content into a String for setText.
        content.setText(homePushInfoDetails.getContent()+"");
        // Lets long content scroll inside the TextView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // isEmpty treats both null and an empty string as no image, and either one hides the image
        // view.
        if(TextUtils.isEmpty(homePushInfoDetails.getImg())){
            imageView.setVisibility(View.GONE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(homePushInfoDetails.getImg(),imageView);
        }
        // The button label follows the item's hasNext flag, while closing depends only on postion,
        // so the two are decided separately.
        if(homePushInfoDetails.getHasNext().getValue()==1){
            nextBtn.setText("下一步");
        }else{
            nextBtn.setText("确定");
        }
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tracking data
                DSAgent.onClickView(v);

                // With three messages, the presses at positions 0 and 1 advance, and the press at
                // position 2 dismisses.
                if(postion==homePushInfoDetailses.size()-1){
                    dismiss();
                }else{
                    postion++;
                    // Each run of initData sets a fresh listener, which replaces the previous one
                    // on the same button.
                    initData();
                }
            }
        });
    }
}
