/*
 * Lists each module reported by ModuleInfoManager in a vertical RecyclerView, one row per entry,
 * showing its name, version, details and build time. Rows alternate their selected state so that
 * even and odd positions can be styled apart. Tapping a row shows or hides its details text. The
 * launch target is whatever class ActivityReplaceManager returns for this one.
 */
package com.ps.app.main.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.main.lib.R;
import com.ps.app.main.lib.base.BaseActivity;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.view.Titlebar;

import java.util.List;

import skin.support.utils.ModuleInfoInterface;
import skin.support.utils.ModuleInfoManager;

public class ModulesActivity extends BaseActivity {

    private RecyclerView mRv;

    @Override
    public int onBindLayout() {
        return R.layout.activity_modules;
    }

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public void initView() {
        mRv = findViewById(R.id.rv);
        mRv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps the list that ModuleInfoManager returns; it is fetched once, when the
        // view is set up.
        mRv.setAdapter(new MyAdapter(ModuleInfoManager.getModuleInfo()));

        Titlebar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftTitleClickListener(v -> finish());
    }

    @Override
    public void initData() {

    }

    public static void skip(Activity activity) {
        // The Intent targets the class ActivityReplaceManager.get returns for ModulesActivity
        // rather than naming it directly.
        activity.startActivity(new Intent(activity, ActivityReplaceManager.get(ModulesActivity.class)));
    }

    /**
     * Binds ModuleInfoInterface entries to rows, one row per list entry.
     */
    static class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private List<ModuleInfoInterface> mData;

        public MyAdapter(List<ModuleInfoInterface> mData) {
            this.mData = mData;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(parent.getContext(), R.layout.item_modele, null));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            ModuleInfoInterface moduleInfoInterface = mData.get(position);
            holder.mName.setText(moduleInfoInterface.getModuleName());
            holder.mVersion.setText(moduleInfoInterface.getModuleVersion());
            holder.mDetail.setText(moduleInfoInterface.getModuleInfo());
            holder.mBuild_time.setText(moduleInfoInterface.getModuleBuildTime());
            // Even positions are selected and odd ones are not: rows 0, 2 and 4 are selected,
            // while 1 and 3 are not.
            holder.mRoot_view.setSelected(position % 2 == 0);

            // A new listener is set on every bind, replacing the previous one, so a click always
            // acts on the holder as currently bound.
            holder.mRoot_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the details text is toggled; the name, version and build time stay
                    // visible.
                    holder.mDetail.setVisibility(holder.mDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of failing on size().
            return mData == null ? 0 : mData.size();
        }

        /**
         * Holds the row's child views, found once when the holder is created, so bind does no
         * lookups.
         */
        static class MyViewHolder extends RecyclerView.ViewHolder {

            private TextView mName;
            private TextView mVersion;
            private TextView mDetail;
            private TextView mBuild_time;
            private View mRoot_view;

            public MyViewHolder(View itemView) {
                super(itemView);

                mName = itemView.findViewById(R.id.name);
                mVersion = itemView.findViewById(R.id.version);
                mDetail = itemView.findViewById(R.id.detail);
                mBuild_time = itemView.findViewById(R.id.build_time);

                mRoot_view = itemView.findViewById(R.id.root_view);
            }

        }

    }

}
