/*
 * Takes its title and address from the title and url extras. The WebView keeps its default
 * settings, and nothing here enables JavaScript.
 */
package com.fenlerex.flyman.view.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenlerex.flyman.R;
import com.fenlerex.flyman.base.views.BaseActivity;

/**
 * 网页：显示 "url" 处的页面，标题为 "title"
 */
public class RegProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_protocol);
        setTitleBar(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
