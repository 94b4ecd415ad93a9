package com.ps.app.main.lib.event;

public class EventConstant {
    //系统广播
    public static final  int EVENT_0X0101 = 0x1001; //勿扰模式
    public static final  int EVENT_0X0102 = 0x1002; //勿扰模式的关闭
    public static final  int EVENT_0X0103 = 0x1003; //三方通知

    //创建表情包的事件发送
    public static final int EVENT_0X0104 = 0x1004;  //创建物种表情包
    public static final int EVENT_0X0105 = 0x1005;  //设置中计步事件的发送 （每天第一次打开计步器进计步界面的时候）

    //usb广播事件
    public static final int EVENT_0X0106 = 0x0106;  //usb连接
    public static final int EVENT_0X0107 = 0x0107;  //usb拔出
    public static final int EVENT_0X0108 = 0x0108;  //设置中 wifi未开启
    public static final int EVENT_0X0109 = 0x0109;  //设置中 wifi开启
    public static final int EVENT_0X0110 = 0x0110;  //设置中 ble连接成功
    public static final int EVENT_0X0111 = 0x0111;  //设置中bble连接失败
    public static final int EVENT_0X0112 = 0x0112;  //网络无网
    public static final int EVENT_0X0113 = 0x0113;  //网络WIFI
    public static final int EVENT_0X0114 = 0x0114;  //网络蜂窝网络
    public static final int EVENT_0X0115 = 0x0115;  //网络混合网络


    public static final int EVENT_0X0116 = 0x0116;  //启动计步服务
    public static final int EVENT_0X0117 = 0x0117;  //停止计步服务

    public static final int EVENT_0X0118 = 0x0118;  //启动  踏步服务
    public static final int EVENT_0X0119 = 0x0119;  //停止  踏步服务
    //http请求的事件
    public static final int EVENT_2001  = 2001;
    public static final int EVENT_2002  = 2002;
    public static final int EVENT_2003  = 2003;
    public static final int EVENT_2004  = 2004;
    public static final int EVENT_2005  = 2005;
    public static final int EVENT_2006  = 2006;
    public static final int EVENT_2007  = 2007;
    public static final int EVENT_2008  = 2008;
    public static final int EVENT_2009  = 2009;
    public static final int EVENT_2010  = 2010;
    public static final int EVENT_2011  = 2011;
    public static final int EVENT_2012  = 2012;
    public static final int EVENT_2013  = 2013;


    public static final int EVENT_3031  = 3031;  //首页，首次运行，是否更新同步


//exo的事件分发
    public static final int EVENT_4000  = 4000;  //tab 切换至音乐界面，更新音乐列表，


    public static final int EVENT_4001  = 4001;  //exo 正在播放
    public static final int EVENT_4002  = 4002;  //exo 暂停播放
    public static final int EVENT_4003  = 4003;  //exo 音乐切换完毕
    public static final int EVENT_4004  = 4004;  //exo 播放完毕
    public static final int EVENT_4005  = 4005;  //exo 已开始播放
    public static final int EVENT_4006  = 4006;  //exo 播放中
    public static final int EVENT_4007  = 4007;  //exo 停止
    public static final int EVENT_4008  = 4008;
    public static final int EVENT_4009  = 4009;
    public static final int EVENT_4010  = 4010;  //音乐列表视图更新后的数据
    public static final int EVENT_4011  = 4011;

    //exo的广播
    public static final int EVENT_4012  = 4012;  //首页logo  点击弹出专辑视图，父问题处理
    public static final int EVENT_4013  = 4013;  //首页底部列表点击后音乐播放id索引
    public static final int EVENT_4014  = 4014;  //播放页的图片封面请求成功
    public static final int EVENT_4015  = 4015;  //播放页的图片封面请求失败
    public static final int EVENT_4016  = 4016;  //音乐当前模式
    public static final int EVENT_4017  = 4017;  //电量状态
    public static final int EVENT_4018  = 4018;  //音乐节奏处理
    public static final int EVENT_4019  = 4019;  //音乐播放 播放时间
    public static final int EVENT_4020  = 4020;  //音乐播放请求 POST注册通知


}
