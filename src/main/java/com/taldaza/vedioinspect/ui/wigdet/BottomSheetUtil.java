package com.taldaza.vedioinspect.ui.wigdet;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.mobile.datastatistics.DSAgent;
import com.taldaza.vedioinspect.ui.adapter.NewTypeWithIconAdapter;
import com.taldaza.videoinspect.R;

import java.util.List;

/**
 * Bottom sheets of the video screens.
 */
public class BottomSheetUtil {

    private static final BottomSheetUtil INSTANCE = new BottomSheetUtil();

    public static BottomSheetUtil getInstance() {
        return INSTANCE;
    }

    /**
     * A titled list of items, each with the same icon (iconRes -1: none) and selIndex highlighted
     * (-1: none). Any choice closes the sheet before the listener is told.
     */
    public void showNewTypeWithIcon(final Activity activity, FragmentManager manager, final String title,
                                    final List<String> items, final int selIndex, final int iconRes,
                                    final OnNewTypeWithIconListener listener) {
        BottomSheetBaseFragment sheet = new BottomSheetBaseFragment.Builder(activity)
                .setLayoutRes(R.layout.dialog_new_type_with_icon, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment currentFragment) {
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        ListView listView = (ListView) v.findViewById(R.id.list_view);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        tvTitle.setText(title == null ? "" : title);
                        NewTypeWithIconAdapter adapter = new NewTypeWithIconAdapter(activity, selIndex, iconRes);
                        adapter.setData(items);
                        adapter.setOnNewTypeWithIconListener(new NewTypeWithIconAdapter.OnNewTypeWithIconListener() {
                            @Override
                            public void onItem(int index) {
                                currentFragment.dismiss();
                                if (listener != null) {
                                    listener.ok(index);
                                }
                            }

                            @Override
                            public void onIcon(int index) {
                                currentFragment.dismiss();
                                if (listener != null) {
                                    listener.onIcon(index);
                                }
                            }
                        });
                        listView.setAdapter(adapter);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                currentFragment.dismiss();
                                if (listener != null) {
                                    listener.cancel();
                                }
                            }
                        });
                    }
                })
                .create();
        sheet.show(manager, "NewTypeWithIcon");
    }
}
