/*
 * Opens a protocol page in a WebView placed inside this screen's container, loading the address
 * from the "url" extra; the back arrow closes the screen.
 */
package cn.com.SyvaRo.yooShopMall.app;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.SyvaRo.yooShopMall.databinding.ActivityLinkBinding;

/**
 * Shows one protocol page, whose address MyProtocols passes under "url".
 */
public class LinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLinkBinding binding = ActivityLinkBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        //协议页面在本页内打开
        WebView webView = new WebView(this);
        // With a WebViewClient set, links clicked on the page load in this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        binding.container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadUrl(getIntent().getStringExtra("url"));

        binding.ivBack.setOnClickListener(v -> finish());
    }
}
