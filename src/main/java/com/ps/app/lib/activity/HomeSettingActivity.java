/*
 * Shows one home's members, its name and its device count, and lets the user rename the home, add
 * members, remove members or leave it. initData reads the home id, name and creator flag from the
 * extras that skip writes, then autoRefresh fires the refresh listener, which asks the presenter
 * for members. getMemberSuccess fills the header card and mList, then requests home details, whose
 * success writes the device count. isCreateMy picks the mode: creators get a swipe delete menu and
 * an add button, others get a leave button. Deletes share deletePosition and isDelete with the
 * presenter callbacks, and the editor, scanner and add screens report back through
 * onActivityResult.
 */
package com.ps.app.lib.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.ps.app.lib.R;
import com.ps.app.lib.adapter.HomeSettingAdapter;
import com.ps.app.lib.bean.AccountBean;
import com.ps.app.lib.model.HomeSettingModel;
import com.ps.app.lib.presenter.HomeSettingPresenter;
import com.ps.app.lib.ui.AddMembersPopWindow;
import com.ps.app.lib.utils.Constant;
import com.ps.app.lib.utils.GlideUtils;
import com.ps.app.lib.view.HomeSettingView;
import com.ps.app.main.lib.BaseApplication;
import com.ps.app.main.lib.base.BaseMvpActivity;
import com.ps.app.main.lib.bean.ErrorTipsBean;
import com.ps.app.main.lib.bean.SkipLibraryBean;
import com.ps.app.main.lib.event.BaseEvent;
import com.ps.app.main.lib.utils.ActivityReplaceManager;
import com.ps.app.main.lib.utils.ClickUtils;
import com.ps.app.main.lib.utils.DeviceOpenUtil;
import com.ps.app.main.lib.utils.ErrorTipsUtils;
import com.ps.app.main.lib.view.PermissionPopWindow;
import com.ps.app.main.lib.view.SimplePopWindow;
import com.ps.app.main.lib.view.Titlebar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeSettingActivity extends BaseMvpActivity<HomeSettingModel, HomeSettingView, HomeSettingPresenter>
        implements View.OnClickListener, HomeSettingView {
    private Titlebar titlebar;
    private SwipeRecyclerView recycle;
    private LinearLayout ll1;
    private TextView tv1;
    private ImageView homeIv;
    private LinearLayout ll2;
    private TextView tv2;
    private LinearLayout ll3;
    private TextView addText;
    private TextView deleteText;
    private HomeSettingAdapter adapter;
    /**
     * Rows shown by the adapter, which is built on this same list, so it is changed in place and
     * followed by notifyDataSetChanged; the member with role 2 is kept out of it.
     */
    List<MemberBean> mList = new ArrayList<>();
    /**
     * Read from the "home_id" extra, 0 when the extra is absent.
     */
    protected long homeId;
    /**
     * Set from the "home_is_my_create" extra; it selects creator or member behaviour in initData,
     * onClick, initRecycle, deleteSuccess and eventBusParam.
     */
    public boolean isCreateMy;
    private String homeName;
    private SwipeMenuItem deleteItem;
    /**
     * Index in mList of the row whose delete is pending, or -1 when none; set on confirm in the
     * swipe menu and reset in deleteSuccess and deleteFailed.
     */
    int deletePosition = -1;
    private ImageView photo;
    private TextView name;
    private TextView number;
    private RefreshLayout refreshLayout;
    /**
     * Current user's uid from shared preferences, matched against member uids to find the user's
     * own membership when leaving.
     */
    private String uid;
    private SimplePopWindow simplePopWindow1;
    private SimplePopWindow simplePopWindow2;
    private long memberId;
    /**
     * Set just before a creator's delete so that the next event with code 4097 is consumed once
     * instead of reloading the list.
     */
    public boolean isDelete;
    protected AddMembersPopWindow addMembersPopWindow;
    /**
     * nickName and accountName keep the last scanned account only so that addMendersFailed can put
     * them in the error log input.
     */
    private String nickName;
    private String accountName;
    /**
     * Runtime permission requested before the scanner is opened.
     */
    private final String[] permissions = {Manifest.permission.CAMERA};

    @Override
    public int onBindToolbarLayout() {
        return 0;
    }

    @Override
    public int onBindLayout() {
        return R.layout.activity_home_setting;
    }

    @Override
    public HomeSettingPresenter initPresenter() {
        return new HomeSettingPresenter(this);
    }

    /**
     * Binds every view that initData later writes to, such as tv1, ll1 and refreshLayout, so it
     * has to run before initData.
     */
    @Override
    public void initView() {
        setAddStatusBarHeight(true);
        titlebar = findViewById(R.id.toolbar_root);
        if (titlebar != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titlebar.getLayoutParams();
            if (params != null) {
                // Pushes the title bar below the status bar; the layout params must be margin
                // params or the cast throws.
                params.topMargin = getStatusBarHeight();
            }
            titlebar.setLeftTitleClickListener(v -> finish());
        }


        recycle = findViewById(R.id.recycle);
        ll1 = findViewById(R.id.home_ll);
        tv1 = findViewById(R.id.home_tv);
        homeIv = findViewById(R.id.home_iv);

        ll2 = findViewById(R.id.equipment_ll);
        tv2 = findViewById(R.id.equipment_tv);

        ll3 = findViewById(R.id.add_ll);
        addText = findViewById(R.id.add_text);
        deleteText = findViewById(R.id.delete_text);

        photo = (ImageView) findViewById(R.id.item_image);
        name = (TextView) findViewById(R.id.item_name);
        number = (TextView) findViewById(R.id.item_number);

        refreshLayout = findViewById(R.id.setting_refresh_layout);
        // Every pull or autoRefresh reloads the members; the chain then goes on in
        // getMemberSuccess.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            mPresenter.getMemberList(homeId);
        });

        // The home row ll1 gets its listener only in initData, and only for the creator.
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        homeId = intent.getLongExtra("home_id", 0L);
        homeName = intent.getStringExtra("home_name");
        isCreateMy = intent.getBooleanExtra("home_is_my_create", false);
        uid = SPStaticUtils.getString("uid");

        tv1.setText(homeName);
        // Only the creator can open the home editor; other members see the row without its icon,
        // hidden as INVISIBLE so the row keeps its layout space.
        if (isCreateMy) {
            ll1.setOnClickListener(this);
        } else {
            homeIv.setVisibility(View.INVISIBLE);
        }

        // The adapter and swipe menu are set up before autoRefresh, since the refresh result
        // writes into mList and notifies the adapter.
        initRecycle();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped, so a double tap cannot open two
        // screens or two popups.
        if (ClickUtils.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.home_ll) {
            skipForResul();
        } else if (id == R.id.equipment_ll) {
            HomeEquipmentActivity.skip(HomeSettingActivity.this, homeId);
        } else if (id == R.id.add_ll) {
            if (isCreateMy) {
                showAddPopWindow(v);
            } else {
                if (simplePopWindow1 == null) {
                    simplePopWindow1 = new SimplePopWindow(this, this.getString(R.string.app_c_00_17), this.getString(R.string.app_f_00_69));
                }
                // The listener is replaced on each click; onSure looks through mList for the entry
                // whose uid equals the current user's and deletes that membership. deletePosition
                // stays -1, so deleteSuccess takes the member branch and finishes with RESULT_OK;
                // if no entry matches, no request is sent.
                simplePopWindow1.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                    @Override
                    public void onSure() {
                        for (int i = 0; i < mList.size(); i++) {
                            MemberBean memberBean = mList.get(i);
                            String uid1 = memberBean.getUid();
                            if (uid.equals(uid1)) {
                                memberId = memberBean.getMemberId();
                                mPresenter.delete(memberId);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                simplePopWindow1.show(v);
            }
        }
    }

    /**
     * When the QR code feature is on, it offers a choice between adding by account and scanning;
     * otherwise it goes straight to the add-by-account screen.
     */
    protected void showAddPopWindow(View v) {
        if (BaseApplication.getInstance().getFunctionConfiguration().isOpenQRCode()) {
            if (addMembersPopWindow == null) {
                addMembersPopWindow = new AddMembersPopWindow(this);
            }
            addMembersPopWindow.setPopClickListener(new AddMembersPopWindow.OnPopClickListener() {
                @Override
                public void account() {
                    HomeAddMembersActivity.skip(HomeSettingActivity.this, homeId);
                }

                @Override
                public void scan() {
                    // Camera permission is requested each time scan is chosen; when granted, the
                    // scanner library is opened through DeviceOpenUtil under the tag "lib_zxing",
                    // and when denied, the settings prompt in againPermission is shown.
                    PermissionUtils.permissionGroup(permissions).callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            LogUtils.i("onGranted");
                            SkipLibraryBean param = new SkipLibraryBean();
                            param.tag = "lib_zxing";
                            param.mContext = HomeSettingActivity.this;
                            DeviceOpenUtil.open(param);
                        }

                        @Override
                        public void onDenied() {
                            againPermission();
                        }
                    }).request();
                }
            });
            addMembersPopWindow.show(v);
        } else {
            HomeAddMembersActivity.skip(HomeSettingActivity.this, homeId);
        }
    }

    /**
     * Shown after the camera permission is denied; onSure opens the app's page in system settings,
     * where the permission can be granted by hand.
     */
    private void againPermission() {
        PermissionPopWindow popWindow = PermissionPopWindow.newInstance(this, this.getString(R.string.app_f_00_03), this.getString(R.string.app_e_00_62));
        popWindow.show(getWindow().getDecorView());
        popWindow.setPopClickListener(new PermissionPopWindow.OnPopClickListener() {

            @Override
            public void onCancel() {
                LogUtils.i("onCancel");
            }

            @Override
            public void onSure() {
                PermissionUtils.launchAppDetailsSettings();
            }
        });
    }

    private void initRecycle() {
        adapter = new HomeSettingAdapter(this, mList);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setOnItemClickListener((itemView, position) -> {
            LogUtils.d("onItemClick");
        });

        // In creator mode each row gets a right swipe menu with a single delete item 210 px wide;
        // in member mode there is no swipe menu and the leave text replaces the add text.
        if (isCreateMy) {
            addText.setVisibility(View.VISIBLE);
            deleteText.setVisibility(View.GONE);

            SwipeMenuCreator menuCreator = (leftMenu, rightMenu, viewType) -> {

                // 添加右侧菜单。
                deleteItem = new SwipeMenuItem(this);
                deleteItem.setImage(R.drawable.svg_delete_red);
                deleteItem.setBackgroundColor(getResources().getColor(R.color.lib_main_activity_bg_color));
                deleteItem.setWidth(210);                    // 菜单宽度。
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 菜单的高度。
                rightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧。

            };
            recycle.setSwipeMenuCreator(menuCreator);

            // Closes the swipe menu, then asks for confirmation through simplePopWindow2 anchored
            // on the title bar; the delete is sent only from onSure.
            OnItemMenuClickListener itemLongClickListener = (menuBridge, position) -> {
                menuBridge.closeMenu();
                LogUtils.d("onItemClick = " + position);

                if (simplePopWindow2 == null) {
                    simplePopWindow2 = new SimplePopWindow(this, this.getString(R.string.app_c_00_15), this.getString(R.string.app_f_00_69));
                }
                simplePopWindow2.setPopClickListener(new SimplePopWindow.OnPopClickListener() {
                    @Override
                    public void onSure() {
                        // isDelete and deletePosition are set before the request, so deleteSuccess
                        // can drop the row locally and eventBusParam skips one reload.
                        isDelete = true;
                        deletePosition = position;
                        // position indexes mList directly because the adapter is built on mList.
                        mPresenter.delete(mList.get(deletePosition).getMemberId());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                simplePopWindow2.show(titlebar);
            };
            recycle.setOnItemMenuClickListener(itemLongClickListener);
        } else {
            addText.setVisibility(View.GONE);
            deleteText.setVisibility(View.VISIBLE);
        }

        // The adapter is attached last; SwipeRecyclerView refuses a menu creator once an adapter
        // has been set.
        recycle.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled editor, scanner or add screen leaves
        // the page as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.HOME_REQUEST_CODE:
                    if (data != null) {
                        // The editor returns the new name, which updates both the label and
                        // homeName so that the next skipForResul passes the new name.
                        String home_editor_result = data.getStringExtra("home_editor_result");
                        tv1.setText(home_editor_result);
                        homeName = home_editor_result;
                    }
                    break;
                case Constant.SCAN_QR_CODE_REQUEST_CODE:
                    // The scanned text is parsed as an AccountBean from JSON; a parse error is
                    // swallowed, leaves accountBean null and only logs.
                    String scan_qr_code_result = data.getStringExtra("scan_qr_code_request");
                    Gson gson = new Gson();//创建Gson对象
                    AccountBean accountBean = null;
                    try {
                        accountBean = gson.fromJson(scan_qr_code_result, AccountBean.class);
                    } catch (Exception e) {
                    }

                    if (accountBean != null) {
                        Log.d("lkdjfld", "拿到数据了");
                        String nickNameIn = "";
                        // Without a nickname the account is used, cut to 25 characters: a
                        // 30-character account gives its first 25, and a 25-character one is used
                        // whole.
                        if (TextUtils.isEmpty(accountBean.nickName)) {
                            if (accountBean.account != null && accountBean.account.length() > 25) {
                                nickNameIn = accountBean.account.substring(0, 25);
                            } else {
                                nickNameIn = accountBean.account;
                            }
                        } else {
                            nickNameIn = accountBean.nickName;
                        }
                        nickName = nickNameIn;
                        accountName = accountBean.account;

                        // Builds an invite with role 0, auto-accept off and the stored country
                        // code; the outcome comes back in addMendersSuccess or addMendersFailed.
                        MemberWrapperBean memberWrapperBean = new MemberWrapperBean.Builder()
                                .setHomeId(homeId)
                                .setNickName(nickNameIn)
                                .setAccount(accountBean.account)
                                .setCountryCode(SPStaticUtils.getString("countryCode"))
                                .setRole(0)
                                .setAutoAccept(false)
                                .build();
                        mPresenter.addMember(memberWrapperBean);
                    } else {
                        Log.d("lkdjfld", "二维码有问题");
                    }
                    break;
                case Constant.HOME_ADD_REQUEST_CODE:
                    // Returning from the add-by-account screen reloads the member list.
                    refreshLayout.autoRefresh();
                    break;
            }
        }
    }

    /**
     * Starts this screen with the three extras that initData reads; the target class is taken from
     * ActivityReplaceManager rather than named directly.
     */
    public static void skip(Context context, String home_name, long home_id, boolean isCreateMy) {
        Intent intent = new Intent(context, ActivityReplaceManager.get(HomeSettingActivity.class));
        intent.putExtra("home_id", home_id);
        intent.putExtra("home_name", home_name);
        intent.putExtra("home_is_my_create", isCreateMy);
        context.startActivity(intent);
    }

    /**
     * Opens the home editor with the current id and name; its answer arrives in onActivityResult
     * under HOME_REQUEST_CODE.
     */
    private void skipForResul() {
        Intent intent = new Intent(this, ActivityReplaceManager.get(HomeEditorActivity.class));
        intent.putExtra("home_id", homeId);
        intent.putExtra("home_name", homeName);
        startActivityForResult(intent, Constant.HOME_REQUEST_CODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending error tips are saved to shared preferences every time the screen pauses.
        ErrorTipsUtils.addErrorToSp();
    }

    @Override
    public <T> void eventBusParam(BaseEvent<T> event) {
        super.eventBusParam(event);
        // Only events with code 4097 are handled: right after a creator's own delete, the event is
        // consumed once and isDelete is cleared; otherwise creators reload the list.
        if (event.getCode() == 4097) {
            LogUtils.d("getMemberList");
            if (isDelete) {
                isDelete = false;
                return;
            }
            if (isCreateMy) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void getMemberSuccess(List<MemberBean> data) {
        LogUtils.i(JSON.toJSONString(data));
        refreshLayout.finishRefresh();
        mList.clear();
        for (int i = 0; i < data.size(); i++) {
            MemberBean it = data.get(i);
            if (it.getRole() == 2) {
                GlideUtils.setCircleImage(this, it.getHeadPic(), photo);
                name.setText(it.getNickName());
                number.setText(it.getAccount());
            } else {
                mList.add(it);
            }
        }
        adapter.notifyDataSetChanged();
        // The home detail request follows each member load, so the device count is refreshed on
        // every pull as well.
        mPresenter.getHomeDetail(homeId);
    }

    @Override
    public void getMemberFailed(String errorCode, String errorMsg) {
        // A failure only stops the spinner and shows the server message; mList keeps its previous
        // rows.
        refreshLayout.finishRefresh();
        ToastUtils.getDefaultMaker().show(errorMsg);
    }

    @Override
    public void deleteSuccess() {
        // A creator's delete removes the row at deletePosition locally without a reload; a
        // member's delete is leaving the home, so the screen closes with RESULT_OK.
        if (isCreateMy) {
            if (deletePosition != -1) {
                mList.remove(deletePosition);
                adapter.notifyDataSetChanged();
                deletePosition = -1;
            }
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void deleteFailed(String errorCode, String errorMsg) {
        // On failure the pending index is cleared and the list is reloaded to match the server.
        deletePosition = -1;
        refreshLayout.autoRefresh();
    }

    @Override
    public void getHomeSuccess(HomeBean homeBean) {
        // Concatenating "" turns the count into a String, so setText shows the number instead of
        // looking it up as a resource id.
        tv2.setText(homeBean.getDeviceList().size() + "");
    }

    @Override
    public void getHomeFailed(String errorCode, String errorMsg) {

    }

    @Override
    public void addMendersSuccess(MemberBean deviceListBean) {
        // Reloads so the new member appears, then shows a success message.
        refreshLayout.autoRefresh();
        ToastUtils.getDefaultMaker().show(this.getString(R.string.app_e_00_92));
    }

    @Override
    public void addMendersFailed(String errorCode, String errorMsg) {
        ToastUtils.getDefaultMaker().show(errorMsg);
        //接口调用失败，上报
        ErrorTipsBean.LogsBean logsBean = new ErrorTipsBean.LogsBean();
        logsBean.setCode("13004");
        logsBean.setMsg("添加成员失败");
        logsBean.setInput(nickName + accountName + errorMsg);
        logsBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        ErrorTipsUtils.addTempError("share", "", logsBean);
        ErrorTipsUtils.addErrorToSp();
        ErrorTipsUtils.uploadErrorList();
    }
}
