/*
 * Full-screen image viewer. start passes the image name and URL as extras, and onCreate reads them
 * back to title the toolbar and load the picture into the preview view.
 */
package com.lanvaza.thoughts.document.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.databinding.PreviewBinding;
import com.lanvaza.thoughts.base.BaseActivity;
import com.lanvaza.thoughts.image.ImageLoader2;
import com.lanvaza.thoughts.util2.ActivityUtils;

/**
 * 图片预览界面。
 */
public class ImagePreviewActivity extends BaseActivity<PreviewBinding> {

    /**
     * Uses the fragment's host activity as both context and launcher, so the fragment must be
     * attached when this is called.
     */
    public static void start(Fragment fragment, String name, String url) {
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtra("extra_img_name", name);
        intent.putExtra("extra_img_url", url);

        fragment.getActivity().startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //状态栏背景色
        ActivityUtils.setStatusBarColor(this, R.color.black);

        // The keys must match the ones written in start. Missing extras come back as null.
        String name = getIntent().getStringExtra("extra_img_name");
        String url = getIntent().getStringExtra("extra_img_url");

        binding.toolbar.setTitle(name);
        binding.toolbar.setNavigationIcon(R.drawable.icon_back_cross_white);
        setupToolbar(binding.toolbar);

        // binding is used only after super.onCreate, which runs first in this method.
        ImageLoader2.getInstance().load(binding.preview, url, null);
    }
}
