/*
 * Builds one mixed list from T31SmartBean entries by layoutType. Type 0 is a header with three
 * shortcuts opening the collection, own-cookbook and cooking-notes screens. Type 1 is a row
 * hosting a horizontal nested RecyclerView of nav entries. Every other type is a cookbook card
 * with a name, picture and heart icon. The nav row's holder stores the nested list, its adapter
 * and its layout manager in outer fields, so setSelectPosition and setVisiblePosition need that
 * holder to exist first. When the nested list stops scrolling, its first visible child's position,
 * left edge and baseOffset are forwarded to the hosting FryerSmartCookbookTopActivity.
 */
package com.caldator.fryer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.caldator.fryer.R;
import com.caldator.fryer.activity.FryerCookingNotesActivity;
import com.caldator.fryer.activity.FryerMyCollectionActivity;
import com.caldator.fryer.activity.FryerMyCookbookActivity;
import com.caldator.fryer.activity.FryerSmartCookbookTopActivity;
import com.caldator.fryer.bean.T31SmartBean;
import com.caldator.fryer.utils.FryerUtils;

import java.util.List;

public class T31SmartBookTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T31SmartBean> mList;
    private final Activity mContext;
    public OnRightItemClickListener clickListener;
    /**
     * This field and the next two are null until the nav row's holder is created. They are
     * overwritten if another nav holder is created.
     */
    private RecyclerView recycle;
    private T31SmartCookbookNavAdapter navAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Left edge of nav item 0, measured on the nested list's first layout. It stays 0 if item 0
     * was not the first child then.
     */
    private int baseOffset;

    public T31SmartBookTopAdapter(Activity context, List<T31SmartBean> list) {
        this.mList = list;
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 0: top entries, 1: nav bar, others: cookbook items
        if (viewType == 0) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_t31_cookbook_1, null);
            return new ViewHolder1(view);

        } else if (viewType == 1) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_t31_cookbook_2, null);
            return new ViewHolder2(view);

        } else {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_t31_cookbook_3, null);
            return new ViewHolder3(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only cards have per-item data. The header and nav rows are fully set up in their holder
        // constructors.
        T31SmartBean fryerLeftBean = mList.get(position);

        int layoutType = fryerLeftBean.getLayoutType();
        if (layoutType == 0) {

            ViewHolder1 viewHolder = (ViewHolder1) holder;

        } else if (layoutType == 1) {

            ViewHolder2 viewHolder = (ViewHolder2) holder;

        } else {

            ViewHolder3 viewHolder = (ViewHolder3) holder;
            // Card rows need a non-null getBookBean; the name, picture and collected flag all come
            // from it.
            viewHolder.mText.setText(fryerLeftBean.getBookBean().getName());
            FryerUtils.setCircle10Image(mContext, fryerLeftBean.getBookBean().getPicture(), viewHolder.mImage1);
            // The heart drawable is chosen from isCollected on every bind, so a recycled card
            // never keeps an old heart state.
            viewHolder.mImage2.setImageResource(
                    fryerLeftBean.getBookBean().isCollected() ? R.drawable.svg_fryer_t31_cookbook_heart_sel
                            : R.drawable.svg_fryer_t31_cookbook_heart_nor);
        }

    }

    public void setSelectPosition(int position) {
        // Requires the nav row's holder to exist, because navAdapter is assigned only in its
        // constructor.
        navAdapter.setSelectPosition(position);
    }

    public void setVisiblePosition(int position,int left,int baseOffset) {
        // The baseOffset parameter shadows the field. The offset is the child's left edge minus
        // the base. For example, position 3 with left 20 and baseOffset 40 scrolls item 3 to an
        // offset of -20 from the start edge.
        layoutManager.scrollToPositionWithOffset(position,left - baseOffset);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (mList.get(position).getLayoutType() == 0) {
            return 0;
        }

        if (mList.get(position).getLayoutType() == 1) {
            return 1;
        }

        return 2;
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder {

        LinearLayout ll1;
        LinearLayout ll2;
        LinearLayout ll3;

        public ViewHolder1(View view) {
            super(view);

            ll1 = (LinearLayout) view.findViewById(R.id.t31_cookbook_ll1);
            ll2 = (LinearLayout) view.findViewById(R.id.t31_cookbook_ll2);
            ll3 = (LinearLayout) view.findViewById(R.id.t31_cookbook_ll3);

            ll1.setOnClickListener(view1 -> {
                if (FryerUtils.isFastClick()) {
                    return;
                }

                FryerMyCollectionActivity.skip(mContext);
            });

            ll2.setOnClickListener(view1 -> {
                if (FryerUtils.isFastClick()) {
                    return;
                }

                FryerMyCookbookActivity.skip(mContext);
            });

            ll3.setOnClickListener(view1 -> {
                if (FryerUtils.isFastClick()) {
                    return;
                }

                FryerCookingNotesActivity.skip(mContext);
            });

        }

    }


    public class ViewHolder2 extends RecyclerView.ViewHolder {
        public ViewHolder2(View view) {
            super(view);
            recycle = (RecyclerView) view.findViewById(R.id.t31_cookbook_nav_recycle);

            // Nav entries always come from index 1 of the outer list, whatever position is bound
            // as type 1. The nav bean must therefore sit at index 1.
            navAdapter = new T31SmartCookbookNavAdapter(mContext, mList.get(1).getNavList());
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycle.setLayoutManager(layoutManager);
            recycle.setAdapter(navAdapter);


            // Runs once, then removes itself. It records baseOffset only if the first laid-out
            // child is nav item 0.
            recycle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    View view = layoutManager.getChildAt(0);//可见的第一个view

                    if (view == null) {
                        return;
                    }

                    int left = view.getLeft();
                    if (layoutManager.getPosition(view) == 0) {
                        baseOffset = left;
                    }

                    LogUtils.d("baseOffset = " + baseOffset);
                    recycle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // 0 is RecyclerView.SCROLL_STATE_IDLE, so the position is read only once
                    // scrolling has settled.
                    boolean isIdle = newState == 0;

                    if (isIdle) {

                        if (layoutManager == null) {
                            return;
                        }

                        View view = layoutManager.getChildAt(0);//可见的第一个view

                        if (view == null) {
                            return;
                        }

                        int left = view.getLeft();
                        int position = layoutManager.getPosition(view);
                        // The settled nav position is forwarded only when the adapter is hosted by
                        // FryerSmartCookbookTopActivity; under any other activity it is dropped.
                        if (mContext instanceof FryerSmartCookbookTopActivity) {
                            ((FryerSmartCookbookTopActivity) mContext).setNavPosition(position, left,baseOffset);
                        }

                    }

                }
            });

            // A nav tap moves the highlighted nav entry only when a listener is set, then reports
            // the nav position.
            navAdapter.setClickListener(position -> {
                if (clickListener != null) {
                    navAdapter.setSelectPosition(position);
                    clickListener.onNavItemClick(position);
                }

            });
        }
    }

    public class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView mText;
        ImageView mImage1;
        ImageView mImage2;

        public ViewHolder3(View view) {
            super(view);
            mText = view.findViewById(R.id.item_t31_cookbook_book_tv);
            mImage1 = view.findViewById(R.id.item_t31_cookbook_book_iv1);
            mImage2 = view.findViewById(R.id.item_t31_cookbook_book_iv2);

            // A tap on the card body opens the item. Taps on the heart are handled by the heart's
            // own listener below.
            view.setOnClickListener(view1 -> {

                if (FryerUtils.isFastClick()) {
                    return;
                }

                if (clickListener != null) {
                    // The position counts the header and nav rows, so it indexes the mixed list,
                    // not a cookbook-only list.
                    clickListener.onItemClick(getAdapterPosition());
                }

            });

            mImage2.setOnClickListener(view1 -> {

                if (FryerUtils.isFastClick()) {
                    return;
                }

                if (clickListener != null) {
                    // The favorite tap reports the same mixed-list position, and the heart icon
                    // only changes after the bean's collected flag changes and the row is rebound.
                    clickListener.onFavoriteClick(getAdapterPosition());
                }

            });

        }
    }

    public void setClickListener(OnRightItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnRightItemClickListener {
        void onItemClick(int position);

        void onFavoriteClick(int position);

        void onNavItemClick(int position);
    }

}
