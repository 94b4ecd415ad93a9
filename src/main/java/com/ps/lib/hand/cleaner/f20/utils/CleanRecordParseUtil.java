/*
 * Turns a device clean-record hex string into the last four calendar weeks of per-day records,
 * each week starting on Sunday. A 398-character string carries a 3-byte date followed by 28
 * seven-byte day records, dated so that the last one falls on that date; any other length skips
 * parsing and counts from a fixed start date. Placeholder beans marked null then fill every day
 * after the start date up to today. The list is cut to begin at the first Sunday, grouped by
 * sevens, and trimmed from the oldest end.
 */
package com.ps.lib.hand.cleaner.f20.utils;

import android.util.Log;

import com.ps.lib.hand.cleaner.f20.bean.CleanRecordBean;
import com.ps.lib.hand.cleaner.f20.bean.CleanRecordWeekBean;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CleanRecordParseUtil {

    public static List<CleanRecordWeekBean> parse(String cleanRecord) {

        List<CleanRecordBean> weekBeanList = new ArrayList<>();

        // Fallback start when the string does not have the expected length; cleanRecord must be
        // non-null, since its length is read next.
        Date startDate = date2TimeStamp("2021-01-01", "yyyy-MM-dd");

        if (cleanRecord.length() == 398) {
            //绑定时间

            String sub = cleanRecord.substring(0, 6);
            BigInteger bindTimeBigInt = new BigInteger(sub, 16);

            int binaryText = bindTimeBigInt.intValue();

            // The three bytes are year offset, month and day: hex 150C1F gives year 2000 + 0x15 =
            // 2021, month 0x0C = 12 and day 0x1F = 31.
            int year = 2000 + (binaryText >> 16);
            // Shifting left by 16 and then right by 24 isolates the middle byte.
            int month = binaryText << 16 >> 24;
            int day = (binaryText & 0xFF);

            startDate = date2TimeStamp(year + "-" + month + "-" + day, "yyyy-MM-dd");

            sub = cleanRecord.substring(6);

            List<String> cleanRecords = new ArrayList<>();

            // The 392 remaining characters split into 28 chunks of 14 hex digits, which is seven
            // bytes each.
            for (int i = 0; i <= sub.length() - 14; i += 14) {
                String subSub = sub.substring(i, i + 14);
                cleanRecords.add(subSub);
            }

            for (int i = 0; i < cleanRecords.size(); i++) {
                String s = cleanRecords.get(i);
                CleanRecordBean cleanRecordBean = new CleanRecordBean();
                //前两字节，表示时间
                BigInteger cleanTimeBigInt = new BigInteger(s.substring(0, 4), 16);
                // Integer division truncates, so 0x00B4 = 180 becomes 3 and 0x00BF = 191 also
                // becomes 3.
                int cleanTime = cleanTimeBigInt.intValue() / 60;
                cleanRecordBean.setCleanTime(cleanTime);

                //后五个字节依次表示各模式次数
                BigInteger smartCountBigInt = new BigInteger(s.substring(4, 6), 16);
                int smartCount = smartCountBigInt.intValue();
                cleanRecordBean.setSmartCount(smartCount);

                BigInteger strongCountBigInt = new BigInteger(s.substring(6, 8), 16);
                int strongCount = strongCountBigInt.intValue();
                cleanRecordBean.setStrongCount(strongCount);

                BigInteger sterilizationCountBigInt = new BigInteger(s.substring(8, 10), 16);
                int sterilizationCount = sterilizationCountBigInt.intValue();
                cleanRecordBean.setSterilizationCount(sterilizationCount);

                BigInteger waterAbsorbCountBigInt = new BigInteger(s.substring(10, 12), 16);
                int waterAbsorbCount = waterAbsorbCountBigInt.intValue();
                cleanRecordBean.setWaterAbsorbCount(waterAbsorbCount);

                BigInteger selfCleanCountBigInt = new BigInteger(s.substring(12, 14), 16);
                int selfCleanCount = selfCleanCountBigInt.intValue();
                cleanRecordBean.setSelfCleanCount(selfCleanCount);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(startDate);
                // Offsets run from -27 for the first chunk to 0 for the last, so the records cover
                // the 28 days ending on the start date.
                calendar.add(Calendar.DAY_OF_MONTH, i + 1 - cleanRecords.size());
                cleanRecordBean.setDate(calendar.getTimeInMillis());

                weekBeanList.add(cleanRecordBean);
            }
        }

        Date now = new Date();
        // Rebuilds today from its year, month and day and parses it back, giving local midnight so
        // the comparison and the day count ignore the time of day.
        Date date = date2TimeStamp(now.getYear() + 1900 + "-" + (now.getMonth() + 1) + "-" + now.getDate(), "yyyy-MM-dd");

        //如果结束日期大于开始日期，就向其中加null对象
        if (date.after(startDate)) {
            // Rounding rather than truncating keeps the count right when a daylight-saving change
            // makes a day 23 or 25 hours long.
            int size = (int) Math.round((date.getTime() - startDate.getTime()) / 86400000.0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);

            for (int i = 1; i <= size; i++) {
                CleanRecordBean cleanRecordBean = new CleanRecordBean();

                calendar.add(Calendar.DAY_OF_MONTH, 1);
                cleanRecordBean.setDate(calendar.getTimeInMillis());
                cleanRecordBean.setNull(true);

                weekBeanList.add(cleanRecordBean);
            }
        }

        int count = 0;

        //保证第一个是周日
        for (int i = 0; i < weekBeanList.size(); i++) {
            CleanRecordBean cleanRecordBean = weekBeanList.get(i);

            Date date1 = new Date(cleanRecordBean.getDate());

            // getDay() is 0 for Sunday; if no entry falls on one, count stays 0 and grouping
            // starts at the first entry.
            if (date1.getDay() == 0) {
                count = i;
                break;
            }
        }

        List<CleanRecordWeekBean> weekBeanList1 = new ArrayList<>();

        for (int i = count; i < weekBeanList.size(); i += 7) {
            CleanRecordWeekBean cleanRecordWeekBean = new CleanRecordWeekBean();

            weekBeanList1.add(cleanRecordWeekBean);

            for (int j = 0; j <= 6; j++) {
                // The last week may hold fewer than seven days.
                if (weekBeanList.size() <= i + j) {
                    break;
                }

                cleanRecordWeekBean.addCleanRecordBean(weekBeanList.get(i + j));
            }
        }

        //保证只返回4周的
        while (weekBeanList1.size() != 4) {
            // Drops the oldest weeks; the loop ends only when exactly four are left.
            weekBeanList1.remove(0);
        }

        Log.d("sldfsdfsd", "weekBeanList size:" + weekBeanList1.size());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        for (CleanRecordWeekBean cleanRecordWeekBean : weekBeanList1) {
            List<CleanRecordBean> recordBeans = cleanRecordWeekBean.getRecordBeans();

            for (CleanRecordBean recordBean : recordBeans) {
                Log.d("sldfsdfsd", "时间:" + simpleDateFormat.format(new Date(recordBean.getDate())) + ",清扫次数:" + recordBean.getTotalCleanCount() + ",清扫时间长:" + recordBean.getCleanTime());
            }

            Log.d("sldfsdfsd", "--------------------------------------:");
        }

        return weekBeanList1;
    }

    public static Date date2TimeStamp(String date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
