/*
 * Merges partial robot status reports into a held SweepStatus, fills still-unset fields with
 * defaults, and turns robot mode values into display text. updateSweepStaus copies each field of a
 * new report that is not -1 or null onto the existing object, and records in hasUpdate flags
 * whether this report carried wind, volume, LED and water values. reset2Zero then replaces the
 * remaining -1 and null values with 0 and empty strings. getSubMode maps string sub-mode names,
 * and getModeByStatusNum maps numeric mode and sub-mode pairs, onto the same set of string
 * resources, falling back to error text for unknown values.
 */
package com.zalrerix.control.utils;

import android.content.Context;

import com.aliyun.iot.ilop.demo.R;
import com.aliyun.iot.ilop.demo.util.StringUtil;
import com.zalrerix.control.javabean.SweepStatus;

public class DeviceStatusUtils {
    /**
     * Single-method callback that hands back an untyped Object result.
     */
    public interface DeviceInterface {
        void callback(Object object);
    }

    //更新SweepStatus
    public static SweepStatus updateSweepStaus(SweepStatus sweepStatus, SweepStatus sweepStatusNew) {
        // A null report leaves sweepStatus untouched and returns it; when the report is non-null,
        // sweepStatus must be non-null too, because the hasUpdate flags below are written even if
        // the report carries no fields.
        if (sweepStatusNew != null) {
            int[] pos = sweepStatusNew.getPos();
            // setPoint runs only when a position arrived, and only after setPos has stored it.
            if (pos != null) {
                sweepStatus.setPos(pos);
                sweepStatus.setPoint();
            }

            // For numbers -1 marks a field as absent from the report, and for strings and arrays
            // null does, so a real value of -1 can never be copied. Example: a report with elec 80
            // and phi -1 sets elec to 80 and keeps the old phi.
            float phi = sweepStatusNew.getPhi();
            if (phi != -1) {
                sweepStatus.setPhi(phi);
            }

            int elec = sweepStatusNew.getElec();
            if (elec != -1) {
                sweepStatus.setElec(elec);
            }
            int elecReal = sweepStatusNew.getElecReal();
            if (elecReal != -1) {
                sweepStatus.setElecReal(elecReal);
            }
            int cleanArea = sweepStatusNew.getCleanArea();
            if (cleanArea != -1) {
                sweepStatus.setCleanArea(cleanArea);
            }
            int allArea = sweepStatusNew.getAllArea();
            if (allArea != -1) {
                sweepStatus.setAllArea(allArea);
            }
            int cleanTime = sweepStatusNew.getCleanTime();
            if (cleanTime != -1) {
                sweepStatus.setCleanTime(cleanTime);
            }

            int allTime = sweepStatusNew.getAllTime();
            if (allTime != -1) {
                sweepStatus.setAllTime(allTime);
            }
            String mode = sweepStatusNew.getMode();
            if (mode != null) {
                sweepStatus.setMode(mode);
            }
            String subMode = sweepStatusNew.getSubMode();
            if (subMode != null) {
                sweepStatus.setSubMode(subMode);
            }
            // Unlike the plain fields, wind power, volume, LED and water also set a hasUpdate
            // flag: true when this report carried a value, false otherwise, so the flag describes
            // only the latest report, not whether the value ever changed.
            int windPower = sweepStatusNew.getWindPower();
            if (windPower != -1) {
                sweepStatus.setWindPower(windPower);
                sweepStatus.setHasUpdateWind(true);
            } else {
                sweepStatus.setHasUpdateWind(false);
            }
            // hasUpdateWind is set here in every branch: true only if workNoisy is non-empty and
            // differs from the stored value, false if it is empty or equal. Example: stored "low"
            // and incoming "high" gives true and stores "high"; a second "high" gives false.
            String workNoisy = sweepStatusNew.getWorkNoisy();
            if (!StringUtil.isEmpty(workNoisy)) {
                if (!workNoisy.equals(sweepStatus.getWorkNoisy())) {
                    sweepStatus.setHasUpdateWind(true);
                } else {
                    sweepStatus.setHasUpdateWind(false);
                }
                // Stored only after the comparison above, since comparing afterwards would always
                // find the two values equal.
                sweepStatus.setWorkNoisy(workNoisy);
            } else {
                sweepStatus.setHasUpdateWind(false);
            }

            int vol = sweepStatusNew.getVol();
            if (vol != -1) {
                sweepStatus.setVol(vol);
                sweepStatus.setHasUpdateVol(true);
            } else {
                sweepStatus.setHasUpdateVol(false);
            }
            int led = sweepStatusNew.getLed();
            if (led != -1) {
                sweepStatus.setLed(led);
                sweepStatus.setHasUpdateLed(true);
            } else {
                sweepStatus.setHasUpdateLed(false);
            }
            int dustCenterFreq = sweepStatusNew.getDustCenterFreq();
            if (dustCenterFreq != -1) {
                sweepStatus.setDustCenterFreq(dustCenterFreq);
            }
            int workstationType = sweepStatusNew.getWorkstationType();
            if (workstationType != -1) {
                sweepStatus.setWorkstationType(workstationType);
            }

            String sn = sweepStatusNew.getSn();
            if (sn != null) {
                sweepStatus.setSn(sn);
            }

            // timeStamp is a long but uses the same -1 marker as the int fields.
            long timeStamp = sweepStatusNew.getTimeStamp();
            if (timeStamp != -1) {
                sweepStatus.setTimeStamp(timeStamp);
            }
            // Array fields use null as the absent marker, so an empty array still replaces the
            // stored one.
            int[] errorState = sweepStatusNew.getErrorState();
            if (errorState != null) {
                sweepStatus.setErrorState(errorState);
            }

            // These network and firmware strings are copied whenever they are non-null, so an
            // empty string still overwrites a stored value.
            String wifi_AP_BSSID = sweepStatusNew.getWIFI_AP_BSSID();
            if (wifi_AP_BSSID != null) {
                sweepStatus.setWIFI_AP_BSSID(wifi_AP_BSSID);
            }

            String wiFI_IP = sweepStatusNew.getWiFI_IP();
            if (wiFI_IP != null) {
                sweepStatus.setWiFI_IP(wiFI_IP);
            }

            String macAddress = sweepStatusNew.getMACAddress();
            if (macAddress != null) {
                sweepStatus.setMACAddress(macAddress);
            }

            String wifi_Band = sweepStatusNew.getWIFI_Band();
            if (wifi_Band != null) {
                sweepStatus.setWIFI_Band(wifi_Band);
            }

            String mcuVersion = sweepStatusNew.getMcuVersion();
            if (mcuVersion != null) {
                sweepStatus.setMcuVersion(mcuVersion);
            }

            int gitCnt = sweepStatusNew.getGitCnt();
            if (gitCnt != -1) {
                sweepStatus.setGitCnt(gitCnt);
            }

            String appointStr = sweepStatusNew.getAppointStr();
            if (appointStr != null) {
                sweepStatus.setAppointStr(appointStr);
            }

            // Water follows the same pattern as volume and LED: hasUpdateWater is true only when
            // this report carried a water value.
            int water = sweepStatusNew.getWater();
            if (water != -1) {
                sweepStatus.setWater(water);
                sweepStatus.setHasUpdateWater(true);
            } else {
                sweepStatus.setHasUpdateWater(false);
            }

            int mop = sweepStatusNew.getMop();
            if (mop != -1) {
                sweepStatus.setMop(mop);
            }
            int cleanMode = sweepStatusNew.getCleanMode();
            if (cleanMode != -1) {
                sweepStatus.setCleanMode(cleanMode);
            }

            // pathType and mute, like cleanMode and gitCnt, are not touched by reset2Zero, so they
            // can keep -1 until a report supplies them.
            int pathType = sweepStatusNew.getPathType();
            if (pathType != -1) {
                sweepStatus.setPathType(pathType);
            }

            int mute = sweepStatusNew.getMute();
            if (mute != -1) {
                sweepStatus.setMute(mute);
            }
        }

        // The object passed in is returned, so callers may chain the call or ignore the result.
        return sweepStatus;

    }

    //把异常状态清0
    public static SweepStatus reset2Zero(SweepStatus sweepStatus) {
        // Replaces the absent markers left after merging: -1 becomes 0 and a null mode or subMode
        // becomes an empty string. Fields not listed here, such as pathType, mute, cleanMode,
        // gitCnt and the network strings, keep -1 or null. A null input is returned as null.
        if (sweepStatus != null) {
            if (sweepStatus.getPhi() == -1) {
                sweepStatus.setPhi(0);
            }
            if (sweepStatus.getElec() == -1) {
                sweepStatus.setElec(0);
            }
            if (sweepStatus.getElecReal() == -1) {
                sweepStatus.setElecReal(0);
            }
            if (sweepStatus.getCleanArea() == -1) {
                sweepStatus.setCleanArea(0);
            }
            if (sweepStatus.getAllArea() == -1) {
                sweepStatus.setAllArea(0);
            }
            if (sweepStatus.getCleanTime() == -1) {
                sweepStatus.setCleanTime(0);
            }

            if (sweepStatus.getAllTime() == -1) {
                sweepStatus.setAllTime(0);
            }


            if (sweepStatus.getWindPower() == -1) {
                sweepStatus.setWindPower(0);
            }

            if (sweepStatus.getVol() == -1) {
                sweepStatus.setVol(0);
            }
            if (sweepStatus.getLed() == -1) {
                sweepStatus.setLed(0);
            }
            if (sweepStatus.getDustCenterFreq() == -1) {
                sweepStatus.setDustCenterFreq(0);
            }
            if (sweepStatus.getWorkstationType() == -1) {
                sweepStatus.setWorkstationType(0);
            }
            if (sweepStatus.getTimeStamp() == -1) {
                sweepStatus.setTimeStamp(0);
            }

            // An empty mode or subMode is still not a known name: passed to getSubMode, "" falls
            // to its default branch and comes back as just the error suffix.
            if (sweepStatus.getMode() == null) {
                sweepStatus.setMode("");
            }
            if (sweepStatus.getSubMode() == null) {
                sweepStatus.setSubMode("");
            }

            if (sweepStatus.getWater() == -1) {
                sweepStatus.setWater(0);
            }
            if (sweepStatus.getMop() == -1) {
                sweepStatus.setMop(0);
            }
        }
        return sweepStatus;
    }

    //获取子状态
    public static String getSubMode(String subMode, Context mContext) {
        String mRobotStatusTxt;
        // Switching on a String calls its hashCode, so a null subMode throws NullPointerException;
        // callers must pass a non-null value, for example one already passed through reset2Zero.
        // Matching is exact and case-sensitive.
        switch (subMode) {
            case "area":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_area);
                break;
            case "point":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_point);
                break;
            // "smart" and "total" share one string resource.
            case "smart":
            case "total":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_totla);
                break;
            case "idle":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_idle);
                break;
            case "sweep":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep);
                break;
            case "pause":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_pause);
                break;
            case "fault":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_fault);
                break;
            case "charge":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_charge);
                break;
            case "backcharge":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_backcharge);
                break;
            case "curpoint":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_local);
                break;
            case "dormant":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_dormant);
                break;
            case "fullcharge":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_fullcharge);
                break;
            case "findchargerpause":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_findchargerpause);
                break;
            case "rfctrl":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_control);
                break;
            case "shutdown":
                // Context.getString gives the same text as going through getResources.
                mRobotStatusTxt = mContext.getString(R.string.homepage_robot_status_shutdown);
                break;
            case "smartArea":
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_smart_area);
                break;
            default:
                // An unknown name comes back as the raw name followed by the fixed error suffix,
                // so "mop" becomes "mop" plus that suffix and the result is never null.
                mRobotStatusTxt = subMode + "subMode解析出错";
                break;
        }
        return mRobotStatusTxt;
    }

    /**
     * Numeric counterpart of getSubMode: mode selects the state, and only mode 2 looks at subMode
     * to pick the kind of sweep; every other mode ignores subMode. Example: mode 2 with subMode 4
     * gives the point-sweep string, and mode 13 gives the back-charge string whatever subMode is.
     */
    public static String getModeByStatusNum(int mode, int subMode, Context mContext) {
        String mRobotStatusTxt;
        switch (mode) {
            case 0:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_idle);
                break;
            case 2:
                switch (subMode) {
                    case 0:
                        mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep);
                        break;
                    // subMode 1 and 5 both map to the total-sweep string, as "smart" and "total"
                    // do in getSubMode.
                    case 1:
                        mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_totla);
                        break;
                    case 2:
                        mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_area);
                        break;
                    case 3:
                        mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_local);
                        break;
                    case 4:
                        mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_point);
                        break;
                    case 5:
                        mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_sweep_totla);
                        break;
                    case 6:
                        mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_smart_area);
                        break;
                    default:
                        // An unknown subMode under mode 2 yields the number followed by the error
                        // suffix, so 9 gives "9" plus that suffix.
                        mRobotStatusTxt = subMode + "subMode解析出错";
                        break;
                }
                break;
            case 3:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_charge);
                break;
            case 10:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_pause);
                break;
            case 11:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_fault);
                break;
            case 12:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_dormant);
                break;
            case 13:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_backcharge);
                break;
            case 14:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_fullcharge);
                break;
            case 15:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_findchargerpause);
                break;
            case 16:
                mRobotStatusTxt = mContext.getString(R.string.homepage_robot_status_shutdown);
                break;
            case 17:
                mRobotStatusTxt = mContext.getResources().getString(R.string.homepage_robot_status_control);
                break;
            default:
                // Unknown modes, including 1, 4 to 9 and negative values, give fixed error text
                // that does not include the number.
                mRobotStatusTxt = "状态解析出错";
                break;
        }
        return mRobotStatusTxt;
    }

}
