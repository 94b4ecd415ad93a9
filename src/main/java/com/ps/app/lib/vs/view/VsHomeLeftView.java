package com.ps.app.lib.vs.view;

import com.ps.app.main.lib.uiview.BaseView;

/**
 * View of VsHomeLeftPresenter; the create step 2 screen asks it for nothing of its own.
 */
public interface VsHomeLeftView extends BaseView {
}
