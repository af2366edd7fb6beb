/*
 * Shows one message passed as a serialized MsgBen under the extra "msgBen": its title, a body text
 * built by detailsStr, and a notice line. Types 5 and 6 get a short body with only the greeting
 * and details, and an empty notice. Other types add time, place and seat. When participation text
 * exists, they also add a fixed check-in section followed by that text.
 */
package com.belrario.mobileoa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.inspection.view.TitleView;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.entity.MsgBen;

public class SystemMessageDetailsActivity extends BaseActivity {
    TitleView appViewTitle;
    TextView systemDetailsTxtTitle,
            systemDetailsTxtContent,
            content;
    MsgBen msgBen;

    ImageView systemDetailsImgPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_details);
        initView();

        // The caller must supply this extra; the bean is used below without a null check.
        MsgBen bean = (MsgBen) getIntent().getSerializableExtra("msgBen");
        systemDetailsTxtTitle.setText(bean.getTitle());
        // detailsStr also changes views, hiding the photo in some cases, so it needs initView to
        // have run first.
        content.setText(detailsStr(bean));
        if (bean.getType() == 5 || bean.getType() == 6) {
            systemDetailsTxtContent.setText("");
        } else {
            systemDetailsTxtContent.setText(bean.getNotice());
        }

    }

    private void initView() {
        appViewTitle = (TitleView) findViewById(R.id.app_view_title);
        appViewTitle.setTitleContent("消息详情");
        appViewTitle.onBack(this);
        systemDetailsTxtTitle = (TextView) findViewById(R.id.system_details_txt_title);
        systemDetailsTxtContent = (TextView) findViewById(R.id.system_details_txt_content);
        systemDetailsImgPhoto = (ImageView) findViewById(R.id.system_details_img_photo);
        content = (TextView) findViewById(R.id.content);
    }

    private String detailsStr(MsgBen bean) {
        StringBuilder sb = new StringBuilder();
        if (bean.getType() == 5 || bean.getType() == 6) {
            sb.append("同学你好：");
            // Lines are joined with CRLF, as in each section appended below.
            sb.append("\r\n");
            sb.append(bean.getDetails());
            systemDetailsImgPhoto.setVisibility(View.GONE);
            systemDetailsTxtContent.setText("");
        } else {
            sb.append("同学你好：");
            sb.append("\r\n");

            sb.append(bean.getDetails());
            sb.append("\r\n时间：");

            sb.append(bean.getTime());
            sb.append("\r\n地点：");
            sb.append(bean.getPlace());
            sb.append("\r\n座位号：");

            sb.append(bean.getSeat());
            sb.append("\r\n参训须知：");

            // The photo is hidden only when participation text exists; otherwise its visibility is
            // left as the layout sets it.
            if (!TextUtils.isEmpty(bean.getParticipation())) {
                systemDetailsImgPhoto.setVisibility(View.GONE);
                sb.append("\r\n一、签到及集合：");
                sb.append("\r\n1、深圳地区：集团总部（地址：样例路100号样例中心大堂）12:15前集合签到；");
                sb.append("\r\n2、莞惠、中珠江、广佛、肇清子公司：由子公司总经办安排车辆统一前往基地签到；");
                sb.append("\r\n");
                sb.append(bean.getParticipation());
            }
        }

        return sb.toString();

    }
}
