/*
 * Looks up the project name, state label and footer line views of one project row once, and keeps
 * them in public fields for binding.
 */
package com.belrario.buildingcircle.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrario.buildingcircle.R;
import com.belrario.widget.BorderTextView;

public class SelectProjectViewHolder {
    public TextView tvProjectName;
    public BorderTextView tvState;
    public View viewLienFoot;
    public SelectProjectViewHolder(View convertView) {
        tvProjectName = (TextView)convertView.findViewById(R.id.tv_project_name);
        tvState = (BorderTextView)convertView.findViewById(R.id.tv_state);
        viewLienFoot = convertView.findViewById(R.id.view_lien_foot);
    }
}
