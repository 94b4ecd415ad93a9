/*
 * Lets the user pick either weekdays or cleaning areas from a list, then hands the choice back to
 * the caller as an activity result. The caller sets the mode and any preselected values through
 * intent extras. initData turns these into a label array and a matching tick array and passes both
 * to the adapter, which flips ticks in that same array as rows are tapped. When the user leaves
 * through goBack or the back key, saveResult reads the tick array back and turns it into day
 * indices or area ids. initData uses the list view that initViews binds.
 */
package com.aliyun.iot.ilop.demo.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iot.ilop.demo.R;
import com.zalrerix.control.base.BaseActivity;
import com.zalrerix.control.javabean.SweepArea;

import java.util.ArrayList;

public class AppointmentSelectActivity extends BaseActivity {

    /**
     * Mode values shared with the adapter. Period mode ticks weekday rows. Area mode ticks region
     * rows, with row 0 standing for the whole home.
     */
    public static final int TYPE_PERIOD = 1;
    public static final int TYPE_AREA = 2;

    /**
     * Extra keys used both to read the caller's input and to write the result back.
     */
    public static final String INTENT_EXTRA_TYPE = "extra_type";
    public static final String INTENT_EXTRA_PERIOD = "extra_period";
    public static final String INTENT_EXTRA_AREA = "extra_area";
    public static final String INTENT_EXTRA_CLEANAREAS = "extra_cleanAreas";

    /**
     * Selected day indices read from the intent; saveResult clears and refills this same list.
     */
    private ArrayList<Integer> period;
    /**
     * Areas offered for selection; the area at position i is row i + 1 in the adapter.
     */
    private ArrayList<SweepArea> mSweepAreaArrayListNoForbid;
    /**
     * Ids of the chosen areas; an empty or absent list means the whole home is selected.
     */
    private ArrayList<Integer> cleanAreas;
    private int mType = TYPE_PERIOD;

    /**
     * Result codes passed to setResult, one per mode, so the caller can tell which extra holds the
     * answer.
     */
    public static final int CODE_PERIOD = 10;
    public static final int CODE_CLEANAREAS = 20;

    @BindView(R.id.recyclerView_devices)
    RecyclerView recyclerViewDevices;
    private AppointmentSelectAdapter mAppointmentSelectAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        addContentLayout(R.layout.activity_appointment_select);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing type falls back to period mode; the list extras may be null and are checked
        // before use.
        mType = getIntent().getIntExtra(INTENT_EXTRA_TYPE, TYPE_PERIOD);
        period = getIntent().getIntegerArrayListExtra(INTENT_EXTRA_PERIOD);
        cleanAreas = getIntent().getIntegerArrayListExtra(INTENT_EXTRA_CLEANAREAS);

        mSweepAreaArrayListNoForbid = getIntent().getParcelableArrayListExtra(INTENT_EXTRA_AREA);

        recyclerViewDevices.setLayoutManager(new LinearLayoutManager(this));
        mAppointmentSelectAdapter = new AppointmentSelectAdapter(this);
        recyclerViewDevices.setAdapter(mAppointmentSelectAdapter);

        mAppointmentSelectAdapter.setType(mType);
        switch (mType) {
            case TYPE_PERIOD:
                setTitleResId(R.string.appointment_sweep_period);
                // Seven weekday labels; each label's index is the value stored in period.
                String[] strings = new String[7];
                strings[0] = getResources().getText(R.string.appointment_sweep_period_0).toString();
                strings[1] = getResources().getText(R.string.appointment_sweep_period_1).toString();
                strings[2] = getResources().getText(R.string.appointment_sweep_period_2).toString();
                strings[3] = getResources().getText(R.string.appointment_sweep_period_3).toString();
                strings[4] = getResources().getText(R.string.appointment_sweep_period_4).toString();
                strings[5] = getResources().getText(R.string.appointment_sweep_period_5).toString();
                strings[6] = getResources().getText(R.string.appointment_sweep_period_6).toString();
                boolean booleans[] = new boolean[7];
                for (int i = 0; i < booleans.length; i++) {
                    booleans[i] = false;
                }
                // Each stored day is used directly as an array index, so values lie in 0 to 6. For
                // period [0, 3] the ticks become true, false, false, true, false, false, false.
                if (period != null) {
                    for (Integer integer : period
                    ) {
                        booleans[integer] = true;
                    }
                }

                mAppointmentSelectAdapter.setStrings(strings, booleans);
                mAppointmentSelectAdapter.notifyDataSetChanged();
                break;
            case TYPE_AREA:
                setTitleResId(R.string.appointment_sweep_area_select);

                // With no area list the adapter never gets arrays, so getItemCount returns 0 and
                // the list is empty.
                if (mSweepAreaArrayListNoForbid == null) {
                    return;
                }
                // Row 0 is the whole-home entry, so every area moves down by one row.
                String[] mapRegion = new String[mSweepAreaArrayListNoForbid.size() + 1]; //多个区域
                mapRegion[0] = getResources().getText(R.string.ali_homepage_total).toString();
                for (int i = 0; i < mSweepAreaArrayListNoForbid.size(); i++) { //String 得到名字
                    mapRegion[i + 1] = mSweepAreaArrayListNoForbid.get(i).getName();
                }

                boolean booleansArea[] = new boolean[mSweepAreaArrayListNoForbid.size() + 1]; //全屋boolean0
                for(int i = 0; i < booleansArea.length; i++){
                    booleansArea[i] = false;
                }

                // Ticks are set by matching ids, not list positions. For example, areas with ids 5
                // and 9 and cleanAreas [9] give ticks false, false, true.
                if(cleanAreas != null && cleanAreas.size() > 0){
                    booleansArea[0] = false;
                    for (int i = 0; i < mSweepAreaArrayListNoForbid.size(); i++) {
                        for(Integer integer : cleanAreas){
                            if(integer == mSweepAreaArrayListNoForbid.get(i).getId()){
                                booleansArea[i+1] = true;
                                break;
                            }
                        }
                    }
                }
                else{
                    // No saved areas means the whole home was chosen, so only row 0 is ticked.
                    booleansArea[0] = true;
                }

                mAppointmentSelectAdapter.setStrings(mapRegion, booleansArea);
                mAppointmentSelectAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }

    }

    /**
     * Turns the adapter's tick array back into the list the caller expects and sets it as the
     * result. This is the same array built in initData and changed by taps. It runs before finish,
     * so the result is in place when the activity closes.
     */
    protected void saveResult() {
        Intent intent = new Intent();
        boolean booleans[] = mAppointmentSelectAdapter.getBooleans();
        switch (mType) {
            case TYPE_PERIOD:
                if (period == null) {
                    period = new ArrayList<Integer>();
                } else {
                    // The list received from the intent is cleared and refilled rather than
                    // replaced.
                    period.clear();
                }

                // Each ticked row index becomes a day; ticks at rows 0 and 3 give [0, 3].
                for (int i = 0; i < booleans.length; i++) {
                    if (booleans[i]) {
                        period.add(i);
                    }
                }
                intent.putExtra(INTENT_EXTRA_PERIOD,period);
                setResult(CODE_PERIOD, intent);
                break;
            case TYPE_AREA:
                // Without an area list no rows were shown, so no result is set.
                if (mSweepAreaArrayListNoForbid == null) {
                    break;
                }
                if (cleanAreas == null) {
                    cleanAreas = new ArrayList<Integer>();
                } else {
                    cleanAreas.clear();
                }
                //区域index0表示全屋，选中全屋时不添加具体区域
                if(!booleans[0]){
                    // Row i maps to area i - 1, so with ids 5 and 9 and only row 2 ticked the
                    // result is [9]. If nothing is ticked the list stays empty, which initData
                    // reads as the whole home next time.
                    for(int i = 1; i < booleans.length; i++){
                        if(booleans[i]){ cleanAreas.add(mSweepAreaArrayListNoForbid.get(i - 1).getId()); }
                    }
                }
                intent.putExtra(INTENT_EXTRA_CLEANAREAS,cleanAreas);
                setResult(CODE_CLEANAREAS, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack() {
        // The title-bar back action and the hardware back key both save before closing.
        saveResult();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveResult();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
