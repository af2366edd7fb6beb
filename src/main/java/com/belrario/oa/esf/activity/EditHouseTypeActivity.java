/*
 * Lets the user edit one text value and returns it to the caller. onCreate fills the field from an
 * intent extra whose key is a string resource. The save action in the title bar puts the trimmed
 * text back under the same key and finishes with result code 10000. The back arrow finishes
 * without setting a result, so the caller gets the default canceled result.
 */
package com.belrario.oa.esf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class EditHouseTypeActivity extends Activity {
    TextView titleRight;
    ImageView title_more;
    ImageView title_back;
    TextView title;
    ImageView key_edit_delete;
    EditText house_edit_number;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_house_type);
        title= (TextView) findViewById(R.id.title);
        titleRight= (TextView) findViewById(R.id.titleRight);
        title_more= (ImageView) findViewById(R.id.title_more);
        title_back= (ImageView) findViewById(R.id.title_back);
        key_edit_delete= (ImageView) findViewById(R.id.img_key_edit_delete);
        house_edit_number= (EditText) findViewById(R.id.edt_house_type_edit_number);
        // With no extras the field starts empty. With extras but no entry for the key, getString
        // returns null and the text view shows nothing.
        if (getIntent().getExtras()!=null) {
            String str = getIntent().getExtras().getString(getString(R.string.key_intent_house_type_edit));
            house_edit_number.setText(str);
        }
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(getString(R.string.save));
        titleRight.setTextColor(getResources().getColor(R.color.bule));

        title_more.setVisibility(View.GONE);
        title.setText(getString(R.string.title_house_info_txt));
        title_back.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        titleRight.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent=new Intent();
                // Trimming drops leading and trailing spaces, so an entry made only of spaces
                // comes back as an empty string.
                intent.putExtra(getString(R.string.key_intent_house_type_edit),house_edit_number.getText().toString().trim());
                setResult(10000, intent);
                finish();
            }
        });

        key_edit_delete.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only clears the field; nothing goes back to the caller until save is pressed.
                house_edit_number.setText("");
            }
        });
    }
}
