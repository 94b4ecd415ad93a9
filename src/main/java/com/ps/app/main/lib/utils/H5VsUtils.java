/*
 * Holds one process-wide callback through which web page code asks the host app to navigate, open
 * links and read or delete a locally stored cookbook.
 */
package com.ps.app.main.lib.utils;

public class H5VsUtils {
    public interface H5CallBack {
        void jumpRouterBindDevice();

        void jumpRouterCookbookDetail(String dishesId,String source);

        void jumpRouterCookbookEdit(String dishesId,String source);
        //获取本地存储的菜谱
        String getLocalCookbook();
        //删除存储的菜单
        void delLocalCookbook(String dishesId);

        void openExternalLink(String url);

        void jumpRouterSearch(String dishedName);

        void jumpRouterCookbookMore(String cookBookId,String cookBookName, String source);

        /**
         * Default no-op, so implementers may leave it out.
         */
        default void openCookbookHistory(){

        }

    }

    public static H5CallBack getCallBack() {
        return callBack;
    }

    public static void setCallBack(H5CallBack callBack) {
        H5VsUtils.callBack = callBack;
    }

    /**
     * Null until setCallBack runs; a later call replaces the earlier callback.
     */
    private static H5CallBack callBack;

}
