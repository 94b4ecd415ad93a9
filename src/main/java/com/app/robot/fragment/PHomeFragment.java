/*
 * Adds a navigation row and a video list to the home screen built by PHomeFragmentChina. The video
 * and cookbook buttons hand a community page address to a CommunityChange callback, while the
 * service and FAQ buttons open activities directly. freshVideoData asks the presenter for videos,
 * and getVideoListSuccess copies the result into the list shown by HomeVideoAdapter. That
 * adapter's item and more clicks open a single video page or the full video list.
 */
package com.app.robot.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.robot.R;
import com.app.robot.activity.AfterSaleServiceActivity;
import com.app.robot.activity.FaqWebActivity;
import com.app.robot.activity.MoreVideoActivity;
import com.app.robot.activity.PVideoWebActivity;
import com.app.robot.adapter.HomeVideoAdapter;
import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.bean.PsVideoBean;
import com.ps.app.main.lib.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PHomeFragment extends PHomeFragmentChina {

    /**
     * Set through setCommunityChange; while it is null, the video and cookbook buttons do nothing.
     */
    private CommunityChange communityChange;

    public interface CommunityChange {
        void change(String url);
    }

    private HomeVideoAdapter homeVideoAdapter;
    private List<PsVideoBean> videoList = new ArrayList<>();
    private RecyclerView video_recycle;

    @Override
    public void initView(View view) {
        super.initView(view);
        initNavView(view);
        initVideoRecycle(view);

    }

    private void initNavView(View view) {
        view.findViewById(R.id.new_nav_view).setVisibility(View.VISIBLE);
        view.findViewById(R.id.home_video).setOnClickListener(v -> {
            // Each handler ignores taps that ClickUtils reports as too fast, so repeated taps are
            // dropped.
            if (!ClickUtils.isFastClick()) {
                if (communityChange != null)
                    communityChange.change("https://bbs.vendor.example/community/#/videoPage");
            }
        });
        view.findViewById(R.id.home_book).setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                if (communityChange != null)
                    communityChange.change("https://bbs.vendor.example/community/#/cookbook");
            }
        });
        view.findViewById(R.id.home_service).setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                AfterSaleServiceActivity.skip(getContext());
            }
        });
        view.findViewById(R.id.home_faq).setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                FaqWebActivity.skip(requireActivity(), "https://www.vendor.example/support/?appSystem=true");
            }
        });
    }

    private void initVideoRecycle(View view) {
        video_recycle = view.findViewById(R.id.video_recycle);
        video_recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent. Caching up to 100 item views keeps rows from being rebound as they come back
        // into view.
        video_recycle.setNestedScrollingEnabled(false);
        video_recycle.setItemViewCacheSize(100);

        homeVideoAdapter = new HomeVideoAdapter(getContext(), videoList);
        homeVideoAdapter.setClickListener(new HomeVideoAdapter.OnItemClickListener() {

            @Override
            public void onItemClickVideo(PsVideoBean.PsVideoDetailsBean bean) {
                if (!ClickUtils.isFastClick()) {
                    PVideoWebActivity.skip(requireActivity(),bean.getVideoLink(), bean.getName());
                }
            }

            @Override
            public void onItemClickMore(List<PsVideoBean.PsVideoDetailsBean> list) {
                if (!ClickUtils.isFastClick()) {
                    MoreVideoActivity.skip(getContext(), list);
                }
            }
        });
        video_recycle.setAdapter(homeVideoAdapter);
    }

    @Override
    protected void freshVideoData() {
        mPresenter.getVideoList();
    }

    @Override
    public void getVideoListSuccess(List<PsVideoBean> list) {
        // A non-null result equal element by element to the current list is ignored without a
        // redraw. Any other result clears and refills the list in place, because the adapter was
        // built with this same list object; null empties it.
        if (list != null){
            if (list.equals(videoList)){
                LogUtils.d("videoList = 一样");
                return;
            }
            videoList.clear();
            videoList.addAll(list);
        }else {
            videoList.clear();
        }
        homeVideoAdapter.notifyDataSetChanged();
    }

    public void setCommunityChange(CommunityChange communityChange) {
        this.communityChange = communityChange;
    }

}
