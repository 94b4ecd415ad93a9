/*
 * Wraps the calls for uploading an image and for creating or updating a custom cookbook. Each
 * method builds its request and passes the Observable and the observer to subscribeAsk, so results
 * arrive through ApiObserver callbacks.
 */
package com.caldator.fryer.model;

import android.content.Context;

import com.caldator.fryer.CheckDevice;
import com.caldator.fryer.bean.ImageBean;
import com.ps.app.main.lib.api.ApiObserver;
import com.ps.app.main.lib.api.Result;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class T31CreateCookbookModel extends FryerModel {

    public T31CreateCookbookModel(Context context) {
        super(context);
    }

    /**
     * Forwards the caller-built description part and file part unchanged; the ImageBean result
     * comes back through the observer.
     */
    public void uploadImage(RequestBody body, MultipartBody.Part part, ApiObserver<ImageBean> observer) {
        subscribeAsk(commonService.uploadFile(body, part), observer);
    }

    public void createBook(String name, String pic, String description,
                                  int temperatureC, int temperatureF, int time,
                                  ApiObserver<Result> observer) {
        // userId comes from CheckDevice.USER_ID at call time, not from a parameter; pic and the
        // other values are passed through as given.
        Map<String, Object> map = new HashMap<>(7);
        map.put("userId", CheckDevice.USER_ID);
        map.put("name", name);
        map.put("pic", pic);
        map.put("description", description);
        map.put("temperatureC", temperatureC);
        map.put("temperatureF", temperatureF);
        map.put("time", time);
        subscribeAsk(commonService.createMyBook(map), observer);
    }

    /**
     * Sends the same fields as createBook plus id, which selects the cookbook to update. The map
     * ends up with eight entries, one more than its capacity hint, which only makes it resize.
     */
    public void modifyBook(long id, String name, String pic, String description,
                                  int temperatureC, int temperatureF, int time,
                                  ApiObserver<Result> observer) {
        Map<String, Object> map = new HashMap<>(7);
        map.put("id", id);
        map.put("userId", CheckDevice.USER_ID);
        map.put("name", name);
        map.put("pic", pic);
        map.put("description", description);
        map.put("temperatureC", temperatureC);
        map.put("temperatureF", temperatureF);
        map.put("time", time);
        subscribeAsk(commonService.modifyMyBook(map), observer);
    }
}
