/*
 * Formats timestamps and durations into short Chinese labels and answers same-day, same-week and
 * yesterday questions. Most methods take Unix seconds and multiply by 1000 before passing the
 * value to Calendar or Date. The duration formatters take milliseconds, except formatSecOrMin,
 * which takes seconds. All calendar fields use the device's default time zone and locale, and
 * DATE_FORMAT is kept per thread because SimpleDateFormat instances must not be shared across
 * threads.
 */
package com.fm.common.image;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final long ONE_SECOND = 1000;
    private static final long ONE_MINUTE = ONE_SECOND * 60;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long ONE_DAY = ONE_HOUR * 24;
    /**
     * Approximate units used only for the thresholds in formatRelativeTime: a month counts as 30
     * days and a year as 365.
     */
    private static final long ONE_MONTH = ONE_DAY * 30;
    private static final long ONE_YEAR = ONE_DAY * 365;

    public static final long ONE_WEEK = 7 * ONE_DAY;


    /**
     * Takes seconds and returns "今天", "昨天", a weekday name within the current week, or "更早".
     */
    public static String formatRelativeDay(long createTime) {
        createTime *= 1000;
        String relativeTime = "";

        Calendar createCalendar = Calendar.getInstance();
        createCalendar.setTimeInMillis(createTime);

        Calendar curTime = Calendar.getInstance();

        if (DateUtils.isSameDay(createTime / 1000, curTime.getTimeInMillis() / 1000)) {
            relativeTime = "今天";
        } else {
            // A date in another calendar year is always "更早", so a time on Dec 31 viewed on Jan 1
            // shows "更早" rather than "昨天".
            if (createCalendar.get(Calendar.YEAR) == curTime.get(Calendar.YEAR)) {
                int createDay = createCalendar.get(Calendar.DAY_OF_YEAR);
                int curDay = curTime.get(Calendar.DAY_OF_YEAR);

                if (curDay - createDay == 0) {
                    relativeTime = "今天";
                } else if (curDay - createDay == 1) {
                    relativeTime = "昨天";
                } else {
                    // The current time is passed first and the creation time second. Example:
                    // viewed on a Thursday (day 100) for a Tuesday (day 98) of the same week, this
                    // gives "星期二"; a date two weeks back gives "更早".
                    if(DateUtils.isSameWeek(System.currentTimeMillis()  / 1000, createTime / 1000)) {
                        Calendar pastCalendar = Calendar.getInstance();
                        pastCalendar.setTimeInMillis(createTime);
                        switch (pastCalendar.get(Calendar.DAY_OF_WEEK)) {
                            case Calendar.SUNDAY:
                                relativeTime =  "星期" + "日";
                                break;
                            case Calendar.MONDAY:
                                relativeTime = "星期" + "一";
                                break;
                            case Calendar.TUESDAY:
                                relativeTime = "星期" + "二";
                                break;
                            case Calendar.WEDNESDAY:
                                relativeTime = "星期" + "三";
                                break;
                            case Calendar.THURSDAY:
                                relativeTime = "星期" + "四";
                                break;
                            case Calendar.FRIDAY:
                                relativeTime = "星期" + "五";
                                break;
                            case Calendar.SATURDAY:
                                relativeTime = "星期" + "六";
                                break;
                        }
                    } else {
                        relativeTime = "更早";
                    }
                }
            } else {
                relativeTime = "更早";
            }
        }

        return relativeTime;
    }


    /**
     * 判断两个时间是不是同一个星期
     */
    public static boolean isSameWeek(long pastSecond, long curSecond) {
        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.setTimeInMillis(pastSecond * 1000);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(curSecond * 1000);

        // Different years always give false, so the days on either side of New Year are never
        // treated as one week.
        if (pastCalendar.get(Calendar.YEAR) != curCalendar.get(Calendar.YEAR)) {
            return false;
        }

        int pastWeek = pastCalendar.get(Calendar.WEEK_OF_YEAR);
        int curWeek =  curCalendar.get(Calendar.WEEK_OF_YEAR);

        int pastDay = pastCalendar.get(Calendar.DAY_OF_WEEK);
        int curDay = curCalendar.get(Calendar.DAY_OF_WEEK);

        if (pastWeek == curWeek && pastDay == curDay) {
            return true;
        }
        // When either day is a Sunday, week numbers alone do not decide. A Sunday is grouped with
        // the week number just below its own, which is the six days before it when weeks are
        // numbered from Sunday. Example: past on Sunday of week 11 and current on Wednesday of
        // week 10 returns true. Both days in week 11 returns false unless they fall on the same
        // weekday.
        if ((Calendar.SUNDAY == pastDay) || (Calendar.SUNDAY == curDay)) {
            if (pastWeek == curWeek) {
                return false;
            } else if (pastWeek - curWeek == 1) {
                if (pastDay == Calendar.SUNDAY) {
                    return curDay != Calendar.SUNDAY;
                }
            } else if (curWeek - pastWeek == 1) {
                if (curDay == Calendar.SUNDAY) {
                    return pastDay != Calendar.SUNDAY;
                }
            }

            return false;
        } else {
            // With no Sunday involved, equal WEEK_OF_YEAR numbers decide.
            return pastWeek == curWeek;
        }
    }

    /**
     * 是否是同一天
     * @return true 是同一天, false 不是同一天
     */
    public static boolean isSameDay(long pastSecond, long curSecond) {
        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.setTimeInMillis(pastSecond * 1000);

        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(curSecond * 1000);
        // Compares year, month and day of month in the default time zone, so two instants one
        // minute apart across midnight count as different days.
        boolean isSameYear = pastCalendar.get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && pastCalendar.get(Calendar.MONTH) == curCalendar.get(Calendar.MONTH);
        return isSameMonth && pastCalendar.get(Calendar.DAY_OF_MONTH) == curCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 时长转换，毫秒转为 xx:xx
     */
    public static String formatDuration(int duration) {
        // Converts milliseconds to minutes and seconds; minutes are not wrapped into hours.
        // Example: 125000 ms gives "02:05", and 3725000 ms gives "62:05".
        int seconds = (duration / 1000) % 60;
        int minutes = (duration / 1000) / 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 时长转换，毫秒转为 xx:xx
     */
    public static String formatMinSec(long duration) {
        // Gives the same result as formatDuration but accepts a long, so durations beyond int
        // range do not overflow.
        long second = duration / 1000;
        long minutes = second / 60;
        second = second % 60;
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, second);
    }

    /**
     * 时长转换，毫秒转为 xx'xx''
     */
    public static String formatMinSecQuoted(long duration) {
        long second = duration / 1000;
        long minutes = second / 60;
        second = second % 60;
        // Example: 125000 ms gives "02'05''".
        return String.format(Locale.getDefault(), "%02d'%02d''", minutes, second);
    }

    /**
     * 将秒数转换为分秒的形式：如，08分21秒；不足一分钟时为 21秒
     */
    public static String formatSecOrMin(long duration) {
        // Takes seconds, not milliseconds. Example: 501 gives "08分21秒", and 5 gives "05秒" because
        // the seconds field is always zero-padded.
        long minute = duration / 60;
        long second = duration % 60;
        String minAndSec;
        if (minute == 0) {
            minAndSec = String.format(Locale.getDefault(), "%02d秒", second);
        } else {
            minAndSec = String.format(Locale.getDefault(), "%02d分%02d秒", minute, second);
        }
        return minAndSec;
    }

    public static String now(){
        // The date and time are joined by a literal "+" rather than a space.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss", Locale.getDefault());
        return dateFormat.format(new Date());
    }

    public static boolean isYesterday(long curSecond,long pastSecond){
        // A past value that is not strictly earlier than the current one is never yesterday.
        if(pastSecond >= curSecond){
            return false;
        }

        Calendar pastCalendar = Calendar.getInstance();
        pastCalendar.setTimeInMillis(pastSecond * 1000);
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.setTimeInMillis(curSecond * 1000);

        // Compares day of year only within the same year, so Dec 31 against Jan 1 returns false.
        return curCalendar.get(Calendar.YEAR) == pastCalendar.get(Calendar.YEAR) && (curCalendar.get(Calendar.DAY_OF_YEAR) - pastCalendar.get(Calendar.DAY_OF_YEAR)) == 1;
    }


    /**
     * Takes seconds. A time on the same calendar day gives minutes or hours ago. Otherwise the
     * difference in local days picks "昨天", "N天前" for 2 to 10 days, or a yyyy-MM-dd date.
     */
    public static String formatTimeAgo(long createTime) {
        Date date = new Date(createTime * 1000);
        Calendar calendar = Calendar.getInstance();

        //判断是否当天
        if(isSameDayAsCalendar(createTime, calendar)){
            int hours = (int)((calendar.getTimeInMillis() - date.getTime())/ONE_HOUR);
            if(hours == 0){
                long min = (calendar.getTimeInMillis() - date.getTime())/ONE_MINUTE;
                // Anything under two minutes shows "1分钟前", including a time only a few seconds
                // ago.
                min = min>1?min:1;
                return min + "分钟前";
            }else{
                // Hours are truncated, so 90 minutes ago shows "1小时前".
                return hours + "小时前";
            }
        }else{
            String relativeTime = null;
            // Adding the zone offset before dividing by ONE_DAY turns each instant into a local
            // day number, so midnight, not 24 elapsed hours, separates days. Example: 23:50
            // yesterday seen at 00:10 today gives dayDiff 1, which is "昨天".
            long nowDay = (calendar.getTimeInMillis() + calendar.getTimeZone().getOffset(calendar.getTimeInMillis()))/ONE_DAY;
            long dateDay = (date.getTime() + calendar.getTimeZone().getOffset(date.getTime()))/ONE_DAY;
            int dayDiff = (int)(nowDay - dateDay);

            if(dayDiff == 0){
                int hours = (int)((calendar.getTimeInMillis() - date.getTime())/ONE_HOUR);
                if(hours == 0){
                    long min = (calendar.getTimeInMillis() - date.getTime())/ONE_MINUTE;
                    min = min>1?min:1;
                    relativeTime = min + "分钟前";
                }else{
                    relativeTime = hours + "小时前";
                 }
            }else if(dayDiff == 1){
                relativeTime = "昨天";
            } else if(dayDiff >=2 && dayDiff <= 10){
                relativeTime = dayDiff + "天前";
            } else {
                relativeTime = DATE_FORMAT.get().format(createTime * 1000);  //日历值格式化
            }
            return relativeTime;
        }

    }

    /**
     * Holds one SimpleDateFormat per thread, created on first use, because a single shared
     * instance is not thread-safe.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT =
            new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return createFormat();
                }

                protected SimpleDateFormat createFormat() {
                    return new SimpleDateFormat("yyyy-MM-dd");
                }
            };

    private static boolean isSameDayAsCalendar(long createTime, Calendar calendar) {

        String format1 = DATE_FORMAT.get().format(calendar.getTime());
        // format accepts the millisecond count as a Number; both sides use the same pattern and
        // default time zone, so equal strings mean the same local day.
        String format2 = DATE_FORMAT.get().format(createTime * 1000);
        //格式转换之后的时间相同
        return format1.equals(format2);
    }

    public static String formatRelativeTime(long createTime) {
        createTime *= 1000;
        long nowTime = System.currentTimeMillis();

        String relativeTime = "";

        // An exact match and any difference under one second both show "刚刚"; a future time shows
        // the date.
        if (nowTime == createTime) {
            relativeTime = "刚刚";
        } else if (nowTime < createTime) {
            relativeTime = DATE_FORMAT.get().format(createTime);  //日历值格式化
        } else {
            long diff = nowTime - createTime;
            if (diff < ONE_SECOND) {
                relativeTime = "刚刚";
            } else if (diff < ONE_MINUTE) {
                // Example: 90 seconds gives "1分钟前", 45 days gives "1个月前", and 400 days gives the
                // yyyy-MM-dd date.
                relativeTime = (diff / ONE_SECOND) + "秒前";
            } else if (diff < ONE_HOUR) {
                relativeTime = (diff / ONE_MINUTE) + "分钟前";
            } else if (diff < ONE_DAY) {
                relativeTime = (diff / ONE_HOUR) + "小时前";
            } else if (diff < ONE_MONTH) {
                relativeTime = (diff / ONE_DAY) + "天前";
            } else if (diff < ONE_YEAR) {
                relativeTime = (diff / ONE_MONTH) + "个月前";
            } else {
                relativeTime = DATE_FORMAT.get().format(createTime);  //日历值格式化
            }
        }

        return relativeTime;
    }

    public static boolean isExpiringSoon(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        double days = -1;
        try {
            long expirTime = format.parse(date).getTime();
            // Computes fractional days until expiry; an expiry 3.5 days ahead gives 3.5.
            days = (expirTime - System.currentTimeMillis()) / 1000.0 / 60 / 60 / 24;
        } catch (Exception ex) {

        }
        // True only for an expiry within the next seven days; past dates and unparsable strings,
        // which leave days at -1, give false.
        return days <= 7 && days > 0;
    }
}
