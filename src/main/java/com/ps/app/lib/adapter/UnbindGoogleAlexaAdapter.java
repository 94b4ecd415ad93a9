/*
 * Lists authorizations (AuthorityBean) as rows with an icon and a name. A tap routes to the
 * SocialAuthManagerAppAction target with the action gotoDeAuthorize and the tapped bean. Each row
 * shows one of two icon and name pairs, chosen by the bean's client type. The request carries a
 * code that the hosting screen can match when the result returns.
 */
package com.ps.app.lib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.app.lib.R;
import com.ps.app.main.lib.utils.ClickUtils;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.social.auth.manager.api.AuthorityBean;

import java.util.List;

public class UnbindGoogleAlexaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AuthorityBean> mList;
    private final Context mContext;
    /**
     * Public so that the screen hosting this list can recognise the result of the flow that
     * onItemClick starts with this request code.
     */
    public static final int REQUEST_REFRESH_MANAGER_AUTHORIZATION = 151;

    public UnbindGoogleAlexaAdapter(Context mContext, List<AuthorityBean> list) {
        this.mList = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_unbind_google_alexa, null);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuthorityBean bean = mList.get(position);
        // TextUtils.equals accepts null, so a bean with no client type compares unequal to "a" and
        // gets the second icon and name pair.
        boolean isAlexaClient = TextUtils.equals(bean.getClientType(),"a");
        ((ViewHolder) holder).item_image.setImageResource(isAlexaClient? R.drawable.lib_app_svg_alexa:R.drawable.lib_app_google_home_icon);
        ((ViewHolder) holder).item_name.setText(isAlexaClient? "Amazon Alexa":"Google Assistant");
        ((ViewHolder) holder).itemView.setOnClickListener(v->{
            if (ClickUtils.isFastClick()) {
                return;
            }
            onItemClick(mContext,bean);
        });
    }

    /**
     * Builds the router request in this order: the target name, a bundle holding the action string
     * and the bean as a Parcelable, the request code, and then the extras. Finally it executes the
     * request.
     */
    private void onItemClick(Context context, AuthorityBean bean){
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, "SocialAuthManagerAppAction");
        Bundle bundle = new Bundle();
        bundle.putString("action", "gotoDeAuthorize");
        bundle.putParcelable("authority_bean",bean);
        urlBuilder.setRequestCode(REQUEST_REFRESH_MANAGER_AUTHORIZATION);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item_image;
        TextView item_name;

        public ViewHolder(View view) {
            super(view);
            item_image = view.findViewById(R.id.item_image);
            item_name = view.findViewById(R.id.item_name);
        }
    }

    public OnHandsSearchItemClickListener clickListener;
    public void setClickListener(OnHandsSearchItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnHandsSearchItemClickListener {
        void onItemClick(int index);
    }
}
