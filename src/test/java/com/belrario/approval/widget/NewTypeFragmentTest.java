package com.belrario.approval.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.belrario.approval.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The list picker that the customer screens open to choose how to contact a customer. */
@RunWith(RobolectricTestRunner.class)
public class NewTypeFragmentTest {

    @Test
    public void tappingARowReportsOnlyThatRow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final StringBuilder heard = new StringBuilder();
        NewTypeFragment picker = NewTypeFragment.getInstance();
        picker.setList(Arrays.asList("打电话", "发短信"));
        picker.setListance(new NewTypeFragment.onExpandListaner() {
            @Override
            public void onOk(int index) {
                heard.append("ok ").append(index).append(';');
            }

            @Override
            public void onCancel() {
                heard.append("cancel;");
            }
        });
        picker.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.apply_expand_view_list);
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ok 1;", heard.toString());
    }
}
