/*
 * Binds the fragment's three view fields by id and releases them again. The constructor finds each
 * view in the source view and casts it to the field's type, failing if any view is missing. unbind
 * nulls the views and the target.
 */
package com.aliyun.iot.ilop.demo.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.widget.dragdelete.SwipeMenuRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MesssageSystermFragment_ViewBinding implements Unbinder {
  private MesssageSystermFragment target;

  public MesssageSystermFragment_ViewBinding(MesssageSystermFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.noDateLl = Utils.findRequiredViewAsType(source, R.id.no_date_ll, "field 'noDateLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MesssageSystermFragment target = this.target;
    // A second unbind call throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    target.noDateLl = null;
  }
}
