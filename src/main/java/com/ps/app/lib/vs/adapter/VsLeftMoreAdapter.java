/*
 * Renders a vertically scrolled list of home-page sections of three kinds, chosen by each entry's
 * layout type: a banner, a "maybe like" row and a titled series row. The last two each hold a
 * horizontal inner list driven by VsHomeMaybeLikeAdapter. Each inner adapter is built once per
 * view holder, kept in the inner RecyclerView's tag and reused on later binds. It is also recorded
 * by section position in one of two maps, which the setDataAndNotifyItem overloads use to change
 * one item's like state and redraw only that item, so a section must be bound before it can be
 * updated. Taps inside an inner list reach OnItemClickListener with both the section position and
 * the item position.
 */
package com.ps.app.lib.vs.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.ps.app.lib.vs.R;
import com.ps.app.lib.vs.activity.VsBookDetailsActivity;
import com.ps.app.lib.vs.bean.VsAllHomeDataBean;
import com.ps.app.lib.vs.bean.VsFoodBookBean;
import com.ps.app.lib.vs.ui.MyIndicator;
import com.ps.app.lib.vs.utils.VsUtils;
import com.ps.app.main.lib.utils.ClickUtils;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VsLeftMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<VsAllHomeDataBean> mList;
    private final Context mContext;
    public OnItemClickListener clickListener;

    /**
     * Maps a section position to the inner adapter most recently bound for it. onBindViewHolder
     * fills it and setDataAndNotifyItem reads it; a section that was never bound has no entry, so
     * the lookup there yields null.
     */
    private Map<Integer, VsHomeMaybeLikeAdapter> likeAdapterMap = new HashMap<>();//喜好
    private Map<Integer, VsHomeMaybeLikeAdapter> seriesAdapterMap = new HashMap<>();//系列

    public VsLeftMoreAdapter(Context context, List<VsAllHomeDataBean> list) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int layoutType = mList.get(position).getLayoutType();

        if (layoutType == 1) {
            return 1;
        } else if (layoutType == 2) {
            return 2;
        }

        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder1(LayoutInflater.from(mContext).inflate(R.layout.item_vs_left_more1, null));
        } else if (viewType == 2) {
            return new ViewHolder2(LayoutInflater.from(mContext).inflate(R.layout.item_vs_left_more2, null));
        } else {
            return new ViewHolder3(LayoutInflater.from(mContext).inflate(R.layout.item_vs_left_more3, null));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VsAllHomeDataBean t = mList.get(position);
        int layoutType = t.getLayoutType();
        // Branches on layoutType exactly as getItemViewType does, so each cast below matches the
        // holder that onCreateViewHolder built for that type.
        if (layoutType == 1) {
            setItem1View((ViewHolder1) holder, t);
        } else if (layoutType == 2) {
            ViewHolder2 viewHolder = (ViewHolder2) holder;
            // An empty or null list hides the row. A non-empty list shows it again, since the
            // holder may be reused from a hidden row.
            if (t.getMaybeLikeList() == null || t.getMaybeLikeList().size() == 0) {
                viewHolder.itemView.setVisibility(View.GONE);
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
                List<VsFoodBookBean> seriesList = mList.get(position).getMaybeLikeList();
                // The tag is empty only on this holder's first bind. That is when the horizontal
                // layout manager, the inner adapter and its click listener are set up, once. Later
                // binds only hand the new list and section position to the stored adapter.
                if (viewHolder.recycle.getTag() == null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.recycle.setLayoutManager(layoutManager);
                    VsHomeMaybeLikeAdapter adapter = new VsHomeMaybeLikeAdapter(mContext, seriesList, position);
                    viewHolder.recycle.setAdapter(adapter);
                    adapter.setClickListener(new VsHomeMaybeLikeAdapter.OnItemClickListener() {
                        @Override
                        public void collection(int dataPosition, int position) {
                            if (clickListener != null) {
                                VsFoodBookBean bean = adapter.getList().get(position);
                                LogUtils.d("seriesList1 = " + seriesList.hashCode() + ",position = " + dataPosition);
                                clickListener.collection(dataPosition, position, bean.getId(), bean.isLike());
                            }
                        }

                        @Override
                        public void skip(int position) {
                            // Repeated taps inside the ClickUtils interval are dropped. The
                            // context is cast to Activity to open the details screen, so this
                            // adapter needs an Activity context.
                            if (ClickUtils.isFastClick()) return;
                            VsBookDetailsActivity.skip((Activity) mContext, adapter.getList().get(position).getId());
                        }
                    });
                    viewHolder.recycle.setTag(adapter);
                } else {
                    VsHomeMaybeLikeAdapter adapter = (VsHomeMaybeLikeAdapter) viewHolder.recycle.getTag();
                    adapter.setList(seriesList, position);
                }

                // Re-registered on every bind, so the map points to the adapter now showing this
                // section, whether it was just made or taken from the tag.
                likeAdapterMap.put(position, (VsHomeMaybeLikeAdapter) viewHolder.recycle.getTag());
            }
        } else {
            // Any layout type other than 1 or 2 lands here, matching view type 0.
            List<VsFoodBookBean> seriesList = mList.get(position).getSeriesList();
            ViewHolder3 viewHolder = (ViewHolder3) holder;
            // Declared outside the if so the listener created below can refer to it; each path
            // assigns it exactly once.
            VsHomeMaybeLikeAdapter seriesAdapter;
            if (viewHolder.recycle.getTag() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.recycle.setLayoutManager(layoutManager);
                VsHomeMaybeLikeAdapter adapter = new VsHomeMaybeLikeAdapter(mContext, seriesList, position);
                viewHolder.recycle.setAdapter(adapter);
                seriesAdapter = adapter;
                adapter.setClickListener(new VsHomeMaybeLikeAdapter.OnItemClickListener() {
                    @Override
                    public void collection(int dataPosition, int position) {
                        if (clickListener != null) {
                            VsFoodBookBean bean = seriesAdapter.getList().get(position);
                            LogUtils.d("seriesList1 = " + seriesList.hashCode() + ",position = " + dataPosition);
                            clickListener.collection(dataPosition, position, bean.getId(), bean.isLike());
                        }
                    }

                    @Override
                    public void skip(int position) {
                        if (ClickUtils.isFastClick()) return;
                        VsBookDetailsActivity.skip((Activity) mContext, seriesAdapter.getList().get(position).getId());
                    }
                });
                viewHolder.recycle.setTag(adapter);
            } else {
                seriesAdapter = (VsHomeMaybeLikeAdapter) viewHolder.recycle.getTag();
                seriesAdapter.setList(seriesList, position);
            }
            viewHolder.name.setText(mList.get(position).getName());
            // The lambda captures this bind's position, reads the section from mList when tapped
            // and passes the whole section bean to the listener.
            viewHolder.skip.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.skip(mList.get(position));
                }
            });

            seriesAdapterMap.put(position, (VsHomeMaybeLikeAdapter) viewHolder.recycle.getTag());
        }
    }

    protected void setItem1View(ViewHolder1 viewHolder1, VsAllHomeDataBean item) {
        // Only a null banner list hides the banner; an empty list still gets an adapter. A new
        // VsBannerAdapter is made on every bind.
        if (item.getBannerList() == null) {
            viewHolder1.banner.setVisibility(View.GONE);
        } else {
            //轮播图
            VsBannerAdapter bannerAdapter = new VsBannerAdapter(mContext, item.getBannerList(), true);
            // The context is cast to LifecycleOwner so the banner follows the screen's lifecycle.
            // Binding a type-1 row with any other kind of context throws ClassCastException.
            viewHolder1.banner.setAdapter(bannerAdapter)
                    .addBannerLifecycleObserver((LifecycleOwner) mContext)
                    .setIndicator(new MyIndicator(mContext));
        }
    }

    /**
     * dataPosition picks the outer section and position the item inside it. Any layoutType other
     * than 1 or 2 uses the series list, as in getItemViewType; types 1 and 2 use the maybe-like
     * list, including the banner type 1, which has no adapter in either map.
     */
    public void setDataAndNotifyItem(int dataPosition, int position, boolean isLike) {
        VsAllHomeDataBean dataBean = mList.get(dataPosition);

        if (dataBean.getLayoutType() != 1 && dataBean.getLayoutType() != 2) {
            List<VsFoodBookBean> seriesList = dataBean.getSeriesList();

            seriesList.get(position).setLike(isLike);
            int collectCount = seriesList.get(position).getCollectCount();
            // The count goes up when liked and down when unliked. Example: 5 becomes 4 on unlike
            // and 6 on like. The same value is then sent by sendCollectionData.
            seriesList.get(position).setCollectCount(isLike ? collectCount + 1 : collectCount - 1);
            // Needs a map entry for dataPosition, so the section must have been bound.
            // notifyItemChanged redraws only the changed inner item.
            seriesAdapterMap.get(dataPosition).notifyItemChanged(position);
            //发送埋点数据
            VsUtils.sendCollectionData(seriesList.get(position).getId(), isLike, isLike ? collectCount + 1 : collectCount - 1);
            LogUtils.d("seriesList1 = " + seriesList.hashCode() + ",position = " + dataPosition);
        } else {
            List<VsFoodBookBean> seriesList = dataBean.getMaybeLikeList();
            seriesList.get(position).setLike(isLike);
            int collectCount = seriesList.get(position).getCollectCount();
            seriesList.get(position).setCollectCount(isLike ? collectCount + 1 : collectCount - 1);
            likeAdapterMap.get(dataPosition).notifyItemChanged(position);
            //发送埋点数据
            VsUtils.sendCollectionData(seriesList.get(position).getId(), isLike, isLike ? collectCount + 1 : collectCount - 1);
            LogUtils.d("seriesList1 = " + seriesList.hashCode() + ",position = " + dataPosition);
        }
    }

    /**
     * Sets an exact count from the caller instead of adding or subtracting one, and sends no
     * collection data. Only layout type 0 uses the series list here; every other type, including
     * values that are neither 1 nor 2, uses the maybe-like list and likeAdapterMap. Example: a
     * type-3 section goes to the series list in the overload above but to the maybe-like list
     * here.
     */
    public void setDataAndNotifyItem(int dataPosition, int position, int collectionCount, boolean isLike) {
        VsAllHomeDataBean dataBean = mList.get(dataPosition);
        if (dataBean.getLayoutType() == 0) {
            dataBean.getSeriesList().get(position).setLike(isLike);
            dataBean.getSeriesList().get(position).setCollectCount(collectionCount);
            seriesAdapterMap.get(dataPosition).notifyItemChanged(position);
        } else {
            dataBean.getMaybeLikeList().get(position).setLike(isLike);
            dataBean.getMaybeLikeList().get(position).setCollectCount(collectionCount);
            likeAdapterMap.get(dataPosition).notifyItemChanged(position);
        }
    }


    /**
     * Clears the like flag without touching the count, with the same type-0 split as the overload
     * above.
     */
    public void setDataAndNotifyItem(int dataPosition, int position) {
        VsAllHomeDataBean dataBean = mList.get(dataPosition);

        if (dataBean.getLayoutType() == 0) {
            dataBean.getSeriesList().get(position).setLike(false);
            seriesAdapterMap.get(dataPosition).notifyItemChanged(position);
        } else {
            dataBean.getMaybeLikeList().get(position).setLike(false);
            likeAdapterMap.get(dataPosition).notifyItemChanged(position);
        }
    }

    public static class ViewHolder1 extends RecyclerView.ViewHolder {
        public Banner banner;

        public ViewHolder1(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
        }
    }

    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        RecyclerView recycle;

        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            recycle = itemView.findViewById(R.id.recycle);
        }
    }

    public static class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView name;
        TextView skip;
        RecyclerView recycle;

        public ViewHolder3(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.more_name);
            skip = itemView.findViewById(R.id.more_skip);
            recycle = itemView.findViewById(R.id.recycle);
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemClickListener {
        /**
         * dataPosition is the section and position is the item inside it. isLike is the item's
         * state at the moment of the tap, before any change.
         */
        void collection(int dataPosition, int position, String id, boolean isLike);

        /**
         * Receives the whole section, read from mList when the "more" view is tapped.
         */
        void skip(VsAllHomeDataBean bean);

    }

}
