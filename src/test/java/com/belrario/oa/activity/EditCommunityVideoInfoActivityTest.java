package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a community video's name and type. */
@RunWith(RobolectricTestRunner.class)
public class EditCommunityVideoInfoActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** Pasting "ab c" after the name drops only the space, and the save sends that name. */
    @Test
    public void aPastedSpaceIsDroppedAndTheRestKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCommunityVideoInfoActivity.class)
                .putExtra("videoInfo", "{\"id\":\"7\",\"comId\":\"12\",\"type\":\"1\",\"videoName\":\"Park\",\"muted\":2}");
        EditCommunityVideoInfoActivity edit = Robolectric.buildActivity(EditCommunityVideoInfoActivity.class, intent)
                .setup().get();
        EditText name = edit.findViewById(R.id.edit_name);

        name.getText().insert(name.length(), "ab c");
        edit.findViewById(R.id.rightTextView).performClick();
        Host.settle();

        assertEquals("Parkabc", name.getText().toString());
        assertEquals("Parkabc", backEnd.requests("/jjrplus/community/editVideo").get(0).field("videoName"));
    }
}
