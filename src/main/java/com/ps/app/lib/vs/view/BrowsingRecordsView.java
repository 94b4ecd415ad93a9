package com.ps.app.lib.vs.view;

import com.ps.app.main.lib.uiview.BaseView;

/**
 * View of BrowsingRecordsPresenter; the browsing history is read from the local database, so it
 * has no callbacks of its own.
 */
public interface BrowsingRecordsView extends BaseView {
}
