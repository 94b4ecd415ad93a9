/*
 * Base for the fryer network models, binding BaseModel to the FryerServer API.
 */
package com.caldator.fryer.model;

import android.content.Context;

import com.blankj.utilcode.util.SPStaticUtils;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.model.BaseModel;

public class FryerModel extends BaseModel<FryerServer> {
  public FryerModel(Context context) {
    super(context);
  }

  /**
   * Rebuilds the URL on every call from the stored "server" preference, passing an empty string to
   * getUrlWithServer when none is saved.
   */
  @Override
  public String getBaseUrl() {
    return BaseApplication.getInstance().getUrlWithServer(SPStaticUtils.getString("server", ""));
  }
}
