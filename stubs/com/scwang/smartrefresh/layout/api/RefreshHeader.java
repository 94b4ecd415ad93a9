// Stand-in for SmartRefreshLayout v1 (not served by Maven Central): the v1 header type, the served v2 header type under the v1 name.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends com.scwang.smart.refresh.layout.api.RefreshHeader {
}
