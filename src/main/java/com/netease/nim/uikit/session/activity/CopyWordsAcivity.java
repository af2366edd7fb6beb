/*
 * Shows the text from the "text" intent extra in an EditText and replaces its text-selection
 * toolbar with a custom menu. MyActionModeCallback clears the system items in onPrepareActionMode
 * and inflates R.menu.menu with select-all, copy and collect entries. Copy goes through
 * getSelectText to put the selected range on the clipboard. Collect wraps the selection as HTML
 * and passes it to Common.collectMessagess.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.Common;

public class CopyWordsAcivity extends Activity {
    ImageView left_btn;
    EditText copyTv;
    String text ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_words);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        left_btn = findViewById(R.id.left_btn);
        copyTv = findViewById(R.id.copy_text_body);
        text = getIntent().getStringExtra("text");
        copyTv.setText(text);
        // Without this callback the system's default copy/paste toolbar would appear instead of
        // the custom menu.
        copyTv.setCustomSelectionActionModeCallback(new MyActionModeCallback());
        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    /**
     * Copies the selected range to the clipboard but returns the whole field text, which the copy
     * handler writes back into the field.
     */
    private String getSelectText() {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        int start = copyTv.getSelectionStart();
        int end = copyTv.getSelectionEnd();
        String content = copyTv.getText().toString();
        // 得到选中的文本。
        String txtToCopy = content.substring(Math.min(start, end), Math.max(start, end));
        ClipData mClipData = ClipData.newPlainText(null, txtToCopy);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        return content;
    }

    private class MyActionModeCallback implements ActionMode.Callback {
        /**
         * Stored in onPrepareActionMode, which runs before any item can be clicked, so the click
         * handler can close the menu.
         */
        private Menu mMenu;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the action mode start.
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            // 清空原来的menu。
            menu.clear();
            // 在menu中添加自己的按钮。
            inflater.inflate(R.menu.menu, menu);
            mMenu = menu;
            return true;
        }

        /**
         * 菜单中item的点击事件
         */
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();
            // Select-all only widens the selection, and the action mode stays open for a following
            // copy or collect.
            if (id == R.id.it_all) {
                copyTv.selectAll();
            } else if (id == R.id.it_copy) {
                String s = getSelectText();
                copyTv.setText(s);
                ToastUtil.showSingletonToast(CopyWordsAcivity.this,"选中的内容已复制到剪切板");
                mMenu.close();
            }else if (id == R.id.it_collect) {
                DSAgent.onClickEvent("AA0004", "将消息收藏");
                int start = copyTv.getSelectionStart();
                int end = copyTv.getSelectionEnd();
                String content = copyTv.getText().toString();
                // 得到选中的文本。
                String txtToCopy = content.substring(Math.min(start, end), Math.max(start, end));

                StringBuffer contentBuffer = new StringBuffer();
                contentBuffer.append("<p>").append(txtToCopy).append("</p>");
                String contentText = contentBuffer.toString();
                // For example, the selection "a\nb" becomes "<p>a<br>b</p>".
                String collectDetailContent = contentText.replace("\n", "<br>");
                Common.collectMessagess(CopyWordsAcivity.this, collectDetailContent);
                // Ends the selection mode before closing the menu.
                mode.finish();
                mMenu.close();
            }
            // Every item, including unknown ids, is reported as handled.
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            }
    }

}
